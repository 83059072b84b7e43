/*
 * Drag-and-drop transfer for symbol search results, registered once under "SymbolSearchTransfer"
 * and shared through one instance. Encoding writes four length-prefixed strings per result:
 * provider enum name, symbol, name and exchange. Both directions use ItemTransfer's string
 * helpers. Decoding reads records until four or fewer bytes remain, then picks the result class
 * from the provider name and fills in the other three fields.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;

import com.norlanix.base.DataProvider;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.norlanix.quotes.symbolsearch.resources.DefaultSearchResult;
import com.norlanix.quotes.symbolsearch.resources.YahooSearchResult;

public class SymbolSearchTransfer extends ByteArrayTransfer {

	private final static int typeId = registerType("SymbolSearchTransfer");

	private static SymbolSearchTransfer instance = new SymbolSearchTransfer();

	public SymbolSearchTransfer() {
	}

	public static SymbolSearchTransfer getInstance() {
		return instance;
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { "SymbolSearchTransfer" };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { typeId };
	}

	@Override
	public void javaToNative(Object object, TransferData transferData) {
		// DND.error throws, so only a non-empty array with no null entry reaches the cast.
		if (!isValidItems(object) || !isSupportedType(transferData)) {
			DND.error(DND.ERROR_INVALID_DATA);
		}
		SymbolSearchResult[] transferItem = (SymbolSearchResult[]) object;

		try {
			// write metadata info
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream writeOut = new DataOutputStream(out);
			for (int i = 0, length = transferItem.length; i < length; i++) {
				// The provider and all three strings must be non-null. A null makes writeString
				// fail with an unchecked exception that the IOException catch does not handle.
				ItemTransfer.writeString(writeOut, transferItem[i].getProvider().name());
				ItemTransfer.writeString(writeOut, transferItem[i].getSymbol());
				ItemTransfer.writeString(writeOut, transferItem[i].getName());
				ItemTransfer.writeString(writeOut, transferItem[i].getExchange());
			}

			byte[] buffer = out.toByteArray();
			writeOut.close();
			super.javaToNative(buffer, transferData);
		} catch (IOException e) {
			// ignore
		}
	}

	@Override
	public Object nativeToJava(TransferData transferData) {
		if (isSupportedType(transferData)) {

			byte[] buffer = (byte[]) super.nativeToJava(transferData);
			if (buffer == null) {
				return null;
			}
			SymbolSearchResult[] myData = new SymbolSearchResult[0];

			try {
				ByteArrayInputStream in = new ByteArrayInputStream(buffer);
				DataInputStream readIn = new DataInputStream(in);
				// Each record holds at least sixteen bytes of length prefixes, so more than four
				// bytes left means another record is expected.
				while (readIn.available() > 4) {
					SymbolSearchResult datum = null;
					// valueOf throws IllegalArgumentException for a name with no matching
					// constant. That exception is not an IOException, so it propagates out of this
					// method.
					DataProvider provider = DataProvider.valueOf(ItemTransfer.readString(readIn));
					// Only YAHOO gets its own result class; any other provider name yields a
					// DefaultSearchResult.
					if( provider == DataProvider.YAHOO){
						datum = new YahooSearchResult();
					}else{
						datum = new DefaultSearchResult();
					}
					datum.setSymbol(ItemTransfer.readString(readIn));
					datum.setName(ItemTransfer.readString(readIn));
					datum.setExchange(ItemTransfer.readString(readIn));
					
					SymbolSearchResult[] newMyData = new SymbolSearchResult[myData.length + 1];
					System.arraycopy(myData, 0, newMyData, 0, myData.length);
					newMyData[myData.length] = datum;					
				
					myData = newMyData;
				}
				readIn.close();

			} catch (IOException ex) {
				return null;
			}
			return myData;
		}

		return null;
	}

	/**
	 * Applies the same array check that javaToNative uses.
	 */
	protected boolean validate(Object object) {
		return isValidItems(object);
	}

	boolean isValidItems(Object object) {
		if (object == null || !(object instanceof SymbolSearchResult[])
				|| ((SymbolSearchResult[]) object).length == 0) {
			return false;
		}

		SymbolSearchResult[] myTypes = (SymbolSearchResult[]) object;
		for (int i = 0; i < myTypes.length; i++) {
			// Unlike ItemTransfer, only null entries are rejected here; field values are not
			// checked.
			if (myTypes[i] == null ) {
				return false;
			}
		}
		return true;
	}
}
