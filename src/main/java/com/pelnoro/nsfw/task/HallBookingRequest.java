/*
 * Sends one hall booking request as a BaseTask. The background step posts the first parameter map
 * to the hall booking action, checks returnCode in the JSON answer and returns returnMsg when it
 * is 200. Any other code, or any thrown exception, sets the failed state and an error.
 * onPostExecute then calls the listener exactly once, with onFailure or onSuccess, and drops it.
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
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

public final class HallBookingRequest extends BaseTask {

    public HallBookingRequest(int requestCode, ResultListener listener) {
        super(requestCode, listener);
    }

    // --------------------------------------------------------------------------------------------
    // BaseTask
    // --------------------------------------------------------------------------------------------

    @Override
    protected final Object doInBackground(Object ... params) {
        Map<String, Object>[] parameters = (Map<String, Object>[]) params;

        return requestBooking( parameters );
    }

    @Override
    protected final void onPostExecute(Object result) {
        String data = (String) result;

        // 表示请求出错
        if (state == TaskState.FAILD_STATE) {
            // A listener is required, because onFailure and onSuccess are called on it without a
            // null check.
            listener.onFailure(requestCode, error);
        } else {
            listener.onSuccess(requestCode, data);
        }

        // Clearing the reference lets the task drop the listener once the result has been
        // delivered.
        listener = null;
    }

    // --------------------------------------------------------------------------------------------
    // HallBookingRequest
    // --------------------------------------------------------------------------------------------

    private String requestBooking(Map<String, Object> ... params) {
        String data = null;

        super.doInBackground(params);

        Map<String, Object> parameters = params[0];

        try {
            String response = HttpUtil.request(action, parameters, "utf-8");

            // A body that is not JSON, or that lacks returnCode, throws JSONException; the final
            // catch reports it as a GeneralError.
            JSONObject jsonObject = new JSONObject(response);

            // 表示服务器出错
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode != 200) {
                String returnMsg = jsonObject.getString("returnMsg");

                error = new ServerError(returnMsg);
                state = TaskState.FAILD_STATE;

                // data is still null here, so onPostExecute passes on the ServerError that carries
                // the server's message.
                return data;
            }

            // On success the listener receives returnMsg, not the whole JSON body.
            data = jsonObject.getString("returnMsg");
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

        return data;
    }

    // --------------------------------------------------------------------------------------------
    // HallBookingRequest
    // --------------------------------------------------------------------------------------------
    String action = "mainActionPhone_DtllYy.do";

    /**
     * Holds the failure set during the background step; onPostExecute reads it.
     */
    private ServerError error;
}
