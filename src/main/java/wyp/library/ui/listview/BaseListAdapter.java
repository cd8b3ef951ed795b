/*
 * Keeps the rows in a public raw list that getCount and getItem read directly; subclasses supply
 * getView, and each row's id is its position.
 */
package wyp.library.ui.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter backed by the list items; subclasses only build the row views.
 */
public abstract class BaseListAdapter extends BaseAdapter {
  protected Context context;

  /** The rows shown, in order. */
  public ArrayList items = new ArrayList();

  public BaseListAdapter(Context context) {
    this.context = context;
  }

  /** Appends more rows after the current ones. */
  @SuppressWarnings("unchecked")
  public void addItems(ArrayList moreItems) {
    // Does not notify observers, so the caller must call notifyDataSetChanged for the list to show
    // the new rows.
    items.addAll(moreItems);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
