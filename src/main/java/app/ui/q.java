package app.ui;

import java.lang.reflect.Type;

/**
 * a(Byte, ...) wraps the value in ar, and a(ak, ...) reads it back with j().
 */
final class q implements ai, av<Byte> {

  public ak a(final Byte src, final Type typeOfSrc,
      final as context) {
    return new ar(src);
  }

  /**
   * The three runtime exceptions from j() are all rethrown as aw with the cause kept, so callers
   * catch a single type.
   */
  public Byte a(final ak json, final Type typeOfT,
      final af context) {
    try {
      return json.j();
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
    return q.class.getSimpleName();
  }

  /**
   * Delegates to the typed overload.
   */
  @Override
  public Object b(final ak json, final Type typeOfT,
      final af context) {
    return a(json, typeOfT, context);
  }
}
