package com.norlanix.quotes.symbolsearch;

import app.ui.ImplementationRegistry;

/**
 * Factory for generic symbol search source
 */
public class SymbolSearchResourceFactory extends ImplementationRegistry<SymbolSearchResourceInfo> {

  /**
   * Registry of the SymbolSearchResourceInfo implementations, selected by the interface class
   * passed to the superclass.
   */
  public SymbolSearchResourceFactory() {
    super(SymbolSearchResourceInfo.class);
  }

}
