/*
 * A clickable tab cell that carries the class of the fragment it stands for and caches the
 * fragment instance once one has been made. Subclasses draw the selected and unselected looks in
 * select and deselect. setFragment stores the fragment once it is made, and getFragment returns
 * null until then.
 */
package wyp.library.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import wyp.library.ui.fragment.WypFragment;

/**
 * A tab of a tab bar; it holds the class of the fragment it shows and, once made, the fragment.
 */
public abstract class BaseTabView extends GridCell implements View.OnTouchListener {
  private final Class<?> fragmentClass;
  private WypFragment fragment;

  public BaseTabView(Context context, Class<?> fragmentClass) {
    super(context);
    // The class is fixed when the tab is built; only the fragment instance changes later.
    this.fragmentClass = fragmentClass;
  }

  /** The fragment of this tab, or null before it is first selected. */
  public WypFragment getFragment() {
    return fragment;
  }

  public void setFragment(WypFragment fragment) {
    this.fragment = fragment;
  }

  /** The class of this tab's fragment; it needs a public no-argument constructor. */
  public Class<?> getFragmentClass() {
    return fragmentClass;
  }

  /** Shows the tab as the selected one. */
  public abstract void select();

  /** Shows the tab as not selected. */
  public abstract void deselect();

  /** Touches are not consumed, so the tab still gets the click that selects it. */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return false;
  }
}
