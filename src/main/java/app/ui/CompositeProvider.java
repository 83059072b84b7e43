/*
 * Describes the composite actions source and lazily creates and caches a single CompositeFactory.
 * It also supplies the default config that fetchers built from that factory receive.
 */
package app.ui;

public class CompositeProvider implements IdentifiableQuote {

  private CompositeFactory factory;
  
  public CompositeProvider() {
  }

  @Override
  public String getImplementationDescription() {
    return "Yahoo! Finance historical company actions.";
  }

  @Override
  public String getImplementationName() {
    return "Historical company actions from Yahoo! Finance.";
  }

  public CompositeFactory getFactory() {
    if (factory == null) {
      factory = new CompositeFactory(this);
    }
    return factory;
  }

  @Override
  public ResourceConfig getDefaultResourceConfig() {
    ResourceConfig ret = new ResourceConfig();
    // Socket timeout 60 * 1000 = 60000 and connection timeout 5 * 1000 = 5000, stored under this
    // provider's own keys declared below.
    ret.put(SO_TIMEOUT_KEY, 60 * 1000);
    ret.put(CONNECTION_TIMEOUT_KEY, 5 * 1000);
    return ret;
  }
  
  public static final ConfigKey SO_TIMEOUT_KEY = new ConfigKey("YAHOO_HISTORICALACT_SO_TIMEOUT", Integer.class);
  
  public static final ConfigKey CONNECTION_TIMEOUT_KEY = new ConfigKey("YAHOO_HISTORICALACT_CONNECTION_TIMEOUT", Integer.class);

}
