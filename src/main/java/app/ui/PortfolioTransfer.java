/*
 * Registers the "PortfolioTransfer" drag-and-drop type once at class load and shares one instance
 * that uses ItemTransfer's record encoding.
 */
package app.ui;

public class PortfolioTransfer extends ItemTransfer {

	private final static int typeId = registerType("PortfolioTransfer");

	private static PortfolioTransfer instance = new PortfolioTransfer();

	public PortfolioTransfer() {
	}

	public static PortfolioTransfer getInstance() {
		return instance;
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { "PortfolioTransfer" };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { typeId };
	}

}
