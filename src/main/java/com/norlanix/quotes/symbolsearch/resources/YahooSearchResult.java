package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.base.DataProvider;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * A Yahoo! Finance match, filled by Gson from objects such as
 * {"symbol":"IBM","name":"International Business Machines Corporation","exch":"NYQ","type":"S",
 * "exchDisp":"NYSE","typeDisp":"Equity"}, so the field names are the JSON keys. The exchange is
 * the display name (exchDisp).
 */
public class YahooSearchResult extends SymbolSearchResult {

  private String symbol;
  private String name;
  private String exch;
  private String type;
  private String exchDisp;
  private String typeDisp;

  @Override
  public String getSymbol() {
    return symbol;
  }

  @Override
  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getExchange() {
    return exchDisp;
  }

  @Override
  public void setExchange(String exchange) {
    this.exchDisp = exchange;
  }

  /** Yahoo's exchange code, such as NYQ */
  public String getExchangeCode() {
    return exch;
  }

  /** Yahoo's type code, such as S */
  public String getType() {
    return type;
  }

  /** The type's display name, such as Equity */
  public String getTypeName() {
    return typeDisp;
  }

  @Override
  public DataProvider getDataProvider() {
    return DataProvider.YAHOO;
  }
}
