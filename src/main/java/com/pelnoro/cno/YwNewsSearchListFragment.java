/*
 * Adds a search bar to the news list. The view is built from a BaseSearchListView under its own
 * static layout id, and the fragment is registered as the search listener. onRefresh copies the
 * search field into the loader's pageInfo.keyword before reloading, and onSearch restarts the
 * controller's refresh. Paging, results, errors and taps are handled by YwNewsListFragment.
 */
package com.pelnoro.cno;

import com.pelnoro.nsfwlib.base.BaseSearchListView;
import com.pelnoro.ui.PullListController;

import wyp.library.ui.listview.SearchListener;
import wyp.library.util.StringUtil;

public class YwNewsSearchListFragment extends YwNewsListFragment implements SearchListener {
    public static int newsSearchLayoutId = 0;
    protected BaseSearchListView newsSearchListView;
    @Override
    public final Object createView() {
        return newsSearchLayoutId;
    }
    @Override
    public final void setupViews() {
        // The parent's setupViews is replaced as a whole, so its wiring is repeated here around
        // the search view's inner listView.
        newsLoader = new NewsPageLoader(newsRequestCode, this);
        // The layout must contain a BaseSearchListView named search_listview.
        newsSearchListView = ((BaseSearchListView) findView(getResId("search_listview")));
        newsListController=new PullListController(hostActivity,newsSearchListView.listView,true);
        newsListController.setListeners(this, this);
        newsSearchListView.searchListener = this;
        newsSearchListView.listView.setAdapter(newsAdapter);
        newsListController.startRefresh();
    }

    @Override
    public final void onRefresh() {
        // The field is read on each refresh, so every reload uses whatever text is there at that
        // moment.
        String keyword = newsSearchListView.searchBar.searchField
                .getText().toString();
        if (StringUtil.isNotEmpty(keyword)) {
            newsLoader.pageInfo.keyword = keyword;
        } else {
            // An empty field clears the keyword, so NewsPageLoader sends no searchTitle.
            newsLoader.pageInfo.keyword = null;
        }
        newsLoader.refresh();
    }

    @Override
    public final void onSearch() {
        // The keyword is read in onRefresh, not here.
        newsListController.startRefresh();
    }
}
