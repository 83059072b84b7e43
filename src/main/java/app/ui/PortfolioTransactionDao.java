/*
 * Maps TransactionModel objects to the portfolio_transactions table, building on the inherited
 * synced-record DAO logic. The table suffix, column list and value map tell the base class what to
 * write, and PortfolioTransactionRowMapper reads rows back. The names in columnNames, the keys put
 * by toValues and the columns the mapper reads must stay in step. The finder methods run
 * statements fetched by name with getSql and bound to a portfolio ID, brokerage ID or symbol. They
 * use the shared mapper for whole transactions, or a StringRowMapper for single text columns.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This is the data access object for the portfolio transaction
 * table. It reads and writes TransactionModel objects to the 
 * portfolio_transactions table.
 */
public class PortfolioTransactionDao extends SyncedDao<TransactionModel> {

    public PortfolioTransactionDao(Properties _sql, Database _db)
    throws ConfigException2
    {
        super(_sql, _db);
    }
    
    @Override
    protected String tableSuffix() {
        return "portfolio_transactions";
    }

    @Override
    protected RowMapper<TransactionModel> createMapper() {
        return new PortfolioTransactionRowMapper(this);
    }

    @Override
    protected List<String> columnNames() {
        // Starts from the inherited column list and appends the transaction columns; each name
        // added here needs a matching key put into the map by toValues.
        List<String> names = super.columnNames();
        names.add("portfolio_id");
        names.add("portfolio_item_id");
        names.add("portfolio_transaction_id");
        names.add("symbol");
        names.add("name");
        names.add("trans_type");
        names.add("trans_date");
        names.add("shares");
        names.add("share_price");
        names.add("currency");
        names.add("costs");
        names.add("fees");
        names.add("amount");
        names.add("total");
        names.add("rate");
        names.add("cash_affected");
        names.add("div_per_share");
        names.add("div_shares_affected");
        names.add("description");
        names.add("comment");
        names.add("brokerage_id");
        return names;
    }

    @Override
    protected Map<String, Object> toValues(TransactionModel obj, Map<String,Object> map) {
        super.toValues(obj, map);
        map.put("portfolio_id", obj.getFolderId());
        map.put("portfolio_item_id", obj.getPortfolioItemId2());
        map.put("portfolio_transaction_id", obj.getPortfolioTransactionId2());
        // Text fields pass through truncate with a limit of 32 for symbol, 256 for name, and 2048
        // for description and comment.
        map.put("symbol", truncate(obj.getSymbol3(), 32));
        // The name column holds the symbol name; the mapper reads it back with setSymbolName.
        map.put("name", truncate(obj.getName5(), 256));
        // Type and currency are stored as enum names, which the mapper parses back.
        map.put("trans_type", obj.getType().name());
        map.put("trans_date", obj.getDate());
        // Money-valued fields are stored as their getValue() result, and the mapper wraps each
        // column back in a new Money.
        map.put("shares", obj.getShares2().getValue());
        map.put("share_price", obj.getSharePrice2().getValue());
        map.put("currency", obj.getCurrency2().name());
        map.put("costs", obj.getCosts2().getValue());
        map.put("fees", obj.getFees().getValue());
        map.put("amount", obj.getAmount2().getValue());
        map.put("total", obj.getTotal2().getValue());
        map.put("rate", obj.getRate2().getValue());
        map.put("cash_affected", obj.getCashAffected());
        map.put("div_per_share", obj.getDivPerShare().getValue());
        map.put("div_shares_affected", obj.getDivSharesAffected().getValue());
        map.put("description", truncate(obj.getDescription2(), 2048));
        map.put("comment", truncate(obj.getComment2(), 2048));
        map.put("brokerage_id", obj.getBrokerageId());
        return map;
    }

    @Override
    protected String extraClause() {
        // This clause is handed to the base class and sorts by trans_date.
        return "ORDER BY trans_date";
    }

    public List<TransactionModel> findByFolderId(long folderId) {
        return jdbc.queryForList(getSql("selectByFolderId"), mapper, folderId);
    }

    /**
     * Finds all portfolio transactions of the specified portfolio but includes
     * in the result those which are marked as deleted.
     *
     * @param folderId the ID of the portfolio to search for
     * @return a list of transactions, including deleted ones, which currently are
     * in the database.
     */
    public List<TransactionModel> findByFolderIdIncludingDeleted(long folderId) {
        return jdbc.queryForList(getSql("selectByFolderIdIncludeDeleted"), mapper, folderId);
    }

    public int deleteByFolderId(long pid) {
        // Returns the update count from the deleteByFolderId statement.
        return jdbc.update(getSql("deleteByFolderId"), pid);
    }

    public TransactionModel findByPortfolioAndBrokerage(long pid, String brokerageId) {
        TransactionModel result = null;
        try {
            // An EmptyResultException from the lookup leaves result null, so callers get null when
            // no transaction has that brokerage ID; other exceptions propagate.
            result = jdbc.queryForObject(getSql("selectByPortfolioIdAndBrokerageId"), mapper, pid, brokerageId);
        } catch (EmptyResultException ex) {
            // no match
        }
        return result;
    }

    /**
     * @return a list of the symbol strings of all securities which have transactions in 
     * the given portfolio.
     */
    public List<String> findSymbolsByPortfolioId(long folderId) {
        // StringRowMapper yields one String per row instead of a full TransactionModel.
        return jdbc.queryForList(getSql("selectSymbolsByPortfolioId"), new StringRowMapper(), folderId);
    }

    public String findSymbolNameForSymbol(String symbol) {
        String result = null;
        try {
            // Returns null when no row matches, as findByPortfolioAndBrokerage does.
            result = jdbc.queryForObject(getSql("selectSymbolNameForSymbol"), new StringRowMapper(), symbol);
        } catch (EmptyResultException ex) {
            // no match
        }
        return result;
    }

}
