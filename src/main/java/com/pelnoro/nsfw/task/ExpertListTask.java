/*
 * Fetches the expert appointment list from the server and reports it to a ResultListener with
 * request code -1. loadExperts runs off the main thread and parses the JSON into ExpertItem
 * objects. On a non-200 returnCode or any exception it sets error and the failed state instead.
 * onPostExecute then calls onFailure or onSuccess and drops the listener, so each task reports
 * once.
 */
package com.pelnoro.nsfw.task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnoro.nsfw.model.ExpertItem;
import com.pelnoro.nsfwlib.task.BaseTask;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;
import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;

public final class ExpertListTask extends BaseTask {

	/**
	 * Output formats: dates become yyyy-MM-dd and session times HH:mm:ss.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Set only together with the failed state, and read by onPostExecute.
	 */
	private ServerError error;

	public ExpertListTask(ResultListener listener) {
		super(-1, listener);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadExperts();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<ExpertItem> list = (ArrayList<ExpertItem>) result;

		// On failure the listener gets the error set in loadExperts.
		if (state == TaskState.FAILD_STATE) {
			listener.onFailure(requestCode, error);
		} else {
			listener.onSuccess(requestCode, list);
		}
		// Cleared after delivery so the task no longer holds the listener.
		listener = null;
	}

	private ArrayList<ExpertItem> loadExperts() {

		String response;
		String path = "mainActionPhone_get_zjyy_list.do";
		// The request sends no parameters.
		HashMap<String, String> data = new HashMap<String, String>();
		ArrayList<ExpertItem> list = new ArrayList<ExpertItem>();

		try {
			response = HttpUtil.request(path, data, "utf-8");

			JSONObject jObj = new JSONObject(response);
			// Only returnCode 200 counts as success; any other code turns the server's returnMsg
			// into a ServerError and makes the result null.
			if (jObj.getInt("returnCode") == 200) {
				JSONArray array = jObj.getJSONArray("expertInfo");

				int length = array.length();
				Date date;
				Calendar cal = Calendar.getInstance();
				for (int i = 0; i < length; i++) {
					JSONObject expertJson = (JSONObject) array.get(i);
					// Entries with an empty name are skipped, so the list may be shorter than
					// expertInfo.
					if (StringUtil.isNotEmpty(expertJson.getString("name"))) {
						ExpertItem info = new ExpertItem();
						info.id = expertJson.getInt("id");
						info.name = expertJson.getString("name");
						info.title = expertJson.getString("goods");
						info.bookedCount = expertJson.getInt("bookedNum");
						info.maxCount = expertJson.getInt("maxNum");

						// The Calendar round trip returns the parsed instant unchanged, so
						// startDate is the parsed day formatted again as yyyy-MM-dd.
						date = DateUtil.parse(expertJson.getString("sdates"), "yyyy-MM-dd");
						cal.setTime(date);
						info.startDate = dateFormat.format(cal.getTime());

						date = DateUtil.parse(expertJson.getString("edates"), "yyyy-MM-dd");
						cal.setTime(date);
						info.endDate = dateFormat.format(cal.getTime());

						// Times are parsed with a full date-time pattern, but only HH:mm:ss is
						// kept. For example, ...T08:30:00 and ...T11:30:00 give morningTime
						// "08:30:00-11:30:00".
						Date amStart = DateUtil.parse(expertJson.getString("stimeam"), "yyyy-MM-dd'T'HH:mm:ss");
						Date amEnd = DateUtil.parse(expertJson.getString("etimeam"), "yyyy-MM-dd'T'HH:mm:ss");

						Date pmStart = DateUtil.parse(expertJson.getString("stimepm"), "yyyy-MM-dd'T'HH:mm:ss");
						Date pmEnd = DateUtil.parse(expertJson.getString("etimepm"), "yyyy-MM-dd'T'HH:mm:ss");

						info.morningTime = timeFormat.format(amStart) + "-" + timeFormat.format(amEnd);
						info.afternoonTime = timeFormat.format(pmStart) + "-" + timeFormat.format(pmEnd);

						list.add(info);
					}
				}
			} else {
				error = new ServerError(jObj.getString("returnMsg"));
				list = null;
				state = TaskState.FAILD_STATE;
			}
		} catch (ClientProtocolException e) {
			error = new ServerFailure();
			state = TaskState.FAILD_STATE;
			e.printStackTrace();
		} catch (Exception e) {
			error = new GeneralError();
			state = TaskState.FAILD_STATE;
			e.printStackTrace();
		}

		return list;
	}
}
