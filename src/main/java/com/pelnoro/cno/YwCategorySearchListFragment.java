/*
 * Adds a search bar to the category list. The view is built from a BaseSearchListView under its
 * own static layout id. onRefresh reads the search field and stores it in the loader's
 * pageInfo.keyword before reloading, and onSearch restarts the controller's refresh. Paging,
 * results, errors and taps are handled by YwCategoryListFragment.
 */
package com.pelnoro.cno;

import com.pelnoro.nsfwlib.base.BaseSearchListView;
import com.pelnoro.ui.PullListController;

import wyp.library.ui.listview.SearchListener;
import wyp.library.util.StringUtil;

public class YwCategorySearchListFragment extends YwCategoryListFragment
        implements SearchListener {
    protected BaseSearchListView categorySearchListView;
    public static int categorySearchLayoutId = 0;
    @Override
    public final Object createView() {
        return categorySearchLayoutId;
    }

    @Override
    public void setupViews() {
        // setupViews is replaced as a whole, so it repeats the parent's wiring around the search
        // view's inner listView.
        categoryLoader = new CategoryPageLoader(categoryRequestCode, this);
        // The layout must contain a BaseSearchListView named search_listview.
        categorySearchListView = ((BaseSearchListView) findView(getResId("search_listview")));
        categoryListController=new PullListController(hostActivity,categorySearchListView.listView,false);
        categoryListController.setListeners(this, this);
        categorySearchListView.searchListener = this;
        categorySearchListView.listView.setAdapter(categoryAdapter);
        categoryListController.startRefresh();
    }

    @Override
    public final void onRefresh() {
        // The keyword is read on every refresh, so pull-to-refresh and load cycles always use the
        // text currently in the field.
        String keyword = categorySearchListView.searchBar.searchField
                .getText().toString();
        if (StringUtil.isNotEmpty(keyword)) {
            categoryLoader.pageInfo.keyword = keyword;
        } else {
            // An empty field clears the keyword, so CategoryPageLoader sends no searchTitle.
            categoryLoader.pageInfo.keyword = null;
        }
        categoryLoader.refresh();
    }

    @Override
    public final void onSearch() {
        // onSearch does not read the keyword; it is picked up in onRefresh.
        categoryListController.startRefresh();
    }
}
