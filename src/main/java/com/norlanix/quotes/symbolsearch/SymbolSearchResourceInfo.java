package com.norlanix.quotes.symbolsearch;

import app.ui.ImplementationInfo;

/**
 * Symbol search information and factory
 */
public interface SymbolSearchResourceInfo extends ImplementationInfo {

  /**
   * Returns the factory that builds searchers for this search resource.
   */
  public SymbolSearcherFactory getResourceFactory();
}
