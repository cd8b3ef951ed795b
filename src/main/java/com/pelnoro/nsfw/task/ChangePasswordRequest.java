/*
 * Background task that posts a password-change form to the server and reports the outcome through
 * a ResultListener. doInBackground narrows its arguments to maps and calls requestPasswordChange,
 * which records failures in the inherited state and the private error field. onPostExecute then
 * reads state and calls onFailure with that error, or onSuccess with the raw response text. Return
 * code 300 is kept apart from other non-200 codes so a wrong old password gets its own error type.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ChangePasswordError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.task.BaseTask;

import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

public final class ChangePasswordRequest extends BaseTask {

    /**
	 * 构造请求
	 * 
	 * @param listener 请求回调监听接口
	 */
	public ChangePasswordRequest(ResultListener listener) {
		super(-1, listener);
	}

	// -------------------------------------------------------------------------------------------------
	// BaseTask
	// -------------------------------------------------------------------------------------------------

	@Override
	protected final Object doInBackground(Object ... params) {
        // Arrays.copyOf throws ArrayStoreException if any argument is not a Map, so execute must
        // be given Map instances only.
        Map<String, Object> parameters[] = java.util.Arrays.copyOf(params, params.length, Map[].class);

		return requestPasswordChange(parameters);
	}

	@Override
	protected final void onPostExecute(Object data) {
		String value = (String) data;
		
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
	
	// -------------------------------------------------------------------------------------------------
	// ChangePasswordRequest
	// -------------------------------------------------------------------------------------------------
	
	private String requestPasswordChange(Map<String, Object> ... params) {
		super.doInBackground(params);

		// Only the first map is sent; with no arguments this index throws before the try block, so
		// no error reaches the listener.
		Map<String, Object> parameters = params[0];

		String message = null;
		
		try {
	        String action = "mainActionPhone_updatePwd.do";
		        		
	        message = HttpUtil.request(action, parameters, "utf-8");
	        
	        JSONObject jsonObject = new JSONObject(message);
	        int returnCode = jsonObject.getInt("returnCode");
		    
		    // Example: returnCode 300 yields ChangePasswordError, 500 yields ServerError carrying
		    // returnMsg, and 200 leaves state untouched so the response string is returned as the
		    // success value.
		    if (returnCode == 300) {
	    		// 表示旧密码错误
	    		error = new ChangePasswordError();
	    		state = TaskState.FAILD_STATE;
		    } else if (returnCode != 200) {
    			// 表示修改失败
		    	error = new ServerError(jsonObject.getString("returnMsg"));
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
		
		return message;
	}

	// -------------------------------------------------------------------------------------------------
	// ChangePasswordRequest
	// -------------------------------------------------------------------------------------------------
	private ServerError error;
}
