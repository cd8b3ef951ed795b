/*
 * Turns a plain click on the cell into an onItemClick call that passes the cell itself, so one
 * listener can serve many cells and tell them apart.
 */
package wyp.library.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A cell of a grid or tab bar; a click on it is passed to its ItemClickListener.
 */
public class GridCell extends RelativeLayout implements View.OnClickListener {
  private ItemClickListener itemClickListener;

  public GridCell(Context context) {
    super(context);
    // The cell listens to its own clicks, and setting the listener also makes the cell clickable.
    setOnClickListener(this);
  }

  public ItemClickListener getItemClickListener() {
    return itemClickListener;
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /** Clicks are ignored while no listener is set. */
  @Override
  public void onClick(View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(this);
    }
  }
}
