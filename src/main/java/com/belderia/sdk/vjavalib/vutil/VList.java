package com.belderia.sdk.vjavalib.vutil;

/**
 * Redeclares every VCollection method unchanged, then adds index-based access, list iterators and
 * sublist views; elements stay untyped Object throughout.
 */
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

    boolean addAll(int i, VCollection vCollection);

    boolean removeAll(VCollection vCollection);

    boolean retainAll(VCollection vCollection);

    void clear();

    boolean equals(Object o);

    int hashCode();

    Object get(int i);

    Object set(int i, Object o);

    void add(int i, Object o);

    Object remove(int i);

    int indexOf(Object o);

    int lastIndexOf(Object o);

    VListIterator listIterator();

    VListIterator listIterator(int i);

    VList subList(int i, int i1);
}
