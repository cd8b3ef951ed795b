/*
 * Lays queued grid cells out in rows of weighted columns inside a scroll view. Cells are queued
 * with addItem, then layoutItems turns the queue into horizontal rows in a vertical container,
 * draws dividers on each cell, gives cells without a listener the shared one, and empties the
 * queue. The container is created once and reused, so repeated calls append new rows under the
 * earlier ones, and it is added to the scroll view only while it has no parent.
 */
package wyp.library.ui.vc;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import wyp.library.util.DensityUtil;
import wyp.library.ui.view.GridCell;
import wyp.library.ui.view.ItemClickListener;

/**
 * 
 * 把单元按列权重排成行，加到ScrollView中
 */
public class RowLayoutBuilder {
	public static final String TAG = RowLayoutBuilder.class.getSimpleName();
	private ArrayList<GridCell> items = new ArrayList<GridCell>();
	public LinearLayout container;

	/**
	 * Divider colours and sizes are read during layoutItems, so changes must come before that
	 * call; sizes are in pixels.
	 */
	public int verticalDividerColor = Color.GRAY;
	public int horizontalDividerColor = Color.GRAY;
	public int verticalDividerWidth = 2;
	public int horizontalDividerHeight = 2;

	private ScrollView scrollView;

	public RowLayoutBuilder(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * 
	 * @param itemHeight
	 *            每行的高度
	 * @param itemClickListener
	 *            未设置监听的单元所用的监听
	 * @param columnWeights
	 *            每列占scrollview宽度的权重 默认为 {1,1}
	 */
	public final void layoutItems(int itemHeight, ItemClickListener itemClickListener,
			int... columnWeights) {

		// Null or empty weights fall back to two equal columns.
		if (columnWeights == null || columnWeights.length == 0) {
			columnWeights = new int[] { 1, 1 };
		}
		// Rows round up: 5 items over weights {1,2} give 5/2 = 2 with remainder 1, so 3 rows, the
		// last holding one cell and one placeholder.
		int rows = items.size() / (columnWeights.length);
		if (items.size() % (columnWeights.length) > 0) {
			rows++;
		}

		if (container == null) {
			// The local variable shadows the field until it is stored, after which later calls
			// reuse the field.
			LinearLayout container = new LinearLayout(scrollView.getContext());
			container.setLayoutParams(new LinearLayout.LayoutParams(
					DensityUtil.containerWidth, DensityUtil.containerHeight));
			container.setOrientation(LinearLayout.VERTICAL);
			container.setBackgroundColor(Color.TRANSPARENT);
			this.container = container;
		}

		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

		LinearLayout row;
		for (int i = 0; i < rows; i++) {
			row = new LinearLayout(scrollView.getContext());
			row.setLayoutParams(rowParams);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setBackgroundColor(Color.TRANSPARENT);
			row.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			for (int j = 0; j < columnWeights.length; j++) {

				int itemIndex = columnWeights.length * i + j;
				// Zero width with a weight splits the row by weight: {1,2} gives the columns one
				// third and two thirds of the row width.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT,
						columnWeights[j]);

				GridCell item;
				try {
					// An index past the last queued item throws and falls to the catch, which
					// fills the slot with a placeholder.
					item = items.get(itemIndex);
					item.setLayoutParams(layoutParams);

					// 每栏底部都有边框,除最后一栏之外,每栏右侧都有边框

					RelativeLayout.LayoutParams horizontalLineLP = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							horizontalDividerHeight);
					horizontalLineLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
							RelativeLayout.TRUE);
					View horizontalLine = new View(scrollView.getContext());
					horizontalLine.setLayoutParams(horizontalLineLP);
					horizontalLine.setBackgroundColor(horizontalDividerColor);
					item.addView(horizontalLine);

					// Only the last column skips the right-hand divider, so neighbouring cells are
					// split by a single line.
					if (j + 1 != columnWeights.length) { // 不是最后一栏，即绘制右边的边框

						RelativeLayout.LayoutParams verticalLineLP = new RelativeLayout.LayoutParams(
								verticalDividerWidth,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						verticalLineLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
								RelativeLayout.TRUE);
						View verticalLine = new View(scrollView.getContext());
						verticalLine.setLayoutParams(verticalLineLP);
						verticalLine.setBackgroundColor(verticalDividerColor);
						item.addView(verticalLine);
					}

					// 若之前未设置
					if (item.getItemClickListener() == null) {
						item.setItemClickListener(itemClickListener);
					}
					row.addView(item);
				} catch (IndexOutOfBoundsException e) {
					// 空位用透明的占位视图填充
					View placeholder = new View(scrollView.getContext());
					placeholder.setLayoutParams(layoutParams);
					placeholder.setBackgroundColor(Color.TRANSPARENT);
					row.addView(placeholder);
				}
			}

			container.addView(row);
		}
		// The items laid out now have their rows; a later call lays out only the items added since.
		items.clear();
		// A ScrollView takes only one child, so the container is added on the first call only.
		if (container.getParent() == null) {
			scrollView.addView(container); // 一次性加到ScrollView中
		}

	}

	public final void addItem(GridCell item) {
		items.add(item);
	}
}
