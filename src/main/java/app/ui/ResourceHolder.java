/*
 * Holds one WidgetRegistry, created with the holder and returned by getResources2.
 */
package app.ui;

public class ResourceHolder {
  WidgetRegistry resources = new WidgetRegistry();

  public WidgetRegistry getResources2() {
    return resources;
  }
}
