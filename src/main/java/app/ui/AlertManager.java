package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the stored alerts per symbol, checks them against each quote update and remembers which
 * ones triggered last.
 */
public class AlertManager {
    private static final Logger LOG = LoggerFactory.getLogger(AlertManager.class);

    private final Database database;
    private final Map<String, List<Alert>> alerts = new HashMap<String, List<Alert>>();
    private final Map<String, List<Alert>> lastAlerts = new HashMap<String, List<Alert>>();

    public AlertManager(Database database) {
        this.database = database;
        reload();
    }

    /**
     * Reads all alerts from the database again and forgets which ones triggered.
     */
    public synchronized void reload() {
        alerts.clear();
        lastAlerts.clear();
        for (Alert alert : database.getAlertDao().findAll()) {
            add(alert);
        }
    }

    private void add(Alert alert) {
        List<Alert> list = alerts.get(alert.getSymbol());
        if (list == null) {
            list = new ArrayList<Alert>();
            alerts.put(alert.getSymbol(), list);
        }
        list.add(alert);
    }

    public synchronized boolean hasAlerts(String symbol) {
        List<Alert> list = alerts.get(symbol);
        return list != null && !list.isEmpty();
    }

    /**
     * The symbol's alerts, or null when it has none.
     */
    public synchronized List<Alert> getAlerts(String symbol) {
        return alerts.get(symbol);
    }

    /**
     * The symbol's alerts that triggered on its last check, or null before any check.
     */
    public synchronized List<Alert> getLastAlerts(String symbol) {
        return lastAlerts.get(symbol);
    }

    /**
     * Compares the item's live quote with each of its symbol's alerts. The item is marked active
     * while any of them holds, and newly triggered alerts are announced.
     */
    public synchronized void checkAlerts(QuotedItemModel item) {
        String symbol = item.getSymbol3();
        List<Alert> list = alerts.get(symbol);
        if (list == null) {
            return;
        }
        Quote quote = item.getLiveQuote();
        List<Alert> previous = lastAlerts.get(symbol);
        List<Alert> triggered = new ArrayList<Alert>();
        for (Alert alert : list) {
            Money value = AlertColumn.valueOf(alert.getColumn()).getValue(quote);
            if (value != null && alert.getValue() != null
                    && AlertComparison.valueOf(alert.getComparator()).matches(value, alert.getValue())) {
                triggered.add(alert);
                if (previous == null || !previous.contains(alert)) {
                    LOG.info("Alert triggered: {}", alert);
                    announce(symbol, alert);
                }
            }
        }
        lastAlerts.put(symbol, triggered);
        item.setManual(!triggered.isEmpty());
    }

    /**
     * Hands a triggered alert to the desktop notifier, unless notifications are turned off in the
     * preferences.
     */
    protected void announce(String symbol, Alert alert) {
        NamedValue<Boolean> enabled = UiUtils.getSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS);
        if (Boolean.TRUE.equals(enabled.getValue())) {
            UiUtils.getPlatformManager().showAlert("Alert: " + symbol,
                    AlertUtils.describeAlertValue(alert));
        }
    }

    /**
     * Opens the list of the item's alerts, where alerts are added, edited and removed.
     */
    public void showConfigDialog(QuotedItemModel item) {
        new AlertListDialog(AppAccessor.getShell(), this, item).open();
    }

    /**
     * A new, unsaved alert for the item's symbol: last price above the current last trade.
     */
    public Alert createAlert(QuotedItemModel item) {
        Alert alert = new Alert();
        alert.setDataSource(database);
        alert.setSymbol(item.getSymbol3());
        alert.setColumn(AlertColumn.LAST_PRICE.name());
        alert.setComparator(AlertComparison.GREATER_THAN.name());
        alert.setValue(item.getLiveQuote().getLastTrade());
        return alert;
    }

    /**
     * Stores a new alert and checks the item against it.
     */
    public void addAlert(Alert alert, QuotedItemModel item) {
        database.getAlertDao().save(alert);
        synchronized (this) {
            add(alert);
        }
        checkAlerts(item);
    }

    /**
     * Stores a changed alert and checks the item again.
     */
    public void updateAlert(Alert alert, QuotedItemModel item) {
        database.getAlertDao().save(alert);
        checkAlerts(item);
    }

    /**
     * Marks the alert deleted, so the deletion also reaches the sync account, and checks the item
     * again.
     */
    public void removeAlert(Alert alert, QuotedItemModel item) {
        database.getAlertDao().markDeleted(alert);
        synchronized (this) {
            List<Alert> list = alerts.get(alert.getSymbol());
            if (list != null) {
                list.remove(alert);
            }
        }
        checkAlerts(item);
    }

    /**
     * Removes every alert of the item's symbol.
     */
    public void removeAllAlerts(QuotedItemModel item) {
        List<Alert> list = getAlerts(item.getSymbol3());
        if (list == null) {
            return;
        }
        for (Alert alert : new ArrayList<Alert>(list)) {
            removeAlert(alert, item);
        }
    }

    /**
     * Gives all alerts of oldSymbol to newSymbol, in the database and here.
     */
    public synchronized void moveAlerts(String oldSymbol, String newSymbol) {
        List<Alert> list = alerts.remove(oldSymbol);
        lastAlerts.remove(oldSymbol);
        if (list == null) {
            return;
        }
        for (Alert alert : list) {
            alert.setSymbol(newSymbol);
            database.getAlertDao().update(alert);
            add(alert);
        }
    }

    /**
     * Same as {@link #moveAlerts(String, String)}.
     */
    public void renameSymbol(String from, String to) {
        moveAlerts(from, to);
    }
}
