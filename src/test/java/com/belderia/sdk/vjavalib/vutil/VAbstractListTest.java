/*
 * Exercises what VAbstractList builds on top of get and size: iterators, list iterators, search,
 * bulk changes, toArray, equality, hashing, sub-list views and fail-fast checks. ArrayVList backs
 * it with an ArrayList and raises modCount on every add and remove, which lets iterators and
 * sub-lists notice changes made around them. RandomArrayVList adds only the VRandomAccess marker,
 * which decides the class that subList returns. The anonymous list shows what a subclass gets when
 * it overrides no changing method.
 */
package com.belderia.sdk.vjavalib.vutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VAbstractListTest {
    /** A caller's list: array-backed, changeable, counting structural changes in modCount. */
    static class ArrayVList extends VAbstractList {
        private final List<Object> items = new ArrayList<>();

        ArrayVList(Object... elements) {
            items.addAll(Arrays.asList(elements));
        }

        public Object get(int index) {
            return items.get(index);
        }

        public int size() {
            return items.size();
        }

        /**
         * set leaves modCount alone, because replacing an element is not a structural change.
         */
        public Object set(int index, Object element) {
            return items.set(index, element);
        }

        public void add(int index, Object element) {
            items.add(index, element);
            modCount++;
        }

        public Object remove(int index) {
            modCount++;
            return items.remove(index);
        }
    }

    static class RandomArrayVList extends ArrayVList implements VRandomAccess {
        RandomArrayVList(Object... elements) {
            super(elements);
        }
    }

    @Test
    public void iteratorsWalkBothWaysAndChangeTheList() {
        ArrayVList list = new ArrayVList("a", "b", "c");
        VIterator it = list.iterator();
        assertEquals("a", it.next());
        // Removes "a", the element next just returned; the iterator then carries on with "b".
        it.remove();
        assertEquals("b", it.next());
        assertEquals("c", it.next());
        assertFalse(it.hasNext());
        assertThrows(VNoSuchElementException.class, it::next);
        assertArrayEquals(new Object[] {"b", "c"}, list.toArray());

        // On [b, c], index 2 puts the cursor after "c", so previousIndex is 1.
        VListIterator li = list.listIterator(2);
        assertEquals(1, li.previousIndex());
        assertEquals("c", li.previous());
        li.set("C");
        assertEquals("b", li.previous());
        assertThrows(VNoSuchElementException.class, li::previous);
        // The cursor is at 0 after previous returned "b", so "x" goes in front and the cursor
        // moves to 1, which is why next gives "b" again.
        li.add("x");
        assertEquals(1, li.nextIndex());
        assertEquals("b", li.next());
        assertArrayEquals(new Object[] {"x", "b", "C"}, list.toArray());
    }

    @Test
    public void searchBulkOperationsAndEquality() {
        ArrayVList list = new ArrayVList("a", null, "b", null);
        assertTrue(list.contains(null));
        assertEquals(1, list.indexOf(null));
        assertEquals(3, list.lastIndexOf(null));
        assertEquals(-1, list.indexOf("z"));
        assertTrue(list.containsAll(new ArrayVList("b", "a")));
        assertFalse(list.containsAll(new ArrayVList("z")));

        assertTrue(list.addAll(new ArrayVList("c")));
        assertTrue(list.addAll(1, new ArrayVList("d", "e")));
        assertArrayEquals(new Object[] {"a", "d", "e", null, "b", null, "c"}, list.toArray());
        // Every null goes, not just the first, and "d" goes with them: [a, d, e, null, b, null, c]
        // becomes [a, e, b, c].
        assertTrue(list.removeAll(new ArrayVList(null, "d")));
        assertArrayEquals(new Object[] {"a", "e", "b", "c"}, list.toArray());
        assertTrue(list.retainAll(new ArrayVList("a", "b", "c")));
        // The second call changes nothing, so it returns false.
        assertFalse(list.retainAll(new ArrayVList("a", "b", "c")));

        // The zero-length array is too small, so a new String array of length 3 comes back, and
        // its runtime type keeps the cast valid.
        String[] small = (String[]) list.toArray(new String[0]);
        assertArrayEquals(new String[] {"a", "b", "c"}, small);
        String[] large = {"1", "2", "3", "4", "5"};
        assertSame(large, list.toArray(large));
        // The slot just past the last element is set to null, and the rest of the array keeps its
        // old contents.
        assertArrayEquals(new String[] {"a", "b", "c", null, "5"}, large);

        VList same = new RandomArrayVList("a", "b", "c");
        assertEquals(list, same);
        assertEquals(list.hashCode(), same.hashCode());
        // Equality compares only the elements in order, whatever the class, and the hash matches
        // java.util.List's.
        assertEquals(Arrays.asList("a", "b", "c").hashCode(), list.hashCode());
        assertNotEquals(list, new ArrayVList("a", "c", "b"));
        assertNotEquals(list, new ArrayVList("a", "b"));

        list.clear();
        assertTrue(list.isEmpty());
    }

    @Test
    public void subListsAreViewsThatFailFast() {
        ArrayVList list = new ArrayVList("a", "b", "c", "d", "e");
        VList sub = list.subList(1, 4);
        assertFalse(sub instanceof VRandomAccess);
        assertEquals("b", sub.get(0));
        sub.set(0, "B");
        // Index 3 is the sub-list's end, so "x" lands at list index 4: [a, B, c, d, x, e].
        // Removing "c" then leaves [a, B, d, x, e].
        sub.add(3, "x");
        assertEquals("c", sub.remove(1));
        assertArrayEquals(new Object[] {"a", "B", "d", "x", "e"}, list.toArray());
        // Clearing the nested view removes "B" and "d" from the list and shrinks sub to one
        // element.
        sub.subList(0, 2).clear();
        assertEquals(1, sub.size());
        assertArrayEquals(new Object[] {"a", "x", "e"}, list.toArray());
        assertThrows(IndexOutOfBoundsException.class, () -> sub.get(1));
        // The list now has 3 elements, so toIndex 4 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(2, 4));
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(-1, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(4));

        VIterator it = list.iterator();
        it.next();
        list.add("late");
        // The add raised the list's modCount, so both the iterator and the older sub-list now
        // refuse to work.
        assertThrows(VConcurrentModificationException.class, it::next);
        assertThrows(VConcurrentModificationException.class, () -> sub.get(0));

        VList random = new RandomArrayVList("a", "b", "c", "d").subList(1, 4);
        assertTrue(random instanceof RandomAccessSubList);
        // A sub-list of a random-access sub-list is random-access too; taking 1 to 3 from [b, c,
        // d] gives [c, d].
        VList nested = random.subList(1, 3);
        assertTrue(nested instanceof RandomAccessSubList);
        assertArrayEquals(new Object[] {"c", "d"}, nested.toArray());
    }

    @Test
    public void listWithOnlyGetAndSizeRefusesChanges() {
        VAbstractList fixed = new VAbstractList() {
            public Object get(int index) {
                return "only";
            }

            public int size() {
                return 1;
            }
        };
        // With only get and size overridden, every change is refused with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> fixed.set(0, "x"));
        assertThrows(UnsupportedOperationException.class, () -> fixed.add("x"));
        assertThrows(UnsupportedOperationException.class, () -> fixed.remove(0));
        assertThrows(UnsupportedOperationException.class, fixed::clear);
    }
}
