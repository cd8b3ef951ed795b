/*
 * Runs one expert booking query as a BaseTask. The background step posts the first parameter map
 * through HttpUtil and returns the raw body, recording any connection or general error.
 * onPostExecute then parses that body as JSON and calls the listener once: with a ServerError when
 * returnCode is not 200, with the recorded or parse error on failure, or with returnMsg on
 * success.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.task.BaseTask;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

public final class ExpertBookingRequest extends BaseTask {

    /**
     *
     * @param listener 请求回调监听接口
     */
    public ExpertBookingRequest(ResultListener listener) {
	// The request code is fixed at 1001, so every result reaches the listener under that code.
	super(1001, listener);
    }

    // --------------------------------------------------------------------------------------------
    // BaseTask
    // --------------------------------------------------------------------------------------------

    @Override
    protected final Object doInBackground(Object ... params) {
        // copyOf into a Map array checks each element, so a parameter that is not a Map throws
        // ArrayStoreException here.
        Map<String, Object>[] parameters = java.util.Arrays.copyOf(params, params.length, Map[].class);

        return bookExpert(parameters);
    }

    @Override
    protected final void onPostExecute(Object data) {
        String value = (String) data;

        super.onPostExecute(value);

        JSONObject jsonObject = null;

        try{
            // A null body comes only from an exception caught in bookExpert, which also set the
            // failed state, so parsing is skipped and the branch below reports the failure.
            if(value != null) {
                jsonObject = new JSONObject(value);

                int returnCode = jsonObject.getInt("returnCode");

                // 表示服务器异常
                if(returnCode != 200) {
                    String returnMsg = jsonObject.getString("returnMsg");

                    if(listener != null) {
                        listener.onFailure(requestCode, new ServerError(returnMsg));
                    }

                    // Returning here keeps the listener from also receiving the success or failure
                    // call below.
                    return;
                }
            }
        } catch(JSONException error) {
            // 表示应答无法解析
            this.error = new GeneralError();
            state = TaskState.FAILD_STATE;

            error.printStackTrace();
        }

        // 表示请求失败
        if(state == TaskState.FAILD_STATE) {
            if(listener != null) {
                listener.onFailure(requestCode, error);
            }
        } else {
            // With returnCode 200, the success value is returnMsg, read again here. If that key is
            // missing, the exception is only printed and the listener hears nothing.
            if(listener != null && jsonObject != null) {
                try {
                    listener.onSuccess(requestCode, jsonObject.getString("returnMsg"));
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // ExpertBookingRequest
    // --------------------------------------------------------------------------------------------

    private String bookExpert(Map<String, Object> ... params) {

        super.doInBackground(params);

        // Only the first map is sent. This line is outside the try, so a call with no maps throws
        // ArrayIndexOutOfBoundsException.
        Map<String, Object> parameters = params[0];

        String action = "mainActionPhone_findZjyy.do";

        String response = null;

        try {
            response = HttpUtil.request(action, parameters, "utf-8");
        } catch (ClientProtocolException error) {
            // 表示连接服务器失败
            this.error = new ServerFailure();
            state = TaskState.FAILD_STATE;

            error.printStackTrace();
        } catch (IOException error) {
            // 表示连接服务器失败
            this.error = new ServerFailure();
            state = TaskState.FAILD_STATE;

            error.printStackTrace();
        } catch (Exception error) {
            // 表示一般错误
            this.error = new GeneralError();
            state = TaskState.FAILD_STATE;

            error.printStackTrace();
        }

        return response;
    }

    private ServerError error;
}
