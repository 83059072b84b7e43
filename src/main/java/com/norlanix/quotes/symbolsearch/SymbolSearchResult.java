package com.norlanix.quotes.symbolsearch;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;

import app.ui.ExchangeMaps;

/**
 * One match of a symbol search: the symbol, the security's name and its exchange, as the search
 * source gave them.
 */
public abstract class SymbolSearchResult {

  public abstract String getSymbol();

  public abstract void setSymbol(String symbol);

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getExchange();

  public abstract void setExchange(String exchange);

  /**
   * The source the result came from.
   */
  public abstract DataProvider getDataProvider();

  public DataProvider getProvider() {
    return getDataProvider();
  }

  /**
   * The currency of the exchange, or USD where the exchange has none on record.
   */
  public Currency getCurrency() {
    return ExchangeMaps.getCurrencyForExchange(getExchange(), Currency.USD);
  }

  @Override
  public String toString() {
    return getDataProvider() + ":" + getSymbol() + " (" + getName() + ", " + getExchange() + ")";
  }
}
