/*
 * Fetches appointment messages and reports them with request code 1003. loadOrders collects each
 * non-empty msg of yyorderInfo as a SimpleItem. A non-200 returnCode or an exception sets error
 * and the failed state instead. onPostExecute then calls onFailure or onSuccess, but only if a
 * listener is still set.
 */
package com.pelnoro.nsfw.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnoro.nsfw.model.SimpleItem;
import com.pelnoro.nsfwlib.task.BaseTask;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.error.ServerFailure;
import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;
import wyp.library.util.StringUtil;

public final class PhoneOrderTask extends BaseTask {

	private String orderPath = "mainActionPhone_order.do";
	private ServerError error;

	public PhoneOrderTask(ResultListener listener) {
		super(1003, listener);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The params are copied into a Void array because loadOrders takes Void varargs; copyOf
		// throws ArrayStoreException if any param is non-null and not a Void.
		return loadOrders(java.util.Arrays.copyOf(params, params.length, Void[].class));
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<SimpleItem> list = (ArrayList<SimpleItem>) result;

		// The base class's onPostExecute runs first, before the listener is called.
		super.onPostExecute(list);

		if (state == TaskState.FAILD_STATE) {
			if (listener != null) {
				listener.onFailure(requestCode, error);
			}
		} else {
			if (listener != null) {
				listener.onSuccess(requestCode, list);
			}
		}
	}

	private ArrayList<SimpleItem> loadOrders(Void... params) {
		// The base class's doInBackground runs first, and its result is ignored.
		super.doInBackground(params);

		String response;
		HashMap<String, String> data = new HashMap<String, String>();
		ArrayList<SimpleItem> list = new ArrayList<SimpleItem>();

		try {
			response = HttpUtil.request(orderPath, data, "utf-8");

			JSONObject jObj = new JSONObject(response);
			if (jObj.getInt("returnCode") == 200) {
				JSONArray array = jObj.getJSONArray("yyorderInfo");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject orderJson = (JSONObject) array.get(i);
					if (StringUtil.isNotEmpty(orderJson.getString("msg"))) {
						SimpleItem info = new SimpleItem();
						info.value = orderJson.getString("msg");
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
		} catch (IOException e) {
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
