/*
 * Base activity with fragment-hosting helpers: it builds a full-size container with a generated
 * id, swaps a fragment into a container, and builds an intent that launches BaseAutoActivity with
 * a fragment passed through its static pendingFragments map.
 */
package com.pelnoro.nsfwlib.base;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import wyp.library.ui.activity.WypActivity;
import wyp.library.util.IdUtil;
import wyp.library.util.LayoutSize;

/**
 * Activity基类，所有的Activity均需要继承
 */
public class BaseActivity extends WypActivity {

	public final void showFragment(int containerId, BaseFragment fragment) {
		super.getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment).commit();
	}

	public static FrameLayout createContainer(Context context) {
		FrameLayout container = new FrameLayout(context);
		container.setId(IdUtil.generate(8));
		container.setLayoutParams(new ViewGroup.LayoutParams(LayoutSize.MATCH_PARENT,
				LayoutSize.MATCH_PARENT));
		return container;
	}

	public static Intent createFragmentIntent(Context source,
			BaseFragment fragment) {
		Intent intent = new Intent(source, BaseAutoActivity.class);
		int fragId = IdUtil.generate(9);
		// A fragment object cannot travel in an Intent, so only the key goes into the extra, and
		// BaseAutoActivity looks the fragment up by that key.
		BaseAutoActivity.pendingFragments.put(fragId, fragment);
		intent.putExtra(BaseAutoActivity.FRAGMENT_KEY, fragId);
		return intent;
	}

}
