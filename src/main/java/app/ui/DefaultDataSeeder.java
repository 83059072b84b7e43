/*
 * Seeds a new database with default data when add is called with it: three watchlists with their
 * items, then one portfolio with an opening cash transaction. The row passed in is cast to
 * Database and handed to two private builders, which each create a parent record, insert it, then
 * insert children that point at it. Every record carries a fixed UUID, so each seeded database
 * gets the same ids, and nothing here checks whether they already exist. The one piece of state,
 * indexWatchlistId, is set during add and read back through its getter.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDataSeeder implements RowSet {

	/**
	 * Used only for the single info line that add writes before seeding.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(DefaultDataSeeder.class);

	/**
	 * Holds the index folder's getKey(), not the getId() its items use as parent id; it stays null
	 * until add has run, and insert does not set it.
	 */
	private String indexWatchlistId;

	public DefaultDataSeeder() {
	}

	/**
	 * Returns null if called before add, since only addDefaultWatchlists assigns the field.
	 */
	public String getIndexWatchlistId() {
		return indexWatchlistId;
	}

	@Override
	public boolean contains(Row row) {
		// Answers true for any row, null included, without looking at the database.
		return true;
	}

	@Override
	public void add(Row row) {
		// Watchlists are seeded before the portfolio; neither builder reads what the other
		// inserts.
		LOG.info("Adding default watchlists and portfolios.");
		// A row that is not a Database fails here with ClassCastException before anything is
		// written; a null row passes the cast and fails on the first call inside
		// addDefaultWatchlists.
		Database database = (Database) row;
		addDefaultWatchlists(database);
		addDefaultPortfolio(database);
	}

	@Override
	public boolean remove(Row row) {
		// Reports success for any row without removing anything.
		return true;
	}

	@Override
	public void insert(int index, Row row) {
		// Only index 1 does anything, and it seeds the portfolio alone, with no watchlists, so
		// indexWatchlistId is left as it was; every other index falls through the switch
		// untouched.
		switch (index) {
		case 1:
			addDefaultPortfolio((Database) row);
			break;
		}
	}

	/**
	 * Left empty, so replacing a row has no effect on the seeded data.
	 */
	@Override
	public void replace(Row row) {
	}

	/**
	 * Builds three watchlists, each in the same order: create the folder, add it to its DAO, add
	 * its items with that folder's getId() as their parent id, and only after the last item call
	 * refresh() and renumber(). Every record carries a fixed UUID literal, so each seeded database
	 * gets the same ids; a new item needs a UUID of its own.
	 */
	private void addDefaultWatchlists(Database database) {
		// The folder comes from the database's cache rather than a constructor, unlike the Lot
		// items and the portfolio records built with new.
		LotList2 indexesWatchlist = database.getCache().createLotList();
		indexesWatchlist.setUuid("0cf03346-6c88-4191-a656-4a997744e06c");
		indexesWatchlist.setFolderName("Indexes");
		indexesWatchlist.setFolderDescription("Watchlist of the most prominent Indexes.");
		database.getWatchlistDao().insert(indexesWatchlist);

		// The index folder mixes two providers: the two dot-prefixed symbols use GOOGLE and the
		// caret-prefixed ones after them use YAHOO, so each symbol is written in the form its
		// provider is given.
		Lot indexDJI = new Lot();
		indexDJI.setUuid("3ffb7486-8d95-454c-9af4-c405e2d30bce");
		indexDJI.setId2(indexesWatchlist.getId());
		indexDJI.setSymbol(".DJI");
		indexDJI.setSymbolName("Dow Jones Industrial Average");
		indexDJI.setProvider(DataProvider.GOOGLE);
		// Watch starts are parsed from decimal strings, so "12000" here and "22.55" further down
		// go through the same Money.parse path.
		indexDJI.setWatchStart(Money.parse("12000"));
		database.getWatchlistItemDao().insert(indexDJI);

		Lot indexIXIC = new Lot();
		indexIXIC.setUuid("c79ffe1f-5705-4208-adcc-e6b446cc8810");
		indexIXIC.setId2(indexesWatchlist.getId());
		indexIXIC.setSymbol(".IXIC");
		indexIXIC.setSymbolName("NASDAQ Composite");
		indexIXIC.setProvider(DataProvider.GOOGLE);
		indexIXIC.setWatchStart(Money.parse("2400"));
		database.getWatchlistItemDao().insert(indexIXIC);

		Lot indexGSPC = new Lot();
		indexGSPC.setUuid("128885a9-c6d3-4c4e-8b0c-e8fc09478cf6");
		indexGSPC.setId2(indexesWatchlist.getId());
		indexGSPC.setSymbol("^GSPC");
		indexGSPC.setSymbolName("S&P 500 Index");
		indexGSPC.setProvider(DataProvider.YAHOO);
		indexGSPC.setWatchStart(Money.parse("1300"));
		database.getWatchlistItemDao().insert(indexGSPC);

		Lot indexRUT = new Lot();
		indexRUT.setUuid("ea0ae6de-dfce-40d3-b911-436752c0a229");
		indexRUT.setId2(indexesWatchlist.getId());
		indexRUT.setSymbol("^RUT");
		indexRUT.setSymbolName("Russell 2000");
		indexRUT.setProvider(DataProvider.YAHOO);
		indexRUT.setWatchStart(Money.parse("750"));
		database.getWatchlistItemDao().insert(indexRUT);

		Lot indexGSPTSE = new Lot();
		indexGSPTSE.setUuid("d3059187-97ac-4e75-9d04-83682df877ae");
		indexGSPTSE.setId2(indexesWatchlist.getId());
		indexGSPTSE.setSymbol("^GSPTSE");
		indexGSPTSE.setSymbolName("S&P/TSX Composite");
		indexGSPTSE.setProvider(DataProvider.YAHOO);
		indexGSPTSE.setWatchStart(Money.parse("11000"));
		database.getWatchlistItemDao().insert(indexGSPTSE);

		Lot indexFTSE = new Lot();
		indexFTSE.setUuid("4af0117a-613b-45a2-94d5-7be3ae178b79");
		indexFTSE.setId2(indexesWatchlist.getId());
		indexFTSE.setSymbol("^FTSE");
		indexFTSE.setSymbolName("FTSE 100");
		indexFTSE.setProvider(DataProvider.YAHOO);
		indexFTSE.setWatchStart(Money.parse("5000"));
		database.getWatchlistItemDao().insert(indexFTSE);

		Lot indexAORD = new Lot();
		indexAORD.setUuid("c20216e2-1305-4c0f-b9cf-6100fde9ce48");
		indexAORD.setId2(indexesWatchlist.getId());
		indexAORD.setSymbol("^AORD");
		indexAORD.setSymbolName("All Ordinaries");
		indexAORD.setProvider(DataProvider.YAHOO);
		indexAORD.setWatchStart(Money.parse("4200"));
		database.getWatchlistItemDao().insert(indexAORD);

		Lot indexGDAXI = new Lot();
		indexGDAXI.setUuid("08720006-6b0b-4ec6-b882-1cd2c4922dc9");
		indexGDAXI.setId2(indexesWatchlist.getId());
		indexGDAXI.setSymbol("^GDAXI");
		indexGDAXI.setSymbolName("DAX");
		indexGDAXI.setProvider(DataProvider.YAHOO);
		indexGDAXI.setWatchStart(Money.parse("5500"));
		database.getWatchlistItemDao().insert(indexGDAXI);

		Lot indexFCHI = new Lot();
		indexFCHI.setUuid("86a1bcaa-8745-4a0e-ac54-816832f4800c");
		indexFCHI.setId2(indexesWatchlist.getId());
		indexFCHI.setSymbol("^FCHI");
		indexFCHI.setSymbolName("CAC 40");
		indexFCHI.setProvider(DataProvider.YAHOO);
		indexFCHI.setWatchStart(Money.parse("3200"));
		database.getWatchlistItemDao().insert(indexFCHI);

		Lot indexSSMI = new Lot();
		indexSSMI.setUuid("e5e2ed78-175c-43a6-a742-6edf372300ec");
		indexSSMI.setId2(indexesWatchlist.getId());
		indexSSMI.setSymbol("^SSMI");
		indexSSMI.setSymbolName("SMI");
		indexSSMI.setProvider(DataProvider.YAHOO);
		indexSSMI.setWatchStart(Money.parse("5800"));
		database.getWatchlistItemDao().insert(indexSSMI);

		Lot indexHSI = new Lot();
		indexHSI.setUuid("19408b3b-2083-49e6-aa2d-6953a162f0e5");
		indexHSI.setId2(indexesWatchlist.getId());
		indexHSI.setSymbol("^HSI");
		indexHSI.setSymbolName("Hang Seng Index");
		indexHSI.setProvider(DataProvider.YAHOO);
		indexHSI.setWatchStart(Money.parse("18000"));
		database.getWatchlistItemDao().insert(indexHSI);

		Lot indexN225 = new Lot();
		indexN225.setUuid("fc4b3bca-6db3-48ed-955a-8029131c7f8b");
		indexN225.setId2(indexesWatchlist.getId());
		indexN225.setSymbol("^N225");
		indexN225.setSymbolName("Nikkei 225");
		indexN225.setProvider(DataProvider.YAHOO);
		indexN225.setWatchStart(Money.parse("18000"));
		database.getWatchlistItemDao().insert(indexN225);

		// The index folder holds eleven items when refresh and renumber run.
		indexesWatchlist.refresh();
		indexesWatchlist.renumber();

		// Read only after the index folder's items are inserted and renumbered, so the stored key
		// belongs to a fully built folder.
		this.indexWatchlistId = indexesWatchlist.getKey();

		// The second folder holds seven stocks. Its items must take overweightWatchlist's
		// getId(), not the index folder's.
		LotList2 overweightWatchlist = database.getCache().createLotList();
		overweightWatchlist.setUuid("eb643f97-419b-454e-9ab5-dfd57217e16e");
		overweightWatchlist.setFolderName("Overweight");
		overweightWatchlist.setFolderDescription("Watchlist of stocks that I rate as 'overweight'.");
		database.getWatchlistDao().insert(overweightWatchlist);

		Lot stockAAPL = new Lot();
		stockAAPL.setUuid("38337d88-6d4a-4108-bf0f-3c8c0c2e69bd");
		stockAAPL.setId2(overweightWatchlist.getId());
		stockAAPL.setSymbol("AAPL");
		stockAAPL.setSymbolName("Apple Inc.");
		stockAAPL.setProvider(DataProvider.YAHOO);
		stockAAPL.setWatchStart(Money.parse("400"));
		database.getWatchlistItemDao().insert(stockAAPL);

		Lot stockGOOG = new Lot();
		stockGOOG.setUuid("2d32be4c-3424-42d9-9829-d25c80347571");
		stockGOOG.setId2(overweightWatchlist.getId());
		stockGOOG.setSymbol("GOOG");
		stockGOOG.setSymbolName("Google Inc.");
		stockGOOG.setProvider(DataProvider.YAHOO);
		stockGOOG.setWatchStart(Money.parse("350"));
		database.getWatchlistItemDao().insert(stockGOOG);

		Lot stockIBM = new Lot();
		stockIBM.setUuid("bfb65fd2-3c87-4570-b0df-868691afa621");
		stockIBM.setId2(overweightWatchlist.getId());
		stockIBM.setSymbol("IBM");
		stockIBM.setSymbolName("International Business Machines Corp.");
		stockIBM.setProvider(DataProvider.YAHOO);
		stockIBM.setWatchStart(Money.parse("95"));
		database.getWatchlistItemDao().insert(stockIBM);

		Lot stockORCL = new Lot();
		stockORCL.setUuid("2089ffa5-2efb-4f17-b563-a0a36c7338ad");
		stockORCL.setId2(overweightWatchlist.getId());
		stockORCL.setSymbol("ORCL");
		stockORCL.setSymbolName("Oracle Corporation");
		stockORCL.setProvider(DataProvider.YAHOO);
		// Stocks use fractional watch starts such as "22.55", while every index above uses a whole
		// number.
		stockORCL.setWatchStart(Money.parse("22.55"));
		database.getWatchlistItemDao().insert(stockORCL);

		Lot stockFTEK = new Lot();
		stockFTEK.setUuid("a32aab2f-30a0-45d7-9670-49ec5b4edbb4");
		stockFTEK.setId2(overweightWatchlist.getId());
		stockFTEK.setSymbol("FTEK");
		stockFTEK.setSymbolName("Fuel-Tech, Inc.");
		stockFTEK.setProvider(DataProvider.YAHOO);
		stockFTEK.setWatchStart(Money.parse("11.82"));
		database.getWatchlistItemDao().insert(stockFTEK);

		Lot stockBP = new Lot();
		stockBP.setUuid("7745a138-4085-4204-9499-bcd089cd27bd");
		stockBP.setId2(overweightWatchlist.getId());
		stockBP.setSymbol("BP.L");
		stockBP.setSymbolName("BP PLC");
		stockBP.setProvider(DataProvider.YAHOO);
		// The string is parsed as given, and no currency is set on any Lot here.
		stockBP.setWatchStart(Money.parse("646.30"));
		database.getWatchlistItemDao().insert(stockBP);

		Lot stockSU = new Lot();
		stockSU.setUuid("1fb04459-6d01-4b72-acfa-3af0ad011920");
		stockSU.setId2(overweightWatchlist.getId());
		stockSU.setSymbol("SU.TO");
		stockSU.setSymbolName("Suncor Energy Inc");
		stockSU.setProvider(DataProvider.YAHOO);
		stockSU.setWatchStart(Money.parse("40.79"));
		database.getWatchlistItemDao().insert(stockSU);

		overweightWatchlist.refresh();
		overweightWatchlist.renumber();

		// Third folder, built in the same order as the first two; its seven items must take
		// underweightWatchlist's getId().
		LotList2 underweightWatchlist = database.getCache().createLotList();
		underweightWatchlist.setUuid("33b82833-cdf5-44fe-b25d-f6c8baa0f7cf");
		underweightWatchlist.setFolderName("Underweight");
		underweightWatchlist.setFolderDescription("Watchlist of stocks that I rate as 'underweight'.");
		database.getWatchlistDao().insert(underweightWatchlist);

		Lot stockC = new Lot();
		stockC.setUuid("b4bbe9bb-dca8-472f-9e8b-8875dbb8fa9a");
		stockC.setId2(underweightWatchlist.getId());
		stockC.setSymbol("C");
		stockC.setSymbolName("Citigroup, Inc.");
		stockC.setProvider(DataProvider.YAHOO);
		stockC.setWatchStart(Money.parse("10.39"));
		database.getWatchlistItemDao().insert(stockC);

		Lot stockBAC = new Lot();
		stockBAC.setUuid("cb5e0425-b7a4-48dc-a332-f5593dcabbf8");
		stockBAC.setId2(underweightWatchlist.getId());
		stockBAC.setSymbol("BAC");
		stockBAC.setSymbolName("Bank of America");
		stockBAC.setProvider(DataProvider.YAHOO);
		stockBAC.setWatchStart(Money.parse("21.01"));
		database.getWatchlistItemDao().insert(stockBAC);

		Lot stockGS = new Lot();
		stockGS.setUuid("b4b53236-9fe3-42ab-88d5-35b0ef8d9c18");
		stockGS.setId2(underweightWatchlist.getId());
		stockGS.setSymbol("GS");
		stockGS.setSymbolName("The Goldman Sachs Group, Inc.");
		stockGS.setProvider(DataProvider.YAHOO);
		// "120.0" and "120" parse through the same call; the trailing zero only reflects how the
		// literal is written.
		stockGS.setWatchStart(Money.parse("120.0"));
		database.getWatchlistItemDao().insert(stockGS);

		Lot stockWFC = new Lot();
		stockWFC.setUuid("a9d1bf3a-f38b-42aa-8750-99fa19ea6e2c");
		stockWFC.setId2(underweightWatchlist.getId());
		stockWFC.setSymbol("WFC");
		stockWFC.setSymbolName("Wells Fargo & Company");
		stockWFC.setProvider(DataProvider.YAHOO);
		stockWFC.setWatchStart(Money.parse("30.0"));
		database.getWatchlistItemDao().insert(stockWFC);

		Lot stockBBRY = new Lot();
		stockBBRY.setUuid("0f33fbdb-7e43-488c-878d-284a6c3814a2");
		stockBBRY.setId2(underweightWatchlist.getId());
		stockBBRY.setSymbol("BBRY");
		stockBBRY.setSymbolName("BlackBerry Limited");
		stockBBRY.setProvider(DataProvider.YAHOO);
		stockBBRY.setWatchStart(Money.parse("50.0"));
		database.getWatchlistItemDao().insert(stockBBRY);

		Lot stockLLOY = new Lot();
		stockLLOY.setUuid("72e637a1-0803-4a1b-b1d6-eafd35a4f280");
		stockLLOY.setId2(underweightWatchlist.getId());
		stockLLOY.setSymbol("LLOY.L");
		stockLLOY.setSymbolName("Lloyds Banking Group PLC");
		stockLLOY.setProvider(DataProvider.YAHOO);
		stockLLOY.setWatchStart(Money.parse("125.0"));
		database.getWatchlistItemDao().insert(stockLLOY);

		Lot stockRY = new Lot();
		stockRY.setUuid("5b2eebd3-03e0-44ee-9b9b-48baa0682132");
		stockRY.setId2(underweightWatchlist.getId());
		stockRY.setSymbol("RY.TO");
		stockRY.setSymbolName("Royal Bank of Canada");
		stockRY.setProvider(DataProvider.YAHOO);
		stockRY.setWatchStart(Money.parse("60.55"));
		database.getWatchlistItemDao().insert(stockRY);

		underweightWatchlist.refresh();
		underweightWatchlist.renumber();
	}

	/**
	 * Builds one portfolio and a single CASH_IN transaction whose amount and total both equal the
	 * portfolio's starting cash of 10000 USD.
	 */
	private void addDefaultPortfolio(Database database) {
		PortfolioModel portfolio401k = new PortfolioModel();
		portfolio401k.setUuid("611d9f55-b3bd-40be-9d8b-4e8ad621f4ae");
		portfolio401k.setFolderName("My 401K");
		portfolio401k.setFolderDescription("My retirement account");
		// Cash uses the int constructor, so 10000 is passed as a number rather than parsed from a
		// string as the watch starts are.
		portfolio401k.setCash(new Money(10000));
		// The portfolio is set to USD, the same currency the transaction below uses.
		portfolio401k.applyFundamentals(Currency.USD);
		// Default costs of 10 are set on the portfolio only; the seeding transaction below sets no
		// costs of its own.
		portfolio401k.setDefaultCosts(new Money(10));
		// Added before the transaction, which takes the portfolio's getId() as its folder id.
		database.getPortfolioTable().insert(portfolio401k);

		// Unlike every other record here, this one also gets a clock-dependent date, so its UUID
		// repeats between databases but its date does not.
		TransactionModel t = new TransactionModel();
		t.setUuid("c3f0f52d-faff-4872-877b-cbfc75fb075b");
		t.setAmount(new Money(10000));
		t.setTotal(new Money(10000));
		// Marked as affecting cash, the same 10000 that setCash put on the portfolio above.
		t.setCashAffected(true);
		t.setCurrency(Currency.USD);
		t.setFolderId(portfolio401k.getId());
		t.setSymbol("");
		t.setDate(DateUtil.now());
		t.setType(TransactionType2.CASH_IN);
		// describe gets t only after every other field is set; a field changed after this line
		// would leave the description built from the earlier values.
		t.setDescription(TransactionModel.describe(t));
		database.getPortfolioTransactionDao().insert(t);
	}

}
