/*
 * Search bar that, from any of its three constructors, inflates its layout into itself and exposes
 * the layout's text field for callers to read or change.
 */
package wyp.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import wyp.library.LayoutResources;
import wyp.library.ResourceIds;

public class WypSearchBar extends RelativeLayout {
  public WypSearchBar(Context context) {
    super(context);
    initialize(context);
  }

  public WypSearchBar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initialize(context);
  }

  public WypSearchBar(Context context, AttributeSet attributeSet, int style) {
    super(context, attributeSet, style);
    initialize(context);
  }

  public EditText searchField;

  private void initialize(Context context) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // With a parent and attach set to true, inflate returns the parent itself, so the lookup
    // searches the whole bar.
    View view = layoutInflater.inflate(LayoutResources.searchBar, this, true);

    searchField = (EditText) view.findViewById(ResourceIds.searchField);
  }
}
