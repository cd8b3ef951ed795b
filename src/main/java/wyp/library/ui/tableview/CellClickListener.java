/*
 * Click listener made per cell by the table, keeping the owning table and that cell's row and
 * column.
 */
package wyp.library.ui.tableview;

import android.view.View;

final class CellClickListener implements View.OnClickListener {

	final WypTableView table;
	private final CellPosition position;

	CellClickListener(WypTableView table, CellPosition position) {
		super();
		this.table = table;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	}
}
