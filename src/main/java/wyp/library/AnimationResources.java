/*
 * Holds the ids of the fragment-switch animations in public static fields that are not final, so
 * they can be reassigned at run time.
 */
package wyp.library;

import com.pelnoro.nsfw.bj.R;

/**
 * Animation resources used by the library when switching fragments.
 */
public class AnimationResources {
  /** Enter and exit animations when going back to an earlier tab. */
  public static int backEnter = R.anim.wyp_back_enter;
  public static int backExit = R.anim.wyp_back_exit;

  /** Enter and exit animations when going forward to a later tab. */
  public static int forwardEnter = R.anim.wyp_forward_enter;
  public static int forwardExit = R.anim.wyp_forward_exit;
}
