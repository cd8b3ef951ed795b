/*
 * Application subclass that points the shared library at this app's server and channel. At startup
 * it injects app-specific layout, view id, color and drawable resources into static fields of
 * library fragment and style classes. The server getters return fixed strings, while the channel
 * is read from AppConfig.appId at each call, so it reflects whatever value that field holds at the
 * time.
 */
package com.pelnoro.nsfw;

import com.pelnoro.cno.YwCategoryListFragment;
import com.pelnoro.cno.YwCategorySearchListFragment;
import com.pelnoro.cno.YwNewsListFragment;
import com.pelnoro.cno.YwNewsSearchListFragment;
import com.pelnoro.cno.YwOrganizationListFragment;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.NsfwApplication;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.base.DefaultStyle;
import com.pelnoro.nsfwlib.base.FooterStyle;
import com.pelnoro.nsfwlib.view.ViewStyle;
import com.pelnoro.ui.DialogStyle;
import com.pelnoro.ui.ListStyle;

public class BjApplication extends NsfwApplication {

	@Override
	public final String getServerUrl() {
		// Server address plus a path segment; it must stay consistent with getServerRoot, which
		// returns the same host and port without the path.
		return "http://203.0.113.10:8090/nsfwPhone/";
	}

	@Override
	public final String getServerRoot() {
		return "http://203.0.113.10:8090";
	}

    @Override
    public final String getChannel() {
        return AppConfig.appId;
    }

	@Override
	public void onCreate() {
		// super.onCreate() runs first so the base application is set up before any static style
		// field is overwritten; getResources() is usable at this point, which the color lookup
		// below relies on.
		super.onCreate();

		YwCategoryListFragment.categoryLayoutId = R.layout.category_list_fragment;
		YwCategorySearchListFragment.categorySearchLayoutId = R.layout.category_search_list_fragment;

		YwNewsListFragment.newsLayoutId = R.layout.news_list_fragment;
		YwNewsSearchListFragment.newsSearchLayoutId = R.layout.news_search_list_fragment;

		YwOrganizationListFragment.organizationLayoutId = R.layout.organization_list_fragment;

		BaseFragment.navBarId = R.id.navigation_bar;

		DialogStyle.themeColor = getResources().getColor(R.color.main_color);
		DialogStyle.buttonTextColor = android.graphics.Color.WHITE;
		DialogStyle.singleButtonBackground = R.drawable.confirm_dialog_single_btn;
		DialogStyle.leftButtonBackground = R.drawable.confirm_dialog_left_btn;
		DialogStyle.rightButtonBackground = R.drawable.confirm_dialog_right_btn;
		DialogStyle.centerButtonBackground = R.drawable.confirm_dialog_center_btn;

		ListStyle.singleSelector = R.drawable.round_corner_listview_single_selector;
		ListStyle.topSelector = R.drawable.round_corner_listview_top_selector;
		ListStyle.bottomSelector = R.drawable.round_corner_listview_bottom_selector;
		ListStyle.centerSelector = R.drawable.round_corner_listview_center_selector;
        ViewStyle.translucentColor = R.color.main_color_alph_50;

		DefaultStyle.defaultStyleRes = R.drawable.listview_selector;

		FooterStyle.layoutId = R.layout.foot_view;
	}

}
