package wyp.library.ui.tableview;

/**
 * 由您去定义接口的具体内容。
 * 
 * 这里仅是标识
 * 
 */
public interface TableListener {

}
