package com.belderia.sdk.vjavalib.vutil;

/**
 * Unchecked because it extends RuntimeException, so callers need no throws clause or catch.
 */
public class VNoSuchElementException extends RuntimeException {
    /**
     * Constructs a VNoSuchElementException with no detail message.
     */
    public VNoSuchElementException() {
    }

    /**
     * Constructs a VNoSuchElementException with the specified detail
     * message.
     *
     * @param s the detail message
     */
    public VNoSuchElementException(String s) {
        super(s);
    }
}
