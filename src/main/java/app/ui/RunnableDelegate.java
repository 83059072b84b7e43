/*
 * Forwards run to the delegate field, which must be set first; a null delegate makes run throw
 * NullPointerException.
 */
package app.ui;

final class RunnableDelegate
  implements Runnable
{
  Runnable delegate;

  public void run()
  {
    this.delegate.run();
  }
}
