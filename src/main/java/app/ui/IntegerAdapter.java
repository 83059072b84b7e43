package app.ui;

import java.lang.reflect.Type;

final class IntegerAdapter implements ai, av<Integer>
{
  public ak a(Integer src, Type typeOfSrc, as context)
  {
    return new ar(src);
  }

  /**
   * Number-format, unsupported-operation and illegal-state failures while reading the value are
   * all rethrown wrapped in aw.
   */
  public Integer a(ak json, Type typeOfT, af context)
  {
    try
    {
      return json.i();
    }
    catch(NumberFormatException ex)
    {
      throw new aw(ex);
    }
    catch(UnsupportedOperationException ex)
    {
      throw new aw(ex);
    }
    catch(IllegalStateException ex)
    {
      throw new aw(ex);
    }
  }

  @Override
  public String toString()
  {
    return IntegerAdapter.class.getSimpleName();
  }

  /**
   * Delegates to the typed a overload.
   */
  @Override
  public Object b(ak json, Type typeOfT, af context)
  {
    return a(json, typeOfT, context);
  }
}
