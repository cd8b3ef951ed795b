/*
 * A callback that receives the clicked GridCell itself rather than a position.
 */
package wyp.library.ui.view;

/**
 * Told when a grid cell is clicked.
 */
public interface ItemClickListener {
  void onItemClick(GridCell cell);
}
