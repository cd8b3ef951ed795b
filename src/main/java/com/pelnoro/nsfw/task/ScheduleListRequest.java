/*
 * Fetches the schedule list. request posts an empty parameter map to the list action, and the raw
 * reply is handed to this object's onSuccess, which parses it into ScheduleItem objects and relays
 * success or failure to the wrapped listener. The request code is chosen by the caller and passed
 * unchanged to every callback. Parsing is all-or-nothing: any error discards the items gathered so
 * far.
 */
package com.pelnoro.nsfw.task;

import com.pelnoro.nsfw.model.ScheduleItem;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.error.ParseError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.task.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wyp.library.task.ResultListener;
import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;

public final class ScheduleListRequest extends BaseRequest implements ResultListener {

	public ScheduleListRequest(int requestCode, ResultListener listener) {
		super(requestCode);

		this.listener = listener;
	}

	// --------------------------------------------------------------------------------------------
	// BaseRequest
	// --------------------------------------------------------------------------------------------

	@Override
	protected final String request(int requestCode) throws IOException {

		Map<String, Object> parameters = new HashMap<String, Object>();

		task.prepare();

		String action = "mainActionPhone_DtllCx.do";

		return HttpUtil.request(action, parameters, "utf-8");
	}

	@Override
	public final void onFailure(int requestCode, Object error) {
		if (this.listener != null) {
			this.listener.onFailure(requestCode, error);
		}
	}

	@Override
	public final void onSuccess(int requestCode, Object response) {

		String json = (String) response;

		List<ScheduleItem> data = new ArrayList<ScheduleItem>();

		try {
			JSONObject jsonObject = new JSONObject(json);

			int returnCode = jsonObject.getInt("returnCode");

			if (returnCode != 200) {
				String returnMsg = jsonObject.getString("returnMsg");

				// 表示服务器异常
				if (this.listener != null) {
					this.listener.onFailure(requestCode, new ServerError(returnMsg));
				}

				return;
			}

			jsonObject = new JSONObject(json);

			// Items come from the ywdl array; if that array is missing, a JSONException is thrown
			// and ParseError is reported.
			JSONArray jsonArray = jsonObject.getJSONArray("ywdl");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject entry = (JSONObject) jsonArray.get(i);

				String code = entry.getString("dm");

				// Entries whose dm code StringUtil.isNotEmpty rejects are skipped silently rather
				// than failing the list.
				if (StringUtil.isNotEmpty(code)) {
					ScheduleItem item = new ScheduleItem();
					item.code = code;
					item.name = entry.getString("mc");
					item.description = entry.getString("mx");
					item.seatCount = entry.getInt("pdrs");

					item.date = Calendar.getInstance();
					// jzsj must match the pattern exactly: a date, a space, the time to seconds
					// and a literal .0 suffix, in the shape yyyy-MM-dd HH:mm:ss.0.
					item.date.setTime(DateUtil.parse(entry.getString("jzsj"), "yyyy-MM-dd' 'HH:mm:ss'.0'"));

                    // canYY is stored as the raw integer; the code does not interpret which values
                    // mean reservable.
                    item.reservable = entry.getInt("canYY");
					item.message = entry.getString("msg");

					data.add(item);
				}
			}
		} catch (JSONException error) {
			// 表示数据解析错误
			if (this.listener != null) {
				this.listener.onFailure(requestCode, new ParseError());
			}
			error.printStackTrace();

			return;
		} catch (Exception error) {
			// 表示一般错误
			if (this.listener != null) {
				this.listener.onFailure(requestCode, new GeneralError());
			}
			error.printStackTrace();

			return;
		}

		// 表示请求成功
		if (this.listener != null) {
			// Reached only when no exception occurred; the list may be empty if the array was
			// empty or every entry lacked a code.
			this.listener.onSuccess(requestCode, data);
		}
	}

	// --------------------------------------------------------------------------------------------
	// ScheduleListRequest
	// --------------------------------------------------------------------------------------------
	private ResultListener listener;

}
