/*
 * Collects a tax number, a name and a phone number, validates them on the device and sends them
 * through RegisterRequest. The confirm button and the keyboard Done action both go through
 * onClick. Validation stops at the first failing check and marks only that field. A loading dialog
 * covers the request, and onSuccess and onFailure dismiss it before showing an alert. Only the
 * success alert, tagged 2001, finishes the activity when it is answered.
 */
package com.pelnoro.nsfw.view;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.ui.YwNavigationBar;
import com.pelnoro.nsfw.task.RegisterRequest;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;
import wyp.library.task.ResultListener;
import wyp.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click, editor, alert and request-result listener, so every callback of this
 * screen lands in this class.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        TaskListener, ResultListener {

    // 纳税人信息识别号
    private EditText taxNumberEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    // 确定
    private Button confirmButton;

    // 自定义错误显示
    private static void showError(EditText editText, String text) {
        // Html.fromHtml turns the font tag into styled text so the error appears in grey.
        // Requesting focus moves the user to the field that failed.
        editText.setError(Html.fromHtml("<font color=#808183>" + text + "</font>"));
        editText.requestFocus();
    }

    // 警告框回调
    @Override
    public final void onAlertResult(int requestCode, int button) {
        // Only the success alert is opened with request code 2001, so a failure leaves the screen
        // open for another try.
        if(2001 == requestCode) {
            super.finish();
        }
    }

    // 加载回调函数
    @Override
    public final void onFailure(int requestCode, Object error) {
        LoadingDialog.dismiss();
        // Request code -1 is not handled in onAlertResult, so closing this alert keeps the screen
        // open.
        AlertHelper.prepare(this, -1, this);
        if(error instanceof ServerError) {
            AlertHelper.show("提示", ((ServerError) error).getMessage(), "确定");
        } else {
            AlertHelper.show("提示", "发现一个异常", "确定");
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismiss();
        AlertHelper.prepare(this, 2001, this);
        // The server result is shown through toString(). Tag 2001 makes answering this alert close
        // the screen.
        AlertHelper.show("成功", result.toString(), "确定");
    }

    // 单击事件
    @Override
    public void onClick(View v) {
        if(this.confirmButton == v) {
            boolean isAllow = false;
            String taxNumber = this.taxNumberEdit.getText().toString().trim();
            String name = this.nameEdit.getText().toString().trim();
            String phone = this.phoneEdit.getText().toString().trim();
            // The empty checks run first and in field order. Clearing the text removes input that
            // held only spaces, because the values were trimmed before the check.
            if(StringUtil.isEmpty(taxNumber)) {
                this.taxNumberEdit.setText("");
                RegisterActivity.showError(this.taxNumberEdit, "请输入企业税号");
            } else if(StringUtil.isEmpty(name)) {
                this.nameEdit.setText("");
                RegisterActivity.showError(this.nameEdit, "请输入您的姓名");
            } else if(StringUtil.isEmpty(phone)) {
                this.phoneEdit.setText("");
                RegisterActivity.showError(this.phoneEdit, "请输入手机号");
            } else if(!taxNumber.matches("[a-z0-9A-Z]{15,20}")) {
                RegisterActivity.showError(this.taxNumberEdit, "企业税号格式不正确");
            } else if(!phone.matches("1{1}\\d{10}")) {
                RegisterActivity.showError(this.phoneEdit, "手机号格式不正确");
            } else {
                isAllow = true;
            }
            if(isAllow) {
                // Shown before the request starts; onSuccess or onFailure dismisses it.
                LoadingDialog.show(this, -1);
                Map<String, Object> prmMap = new HashMap<String, Object>();
                // The map rereads and trims the fields instead of reusing the checked locals.
                // These keys are what RegisterRequest receives.
                prmMap.put("nsrxxsbh", this.taxNumberEdit.getText().toString().trim());
                prmMap.put("name", this.nameEdit.getText().toString().trim());
                prmMap.put("phone", this.phoneEdit.getText().toString().trim());
                new RegisterRequest(this).execute(prmMap);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Looks up the views and registers the listeners. onClick and onEditorAction depend on
        // these fields being set here.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.register_activity);
        YwNavigationBar navBar = (YwNavigationBar) super.findViewById(R.id.navigation_bar);
        navBar.titleView.setText("新用户注册");
        navBar.backButton.setOnClickListener(new RegisterCloseListener(this));
        this.taxNumberEdit = (EditText) super.findViewById(R.id.nsrsbh_et);
        this.taxNumberEdit.setOnEditorActionListener(this);
        this.nameEdit = (EditText) super.findViewById(R.id.xm_et);
        this.nameEdit.setOnEditorActionListener(this);
        this.phoneEdit = (EditText) super.findViewById(R.id.phone_et);
        this.phoneEdit.setOnEditorActionListener(this);
        this.confirmButton = (Button) super.findViewById(R.id.confirm_button);
        this.confirmButton.setOnClickListener(this);
    }

    // 软键盘点击事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on any of the three fields submits the whole form. Returning false leaves the
        // action unconsumed, so the default editor handling still runs.
        if(EditorInfo.IME_ACTION_DONE == actionId) {
            this.onClick(this.confirmButton);
        }
        return false;
    }
}
