/*
 * Background login task. requestLogin posts the caller's credential map, turns a 200 reply into a
 * UserInfo, and records failures in the inherited state and the private error. onPostExecute then
 * either reports onFailure, or saves the user's taxpayer id, phone and name through the
 * application's appConfig before calling onSuccess, so listeners run after the login is stored.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.model.UserInfo;
import com.pelnoro.nsfwlib.task.BaseTask;

import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

/**
 * 登陆
 */
public final class LoginRequest extends BaseTask {

	/**
	 *
	 * @param listener 请求回调监听接口
	 */
	public LoginRequest(ResultListener listener) {
		super(1001, listener);
	}

	// --------------------------------------------------------------------------------------------
	// BaseTask
	// --------------------------------------------------------------------------------------------

	@Override
	protected final Object doInBackground(Object ... params) {
		// Arrays.copyOf throws ArrayStoreException unless every argument is a Map; only the first
		// one is used below.
		Map<String, Object>[] parameters = java.util.Arrays.copyOf(params, params.length, Map[].class);

		return requestLogin(parameters);
	}

	@Override
	protected final void onPostExecute(Object data) {
		UserInfo value = (UserInfo) data;

		super.onPostExecute(value);

		// 表示请求失败
		if(state == TaskState.FAILD_STATE) {
			if(listener != null) {
				listener.onFailure(requestCode, error);
			}
		} else {
            // value is null only after a non-200 reply, and that path also sets the failed state,
            // so here it is normally non-null; the check still keeps saveLoginInfo from a null
            // dereference.
            if(value != null) {
                // 更新用户登陆信息
                BjApplication.instance.appConfig.saveLoginInfo(value.taxpayerId, value.phone, value.name);
            }

			if(listener != null) {
				listener.onSuccess(requestCode, value);
			}
		}
	}

	// --------------------------------------------------------------------------------------------
	// LoginRequest
	// --------------------------------------------------------------------------------------------

	/**
	 * 登陆
	 */
	private UserInfo requestLogin(Map<String, Object> ... params) {
        super.doInBackground(params);

		Map<String, Object> parameters = params[0];

		// The object is created before the request, so an exception after this point still returns
		// a partly filled UserInfo; the failed state makes onPostExecute take the failure branch
		// and ignore it.
		UserInfo data = new UserInfo();

		try {
			String action = "mainActionPhone_userLogin.do";

			String response = HttpUtil.request(action, parameters, "utf-8");

			JSONObject jsonObject = new JSONObject(response);

			int returnCode = jsonObject.getInt("returnCode");
			if(returnCode != 200) {
				String returnMsg = jsonObject.getString("returnMsg");

				error = new ServerError(returnMsg);
				state = TaskState.FAILD_STATE;

				return null;
			}

            // Server key nsrxxsbh maps to taxpayerId; a missing key throws JSONException, which is
            // reported as GeneralError.
            data.taxpayerId = jsonObject.getString("nsrxxsbh");

            data.phone = jsonObject.getString("phone");

            data.name = jsonObject.getString("name");
		} catch (ClientProtocolException error) {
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
	// LoginRequest
	// --------------------------------------------------------------------------------------------
	private ServerError error;
}
