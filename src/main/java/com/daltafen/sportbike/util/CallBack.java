package com.daltafen.sportbike.util;

/**
 * A result handed back to the caller; what the arguments are depends on the caller.
 */
public interface CallBack {
    void toDo(Object... objects);
}
