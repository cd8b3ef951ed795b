/*
 * A single-button screen. setupViews finds the button in its layout and registers this fragment as
 * its click listener. Each click opens a fixed web address in WebActivity with an empty title.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.view.View;
import android.widget.Button;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.WebActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;

public class SswxFragment extends BaseFragment implements View.OnClickListener {
	
	private Button weixinButton;

	
	@Override
	public final Object createView() {
		return R.layout.sswx_fragment;
	}

	@Override
	public final void setupViews() {
		super.setTitle("");
		this.weixinButton = (Button)super.findView(R.id.weixin_btn);
		this.weixinButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// v is not checked, because this fragment is registered only on the one button.
		startActivity(WebActivity.createIntent(hostActivity, "http://www.bjsat.gov.cn/bjsat/", "", false));
	}

}
