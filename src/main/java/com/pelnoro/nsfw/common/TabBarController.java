/*
 * Tab controller that lets the base class activate a tab first and then paints the new tab's
 * indicator in the main color. Every tab passed in must be a MainTabItem, or the cast fails.
 */
package com.pelnoro.nsfw.common;

import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;

import wyp.library.ui.vc.TabController;
import wyp.library.ui.view.BaseTabView;

public final class TabBarController extends TabController {

	public TabBarController(LinearLayout containerView, FragmentManager fragmentManager) {
		super(containerView, fragmentManager);
	}

	@Override
	protected final void onTabActivated(BaseTabView newTabView) {
		super.onTabActivated(newTabView);
		MainTabItem tabItem = (MainTabItem) newTabView;
		tabItem.indicator.setBackgroundColor(BjApplication.instance.getResources().getColor(R.color.main_color));
	}
}
