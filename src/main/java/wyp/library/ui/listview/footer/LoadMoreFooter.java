/*
 * Footer for a pull-to-load list with three looks: an arrow with a pull hint, the same arrow
 * turned up with a release hint, and a progress bar with a loading text. The constructor inflates
 * the footer layout into itself and looks up the arrow, text and progress views, which every show
 * method relies on. The rotations are built in an instance initializer, which runs before the
 * constructor body, so they exist before any state change.
 */
package wyp.library.ui.listview.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import wyp.library.ImageResources;
import wyp.library.LayoutResources;
import wyp.library.ResourceIds;

public final class LoadMoreFooter extends LinearLayout implements PullFooter {
  public ImageView arrowView;

  public LoadMoreFooter(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(LayoutResources.loadMoreFooter, this, true);
    arrowView = (ImageView) this.findViewById(ResourceIds.footerArrow);
    arrowView.setMinimumWidth(60);

    statusText = (TextView) this.findViewById(ResourceIds.footerText);
    progressBar = (ProgressBar) this.findViewById(ResourceIds.footerProgress);
  }

  public TextView statusText;

  public ProgressBar progressBar;

  @Override
  public final View getView() {
    return this;
  }

  @Override
  public final void reset() {
    // Clearing the animation drops any held rotation before the arrow image is set again.
    arrowView.clearAnimation();
    arrowView.setImageResource(ImageResources.footerArrow);
  }

  private Animation rotateUpAnimation;
  private Animation rotateDownAnimation;
  {
    // 箭头向上旋转180度
    rotateUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateUpAnimation.setInterpolator(new LinearInterpolator());
    rotateUpAnimation.setDuration(150);
    // Fill-after holds the arrow at -180 degrees once the 150 ms turn ends, until clearAnimation
    // undoes it.
    rotateUpAnimation.setFillAfter(true);
    // 箭头向下旋转180度
    rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateDownAnimation.setInterpolator(new LinearInterpolator());
    rotateDownAnimation.setDuration(150);
    rotateDownAnimation.setFillAfter(true);

  }

  @Override
  public final void showPullDown() {
    progressBar.setVisibility(View.GONE);
    arrowView.setVisibility(View.VISIBLE);
    statusText.setText("下拉可以刷新");
    // Clearing drops the held upward turn, so going back from release to pull shows the arrow at
    // its original angle without animating.
    arrowView.clearAnimation();

  }

  @Override
  public final void showRelease() {
    progressBar.setVisibility(View.GONE);
    arrowView.setVisibility(View.VISIBLE);
    statusText.setText("松开获取更多");
    // Clearing first makes the turn start again from zero degrees each time.
    arrowView.clearAnimation();
    arrowView.startAnimation(rotateUpAnimation);
  }

  @Override
  public final void showLoading() {
    progressBar.setVisibility(View.VISIBLE);
    arrowView.clearAnimation();
    arrowView.setVisibility(View.GONE);
    statusText.setText("载入中...");

  }

}
