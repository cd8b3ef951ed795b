/*
 * Converts density-independent sizes to pixels and reads the screen width, both from the context's
 * display metrics.
 */
package wyp.library.util;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Screen sizes and unit conversion.
 */
public class DensityUtil {
  /** Width of a scrolling container's content: as wide as its parent. */
  public static final int containerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
  /** Height of a scrolling container's content: as tall as its rows. */
  public static final int containerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

  /** Converts dip to pixels for the screen of context, rounded to the nearest pixel. */
  public static int dipToPx(Context context, float dip) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds halves up for positive sizes: 5 dip at density 1.5 is 7.5
    // px and becomes 8.
    return (int) (dip * density + 0.5f);
  }

  /** The screen width in pixels. */
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
}
