package wyp.library;

import com.pelnoro.nsfw.bj.R;

/**
 * Layouts inflated by the library views.
 */
public class LayoutResources {
  /** Layout of the load-more footer. */
  public static int loadMoreFooter = R.layout.foot_view;
  /** Layout of the search bar. */
  public static int searchBar = R.layout.search_bar;
}
