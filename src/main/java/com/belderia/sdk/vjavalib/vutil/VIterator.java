/*
 * Declares stepping through elements one at a time, plus a remove operation.
 */
package com.belderia.sdk.vjavalib.vutil;

public interface VIterator {
    boolean hasNext();

    Object next();

    void remove();
}
