package wyp.library;

import com.pelnoro.nsfw.bj.R;

/**
 * Image resources used by the library views.
 */
public class ImageResources {
  /** Arrow shown in the load-more footer. */
  public static int footerArrow = R.drawable.footer_arrow;
}
