/*
 * The home screen of a service section. It lays out nine icon cells in a three-column grid inside
 * a ScrollView, tags each cell with an integer key, and opens one screen per key in onItemClick.
 * Some keys open fragments directly. Others build a fragment through FragmentFactory with this
 * fragment as result listener. The item that fragment reports comes back through onFragmentResult,
 * which branches on the reporting fragment's layoutId and opens a news detail, an organization
 * detail, the dialer or a web page. The codes 122, 123, 125 and 129 passed to FragmentFactory are
 * matched again in onFragmentResult.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.view.View;
import android.widget.ScrollView;

import com.pelnoro.cno.ActionType;
import com.pelnoro.cno.ContentAction;
import com.pelnoro.nsfw.AppConfig;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.common.OrganizationDetailFragment;
import com.pelnoro.nsfw.common.IconGridCell;
import com.pelnoro.nsfw.common.WebActivity;
import com.pelnoro.nsfw.view.FragmentFactory;
import com.pelnoro.nsfw.view.gzfw.bsdz.BsdzListFragment;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.model.NewsItem;
import com.pelnoro.nsfwlib.model.OrganizationInfo;

import java.util.ArrayList;

import wyp.library.util.AppInfoUtil;
import wyp.library.util.DensityUtil;
import wyp.library.ui.view.GridCell;
import wyp.library.ui.view.ItemClickListener;
import wyp.library.ui.vc.RowLayoutBuilder;

public class MainGzfwFragment extends AbsMainFragment implements FragmentResultListener, ItemClickListener {
	
	/**
	 * Built in setupViews around the ScrollView; it owns the cells and their dividers.
	 */
	private RowLayoutBuilder gridLayout;
	

	@Override
	public final Object createView() {
		return R.layout.base_grid_layout;
	}
	
	/**
	 * The cast of result has to match the producing fragment. Codes 101 and 122 send a NewsItem,
	 * and every other branch expects an OrganizationInfo. A layoutId with no branch is ignored.
	 */
	@Override
	public final void onFragmentResult(BaseFragment fragment, Object result) {
		if (fragment.layoutId == 101) {
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem)result));
			
		} else if (fragment.layoutId == 122) {
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem)result));
			
		} else if (fragment.layoutId == 123) {
			// Code 123 comes from the 20003 cell. It builds a detail list of title, address, one
			// phone row and a map action from the link, then opens it in a fragment-hosting
			// activity.
			OrganizationInfo organizationInfo = (OrganizationInfo)result;
			ArrayList<ContentAction> actions = new ArrayList<ContentAction>();
			actions.add(new ContentAction(ActionType.TYPE_TITLE, "派出机构", organizationInfo.name));
			actions.add(new ContentAction(ActionType.TYPE_NONE, "地址", organizationInfo.address));
			actions.add(new ContentAction(ActionType.TYPE_PHONE, "电话", organizationInfo.phone));
			actions.add(new ContentAction(ActionType.TYPE_MAP, organizationInfo.name, organizationInfo.link));
			BaseFragment detailFragment = new OrganizationDetailFragment(organizationInfo);
			((OrganizationDetailFragment)detailFragment).setItems(actions);
			startActivity(BaseActivity.createFragmentIntent(hostActivity, detailFragment));
		} else if (fragment.layoutId == 125) {
			// Code 125, from the 20005 cell, goes straight to the dialer with the organization's
			// phone and opens no detail page.
			startActivity(AppInfoUtil.createDialIntent(((OrganizationInfo)result).phone));
		} else if (fragment.layoutId == 3) {
			OrganizationInfo organizationInfo = (OrganizationInfo)result;
			// Code 3 opens the organization's link in WebActivity, using its name as the title.
			startActivity(WebActivity.createIntent(hostActivity, organizationInfo.link, organizationInfo.name, false));
		} else if (fragment.layoutId == 129) {
			OrganizationInfo organizationInfo = (OrganizationInfo)result;
			ArrayList<ContentAction> actions = new ArrayList<ContentAction>();
			actions.add(new ContentAction(ActionType.TYPE_TITLE, "派出机构", organizationInfo.name));
			actions.add(new ContentAction(ActionType.TYPE_NONE, "地址", organizationInfo.address));
			// Unlike code 123, the phone field is split on commas, so each number gets its own
			// phone row. For example, "a,b" gives two rows. The link also becomes a URL action
			// instead of a map action.
			String[] items = organizationInfo.phone.split(",");
			for (int i = 0; i < items.length; i++) {
				actions.add(new ContentAction(ActionType.TYPE_PHONE, "电话", items[i]));
			}
			actions.add(new ContentAction(ActionType.TYPE_URL, organizationInfo.name, organizationInfo.link));
			BaseFragment detailFragment = new OrganizationDetailFragment(organizationInfo);
			((OrganizationDetailFragment)detailFragment).setItems(actions);
			startActivity(BaseActivity.createFragmentIntent(hostActivity, detailFragment));
			
		} else if (fragment.layoutId == 121) {
			// Code 121 builds the same four actions as code 123.
			OrganizationInfo organizationInfo = (OrganizationInfo)result;
			ArrayList<ContentAction> actions = new ArrayList<ContentAction>();
			actions.add(new ContentAction(ActionType.TYPE_TITLE, "派出机构", organizationInfo.name));
			actions.add(new ContentAction(ActionType.TYPE_NONE, "地址", organizationInfo.address));
			actions.add(new ContentAction(ActionType.TYPE_PHONE, "电话", organizationInfo.phone));
			actions.add(new ContentAction(ActionType.TYPE_MAP, organizationInfo.name, organizationInfo.link));
			BaseFragment detailFragment = new OrganizationDetailFragment(organizationInfo);
			((OrganizationDetailFragment)detailFragment).setItems(actions);
			startActivity(BaseActivity.createFragmentIntent(hostActivity, detailFragment));
		}
		
	}
	
	/**
	 * Keeps a reference to the 20002 cell after setup. It is package-private, so other classes in
	 * this package can reach it.
	 */
	IconGridCell zxtzGrid;

	@Override
	public final void setupViews() {
		super.setTitle("");
		// The back button is hidden on this screen.
		super.navBar.backButton.setVisibility(View.GONE);
		
		ScrollView scrollView = (ScrollView)super.findView(R.id.gridView);
		this.gridLayout = new RowLayoutBuilder(scrollView);
		this.gridLayout.horizontalDividerColor = this.getResources().getColor(R.color.grid_line);
		this.gridLayout.verticalDividerColor = this.getResources().getColor(R.color.grid_line);
		// The 1.0 dip dividers are converted to pixels for the current screen density.
		this.gridLayout.horizontalDividerHeight = DensityUtil.dipToPx(hostActivity, 1.0F);
		this.gridLayout.verticalDividerWidth = DensityUtil.dipToPx(hostActivity, 1.0F);
		
		IconGridCell grid = IconGridCell.create(hostActivity, R.drawable.grid_zqrl_normal, R.drawable.grid_zqrl_normal, "");
		// Each tag is the only link between a cell and its case in onItemClick. The order of the
		// addItem calls sets each cell's place in the grid.
		grid.setTag(Integer.valueOf(20004));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_jgsz_normal, R.drawable.grid_jgsz_normal, "");
		grid.setTag(Integer.valueOf(20003));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_bsdt_normal, R.drawable.grid_bsdt_normal, "");
		grid.setTag(Integer.valueOf(20001));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_zxtz_normal, R.drawable.grid_zxtz_normal, "");
		grid.setTag(Integer.valueOf(20002));
		zxtzGrid = grid;
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_fpcx_normal, R.drawable.grid_fpcx_normal, "");
		grid.setTag(Integer.valueOf(20011));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_wtjs_normal, R.drawable.grid_wtjs_normal, "");
		grid.setTag(Integer.valueOf(20007));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_qybh_normal, R.drawable.grid_qybh_normal, "");
		grid.setTag(Integer.valueOf(20005));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_znjjs_normal, R.drawable.grid_znjjs_normal, "");
		grid.setTag(Integer.valueOf(20008));
		this.gridLayout.addItem(grid);
		
		grid = IconGridCell.create(hostActivity, R.drawable.grid_whdwdh_normal, R.drawable.grid_whdwdh_normal, "");
		grid.setTag(Integer.valueOf(20010));
		this.gridLayout.addItem(grid);
		
		// Each cell gets a third of the screen width; for example, 1080 px gives 360 px per cell.
		int cellWidth = DensityUtil.getScreenWidth(hostActivity) / 3;
		this.gridLayout.layoutItems(cellWidth, this, 1, 1, 1);
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public final void onItemClick(GridCell cell) {
		// The tag is unboxed for the switch. A key with no case does nothing.
		Integer key = (Integer) cell.getTag();
		switch (key) {
		case 20004:
			BaseFragment f = new ZsrlFragment();
			f.setTitle("");
			// Opens the calendar screen directly, without a result callback.
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;
		case 20001:
			BsdzListFragment bsdz = new BsdzListFragment();
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, bsdz));
			break;
		case 20003:
			// 税务机构
			f = FragmentFactory.createFragment(hostActivity, 123, this);
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;
		case 20002:
			// Returns a NewsItem through the 122 branch, which opens the news detail.
			f = FragmentFactory.createFragment(hostActivity, 122, this);
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;
		case 20011:
			// 发票核查
			startActivity(WebActivity.createIntent(hostActivity, AppConfig.queryUrl, "", false));
			break;
		case 20005:
			// Its selection returns through the 125 branch, which dials the number.
			f = FragmentFactory.createFragment(hostActivity, 125, this);
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;
		case 20007:
			SswxFragment wtjs = new SswxFragment();
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, wtjs));
			
			break;

		case 20008:
			// 滞纳金
			CalculateZnjFragment znj = new CalculateZnjFragment();
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, znj));
			break;

		case 20010:
			// 维护单位电话
			f = FragmentFactory.createFragment(hostActivity, 129, this);
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
			break;
		
		}
	}

}
