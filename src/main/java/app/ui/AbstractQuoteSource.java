/*
 * Base page for quote sources: it keeps a shared ResourceHolder, exposes that holder's
 * WidgetRegistry, and in its constructor copies the subclass's title and description onto the page
 * and hides it.
 */
package app.ui;

public abstract class AbstractQuoteSource extends AbstractOfxPage {
  private ResourceHolder holder;

  protected AbstractQuoteSource(String title, ResourceHolder holder) {
    super(title);
    this.holder = holder;

    this.setTitle(getTitle());
    this.setDescription(getDescription());
    setVisible(false);
  }

  protected WidgetRegistry getResources() {
    return this.holder.getResources2();
  }

  protected ResourceHolder getHolder() {
    return this.holder;
  }

  public abstract String getTitle();

  public abstract String getDescription();
}
