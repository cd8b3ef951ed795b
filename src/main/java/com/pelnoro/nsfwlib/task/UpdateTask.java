/*
 * Runs the version check as a BaseTask with request code 1001. doInBackground posts an empty
 * parameter map, checks returnCode and copies the updateSoftInfo fields into the static
 * UpdateInfo. Each failure sets error and FAILD_STATE, and onPostExecute reports from those two
 * fields on the main thread.
 */
package com.pelnoro.nsfwlib.task;

import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ParseError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import com.pelnoro.nsfwlib.http.HttpUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

/**
 * Asks the server for the latest version (mainActionPhone_loadDate.do) and fills UpdateInfo.
 * Reports onSuccess(1001, null) or onFailure(1001, ServerError).
 */
public final class UpdateTask extends BaseTask {

	private Exception error;

	public UpdateTask(ResultListener listener) {
		super(1001, listener);
	}

	@Override
	protected Object doInBackground(Object... params) {
		super.doInBackground(params);
		try {
			String response = HttpUtil.request("mainActionPhone_loadDate.do",
					new HashMap<String, Object>(), "utf-8");
			JSONObject jsonObject = new JSONObject(response);
			// Any code other than 200 is a refusal by the server: its returnMsg becomes the
			// ServerError's text, and UpdateInfo is left untouched.
			if (jsonObject.getInt("returnCode") != 200) {
				error = new ServerError(jsonObject.getString("returnMsg"));
				state = TaskState.FAILD_STATE;
				return null;
			}
			JSONObject updateSoftInfo = jsonObject.getJSONObject("updateSoftInfo");
			// Everything is read before UpdateInfo changes, so a bad response leaves it as it was.
			String apkName = updateSoftInfo.getString("apkname");
			// verCode and updateTag arrive as strings. A non-number makes parseInt throw
			// NumberFormatException, which lands in the final catch as a GeneralError, not a
			// ParseError. updateTag counts as true for any value but 0.
			int versionCode = Integer.parseInt(updateSoftInfo.getString("verCode"));
			boolean updateRequired = Integer.parseInt(updateSoftInfo.getString("updateTag")) != 0;
			String downloadUrl = updateSoftInfo.getString("dowLowdApp");
			UpdateInfo.apkName = apkName;
			UpdateInfo.versionCode = versionCode;
			UpdateInfo.updateRequired = updateRequired;
			UpdateInfo.downloadUrl = downloadUrl;
		} catch (IOException e) {
			error = new ServerFailure();
			state = TaskState.FAILD_STATE;
			e.printStackTrace();
		} catch (JSONException e) {
			error = new ParseError();
			state = TaskState.FAILD_STATE;
			e.printStackTrace();
		} catch (Exception e) {
			error = new GeneralError();
			state = TaskState.FAILD_STATE;
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (listener != null) {
			if (state == TaskState.FAILD_STATE) {
				listener.onFailure(requestCode, error);
			} else {
				// Success carries no result; the listener reads the new values from UpdateInfo.
				listener.onSuccess(requestCode, null);
			}
		}
	}

}
