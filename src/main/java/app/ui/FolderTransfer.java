/*
 * Registers the "FolderTransfer" drag-and-drop type once at class load and shares one instance
 * that uses ItemTransfer's record encoding.
 */
package app.ui;

public class FolderTransfer extends ItemTransfer {

	private final static int typeId = registerType("FolderTransfer");

	private static FolderTransfer instance = new FolderTransfer();

	public FolderTransfer() {
	}

	public static FolderTransfer getInstance() {
		return instance;
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { "FolderTransfer" };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { typeId };
	}

}
