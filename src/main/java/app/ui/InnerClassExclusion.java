/*
 * Filter matching non-static member classes, and fields whose declared type is one. Static nested,
 * top-level, local and anonymous classes never match, since isMemberClass is false for the last
 * three.
 */
package app.ui;

final class InnerClassExclusion implements ObjectFilter
{
    InnerClassExclusion()
    {
    }

    @Override
    public boolean matches(FieldMetadata field)
    {
        return this.isInnerClass(field.getType());
    }

    @Override
    public boolean matches(Class<?> clz)
    {
        return this.isInnerClass(clz);
    }

    private boolean isInnerClass(Class<?> clz)
    {
        return clz.isMemberClass() && !this.isStatic(clz);
    }

    // 8 is the STATIC modifier bit.
    private boolean isStatic(Class<?> clz)
    {
        return (clz.getModifiers() & 8) != 0;
    }
}
