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
		// No fragment is restored from the saved state: a recreated activity shows its pending
		// fragment again, and most fragments have no empty constructor to be restored with.
		super.onCreate(null);
		// requestWindowFeature has to come before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// -99 is the fallback when the extra is absent; then no pending fragment is found.
			int fragId = super.getIntent().getIntExtra(FRAGMENT_KEY, -99);
			BaseFragment fragment = (BaseFragment) pendingFragments.get(fragId);
			// Without it (the process was started anew) the screen closes instead of staying blank.
			if (fragment == null) {
				super.finish();
				return;
			}
			FrameLayout container = createContainer(BaseAutoActivity.this);
			super.setContentView(container);
			super.showFragment(container.getId(), fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The entry stays in pendingFragments while the activity may be recreated, and is removed once
	 * it finishes, so the static map does not keep holding the fragment.
	 */
	@Override
	protected void onDestroy() {
		if (super.isFinishing()) {
			pendingFragments.remove(super.getIntent().getIntExtra(FRAGMENT_KEY, -99));
		}
		super.onDestroy();
	}

}
