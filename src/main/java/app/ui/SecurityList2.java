/*
 * Keeps an ordered list of quoted items together with a symbol index that maps each symbol to the
 * items carrying it; add, insert, addAll, remove, clear, reindex and renameSymbol each update the
 * index so lookups by symbol match the list. Reordering methods find an item by id, take it out
 * and put it back at a new position, after which renumber writes 1-based positions and saves them.
 * Incoming live and fundamentals quotes are routed through the index to the matching items, then
 * to subclass hooks. Key-value settings come from the subclass's store, falling back to the shared
 * property DAO and then to a caller default.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.live.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class SecurityList2<I extends QuotedItemModel> extends Folder implements PortfolioInfo {
	
	protected List<I> entries = new ArrayList<I>();
	/**
	 * findBySymbol returns this index's bucket for a symbol, and callers here treat a null result
	 * as an unknown symbol.
	 */
	protected SymbolMap<String,I> index = new SymbolMap<String,I>();
	Money defaultPrice = Money.zero;
	Money placeholderPrice = Money.zero;
	/**
	 * These three flags back the interface queries: isActive reports loaded, isTaxable reports
	 * syncing, and isReadOnly reports stale, which setActive writes.
	 */
	boolean loaded = false;
	boolean syncing = false;
	boolean stale = false;
	
	protected abstract KeyValueTable getStore();
	
	public String getName4() { return getFolderName(); }

	public List<I> getEntries() { return entries; }
	public SymbolMap<String, I> getIndex() { return index; }
	
	public List<I> findBySymbol(String symbol) { return index.get(symbol); }
	
	/**
	 * Items with a null symbol are skipped, so the result keeps list order but can be shorter than
	 * entries.
	 */
	public List<String> getSymbols() { 
		ArrayList<String> l = new ArrayList<String>();
		for (QuotedItemModel instrument : entries) {
			if (instrument.getSymbol3() != null) {
				l.add(instrument.getSymbol3());
			}
		}
		return l;
	}
	
	public void sortEntries() {
		// Collections.sort is stable, so items that compareWith ranks equal keep their current
		// relative order; the index is not touched.
		Collections.sort(entries, new InstrumentComparator(this));
	}
	
	@Override
	public boolean isActive() { return loaded; }
	public void setLoaded(boolean loaded) { this.loaded = loaded; }
	
	@Override
	public boolean isTaxable() { return syncing; }
	public void setSyncing(boolean syncing) { this.syncing = syncing; }
	
	@Override
	public boolean isReadOnly() { return stale; }
	@Override
	public void setActive(boolean stale) { this.stale = stale; }
		
	public void refreshAll() {
		// Runs on the quote thread while the UI thread may add or remove items: it walks a copy.
		for (QuotedItemModel instrument : new ArrayList<I>(getEntries())) {
			instrument.reload();
		}
	}
	
	public void flush() {
		// Only the stats are reset; entries and index stay as they are.
		getStats().reset();
	}

	public void add(I item) {
		entries.add(item);
		// The index is keyed by the item's symbol at this moment, so a symbol changed later needs
		// renameSymbol or reindex to stay findable.
		index.put(item.getSymbol3(), item);			
	}
		
	public void insert(int index, I item) {
		entries.add(index, item);
		this.index.put(item.getSymbol3(), item);
	}
	
	public void addAll(List<I> items) {
		entries.addAll(items);
		for (I item : items) {
			index.put(item.getSymbol3(), item);			
		}		
	}
	
	public void remove(I item) {
		// List removal uses equals and drops the first equal element; the index entry is removed
		// by symbol and item together.
		entries.remove(item);
		index.remove(item.getSymbol3(), item);
	}
	
	public void clear() {
		entries.clear();
		index.clear();
	}
	
	/**
	 * Rebuilds the index from scratch in list order, which picks up symbols changed on items since
	 * they were added.
	 */
	public void reindex() {
		index.clear();
		for (I instrument : entries) {
			index.put(instrument.getSymbol3(), instrument);
		}			
	}

	/**
	 * Finds the item by id, removes it and inserts it at a position counted in the shortened list;
	 * for example, moving A in [A,B,C] to 2 gives [B,C,A]. An unknown id returns null and changes
	 * nothing.
	 */
	protected I moveToIndex(long instrumentId, int index) {
		I item = findById(instrumentId);
		if (item == null) {
			return null;
		} else {
			remove(item);
			insert(index, item);
			return item;				
		}
	}
	
	/**
	 * The entry lands offset slots from the viewport's position, measured after the entry is
	 * removed; for example, moving D relative to B with offset 1 in [A,B,C,D] gives [A,B,D,C], and
	 * offset 0 puts it just before B. An entry equal to the viewport is returned with no change.
	 */
	protected I moveRelativeTo(long instrumentId, I viewport, int offset) {
		I entry = findById(instrumentId);
		if (entry == null) {
			return null;
		} else if (entry.equals(viewport)) {
			return viewport;
		} else {
			remove(entry);
			int index = entries.indexOf(viewport);
			if (index != -1) {
				insert(index + offset, entry);
			}
			return entry;
		}
	}	
	
	/**
	 * Linear scan that returns the first item with this id, or null.
	 */
	protected I findById(long instrumentId) {
		for (I instrument : entries) {
			if (instrument.getId() == instrumentId) {
				return instrument;
			}
		} 
		return null;
	}

	public void renumber() { numberEntries(entries); }
	
	/**
	 * Positions start at 1 and follow list order, and each item saves its position as soon as it
	 * is set, so n items are written as 1 to n.
	 */
	public static <E extends QuotedItemModel> void numberEntries(List<E> items) {
		int index=1;
		for (QuotedItemModel item : items) {
			item.setPosition(index);
			item.savePosition();
			index++;
		}		
	}

	public boolean containsSymbol(String symbol) {
		return index.get(symbol) != null;
	}
	
	/**
	 * Looks the key up only in the shared property DAO and wraps the found value, or the default,
	 * with this list's id; only PreferenceNotFoundException leads to the default.
	 */
	public <E> SfsValue<E> fetchValueOrDefault(String key, Class<E> expectedValueClass, E defaultValue) {
		SfsValue<E> v;
		try {
			NamedValue<E> portfolioPref = getDataSource().getPropertyDao().getByName(key, expectedValueClass);
			v = new SfsValue<E>(getId(), key, portfolioPref.getValue());
		} catch (PreferenceNotFoundException pnfe) {
			v = new SfsValue<E>(getId(), key, defaultValue);
		}
		return v;
	}

	/**
	 * Tries this list's store first, then the shared property DAO, then the default, moving on
	 * only on a PreferenceNotFoundException from the step before.
	 */
	public <E> SfsValue<E> fetchStoredValueOrDefault(String key, Class<E> expectedValueClass, E defaultValue) {
		SfsValue<E> v;
		try {			
			v = getStore().findValue(getId(), key, expectedValueClass);
		} catch (PreferenceNotFoundException pnfe) {
			try {
				NamedValue<E> portfolioPref = getDataSource().getPropertyDao().getByName(key, expectedValueClass);
				v = new SfsValue<E>(getId(), key, portfolioPref.getValue());
			} catch (PreferenceNotFoundException pnfe2) {
				v = new SfsValue<E>(getId(), key, defaultValue);
			}
		}
		return v;
	}	
	
	/**
	 * Unlike the fetch methods there is no fallback, so a missing key is left to the store to
	 * report.
	 */
	public <E> SfsValue<E> loadValue(String key, Class<E> expectedValueClass) {
		return getStore().findValue(getId(), key, expectedValueClass);
	}	
	
	public <E> void storeValue(String key, E value) {
		// A list without an id stores nothing and reports no failure, since the value would be
		// keyed by that id.
		if (hasId()) {
			SfsValue<E> v = new SfsValue<E>(getId(), key, value);
			getStore().save(v);
		}
	}
	
	public <E> int removeValue(String key) {
		// Only the id and key are filled in, and the int returned is the store's delete result,
		// passed through unchanged.
		SfsValue<E> v = new SfsValue<E>(getId(), key, null);
		return getStore().delete(v);
	}

	/**
	 * Handles a live quote for a currency pair that is not yet in the list.
	 */
	protected abstract List<I> fetchLiveQuotes(Quote quote, Currency currency);
	protected abstract void applyLiveQuote(Quote quote);
	protected abstract void applyFundamentals(FundamentalsQuote quote);

	/**
	 * Applies a live quote to the item(s) with its symbol. An unknown symbol
	 * that is not a currency pair is matched to a known symbol ending with it,
	 * which is then renamed; an unknown currency pair goes to fetchLiveQuotes.
	 */
	public Set<I> updateFromLiveQuote(Quote quote, Currency baseCurrency, List<String> addedSymbols, List<String> addedNames) {
		// LinkedHashSet keeps affected items in update order and drops duplicates.
		Set<I> affectedModels = new LinkedHashSet<I>();
		List<I> quoteModels = findBySymbol(quote.getSymbol());						
		if (quoteModels != null) { 
			for (I quoteModel : quoteModels) {
				quoteModel.applyLiveQuote(quote);
				affectedModels.add(quoteModel);
			}
			// The list-level hook runs once per quote, after all matching items, and only in this
			// known-symbol branch.
			applyLiveQuote(quote);
		}
		else if (!CurrencyPairs.isCurrencyPair(quote.getSymbol())) {
			// We haven't seen this symbol before and it's not a currency pair.
			// Let's look for a security with the same symbol but a different exchange and	set's 
			// rename it with the new exchange 		
			String conflictSymbol = null;
			// Matching uses endsWith, so a quote for ABC picks the first key ending in ABC, such
			// as XABC, in the key set's iteration order.
			Set<String> seenEntries = getIndex().keys();
			for (String seenEntry : seenEntries) {
				if (seenEntry != null) {
					if (seenEntry.endsWith(quote.getSymbol())) {
						conflictSymbol = seenEntry;
						break;
					}
				}
			}
			if (conflictSymbol != null) {				
				List<I> securities = findBySymbol(conflictSymbol);
				for (I security : securities) {										
					security.applyLiveQuote(quote);
					affectedModels.add(security);
				}
				
				// The caller's two lists get the old symbol and the new qualified symbol at
				// matching positions.
				addedSymbols.add(conflictSymbol);
				addedNames.add(quote.getQualifiedSymbol());
				
				// Renaming comes after the quote is applied, because the items were found under
				// the old symbol.
				renameSymbol(conflictSymbol, quote.getQualifiedSymbol());
			}
			return affectedModels;
		} 
		else {
			// We haven't seen this currency pair before.
			List<I> fxInstruments = fetchLiveQuotes(quote, baseCurrency);
			// A null result from the subclass counts as no affected items.
			if (fxInstruments != null) {
				affectedModels.addAll(fxInstruments);
			}
		}
		return affectedModels;
	}

	/**
	 * Each model gets the new symbol and is saved, then the whole bucket moves to the new key
	 * while list order stays the same. An unknown symbol returns null with no changes.
	 */
	public List<I> renameSymbol(String oldSymbol, String newSymbol) {
		List<I> models = findBySymbol(oldSymbol);
		if (models == null)
			return null;
		for (I model : models) {
			model.setSymbol(newSymbol);
			model.save();
		}
		List<I> reindexed = index.removeAll(oldSymbol);
		index.putAll(newSymbol, reindexed);
		return models;
	} 	
	
	public Set<I> updateFromFundamentals(FundamentalsQuote quote) {
		Set<I> affectedModels = new LinkedHashSet<I>();
		List<I> quoteModels = findBySymbol(quote.getSymbol());						
		if (quoteModels != null) { 
			for (I quoteModel : quoteModels) {
				// The true flag is passed to every matching item, and an unknown symbol yields an
				// empty set.
				quoteModel.applyFundamentals(quote, true);
				affectedModels.add(quoteModel);
			}
			applyFundamentals(quote);
		}
		return affectedModels;
	}

}
