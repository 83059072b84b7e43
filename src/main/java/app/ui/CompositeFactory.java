/*
 * Creates a CompositeFetcher configured with the provider's default resource config. The fetcher
 * then passes that config on to both of its inner fetchers.
 */
package app.ui;

public class CompositeFactory implements Tag {
  private CompositeProvider provider;

  public CompositeFactory(CompositeProvider provider) {
    this.provider = provider;
  }

  public CompositeFetcher createFetcher() {
    CompositeFetcher ret = new CompositeFetcher();
    ResourceConfig config = provider.getDefaultResourceConfig();
    ret.setConfig(config);
    return ret;
  }

}
