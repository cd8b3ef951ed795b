/*
 * Vertical scrolling table whose single child is a vertical linear container rebuilt from an
 * adapter. Rows are built once during construction, when the adapter field is still unset so the
 * container stays empty, and again each time the view is attached to a window. For each row an
 * optional decorator header is added, then each cell from the adapter followed by a separator, all
 * stacked in that same vertical container.
 */
package wyp.library.ui.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import wyp.library.BackgroundResources;
import wyp.library.util.DensityUtil;

/** 
 * 数据供应由TableAdapter负责
 * 
 * 
 */
public class WypTableView extends ScrollView {

	public WypTableView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initialize(context);
	}

	public WypTableView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initialize(context);
	}

	// ——————————————————————————————————————————————
	// setter
	public TableListener clickListener;
	public TableDecorator decorator;

	public TableAdapter adapter;

	// ——————————————————————————————————————————————
	private LinearLayout rowContainer;

	private void initialize(Context context) {
		this.setBackgroundColor(Color.TRANSPARENT);

		// 中间容器内容
		rowContainer = new LinearLayout(context);
		rowContainer.setLayoutParams(new FrameLayout.LayoutParams(
				DensityUtil.containerWidth, DensityUtil.containerHeight));
		rowContainer.setOrientation(LinearLayout.VERTICAL);

		// A scroll view accepts one direct child, so all rows go inside this container.
		super.addView(rowContainer); // 第一层唯一的子Container
		populateRows(context);
	}

	/**
	 * The adapter, listener and decorator are assigned after construction, so the rows are built
	 * again when the table is attached to a window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		populateRows(getContext());
	}

	private void populateRows(Context context) {
		// Clearing first keeps a second attach from duplicating rows.
		rowContainer.removeAllViews();
		if (adapter == null)
			return;
		int rowCount = adapter.getRowCount(); // 需要表现的内容的行数

		for (int row = 0; row < rowCount; row++) {

			if (decorator != null) {
				View view = decorator.getRowHeader(); // 修饰符，行首
				if (view != null) {
					rowContainer.addView(view);
				}
			}

			// The column count is asked again for every row.
			int columnCount = adapter.getColumnCount();
			for (int column = 0; column < columnCount; column++) {
				CellPosition position = new CellPosition(row, column);
				// 处理一个单元, 添加到容器
				View cell = adapter.getCellView();
				rowContainer.addView(cell);

				if (clickListener != null) {
					cell.setOnClickListener(new CellClickListener(this,
							position));
				}

				if (decorator != null) {
					cell.setOnTouchListener(new CellTouchListener(this,
							position));
				}

				// cell后紧跟
				if (decorator != null) {
					// 修饰符，cell间
					View separator = decorator.getSeparator();
					// When the decorator gives no separator, a 1-pixel-high divider spanning the
					// container width is made instead.
					if (separator == null) { // 默认分隔线
						separator = new View(context);
						separator.setLayoutParams(new FrameLayout.LayoutParams(
								DensityUtil.containerWidth, 1));
						separator.setBackgroundResource(BackgroundResources.tableDivider);
					}
					rowContainer.addView(separator);
				}
			}
		}
	}
}
