/*
 * Drives a tab bar whose tabs each show one fragment in a fixed content container, with every
 * other fragment hidden. setTabs must come first: it stores the tabs, sets the container id, adds
 * them to the bar and makes this controller their click listener, so a tap reaches selectTab
 * through the tab's index. selectTab picks a slide animation by direction, hides and pauses every
 * existing fragment, then creates the chosen tab's fragment on first use or shows and resumes it,
 * and commits.
 */
package wyp.library.ui.vc;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.pelnoro.nsfw.bj.R;

import java.util.ArrayList;

import wyp.library.AnimationResources;
import wyp.library.ui.fragment.WypFragment;
import wyp.library.ui.view.BaseTabView;
import wyp.library.ui.view.GridCell;
import wyp.library.ui.view.ItemClickListener;

public class TabController implements ItemClickListener {
	private LinearLayout tabBar;
	private FragmentManager fragmentManager;
	private ArrayList<BaseTabView> tabs;
	private int currentIndex = -1; // 当前tab的位置
	private int containerId;

	public TabController(LinearLayout tabBar, FragmentManager fragmentManager) {
		this.tabBar = tabBar;
		this.fragmentManager = fragmentManager;
		this.tabBar.setBaselineAligned(false);
		this.tabBar.setOrientation(LinearLayout.HORIZONTAL);

	}

	public final void selectTab(int position) {
		try {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();

			// The animation follows the index change: from 2 to 0 plays the back pair, from 0 to 2
			// or from the initial -1 plays the forward pair, and reselecting the same tab sets
			// none.
			if (currentIndex >= position && currentIndex != -1) {
				if (currentIndex > position) {
					// 返回的动画
					transaction.setCustomAnimations(AnimationResources.backEnter, AnimationResources.backExit);
				}
			} else {
				// 前进的动画
				transaction.setCustomAnimations(AnimationResources.forwardEnter, AnimationResources.forwardExit);
			}

			this.currentIndex = position;

			for (BaseTabView tab : tabs) {
				if (tab.getFragment() != null) {
					// 多个tab的Fragment在时间上实现独占式的表现
					transaction.hide(tab.getFragment());
					tab.getFragment().onPause();
				}
				tab.deselect();
			}

			// 启用目标tab
			BaseTabView selectedTab = tabs.get(position);

			if (selectedTab.getFragment() == null) {
				// The fragment class is created reflectively, so it needs a public no-argument
				// constructor and must be a WypFragment; a failure lands in the catch and nothing
				// is committed.
				WypFragment fragment = (WypFragment) selectedTab.getFragmentClass().newInstance();
				selectedTab.setFragment(fragment);
				transaction.add(containerId, selectedTab.getFragment());
			} else {
				// 多个tab的Fragment在时间上实现独占式的表现, 执行onResume
				transaction.show(selectedTab.getFragment());
				selectedTab.getFragment().onResume();
			}

			// 可以被子类覆盖
			onTabActivated(selectedTab);

			transaction.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void setTabs(ArrayList<BaseTabView> tabs) {
		this.containerId = R.id.tabBarController_content_layout; // 专用ID

		this.tabs = tabs;

		// 把Tab对象填充至Tab容器中
		for (BaseTabView view : this.tabs) {
			view.setItemClickListener(this);
			tabBar.addView(view);
		}
	}

	/** 显示Tab事件、子类可以重写 */
	protected void onTabActivated(BaseTabView tab) {
		tab.select();
	}

	@Override
	public final void onItemClick(GridCell sender) {
		int index = tabs.indexOf(sender);
		if (index >= 0) {
			this.selectTab(index);
		}
	}
}
