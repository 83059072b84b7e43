/*
 * Line markers of a record-based text format, each tied to the one character a line starts with.
 */
package app.ui;

public enum RecordMarker {
	N_NAME ('N', String.class),
	T_TYPE ('T', String.class),
	S_SYMBOL ('S', String.class),
	END_RECORD ('^', String.class),
	UNKNOWN('*', String.class);
	
	private RecordMarker(char symbol, Class<?> valueType) {
		this.symbol = symbol;
		this.valueType = valueType;
	}
	
	private char symbol;
	private Class<?> valueType;
	
	public char getSymbol() {
		return symbol;
	}
	
	public String stripMarker(String lineWithMarker) {
		// Drops the first character whatever it is: "SIBM" gives "IBM", and an empty line gives an
		// empty string.
		return lineWithMarker.length() > 0 ? lineWithMarker.substring(1) : "";
	}
	
	public boolean matchesMarker(String lineWithMarker) {
		return lineWithMarker.length() > 0 && this.getSymbol() == lineWithMarker.charAt(0);
	}
	
	/**
	 * Checks constants in declaration order and returns the first whose character starts the line;
	 * an empty or unrecognised line maps to UNKNOWN, as does one starting with '*'.
	 */
	public static RecordMarker fromMarker(String lineWithMarker) {
		for (RecordMarker marker : RecordMarker.values()) {
			if (marker.matchesMarker(lineWithMarker)) {
				return marker;
			}
		}
		return UNKNOWN;
	}
}
