/*
 * Walks a CursorLinkedList in both directions using a detached pivot LinkedNode, whose previous
 * and next links mark the gap the cursor sits in. next() and previous() shift that gap by one node
 * and keep the node they passed as lastReturned, which set() and remove() then act on. cursor
 * counts the elements before the gap. Every operation first compares a modCount snapshot with the
 * list's, so a change made outside this iterator makes it throw.
 */
package app.ui;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

class AbstractLinkedItr implements ListIterator {
    LinkedNode pivot;
    LinkedNode lastReturned;
    int modCount;
    int cursor;
    private final CursorLinkedList list;

    /**
     * The pivot starts at index: 0 gives no previous and the first node as next, size gives the
     * last node as previous and no next, and any other index sits just before getNode(index).
     */
    AbstractLinkedItr(CursorLinkedList list, int index) {
        this.list = list;
        this.pivot = null;
        this.lastReturned = null;
        this.modCount = this.list.modCount;
        this.cursor = 0;
        if (0 == index) {
            this.pivot = new LinkedNode(null, list.header.getNext(), null);
            this.cursor = 0;
        } else if (index == list.size) {
            this.pivot = new LinkedNode(list.header.getPrevious(), null, null);
            this.cursor = list.size;
        } else {
            LinkedNode e = list.getNode(index);
            this.pivot = new LinkedNode(e.getPrevious(), e, null);
            this.cursor = index;
        }

    }

    public Object previous() {
        checkForComodification();
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        Object previous = pivot.getPrevious().getValue();
        lastReturned = pivot.getPrevious();
        pivot.setNext(pivot.getPrevious());
        pivot.setPrevious(pivot.getPrevious().getPrevious());
        cursor--;
        return previous;
    }

    public boolean hasNext() {

        checkForComodification();
        // The second test stops at the list's last node even when that node has a successor, as a
        // SubLinkedList's last node can have in its parent.
        return (null != pivot.getNext() && pivot.getPrevious() != this.list.header.getPrevious());
    }

    public Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object next = pivot.getNext().getValue();
        lastReturned = pivot.getNext();
        // Example: with the pivot between a and b and cursor 1, next() returns b, leaves the pivot
        // between b and its successor and sets cursor to 2; previous() then undoes this.
        pivot.setPrevious(pivot.getNext());
        pivot.setNext(pivot.getNext().getNext());
        cursor++;
        return next;
    }

    public int previousIndex() {
        checkForComodification();
        if (!hasPrevious()) return -1;
        return cursor - 1;
    }

    public boolean hasPrevious() {

        checkForComodification();
        return (null != pivot.getPrevious() && pivot.getNext() != this.list.header.getNext());
    }

    public void set(final Object o) {
        checkForComodification();

        try {
            // Before any move, or after remove() or add(), lastReturned is null, and the
            // NullPointerException from calling it becomes IllegalStateException.
            lastReturned.replaceValue(o);
        } catch (NullPointerException ex) {
            throw new IllegalStateException();
        }
    }

    public int nextIndex() {
        checkForComodification();
        if (!this.hasNext()) return this.list.size();
        return cursor;
    }

    public void remove() {

        checkForComodification();
        if (null == lastReturned) {
            throw new IllegalStateException();
        }
        // True when the last move was next(); only then is the removed element before the gap, so
        // cursor drops by one.
        boolean afterNext = pivot.getPrevious() == lastReturned;
        pivot.setNext(lastReturned == list.header.getPrevious() ? null : lastReturned.getNext());
        pivot.setPrevious(lastReturned == list.header.getNext() ? null : lastReturned.getPrevious());
        this.list.removeNode(lastReturned);
        lastReturned = null;
        if (afterNext) cursor--;
        modCount++;
    }

    public void add(Object o) {
        checkForComodification();
        pivot.setPrevious(this.list.insertNode(pivot.getPrevious(), pivot.getNext(), o));
        lastReturned = null;
        cursor++;
        modCount++;
    }

     protected void checkForComodification() {

        if (modCount != this.list.modCount) {
            throw new ConcurrentModificationException();
        }
    }

}
