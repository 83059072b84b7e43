package app.ui;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads and writes bean properties through their getters and setters, or through the field of that
 * name where the type has no such property (QuotedItemModel's override values are plain fields).
 */
public class BeanAccessor {

    /**
     * The value of the property as declared on the type, which the bean must be.
     */
    public static Object get(Object bean, String name, Class<?> type) throws BeanException {
        PropertyDescriptor property = find(type, name);
        if (property == null) {
            try {
                return field(type, name).get(bean);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new BeanException("Can't access " + name + " on " + bean.getClass().getName(), e);
            }
        }
        Method getter = property.getReadMethod();
        if (getter == null) {
            throw new BeanException("No getter for " + name + " on " + type.getName());
        }
        return invoke(getter, bean, name);
    }

    public static void set(Object bean, String name, Object value) throws BeanException {
        set(bean, name, bean.getClass(), value);
    }

    /**
     * Calls the property's setter as declared on the type, which the bean must be.
     */
    public static void set(Object bean, String name, Class<?> type, Object value) throws BeanException {
        PropertyDescriptor property = find(type, name);
        if (property == null) {
            try {
                field(type, name).set(bean, value);
                return;
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new BeanException("Can't access " + name + " on " + bean.getClass().getName(), e);
            }
        }
        Method setter = property.getWriteMethod();
        if (setter == null) {
            throw new BeanException("No setter for " + name + " on " + type.getName());
        }
        invoke(setter, bean, name, value);
    }

    private static PropertyDescriptor find(Class<?> type, String name) throws BeanException {
        try {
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

    private static Field field(Class<?> type, String name) throws BeanException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new BeanException("No property " + name + " on " + type.getName());
    }

    private static Object invoke(Method method, Object bean, String name, Object... args) throws BeanException {
        try {
            return method.invoke(bean, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new BeanException("Can't access " + name + " on " + bean.getClass().getName(), e);
        }
    }
}
