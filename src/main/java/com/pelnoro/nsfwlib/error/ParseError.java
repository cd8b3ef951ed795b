package com.pelnoro.nsfwlib.error;

/**
 * A server response that cannot be read; the screens show it as a general exception.
 */
public final class ParseError extends Exception {

}
