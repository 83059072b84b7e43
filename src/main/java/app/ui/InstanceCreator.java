/*
 * Abstract factory for objects, where create() returns the first strategy whose reflective hooks
 * can be reached. The order is the Unsafe allocateInstance method, then the ObjectInputStream
 * newInstance method, then ObjectStreamClass's newInstance paired with a constructor id. Any
 * Exception while looking up, opening or invoking a hook moves on to the next strategy. If none
 * works, a FallbackCreator is returned, so no Exception escapes create.
 */
package app.ui;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class InstanceCreator
{
    public abstract <T> T newInstance(Class<T> clz)
        throws IllegalAccessException, InvocationTargetException;

    // Tries sun.misc.Unsafe first, then the ObjectInputStream and ObjectStreamClass hooks, else a fallback.
    public static InstanceCreator create()
    {
        try {
            Class<?> unsafeClz = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClz.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            // theUnsafe is a static field, so it is read with a null target.
            Object theUnsafe = unsafeField.get((Object)null);
            Method allocateInstance = unsafeClz.getMethod("allocateInstance", Class.class);
            return new UnsafeInstanceCreator(allocateInstance, theUnsafe);
        } catch (Exception ex) {
            try {
                Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                newInstance.setAccessible(true);
                return new ObjectInputStreamCreator(newInstance);
            } catch (Exception ex1) {
                try {
                    Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                    getConstructorId.setAccessible(true);
                    // The constructor id is looked up once, for Object.class, and stored in the
                    // creator for every later newInstance call.
                    int constructorId = (Integer)getConstructorId.invoke((Object)null, Object.class);
                    Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                    newInstance.setAccessible(true);
                    return new ObjectStreamCreator(newInstance, constructorId);
                } catch (Exception ex2) {
                    return new FallbackCreator();
                }
            }
        }
    }
}
