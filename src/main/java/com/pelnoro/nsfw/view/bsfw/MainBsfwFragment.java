package com.pelnoro.nsfw.view.bsfw;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.pelnoro.nsfw.AppConfig;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.common.PromptDialog;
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
	
	private RowLayoutBuilder gridView;

	@Override
	public Object createView() {
		return R.layout.base_grid_layout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setupViews() {
		setTitle("");
		navBar.backButton.setVisibility(View.GONE);
		gridView = new RowLayoutBuilder((ScrollView)super.findView(R.id.gridView));
		gridView.verticalDividerColor = getResources().getColor(R.color.grid_line);
		gridView.horizontalDividerColor = getResources().getColor(R.color.grid_line);
		gridView.verticalDividerWidth = DensityUtil.dipToPx(hostActivity, 1.0F);
		gridView.horizontalDividerHeight = DensityUtil.dipToPx(hostActivity, 1.0F);
        
        PromptDialog item0 = PromptDialog.create(hostActivity, R.drawable.grid_bszn_normal, R.drawable.grid_bszn_normal, "");
        item0.setTag(1001);
        gridView.addItem(item0);
        
        PromptDialog item2 = PromptDialog.create(hostActivity, R.drawable.grid_zxtz_normal, R.drawable.grid_zxtz_normal, "");
        item2.setTag(10004);
        item2.setBadgeCount(Integer.parseInt(AppConfig.statusCode));
        gridView.addItem(item2);
        PromptDialog item4 = PromptDialog.create(hostActivity, R.drawable.grid_zjyy_normal, R.drawable.grid_zjyy_normal, "");
        item4.setTag(1004);
        gridView.addItem(item4);
        PromptDialog item8 = PromptDialog.create(hostActivity, R.drawable.grid_dtll_normal, R.drawable.grid_dtll_normal, "");
        item8.setTag(20009);
        gridView.addItem(item8);
        
        PromptDialog item9 = PromptDialog.create(hostActivity, R.drawable.grid_yjfk_normal, R.drawable.grid_yjfk_normal, "");
        item9.setTag(1003);
        gridView.addItem(item9);

        PromptDialog item10 = PromptDialog.create(hostActivity, R.drawable.grid_dcwj_normal, R.drawable.grid_dcwj_normal, "");
        item10.setTag(1006);
        gridView.addItem(item10);

        PromptDialog item11 = PromptDialog.create(hostActivity, R.drawable.grid_gsjs_normal, R.drawable.grid_gsjs_normal, "");
        item11.setTag(1007);
        gridView.addItem(item11);

        PromptDialog item12 = PromptDialog.create(hostActivity, R.drawable.grid_yhsjs_normal, R.drawable.grid_yhsjs_normal, "");
        item12.setTag(1008);
        gridView.addItem(item12);
        
        int diameter = DensityUtil.getScreenWidth(hostActivity) / 3;
        gridView.layoutItems(diameter, this, 1, 1, 1);
	}

	
	@Override
	public void onFragmentResult(BaseFragment resultedFragment, Object result) {
		if (resultedFragment.layoutId == 324 ) {
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem) result));
		} else if (resultedFragment.layoutId == 321) {
			startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem)result));
		}
	}
	
	@Override
	public void onItemClick(GridCell gc) {
		if(!NsfwApplication.instance.appConfig.isLoggedIn()){
			super.startActivity(new Intent(hostActivity, LoginActivity.class));
		}else{
			switch ((Integer)gc.getTag()) {
		        case 1001:{
		        	BaseFragment guideF =FragmentFactory.createFragment(hostActivity,321, this);
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, guideF));
		        	break;
		        }
		        case 10004:{
		        	BaseFragment newsF = FragmentFactory.createFragment(hostActivity, 324, this);
		        	newsF.setTitle("");
		        	hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, newsF));
		        	break;
		        }
		        case 1004:{
		        	ZjyyFragment fragment = new ZjyyFragment();
		        	fragment.setTitle("");
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, fragment));
		        	break;
		        }
		        case 1006:{
		        	startActivity(WebActivity.createIntent(hostActivity, HttpUtil.serverAddress("http://203.0.113.10:8090/ggfw/ggfw_findASurvey.do?id=3250"), "", false));
		        	break;
		        }
		        case 20009:{
		        	BaseFragment f = new DtllListFragment();
		        	f.setTitle("");
		        	super.startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
		        	break;
		        }
		        case 1003:{
		        	YjfkFragment f = new YjfkFragment();
		        	f.setTitle("");
		        	startActivity(BaseActivity.createFragmentIntent(hostActivity, f));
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
