/*
 * A view of the index range [fromIndex, toIndex) of a parent CursorLinkedList that shares the
 * parent's nodes. header.next and header.previous hold the range's first and last nodes (both null
 * when the range is empty), startNode and endNode hold the parent nodes just outside it, and size
 * is kept locally. Inserts and removals go to the parent's insertNode and removeNode, and the
 * range bounds are adjusted in the same call. Each public method overridden here first compares
 * modCount with the parent's.
 */
package app.ui;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class SubLinkedList extends CursorLinkedList implements List {

    SubLinkedList(CursorLinkedList list, int fromIndex, int toIndex) {

        // Note that toIndex == list.size() is valid.
        if (0 <= fromIndex && list.size() >= toIndex) {
            // Bounds are tested first, so on a list of 3, subList(4, 2) passes them and throws
            // IllegalArgumentException rather than IndexOutOfBoundsException.
            if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }
            this.parent = list;
            // A start inside the parent anchors the range at the node at fromIndex, with startNode
            // as its predecessor; a start at the parent's end has no node there, so startNode is
            // the parent's last node.
            if (fromIndex < list.size()) {
                this.header.setNext(this.parent.getNode(fromIndex));
                this.startNode = null == this.header.getNext() ? null : this.header.getNext().getPrevious();
            } else {
                this.startNode = this.parent.getNode(fromIndex - 1);
            }
            // For an empty range the header links are cleared and endNode is the node at toIndex,
            // or null at the parent's end. Example: subList(1, 1) of [a, b, c] gives startNode a
            // and endNode b, which is where inserts land.
            if (fromIndex == toIndex) {
                this.header.setNext(null);
                this.header.setPrevious((null));
                if (toIndex < list.size()) {
                    this.endNode = this.parent.getNode(toIndex);
                } else {
                    this.endNode = null;
                }

            } else {

                // Example: subList(1, 3) of [a, b, c, d] has header.next b, header.previous c,
                // startNode a, endNode d and size 2.
                this.header.setPrevious(this.parent.getNode(toIndex - 1));
                this.endNode = this.header.getPrevious().getNext();
            }
            this.size = toIndex - fromIndex;
            this.modCount = this.parent.modCount;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void clear() {
        checkForComodification();
        // Empties only this range, removing one element at a time through this view's iterator.
        Iterator i = iterator();
        while (i.hasNext()) {
            i.next();
            i.remove();
        }
    }

    @Override
    public Iterator iterator() {
        // Like each override in this class, it checks against the parent's count and then defers
        // to CursorLinkedList.
        checkForComodification();
        return super.iterator();
    }

    @Override
    public int size() {
        checkForComodification();
        return super.size();
    }

    @Override
    public boolean isEmpty() {
        checkForComodification();
        return super.isEmpty();
    }

    @Override
    public Object[] toArray() {
        checkForComodification();
        return super.toArray();
    }

    @Override
    public Object[] toArray(Object[] other) {
        checkForComodification();
        return super.toArray(other);
    }

    @Override
    public boolean contains(Object o) {
        checkForComodification();
        return super.contains(o);
    }

    @Override
    public boolean remove(Object o) {
        checkForComodification();
        return super.remove(o);
    }

    @Override
    public Object removeFirst() {
        checkForComodification();
        return super.removeFirst();
    }

    @Override
    public boolean addAll(Collection collection) {
        checkForComodification();
        return super.addAll(collection);
    }

    @Override
    public boolean add(Object o) {
        checkForComodification();
        return super.add(o);
    }

    @Override
    public boolean addFirst(Object o) {
        checkForComodification();
        return super.addFirst(o);
    }

    @Override
    public boolean addLast(Object o) {
        checkForComodification();
        return super.addLast(o);
    }

    @Override
    public boolean removeAll(Collection collection) {
        checkForComodification();
        return super.removeAll(collection);
    }

    @Override
    public boolean containsAll(Collection collection) {
        checkForComodification();
        return super.containsAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        checkForComodification();
        return super.addAll(index, collection);
    }

    @Override
    public int hashCode() {
        checkForComodification();
        return super.hashCode();
    }

    @Override
    public boolean retainAll(Collection collection) {
        checkForComodification();
        return super.retainAll(collection);
    }

    @Override
    public Object set(int index, Object obj) {
        checkForComodification();
        return super.set(index, obj);
    }

    @Override
    public boolean equals(Object other) {
        checkForComodification();
        return super.equals(other);
    }

    @Override
    public Object get(int index) {
        checkForComodification();
        return super.get(index);
    }

    @Override
    public void add(int index, Object obj) {
        checkForComodification();
        super.add(index, obj);
    }

    @Override
    public ListIterator listIterator(int index) {
        checkForComodification();
        return super.listIterator(index);
    }

    @Override
    public Object remove(int index) {
        checkForComodification();
        return super.remove(index);
    }

    @Override
    public int indexOf(Object obj) {
        checkForComodification();
        return super.indexOf(obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        checkForComodification();
        return super.lastIndexOf(obj);
    }

    @Override
    public ListIterator listIterator() {
        checkForComodification();
        return super.listIterator();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        checkForComodification();
        return super.subList(fromIndex, toIndex);
    }

    @Override
    protected LinkedNode insertNode(LinkedNode before, LinkedNode after, Object obj) {
        modCount++;
        size++;
        // A null neighbour means the gap is at an edge of the range, so the parent gets startNode
        // or endNode in its place and links the new node into the full list at the right spot.
        LinkedNode node = parent.insertNode(null == before ? startNode : before, null == after ? endNode : after, obj);
        // An empty range takes the new node as both its first and its last node.
        if (null == header.getNext()) {
            header.setNext(node);
            header.setPrevious(node);
        }
        // Example: inserting x at the end of range [b, c] in [a, b, c, d] passes before c and
        // after null. The parent links x between c and d, and because c was the last node,
        // header.previous becomes x.
        if (before == header.getPrevious()) {
            header.setPrevious(node);
        }
        if (after == header.getNext()) {
            header.setNext((node));
        }
        broadcastNodeInserted(node);
        return node;

    }

    @Override
    protected void removeNode(LinkedNode node) {
        modCount++;
        size--;
        // The single-element case must come first; otherwise, for range [b] in [a, b, c], the two
        // steps below would set header.next to c and header.previous to a, both outside the range.
        if (header.getNext() == node && header.getPrevious() == node) {
            header.setNext((null));
            header.setPrevious(null);
        }
        if (header.getNext() == node)
            header.setNext(node.getNext());
        if (header.getPrevious() == node)
            header.setPrevious(node.getPrevious());
        parent.removeNode(node);
        broadcastNodeRemoved(node);

    }

    protected void checkForComodification() {
        // Compares with the parent's count, so any change the parent counted without this view
        // counting it too makes the view throw.
        if (modCount != parent.modCount)
            throw new ConcurrentModificationException();
    }

    /**
     * In this class only the constructor sets parent, startNode and endNode; insertNode and
     * removeNode move header but not these fields.
     */
    protected CursorLinkedList parent = null;
    protected LinkedNode startNode = null;
    protected LinkedNode endNode = null;
}
