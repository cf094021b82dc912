/*
 * Maps each index to index + offset in the backing list and keeps its own size, because the
 * backing list's size counts elements outside the window. After each change made through the view,
 * changed() copies the backing list's modCount into expectedModCount, so the view's own edits
 * never trip the check.
 */
package com.belderia.sdk.vjavalib.vutil;

/**
 * A view of list from fromIndex, inclusive, to toIndex, exclusive. Reads and writes go through to
 * list; a structural change made to list other than through this view makes the view throw
 * VConcurrentModificationException.
 */
class SubList extends VAbstractList {
    private final VAbstractList list;
    private final int offset;
    private int size;
    private int expectedModCount;

    SubList(VAbstractList list, int fromIndex, int toIndex) {
        // Example: on a backing list of size 5, (2, 5) gives a view of size 3, while (3, 2) or (0,
        // 6) throws.
        if (fromIndex < 0 || toIndex > list.size() || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex);
        }
        this.list = list;
        offset = fromIndex;
        size = toIndex - fromIndex;
        expectedModCount = list.modCount;
    }

    public Object set(int index, Object element) {
        // rangeCheck calls size(), which runs the comodification check, so every read or write
        // fails fast first.
        rangeCheck(index);
        return list.set(index + offset, element);
    }

    public Object get(int index) {
        rangeCheck(index);
        return list.get(index + offset);
    }

    public int size() {
        checkForComodification();
        return size;
    }

    public void add(int index, Object element) {
        rangeCheckForAdd(index);
        list.add(index + offset, element);
        changed(1);
    }

    public Object remove(int index) {
        rangeCheck(index);
        Object result = list.remove(index + offset);
        changed(-1);
        return result;
    }

    protected void removeRange(int fromIndex, int toIndex) {
        checkForComodification();
        list.removeRange(fromIndex + offset, toIndex + offset);
        // The delta is negative: removeRange(1, 3) shrinks size by 2.
        changed(fromIndex - toIndex);
    }

    private void changed(int delta) {
        expectedModCount = list.modCount;
        size += delta;
        // Raising this view's own modCount lets iterators over the view notice the change.
        modCount++;
    }

    private void rangeCheck(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
    }

    private void checkForComodification() {
        if (list.modCount != expectedModCount) {
            throw new VConcurrentModificationException();
        }
    }
}
