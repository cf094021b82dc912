package com.belderia.sdk.vjavalib.vutil;

/**
 * Unchecked because it extends RuntimeException, so list and iterator methods can throw it without
 * declaring it.
 */
public class VConcurrentModificationException extends RuntimeException {
    /**
     * Constructs a VConcurrentModificationException with no detail message.
     */
    public VConcurrentModificationException() {
    }

    /**
     * Constructs a VConcurrentModificationException with the specified
     * detail message.
     *
     * @param s the detail message.
     */
    public VConcurrentModificationException(String s) {
        super(s);
    }
}
