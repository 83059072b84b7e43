/*
 * Creates a YahooChartFetcher carrying the owning provider's default resource config, built fresh
 * on every call.
 */
package app.ui;

public class YahooChartFactory implements Tag {
  private YahooChartProvider provider;

  public YahooChartFactory(YahooChartProvider provider) {
    this.provider = provider;
  }

  public YahooChartFetcher createFetcher() {
    YahooChartFetcher ret = new YahooChartFetcher();
    ResourceConfig config = provider.getDefaultResourceConfig();
    ret.setConfig(config);
    return ret;
  }

}
