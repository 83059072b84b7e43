/*
 * Loads historical quotes for symbols one at a time, shows each symbol in the chart's loading
 * indicator, and refreshes all views afterwards. The work runs on the caller's thread
 * (ensureAllSymbols, ensureSymbols) or on a new thread (ensureSymbolsAsync), and every UI change
 * is posted to the SWT display with asyncExec. A quit request or continuous sorting stops the loop
 * between symbols and suppresses the refresh and the done notice.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuoteEnsurer2 {
   static final Logger logger = LoggerFactory.getLogger(QuoteEnsurer2.class);

   private QuoteEnsurer quoteStore;
   /**
    * Volatile because it is written from other threads and read inside the loop, and it is reset
    * to false at the start of each run.
    */
   volatile boolean quitRequested = false;
   /**
    * Only ensureAllSymbols sets and clears this flag.
    */
   private volatile boolean running = false;

   public QuoteEnsurer2(QuoteEnsurer store) {
      quoteStore = store;
   }

   public boolean isRunning() {
      return running;
   }

   public synchronized void requestQuit() {
      quitRequested = true;
   }

   final boolean shouldQuit() {
      // While AppAccessor.isContinuousSorting() returns true, no run starts and a running loop
      // stops at its next check.
      if(AppAccessor.isContinuousSorting()) {
         return true;
      }
      return quitRequested;
   }
   
   /**
    * Skips the 50 ms pause once quitting, so a quit does not wait out the delay.
    */
   private void sleepBriefly() {
      if(shouldQuit()) {
         return;
      }
      try {
         Thread.sleep(50);
      } catch (InterruptedException e) {
      }
   }

   /**
    * Gets all symbols in the application and ensures all of their historical quotes.
    */
   public void ensureAllSymbols() {
      PageManager tables;
      // The check and the set happen under one lock, so two callers cannot both pass the running
      // test.
      synchronized(this) {
         if(running || shouldQuit()) {
            logger.debug("Already running.");
            return;
         }
         quitRequested = false;
         running = true;
      }
      try {
         tables = AppAccessor.getMainWindowController().getControllerRegistry();
         Collection<ColumnSet> sets = tables.getPages();
         // A set merges symbols shared by several pages, and sorting the list afterwards gives an
         // alphabetical processing order.
         Set<String> uniqueSymbols = new HashSet<String>();
         for(ColumnSet set : sets) {
            if(set instanceof AbstractQuoteController) {
               AbstractQuoteController controller = (AbstractQuoteController) set;
               uniqueSymbols.addAll(controller.getSymbols());
            }
         }
         List<String> symbols = new ArrayList<String>(uniqueSymbols);
         Collections.sort(symbols);
         processSymbols(symbols);
      } finally {
         running = false;
      }

   }

   public void ensureSymbols(List<String> symbols) {
      synchronized(this) {
         if(shouldQuit()) {
            logger.debug("Already running.");
            return;
         }
         quitRequested = false;
      }
      try {
         processSymbols(symbols);
      } finally {
      }
   }
   
   public void ensureSymbolsAsync(List<String> symbols) {
      // Get quickly rid of any dupes
      Set<String> dupes = new LinkedHashSet<String>( symbols );
      // A LinkedHashSet keeps first-seen order, so [B, A, B] becomes [B, A].
      symbols = new ArrayList<String>(dupes);

      // Run in a separate thread.
      Thread thread = new Thread( new EnsureSymbolsTask(this, symbols), "EnsureSymbols");
      thread.start();
   }

   /**
    * Counts successes only for the log; a failed symbol still gets its indicator update and its
    * pause.
    */
   final void processSymbols(List<String> symbols) {
      int ensured = 0;
      try {
         logger.info("Ensuring {} unique symbols.", symbols.size());
         for(String symbol : symbols) {
            if(shouldQuit()) {
               logger.info("Quitting historical quote ensurance early.");
               return;
            }
            ensureSymbol(symbol);
            try {
               quoteStore.ensure(symbol);
               ensured += 1;
            }
            catch(Exception ex) {
               // Failures for single symbols are ignored.
            }
            sleepBriefly();
         }
         logger.info("Total symbols ensured successfully: {}", ensured);
         if(shouldQuit()) {
            logger.info("Quitting historical quote ensurance early.");
            return;
         }
         Display.getDefault().asyncExec(new RefreshTask4(this));
      } catch (Throwable ex) {
         logger.error("Got an exception while ensuring all historical quotes.", ex);
      } finally {
         // The done notice is posted after a full run, a caught error or an early return, but only
         // while no quit is pending.
         if(!shouldQuit()) {
            onEnsureDone();
         }
      }
   }

   private void ensureSymbol(String symbol) {
      Display.getDefault().asyncExec(new EnsureSymbolTask(this, symbol));
   }

   private void onEnsureDone() {
      Display.getDefault().asyncExec(new EnsureDoneTask(this));
   }

}
