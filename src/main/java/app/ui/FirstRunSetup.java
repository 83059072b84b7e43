/*
 * Default data seeder that, after each added row, saves the index watchlist id as the selected one
 * and sets the first-run flag.
 */
package app.ui;

public class FirstRunSetup extends DefaultDataSeeder {

   @Override
   public void add(Row row) {
      super.add(row);
      
      UiUtils.setSavedValue(FeedSetting.FV_SELECTED_UUID, getIndexWatchlistId());
      RuntimeSettings.setRuntime(ServiceKey.APP_IS_FIRST_RUN, true);
   }
}
