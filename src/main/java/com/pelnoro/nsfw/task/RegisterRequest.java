/*
 * Background registration task. requestRegister adds fixed drive and platform fields to the
 * caller's form map, posts it, and keeps the server's returnMsg as the result. onPostExecute then
 * calls onSuccess with that message, or onFailure with the error recorded in the private field
 * when the inherited state was set to failed. Parse errors and other exceptions become
 * GeneralError, while protocol and I/O errors become ServerFailure.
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

public final class RegisterRequest extends BaseTask {

    /**
	 * 构造请求
	 * 
	 * @param listener 请求回调监听接口
	 */
	public RegisterRequest(ResultListener listener) {
		super(-1, listener);
	}

	// -------------------------------------------------------------------------------------------------
	// BaseTask
	// -------------------------------------------------------------------------------------------------

	@Override
	protected final Object doInBackground(Object ... params) {
        // Arrays.copyOf throws ArrayStoreException unless every argument is a Map.
        Map<String, Object> parameters[] = java.util.Arrays.copyOf(params, params.length, Map[].class);

		return requestRegister(parameters);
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
	// RegisterRequest
	// -------------------------------------------------------------------------------------------------
	
	private String requestRegister(Map<String, Object> ... params) {
		super.doInBackground(params);

		Map<String, Object> parameters = params[0];

		// These puts change the caller's own map, so a map reused for another request still
		// carries drive and platform; a map that rejects puts throws here, outside the try.
		parameters.put("drive", "android");
		parameters.put("platform", "bjnf");

		String message = null;
		
		try {
	        String action = "mainActionPhone_userRegistration.do";
		        		
	        String response = HttpUtil.request(action, parameters, "utf-8");
	        
	        JSONObject jsonObject = new JSONObject(response);
	        int returnCode = jsonObject.getInt("returnCode");
		    
		    // returnMsg is read before the code is checked, so a reply without it fails as a parse
		    // error even when returnCode is 200.
		    message = jsonObject.getString("returnMsg");
		    
		    if (returnCode == 200) {
		    	// 表示注册成功
		    } else {
		    	// 表示注册失败
		    	error = new ServerError(message);
		    	state = TaskState.FAILD_STATE;
		    	
		    	// Clearing the message makes the success value non-null only for code 200; on
		    	// failure the text travels inside the ServerError instead.
		    	message = null;
		    }
        } catch(JSONException error) {
			// 表示应答无法解析
			this.error = new GeneralError();
			state = TaskState.FAILD_STATE;

        	error.printStackTrace();
        } catch(ClientProtocolException error) {
			// 表示连接服务器失败
			this.error = new ServerFailure();
			state = TaskState.FAILD_STATE;
						
			error.printStackTrace();
		} catch(IOException error) {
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
	// RegisterRequest
	// -------------------------------------------------------------------------------------------------
	private ServerError error;
}
