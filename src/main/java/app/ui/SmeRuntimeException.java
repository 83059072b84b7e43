/*
 * Abstract unchecked base exception with constructors for a cause, a message, or a message with a
 * cause.
 */
package app.ui;

/** 
 * Superclass for the application's runtime exceptions
 */
public abstract class SmeRuntimeException extends RuntimeException {
   public SmeRuntimeException(Throwable cause) {
      super(cause);
   }
   
   public SmeRuntimeException(String string)  {
      super(string);
   }

   public SmeRuntimeException(String s, Exception cause) {
      super(s, cause);
   }
   
}
