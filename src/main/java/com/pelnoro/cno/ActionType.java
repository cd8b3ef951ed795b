/*
 * Kinds of action a ContentAction can carry; TYPE_NONE is the default.
 */
package com.pelnoro.cno;

public enum ActionType {
    TYPE_NONE,
    TYPE_TITLE,
    TYPE_URL,
    TYPE_PHONE,
    TYPE_MAP,
}
