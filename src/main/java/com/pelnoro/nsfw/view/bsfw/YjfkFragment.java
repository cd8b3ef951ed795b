/*
 * Collects feedback text, submits it through FeedbackRequest and reports the outcome in an alert.
 * onClick rejects blank input; otherwise it shows a loading dialog and starts the request with
 * this fragment as its result listener. onSuccess and onFailure both dismiss the dialog and show
 * an alert, and answering that alert finishes the host activity.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.task.FeedbackRequest;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;

import wyp.library.task.ResultListener;
import wyp.library.util.StringUtil;

public class YjfkFragment extends BaseFragment implements View.OnClickListener,
		TaskListener, ResultListener {

	private EditText contentEt;
	private Button confirmButton;


	@Override
	public Object createView() {
		return R.layout.sz_yjfk_fragment;
	}

	@Override
	public void setupViews() {
		contentEt = (EditText)super.findView(R.id.content_et);
		confirmButton = (Button)super.findView(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadingDialog.dismiss();
		// This fragment is the alert's listener, so closing the thank-you alert reaches
		// onAlertResult and finishes the activity.
		AlertHelper.prepare(hostActivity, 10,this);
		AlertHelper.show( "", "\u8c22\u8c22\u60a8\u7684\u5b9d\u8d35\u610f\u89c1\uff01",	"");
	}

	@Override
	public void onAlertResult(int requestCode, int resultCode) {
		hostActivity.finish();
	}

	@Override
	public void onFailure(int requestCode, Object errorMsg) {
		LoadingDialog.dismiss();
		AlertHelper.prepare(hostActivity, 
				-1,
				new YjfkFinishListener(this));
		if(errorMsg instanceof ServerError){
			AlertHelper.show("", ((ServerError)errorMsg).getMessage(), "");
		}else {
			AlertHelper.show("", "", "");
		}
	}

	@Override
	public void onClick(View v) {
		if (confirmButton == v) {
			// The text is trimmed, so input made only of spaces counts as empty.
			String message = contentEt.getText().toString().trim();
			if (StringUtil.isEmpty(message)) {
				// The empty-input alert has no listener, so the screen stays open for more typing.
				AlertHelper.prepare(hostActivity, -1,null);
				AlertHelper.show("", "\u8bf7\u8f93\u5165\u60a8\u7684\u5b9d\u8d35\u610f\u89c1\uff01",	"");
			} else {
				LoadingDialog.show(hostActivity, -1);
				FeedbackRequest request = new FeedbackRequest(this);
				request.execute(message);
			}
		}
	}
}
