/*
 * Converts arrays of TransferItem to bytes for drag and drop and back again, leaving type names
 * and ids to subclasses. Each item becomes one record: length-prefixed class name, database id,
 * parent id, and length-prefixed sub id string. Decoding reads records until four or fewer bytes
 * remain. The static string helpers are shared with other transfer types.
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

public abstract class ItemTransfer extends ByteArrayTransfer {

	@Override
	protected abstract int[] getTypeIds();

	@Override
	protected abstract String[] getTypeNames();

	@Override
	public void javaToNative(Object object, TransferData transferData) {
		// DND.error throws, so the cast below only runs on a non-empty array with no null item or
		// class name.
		if (!isValidItems(object) || !isSupportedType(transferData)) {
			DND.error(DND.ERROR_INVALID_DATA);
		}
		TransferItem[] transferItem = (TransferItem[]) object;

		try {
			// write metadata info
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream writeOut = new DataOutputStream(out);
			for (int i = 0, length = transferItem.length; i < length; i++) {
				writeString(writeOut, transferItem[i].className);
				writeOut.writeLong(transferItem[i].dbId);
				writeOut.writeLong(transferItem[i].parentId);
				writeString(writeOut, transferItem[i].subIds);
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
			TransferItem[] myData = new TransferItem[0];

			try {
				ByteArrayInputStream in = new ByteArrayInputStream(buffer);
				DataInputStream readIn = new DataInputStream(in);
				// A record is at least twenty bytes: two int prefixes and two longs. A truncated
				// record ends in an EOFException, which the catch turns into a null result.
				while (readIn.available() > 4) {
					TransferItem datum = new TransferItem();
					datum.className = readString(readIn);
					datum.dbId = readIn.readLong();
					datum.parentId = readIn.readLong();
					datum.subIds = readString(readIn);
					// The array grows by one per record and copies earlier entries, so decoding n
					// records allocates n arrays.
					TransferItem[] newMyData = new TransferItem[myData.length + 1];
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

	boolean isValidItems(Object object) {
		if (object == null || !(object instanceof TransferItem[])
				|| ((TransferItem[]) object).length == 0) {
			return false;
		}

		TransferItem[] myTypes = (TransferItem[]) object;
		for (int i = 0; i < myTypes.length; i++) {
			if (myTypes[i] == null || myTypes[i].className == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected boolean validate(Object result) {
		return isValidItems(result);
	}

	public static void writeString(DataOutputStream writeOut, String str) {
		try {
			// This uses the platform default charset, as readString does, so both ends must share
			// it. The int prefix counts bytes, not characters.
			byte[] buffer = str.getBytes();
			writeOut.writeInt(buffer.length);
			writeOut.write(buffer);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public static String readString(DataInputStream readIn) {
		try {
			byte[] buffer = new byte[readIn.readInt()];
			readIn.read(buffer);
			return new String(buffer);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape without a throws clause. The
		// RuntimeException return type lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}

}
