/*
 * Converts between local sync records and JSON using a Gson instance that keeps nulls and has
 * custom adapters for watchlists, portfolios and alerts. buildJson and toJson produce the upload
 * body from the Database. parseJson and the load methods turn a reply back into records; each load
 * method calls the record's own fromMap and rewraps a ParseException as JsonParseException.
 * convertItem picks the loader by the record's class.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.List;

public class SyncSerializer {

	/**
	 * Built once; these Type objects keep the list element types Gson needs to pick the registered
	 * adapters.
	 */
	private static final Type WATCHLIST_LIST_TYPE = new WatchlistListType().getType();
	private static final Type PORTFOLIO_LIST_TYPE = new PortfolioListType().getType();
	private static final Type ALERT_LIST_TYPE = new AlertListType().getType();
	protected Database dataStore;
	private Gson gson;

	public SyncSerializer() {
		GsonBuilder gsonBuilder = new GsonBuilder();

		// Null fields are written as JSON null instead of being dropped.
		gsonBuilder.serializeNulls();

		gsonBuilder.registerTypeAdapter(LotList2.class,
				new WatchlistSerializer(this));
		gsonBuilder.registerTypeAdapter(PortfolioModel.class,
				new PortfolioTransactionSerializer(this));
		gsonBuilder.registerTypeAdapter(Alert.class,
				new AlertSerializer(this));

		setGson(gsonBuilder.create());
	}

	public void setDataStore(Database dataStore) {
		this.dataStore = dataStore;
	}

	/**
	 * buildJson and toJson go through getGson, so a replacement Gson takes effect on later calls.
	 */
	public void setGson(Gson gson) {
		this.gson = gson;
	}

	public Gson getGson() {
		return gson;
	}

	/**
	 * Sends every record, deleted ones included, under the three keys applyJson reads. setDataStore must be
	 * called first.
	 */
	protected JsonObject buildJson() {
		List<LotList2> watchlists = dataStore.getWatchlistDao().findAllIncludingDeleted();
		List<PortfolioModel> portfolios = dataStore.getPortfolioTable().findAllIncludingDeleted();
		List<Alert> alerts = dataStore.getAlertDao().findAllIncludingDeleted();

		JsonObject bag = new JsonObject();
		bag.add("watchlists", getGson().toJsonTree(watchlists, WATCHLIST_LIST_TYPE));
		bag.add("portfolios", getGson().toJsonTree(portfolios, PORTFOLIO_LIST_TYPE));
		bag.add("alerts", getGson().toJsonTree(alerts, ALERT_LIST_TYPE));

		return bag;
	}

	/**
	 * Builds the three-key object and writes it as a string; this is the sync_data that syncAll
	 * and syncPush send.
	 */
	public String toJson() {
		JsonObject bag = buildJson();
		return getGson().toJson(bag);
	}

	/**
	 * JsonParser throws JsonSyntaxException on malformed text, and getAsJsonObject throws
	 * IllegalStateException if the top level is not an object.
	 */
	public JsonObject parseJson(String json) {
		JsonElement element = JsonParser.parseString(json);

		return element.getAsJsonObject();
	}

	/**
	 * Dispatches on exact class equality, so a subclass of a listed type reaches the end and gets
	 * null. The unchecked casts match the class tested in each branch.
	 */
	protected <E extends SyncedRecord> E convertItem(JsonObject itemBag2,
			Class<E> type, E record) {
		if (type == Alert.class) {
			return (E) loadAlert(itemBag2, (Alert) record);
		} else if (type == LotList2.class) {
			return (E) loadWatchlist(itemBag2, (LotList2) record);
		} else if (type == Lot.class) {
			return (E) loadWatchlistItem(itemBag2, (Lot) record);
		} else if (type == PortfolioModel.class) {
			return (E) loadPortfolio(itemBag2, (PortfolioModel) record);
		} else if (type == Security.class) {
			return (E) loadPortfolioItem(itemBag2, (Security) record);
		} else if (type == TransactionModel.class) {
			return (E) loadTransaction(itemBag2, (TransactionModel) record);
		}

		return null;
	}

	/**
	 * Fills the given watchlist in place and returns the same object. The rethrow of e compiles
	 * because the try block declares no checked exception, so unchecked failures pass through
	 * unchanged.
	 */
	public LotList2 loadWatchlist(JsonObject bag, LotList2 watchlist) {
		try {
			watchlist.fromMap(bag);
			return watchlist;
		} catch (Exception e) {
			// fromMap throws ParseException without declaring it.
			if (!(e instanceof ParseException)) {
				throw e;
			}
			throw new JsonParseException(
					"Problem loading Watchlist from JSON.", e);
		}
	}

	public Lot loadWatchlistItem(JsonObject bag, Lot item) {
		try {
			item.fromMap(bag);
			return item;
		} catch (Exception e) {
			// fromMap throws ParseException without declaring it.
			if (!(e instanceof ParseException)) {
				throw e;
			}
			throw new JsonParseException(
					"Problem loading WatchlistItem from JSON.", e);
		}
	}

	public PortfolioModel loadPortfolio(JsonObject bag, PortfolioModel portfolio) {
		try {
			portfolio.fromMap(bag.getAsJsonObject());
			return portfolio;
		} catch (Exception e) {
			// fromMap throws ParseException without declaring it.
			if (!(e instanceof ParseException)) {
				throw e;
			}
			throw new JsonParseException(
					"Problem loading Portfolio from JSON.", e);
		}
	}

	public Security loadPortfolioItem(JsonObject bag, Security item) {
		try {
			item.fromMap(bag);
			return item;
		} catch (Exception e) {
			// fromMap throws ParseException without declaring it.
			if (!(e instanceof ParseException)) {
				throw e;
			}
			throw new JsonParseException(
					"Problem loading PortfolioItem from JSON.", e);
		}
	}

	public TransactionModel loadTransaction(JsonObject bag,
			TransactionModel transaction) {
		try {
			transaction.fromMap(bag);
			return transaction;
		} catch (Exception e) {
			// fromMap throws ParseException without declaring it.
			if (!(e instanceof ParseException)) {
				throw e;
			}
			throw new JsonParseException(
					"Problem loading Transaction from JSON.", e);
		}
	}

	public Alert loadAlert(JsonObject bag, Alert alert) {
		try {
			alert.fromMap(bag);
			return alert;
		} catch (Exception e) {
			// fromMap throws ParseException without declaring it.
			if (!(e instanceof ParseException)) {
				throw e;
			}
			throw new JsonParseException(
					"Problem loading Alert from JSON.", e);
		}
	}
}
