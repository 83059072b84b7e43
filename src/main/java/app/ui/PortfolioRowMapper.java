/*
 * Builds a PortfolioModel from one result-set row. A fresh model from the database cache gets its
 * base columns from the table's readRow, then cash, default costs, currency and the text of the
 * overrides column.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PortfolioRowMapper implements RowMapper {

    final PortfolioTable repository;

    protected PortfolioRowMapper(PortfolioTable repository) {
        this.repository = repository;
    }

    public PortfolioModel readPortfolio(ResultSet rs, int rowIndex) throws SQLException {
        PortfolioModel portfolio = repository.getDatabase().getCache().createPortfolioModel();
        repository.readRow(portfolio, rs, rowIndex);

        portfolio.setCash(new Money(rs.getBigDecimal("cash")));
        portfolio.setDefaultCosts(new Money(rs.getBigDecimal("default_costs")));
        portfolio.applyFundamentals(Currency.parse(rs.getString("currency")));
        // Hands the overrides column to the record as its serialized property string; turning that
        // text into field values is the separate loadProperties step.
        portfolio.setSerializedProperties(AbstractDao.getString(rs, "overrides"));
        return portfolio;
    }

    @Override
    public Object mapRow(ResultSet rs, int rowIndex) throws SQLException {
        return readPortfolio(rs, rowIndex);
    }
}
