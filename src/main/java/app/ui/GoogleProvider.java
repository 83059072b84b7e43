/*
 * Describes the Google Finance actions source and creates one cached GoogleFetcherFactory on the
 * first getFactory call. It builds a new default config object on every request for one.
 */
package app.ui;

public class GoogleProvider implements IdentifiableQuote {

  private GoogleFetcherFactory factory;
  
  public GoogleProvider() {
  }

  @Override
  public String getImplementationDescription() {
    return "Google Finance historical company actions.";
  }

  @Override
  public String getImplementationName() {
    return "Historical company actions from Google Finance.";
  }

  public GoogleFetcherFactory getFactory() {
    if (factory == null) {
      factory = new GoogleFetcherFactory(this);
    }
    return factory;
  }

  @Override
  public ResourceConfig getDefaultResourceConfig() {
    ResourceConfig ret = new ResourceConfig();
    // Socket timeout 60000 and connection timeout 5000, stored under the keys below, whose names
    // differ from those of the other providers.
    ret.put(SO_TIMEOUT_KEY, 60 * 1000);
    ret.put(CONNECTION_TIMEOUT_KEY, 5 * 1000);
    return ret;
  }
  
  public static final ConfigKey SO_TIMEOUT_KEY = new ConfigKey("GOOGLE_GP_HISTORICALACT_SO_TIMEOUT", Integer.class);
  
  public static final ConfigKey CONNECTION_TIMEOUT_KEY = new ConfigKey("GOOGLE_GP_HISTORICALACT_CONNECTION_TIMEOUT", Integer.class);


}
