/*
 * Loads one page of categories and turns it into CategoryItem objects for the listener given at
 * construction. requestPage returns the JSON body for a page, either from the loader's cache under
 * the key pageInfo builds or from the get_category endpoint. onSuccess expects that body as its
 * result and parses it. Server errors, malformed JSON, other exceptions and empty pages reach the
 * listener's onFailure as ServerError, ParseError, GeneralError and NoDataFailure. A non-empty
 * page goes to onSuccess as an ArrayList. The body is cached only after it has produced at least
 * one item, so a failed or empty response is fetched again next time.
 */
package com.pelnoro.cno;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.NoDataFailure;
import com.pelnoro.nsfwlib.error.ParseError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.loader.BasePageLoader;
import com.pelnoro.nsfwlib.model.CategoryItem;
import com.pelnoro.nsfwlib.http.HttpUtil;

import wyp.library.task.ResultListener;
import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;

public final class CategoryPageLoader extends BasePageLoader implements
        ResultListener {
    private ResultListener listener;

    public CategoryPageLoader(int requestCode, ResultListener listener) {
        super(requestCode);
        this.listener = listener;
    }

    @Override
    protected final String requestPage(int pageNum) throws IOException {
        // A non-empty cached body for this key skips the network call entirely.
        String json = (String) cache.get(pageInfo
                .cacheKey(loaderId));
        if (StringUtil.isEmpty(json)) {
            String method = "mainActionPhone_get_category.do";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("requestid", pageInfo.requestId());
            params.put("pageNum", pageNum);
            // searchTitle is sent only for a non-empty keyword, so a null or empty keyword asks
            // for the unfiltered list.
            if (StringUtil.isNotEmpty(pageInfo.keyword)) {
                params.put("searchTitle", pageInfo.keyword);
            }
            json = HttpUtil.request(method,
                    params, "utf-8");
        } else {
            // On a cache hit the cached body is returned after a 500 ms pause. An interrupt only
            // cuts the pause short.
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
        return json;
    }

    @Override
    public final void onFailure(int requestCode, Object result) {
        if (listener != null) {
            listener.onFailure(requestCode, result);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // result must be the String body from requestPage. Any other type throws
        // ClassCastException here, before the try block, so no error object reaches the listener.
        String json = (String) result;
        ArrayList<Object> infos = new ArrayList<Object>();
        try {
            JSONObject responseObj = new JSONObject(json);
            int returnCode = responseObj.getInt("returnCode");
            // Any returnCode other than 200, for example 500, ends here with a ServerError
            // carrying returnMsg, and nothing is cached.
            if (returnCode != 200) {
                String returnMsg = responseObj
                        .getString("returnMsg");
                if (listener != null) {
                    listener.onFailure(requestCode, new ServerError(
                            returnMsg));
                }
                return;
            }
            int currentPage = responseObj.getInt("page_num");
            int totalPage = responseObj.getInt("total_page");
            int totalNumber = responseObj.getInt("total_number");
            // The page counters are copied into pageInfo only when all three are positive. A
            // response with total_number 0 leaves pageInfo unchanged and yields no items, which
            // ends as NoDataFailure below.
            if (totalPage > 0 && totalNumber > 0 && currentPage > 0) {
                pageInfo.pageNum = currentPage;
                pageInfo.totalPage = totalPage;
                pageInfo.totalNumber = totalNumber;
                JSONArray itemArray = responseObj
                        .getJSONArray("category_list");
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObj = (JSONObject) itemArray.get(i);
                    String id = itemObj.getString("id");
                    // Entries with an empty id are skipped, so the result can be shorter than the
                    // JSON array.
                    if (StringUtil.isNotEmpty(id)) {
                        CategoryItem item = new CategoryItem();
                        item.id = id;
                        item.name = itemObj.getString("name");
                        item.time = Calendar.getInstance();
                        try {
                            // If time fails to parse, the exception is only printed and item.time
                            // keeps the current time from Calendar.getInstance, so the item is
                            // still added.
                            item.time.setTime(DateUtil.parse(
                                    itemObj.getString("time"), "yyyy-MM-dd'T'HH:mm:ss"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        infos.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type in returnCode, the counters, category_list, id or name
            // lands here as ParseError, and the whole page is dropped.
            if (listener != null) {
                listener.onFailure(requestCode, new ParseError());
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            // Other exceptions, such as an array element that cannot be cast to JSONObject, become
            // GeneralError.
            if (listener != null) {
                listener.onFailure(requestCode,
                        new GeneralError());
            }
            e.printStackTrace();
            return;
        }
        if (infos.isEmpty()) {
            if (listener != null) {
                listener.onFailure(requestCode, new NoDataFailure());
            }
        } else {
            // Only a body that produced items is cached, under the same key that requestPage
            // reads.
            cache.put(pageInfo.cacheKey(loaderId), json);
            if (listener != null) {
                listener.onSuccess(requestCode, infos);
            }
        }
    }

}
