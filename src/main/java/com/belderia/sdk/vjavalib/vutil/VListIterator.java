/*
 * Extends VIterator to move both ways, report neighbouring indexes, and replace or insert
 * elements.
 */
package com.belderia.sdk.vjavalib.vutil;

public interface VListIterator extends VIterator {
    boolean hasNext();

    Object next();

    boolean hasPrevious();

    Object previous();

    int nextIndex();

    int previousIndex();

    void remove();

    void set(Object o);

    void add(Object o);
}
