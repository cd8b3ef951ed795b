/*
 * Builds the guide screen entirely in code. A vertical root holds the navigation bar on top,
 * titled with the activity title, and a GuideLayout below it filled by createPages(). The back
 * button finishes the activity.
 */
package com.pelnoro.nsfwlib.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnoro.ui.YwNavigationBar;

import java.util.ArrayList;

/**
 * A screen of swipeable guide pages under a navigation bar. Subclasses supply the pages.
 */
public abstract class YwGuideActivity extends Activity {

	protected YwNavigationBar navBar;

	protected GuideLayout guideLayout;

	/**
	 * @return the page Views, in order
	 */
	protected abstract ArrayList createPages();

	/**
	 * Decodes a drawable resource into a bitmap for a page.
	 */
	protected Bitmap loadBitmap(int drawableId) {
		// BitmapFactory returns null when the resource cannot be decoded as an image.
		return BitmapFactory.decodeResource(getResources(), drawableId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		navBar = new YwNavigationBar(this);
		navBar.titleView.setText(getTitle());
		navBar.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(navBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The pager takes the height left under the navigation bar.
		guideLayout = new GuideLayout(this, createPages());
		root.addView(guideLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		// setContentView runs last, after createPages(), so createPages() must build its page
		// Views itself rather than look them up in the content view.
		setContentView(root);
	}
}
