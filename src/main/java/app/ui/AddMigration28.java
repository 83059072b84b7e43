/*
 * Supplies one statement under the number 28: the creation SQL of the database's auxiliary table.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AddMigration28 implements Describable {

   @Override
   public Integer size() {
      return 28;
   }

   @Override
   public List<String> columnsOf( Row db ) {
      List<String> sql = new ArrayList<String>();

      // Throws ClassCastException unless the Row passed in is a Database.
      Database realDb = (Database) db;
      sql.add( realDb.getAuxiliaryTable().createTableSql() );

      return sql;
   }
}
