/*
 * Value object pairing an int code with a label. toString shows the label, and equals and hashCode
 * both use code and label, with two null labels treated as equal. clone makes a field-by-field
 * copy through Object.clone.
 */
package app.ui;

/**
 * The NamedValue2 defines an integer constant.
 */
public class NamedValue2 implements Cloneable {

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	static protected final ConverterFactory FORMATTER = new FormatterRegistry();


    @Override
    public String toString() {
        return label;
    }
    
    @Override
    public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, code 2 with a null label gives 31 × (31 × 1 + 2) + 0 = 1023.
		result = prime * result + code;
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final NamedValue2 other = (NamedValue2) obj;
		if (code != other.code)
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}

	private int code;
	private String label;
}
