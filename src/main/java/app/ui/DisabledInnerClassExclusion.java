/*
 * Filter that never matches a class. For fields it matches only synthetic ones, and only when
 * built with true; built with false it matches nothing.
 */
package app.ui;

final class DisabledInnerClassExclusion implements ObjectFilter
{
    private final boolean serializeInnerClasses;

    DisabledInnerClassExclusion(boolean serializeInnerClasses)
    {
        this.serializeInnerClasses = serializeInnerClasses;
    }

    @Override
    public boolean matches(Class<?> clazz)
    {
        return false;
    }

    @Override
    public boolean matches(FieldMetadata field)
    {
        return this.serializeInnerClasses && field.isSynthetic();
    }
}
