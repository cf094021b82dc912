/*
 * Extends VCollection with index-based operations: positional get, set, insert and remove,
 * searching from either end, two-way iterators and sublists.
 */
package com.belderia.sdk.vjavalib.vutil;

public interface VList extends VCollection {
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

    /**
     * Unlike the inherited addAll, this one takes the position to insert at.
     */
    boolean addAll(int index, VCollection vCollection);

    boolean removeAll(VCollection vCollection);

    boolean retainAll(VCollection vCollection);

    void clear();

    boolean equals(Object o);

    int hashCode();

    Object get(int index);

    Object set(int index, Object o);

    void add(int index, Object o);

    /**
     * Overloads remove(Object); passing a primitive int selects this by-index form instead.
     */
    Object remove(int index);

    int indexOf(Object o);

    int lastIndexOf(Object o);

    VListIterator listIterator();

    VListIterator listIterator(int index);

    /**
     * RandomAccessSubList implements this by returning another RandomAccessSubList.
     */
    VList subList(int fromIndex, int toIndex);
}
