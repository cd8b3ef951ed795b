/*
 * Builds a two-cell icon grid for the tax-knowledge tab and turns taps into new screens.
 * setupViews creates the RowLayoutBuilder, adds cells tagged 1000 and 1001, and lays them out with
 * this as the click listener. onItemClick maps each tag to a FragmentFactory code (222 or 221) and
 * opens that fragment in an activity, passing this as its result listener. When the layoutId 221
 * fragment reports back, onFragmentResult opens the returned NewsItem in a detail activity.
 */
package com.pelnoro.nsfw.view.swzs;

import android.view.View;
import android.widget.ScrollView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.common.IconGridCell;
import com.pelnoro.nsfw.view.FragmentFactory;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.model.NewsItem;

import wyp.library.ui.vc.RowLayoutBuilder;
import wyp.library.ui.view.GridCell;
import wyp.library.ui.view.ItemClickListener;
import wyp.library.util.DensityUtil;

public class MainSwzsFragment extends AbsMainFragment implements FragmentResultListener, ItemClickListener {

	public MainSwzsFragment() {
	}

	@Override
	public final Object createView() {
		return R.layout.base_grid_layout;
	}

	@Override
	public final void setupViews() {
		super.setTitle("税务知识");
		navBar.backButton.setVisibility(View.GONE);

		gridLayout = new RowLayoutBuilder((ScrollView) super.findView(R.id.gridView));
		gridLayout.verticalDividerColor = getResources().getColor(R.color.grid_line);
		gridLayout.horizontalDividerColor = getResources().getColor(R.color.grid_line);
		gridLayout.verticalDividerWidth = DensityUtil.dipToPx(hostActivity, 1f);
		gridLayout.horizontalDividerHeight = DensityUtil.dipToPx(hostActivity, 1f);

		IconGridCell item = IconGridCell.create(hostActivity, R.drawable.grid_zxzc_normal, R.drawable.grid_zxzc_normal,
				"最新政策");
		// Every cell needs an Integer tag, because onItemClick unboxes it for its switch.
		item.setTag(1000);
		gridLayout.addItem(item);

		item = IconGridCell.create(hostActivity, R.drawable.grid_rdwt_normal, R.drawable.grid_rdwt_normal, "热点问题");
		item.setTag(1001);
		gridLayout.addItem(item);

		// Integer division gives the cell width: a 1080 px wide screen gives 360 px cells.
		final int width = DensityUtil.getScreenWidth(hostActivity) / 3;
		gridLayout.layoutItems(width, this, 1, 1, 1);
	}

	@Override
	public final void onItemClick(GridCell view) {
		switch ((Integer) view.getTag()) {
		case 1000:// 最新政策
			// Passing this as the listener makes results from the new fragment arrive in
			// onFragmentResult below.
			BaseFragment f = FragmentFactory.createFragment(hostActivity, 222, this);
			super.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;
		case 1001:// 热点问题
			f = FragmentFactory.createFragment(hostActivity, 221, this);
			super.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;

		default:
			break;
		}
	}

	@Override
	public final void onFragmentResult(BaseFragment fragment, Object data) {
		// Only results from the layoutId 221 fragment are handled, and a result from any other
		// fragment, including 222, is dropped.
		if (fragment.layoutId == 221)// 热点问题
		{
			// The data is cast without a check, so the 221 fragment must deliver a NewsItem.
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem) data));
		}
	}

	/**
	 * Built in setupViews and null before that.
	 */
	private RowLayoutBuilder gridLayout;

}
