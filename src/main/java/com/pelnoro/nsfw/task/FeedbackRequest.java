/*
 * Background task that sends one feedback text to the server and reports the raw reply through a
 * ResultListener. doInBackground narrows its arguments to strings and calls requestFeedback.
 * Failures set the inherited state and the private error, which onPostExecute uses to choose
 * between onFailure and onSuccess.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.task.BaseTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

/**
 * 意见反馈请求
 */
public final class FeedbackRequest extends BaseTask {

	/**
	 * 构造请求
	 *
	 * @param listener 请求回调监听接口
	 */
	public FeedbackRequest(ResultListener listener) {
		// Request code 123 is what the listener receives to identify this task's callbacks.
		super(123, listener);
	}

	// -------------------------------------------------------------------------------------------------
	// BaseTask
	// -------------------------------------------------------------------------------------------------

	@Override
	protected final Object doInBackground(Object ... params) {
        // Arrays.copyOf throws ArrayStoreException if any argument is not a String.
        String [] parameters = java.util.Arrays.copyOf(params, params.length, String[].class);

		return requestFeedback(parameters);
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
	// FeedbackRequest
	// -------------------------------------------------------------------------------------------------

	private String requestFeedback(String ... params) {
		super.doInBackground(params);

		Map<String, Object> parameters = new HashMap<String, Object>();
		// Only the first string is sent, under the form key searchTitle; further strings are
		// ignored, and an empty argument list throws here, before the try block.
		parameters.put("searchTitle", params[0]);

		String message = null;

		try {
			String action = "mainActionPhone_insertYjfk.do";

			// The reply body is never parsed, so any reply that arrives, whatever its returnCode,
			// is passed to onSuccess as a raw string.
			message = HttpUtil.request(action, parameters, "utf-8");
        }  catch (ClientProtocolException error) {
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

		return message;
	}

	// -------------------------------------------------------------------------------------------------
	// FeedbackRequest
	// -------------------------------------------------------------------------------------------------
	private ServerError error;
}
