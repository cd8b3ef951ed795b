/*
 * Lays out the page Views in a full-size ViewPager and overlays a centred row of equal dots near
 * the bottom. The layout listens to its own pager: each onPageSelected recolours the dots, the
 * selected one white and the others grey. The number of dots is fixed at construction from
 * pages.size().
 */
package com.pelnoro.nsfwlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import wyp.library.util.DensityUtil;

/**
 * The body of a guide screen: the pages in a ViewPager and, over their bottom edge, a row of dots
 * with the current page's dot highlighted.
 */
public class GuideLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private final ViewPager pager;

	/**
	 * The row of dots, one per page.
	 */
	public final View indicator;

	private final ArrayList pages;

	private final LinearLayout dots;

	/**
	 * @param pages the page Views, in order
	 */
	public GuideLayout(Context context, ArrayList pages) {
		super(context);
		this.pages = pages;

		pager = new ViewPager(context);
		pager.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagesAdapter());
		// setOnPageChangeListener keeps only one listener, so setting another one on pager would
		// stop the dots from following the pages.
		pager.setOnPageChangeListener(this);
		addView(pager);

		int dotSize = DensityUtil.dipToPx(context, 8);
		dots = new LinearLayout(context);
		dots.setOrientation(LinearLayout.HORIZONTAL);
		dots.setGravity(Gravity.CENTER);
		for (int i = 0; i < pages.size(); i++) {
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
			// Half a dot on each side, so neighbouring dots are one dot size apart: 8 dp at the
			// size used here.
			dotParams.leftMargin = dotSize / 2;
			dotParams.rightMargin = dotSize / 2;
			View dot = new View(context);
			dot.setLayoutParams(dotParams);
			dots.addView(dot);
		}
		RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dotsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Twice the dot size, 16 dp, above the bottom edge.
		dotsParams.bottomMargin = dotSize * 2;
		dots.setLayoutParams(dotsParams);
		addView(dots);
		indicator = dots;

		// Page 0 is the pager's first page and is lit here directly, since no page change has
		// happened yet. With no pages the loop does nothing.
		showPage(0);
	}

	/**
	 * Highlights the dot of the given page.
	 */
	private void showPage(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.GRAY);
			// Each dot gets a new drawable on every call, so every dot keeps its own colour.
			dots.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	@Override
	public void onPageSelected(int position) {
		showPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Shows the page Views as they are.
	 */
	private final class PagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = (View) pages.get(position);
			// The page View itself serves as the key. It must not have another parent, or addView
			// throws.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
