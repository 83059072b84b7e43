/*
 * Marker kinds that are switched on and off as a group, each with a display label, an icon key and
 * a menu item; findByIcon maps an icon key back to its kind.
 */
package app.ui;

public enum MarkerKind
{
  WL_START_PF_BUY("Buy Price / Watch Start", FeedSetting.CHART_MARKER_WLPF, ExportWidget.CHART_MARKER_WLPF_MENU);

  public final String label;
  public final FeedSetting icon;
  public final ExportWidget menuItem;

  private MarkerKind(String label, FeedSetting icon, ExportWidget menuItem) {
    this.label = label;
    this.icon = icon;
    this.menuItem = menuItem;
  }

  @Override
  public String toString() {
    return this.label;
  }

  public FeedSetting getIcon() {
    return this.icon;
  }

  public ExportWidget getMenuItem() {
    return this.menuItem;
  }

  /**
   * Compares icon keys by identity, in declaration order, and returns null when no kind uses the
   * key.
   */
  public static MarkerKind findByIcon(FeedSetting key) {
    for (MarkerKind kind : values()) {
      if (kind.getIcon() == key) {
        return kind;
      }

    }

    return null;
  }
}
