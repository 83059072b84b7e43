/*
 * Synchronization sources; PortfolioSyncContext defaults to FROM_TRANSACTIONS.
 */
package app.ui;

/**
 * Synchronizing options.
 */
public enum SyncType {

   FROM_TRANSACTIONS,

   FROM_ITEMS

}
