/*
 * A doubly linked node holding one value. Its links are plain mutable fields with no checks, so
 * callers keep both directions consistent. A detached node also serves as an iterator's pivot.
 */
package app.ui;

import java.io.Serializable;

class LinkedNode implements Serializable {

    private LinkedNode previous = null;
    private LinkedNode next = null;
    private Object value = null;

    LinkedNode(LinkedNode previous, LinkedNode next, Object value) {
        this.previous = previous;
        this.next = next;
        this.value = value;
    }


    LinkedNode getNext() {
        return next;
    }

    LinkedNode getPrevious() {
        return previous;
    }

    Object getValue() {
        return value;
    }

    void setNext(LinkedNode next) {
        this.next = next;
    }

    void setPrevious(LinkedNode previous) {
        this.previous = previous;
    }

    /**
     * Returns the value it replaced.
     */
    Object replaceValue(Object value) {
        Object previous = this.value;
        this.value = value;
        return previous;

    }
}
