/*
 * Creates a GoogleFetcher and gives it the owning provider's default resource config, which is
 * built fresh on each call.
 */
package app.ui;

public class GoogleFetcherFactory implements Tag {
  private GoogleProvider provider;

  public GoogleFetcherFactory(GoogleProvider provider) {
    this.provider = provider;
  }

  public GoogleFetcher createFetcher() {
    GoogleFetcher ret = new GoogleFetcher();
    ResourceConfig config = provider.getDefaultResourceConfig();
    ret.setConfig(config);
    return ret;
  }
}
