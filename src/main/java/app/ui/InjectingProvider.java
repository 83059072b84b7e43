package app.ui;

import com.google.gson.InstanceCreator;
import com.google.gson.JsonIOException;

import java.lang.reflect.Type;

/**
 * Creates the raw class of the requested type. If the factory returns null, the configured type is
 * used instead. Any failure becomes a JsonIOException.
 */
final class InjectingProvider<T> implements InstanceCreator<T> {

	private final Class<? extends T> type;
	private final ObjectFactory factory;

	public InjectingProvider(Class<? extends T> type, ObjectFactory factory) {
		this.type = type;
		this.factory = factory;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T createInstance(Type rawType) {
		Class rawClass = TypeUtils.getRawType(rawType);
		try {
			Object object = factory.newInstance(rawClass);
			if(object == null) {
				return factory.newInstance(type);
			}
			return (T)object;
		} catch(Exception e) {
			throw new JsonIOException(e);
		}
	}

	@Override
	public String toString() {
		return InjectingProvider.class.getSimpleName();
	}
}
