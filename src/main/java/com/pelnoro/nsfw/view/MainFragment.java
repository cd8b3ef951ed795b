/*
 * Root fragment of the main screen: setupViews builds four MainTabItem tabs, each tied to a
 * fragment class, a title and normal and highlighted icons, then hands them to a TabBarController
 * on the layout's tabBar view and selects the first.
 */
package com.pelnoro.nsfw.view;

import android.widget.LinearLayout;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.MainTabItem;
import com.pelnoro.nsfw.common.TabBarController;
import com.pelnoro.nsfw.view.bsfw.MainBsfwFragment;
import com.pelnoro.nsfw.view.gzfw.MainGzfwFragment;
import com.pelnoro.nsfw.view.swzs.MainSwzsFragment;
import com.pelnoro.nsfw.view.sz.MainSzFragment;
import com.pelnoro.nsfwlib.base.BaseFragment;

import wyp.library.ui.vc.TabController;

import java.util.ArrayList;

public class MainFragment extends BaseFragment {

	private TabController tabBar;
	private ArrayList tabItems;
	
	@Override
	public final Object createView() {
		return R.layout.main_fragment;
	}

	@Override
	public final void setupViews() {
		MainTabItem tabItem;
		
		// List order is tab order, so index 0 in selectTab below is the first item added here.
		this.tabItems = new ArrayList();
		
		tabItem = new MainTabItem(hostActivity, MainGzfwFragment.class, "公众服务", R.drawable.tab_gzfw_normal, R.drawable.tab_gzfw_highlighted);
		this.tabItems.add(tabItem);
		
		tabItem = new MainTabItem(hostActivity, MainSwzsFragment.class, "税务知识", R.drawable.tab_swzs_normal, R.drawable.tab_swzs_highlighted);
		this.tabItems.add(tabItem);
		
		tabItem = new MainTabItem(hostActivity, MainBsfwFragment.class, "办税服务", R.drawable.tab_bsfw_normal, R.drawable.tab_bsfw_highlighted);
		this.tabItems.add(tabItem);
		
		tabItem = new MainTabItem(hostActivity, MainSzFragment.class, "设置", R.drawable.tab_sz_normal, R.drawable.tab_sz_highlighted);
		this.tabItems.add(tabItem);
		
		// Uses the host activity's support fragment manager, so tab fragments are managed at
		// activity level rather than as children of this fragment.
		this.tabBar = new TabBarController((LinearLayout)super.findView(R.id.tabBar), hostActivity.getSupportFragmentManager());
		this.tabBar.setTabs(this.tabItems);
		this.tabBar.selectTab(0);
	}
}
