/*
 * Background-thread body for QuoteEnsurer2.ensureSymbolsAsync that skips the work if a quit is
 * pending, and otherwise clears the quit flag and processes the symbols.
 */
package app.ui;

import java.util.List;

class EnsureSymbolsTask implements Runnable {
   final List	symbols;
   final QuoteEnsurer2 owner;
   EnsureSymbolsTask( QuoteEnsurer2 owner, List symbols ) {
      this.owner   = owner;
		this.symbols = symbols;
	}

	public void run() {
	  if (owner.shouldQuit()) {
	     QuoteEnsurer2.logger.debug("Already asked to quit.");
	     return;
	  }
	  owner.quitRequested = false;
	  try {
	     owner.processSymbols(symbols);
	  } finally {
	     
	  }
	}

}
