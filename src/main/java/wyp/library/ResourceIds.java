/*
 * Maps the view ids the library looks up to this app's generated R ids; the fields are public and
 * can be reassigned.
 */
package wyp.library;

import com.pelnoro.nsfw.bj.R;

/**
 * View ids looked up inside the library layouts.
 */
public class ResourceIds {
  /** Views of the load-more footer layout. */
  public static int footerArrow = R.id.footer_arrow;
  public static int footerText = R.id.footer_text;
  public static int footerProgress = R.id.footer_progress;

  /** Text field of the search bar layout. */
  public static int searchField = R.id.search_field;
}
