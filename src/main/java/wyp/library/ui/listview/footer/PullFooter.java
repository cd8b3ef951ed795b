package wyp.library.ui.listview.footer;

import android.view.View;

/**
 * Footer of a list that loads more rows when pulled.
 */
public interface PullFooter {
  /** The view to add to the list. */
  View getView();

  /** Returns the footer to its initial look. */
  void reset();

  /** Shows that the list is being pulled. */
  void showPullDown();

  /** Shows that releasing now loads more. */
  void showRelease();

  /** Shows that more rows are loading. */
  void showLoading();
}
