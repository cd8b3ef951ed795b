/*
 * Supplies how many rows and columns to build and a fresh view for each cell.
 */
package wyp.library.ui.tableview;

import android.view.View;

/**
 * 数据供应者
 * 
 */
public interface TableAdapter {

	int getRowCount();

	View getCellView();

	int getColumnCount();
}
