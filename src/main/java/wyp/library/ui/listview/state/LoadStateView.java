package wyp.library.ui.listview.state;

import android.view.View;

/**
 * A view showing the loading state of a list.
 */
public interface LoadStateView {
  /** The view to add to the list. */
  View getView();

  /** Shows the retry button. */
  void showRetry();

  /** Shows the loading progress. */
  void showLoading();

  /** Shows that loading failed. */
  void showFailed();
}
