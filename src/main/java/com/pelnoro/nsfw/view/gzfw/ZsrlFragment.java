/*
 * A calendar screen. During setup it starts a NewsPageLoader for code 124 with this fragment as
 * ResultListener. onSuccess puts every loaded NewsItem into a CalendarEvents and hands it to the
 * YwCalendarView together with the current date. onFailure shows an alert instead. Tapping a day
 * calls onDayClick with that day's items. onDayClick marks the day selected and lists each item's
 * date and title, or clears the text when the day has none.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.text.Html;
import android.widget.TextView;

import com.pelnoro.cno.NewsPageLoader;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.model.NewsItem;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.zqrl.CalendarDay;
import com.pelnoro.nsfwlib.zqrl.CalendarEvents;
import com.pelnoro.nsfwlib.zqrl.OnDayClickListener;
import com.pelnoro.nsfwlib.zqrl.YwCalendarView;
import com.pelnoro.ui.AlertHelper;

import java.util.ArrayList;
import java.util.List;

import wyp.library.task.ResultListener;
import wyp.library.util.DateUtil;

public class ZsrlFragment extends BaseFragment implements OnDayClickListener, ResultListener {

	
	private YwCalendarView calendarView;
	private TextView textView;
	
	@Override
	public final Object createView() {
		return R.layout.zqrl_fragment;
	}
	
	@Override
	public final void setupViews() {
		this.calendarView = (YwCalendarView)super.findView(R.id.calendar_view);
		this.textView = (TextView)super.findView(R.id.zsrl_textView);
		// Assigned as a plain field before loading starts, so day taps reach this fragment.
		this.calendarView.onDayClickListener = this;
		NewsPageLoader pageLoader = new NewsPageLoader(124, this);
		// The results arrive later, through onSuccess or onFailure.
		pageLoader.refresh();
	}

	@Override
	public final void onDayClick(CalendarDay day, ArrayList calendarData) {
		// When the day has no items, the text is cleared and the day is not marked selected.
		if (calendarData == null || calendarData.isEmpty()) {
			this.textView.setText("");
		} else {
			day.markSelected();
			
			StringBuilder result = new StringBuilder();
			int size = calendarData.size();
			for (int i = 0; i < size; i++) {
				NewsItem news = (NewsItem)calendarData.get(i);
				// Each entry is the item's time formatted as yyyy-MM-dd, followed by its title.
				result.append("" + DateUtil.format(news.time.getTime(), "yyyy-MM-dd") + "" + news.title);
				// The separator goes only between entries, never after the last one.
				if (i < size - 1) {
					result.append("");
				}
			}
			this.textView.setText(Html.fromHtml(result.toString()));
		}	
	}
	@Override
	public final void onFailure(int requestCode, Object error) {
		// The alert is prepared with a FinishCallback wrapping this fragment before either show
		// call.
		AlertHelper.prepare(this.hostActivity, -1,
				new FinishCallback(this));
		
		// A ServerError shows its own message. Any other error shows a generic message.
		if (error instanceof ServerError) {
    		AlertHelper.show("", ((ServerError)error).getMessage(), "");
    	} else {
    		AlertHelper.show("", "发现一个异常", "");
    	}
	}
	@Override
	public final void onSuccess(int requestCode, Object result) {
		// The loader is expected to deliver a List of NewsItem. Any other type fails this cast.
		List<NewsItem> data = (List<NewsItem>)result;
		CalendarEvents calendar = new CalendarEvents();
		for (NewsItem news : data) {
			calendar.add(news);
		}
		// The current date is passed in together with the loaded events.
		this.calendarView.setData(java.util.Calendar.getInstance(), calendar);
		
	}

}
