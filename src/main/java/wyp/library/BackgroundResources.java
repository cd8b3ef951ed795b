package wyp.library;

import com.pelnoro.nsfw.bj.R;

/**
 * Background resources used by the library views.
 */
public class BackgroundResources {
  /** Background of the default divider between table cells. */
  public static int tableDivider = R.color.grid_line;
}
