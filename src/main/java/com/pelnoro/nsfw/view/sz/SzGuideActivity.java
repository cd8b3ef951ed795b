/*
 * Supplies the feature-guide pages to the YwGuideActivity base. Each drawable in guideImages
 * becomes one full-screen black page with its image centred and scaled to fit. The last page also
 * gets a start button, and tapping it finishes the activity through onClick. onResume hides the
 * navigation bar's back button before the base resume runs.
 */
package com.pelnoro.nsfw.view.sz;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.view.YwGuideActivity;

import java.util.ArrayList;

import wyp.library.util.DensityUtil;

public class SzGuideActivity extends YwGuideActivity implements View.OnClickListener {

	/**
	 * Pages follow this order, and whichever entry is last gets the start button.
	 */
	private static int[] guideImages = new int[]{
	R.drawable.guide_1,
			R.drawable.guide_2,
			R.drawable.guide_3,
			R.drawable.guide_4
	};

	@Override
	protected final ArrayList createPages() {
		final ArrayList views = new ArrayList<View>();
		// An empty array would yield no pages and therefore no start button.
		for (int i = 0; i < guideImages.length; i++) {
			int iconId = guideImages[i];

			RelativeLayout content = new RelativeLayout(this);
			content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			content.setBackgroundColor(Color.BLACK);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setImageBitmap(loadBitmap(iconId));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			content.addView(imageView);

			// 最后一页显示"开始体验"按钮
			if (i == guideImages.length - 1) {
				// The button is 250 dp wide, centred horizontally and pinned to the parent's
				// bottom edge.
				params = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this, 250f),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				// This margin is raw pixels, not dp, so the visible gap shrinks on denser screens:
				// 125 px is about 42 dp at 3x density.
				params.bottomMargin = 125;
				// Only the last page's button is kept, and it is the one onClick compares against.
				startButton = new Button(this);
				startButton.setLayoutParams(params);
				startButton.setBackgroundResource(R.drawable.yw_red_btn);
				startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				startButton.setText("开始体验");
				startButton.setGravity(Gravity.CENTER);
				startButton.setTextColor(Color.WHITE);
				startButton.setOnClickListener(this);

				content.addView(startButton);
			}

			views.add(content);
		}

		return views;
	}

	private Button startButton;

	@Override
	public void onClick(View v) {
		// This is a reference comparison, so clicks from any other view are ignored.
		if (startButton == v) {
			super.finish();
		}
	}
	
	@Override
	protected void onResume() {
		try{
			// Any exception from hiding the back button is swallowed, so super.onResume always
			// runs.
			navBar.backButton.setVisibility(View.GONE);
		}catch(Exception e){}
		super.onResume();
	}
}
