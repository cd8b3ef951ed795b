/*
 * Turns an integer request code into a configured list fragment. createFragment tries three
 * builders in order (news, organization, category) and returns the first non-null result, or null
 * when no builder knows the code. Each builder that produces a fragment writes the code into both
 * layoutId and its own request-code field, and attaches the caller's listener as the item click
 * listener. No code appears in two builders, so the order only matters if a code is added to more
 * than one. The two public news builders can also be called directly with a title, and they never
 * return null.
 */
package com.pelnoro.nsfw.view;

import com.pelnoro.cno.YwCategoryListFragment;
import com.pelnoro.cno.YwNewsListFragment;
import com.pelnoro.cno.YwNewsSearchListFragment;
import com.pelnoro.cno.YwOrganizationListFragment;
import com.pelnoro.nsfw.common.NewsListAdapter;
import com.pelnoro.nsfw.common.OrganizationInfoAdapter;
import com.pelnoro.nsfw.view.bsfw.BslcCategoryListFragment;
import com.pelnoro.nsfw.view.gzfw.QybhListAdapter;
import com.pelnoro.nsfw.view.gzfw.WhdwListAdapter;
import com.pelnoro.nsfw.view.swzs.ZxzcCategoryListFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;

// 片段工厂类
public final class FragmentFactory {

    /**
     * Returns BslcCategoryListFragment for 301, ZxzcCategoryListFragment for both 504 and 222, and
     * null for any other code.
     */
    private static YwCategoryListFragment createCategoryFragment(int requestCode, FragmentResultListener listener) {
        YwCategoryListFragment fragment = null;
        //办税流程
        if(requestCode == 301) {
            fragment = new BslcCategoryListFragment();
            //征询证策
        } else if(requestCode == 504) {
            fragment = new ZxzcCategoryListFragment();
        //征询证策
        } else if(requestCode == 222) {
            fragment = new ZxzcCategoryListFragment();
        }
        if(null != fragment) {
            // The same code goes into both fields, so 504 gives layoutId 504 and
            // categoryRequestCode 504.
            fragment.layoutId = requestCode;
            fragment.categoryRequestCode = requestCode;
            try {
                // A listener the fragment already has is kept; the given one is used only when none
                // is set.
                if(null == fragment.categoryItemClickListener) {
                    fragment.categoryItemClickListener = listener;
                }
            } catch (Exception e) {e.printStackTrace();}
        }
        return fragment;
    }

    /**
     * Builds the plain list variant rather than the search variant, with a fresh NewsListAdapter.
     * In this class it is used only for code 502.
     */
    public static YwNewsListFragment createNewsListFragment(BaseActivity activity, int requestCode, FragmentResultListener listener,String title) {
        YwNewsListFragment fragment = new YwNewsListFragment();
        fragment.setTitle(title);
        fragment.newsAdapter = new NewsListAdapter(activity);
        fragment.layoutId = requestCode;
        fragment.newsRequestCode = requestCode;
        fragment.newsItemClickListener = listener;
        return fragment;
    }

    /**
     * The result may be null: a code such as 999 passes through all three builders without a match
     * and comes back null.
     */
    public static BaseFragment createFragment(BaseActivity activity, int requestCode, FragmentResultListener listener) {
        BaseFragment fragment = FragmentFactory.createNewsFragment(activity, requestCode, listener);
        if(fragment == null) {
            fragment = FragmentFactory.createOrganizationFragment(activity, requestCode, listener);
        }
        if(fragment == null) {
            fragment = FragmentFactory.createCategoryFragment(requestCode, listener);
        }
        return fragment;
    }

    /**
     * Codes 101, 122, 221, 321, 324 and 407 get a search list fragment, 502 gets a plain list
     * fragment, and any other code returns null.
     */
    private static YwNewsListFragment createNewsFragment(BaseActivity activity, int requestCode, FragmentResultListener listener) {
        YwNewsListFragment fragment = null;
        //税务公告
        if(requestCode == 101) {
            fragment = createNewsSearchFragment(activity, requestCode, listener, "税务公告");
            // Replaces the adapter the builder already set with another new NewsListAdapter for
            // the same activity.
            fragment.newsAdapter = new NewsListAdapter(activity);
        //最新通知
        } else if(requestCode == 122) {
            fragment = createNewsSearchFragment(activity, requestCode, listener, "最新通知");
            fragment.newsAdapter = new NewsListAdapter(activity);
        //沟通渠道
        } else if(requestCode == 502) {
            fragment = createNewsListFragment(activity, requestCode, listener, "沟通渠道");
            fragment.newsAdapter = new NewsListAdapter(activity);
        //帮助
        } else if(requestCode == 407) {
            fragment = createNewsSearchFragment(activity, 407, listener, "帮助");
            //热点问题
        } else if(requestCode == 221) {
            // The fragment is built with 407, but the block below overwrites layoutId and
            // newsRequestCode with 221, so in the end only the title sets it apart from the 407
            // case.
            fragment = createNewsSearchFragment(activity, 407, listener, "热点问题");
            //办税流程
        } else if(requestCode == 321) {
            fragment = createNewsSearchFragment(activity, 321, listener, "办税流程");
            //通知提醒
        } else if(requestCode == 324) {
            fragment = createNewsSearchFragment(activity, 324, listener, "通知提醒");
        }
        if(null != fragment) {
            // Overwrites whatever code the builder passed, so a non-null fragment leaves here with
            // layoutId and newsRequestCode equal to the requestCode argument.
            fragment.layoutId = requestCode;
            fragment.newsRequestCode = requestCode;
            try {
                // The builders above already set this listener, so it only matters if it ends
                // up null.
                if(null == fragment.newsItemClickListener) {
                    fragment.newsItemClickListener = listener;
                }
            } catch (Exception e) {e.printStackTrace();}
        }
        return fragment;
    }

    /**
     * Builds a search list fragment with its title, a new adapter, the code in both fields and the
     * listener. createNewsFragment stores the result in a YwNewsListFragment variable, so this
     * type is assignable to it.
     */
    public static YwNewsSearchListFragment createNewsSearchFragment(BaseActivity activity, int requestCode, FragmentResultListener listener,String title) {
        YwNewsSearchListFragment fragment = new YwNewsSearchListFragment();
        fragment.setTitle(title);
        fragment.newsAdapter = new NewsListAdapter(activity);
        fragment.layoutId = requestCode;
        fragment.newsRequestCode = requestCode;
        fragment.newsItemClickListener = listener;
        return fragment;
    }

    /**
     * Returns null for codes other than 123, 129, 121, 125 and 3; 129 and 125 get their own
     * adapters, the rest OrganizationInfoAdapter.
     */
    private static YwOrganizationListFragment createOrganizationFragment(BaseActivity activity, int requestCode, FragmentResultListener listener) {
        YwOrganizationListFragment fragment = null;
        //机构设置
        if(requestCode == 123) {
            fragment = new YwOrganizationListFragment();
            fragment.setTitle("机构设置");
            fragment.organizationAdapter = new OrganizationInfoAdapter(activity);
        //维护单位
        } else if (requestCode == 129) {
            fragment = new YwOrganizationListFragment();
            fragment.setTitle("维护单位");
            fragment.organizationAdapter = new WhdwListAdapter(activity);
            //办税地图
        } else if(requestCode == 121) {
            fragment = new YwOrganizationListFragment();
            fragment.setTitle("办税地图");
            fragment.organizationAdapter = new OrganizationInfoAdapter(activity);
        //权益保护
        } else if(requestCode == 125) {
            fragment = new YwOrganizationListFragment();
            fragment.setTitle("权益保护");
            fragment.organizationAdapter = new QybhListAdapter(activity);
        //网上学校
        } else if(requestCode == 3) {
            fragment = new YwOrganizationListFragment();
            fragment.setTitle("网上学校");
            fragment.organizationAdapter = new OrganizationInfoAdapter(activity);
        }
        if(null != fragment) {
            // As in the other builders, the code goes into both layoutId and
            // organizationRequestCode.
            fragment.layoutId = requestCode;
            fragment.organizationRequestCode = requestCode;
            try {
                if(null == fragment.organizationItemClickListener) {
                    fragment.organizationItemClickListener = listener;
                }
            } catch (Exception e) {e.printStackTrace();}
        }
        return fragment;
    }
}
