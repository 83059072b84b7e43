/*
 * Applies a server sync reply to the local Database. applyJson parses the reply and processes
 * watchlists, portfolios and alerts in that order. Each pass upserts records by uuid and collects
 * the uuids seen, then deletes local non-ignored records whose uuid the reply did not list.
 * Children of non-ignored parents (watchlist items, holdings, transactions) are wiped first and
 * re-inserted from the reply. setDataStore must be called before applyJson; it also passes the
 * store to the serializer.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncProcessor {

	private static final Logger LOG = LoggerFactory.getLogger(SyncProcessor.class);

	protected Database dataStore;
	protected SyncSerializer serializer = new SyncSerializer();

	public void setDataStore(Database ds) {
		dataStore = ds;
		serializer.setDataStore(dataStore);
	}

	public SyncSerializer getSerializer() {
		return serializer;
	}

	/**
	 * Each of the three keys must be present and hold an array. A missing key makes bag.get return
	 * null and the call throws, which postSync reports as a failed sync.
	 */
	public void applyJson(String json) {
		JsonObject bag = serializer.parseJson(json);

		syncWatchlists(bag.get("watchlists").getAsJsonArray());
		syncPortfolios(bag.get("portfolios").getAsJsonArray());
		syncAlerts(bag.get("alerts").getAsJsonArray());
	}

	/**
	 * Alerts have no children, so only the upsert and the pruning pass are needed.
	 */
	protected void syncAlerts(JsonArray alerts) {

		List<String> keys = new ArrayList<String>();
		for (JsonElement element : alerts) {
			upsertItem(Alert.class, dataStore.getAlertDao(), element, keys);
		}

		for (Alert alert : dataStore.getAlertDao().findAllNotIgnored()) {
			if (!keys.contains(alert.getKey())) {
				dataStore.getAlertDao().deleteById(alert.getId());
			}
		}
	}

	protected void syncWatchlists(JsonArray watchlists) {

		// Items of every non-ignored watchlist are deleted up front because they are re-created
		// from watchlist_items below; items under sync-ignored lists are kept.
		for (LotList2 watchlist : (List<LotList2>) dataStore.getWatchlistDao()
				.findAllNotIgnored()) {
			dataStore.getWatchlistItemDao().deleteByParent(watchlist.getId());
		}

		List<String> keys = new ArrayList<String>();

		for (JsonElement element : watchlists) {
			LotList2 list = upsertItem(LotList2.class,
					dataStore.getWatchlistDao(), element, keys);
			// A null list means instantiation failed or the stored list is sync-ignored, so its
			// items in the reply are skipped.
			if (list != null) {
				JsonObject bag = element.getAsJsonObject();

				JsonElement itemsJson = bag.get("watchlist_items");
				if (itemsJson != null) {
					for (JsonElement itemJson : itemsJson.getAsJsonArray()) {
						JsonObject itemBag = itemJson.getAsJsonObject();
						Lot wItem = serializer.loadWatchlistItem(itemBag,
								new Lot());
						// Links each new item to the list's local id, which exists because
						// upsertItem has already saved the list.
						wItem.setId2(list.getId());
						dataStore.getWatchlistItemDao().insert(wItem);
					}
				}
			}
		}

		for (LotList2 watchlist : (List<LotList2>) dataStore.getWatchlistDao()
				.findAllNotIgnored()) {
			if (!keys.contains(watchlist.getKey())) {
				dataStore.getWatchlistDao().update(watchlist);
				dataStore.getWatchlistDao().deleteById(watchlist.getId());
			}
		}
	}

	protected void syncPortfolios(JsonArray portfolios) {

		// Holdings and transactions of every non-ignored portfolio are cleared so they can be
		// re-inserted from the reply.
		for (PortfolioModel portfolio : (List<PortfolioModel>) dataStore.getPortfolioTable()
				.findAllNotIgnored()) {
			dataStore.getHoldingTable().deleteByParent(portfolio.getId());
			dataStore.getPortfolioTransactionDao().deleteByFolderId(portfolio.getId());
		}

		List<String> keys = new ArrayList<String>();
		for (JsonElement element : portfolios) {
			PortfolioModel portfolio = upsertItem(
					PortfolioModel.class, dataStore.getPortfolioTable(),
					element, keys);

			if (portfolio != null) {
				JsonObject bag = element.getAsJsonObject();
				JsonElement itemsJson = bag.get("portfolio_items");
				if (itemsJson != null) {
					for (JsonElement itemJson : itemsJson.getAsJsonArray()) {
						JsonObject itemBag = itemJson.getAsJsonObject();
						Security pItem = serializer.loadPortfolioItem(
								itemBag, new Security());
						pItem.setId2(portfolio.getId());
						dataStore.getHoldingTable().insert(pItem);
					}
				}

				JsonElement transactionJson = bag.get("portfolio_transactions");
				if (transactionJson != null) {
					for (JsonElement itemJson : transactionJson
							.getAsJsonArray()) {
						JsonObject itemBag = itemJson.getAsJsonObject();
						TransactionModel transaction = serializer
								.loadTransaction(itemBag, dataStore.getCache()
										.createTransactionModel());
						transaction.setFolderId(portfolio.getId());

						// The holding link is resolved by uuid after all of this portfolio's
						// holdings are inserted; an unknown uuid leaves the link unset.
						JsonElement pItemUuidJson = itemBag
								.get("portfolio_item_uuid");
						if (pItemUuidJson != null && !pItemUuidJson.isJsonNull()) {

							String pItemUuid = pItemUuidJson.getAsString();
							Security pItem = dataStore.getHoldingTable().findByUuid(pItemUuid);
							if (pItem != null) {
								transaction.setPortfolioItemId(pItem.getId());
							}
						}
						
						dataStore.getPortfolioTransactionDao().insert(transaction);
					}
					
					// second pass: link transactions to their parent transactions
					for (JsonElement itemJson : transactionJson
							.getAsJsonArray()) {
						JsonObject itemBag = itemJson.getAsJsonObject();

						JsonElement parentUuidJson = itemBag
								.get("portfolio_transaction_uuid");
						if (parentUuidJson != null
								&& !parentUuidJson.isJsonNull()) {

							// This runs only after every transaction of the portfolio is inserted,
							// so a parent listed later in the array can still be found by uuid.
							String parentUuid = parentUuidJson.getAsString();
							String uuid = itemBag.get("uuid").getAsString();
							TransactionModel transaction = dataStore
									.getPortfolioTransactionDao().findByUuid(uuid);
							TransactionModel parentTransaction = dataStore
									.getPortfolioTransactionDao().findByUuid(parentUuid);
							transaction.setPortfolioTransactionId(parentTransaction.getId());
							dataStore.getPortfolioTransactionDao().saveKeepingTimestamps(transaction);
						}
					}
				}
			}
		}

		for (PortfolioModel portfolio : (List<PortfolioModel>) dataStore.getPortfolioTable()
				.findAllNotIgnored()) {
			if (!keys.contains(portfolio.getKey())) {
				dataStore.getPortfolioTable().update(portfolio);
				dataStore.getPortfolioTable().deleteById(portfolio.getId());
			}
		}

	}

	/**
	 * Adds the uuid to keys before any other check, so a sync-ignored or uninstantiable record
	 * still counts as listed and escapes the later pruning. Returns null when newInstance fails or
	 * the stored record is sync-ignored; otherwise the serializer fills the found or new record
	 * from the JSON.
	 */
	private <E extends SyncedRecord> E upsertItem(Class<E> type,
			SyncedDao<E> dao, JsonElement element, List<String> keys) {

		JsonObject bag = element.getAsJsonObject();
		String key = bag.get("uuid").getAsString();
		keys.add(key);

		E record = dao.findByUuid(key);

		if (record == null) {
			try {
				record = type.newInstance();
			} catch (InstantiationException e) {
				LOG.error("Could not instantiate. Ignoring.", e);
				return null;
			} catch (IllegalAccessException e) {
				LOG.error("Could not instantiate. Ignoring.", e);
				return null;
			}
		} else {
			if (record.isSyncIgnore()) {
				LOG.info("Ignoring sync-ignored item, {}", record.getKey());
				return null;
			}
		}

		record = serializer.convertItem(bag, type, record);
		// A record found by uuid is updated, a new one inserted; both keep the reply's timestamps.
		dao.saveKeepingTimestamps(record);
		return record;
	}
}
