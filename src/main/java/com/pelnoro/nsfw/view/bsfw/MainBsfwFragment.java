/*
 * Builds the top-level grid of service entries and sends taps on them to the matching screen.
 * setupViews creates eight icon cells, each tagged with an integer code, and lays them out with
 * cells a third of the screen width wide. onItemClick dispatches on that tag, and sends users who
 * are not logged in to the login screen instead. Fragments created through FragmentFactory get
 * this fragment as their result listener. onFragmentResult then opens a news detail activity for
 * the NewsItem they hand back.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.pelnoro.nsfw.AppConfig;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.common.IconGridCell;
import com.pelnoro.nsfw.common.WebActivity;
import com.pelnoro.nsfw.view.FragmentFactory;
import com.pelnoro.nsfw.view.LoginActivity;
import com.pelnoro.nsfw.view.gzfw.dtll.DtllListFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.NsfwApplication;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.model.NewsItem;

import wyp.library.ui.vc.RowLayoutBuilder;
import wyp.library.ui.view.GridCell;
import wyp.library.ui.view.ItemClickListener;
import wyp.library.util.DensityUtil;

public class MainBsfwFragment extends AbsMainFragment implements FragmentResultListener,ItemClickListener {
	
	private RowLayoutBuilder gridLayout;

	@Override
	public Object createView() {
		return R.layout.base_grid_layout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setupViews() {
		setTitle("");
		// No back navigation is offered from this grid.
		navBar.backButton.setVisibility(View.GONE);
		gridLayout = new RowLayoutBuilder((ScrollView)super.findView(R.id.gridView));
		// Dividers between cells use the grid_line colour and are 1 dp thick, converted to pixels
		// for the device density.
		gridLayout.verticalDividerColor = getResources().getColor(R.color.grid_line);
		gridLayout.horizontalDividerColor = getResources().getColor(R.color.grid_line);
		gridLayout.verticalDividerWidth = DensityUtil.dipToPx(hostActivity, 1.0F);
		gridLayout.horizontalDividerHeight = DensityUtil.dipToPx(hostActivity, 1.0F);
        
        IconGridCell guideCell = IconGridCell.create(hostActivity, R.drawable.grid_bszn_normal, R.drawable.grid_bszn_normal, "");
        // The tag is the dispatch key read back in onItemClick, so tags must stay unique and match
        // the cases there. A tag without a case reaches default and does nothing.
        guideCell.setTag(1001);
        gridLayout.addItem(guideCell);
        
        IconGridCell newsCell = IconGridCell.create(hostActivity, R.drawable.grid_zxtz_normal, R.drawable.grid_zxtz_normal, "");
        newsCell.setTag(10004);
        // The badge count comes from a string in AppConfig. Integer.parseInt throws if that string
        // is not a decimal integer, which would end setupViews early.
        newsCell.setBadgeCount(Integer.parseInt(AppConfig.noticeCount));
        gridLayout.addItem(newsCell);
        IconGridCell zjyyCell = IconGridCell.create(hostActivity, R.drawable.grid_zjyy_normal, R.drawable.grid_zjyy_normal, "");
        zjyyCell.setTag(1004);
        gridLayout.addItem(zjyyCell);
        IconGridCell dtllCell = IconGridCell.create(hostActivity, R.drawable.grid_dtll_normal, R.drawable.grid_dtll_normal, "");
        dtllCell.setTag(20009);
        gridLayout.addItem(dtllCell);
        
        IconGridCell yjfkCell = IconGridCell.create(hostActivity, R.drawable.grid_yjfk_normal, R.drawable.grid_yjfk_normal, "");
        yjfkCell.setTag(1003);
        gridLayout.addItem(yjfkCell);

        IconGridCell surveyCell = IconGridCell.create(hostActivity, R.drawable.grid_dcwj_normal, R.drawable.grid_dcwj_normal, "");
        surveyCell.setTag(1006);
        gridLayout.addItem(surveyCell);

        IconGridCell gsCell = IconGridCell.create(hostActivity, R.drawable.grid_gsjs_normal, R.drawable.grid_gsjs_normal, "");
        gsCell.setTag(1007);
        gridLayout.addItem(gsCell);

        IconGridCell yhsCell = IconGridCell.create(hostActivity, R.drawable.grid_yhsjs_normal, R.drawable.grid_yhsjs_normal, "");
        yhsCell.setTag(1008);
        gridLayout.addItem(yhsCell);
        
        // Integer division, so a 1080 px screen gives 360 px cells, and for a 1081 px screen the
        // spare pixel is dropped.
        int cellWidth = DensityUtil.getScreenWidth(hostActivity) / 3;
        gridLayout.layoutItems(cellWidth, this, 1, 1, 1);
	}

	
	@Override
	public void onFragmentResult(BaseFragment resultedFragment, Object result) {
		// layoutId tells which factory-made fragment sent the result. 324 and 321 are the codes
		// passed to FragmentFactory.createFragment for the news and guide cells. Both results are
		// cast to NewsItem.
		if (resultedFragment.layoutId == 324 ) {
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem) result));
		} else if (resultedFragment.layoutId == 321) {
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem)result));
		}
	}
	
	@Override
	public void onItemClick(GridCell cell) {
		// Every cell requires a login. A logged-out tap only opens LoginActivity, and the chosen
		// cell's action is not run on that tap.
		if(!NsfwApplication.instance.appConfig.isLoggedIn()){
			super.startActivity(new Intent(hostActivity, LoginActivity.class));
		}else{
			// Unboxing the tag assumes every cell carries an Integer, as setupViews sets.
			switch ((Integer)cell.getTag()) {
		        case 1001:{
		        	// Passing this registers the grid as the result listener, so a choice made in
		        	// the created fragment comes back through onFragmentResult.
		        	BaseFragment guideFragment =FragmentFactory.createFragment(hostActivity,321, this);
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, guideFragment));
		        	break;
		        }
		        case 10004:{
		        	BaseFragment newsFragment = FragmentFactory.createFragment(hostActivity, 324, this);
		        	newsFragment.setTitle("");
		        	hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, newsFragment));
		        	break;
		        }
		        case 1004:{
		        	ZjyyFragment fragment = new ZjyyFragment();
		        	fragment.setTitle("");
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, fragment));
		        	break;
		        }
		        case 1006:{
		        	// The survey page opens in WebActivity, and its address goes through
		        	// HttpUtil.serverAddress before use.
		        	startActivity(WebActivity.createIntent(hostActivity, HttpUtil.serverAddress("http://203.0.113.10:8090/ggfw/ggfw_findASurvey.do?id=3250"), "", false));
		        	break;
		        }
		        case 20009:{
		        	BaseFragment fragment = new DtllListFragment();
		        	fragment.setTitle("");
		        	super.startActivity(BaseActivity.createFragmentIntent(hostActivity, fragment));
		        	break;
		        }
		        case 1003:{
		        	YjfkFragment fragment = new YjfkFragment();
		        	fragment.setTitle("");
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, fragment));
		        	break;
		        }
		        case 1007:{
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, new CalculateGsFragment()));
		        	break;
		        }
		        case 1008:{
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, new CalculateYhsFragment()));
		        	break;
		        }
		        default:
		        	break;
		    }
		}
	}
}
