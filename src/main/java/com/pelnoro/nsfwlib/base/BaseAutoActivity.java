package com.pelnoro.nsfwlib.base;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.HashMap;

import wyp.library.util.IdUtil;

/**
 * Fragment自动加载的Activity；一般将Fragment放到Intent中传递
 */
public class BaseAutoActivity extends BaseActivity {

	protected static final String FRAGMENT_KEY = "fragment_key_"
			+ IdUtil.generate(6);
	protected static HashMap pendingFragments = new HashMap();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// -99 is the fallback when the extra is absent; then no pending fragment is found.
			int fragId = super.getIntent().getIntExtra(FRAGMENT_KEY, -99);
			BaseFragment fragment = (BaseFragment) pendingFragments.get(fragId);
			// The entry is removed once read, so each fragment is shown at most once and the
			// static map does not keep holding it.
			pendingFragments.remove(fragId);
			FrameLayout container = createContainer(BaseAutoActivity.this);
			super.setContentView(container);
			super.showFragment(container.getId(), fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
