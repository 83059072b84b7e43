/*
 * Holds reflection metadata for one field. The name, raw type, modifiers, synthetic flag and
 * resolved generic type are read once at construction. The declared generic type and the
 * annotations are fetched on first request and then kept. Annotations are also shared across
 * instances through a static bounded cache keyed by declaring class and field name. getValue and
 * setValue pass straight through to Field.get and Field.set, so access failures surface as
 * IllegalAccessException.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class FieldMetadata {
	/**
	 * The cache capacity is read once, when the class is initialised, via
	 * getAnnotationCacheSizeHint.
	 */
	private static final KeyValueStore<CacheKey<Class<?>, String>, Collection<Annotation>> annotationCache = new BoundedCache<CacheKey<Class<?>, String>, Collection<Annotation>>(getAnnotationCacheSizeHint());

	private final Class<?> declaringClass;
	private final Field field;
	private final Class<?> fieldType;
	private final boolean synthetic;
	private final int modifiers;
	private final String name;
	private final Type resolvedType;

	private Type genericType;
	private Collection<Annotation> annotations;

	FieldMetadata(Class<?> declaringClass, Field field, Type declaringType) {
		this.declaringClass = ClassUtils.wrap(declaringClass);
		this.name = field.getName();
		this.fieldType = field.getType();
		this.synthetic = field.isSynthetic();
		this.modifiers = field.getModifiers();
		this.field = field;
		this.resolvedType = resolveType(field, declaringType);
	}

	/**
	 * The size comes from a system property and defaults to 2000. A non-numeric value such as
	 * "abc" throws NumberFormatException and also yields 2000.
	 */
	private static int getAnnotationCacheSizeHint() {
		String property = System.getProperty("com.google.gson.annotation_cache_size_hint", String.valueOf(2000));
		try {
			return Integer.parseInt(property);
		} catch (NumberFormatException nfe) {
			return 2000;
		}
	}

	public String getName() {
		return name;
	}

	public Type getGenericType() {
		if (genericType == null) {
			genericType = field.getGenericType();
		}
		return genericType;
	}

	public Class<?> getType() {
		return fieldType;
	}

	public <T extends Annotation> T getAnnotation(Class<T> annotation) {
		return findAnnotation(getAnnotations(), annotation);
	}

	/**
	 * Lookup is two-level: first this instance's field, then the shared cache, and only on a miss
	 * the field's own annotations. Those are wrapped unmodifiable and stored, so later instances
	 * for the same class and field name reuse the same collection.
	 */
	public Collection<Annotation> getAnnotations() {
		if (annotations == null) {
			CacheKey<Class<?>, String> cacheKey = new CacheKey<Class<?>, String>(declaringClass, name);
			annotations = annotationCache.get(cacheKey);
			if (annotations == null) {
				annotations = Collections.unmodifiableCollection(Arrays.asList(field.getAnnotations()));
				annotationCache.put(cacheKey, annotations);
			}
		}

		return annotations;
	}

	public boolean hasModifier(int modifier) {
		// This tests bits against java.lang.reflect.Modifier flags. For example, public static
		// gives modifiers 0x0009, and 0x0009 & Modifier.STATIC (0x0008) is nonzero, so the result
		// is true. If several bits are passed, it returns true when any one of them is set.
		return (modifiers & modifier) != 0;
	}

	void setValue(Object object, Object fieldValue) throws IllegalAccessException {
		field.set(object, fieldValue);
	}

	Object getValue(Object object) throws IllegalAccessException {
		return field.get(object);
	}

	boolean isSynthetic() {
		return synthetic;
	}

	Type getResolvedType() {
		return resolvedType;
	}

	/**
	 * Linear scan matching the exact annotation type. It returns null when no annotation of that
	 * type is present.
	 */
	private static <T extends Annotation> T findAnnotation(Collection<Annotation> lookIn, Class<T> findMe) {
		for (Annotation annotation : lookIn) {
			if (annotation.annotationType() == findMe) {
				return findMe.cast(annotation);
			}
		}
		return null;
	}

	/**
	 * If the field's declaring class is not a supertype of the containing type's raw class, the
	 * field's own generic type is returned unresolved. Otherwise it is resolved against the
	 * containing type by TypeUtils.resolve.
	 */
	static Type resolveType(Field field, Type containingType) {
		Class<?> declaringType = TypeUtils.getRawType(containingType);
		return !field.getDeclaringClass().isAssignableFrom(declaringType) ? field.getGenericType() : TypeUtils
				.resolve(containingType, declaringType, field.getGenericType());
	}
}
