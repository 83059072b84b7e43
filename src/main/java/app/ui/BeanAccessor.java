/*
 * Gets and sets a named property of an object by reflection. find looks the name up among the
 * JavaBeans properties of the given type; when none matches, field climbs the class chain for a
 * field of that name, which read and write then use directly. A matching property is used only
 * through its getter or setter via invoke, and a missing accessor throws BeanException instead of
 * falling back to the field. Each reflective failure is rethrown as BeanException with its cause
 * kept.
 */
package app.ui;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads and writes bean properties through their getters and setters.
 */
public class BeanAccessor {

    /**
     * The value of the property, or else of the field, as declared on the type, which the bean
     * must be.
     */
    public static Object get(Object bean, String name, Class<?> type) throws BeanException {
        // The type, not bean.getClass(), decides which properties exist; Introspector also reports
        // Object's read-only "class" property, so asking for "class" returns the bean's class.
        PropertyDescriptor property = find(type, name);
        if (property == null) {
            return read(field(type, name), bean, name);
        }
        Method getter = property.getReadMethod();
        if (getter == null) {
            throw new BeanException("No getter for " + name + " on " + type.getName());
        }
        return invoke(getter, bean, name);
    }

    /**
     * The bean's runtime class serves as the type; a null bean throws NullPointerException before
     * any lookup.
     */
    public static void set(Object bean, String name, Object value) throws BeanException {
        set(bean, name, bean.getClass(), value);
    }

    /**
     * Calls the property's setter as declared on the type, which the bean must be.
     */
    public static void set(Object bean, String name, Class<?> type, Object value) throws BeanException {
        PropertyDescriptor property = find(type, name);
        if (property == null) {
            write(field(type, name), bean, name, value);
            return;
        }
        Method setter = property.getWriteMethod();
        if (setter == null) {
            throw new BeanException("No setter for " + name + " on " + type.getName());
        }
        invoke(setter, bean, name, value);
    }

    private static PropertyDescriptor find(Class<?> type, String name) throws BeanException {
        try {
            // Exact, case-sensitive match on the property name, e.g. "lastTrade" for getLastTrade
            // and setLastTrade.
            for (PropertyDescriptor pd : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
                if (pd.getName().equals(name)) {
                    return pd;
                }
            }
        } catch (IntrospectionException e) {
            throw new BeanException("Can't inspect " + type.getName(), e);
        }
        return null;
    }

    /**
     * The field of that name declared on the type or a supertype: the override properties
     * (overrideLastTrade, ...) are fields without accessors.
     */
    private static Field field(Class<?> type, String name) throws BeanException {
        // getDeclaredField sees only fields declared on that exact class, so the loop climbs
        // getSuperclass until it returns null; when names repeat, the subclass field wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lets private fields be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the supertype
            }
        }
        throw new BeanException("No property " + name + " on " + type.getName());
    }

    private static Object read(Field field, Object bean, String name) throws BeanException {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new BeanException("Can't access " + name + " on " + bean.getClass().getName(), e);
        }
    }

    private static void write(Field field, Object bean, String name, Object value) throws BeanException {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new BeanException("Can't access " + name + " on " + bean.getClass().getName(), e);
        }
    }

    private static Object invoke(Method method, Object bean, String name, Object... args) throws BeanException {
        try {
            return method.invoke(bean, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new BeanException("Can't access " + name + " on " + bean.getClass().getName(), e);
        }
    }
}
