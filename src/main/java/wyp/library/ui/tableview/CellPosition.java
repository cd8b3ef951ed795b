/*
 * Mutable row and column of one table cell, zero-based as the table numbers them.
 */
package wyp.library.ui.tableview;

public final class CellPosition {
	public int row;
	public int column;

	public CellPosition(int row, int column) {
		this.row = row;
		this.column = column;
	}
}
