/*
 * Touch listener set on each cell when the table has a decorator; it consumes only actions other
 * than down, move, up and cancel.
 */
package wyp.library.ui.tableview;

import android.view.MotionEvent;
import android.view.View;

final class CellTouchListener implements View.OnTouchListener {

	final WypTableView table;
	private final CellPosition position;

	CellTouchListener(WypTableView table, CellPosition position) {
		this.table = table;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			// False leaves the event unconsumed, so the cell's own touch and click handling still
			// runs.
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			return false;
		}
		// 其他动作由此处消费
		return true;
	}
}
