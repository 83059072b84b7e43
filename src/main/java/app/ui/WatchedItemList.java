/*
 * Declares a generic security list whose elements must be WatchedItem instances; it adds no
 * members.
 */
package app.ui;

public abstract class WatchedItemList<I extends WatchedItem>
   extends SecurityList2<I> {

}
