package com.pelnoro.nsfwlib;

import com.pelnoro.nsfwlib.base.BaseFragment;

/**
 * Implementors check fragment.layoutId to decide what type data holds before casting it.
 */
public interface FragmentResultListener {
	/**
	 * fragment返回输出
	 * 
	 * @param fragment
	 *            输出的fragment
	 * @param data
	 *            需要输出的数据
	 */
	public void onFragmentResult(BaseFragment fragment, Object data);
}
