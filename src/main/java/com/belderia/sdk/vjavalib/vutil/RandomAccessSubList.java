/*
 * A sublist that carries the VRandomAccess marker, including on nested sublists.
 */
package com.belderia.sdk.vjavalib.vutil;

class RandomAccessSubList extends SubList implements VRandomAccess {

    RandomAccessSubList(VAbstractList list, int fromIndex, int toIndex) {
        super(list, fromIndex, toIndex);
    }

    /**
     * Builds the new view over this one, so the marker is kept.
     */
    public VList subList(int fromIndex, int toIndex) {
        return new RandomAccessSubList(this, fromIndex, toIndex);
    }
}
