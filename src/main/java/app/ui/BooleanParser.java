/*
 * Boolean ValueParser: both parse and parseBoolean pass the text to BooleanUtils.toBoolean.
 */
package app.ui;

public class BooleanParser implements ValueParser {
	public Boolean parseBoolean(final String sBoolean) {
		return BooleanUtils.toBoolean(sBoolean);
	}

	public Class<Boolean> getType() {
		return Boolean.class;
	}

	public Object parse(final String sBoolean) {
		return parseBoolean(sBoolean);
	}
}
