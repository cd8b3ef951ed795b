/*
 * Loads startup data. request sends an empty parameter map to the load action, and the raw reply
 * is handed to this object's own onSuccess or onFailure, which relay to the wrapped listener. On a
 * 200 reply onSuccess writes the query address into AppConfig and the update description into
 * UpdateInfo's static fields. It then signals success with a null payload, so callers read the
 * results from those statics rather than from the callback.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfw.AppConfig;
import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ParseError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.task.BaseRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;

public final class DataLoadRequest extends BaseRequest implements ResultListener {

    public DataLoadRequest(ResultListener listener) {
        super(30001);

        this.listener = listener;
    }

    // --------------------------------------------------------------------------------------------
    // BaseRequest
    // --------------------------------------------------------------------------------------------
    @Override
    protected final String request(int requestCode) throws IOException {
        Map<String, Object> parameters = new HashMap<String, Object>();

        // task.prepare() runs before the HTTP call; the parameter map is sent empty, so the server
        // receives no form fields.
        task.prepare();

        String action = "mainActionPhone_loadDate.do";

        return HttpUtil.request(action, parameters, "utf-8");
    }

    @Override
    public final void onFailure(int requestCode, Object error) {
        if(this.listener != null) {
            this.listener.onFailure(requestCode, error);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        String json = (String) response;

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);

            int returnCode = jsonObject.getInt("returnCode");

            if(returnCode != 200) {
                String returnMsg = jsonObject.getString("returnMsg");

                if(this.listener != null) {
                    // 表示服务器异常
                    this.listener.onFailure(requestCode, new ServerError(returnMsg));
                }

                return;
            }

            // The statics are written only after returnCode is checked, so a non-200 reply leaves
            // the previous values in place; a parse failure partway through leaves the earlier
            // assignments already applied.
            AppConfig.noticeCount = "0";

            JSONObject updateSoftInfo = jsonObject.getJSONObject("updateSoftInfo");

            updateSoftInfo = jsonObject.getJSONObject("updateSoftInfo");
            AppConfig.queryUrl = jsonObject.getString("fpcxAddress");

            UpdateInfo.apkName = updateSoftInfo.getString("apkname");
            // verCode and updateTag arrive as strings and are parsed as ints; for example
            // updateTag "0" gives updateRequired false and "1" gives true, while a non-numeric
            // value throws NumberFormatException, which is reported as GeneralError.
            UpdateInfo.versionCode = Integer.parseInt(updateSoftInfo.getString("verCode"));
            UpdateInfo.updateRequired = (Integer.parseInt(updateSoftInfo.getString("updateTag")) != 0);

            UpdateInfo.downloadUrl = updateSoftInfo.getString("dowLowdApp");

            // 表示请求成功
            this.listener.onSuccess(requestCode, null);
        } catch(JSONException error) {
            // 表示数据解析错误
            if(this.listener != null) {
                this.listener.onFailure(requestCode, new ParseError());
            }
            error.printStackTrace();
        }  catch(Exception error) {
            // 表示一般错误
            if(this.listener != null) {
                this.listener.onFailure(requestCode, new GeneralError());
            }
            error.printStackTrace();
        }
    }

    // --------------------------------------------------------------------------------------------
    // DataLoadRequest
    // --------------------------------------------------------------------------------------------
    private ResultListener     listener;
}
