/*
 * Declares the basic contract for a group of objects: size and membership queries, iteration,
 * array copies, single and bulk add and remove, and equality.
 */
package com.belderia.sdk.vjavalib.vutil;

public interface VCollection {
    int size();

    boolean isEmpty();

    boolean contains(Object o);

    VIterator iterator();

    Object[] toArray();

    Object[] toArray(Object[] objects);

    boolean add(Object o);

    boolean remove(Object o);

    boolean containsAll(VCollection vCollection);

    boolean addAll(VCollection vCollection);

    boolean removeAll(VCollection vCollection);

    boolean retainAll(VCollection vCollection);

    void clear();

    boolean equals(Object o);

    int hashCode();
}
