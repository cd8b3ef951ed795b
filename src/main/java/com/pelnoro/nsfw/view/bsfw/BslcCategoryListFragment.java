/*
 * Shows a category list under a fixed title and opens whatever the user picks. The constructor
 * sets this fragment as the inherited listener. onFragmentResult branches on the sending
 * fragment's layoutId: 301 means data is a CategoryItem, opened as a news list inside a fragment
 * activity. Any other value means data is a NewsItem, opened through NewsMxActivity.createIntent.
 */
package com.pelnoro.nsfw.view.bsfw;

import com.pelnoro.cno.YwCategoryListFragment;
import com.pelnoro.cno.YwNewsListFragment;
import com.pelnoro.nsfw.common.CategoryAdapter;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.view.FragmentFactory;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.model.CategoryItem;
import com.pelnoro.nsfwlib.model.NewsItem;

public class BslcCategoryListFragment extends YwCategoryListFragment implements
		FragmentResultListener {

	public BslcCategoryListFragment() {
		categoryItemClickListener = this;
	}

	@Override
	public void onFragmentResult(BaseFragment fragment, Object data) {
		switch (fragment.layoutId) {
		case 301:
			CategoryItem item = (CategoryItem) data;
			// item.id must be a decimal integer string; parseInt throws NumberFormatException
			// otherwise, and nothing here catches it.
			YwNewsListFragment newsListFragment = FragmentFactory.createNewsListFragment(
					hostActivity, Integer.parseInt(item.id), this, item.name);
			startActivity(BaseActivity.createFragmentIntent(hostActivity, newsListFragment));
			break;
		default:
			startActivity(NewsMxActivity.createIntent(hostActivity,
					(NewsItem) data));
			break;
		}
	}

	@Override
	public void setupViews() {
		setTitle("办税流程");
		categoryAdapter = new CategoryAdapter(hostActivity);

		super.setupViews();
	}

}
