package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Seeds a new database with three sample watchlists and one portfolio. The Row passed to add and
 * insert must be a Database; any other row fails the cast.
 */
public class DefaultDataSeeder implements RowSet {

	private static final Logger LOG = LoggerFactory.getLogger(DefaultDataSeeder.class);

	/**
	 * Key of the "Indexes" watchlist. It stays null until add has run, and insert never sets it.
	 */
	private String indexWatchlistId;

	public DefaultDataSeeder() {
	}

	public String getIndexWatchlistId() {
		return indexWatchlistId;
	}

	/**
	 * Reports every row as present, whatever it is.
	 */
	@Override
	public boolean contains(Row row) {
		return true;
	}

	@Override
	public void add(Row row) {
		LOG.info("Adding default watchlists and portfolios.");
		Database database = (Database) row;
		addDefaultWatchlists(database);
		addDefaultPortfolio(database);
	}

	/**
	 * Removes nothing and always reports true.
	 */
	@Override
	public boolean remove(Row row) {
		return true;
	}

	/**
	 * Only index 1 does anything, and it re-seeds just the portfolio; any other index is ignored.
	 * The watchlists and indexWatchlistId are left untouched.
	 */
	@Override
	public void insert(int index, Row row) {
		switch (index) {
		case 1:
			addDefaultPortfolio((Database) row);
			break;
		}
	}

	@Override
	public void replace(Row row) {
	}

	/**
	 * Builds three watchlists, each in the same order: create the folder, add it to its DAO, add
	 * its items with folderId taken from that folder's getId3(), and only after the last item call
	 * refresh() and renumber(). Every record carries a fixed UUID literal, so each seeded database
	 * gets the same ids; a new item needs a UUID of its own.
	 */
	private void addDefaultWatchlists(Database database) {
		WatchlistModel indexesWatchlist = database.getCache().createFolder();
		indexesWatchlist.setUuid("0cf03346-6c88-4191-a656-4a997744e06c");
		indexesWatchlist.setFolderName("Indexes");
		indexesWatchlist.setFolderDescription("Watchlist of the most prominent Indexes.");
		database.getWatchlistDao().add(indexesWatchlist);

		// The symbol format follows the provider: the GOOGLE items use a leading '.', while the
		// YAHOO indexes use a leading '^'.
		WatchlistItemModel indexDJI = new WatchlistItemModel();
		indexDJI.setUuid("3ffb7486-8d95-454c-9af4-c405e2d30bce");
		indexDJI.setFolderId(indexesWatchlist.getId3());
		indexDJI.setSymbol(".DJI");
		indexDJI.setSymbolName("Dow Jones Industrial Average");
		indexDJI.setProvider(DataProvider.GOOGLE);
		indexDJI.setPrice(Money.parse("12000"));
		database.getWatchlistItemDao().add(indexDJI);

		WatchlistItemModel indexIXIC = new WatchlistItemModel();
		indexIXIC.setUuid("c79ffe1f-5705-4208-adcc-e6b446cc8810");
		indexIXIC.setFolderId(indexesWatchlist.getId3());
		indexIXIC.setSymbol(".IXIC");
		indexIXIC.setSymbolName("NASDAQ Composite");
		indexIXIC.setProvider(DataProvider.GOOGLE);
		indexIXIC.setPrice(Money.parse("2400"));
		database.getWatchlistItemDao().add(indexIXIC);

		WatchlistItemModel indexGSPC = new WatchlistItemModel();
		indexGSPC.setUuid("128885a9-c6d3-4c4e-8b0c-e8fc09478cf6");
		indexGSPC.setFolderId(indexesWatchlist.getId3());
		indexGSPC.setSymbol("^GSPC");
		indexGSPC.setSymbolName("S&P 500 Index");
		indexGSPC.setProvider(DataProvider.YAHOO);
		indexGSPC.setPrice(Money.parse("1300"));
		database.getWatchlistItemDao().add(indexGSPC);

		WatchlistItemModel indexRUT = new WatchlistItemModel();
		indexRUT.setUuid("ea0ae6de-dfce-40d3-b911-436752c0a229");
		indexRUT.setFolderId(indexesWatchlist.getId3());
		indexRUT.setSymbol("^RUT");
		indexRUT.setSymbolName("Russell 2000");
		indexRUT.setProvider(DataProvider.YAHOO);
		indexRUT.setPrice(Money.parse("750"));
		database.getWatchlistItemDao().add(indexRUT);

		WatchlistItemModel indexGSPTSE = new WatchlistItemModel();
		indexGSPTSE.setUuid("d3059187-97ac-4e75-9d04-83682df877ae");
		indexGSPTSE.setFolderId(indexesWatchlist.getId3());
		indexGSPTSE.setSymbol("^GSPTSE");
		indexGSPTSE.setSymbolName("S&P/TSX Composite");
		indexGSPTSE.setProvider(DataProvider.YAHOO);
		indexGSPTSE.setPrice(Money.parse("11000"));
		database.getWatchlistItemDao().add(indexGSPTSE);

		WatchlistItemModel indexFTSE = new WatchlistItemModel();
		indexFTSE.setUuid("4af0117a-613b-45a2-94d5-7be3ae178b79");
		indexFTSE.setFolderId(indexesWatchlist.getId3());
		indexFTSE.setSymbol("^FTSE");
		indexFTSE.setSymbolName("FTSE 100");
		indexFTSE.setProvider(DataProvider.YAHOO);
		indexFTSE.setPrice(Money.parse("5000"));
		database.getWatchlistItemDao().add(indexFTSE);

		WatchlistItemModel indexAORD = new WatchlistItemModel();
		indexAORD.setUuid("c20216e2-1305-4c0f-b9cf-6100fde9ce48");
		indexAORD.setFolderId(indexesWatchlist.getId3());
		indexAORD.setSymbol("^AORD");
		indexAORD.setSymbolName("All Ordinaries");
		indexAORD.setProvider(DataProvider.YAHOO);
		indexAORD.setPrice(Money.parse("4200"));
		database.getWatchlistItemDao().add(indexAORD);

		WatchlistItemModel indexGDAXI = new WatchlistItemModel();
		indexGDAXI.setUuid("08720006-6b0b-4ec6-b882-1cd2c4922dc9");
		indexGDAXI.setFolderId(indexesWatchlist.getId3());
		indexGDAXI.setSymbol("^GDAXI");
		indexGDAXI.setSymbolName("DAX");
		indexGDAXI.setProvider(DataProvider.YAHOO);
		indexGDAXI.setPrice(Money.parse("5500"));
		database.getWatchlistItemDao().add(indexGDAXI);

		WatchlistItemModel indexFCHI = new WatchlistItemModel();
		indexFCHI.setUuid("86a1bcaa-8745-4a0e-ac54-816832f4800c");
		indexFCHI.setFolderId(indexesWatchlist.getId3());
		indexFCHI.setSymbol("^FCHI");
		indexFCHI.setSymbolName("CAC 40");
		indexFCHI.setProvider(DataProvider.YAHOO);
		indexFCHI.setPrice(Money.parse("3200"));
		database.getWatchlistItemDao().add(indexFCHI);

		WatchlistItemModel indexSSMI = new WatchlistItemModel();
		indexSSMI.setUuid("e5e2ed78-175c-43a6-a742-6edf372300ec");
		indexSSMI.setFolderId(indexesWatchlist.getId3());
		indexSSMI.setSymbol("^SSMI");
		indexSSMI.setSymbolName("SMI");
		indexSSMI.setProvider(DataProvider.YAHOO);
		indexSSMI.setPrice(Money.parse("5800"));
		database.getWatchlistItemDao().add(indexSSMI);

		WatchlistItemModel indexHSI = new WatchlistItemModel();
		indexHSI.setUuid("19408b3b-2083-49e6-aa2d-6953a162f0e5");
		indexHSI.setFolderId(indexesWatchlist.getId3());
		indexHSI.setSymbol("^HSI");
		indexHSI.setSymbolName("Hang Seng Index");
		indexHSI.setProvider(DataProvider.YAHOO);
		indexHSI.setPrice(Money.parse("18000"));
		database.getWatchlistItemDao().add(indexHSI);

		WatchlistItemModel indexN225 = new WatchlistItemModel();
		indexN225.setUuid("fc4b3bca-6db3-48ed-955a-8029131c7f8b");
		indexN225.setFolderId(indexesWatchlist.getId3());
		indexN225.setSymbol("^N225");
		indexN225.setSymbolName("Nikkei 225");
		indexN225.setProvider(DataProvider.YAHOO);
		indexN225.setPrice(Money.parse("18000"));
		database.getWatchlistItemDao().add(indexN225);

		// Runs only once all twelve index items are in.
		indexesWatchlist.refresh();
		indexesWatchlist.renumber();

		// Only this folder's key is kept; the other two watchlists cannot be reached through this
		// class.
		this.indexWatchlistId = indexesWatchlist.getKey();

		// The second folder holds seven stocks. Its items must take overweightWatchlist's
		// getId3(), not the index folder's.
		WatchlistModel overweightWatchlist = database.getCache().createFolder();
		overweightWatchlist.setUuid("eb643f97-419b-454e-9ab5-dfd57217e16e");
		overweightWatchlist.setFolderName("Overweight");
		overweightWatchlist.setFolderDescription("Watchlist of stocks that I rate as 'overweight'.");
		database.getWatchlistDao().add(overweightWatchlist);

		WatchlistItemModel stockAAPL = new WatchlistItemModel();
		stockAAPL.setUuid("38337d88-6d4a-4108-bf0f-3c8c0c2e69bd");
		stockAAPL.setFolderId(overweightWatchlist.getId3());
		stockAAPL.setSymbol("AAPL");
		stockAAPL.setSymbolName("Apple Inc.");
		stockAAPL.setProvider(DataProvider.YAHOO);
		stockAAPL.setPrice(Money.parse("400"));
		database.getWatchlistItemDao().add(stockAAPL);

		WatchlistItemModel stockGOOG = new WatchlistItemModel();
		stockGOOG.setUuid("2d32be4c-3424-42d9-9829-d25c80347571");
		stockGOOG.setFolderId(overweightWatchlist.getId3());
		stockGOOG.setSymbol("GOOG");
		stockGOOG.setSymbolName("Google Inc.");
		stockGOOG.setProvider(DataProvider.YAHOO);
		stockGOOG.setPrice(Money.parse("350"));
		database.getWatchlistItemDao().add(stockGOOG);

		WatchlistItemModel stockIBM = new WatchlistItemModel();
		stockIBM.setUuid("bfb65fd2-3c87-4570-b0df-868691afa621");
		stockIBM.setFolderId(overweightWatchlist.getId3());
		stockIBM.setSymbol("IBM");
		stockIBM.setSymbolName("International Business Machines Corp.");
		stockIBM.setProvider(DataProvider.YAHOO);
		stockIBM.setPrice(Money.parse("95"));
		database.getWatchlistItemDao().add(stockIBM);

		WatchlistItemModel stockORCL = new WatchlistItemModel();
		stockORCL.setUuid("2089ffa5-2efb-4f17-b563-a0a36c7338ad");
		stockORCL.setFolderId(overweightWatchlist.getId3());
		stockORCL.setSymbol("ORCL");
		stockORCL.setSymbolName("Oracle Corporation");
		stockORCL.setProvider(DataProvider.YAHOO);
		stockORCL.setPrice(Money.parse("22.55"));
		database.getWatchlistItemDao().add(stockORCL);

		WatchlistItemModel stockFTEK = new WatchlistItemModel();
		stockFTEK.setUuid("a32aab2f-30a0-45d7-9670-49ec5b4edbb4");
		stockFTEK.setFolderId(overweightWatchlist.getId3());
		stockFTEK.setSymbol("FTEK");
		stockFTEK.setSymbolName("Fuel-Tech, Inc.");
		stockFTEK.setProvider(DataProvider.YAHOO);
		stockFTEK.setPrice(Money.parse("11.82"));
		database.getWatchlistItemDao().add(stockFTEK);

		WatchlistItemModel stockBP = new WatchlistItemModel();
		stockBP.setUuid("7745a138-4085-4204-9499-bcd089cd27bd");
		stockBP.setFolderId(overweightWatchlist.getId3());
		stockBP.setSymbol("BP.L");
		stockBP.setSymbolName("BP PLC");
		stockBP.setProvider(DataProvider.YAHOO);
		stockBP.setPrice(Money.parse("646.30"));
		database.getWatchlistItemDao().add(stockBP);

		WatchlistItemModel stockSU = new WatchlistItemModel();
		stockSU.setUuid("1fb04459-6d01-4b72-acfa-3af0ad011920");
		stockSU.setFolderId(overweightWatchlist.getId3());
		stockSU.setSymbol("SU.TO");
		stockSU.setSymbolName("Suncor Energy Inc");
		stockSU.setProvider(DataProvider.YAHOO);
		stockSU.setPrice(Money.parse("40.79"));
		database.getWatchlistItemDao().add(stockSU);

		// Runs only once all seven items are in.
		overweightWatchlist.refresh();
		overweightWatchlist.renumber();

		// The third folder holds seven stocks and follows the same order of steps.
		WatchlistModel underweightWatchlist = database.getCache().createFolder();
		underweightWatchlist.setUuid("33b82833-cdf5-44fe-b25d-f6c8baa0f7cf");
		underweightWatchlist.setFolderName("Underweight");
		underweightWatchlist.setFolderDescription("Watchlist of stocks that I rate as 'underweight'.");
		database.getWatchlistDao().add(underweightWatchlist);

		WatchlistItemModel stockC = new WatchlistItemModel();
		stockC.setUuid("b4bbe9bb-dca8-472f-9e8b-8875dbb8fa9a");
		stockC.setFolderId(underweightWatchlist.getId3());
		stockC.setSymbol("C");
		stockC.setSymbolName("Citigroup, Inc.");
		stockC.setProvider(DataProvider.YAHOO);
		stockC.setPrice(Money.parse("10.39"));
		database.getWatchlistItemDao().add(stockC);

		WatchlistItemModel stockBAC = new WatchlistItemModel();
		stockBAC.setUuid("cb5e0425-b7a4-48dc-a332-f5593dcabbf8");
		stockBAC.setFolderId(underweightWatchlist.getId3());
		stockBAC.setSymbol("BAC");
		stockBAC.setSymbolName("Bank of America");
		stockBAC.setProvider(DataProvider.YAHOO);
		stockBAC.setPrice(Money.parse("21.01"));
		database.getWatchlistItemDao().add(stockBAC);

		WatchlistItemModel stockGS = new WatchlistItemModel();
		stockGS.setUuid("b4b53236-9fe3-42ab-88d5-35b0ef8d9c18");
		stockGS.setFolderId(underweightWatchlist.getId3());
		stockGS.setSymbol("GS");
		stockGS.setSymbolName("The Goldman Sachs Group, Inc.");
		stockGS.setProvider(DataProvider.YAHOO);
		stockGS.setPrice(Money.parse("120.0"));
		database.getWatchlistItemDao().add(stockGS);

		WatchlistItemModel stockWFC = new WatchlistItemModel();
		stockWFC.setUuid("a9d1bf3a-f38b-42aa-8750-99fa19ea6e2c");
		stockWFC.setFolderId(underweightWatchlist.getId3());
		stockWFC.setSymbol("WFC");
		stockWFC.setSymbolName("Wells Fargo & Company");
		stockWFC.setProvider(DataProvider.YAHOO);
		stockWFC.setPrice(Money.parse("30.0"));
		database.getWatchlistItemDao().add(stockWFC);

		WatchlistItemModel stockBBRY = new WatchlistItemModel();
		stockBBRY.setUuid("0f33fbdb-7e43-488c-878d-284a6c3814a2");
		stockBBRY.setFolderId(underweightWatchlist.getId3());
		stockBBRY.setSymbol("BBRY");
		stockBBRY.setSymbolName("BlackBerry Limited");
		stockBBRY.setProvider(DataProvider.YAHOO);
		stockBBRY.setPrice(Money.parse("50.0"));
		database.getWatchlistItemDao().add(stockBBRY);

		WatchlistItemModel stockLLOY = new WatchlistItemModel();
		stockLLOY.setUuid("72e637a1-0803-4a1b-b1d6-eafd35a4f280");
		stockLLOY.setFolderId(underweightWatchlist.getId3());
		stockLLOY.setSymbol("LLOY.L");
		stockLLOY.setSymbolName("Lloyds Banking Group PLC");
		stockLLOY.setProvider(DataProvider.YAHOO);
		stockLLOY.setPrice(Money.parse("125.0"));
		database.getWatchlistItemDao().add(stockLLOY);

		WatchlistItemModel stockRY = new WatchlistItemModel();
		stockRY.setUuid("5b2eebd3-03e0-44ee-9b9b-48baa0682132");
		stockRY.setFolderId(underweightWatchlist.getId3());
		stockRY.setSymbol("RY.TO");
		stockRY.setSymbolName("Royal Bank of Canada");
		stockRY.setProvider(DataProvider.YAHOO);
		stockRY.setPrice(Money.parse("60.55"));
		database.getWatchlistItemDao().add(stockRY);

		underweightWatchlist.refresh();
		underweightWatchlist.renumber();
	}

	/**
	 * Seeds one USD portfolio with 10000 in cash and default costs of 10, plus the matching
	 * CASH_IN transaction. insert(1, ...) calls this on its own, reusing the same fixed UUIDs.
	 */
	private void addDefaultPortfolio(Database database) {
		PortfolioModel portfolio401k = new PortfolioModel();
		portfolio401k.setUuid("611d9f55-b3bd-40be-9d8b-4e8ad621f4ae");
		portfolio401k.setFolderName("My 401K");
		portfolio401k.setFolderDescription("My retirement account");
		portfolio401k.setCash(new Money(10000));
		portfolio401k.setCurrency(Currency.USD);
		portfolio401k.setDefaultCosts(new Money(10));
		// Added before the transaction, which takes the portfolio's getId3() as its folder id.
		database.getPortfolioDao().add(portfolio401k);

		TransactionModel t = new TransactionModel();
		t.setUuid("c3f0f52d-faff-4872-877b-cbfc75fb075b");
		// The deposit matches the opening cash of 10000. Total equals amount because no costs are
		// charged on it, even though the portfolio's default costs are 10.
		t.setAmount(new Money(10000));
		t.setTotal(new Money(10000));
		t.setCashAffected(true);
		t.setCurrency(Currency.USD);
		t.setFolderId(portfolio401k.getId3());
		t.setSymbol("");
		t.setDate(DateUtil.now());
		t.setType(TransactionType2.CASH_IN);
		// describe reads the transaction, so it runs last, after every other field is set.
		t.setDescription(TransactionModel.describe(t));
		database.getTransactionDao().add(t);
	}

}
