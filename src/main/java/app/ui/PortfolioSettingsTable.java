/*
 * Key-value storage for per-portfolio settings, held in the portfolio_settings table and keyed by
 * the portfolio_id column.
 */
package app.ui;

import java.util.Properties;

public class PortfolioSettingsTable extends KeyValueTable {

    public PortfolioSettingsTable(Properties pros, Database db) throws ConfigException2 {
        super(pros, db);
    }

    @Override
    public String getTableName() {
        return "portfolio_settings";
    }

    @Override
    public String getKeyColumn() {
        return "portfolio_id";
    }
}
