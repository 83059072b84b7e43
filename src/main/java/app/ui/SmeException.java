/*
 * Concrete runtime exception built from a message only.
 */
package app.ui;

public class SmeException  extends SmeRuntimeException  {
   public SmeException(String string)  {
      super(string);
   }
}
