/*
 * Shows categories in a pull-to-refresh list. setupViews creates a CategoryPageLoader that reports
 * back to this fragment, registers the fragment as the PullListController's listeners and starts
 * the first refresh. onRefresh and onLoadMore drive the loader. Results come back through
 * onSuccess and onFailure and are accepted only for categoryRequestCode. A first page replaces the
 * adapter's items, and later pages are appended. categoryRequestCode, categoryAdapter and the
 * static categoryLayoutId are read while the view is built, so they must be set beforehand. Taps
 * are handed to categoryItemClickListener.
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

public class YwCategoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener,
        ResultListener {
    protected CategoryPageLoader categoryLoader;
    protected PullListController categoryListController;
    public FragmentResultListener categoryItemClickListener;
    public int categoryRequestCode;
    public BaseListAdapter categoryAdapter;
    /**
     * Shared by all instances and 0 until assigned from outside; createView returns it as the
     * layout to inflate.
     */
    public static int categoryLayoutId = 0;
    @Override
    public Object createView() {
        return categoryLayoutId;
    }
    @Override
    public void setupViews() {
        categoryLoader = new CategoryPageLoader(categoryRequestCode, this);
        // The layout must contain a BaseListView with the resource name listview, or the cast or
        // setAdapter fails.
        BaseListView listView = ((BaseListView) findView(getResId("listview")));
        categoryListController = new PullListController(hostActivity, listView,false);
        categoryListController.setListeners(this, this);
        // categoryAdapter must be set before this point, since it is attached here and filled in
        // onSuccess.
        listView.setAdapter(categoryAdapter);
        categoryListController.startRefresh();
    }

    @Override
    public void onRefresh() {
        categoryLoader.refresh();
    }

    @Override
    public final void onLoadMore() {
        categoryLoader.loadNextPage();
    }

    @Override
    public final void onFailure(int requestCode, Object result) {
        if (requestCode == categoryRequestCode) {
            // NoDataFailure turns load-more off and shows the failure's message with no callback,
            // so the activity stays open.
            if (result instanceof NoDataFailure) {
                categoryListController.setHasMore(false);
                AlertHelper.prepare(hostActivity, -1, null);
                AlertHelper.show("提示", ((NoDataFailure)result).getMessage(),
                        "确定");
            }else if (result instanceof ServerError) {
                // A ServerError shows the server's message and finishes the host activity when the
                // alert returns.
                AlertHelper.prepare(hostActivity, -1,
                        new CategoryCloseCallback(this));
                AlertHelper.show("提示", ((ServerError)result).getMessage(), "确定");
            }else {
                // Any other failure object shows a fixed message, and its callback also finishes
                // the host activity.
                AlertHelper.prepare(hostActivity, -1,
                        new CategoryDismissCallback(this));
                AlertHelper.show("提示", "发现一个异常", "确定");
            }
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == categoryRequestCode) {
            // pageNum is the value the loader's last parse stored. On 1 the rows are replaced, so
            // a refresh after reaching page 3 drops the old rows; any other value appends the new
            // items.
            if (categoryLoader.pageInfo.pageNum == 1) {
                // The adapter now holds the loader's list object itself, not a copy.
                categoryAdapter.items = (ArrayList<Object>) result;
                categoryAdapter.notifyDataSetChanged();
            } else {
                categoryAdapter.addItems((ArrayList<Object>) result);
                categoryAdapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while the loader's hasMore reports further pages.
            categoryListController.setHasMore(categoryLoader.hasMore());
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Taps are ignored when no listener is set; otherwise the adapter item at that position is
        // passed along with this fragment.
        if (categoryItemClickListener != null) {
            categoryItemClickListener.onFragmentResult(this,
                    categoryAdapter.getItem(position));
        }
    }
}
