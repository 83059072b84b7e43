/*
 * Reports the number 29 and supplies no statements, returning a new empty list on each call.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class NoOpMigration29 implements Describable {

   @Override
   public Integer size() {
      return 29;
   }

   @Override
   public List<String> columnsOf( Row db ) {
      return new ArrayList<String>();
   }
}
