/*
 * Guide screen shown before the main screen: createPages builds one full-screen black page per
 * image in guideImages, and only the last page gets a start button. Tapping that button stores
 * isFirstLaunch as false in the application preferences, then opens MainActivity and finishes.
 * Back does not leave directly; it shows a confirm alert with request code 90013, and
 * onAlertResult finishes and ends the process only when that alert returns result 1. onResume
 * hides the base layout's page indicator.
 */
package com.pelnoro.nsfw.view;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.view.YwGuideActivity;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.TaskListener;

import wyp.library.util.DensityUtil;

import java.util.ArrayList;

public class GuideActivity extends YwGuideActivity implements View.OnClickListener,TaskListener {
	
	/**
	 * The page count follows this array's length: four images give four pages, and the button goes
	 * on index 3.
	 */
	private static int[] guideImages = { R.drawable.guide_1,
								         R.drawable.guide_2,
								         R.drawable.guide_3,
								         R.drawable.guide_4 };
	/**
	 * 开始体验按钮（最后一页）
	 */
	private Button startButton;

	@Override
	protected final ArrayList createPages() {
		
		ArrayList items = new ArrayList();
		
		// 创建每个页面
		for(int i=0;i<guideImages.length;i++) {
			
			int imageResID = guideImages[i];
			
			RelativeLayout container = new RelativeLayout(this);
			container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			container.setBackgroundColor(Color.BLACK);
			
			// 引导图
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			imgParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			
			ImageView guideImage = new ImageView(this);
			guideImage.setLayoutParams(imgParams);
			guideImage.setImageBitmap(loadBitmap(imageResID));
			guideImage.setScaleType(ScaleType.FIT_CENTER);
			container.addView(guideImage);
			
			// Compared with length - 1 so the button lands on the last page whatever the array
			// size; startButton keeps only that one button, which onClick matches by identity.
			if(i == guideImages.length-1) {
				
				// 开始体验
				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this, 250),RelativeLayout.LayoutParams.WRAP_CONTENT);
				buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
				buttonParams.bottomMargin = 125;
				
				startButton = new Button(this);
				startButton.setLayoutParams(buttonParams);
				startButton.setBackgroundResource(R.drawable.yw_red_btn);
				startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				startButton.setText("开始体验");
				startButton.setGravity(Gravity.CENTER);
				startButton.setTextColor(Color.WHITE);
				startButton.setOnClickListener(this);
				container.addView(startButton);
			}
			
			items.add(container);
		}
		
		return items;
	}

	@Override
	public void onClick(View view) {

		if(this.startButton == view) {
			
			//保存已经进入过应用的事实
			Editor editor = BjApplication.instance.prefs.edit();
			editor.putBoolean("isFirstLaunch", false);
			// commit writes synchronously, so the flag is stored before MainActivity starts.
			editor.commit();
			
			super.startActivity(new Intent(this, MainActivity.class));
			super.finish();
		}
	}

	@Override
	public final void onAlertResult(int requestCode, int result) {
		if (requestCode == 90013 && result == 1) {
			super.finish();
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for back so the key is consumed and the alert decides; other keys go to the
		// base class.
		boolean value = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			AlertHelper.prepare(this, 90013,this);
			AlertHelper.showConfirm("操作确认", "确定要关闭程序", "取消", "确定");
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	@Override
	protected void onResume() {
		try {
			guideLayout.indicator.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		super.onResume();
	}
}
