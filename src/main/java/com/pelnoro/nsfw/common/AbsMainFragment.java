/*
 * Base for main-screen fragments whose navigation bar's right button leads to the profile. On each
 * resume the button's image is chosen from the login state and the fragment's MainClickListener is
 * attached. A click calls openProfile, which opens MySelfActivity when logged in and otherwise
 * falls back to startLogin, and both screens slide in with the same push-up animation pair.
 */
package com.pelnoro.nsfw.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.LoginActivity;
import com.pelnoro.nsfw.view.MySelfActivity;
import com.pelnoro.nsfwlib.NsfwApplication;
import com.pelnoro.nsfwlib.base.BaseFragment;

public abstract class AbsMainFragment extends BaseFragment {

	private View.OnClickListener clickListener = new MainClickListener(this);

	/**
	 * Static so a caller holding only an Activity can show the login screen; the transition is set
	 * right after startActivity so it applies to that launch.
	 */
	public static void startLogin(Activity hostActivity) {
		Intent intent = new Intent(hostActivity, LoginActivity.class);
		hostActivity.startActivity(intent);
		hostActivity.overridePendingTransition(R.anim.wyp_activity_push_up_in,
				R.anim.wyp_activity_push_up_out);
	}

	protected final void openProfile() {
		if (NsfwApplication.instance.appConfig.isLoggedIn()) {
			Intent intent = new Intent(hostActivity, MySelfActivity.class);
			hostActivity.startActivity(intent);
			hostActivity.overridePendingTransition(
					R.anim.wyp_activity_push_up_in,
					R.anim.wyp_activity_push_up_out);
		} else {
			startLogin(hostActivity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login state is checked on every resume, so the icon is current after returning from
		// LoginActivity.
		if (NsfwApplication.instance.appConfig.isLoggedIn()) {
			navBar.rightButton.setImageResource(R.drawable.login_btn);
			navBar.rightButton.setOnClickListener(this.clickListener);
		} else {
			navBar.rightButton.setImageResource(R.drawable.unlogin_btn);
			navBar.rightButton.setOnClickListener(this.clickListener);
		}
	}
}
