/*
 * Loads one page of organizations, each with its staff list, and passes them to the listener given
 * at construction. requestPage returns the JSON body for a page, either from the loader's cache
 * under the key pageInfo builds or from the get_Organization_list endpoint, without any keyword.
 * onSuccess expects that body, checks returnCode, updates pageInfo's counters and builds
 * OrganizationInfo objects with StaffInfo children. Unlike the category and news loaders, an empty
 * page here still reaches the listener's onSuccess, with an empty list. A non-200 code, malformed
 * JSON or another exception is reported as ServerError, ParseError or GeneralError. Only a body
 * that yields items is cached.
 */
package com.pelnoro.cno;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ParseError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.loader.BasePageLoader;
import com.pelnoro.nsfwlib.model.OrganizationInfo;
import com.pelnoro.nsfwlib.model.StaffInfo;
import com.pelnoro.nsfwlib.http.HttpUtil;

import wyp.library.task.ResultListener;
import wyp.library.util.StringUtil;

public final class OrganizationPageLoader extends BasePageLoader implements
        ResultListener {
    private ResultListener listener;

    public OrganizationPageLoader(int requestCode, ResultListener listener) {
        super(requestCode);
        this.listener = listener;
    }

    @Override
    protected final String requestPage(int pageNum) throws IOException {
        // A non-empty cached body for this key skips the request. The request sends only requestid
        // and pageNum, so pageInfo.keyword has no effect here.
        String json = (String) cache.get(pageInfo
                .cacheKey(loaderId));
        if (StringUtil.isEmpty(json)) {
            String method = "mainActionPhone_get_Organization_list.do";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("requestid", pageInfo.requestId());
            params.put("pageNum", pageNum);
            json = HttpUtil.request(method, params,
                    "utf-8");
        } else {
            // On a cache hit the body is returned after a 500 ms pause, and an interrupt just
            // shortens it.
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
        // result must be the String body; a non-String throws ClassCastException before the try
        // block and no listener call is made.
        String json = (String) result;
        ArrayList<Object> infos = new ArrayList<Object>();
        try {
            JSONObject responseObj = new JSONObject(json);
            int returnCode = responseObj.getInt("returnCode");
            // A returnCode other than 200 ends with a ServerError holding returnMsg, and nothing
            // is cached.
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
            // total_page is optional and defaults to 1. For example, a body with page_num 1 and
            // total_number 5 but no total_page is still accepted as a single page.
            int totalPage = 1;
            try {
                totalPage = responseObj.getInt("total_page");
            } catch (Exception e) {
                e.printStackTrace();
            }
            int totalNumber = responseObj.getInt("total_number");
            // Counters reach pageInfo only when all three are positive. Otherwise no items are
            // built and an empty list is delivered as a success.
            if (totalPage > 0 && totalNumber > 0 && currentPage > 0) {
                pageInfo.pageNum = currentPage;
                pageInfo.totalPage = totalPage;
                pageInfo.totalNumber = totalNumber;
                JSONArray itemArray = responseObj
                        .getJSONArray("Organization_lsit");
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObj = (JSONObject) itemArray.get(i);
                    String id = itemObj.getString("id");
                    // Entries with an empty id are skipped.
                    if (StringUtil.isNotEmpty(id)) {
                        OrganizationInfo item = new OrganizationInfo();
                        item.id = id;
                        item.address = itemObj.getString("address");
                        item.name = itemObj.getString("companyname");
                        // duty is filled from the JSON content field.
                        item.duty = itemObj.getString("content");
                        item.phone = itemObj.getString("tel");
                        // staffList is always created before parsing, so it is never null even
                        // when companyMxList is absent or malformed.
                        item.staffList = new ArrayList<StaffInfo>();
                        try {
                            // A staff array that is missing or fails partway leaves the staff
                            // added so far, and the organization is still listed. For example, a
                            // failure on the third staff entry keeps the first two.
                            JSONArray staffArray = itemObj
                                    .getJSONArray("companyMxList");
                            for (int j = 0; j < staffArray
                                    .length(); j++) {
                                JSONObject staffObj = (JSONObject) staffArray
                                        .get(j);
                                StaffInfo staff = new StaffInfo();
                                staff.id = staffObj
                                        .getString("id");
                                staff.companyId = staffObj
                                        .getString("cid");
                                staff.name = staffObj
                                        .getString("name");
                                // remark is filled from the staff email field.
                                staff.remark = staffObj
                                        .getString("email");
                                staff.phone = staffObj
                                        .getString("tel");
                                item.staffList.add(staff);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // link (JSON "path") is optional; when it is absent the field keeps its default.
                        try {
                            item.link = itemObj.getString("path");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // shortname is optional as well.
                        try {
                            item.shortName = itemObj.getString("shortname");
                        } catch (Exception e) {
                        }
                        infos.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // Missing or mistyped required keys (returnCode, page_num, total_number, the list, id,
            // address, companyname, content, tel) fail the whole page as ParseError.
            if (listener != null) {
                listener.onFailure(requestCode, new ParseError());
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            // Other exceptions, such as a list element that is not a JSONObject, become
            // GeneralError.
            if (listener != null) {
                listener.onFailure(requestCode,
                        new GeneralError());
            }
            e.printStackTrace();
            return;
        }
        if (!infos.isEmpty()) {
            // An empty result is not cached, so the next load asks the server again.
            cache.put(pageInfo.cacheKey(loaderId), json);
        }
        // an empty page is still delivered as a success
        if (listener != null) {
            listener.onSuccess(requestCode, infos);
        }
    }

}
