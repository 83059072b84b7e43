/*
 * Registers the "WatchlistTransfer" drag-and-drop type once at class load and shares one instance
 * that uses ItemTransfer's record encoding.
 */
package app.ui;

public class WatchlistTransfer extends ItemTransfer {

	private final static int typeId = registerType("WatchlistTransfer");

	private static WatchlistTransfer instance = new WatchlistTransfer();

	public WatchlistTransfer() {
	}

	public static WatchlistTransfer getInstance() {
		return instance;
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { "WatchlistTransfer" };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { typeId };
	}

}
