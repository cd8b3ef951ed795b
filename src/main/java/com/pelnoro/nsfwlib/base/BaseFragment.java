/*
 * Base fragment that builds its view from createView, finds the navigation bar by the shared
 * static navBarId, applies any stored title, wires the back button and then calls setupViews.
 * createView may return either a View or a layout resource id. Subclasses reach child views
 * through findView once rootView exists.
 */
package com.pelnoro.nsfwlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnoro.ui.YwNavigationBar;

import wyp.library.ui.fragment.WypFragment;
import wyp.library.util.StringUtil;

/**
 * Fragment基类，所有的Fragment继承此类.<br>
 * 单独调用一个Fragment时，可以使用BaseActivity下的静态方法createFragmentIntent加载<br>
 */
public abstract class BaseFragment extends WypFragment {

	public YwNavigationBar navBar;

	public int layoutId;

	public static int navBarId;

	public BaseActivity hostActivity;

	public final void setTitle(String title) {
		if (StringUtil.isNotEmpty(title)) {
			try {
				this.title = title;
				navBar.titleView.setText(this.title);
			} catch (Exception e) {
			}
		}
	}

	public abstract Object createView();

	public abstract void setupViews();

	private String title;

	protected View rootView;

	protected final View findView(int id) {
		View view = null;
		try {
			view = rootView.findViewById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		hostActivity = (BaseActivity) super.getActivity();
		try {
			rootView = (View) createView();
			if (rootView == null) {
				throw new Exception();
			}
		} catch (Exception e) {
			// Reached when createView returned null or a non-View such as a layout id, so
			// createView runs a second time and its result is inflated as an Integer.
			rootView = inflater.inflate((Integer) createView(), null);
		}
		try {
			navBar = (YwNavigationBar) findView(navBarId);
		} catch (Exception e) {
		}
		// Reapplies a title that setTitle stored before the navigation bar existed.
		setTitle(title);
		try {
			// 如果没有导航栏，报NullPointerException异常
			navBar.backButton.setOnClickListener(new BackClickListener(this));
		} catch (Exception e) {
		}
		setupViews();
		return rootView;
	}

}
