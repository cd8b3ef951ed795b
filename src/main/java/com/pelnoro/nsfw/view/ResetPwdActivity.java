/*
 * Takes the old password and a new one typed twice, checks them on the device and submits the old
 * and new values through ChangePasswordRequest. On success the stored login is cleared and an
 * alert tagged 1003 is shown. A ChangePasswordError gets an alert tagged 1002, and any other error
 * gets an alert with no listener. Answering a 1002 or 1003 alert opens login, finishes
 * MySelfActivity.instance and closes this screen, so both outcomes send the user back to sign in.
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
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.ui.YwNavigationBar;
import com.pelnoro.nsfw.task.ChangePasswordRequest;
import com.pelnoro.nsfwlib.NsfwApplication;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.error.ChangePasswordError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;
import wyp.library.task.ResultListener;
import wyp.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click, editor, alert and request-result listener.
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        TaskListener, ResultListener {

    // 输入框
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    // 确定
    private Button confirmButton;

    // 自定义错误显示
    private static void showError(EditText editText, String text) {
        editText.setError(Html.fromHtml("<font color=#808183>" + text + "</font>"));
        editText.requestFocus();
    }

    // 警告框回调
    @Override
    public final void onAlertResult(int requestCode, int button) {
        // Alerts prepared with -1 have a null listener and never reach this method. Only 1002 and
        // 1003 arrive here.
        if(1003 == requestCode || 1002 == requestCode) {
            AbsMainFragment.startLogin(this);
            // Each finish is wrapped on its own, so a failure in the first, such as
            // MySelfActivity.instance being null, still lets this screen finish.
            try {MySelfActivity.instance.finish();} catch (Exception e) {}
            try {super.finish();} catch (Exception e) {}
        }
    }

    // 加载回调函数
    @Override
    public final void onFailure(int requestCode, Object error) {
        LoadingDialog.dismiss();
        if(error instanceof ChangePasswordError) {
            AlertHelper.prepare(this, 1002, this);
            AlertHelper.show("提示", ((ChangePasswordError) error).getMessage(), "确定");
        } else if(error instanceof ServerError) {
            // With no listener, closing this alert does nothing more and the form stays open for
            // another try.
            AlertHelper.prepare(this, -1, null);
            AlertHelper.show("提示", ((ServerError) error).getMessage(), "确定");
        } else {
            AlertHelper.prepare(this, -1, null);
            AlertHelper.show("提示", "发现一个异常", "确定");
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismiss();
        // The login is cleared before the alert appears, so it is gone even if the alert is never
        // answered.
        NsfwApplication.instance.appConfig.clearLogin();
        AlertHelper.prepare(this, 1003, this);
        AlertHelper.show("成功", "密码重置成功，请重新登陆", "确定");
    }

    // 单击事件
    @Override
    public void onClick(View v) {
        if(this.confirmButton == v) {
            boolean isAllow = false;
            String oldPassword = this.oldPasswordEdit.getText().toString().trim();
            String newPassword = this.newPasswordEdit.getText().toString().trim();
            String confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
            // The empty checks run first and in field order. Clearing the text removes input that
            // held only spaces, because the values were trimmed.
            if(StringUtil.isEmpty(oldPassword)) {
                this.oldPasswordEdit.setText("");
                ResetPwdActivity.showError(this.oldPasswordEdit, "请输入原密码");
            } else if(StringUtil.isEmpty(newPassword)) {
                this.newPasswordEdit.setText("");
                ResetPwdActivity.showError(this.newPasswordEdit, "请输入新密码");
            } else if(StringUtil.isEmpty(confirmPassword)) {
                this.confirmPasswordEdit.setText("");
                ResetPwdActivity.showError(this.confirmPasswordEdit, "请再次输入新密码");
            } else if(newPassword.length() < 6) {
                this.newPasswordEdit.setText("");
                ResetPwdActivity.showError(this.newPasswordEdit, "新密码长度不得少于6位");
            } else if(!newPassword.equals(confirmPassword)) {
                this.newPasswordEdit.setText("");
                this.confirmPasswordEdit.setText("");
                ResetPwdActivity.showError(this.newPasswordEdit, "两次输入的密码不同");
            } else if(oldPassword.equals(newPassword)) {
                this.newPasswordEdit.setText("");
                this.confirmPasswordEdit.setText("");
                ResetPwdActivity.showError(this.newPasswordEdit, "新密码与原密码不能相同");
            } else {
                isAllow = true;
            }
            if(isAllow) {
                // The confirmation value is not sent; only oldpwd and newpwd go to
                // ChangePasswordRequest.
                Map<String, Object> prmMap = new HashMap<String, Object>();
                prmMap.put("oldpwd",  this.oldPasswordEdit.getText().toString().trim());
                prmMap.put("newpwd",  this.newPasswordEdit.getText().toString().trim());
                LoadingDialog.show(this, -1);
                new ChangePasswordRequest(this).execute(prmMap);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.reset_pwd_activity);
        YwNavigationBar navBar = (YwNavigationBar) super.findViewById(R.id.navigation_bar);
        navBar.titleView.setText("密码重置");
        navBar.backButton.setOnClickListener(new ResetPwdCloseListener(this));
        this.oldPasswordEdit = (EditText) super.findViewById(R.id.old_mm_et);
        this.oldPasswordEdit.setOnEditorActionListener(this);
        this.newPasswordEdit = (EditText) super.findViewById(R.id.new_mm_et);
        this.newPasswordEdit.setOnEditorActionListener(this);
        this.confirmPasswordEdit = (EditText) super.findViewById(R.id.again_new_mm_et);
        this.confirmPasswordEdit.setOnEditorActionListener(this);
        this.confirmButton = (Button) super.findViewById(R.id.confirm_button);
        this.confirmButton.setOnClickListener(this);
    }

    // 软键盘点击事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on any of the three fields submits the form. Returning false leaves the action
        // unconsumed.
        if(EditorInfo.IME_ACTION_DONE == actionId) {
            this.onClick(this.confirmButton);
        }
        return false;
    }
}
