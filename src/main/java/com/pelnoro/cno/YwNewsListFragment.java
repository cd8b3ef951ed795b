/*
 * Shows news in a pull-to-refresh list. setupViews creates a NewsPageLoader that reports back to
 * this fragment, registers the fragment as the PullListController's listeners and starts the first
 * refresh. onRefresh and onLoadMore drive the loader. Results are accepted only for
 * newsRequestCode: a first page replaces the adapter's items and later pages are appended.
 * newsRequestCode, newsAdapter and the static newsLayoutId must be set before the view is built.
 * Taps go to newsItemClickListener.
 */
package com.pelnoro.cno;

import android.view.View;
import android.widget.AdapterView;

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

public class YwNewsListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, RefreshListener, ResultListener {
    protected NewsPageLoader newsLoader;
    protected PullListController newsListController;
    public FragmentResultListener newsItemClickListener;
    public int newsRequestCode;
    public BaseListAdapter newsAdapter;
    /**
     * Static, so every instance uses the same layout. It is 0 until assigned from outside.
     */
    public static int newsLayoutId = 0;
    @Override
    public Object createView() {
        return newsLayoutId;
    }
    @Override
    public void setupViews() {
        newsLoader = new NewsPageLoader(newsRequestCode, this);
        // The layout must contain a BaseListView with the resource name listview.
        BaseListView listView = ((BaseListView) findView(getResId("listview")));
        // Unlike the category and organization lists, this controller is created with true as its
        // third argument.
        newsListController = new PullListController(hostActivity, listView,true);
        newsListController.setListeners(this, this);
        listView.setAdapter(newsAdapter);
        newsListController.startRefresh();
    }

    @Override
    public void onRefresh() {
        newsLoader.refresh();
    }

    @Override
    public final void onLoadMore() {
        newsLoader.loadNextPage();
    }

    @Override
    public final void onFailure(int requestCode, Object result) {
        if (requestCode == newsRequestCode) {
            // NoDataFailure disables load-more and shows its message with no callback, leaving the
            // activity open.
            if (result instanceof NoDataFailure) {
                newsListController.setHasMore(false);
                AlertHelper.prepare(hostActivity, -1, null);
                AlertHelper.show("提示", ((NoDataFailure)result).getMessage(),
                        "确定");
            }else if (result instanceof ServerError) {
                // A ServerError shows the server's message and finishes the host activity when the
                // alert returns.
                AlertHelper.prepare(hostActivity, -1, new NewsCloseCallback(this));
                AlertHelper.show("提示", ((ServerError)result).getMessage(), "确定");
            }else {
                // Any other failure shows a fixed message, and this callback also finishes the
                // host activity.
                AlertHelper.prepare(hostActivity, -1, new NewsDismissCallback(this));
                AlertHelper.show("提示", "发现一个异常", "确定");
            }
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == newsRequestCode) {
            // pageNum comes from the loader's last successful parse. When it is 1 the adapter
            // takes the new list as is; any other value, such as 2, appends to the existing rows.
            if (newsLoader.pageInfo.pageNum == 1) {
                newsAdapter.items = (ArrayList<Object>) result;
                newsAdapter.notifyDataSetChanged();
            } else {
                newsAdapter.addItems((ArrayList<Object>) result);
                newsAdapter.notifyDataSetChanged();
            }
            // Load-more stays on only while the loader's hasMore reports more pages.
            newsListController.setHasMore(newsLoader.hasMore());
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // With no listener set, taps do nothing; otherwise the adapter item at that position is
        // handed over together with this fragment.
        if (newsItemClickListener != null) {
            newsItemClickListener.onFragmentResult(this,
                    newsAdapter.getItem(position));
        }
    }
}
