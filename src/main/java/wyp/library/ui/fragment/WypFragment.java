/*
 * Base fragment with a run-time lookup of view ids by name; getResId calls getActivity, so it
 * needs the fragment to be attached.
 */
package wyp.library.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the library.
 */
public class WypFragment extends Fragment {
  public WypFragment() {
  }

  /**
   * Returns the id of the view resource called name in the host activity's package, or 0 if
   * there is none.
   */
  public int getResId(String name) {
    return getResources().getIdentifier(name, "id", getActivity().getPackageName());
  }
}
