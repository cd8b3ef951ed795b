/*
 * Supplies a header view before each row and a separator after each cell.
 */
package wyp.library.ui.tableview;

import android.view.View;

public interface TableDecorator {
	public View getRowHeader();

	public View getSeparator();

}
