/*
 * Creates objects by reflectively invoking a stored method on a stored target. For Unsafe's
 * allocateInstance this allocates without running any constructor.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class UnsafeInstanceCreator extends InstanceCreator
{
    final Method method;
    final Object instance;

    UnsafeInstanceCreator(Method method, Object instance)
    {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public <T> T newInstance(Class<T> clz)
        throws IllegalAccessException, InvocationTargetException
    {
        return (T)this.method.invoke(this.instance, clz);
    }
}
