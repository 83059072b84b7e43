package app.ui;

import java.lang.reflect.Type;

/**
 * Reads a JSON element as a Float; conversion errors are rethrown wrapped
 * in {@link aw}.
 */
@SuppressWarnings("rawtypes")
final class FloatDeserializer implements ai {

	public Float readFloat(ak json, Type typefOfT,
		af context) {
		// All three failures are wrapped the same way, so callers handle a single exception type.
		try {
			return json.g();
		} catch (NumberFormatException e) {
			throw new aw(e);
		} catch (UnsupportedOperationException e) {
			throw new aw(e);
		} catch (IllegalStateException e) {
			throw new aw(e);
		}
	}
	
	@Override
	public String toString() {
		return FloatDeserializer.class.getSimpleName();
	}

	@Override
	public Object b(ak json, Type typefOfT,
		af context) {
		// Delegates so that readFloat holds all the conversion logic.
		return readFloat(json, typefOfT, context);
	}
}
