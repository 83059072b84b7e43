/*
 * Maps each split query row to an IdentifiedEntity by column name. mapRow delegates to mapSplit so
 * the untyped RowMapper interface can return it. SplitTable creates this mapper and writes the
 * same columns it reads.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.base.DataProvider;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps a historical_splits row to an entity.
 */
public class SplitRowMapper implements RowMapper {

   final SplitTable table;

   protected SplitRowMapper( SplitTable table) {
      super();
      this.table = table;
   }
   
   public IdentifiedEntity mapSplit(ResultSet rs, int rowNum) throws SQLException {
      IdentifiedEntity result = new IdentifiedEntity();
      result.setId( rs.getLong("id"));
      result.setSymbol( rs.getString("symbol"));
      result.setDate( rs.getDate("quote_date"));
      // The provider column must hold the exact name of a DataProvider constant, or valueOf throws
      // IllegalArgumentException. A null column throws NullPointerException.
      result.setKind( DataProvider.valueOf( rs.getString("provider")));
      // The ratio is read as a BigDecimal, so its exact decimal value is kept.
      result.setRatio( new Money( rs.getBigDecimal("ratio")));
      result.setFetchedAt( rs.getTimestamp("last_verified_at"));
      return result;
   }

   
   @Override
   public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      return mapSplit(rs, rowNum);
   }
   
   
}
