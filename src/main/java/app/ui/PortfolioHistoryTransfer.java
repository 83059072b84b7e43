/*
 * Registers the "PortfolioHistoryTransfer" drag-and-drop type once at class load and exposes a
 * shared instance that encodes items with ItemTransfer's record format.
 */
package app.ui;

public class PortfolioHistoryTransfer extends ItemTransfer {

	private final static int typeId = registerType("PortfolioHistoryTransfer");

	private static PortfolioHistoryTransfer instance = new PortfolioHistoryTransfer();

	public PortfolioHistoryTransfer() {
	}

	public static PortfolioHistoryTransfer getInstance() {
		return instance;
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { "PortfolioHistoryTransfer" };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { typeId };
	}

}
