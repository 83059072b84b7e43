/*
 * ImportParser whose parsed items are Lot; it declares no members of its own.
 */
package app.ui;

public interface WatchlistParser extends ImportParser<Lot> {

}
