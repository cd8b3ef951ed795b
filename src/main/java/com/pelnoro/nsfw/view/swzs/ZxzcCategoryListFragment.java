/*
 * Shows the latest-policy category list and drills down two levels: a chosen category opens a news
 * search list, and a chosen news item opens its detail screen. This fragment is registered as the
 * category click listener. onFragmentResult tells the two levels apart by the sender's layoutId.
 */
package com.pelnoro.nsfw.view.swzs;

import com.pelnoro.cno.YwCategorySearchListFragment;
import com.pelnoro.cno.YwNewsSearchListFragment;
import com.pelnoro.nsfw.common.CategoryAdapter;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.view.FragmentFactory;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.model.CategoryItem;
import com.pelnoro.nsfwlib.model.NewsItem;

public class ZxzcCategoryListFragment extends YwCategorySearchListFragment implements FragmentResultListener {

	public ZxzcCategoryListFragment() {
		categoryItemClickListener = this;
	}

	@Override
	public final void setupViews() {
		setTitle("最新政策");
		// The adapter is assigned before super.setupViews so the superclass setup works with this
		// adapter.
		categoryAdapter = new CategoryAdapter(hostActivity);
		super.setupViews();
	}

	@Override
	public final void onFragmentResult(BaseFragment fragment, Object data) {
		if (fragment.layoutId == 222) {
			CategoryItem category = (CategoryItem) data;
			YwNewsSearchListFragment f = FragmentFactory.createNewsSearchFragment(hostActivity,
					Integer.parseInt(category.id), this, category.name);
			super.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
		} else {
			// Any result not from layoutId 222 is taken to be a NewsItem from the news search
			// list.
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem) data));
		}
	}
}
