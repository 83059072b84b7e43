/*
 * Maps an unknown-symbol row into a SyncableRecord by reusing its generic fields. The name holds
 * symbol, enabled and startDate hold hist_unknown and its timestamp, and triggered and endDate
 * hold live_unknown and its timestamp.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UnknownRowMapper implements RowMapper {

   final UnknownTable table;

   protected UnknownRowMapper( UnknownTable table) {
      super();
      this.table = table;
   }
   
   public SyncableRecord mapUnknown(ResultSet rs, int rowNum) throws SQLException {
      SyncableRecord result = new SyncableRecord();
      result.setId( rs.getLong("id"));
      result.setName( rs.getString("symbol"));
      result.setEnabled( rs.getBoolean("hist_unknown"));
      result.setStartDate( rs.getTimestamp("hist_unknown_at"));
      result.setTriggered(rs.getBoolean("live_unknown"));
      result.setEndDate( rs.getTimestamp("live_unknown_at"));
      return result;
   }

   
   @Override
   public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      return mapUnknown(rs, rowNum);
   }
   
   
}
