package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

/**
 * A list of transactions. Provide utility methods for manipulation of transaction lists.
 */
public class TransactionList {
	/**
	 * Shared by all instances; used only to warn when loading without a portfolio.
	 */
	private static final Logger log = LoggerFactory.getLogger(TransactionList.class);
	
	// Associated account
	protected PortfolioModel portfolio;
	protected Database account;
	
	// Transactions
	List<TransactionModel> transactions = new ArrayList<TransactionModel>();
	
	// Associative arrays
	SymbolMap<String, TransactionModel> transactionsBySymbol = new SymbolMap<String, TransactionModel>();
	
	/**
	 * The portfolio must be non-null here, because the data source is read from it.
	 */
	public TransactionList(PortfolioModel portfolio) {
		this.portfolio = portfolio;
		this.account = portfolio.getDataSource();
	}
	
	/**
	 * Without a portfolio, loadTransactions leaves the list empty, and buildPortfolioAt falls back
	 * to "TempPortfolio" in USD.
	 */
	public TransactionList(Database account) {
		this.portfolio = null;
		this.account = account;
	}
	
	public Database getAccount() {
		return account;
	}
	
	public PortfolioModel getPortfolio() {
		return portfolio;
	}
	
	/**
	 * Reload the list of transactions.
	 */
	public void loadTransactions() {
		// Clearing before the portfolio check means a missing portfolio leaves an empty list
		// rather than a stale one.
		clear();
		if (portfolio != null) {
			// addTransactions sorts, so after loading the list is in compareWith order.
			addTransactions(getAccount().getPortfolioTransactionDao().findByFolderId(portfolio.getId()));
		} else {
			log.warn("Trying to load transaction when portfolio as not set.");
		}
	}
	
	// -- Read methods --
	
	public List<TransactionModel> getTransactions() {
		// This is the held list itself; adding or removing through it bypasses the symbol index.
		return transactions;
	}
	
	public List<TransactionModel> getTransactionCopies() {
		return copyTransactions(getTransactions());
	}
	
	/**
	 * Always builds a new list, so sorting the result does not reorder the source.
	 */
	public static List<TransactionModel> copyTransactions(List<TransactionModel> transactions) {
		List<TransactionModel> copies = new ArrayList<TransactionModel>();
		for (TransactionModel tx : transactions) {
			copies.add(tx.duplicate());
		}
		return copies;
	}
	
	/*
	 * Methods to maintain the list of transaction in memory.
	 */
	
	public void addTransaction(TransactionModel tx) {
		// Keeps the list and the symbol index in step. Unlike addTransactions this does not sort,
		// so call sortTransactions after appending out of order.
		transactions.add(tx);
		transactionsBySymbol.put(tx.getSymbol3(), tx);
	}
	
	public void addTransactions(List<TransactionModel> list) {
		transactions.addAll(list);
		for (TransactionModel tx : list) {
			transactionsBySymbol.put(tx.getSymbol3(), tx);
		}
		sortTransactions();
	}
	
	/**
	 * Removes from both structures so the symbol index never keeps a transaction the list has
	 * dropped.
	 */
	public void removeTransaction(TransactionModel tx) {
		transactions.remove(tx);
		transactionsBySymbol.remove(tx.getSymbol3(), tx);
	}
	
	/**
	 * Remove references to transactions in memory but does not delete actual transaction from database.
	 */
	public void clear() {
		transactions.clear();
		transactionsBySymbol.clear();
	}
	
	public void sortTransactions() {
		// The order is whatever TransactionModel.compareWith defines; getStartDate relies on it.
		Collections.sort(transactions, new TransactionDateComparator());
	}
	
	/**
	 * Numbers start at 1 and follow the current list order, so sort first if date order is wanted.
	 */
	public void renumberTransactions() {
		int i = 1;
		for (TransactionModel t : transactions) {
			t.setPosition(i);
			t.savePosition();
			i++;
		}
	}
	
	/**
	 * Index 0 is the earliest only if the list is sorted; an empty list gives a default
	 * DateTime.
	 */
	public DateTime getStartDate() {
		if (transactions.size() > 0) {
			return new DateTime(transactions.get(0).getDate().getTime());
		} else {
			return new DateTime();
		}
	}
	
	/**
	 * Get all transactions with the specified symbol. Not a copy.
	 */
	public List<TransactionModel> getTransactionsForSymbol(String symbol) {
		// Returns null, not an empty list, for a symbol with no transactions.
		return transactionsBySymbol.get(symbol); 
	}
	
	/**
	 * Get all transactions that match the specified symbol and happened strictly after the date specified.
	 *   
	 * @param symbol
	 * @param date
	 * @param types optional, if specified, list of transaction types to include in results.
	 * @return the list of transactions whose symbol and date match the one given. The date is strict, 
	 * i.e. only transactions occuring strictly after the given date will be included. 
	 */
	public List<TransactionModel> getTransactionsAfter(String symbol, Date date, TransactionType2... types) {
		// Strict: a transaction at exactly date is excluded. Only an explicit null types array
		// means all types; an empty one matches nothing.
		List<TransactionModel> matches = new ArrayList<TransactionModel>();
		boolean include = false;
		List<TransactionModel> list = transactionsBySymbol.get(symbol);
		if (list != null) {
			for (TransactionModel t : list) {
				include = false;
				if (t.getDate().getTime() > date.getTime()) {
					if (null != types) {
						for (TransactionType2 type : types) {
							if (t.getType() == type) {
								include = true;
								break;
							}
						}
					} else {
						include = true;
					}
				}
				if (include) {
					matches.add(t);
				}
			}
		}
		// Sorted here so callers get date order whatever the order inside the symbol bucket.
		Collections.sort(matches, new TransactionDateComparator());
		return matches;
	}
	
	/**
	 * Search transactions that match the specified symbol and happened strictly between the dates specified.
	 *   
	 * @param symbol
	 * @param sinceDate
	 * @param untilDate
	 * @param types optional, if specified, list of transaction types to include in results.
	 * @return the list of transactions whose symbol and date match the one given. The dates are strict, 
	 * i.e. only transactions occuring strictly after sinceDate and strictly before untilDate will be included. 
	 */
	public List<TransactionModel> getTransactionsBetween(String symbol, Date sinceDate, Date untilDate, TransactionType2... types) {
		List<TransactionModel> matches = new ArrayList<TransactionModel>();
		boolean include = false;
		List<TransactionModel> list = transactionsBySymbol.get(symbol);
		if (list != null) {
			for (TransactionModel t : list) {
				include = false;
				// Both bounds are exclusive, unlike getTransactionsInRange where both are
				// inclusive.
				if (t.getDate().after(sinceDate) && t.getDate().before(untilDate)) {
					if (null != types) {
						for (TransactionType2 type : types) {
							if (t.getType() == type) {
								include = true;
								break;
							}
						}
					} else {
						include = true;
					}
				}
				if (include) {
					matches.add(t);
				}
			}
		}
		Collections.sort(matches, new TransactionDateComparator());
		return matches;
	}
	
	/**
	 * Get transactions by date, for all symbols.
	 * 
	 * @param startDate transactions on or after this date are returned
	 * @param endDate transactions on or before this date are returned
	 * @param types optional list of transaction types to include. If not specified, include all transactions
	 */
	public List<TransactionModel> getTransactionsInRange(Date startDate, Date endDate, TransactionType2... types) {
		List<TransactionModel> matches = new ArrayList<TransactionModel>();
		boolean include = false;
		for (TransactionModel t : transactions) {
			include = false;
			long time = t.getDate().getTime();
			// Both ends are inclusive. Type filtering follows matchesType, so calling with no
			// types returns nothing.
			if (time >= startDate.getTime() && time <= endDate.getTime()) {
				include = matchesType(t, types);
			}
			if (include) {
				matches.add(t);
			}
		}
		Collections.sort(matches, new TransactionDateComparator());
		return matches;
	}
	
	/**
	 * Get total shares owned for a particular security at a particular time.
	 * This method is only detecting the following transactions: BUY, COVER_SHORT, SHARES_IN, the reinvestment types,
	 * SELL, SELL_SHORT and SHARES_OUT.
	 * Transactions occurring at exactly the date specified are not counted in.
	 */
	public Money getSharesOwned(String symbol, Date date) {
		// Only transactions strictly before date count. Example: BUY 100, then SELL 30, both
		// earlier, gives 70. Other types, such as splits, are ignored.
		Money total = Money.zero;
		List<TransactionModel> list = transactionsBySymbol.get(symbol);
		if (list == null) {
			return total;
		}
		for (TransactionModel tx : list) {
			if (tx.getDate().before(date)) {
				switch (tx.getType()) {
				// purchases
				case BUY:
				case COVER_SHORT:
				case SHARES_IN:
					// internal reinvestment
				case CAPGAIN_REINVEST:
				case DIVIDEND_REINVEST:
				case RETURN_OF_CAPITAL_REINV:
				case INTEREST_IN_REINVEST:
					total = total.add(tx.getShares2());
					break;
					// sales
				case SELL:
				case SELL_SHORT:
				case SHARES_OUT:
					total = total.subtract(tx.getShares2());
					break;
				}
			}
		}
		return total;
	}
	
	/**
	 * Sum the transaction amount of transactions of the specified types provided. By default returns zero if there is no matching transactions.
	 */
	public static Money sumAmounts(List<TransactionModel> transactions, TransactionType2... types) {
		// A type listed twice adds the same transaction twice. With no types the result is zero.
		Money total = Money.zero;
		for (TransactionModel tx : transactions) {
			for (TransactionType2 type : types) {
				if (tx.getType() == type) {
					total = total.add(tx.getTotal2());
				}
			}
		}
		return total;
	}
	
	/**
	 * Find the transaction that matches the specified holding.
	 */
	public TransactionModel findTransaction(Security holding) {
		return findTransactionMatching(holding, true);
	}
	
	/**
	 * The passes run from strictest to loosest, and the first hit wins.
	 */
	public TransactionModel findTransactionMatching(Security holding, boolean matchById) {
		// Share-adding types are required everywhere except the stored-id and split-adjusted
		// passes.
		TransactionType2[] types = TransactionType2.ADDS_SHARES;
		List<TransactionModel> list = transactionsBySymbol.get(holding.getSymbol3());
		if (list == null) {
			//	Try with the simplified symbol
			String s = com.norlanix.base.SymbolUtils.simplifySymbol(holding.getSymbol3());
			// Identity comparison: a result equal in content but a different object still triggers
			// the second lookup.
			if (s == holding.getSymbol3()) {
				return null;
			} else {
				list = transactionsBySymbol.get(s);
				if (list == null) {
					return null;
				}
			}
		}
		// -1 means the holding carries no transaction id. A stored-id match returns without any
		// type check.
		if (matchById && holding.getId() != -1) {
			for (TransactionModel tx : list) {
				//	ID Match when found
				if (tx.getPortfolioItemId2() == holding.getId()) {
					if (matchesType(tx, types)) {
						return tx;
					}
				}
				if (tx.getId() == holding.getStoredId()) {
					return tx;
				}
			}
		}
		//	Match by quantity
		for (TransactionModel tx : list) {
			if (holding.getQuantity().equalTo(tx.getShares2())
					&& DateUtils.isSameDay(tx.getDate(), holding.getDateAdded())
					&& matchesType(tx, types)) {
				return tx;
			}
		}
		//	Looser quantity match
		for (TransactionModel tx : list) {
			if (holding.getQuantity().withScale(2).equalTo(tx.getShares2().withScale(2))
					&& DateUtils.isSameDay(tx.getDate(), holding.getDateAdded())
					&& matchesType(tx, types)) {
				return tx;
			}
		}
		//	Match by quantity adjusted for later splits and corporate actions
		for (TransactionModel tx : list) {
			if (DateUtils.isSameDay(tx.getDate(), holding.getDateAdded())) {
				// Divides the holding quantity by each later split or corporate action. Example:
				// holding 200 with one later split of 2 gives 100, matching a buy of 100.
				List<TransactionModel> related = getTransactionsAfter(tx.getSymbol3(), tx.getDate(), TransactionType2.SPLIT, TransactionType2.CORP_ACTION);
				Money p = holding.getQuantity();
				for (TransactionModel related_tx : related) {
					p = p.divide(related_tx.getShares2());
				}
				if (p.equalTo(tx.getShares2())) {
					return tx;
				}
			}
		}
		//	Match by date
		TransactionDateComparator dateComparator = new TransactionDateComparator();
		// Sorts a copy of the symbol bucket so the loop below walks it in date order.
		list = new ArrayList<TransactionModel>(list);
		Collections.sort(list, dateComparator);
		for (TransactionModel tx : list) {
			// Last resort: the first share-adding transaction on the purchase day, whatever its
			// quantity.
			if (DateUtils.isSameDay(tx.getDate(), holding.getDateAdded()) && matchesType(tx, types)) {
				return tx;
			}
		}
		return null;
	}
	
	public static List<TransactionModel> filterByType(List<TransactionModel> list, TransactionType2... types) {
		// Null in gives null out; otherwise the result is always a new list.
		if (list == null) {
			return null;
		}
		List<TransactionModel> out = new ArrayList<TransactionModel>();
		for (TransactionModel tx : list) {
			if (matchesType(tx, types)) {
				out.add(tx);
			}
		}
		return out;
	}
	
	/**
	 * Get a list of all transaction of particular type for a particular symbol.
	 * 
	 * @param symbol
	 * @param types
	 * @return a copy.
	 */
	public List<TransactionModel> getTransactionsOfTypes(String symbol, TransactionType2... types) {
		List<TransactionModel> matches = new ArrayList<TransactionModel>();
		
		List<TransactionModel> list = transactionsBySymbol.get(symbol);
		if (list != null) {
			for (TransactionModel tx : list) {
				if (matchesType(tx, types)) {
					matches.add(tx);
				}
			}
		}
		return matches;
	}
	
	/**
	 * Test whether the transaction passed is of any of the types given (OR test, not AND).
	 * Returns true if no type is specified.
	 */
	private static boolean matchesType(TransactionModel tx, TransactionType2... types) {
		// Only a null array means "all types". An empty varargs array matches nothing.
		if (types == null) {
			return true;
		}
		for (TransactionType2 type : types) {
			if (tx.getType() == type) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Get transactions related to the one given: transactions of the same symbol with the same transaction id,
	 * the same parent, or an earlier date.
	 */
	public Set<TransactionModel> getRelatedTransactions(TransactionModel reference, TransactionType2... types) {
		// A set collapses duplicates. Branches are tried in order and only the first applicable
		// one decides. So a transaction with the same txId but the wrong type is not reconsidered
		// by the date test.
		Set<TransactionModel> relatedTransactions = new HashSet<TransactionModel>();
		List<TransactionModel> list = transactionsBySymbol.get(reference.getSymbol3());
		if (list != null) {
			for (TransactionModel tx : list) {
				if (reference.getId() == tx.getId()) {
					continue; // Don't add referenced transaction to the list
				} else if (reference.getPortfolioItemId2() == tx.getPortfolioItemId2()) {
					// Same transaction id
					if (matchesType(tx, types)) {
						relatedTransactions.add(tx);
					}
				} else if (reference.getPortfolioTransactionId2() != -1
						&& reference.getPortfolioTransactionId2() == tx.getPortfolioTransactionId2()) {
					// Same parent
					if (matchesType(tx, types)) {
						relatedTransactions.add(tx);
					}
				} else if (reference.getDate().after(tx.getDate())) {
					// reference is later than candidate
					if (matchesType(tx, types)) {
						relatedTransactions.add(tx);
					}
				}
			}
		}
		return relatedTransactions;
	}
	
	public void setSymbol(String symbol, String name) {
		// Changes the display name only; the symbol index key stays the same.
		List<TransactionModel> list = transactionsBySymbol.get(symbol);
		if (list != null) {
			for (TransactionModel tx : list) {
				tx.setSymbolName(name);
				tx.save();
			}
		}
	}
	
	public void renameSymbol(String symbolFrom, String symbolTo) {
		// Re-keys the index under the new symbol; the main list keeps the same objects.
		List<TransactionModel> list = transactionsBySymbol.removeAll(symbolFrom);
		if (list != null) {
			for (TransactionModel tx : list) {
				tx.setSymbol(symbolTo);
				tx.save();
				transactionsBySymbol.put(symbolTo, tx);
			}
		}
	}
	
	/**
	 * Build a portfolio based on a list of transactions.
	 * Can be used to compute portfolio value on a certain past date.
	 * 
	 * @param transactions list of transaction sorted by date
	 * @param callback optional, notified before and after each transaction is applied
	 * @param asOfDate As of date for the creation of the portfolio
	 * @param withGainLoss true to compute gain/loss, false if the portfolio is not needed for that purpose only
	 * @param displayName name to give to the portfolio, something like "TempPortfolio" if not needed outside of this function
	 * @param currency if the portfolio should be in a specific currency
	 * @param buildIndex specify whether transaction index should be set
	 * @param lotTracking whether the portfolio tracks lots
	 * @return the portfolio
	 */
	public PortfolioModel buildPortfolio(List<TransactionModel> transactions, TransactionCallback callback, Date asOfDate, boolean withGainLoss, String displayName,
			Currency currency, boolean buildIndex, boolean lotTracking) {
		PortfolioModel newPortfolio = getAccount().getCache().createPortfolioModel();
		newPortfolio.setFolderName(displayName);
		newPortfolio.applyFundamentals(currency);
		newPortfolio.setLotTracking(lotTracking);
		newPortfolio.setGainLossEnabled(withGainLoss);
		if (getPortfolio() != null) {
			newPortfolio.setBenchmarkSymbol(getPortfolio().getBenchmarkSymbol());
			newPortfolio.setIncludeCash(Boolean.valueOf(getPortfolio().isIncludeCash()));
		}
		if (lotTracking) {
			newPortfolio.getGainLossTracker();
		}
		if (withGainLoss) {
			// With gain/loss the index gets every passed transaction, including those past the
			// cutoff.
			newPortfolio.getTransactionIndex().addTransactions(transactions);
		}
		Calendar transactionCutoff;
		// A null as-of date uses the current time.
		if (asOfDate != null) {
			transactionCutoff = DateUtil.toCalendar(asOfDate);
		} else {
			transactionCutoff = Calendar.getInstance();
		}
		for (TransactionModel tx : transactions) {
			// Stops at the first transaction not before the cutoff, so the input must be sorted by
			// date. Otherwise earlier transactions listed later are dropped.
			if (!DateUtil.isBefore(tx.getDate(), transactionCutoff)) {
				break;
			}
			if (callback != null) {
				// The boolean from beforeTransaction is not checked; the transaction is always
				// applied.
				callback.beforeTransaction(newPortfolio, tx);
			}
			Security holding = newPortfolio.processTransaction(tx);
			if (holding != null
					&& !lotTracking) {
				// Without lot tracking, the holding's cost basis is taken from the transaction.
				holding.setBuyPrice(tx.getSharePrice2());
			}
			if (buildIndex) {
				newPortfolio.getTransactionIndex().addTransaction(tx);
			}
			if (callback != null) {
				callback.afterTransaction(newPortfolio, tx);
			}
		}
		return newPortfolio;
	}
	
	public PortfolioModel buildPortfolioFromAll(Date asOfDate, boolean withgainloss, String displayName, Currency c, boolean buildIndex, boolean lotTracking) {
		// Sorting the copy leaves the held list's order untouched.
		List<TransactionModel> transactions = getTransactionCopies();
		Collections.sort(transactions, new TransactionDateComparator());
		return buildPortfolio(transactions, null, asOfDate, withgainloss, displayName, c, buildIndex, lotTracking);
	}
	
	/**
	 * Build a portfolio as of a specific date from all transactions.
	 * 
	 * @param date As of date for the creation of the portfolio.
	 * @return the portfolio
	 */
	public PortfolioModel buildPortfolioOn(Date date) {
		// Requires a portfolio; it is dereferenced without a check.
		return buildPortfolioFromAll(date, true, portfolio.getFolderName(), portfolio.getCurrency(), false, false);
	}
	
	public PortfolioModel buildPortfolioAt(Date date, boolean withGainLoss) {
		if (portfolio == null) {
			// With no portfolio, defaults to a temporary USD portfolio.
			return buildPortfolioFromAll(date, withGainLoss, "TempPortfolio", Currency.USD, false, false);
		} else {
			return buildPortfolioFromAll(date, withGainLoss, portfolio.getFolderName(), portfolio.getCurrency(), false, false);
		}
	}
	
	/**
	 * Build the existing portfolio as of now with all the transactions.
	 * 
	 * @return the portfolio.
	 */
	public PortfolioModel buildCurrentPortfolio() {
		return buildPortfolioFromAll(null, true, portfolio.getFolderName(), portfolio.getCurrency(), false, false);
	}
	
	/**
	 * For each holding with a positive quantity, add a placeholder transaction.
	 */
	public void addPlaceholders() {
		if (portfolio != null) {
			for (Security holding : portfolio.getEntries()) {
				// Zero and negative quantities get no placeholder.
				if (holding.getQuantity().isPositive()) {
					TransactionModel tx = createTransaction(portfolio, getAccount(), holding);
					addTransaction(tx);
				}
			}
		}
	}
	
	/**
	 * Create a 'placeholder' transaction for the current holding value.
	 * 
	 * @param port the portfolio the transaction belongs to, may be null
	 * @param accnt the data source creating the transaction
	 * @param holding the holding described by the transaction
	 * @return the placeholder transaction
	 */
	public static TransactionModel createTransaction(PortfolioModel port, Database accnt, Security holding) {
		TransactionModel tx = accnt.getCache().createTransactionModel();
		tx.setSymbol(holding.getSymbol3());
		tx.setSymbolName(holding.getName5());
		tx.setDate(holding.getDateAdded());
		tx.setType(holding.getPositionType().getOpeningType());
		tx.setSharePrice(holding.getBuyPrice());
		tx.setShares(holding.getQuantity());
		tx.setCurrency(holding.getCurrency());
		tx.setPortfolioItemId(holding.getId());
		if (port != null) {
			tx.setFolderId(port.getId());
		}
		tx.setComment(holding.getComment());
		tx.setCosts(holding.getMarketValue());
		tx.setFees(holding.getBookValue2());
		tx.setDescription(describeHolding(holding));
		// Placeholders for holdings never move cash.
		tx.setCashAffected(false);
		tx.setAmount(tx.getCostBasis());
		tx.setTotal(tx.getPositionValue());
		return tx;
	}
	
	/**
	 * Create a 'placeholder' transaction correcting the cash value.
	 * A positive amount gives an OTHER_IN transaction, otherwise an OTHER_OUT transaction.
	 * 
	 * @param accnt the data source creating the transaction
	 * @param amount the correction amount
	 * @param date the transaction date
	 * @param port the portfolio the transaction belongs to, may be null
	 * @return the placeholder transaction
	 */
	public static TransactionModel createCashCorrection(Database accnt, Money amount, Date date, PortfolioModel port) {
		TransactionModel tx = accnt.getCache().createTransactionModel();
		// An empty symbol marks a cash entry.
		tx.setSymbol("");
		tx.setDate(date);
		// Zero is not positive, so a zero amount gives OTHER_OUT.
		if (amount.isPositive()) {
			tx.setType(TransactionType2.OTHER_IN);
		} else {
			tx.setType(TransactionType2.OTHER_OUT);
		}
		if (port != null) {
			tx.setFolderId(port.getId());
			tx.setCurrency(port.getCurrency());
		}
		tx.setDescription("Placeholder: cash correction");
		tx.setCashAffected(true);
		// The amount keeps its sign, so OTHER_OUT carries a negative value.
		tx.setAmount(amount);
		tx.setTotal(amount);
		return tx;
	}
	
	/**
	 * With a symbol, gives "Placeholder: SYM\nName: name", plus the description on its own line
	 * when it differs from the name.
	 */
	private static String describeHolding(Security holding) {
		StringBuilder dsb = new StringBuilder();
		dsb.append("Placeholder: ");
		if (holding.getSymbol3() == null
				|| holding.getSymbol3().isEmpty()) {
			//	Cash equivalents
			if (holding.getName5() == null
					|| holding.getName5().isEmpty()) {
				//	No symbol, no name
				if (holding.getExchange() != null) {
					dsb.append(holding.getExchange());
				}
			} else {
				//	Name, no symbol
				dsb.append(holding.getName5());
				if (holding.getExchange() != null && !holding.getExchange().equals(holding.getName5())) {
					dsb.append("\n").append(holding.getExchange());
				}
			}
		} else {
			//	Symbol
			dsb.append(holding.getSymbol3()).append("\n");
			dsb.append("Name: ").append(holding.getName5());
			if (holding.getExchange() != null && !holding.getExchange().equals(holding.getName5())) {
				dsb.append("\n").append(holding.getExchange());
			}
		}
		return dsb.toString();
	}
	
	public static void sortTransactionList(List<TransactionModel> transactions) {
		Collections.sort(transactions, new TransactionDateComparator());
	}
	
	public static void sortTransactionArray(TransactionModel[] transactions) {
		Arrays.sort(transactions, new TransactionDateComparator());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Transactions (").append(transactions.size()).append(")\n");
		for (TransactionModel tx : transactions) {
			sb.append(tx.toString()).append("\n");
		}
		return sb.toString();
	}
	
}
