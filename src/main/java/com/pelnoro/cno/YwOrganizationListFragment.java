/*
 * Shows organizations in a pull-to-refresh list. setupViews looks up the title view, creates an
 * OrganizationPageLoader that reports back to this fragment, registers the fragment as the
 * PullListController's listeners and starts the first refresh. onRefresh and onLoadMore drive the
 * loader. Results are accepted only for organizationRequestCode: a first page replaces the
 * adapter's items, and later pages are appended. Because this loader delivers empty pages as
 * successes, an empty first page clears the list rather than raising an alert.
 * organizationRequestCode, organizationAdapter and the static organizationLayoutId must be set
 * before the view is built.
 */
package com.pelnoro.cno;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.base.BaseListView;
import com.pelnoro.nsfwlib.error.NoDataFailure;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.PullListController;
import com.pelnoro.ui.RefreshListener;

import java.util.ArrayList;

import wyp.library.task.ResultListener;
import wyp.library.ui.listview.BaseListAdapter;

public class YwOrganizationListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, RefreshListener, ResultListener {
    /**
     * Private, unlike the other list fragments' loaders, so subclasses cannot reach it.
     */
    private OrganizationPageLoader organizationLoader;
    protected PullListController organizationListController;
    public FragmentResultListener organizationItemClickListener;
    public int organizationRequestCode;
    public BaseListAdapter organizationAdapter;
    /**
     * Shared by all instances; 0 until assigned from outside, and returned by createView.
     */
    public static int organizationLayoutId = 0;
    public TextView titleView;
    @Override
    public final Object createView() {
        return organizationLayoutId;
    }
    @Override
    public final void setupViews() {
        // titleView holds the layout's title_tv view. setupViews only looks it up and sets nothing
        // on it.
        titleView = ((TextView) findView(getResId("title_tv")));
        organizationLoader = new OrganizationPageLoader(
                organizationRequestCode, this);
        // The layout must contain a BaseListView with the resource name listview.
        BaseListView listView = ((BaseListView) findView(getResId("listview")));
        organizationListController = new PullListController(hostActivity, listView,false);
        organizationListController.setListeners(this, this);
        listView.setAdapter(organizationAdapter);
        organizationListController.startRefresh();
    }

    @Override
    public final void onRefresh() {
        organizationLoader.refresh();
    }

    @Override
    public final void onLoadMore() {
        organizationLoader.loadNextPage();
    }

    @Override
    public final void onFailure(int requestCode, Object result) {
        if (requestCode == organizationRequestCode) {
            // NoDataFailure turns load-more off and shows its message without a callback, so the
            // activity stays open.
            if (result instanceof NoDataFailure) {
                organizationListController.setHasMore(false);
                AlertHelper.prepare(hostActivity, -1, null);
                AlertHelper.show("提示", ((NoDataFailure)result).getMessage(),
                        "确定");
            }else if (result instanceof ServerError) {
                // A ServerError shows the server's message and finishes the host activity when the
                // alert returns.
                AlertHelper.prepare(hostActivity, -1,
                        new OrganizationCloseCallback(this));
                AlertHelper.show("提示", ((ServerError)result).getMessage(), "确定");
            }else {
                // Any other failure shows a fixed message, and this callback also finishes the
                // host activity.
                AlertHelper.prepare(hostActivity, -1,
                        new OrganizationDismissCallback(this));
                AlertHelper.show("提示", "发现一个异常", "确定");
            }
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == organizationRequestCode) {
            // pageNum is set by the loader only when the response counters are all positive. When
            // it is 1 the new list replaces the rows, and otherwise it is appended.
            if (organizationLoader.pageInfo.pageNum == 1) {
                // The adapter holds the loader's list object itself; an empty list leaves the view
                // with no rows.
                organizationAdapter.items = (ArrayList<Object>) result;
                organizationAdapter.notifyDataSetChanged();
            } else {
                organizationAdapter.addItems((ArrayList<Object>) result);
                organizationAdapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while the loader's hasMore reports more pages.
            organizationListController.setHasMore(organizationLoader.hasMore());
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Without a listener, taps are ignored; otherwise the adapter item at that position is
        // passed on with this fragment.
        if (organizationItemClickListener != null) {
            organizationItemClickListener.onFragmentResult(this,
                    organizationAdapter.getItem(position));
        }
    }
}
