/*
 * Click handler for a fragment's back button that finishes the fragment's host activity instead of
 * popping the fragment.
 */
package com.pelnoro.nsfwlib.base;

import android.view.View;

/**
 * 用于返回键的监听
 */
final class BackClickListener implements View.OnClickListener {

	final BaseFragment fragment;

	BackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.hostActivity.finish();
	}

}
