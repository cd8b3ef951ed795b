package com.pelnoro.cno;

/**
 * The no-arg form holds two null values. The varargs form keeps whatever array it is given.
 */
public final class ContentAction {
    public ActionType type=ActionType.TYPE_NONE;
    public String[] values=new String[2];
    public ContentAction() {
    }
    public ContentAction(ActionType type, String... values) {
        this.type = type;
        this.values = values;
    }
}
