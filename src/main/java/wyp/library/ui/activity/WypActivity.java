/*
 * Records every instance in one static list from onCreate until onDestroy, which lets
 * closeExtendedActivity finish them all from any one of them.
 */
package wyp.library.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Base activity of the library; it keeps track of every live instance so that all of them can be
 * closed at once.
 */
public class WypActivity extends FragmentActivity {
  /** Activities created and not yet destroyed, oldest first. */
  private static final ArrayList<WypActivity> liveActivities = new ArrayList<WypActivity>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    liveActivities.add(this);
  }

  @Override
  protected void onDestroy() {
    // Activity does not override equals, so only this exact instance is removed.
    liveActivities.remove(this);
    super.onDestroy();
  }

  /**
   * Finishes every open activity of the app, this one included.
   */
  public void closeExtendedActivity() {
    // A copy, because finishing may lead to onDestroy removing entries.
    for (WypActivity activity : new ArrayList<WypActivity>(liveActivities)) {
      // finish only asks the activity to close; each entry leaves the list later, when its
      // onDestroy runs.
      activity.finish();
    }
  }
}
