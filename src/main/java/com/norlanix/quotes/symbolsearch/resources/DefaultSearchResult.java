package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.base.DataProvider;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * A Google Finance match, filled by Gson from objects such as
 * {"t":"IBM","n":"International Business Machines Corp.","e":"NYSE","id":"18241"}, so the field
 * names are the JSON keys.
 */
public class DefaultSearchResult extends SymbolSearchResult {

  /** ticker */
  private String t;
  /** name */
  private String n;
  /** exchange */
  private String e;
  /** the source's own id of the security */
  private String id;

  @Override
  public String getSymbol() {
    return t;
  }

  @Override
  public void setSymbol(String symbol) {
    this.t = symbol;
  }

  @Override
  public String getName() {
    return n;
  }

  @Override
  public void setName(String name) {
    this.n = name;
  }

  @Override
  public String getExchange() {
    return e;
  }

  @Override
  public void setExchange(String exchange) {
    this.e = exchange;
  }

  public String getId() {
    return id;
  }

  @Override
  public DataProvider getDataProvider() {
    return DataProvider.GOOGLE;
  }
}
