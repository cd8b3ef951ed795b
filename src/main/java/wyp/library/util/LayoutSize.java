/*
 * Aliases for ViewGroup's MATCH_PARENT and WRAP_CONTENT sizes, for use in layouts built in code.
 */
package wyp.library.util;

import android.view.ViewGroup;

/**
 * Special layout sizes.
 */
public class LayoutSize {
  public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
  public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
}
