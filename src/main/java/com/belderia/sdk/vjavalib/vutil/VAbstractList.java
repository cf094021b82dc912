/*
 * Builds the search and bulk operations on the index primitives by walking the inner iterators,
 * which read through get and change through set, add and remove, so a read-only subclass needs
 * only get and size. Each iterator takes a snapshot of modCount when it is made, checks it before
 * each step and resyncs only after its own changes. This fail-fast check works only if subclasses
 * raise modCount on their structural changes.
 */
package com.belderia.sdk.vjavalib.vutil;

import java.lang.reflect.Array;

/**
 * Skeleton of an untyped list: a subclass gives get and size, and set, add(int, Object) and
 * remove(int) when it can change; everything else of VList is built on those. Structural changes
 * count in modCount, which iterators and sublists compare to fail fast.
 */
public abstract class VAbstractList implements VList {
    protected transient int modCount = 0;

    protected VAbstractList() {
    }

    public abstract Object get(int index);

    public abstract int size();

    public Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    public void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    public Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    public boolean add(Object o) {
        // Appends at size() and always returns true; throws UnsupportedOperationException unless
        // add(int, Object) is overridden.
        add(size(), o);
        return true;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    public int indexOf(Object o) {
        VListIterator it = listIterator();
        while (it.hasNext()) {
            if (same(o, it.next())) {
                // After next the cursor has moved past the match, so previousIndex is its index:
                // for [a, b], finding b leaves the cursor at 2 and returns 1.
                return it.previousIndex();
            }
        }
        return -1;
    }

    public int lastIndexOf(Object o) {
        VListIterator it = listIterator(size());
        while (it.hasPrevious()) {
            if (same(o, it.previous())) {
                return it.nextIndex();
            }
        }
        return -1;
    }

    public boolean remove(Object o) {
        VIterator it = iterator();
        while (it.hasNext()) {
            if (same(o, it.next())) {
                // Only the first match is removed, through the iterator, so this needs remove(int)
                // overridden.
                it.remove();
                return true;
            }
        }
        return false;
    }

    public boolean containsAll(VCollection c) {
        VIterator it = c.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    public boolean addAll(VCollection c) {
        return addAll(size(), c);
    }

    public boolean addAll(int index, VCollection c) {
        // Checked before iterating, so a bad index throws even when c is empty; an empty c returns
        // false.
        rangeCheckForAdd(index);
        boolean changed = false;
        VIterator it = c.iterator();
        while (it.hasNext()) {
            // Incrementing index keeps c's order: inserting [x, y] at 1 into [a, b] gives [a, x,
            // y, b].
            add(index++, it.next());
            changed = true;
        }
        return changed;
    }

    public boolean removeAll(VCollection c) {
        return removeIf(c, true);
    }

    public boolean retainAll(VCollection c) {
        return removeIf(c, false);
    }

    private boolean removeIf(VCollection c, boolean whenContained) {
        boolean changed = false;
        VIterator it = iterator();
        while (it.hasNext()) {
            // With whenContained true, elements found in c are removed; with false, only those
            // found in c are kept.
            if (c.contains(it.next()) == whenContained) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    public void clear() {
        removeRange(0, size());
    }

    /**
     * Removes the elements from fromIndex, inclusive, to toIndex, exclusive.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        // Each remove pulls the next element back under the cursor, so next then remove repeated
        // toIndex - fromIndex times clears the range: (1, 3) on [a, b, c, d] leaves [a, d].
        VListIterator it = listIterator(fromIndex);
        for (int i = fromIndex; i < toIndex; i++) {
            it.next();
            it.remove();
        }
    }

    public Object[] toArray() {
        // An empty Object[] is too small for a nonempty list, so a new Object[size] is made; for
        // an empty list the given empty array itself is returned.
        return toArray(new Object[0]);
    }

    /**
     * Fills the given array when it is large enough, with null after the last element when there
     * is room; otherwise a new array of the same component type.
     */
    public Object[] toArray(Object[] a) {
        int size = size();
        Object[] result = a.length >= size ? a
                : (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
        VIterator it = iterator();
        for (int i = 0; i < size; i++) {
            result[i] = it.next();
        }
        // Only the slot just after the last element is nulled: size 3 in an array of 5 sets index
        // 3 and leaves index 4 as it was.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    public VIterator iterator() {
        return new Itr();
    }

    public VListIterator listIterator() {
        return listIterator(0);
    }

    public VListIterator listIterator(int index) {
        rangeCheckForAdd(index);
        return new ListItr(index);
    }

    public VList subList(int fromIndex, int toIndex) {
        return this instanceof VRandomAccess ? new RandomAccessSubList(this, fromIndex, toIndex)
                : new SubList(this, fromIndex, toIndex);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VList)) {
            return false;
        }
        VListIterator a = listIterator();
        VListIterator b = ((VList) o).listIterator();
        while (a.hasNext() && b.hasNext()) {
            if (!same(a.next(), b.next())) {
                return false;
            }
        }
        // Equal only when both run out together, so a list that is a shorter prefix of the other
        // is not equal.
        return !(a.hasNext() || b.hasNext());
    }

    public int hashCode() {
        int hash = 1;
        VIterator it = iterator();
        while (it.hasNext()) {
            Object e = it.next();
            // Example: [null] hashes to 31, and a single element with hash 5 gives 31 + 5 = 36.
            hash = 31 * hash + (e == null ? 0 : e.hashCode());
        }
        return hash;
    }

    /**
     * Package-private so SubList can reuse it; it calls the overridable size(), so a sublist
     * checks against its own size.
     */
    void rangeCheckForAdd(int index) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
        }
    }

    private static boolean same(Object a, Object b) {
        // Null-safe equality that calls equals on the first argument.
        return a == null ? b == null : a.equals(b);
    }

    private class Itr implements VIterator {
        /** Index of the element that next returns. */
        int cursor;
        /** Index of the element last returned, or -1 once it is removed or none was. */
        int lastRet = -1;
        /**
         * The snapshot is taken when the iterator is made; any later structural change not made
         * through this iterator makes the next checked call throw.
         */
        int expectedModCount = modCount;

        public boolean hasNext() {
            return cursor != size();
        }

        public Object next() {
            checkForComodification();
            if (cursor >= size()) {
                throw new VNoSuchElementException();
            }
            lastRet = cursor;
            return get(cursor++);
        }

        public void remove() {
            if (lastRet < 0) {
                throw new IllegalStateException();
            }
            checkForComodification();
            VAbstractList.this.remove(lastRet);
            // After next, lastRet is cursor - 1 and the cursor steps back onto the shifted
            // element; after previous, lastRet equals cursor and the cursor stays put.
            if (lastRet < cursor) {
                cursor--;
            }
            // Clearing lastRet makes a second remove, or a set, before the next move throw
            // IllegalStateException.
            lastRet = -1;
            // Resyncing after its own removal keeps this iterator usable while other iterators
            // still fail fast.
            expectedModCount = modCount;
        }

        final void checkForComodification() {
            if (modCount != expectedModCount) {
                throw new VConcurrentModificationException();
            }
        }
    }

    private class ListItr extends Itr implements VListIterator {
        ListItr(int index) {
            cursor = index;
        }

        public boolean hasPrevious() {
            return cursor != 0;
        }

        public Object previous() {
            checkForComodification();
            if (cursor <= 0) {
                throw new VNoSuchElementException();
            }
            // Setting lastRet to the new cursor lets remove or set act on the element just
            // returned.
            lastRet = --cursor;
            return get(cursor);
        }

        public int nextIndex() {
            return cursor;
        }

        public int previousIndex() {
            return cursor - 1;
        }

        public void set(Object o) {
            if (lastRet < 0) {
                throw new IllegalStateException();
            }
            checkForComodification();
            // set is not structural, so the snapshot is left alone and lastRet stays valid for
            // repeated sets.
            VAbstractList.this.set(lastRet, o);
        }

        public void add(Object o) {
            checkForComodification();
            // Inserting at the cursor and stepping past it means next returns the element after
            // the new one and previous returns the new one.
            VAbstractList.this.add(cursor++, o);
            lastRet = -1;
            expectedModCount = modCount;
        }
    }
}
