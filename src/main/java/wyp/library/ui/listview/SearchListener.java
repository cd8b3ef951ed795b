/*
 * A single callback raised when a search list's search is triggered.
 */
package wyp.library.ui.listview;

/**
 * Told when the user asks a search list to search.
 */
public interface SearchListener {
  void onSearch();
}
