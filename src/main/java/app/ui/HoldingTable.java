/*
 * Data access for holdings stored in the portfolio_items table, each row tied to its portfolio by
 * portfolio_id. It adds position side, currency, buy price and share count to the base column list
 * and value map, and reads rows back through HoldingRowMapper.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class HoldingTable extends SecurityDao<Security> {

    public HoldingTable(Properties pros, Database dataSource) throws ConfigException2 {
        super(pros, dataSource);
    }

    @Override
    protected String getParentKeyColumn() {
        return "portfolio_id";
    }

    @Override
    protected String tableSuffix() {
        return "portfolio_items";
    }

    @Override
    protected RowMapper<Security> createMapper() {
        return new HoldingRowMapper(this);
    }

    @Override
    protected List<String> columnNames() {
        List<String> v = super.columnNames();
        v.add("position_type");
        v.add("currency");
        v.add("buy_price");
        v.add("shares");
        return v;
    }

    @Override
    protected Map<String, Object> toValues(Security t, Map<String, Object> m) {
        super.toValues(t, m);
        // Enums are stored by name so the mapper can restore them with valueOf.
        m.put("position_type", t.getPositionType().name());
        m.put("currency", t.getCurrency().name());
        m.put("buy_price", t.getBuyPrice().getValue());
        m.put("shares", t.getShares().getValue());
        return m;
    }
}
