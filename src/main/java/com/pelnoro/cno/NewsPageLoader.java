/*
 * Loads one page of news and turns it into NewsItem objects for the listener given at
 * construction. requestPage returns the JSON body for a page, either from the loader's cache under
 * the key pageInfo builds or from the get_news endpoint, optionally filtered by keyword. onSuccess
 * expects that body as its result. It checks returnCode, updates pageInfo's counters and builds
 * the items. A non-200 code, malformed JSON, other exceptions or an empty result reach the
 * listener's onFailure as ServerError, ParseError, GeneralError or NoDataFailure. The body is
 * cached only when it produced at least one item, so bad or empty responses are requested again on
 * the next load.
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
import com.pelnoro.nsfwlib.model.NewsItem;
import com.pelnoro.nsfwlib.http.HttpUtil;

import wyp.library.task.ResultListener;
import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;

public final class NewsPageLoader extends BasePageLoader implements ResultListener {
    private ResultListener listener;

    public NewsPageLoader(int requestCode, ResultListener listener) {
        super(requestCode);
        this.listener = listener;
    }

    @Override
    protected final String requestPage(int pageNum) throws IOException {
        // A non-empty cached body for this key means no HTTP request is made.
        String json = (String) cache.get(pageInfo
                .cacheKey(loaderId));
        if (StringUtil.isEmpty(json)) {
            String method = "mainActionPhone_get_news.do";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("requestid", pageInfo.requestId());
            params.put("pageNum", pageNum);
            // searchTitle is only added for a non-empty keyword; the search fragment sets the
            // keyword to null when its field is empty.
            if (StringUtil.isNotEmpty(pageInfo.keyword)) {
                params.put("searchTitle", pageInfo.keyword);
            }
            json = HttpUtil.request(method, params,
                    "utf-8");
        } else {
            // On a cache hit the body is returned after a 500 ms pause, and an interruption just
            // ends the pause early.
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
        // result must be the String body; a non-String throws ClassCastException outside the try
        // block, so the listener hears nothing.
        String json = (String) result;
        ArrayList<Object> infos = new ArrayList<Object>();
        try {
            JSONObject responseObj = new JSONObject(json);
            int returnCode = responseObj.getInt("returnCode");
            // A returnCode other than 200 reports a ServerError with the server's returnMsg and
            // skips caching.
            if (returnCode != 200) {
                String returnMsg = responseObj.getString("returnMsg");
                if (listener != null) {
                    listener.onFailure(requestCode, new ServerError(
                            returnMsg));
                }
                return;
            }
            int currentPage = responseObj.getInt("page_num");
            int totalPage = responseObj.getInt("total_page");
            int totalNumber = responseObj.getInt("total_number");
            // The counters update pageInfo only when all three are positive. For example,
            // total_page 0 leaves the previous pageInfo in place and produces no items, which ends
            // as NoDataFailure.
            if (totalPage > 0 && totalNumber > 0 && currentPage > 0) {
                pageInfo.pageNum = currentPage;
                pageInfo.totalPage = totalPage;
                pageInfo.totalNumber = totalNumber;
                // The body is parsed a second time to read news_list. It holds the same data as
                // responseObj.
                JSONArray itemArray = (new JSONObject(json))
                        .getJSONArray("news_list");
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObj = (JSONObject) itemArray.get(i);
                    String id = itemObj.getString("id");
                    // Entries whose id is empty are left out of the result.
                    if (StringUtil.isNotEmpty(id)) {
                        NewsItem item = new NewsItem();
                        item.id = id;
                        item.title = itemObj.getString("title");
                        item.content = itemObj.getString("content");
                        // summary is the full content string, not a shortened form.
                        item.summary = item.content;
                        try {
                            // A time that fails to parse is replaced by the current time, so the
                            // item is still listed.
                            item.time = Calendar.getInstance();
                            item.time.setTime(DateUtil.parse(
                                    itemObj.getString("time"), "yyyy-MM-dd'T'HH:mm:ss"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            item.time = Calendar.getInstance();
                        }
                        // type is optional. When it is missing, item.type keeps whatever default
                        // NewsItem gives it.
                        try {
                            item.type = itemObj.getString("type");
                        } catch (Exception e) {
                        }
                        infos.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // Missing or mistyped required keys (returnCode, counters, news_list, id, title,
            // content) turn the whole page into a ParseError.
            if (listener != null) {
                listener.onFailure(requestCode, new ParseError());
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            // Anything else, such as an array element that is not a JSONObject, becomes
            // GeneralError.
            if (listener != null) {
                listener.onFailure(requestCode, new GeneralError());
            }
            e.printStackTrace();
            return;
        }
        if (infos.isEmpty()) {
            if (listener != null) {
                listener.onFailure(requestCode, new NoDataFailure());
            }
        } else {
            // Caching happens only after a successful, non-empty parse, under the key requestPage
            // reads.
            cache.put(pageInfo.cacheKey(loaderId), json);
            if (listener != null) {
                listener.onSuccess(requestCode, infos);
            }
        }
    }
}
