/*
 * Marker types, each mapped to the kind that refreshMarkers checks; all three map to
 * WL_START_PF_BUY.
 */
package app.ui;

public enum MarkerType
{
  WATCH_START(MarkerKind.WL_START_PF_BUY), 
  BUY_PRICE(MarkerKind.WL_START_PF_BUY), 
  INTRADAY_1DAY_PREVCLOSE(MarkerKind.WL_START_PF_BUY);

  public MarkerKind markerKind;

  private MarkerType(MarkerKind markerKind) { this.markerKind = markerKind; }
}
