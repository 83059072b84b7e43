/*
 * Builds a Security from one result-set row. A fresh instance from the database cache gets its
 * base columns from the table's readRow, then its position side, currency, buy price and share
 * count.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.sql.SQLException;

public class HoldingRowMapper implements RowMapper {

    final HoldingTable table;

    protected HoldingRowMapper(HoldingTable table) {
        this.table = table;
    }

    public Security readHolding(ResultSet rs, int rowIndex) throws SQLException {
        Security record = table.getDatabase().getCache().createSecurity();
        table.readRow(record, rs, rowIndex);

        // The stored text must exactly match a PositionSide constant name, since enum valueOf
        // throws IllegalArgumentException otherwise; HoldingTable writes it with name().
        record.setPositionType(PositionSide.valueOf(rs.getString("position_type")));
        record.setCurrency(Currency.valueOf(rs.getString("currency")));
        record.setBuyPrice(new Money(rs.getBigDecimal("buy_price")));
        record.setShares(new Money(rs.getBigDecimal("shares")));

        return record;
    }

    @Override
    public Object mapRow(ResultSet rs, int rowIndex) throws SQLException {
        return readHolding(rs, rowIndex);
    }
}
