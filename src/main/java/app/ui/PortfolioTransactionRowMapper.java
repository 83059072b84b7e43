/*
 * Rebuilds a TransactionModel from one portfolio_transactions row, reading back the columns that
 * PortfolioTransactionDao writes in toValues. A fresh instance comes from the database cache, and
 * the owning DAO's readRow fills the inherited columns. Each remaining column is then copied
 * through a setter, with numeric amounts wrapped in Money and the type and currency parsed from
 * their stored names.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.base.Currency;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PortfolioTransactionRowMapper implements RowMapper {

    final PortfolioTransactionDao owner;
    
    protected PortfolioTransactionRowMapper(PortfolioTransactionDao _dao) {
        this.owner = _dao;
    }
    
    public Transaction2 mapRow2(ResultSet rs, int rowNum) throws SQLException
    {
        TransactionModel t2 = owner.getDatabase().getCache().createTransactionModel();
        // The DAO reads the inherited columns first, so this class handles only the
        // transaction-specific ones.
        owner.readRow(t2, rs, rowNum);
        t2.setFolderId(rs.getInt("portfolio_id"));
        t2.setPortfolioItemId(rs.getInt("portfolio_item_id"));
        t2.setPortfolioTransactionId(rs.getInt("portfolio_transaction_id"));
        t2.setSymbol(rs.getString("symbol"));
        t2.setSymbolName(rs.getString("name"));
        // toValues stores getType().name(), so parse has to accept that text for the row to map
        // back.
        t2.setType(TransactionType2.parse(rs.getString("trans_type")));
        t2.setDate(rs.getTimestamp("trans_date"));
        t2.setShares(new Money(rs.getBigDecimal("shares")));
        t2.setSharePrice(new Money(rs.getBigDecimal("share_price")));
        t2.setCurrency(Currency.parse(rs.getString("currency")));
        t2.setCosts(new Money(rs.getBigDecimal("costs")));
        t2.setFees(new Money(rs.getBigDecimal("fees")));
        t2.setAmount(new Money(rs.getBigDecimal("amount")));
        t2.setTotal(new Money(rs.getBigDecimal("total")));
        t2.setRate(new Money(rs.getBigDecimal("rate")));
        t2.setCashAffected(ResultSetUtil.getBoolean(rs, "cash_affected"));
        t2.setDivPerShare(new Money(rs.getBigDecimal("div_per_share")));
        t2.setDivSharesAffected(new Money(rs.getBigDecimal("div_shares_affected")));
        t2.setDescription(rs.getString("description"));
        t2.setComment(rs.getString("comment"));
        t2.setBrokerageId(rs.getString("brokerage_id"));
        
        return t2;
    }

    @Override
    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        return mapRow2(rs, rowNum);
    }

}
