/*
 * Forwards every click to its fragment's openProfile, whatever view was clicked.
 */
package com.pelnoro.nsfw.common;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

	final AbsMainFragment fragment;

	MainClickListener(AbsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openProfile();
	}

}
