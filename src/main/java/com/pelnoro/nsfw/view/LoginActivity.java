/*
 * Login screen: onClick checks the three fields in a fixed order and stops at the first problem,
 * marking that field with an error and focusing it. Only when all checks pass does it show the
 * loading dialog and run LoginRequest with this activity as listener. Success shows a toast and
 * closes; failure shows an alert whose result is routed back through onAlertResult. The keyboard's
 * done action on any field runs the same path as the login button. Every close goes through
 * finish, which adds the slide animation, and onResume refills tax ID and phone from the first
 * login history entry.
 */
package com.pelnoro.nsfw.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.ui.YwNavigationBar;
import com.pelnoro.nsfw.task.LoginRequest;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;

import wyp.library.task.ResultListener;
import wyp.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TaskListener, ResultListener {

	/**
	 * Set to the latest created instance in onCreate and never cleared here.
	 */
	public static LoginActivity instance;
	
	/**
	 * 纳税人识别号
	 */
	private EditText taxIdEdit;
	/**
	 * 密码
	 */
	private EditText passwordEdit;
	/**
	 * 手机号
	 */
	private EditText phoneEdit;
	/**
	 * 登陆按钮
	 */
	private Button loginButton;
	/**
	 * 立即注册按钮
	 */
	private Button registerButton;
	
	/**
	 * Request code for failure alerts. onAlertResult closes the screen only for this code with
	 * result 1.
	 */
	private final int requestCode = 1001;
	
	/**
	 * The message is wrapped in a font tag so the error text shows in that color; requestFocus
	 * moves the cursor to the field in error.
	 */
	private static void showError(EditText view, String errorMessage) {
		view.setError(Html.fromHtml("<font color=#808183>" + errorMessage + "</font>"));
		view.requestFocus();
	}

	@Override
	public final void onAlertResult(int requestCode, int result) {
		if (requestCode == this.requestCode && result == 1) {
			this.finish();
		}
	}
	
	@Override
	public final void onFailure(int requestCode, Object reason) {
		LoadingDialog.dismiss();
		
		// When the failure alert reports result 1 through onAlertResult, the login screen closes.
		AlertHelper.prepare(this, this.requestCode, this);
		
		if(reason instanceof ServerError) {
			AlertHelper.show("提示", ((ServerError) reason).getMessage(), "确定");
		} else {
			AlertHelper.show("提示", "发现一个异常", "确定");
		}
	}

	@Override
	public final void onSuccess(int requestCode, Object userData) {
		LoadingDialog.dismiss();
		Toast.makeText(this,"登陆成功", Toast.LENGTH_SHORT).show();
		this.finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.wyp_activity_slide_up_in,R.anim.wyp_activity_slide_down_out);
	}

	@Override
	public void onClick(View view) {

		if (this.loginButton == view) {
			boolean loginEnabled = true;
			
			// Values are trimmed, so input of only spaces counts as empty and the field is cleared
			// before the error shows.
			String taxID = this.taxIdEdit.getText().toString().trim();
			String mobile = this.phoneEdit.getText().toString().trim();
			String password = this.passwordEdit.getText().toString().trim();
			
			if(loginEnabled) {
				if(StringUtil.isEmpty(taxID)) {
					this.taxIdEdit.setText("");
					showError(this.taxIdEdit, "请输入企业税号");
					loginEnabled = false;
				}
			}
			
			if(loginEnabled) {
				if(StringUtil.isEmpty(mobile)) {
					this.phoneEdit.setText("");
					showError(this.phoneEdit, "请输入手机号");
					loginEnabled = false;
				}
			}
			
			if(loginEnabled) {
				if(StringUtil.isEmpty(password)) {
					this.passwordEdit.setText("");
					showError(this.passwordEdit, "密码不能为空");
					loginEnabled = false;
				}
			}
			
			if(loginEnabled) {
				// Tax ID must be 15 to 20 ASCII letters or digits: 14 characters fail, 18
				// characters pass.
				if(! taxID.matches("[a-z0-9A-Z]{15,20}")){
					showError(this.taxIdEdit, "企业税号格式不符合标准");
					loginEnabled = false;
				}
			}
			
			if(loginEnabled){
				// Phone must be exactly 11 digits starting with 1: a 1 followed by ten digits
				// passes, and ten digits in all fail.
				if(! mobile.matches("1{1}\\d{10}")){
					showError(this.phoneEdit, "手机号格式不正确");
					loginEnabled = false;
				}
			}
			
			if(loginEnabled) {
				LoadingDialog.show(this, -1);
				
				// The map re-reads and trims the fields, giving the same values checked above.
				Map map = new HashMap();
				map.put("nsrxxsbh", this.taxIdEdit.getText().toString().trim());
				map.put("phone", this.phoneEdit.getText().toString().trim());
				map.put("password", this.passwordEdit.getText().toString().trim());

				LoginRequest loginRequest = new LoginRequest(this);
				loginRequest.execute(map);
			}
			
		} else if (registerButton == view) {

			super.startActivity(new Intent(this, RegisterActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.login_activity);

		instance = this;
		
		YwNavigationBar navigationBar = (YwNavigationBar) super.findViewById(R.id.navigation_bar);
		
		navigationBar.titleView.setText(getString(R.string.app_name));
		navigationBar.backButton.setOnClickListener(new LoginCloseListener(this));

		this.taxIdEdit = (EditText) findViewById(R.id.nsrsbh_et);
		this.taxIdEdit.setOnEditorActionListener(this);

		this.phoneEdit = (EditText) findViewById(R.id.phone_et);
		this.phoneEdit.setOnEditorActionListener(this);

		this.passwordEdit = (EditText) findViewById(R.id.password_et);
		this.passwordEdit.setOnEditorActionListener(this);

		this.loginButton = (Button) findViewById(R.id.login_btn);
		this.loginButton.setOnClickListener(this);

		this.registerButton = (Button) findViewById(R.id.register_btn);
		this.registerButton.setOnClickListener(this);
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		
		// Only the done action submits; returning false leaves the event unconsumed so the default
		// editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			onClick(this.loginButton);
		}
		
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		ArrayList<String[]> loginUsers = BjApplication.instance.appConfig.getLoginHistory();
		
		// Guarded for null and empty history; each entry is read as tax ID at index 0 and phone at
		// index 1, and the password is not refilled.
		if(loginUsers != null && !loginUsers.isEmpty()) {
			String[] history = loginUsers.get(0);
			this.taxIdEdit.setText(history[0]);
			this.phoneEdit.setText(history[1]);
		}
	}
}
