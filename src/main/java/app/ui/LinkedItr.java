/*
 * A list iterator that registers itself with its list and survives structural changes. Its onNode
 * callbacks move the pivot past removed nodes and onto inserted ones, and it fails only after
 * invalidate() unregisters it. The callbacks never adjust cursor, so index queries are
 * unsupported.
 */
package app.ui;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;

public class LinkedItr extends AbstractLinkedItr implements ListIterator {
    boolean valid = false;
    private final CursorLinkedList list2;

    LinkedItr(CursorLinkedList list, int index) {
        super(list,index);
        this.list2 = list;
        valid = true;
        list.registerCursor(this);
    }

    public int previousIndex() {

        throw new UnsupportedOperationException();
    }

    public int nextIndex() {

        throw new UnsupportedOperationException();
    }

    public void add(Object o) {
        checkForComodification();
        LinkedNode node = this.list2.insertNode(pivot.getPrevious(), pivot.getNext(), o);
        // Both sides are set after the insert so the gap ends up just after the new node, whatever
        // the callbacks did to the pivot during insertNode.
        pivot.setPrevious(node);
        pivot.setNext(node.getNext());
        lastReturned=null;
        cursor++;
        modCount++;
    }

    protected void onNodeRemoved(LinkedNode node) {
        // Reads node's own links, so they must still point at its old neighbours; when the list
        // has no last node or no first node left, that side of the pivot is cleared.
        if (null == this.list2.header.getPrevious()) pivot.setNext(null);
        else if (pivot.getNext() == node)
            pivot.setNext(node.getNext());

        if (null == this.list2.header.getNext()) pivot.setPrevious(null);
        else if (pivot.getPrevious() == node)
            pivot.setPrevious(node.getPrevious());
        if (lastReturned==node)
            lastReturned=null;

    }

    protected void onNodeAdded(LinkedNode node) {

        // Example: with the pivot between a and b, a node x inserted between a and b has a as its
        // previous, so x becomes pivot.next and the next call to next() returns x.
        if (null == pivot.getNext() && null == pivot.getPrevious())
            pivot.setNext(node);
        else if (pivot.getPrevious() == node.getPrevious())
            pivot.setNext(node);
        if (pivot.getNext() == node.getNext())
            pivot.setPrevious(node);
        if (lastReturned == node)
            lastReturned = null;
    }

    protected void onNodeDetached(LinkedNode node) {
        if(this.lastReturned==node)
            lastReturned=null;
    }


    @Override
    protected void checkForComodification() {

        if (!valid)
            throw new ConcurrentModificationException();
    }

    /**
     * Can be called more than once but unregisters only once; afterwards every checked call throws
     * ConcurrentModificationException.
     */
    public void invalidate() {
        if (valid) {
            valid = false;
            list2.unregisterCursor(this);
        }
    }
}
