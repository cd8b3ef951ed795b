/*
 * Background task that tells the server to end the session and reports the outcome through a
 * ResultListener. requestLogout sends an empty parameter map, checks returnCode, and records
 * failures in the inherited state and the private error. onPostExecute then calls onFailure with
 * that error, or onSuccess with a null value, since the task produces no data.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

public final class LogoutRequest extends BaseTask {

	/**
	 * 
	 * @param listener 请求回调监听接口
	 */
	public LogoutRequest(ResultListener listener) {
		// Request code 1002 identifies logout callbacks; login uses 1001.
		super(1002, listener);
	}

	// -----------------------------------------------------------------------------------------------------
	// BaseTask
	// -----------------------------------------------------------------------------------------------------

	@Override
	protected final Object doInBackground(Object ... params) {
        // Copying into Void[] succeeds only when the arguments are absent or null; any other
        // object throws ArrayStoreException, so the task is started without parameters.
        Void [] param = java.util.Arrays.copyOf(params, params.length, Void[].class);

		return requestLogout(param);
	}

	@Override
	protected final void onPostExecute(Object data) {
		Void value = (Void) data;
		
		super.onPostExecute(value);
		
		// 表示请求失败
		if(state == TaskState.FAILD_STATE) {
			if(listener != null) {
				listener.onFailure(requestCode, error);
			}
		} else {
			if(listener != null) {
				listener.onSuccess(requestCode, value);
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------
	// LogoutRequest
	// -----------------------------------------------------------------------------------------------------

	/**
	 * 登出
	 */
	private Void requestLogout(Void ... params) {
        super.doInBackground(params);

		Map<String, Object> parameters = new HashMap<String, Object>();

		try {
			String action = "mainActionPhone_loginout.do";
			String response = HttpUtil.request(action, parameters, "utf-8");
			
	        JSONObject jsonObject = new JSONObject(response);
				
			int returnCode = jsonObject.getInt("returnCode");
			// Any code other than 200 is a failure carrying the server's returnMsg; a reply that
			// is not JSON or lacks returnCode falls to the general Exception catch.
			if(returnCode != 200) {
				String returnMsg = jsonObject.getString("returnMsg");
				
				error = new ServerError(returnMsg);
				state = TaskState.FAILD_STATE;
			}
		}  catch (ClientProtocolException error) {	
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
			
		// Always null; success is signalled only by the state staying unfailed.
		return null;
	}

	// -----------------------------------------------------------------------------------------------------
	// LogoutRequest
	// -----------------------------------------------------------------------------------------------------
	private ServerError error;
}
