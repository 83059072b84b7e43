package app.ui;

public class FirstRunSetup extends DefaultDataSeeder {

   @Override
   public void populate(Row row) {
      super.populate(row);
      
      UiUtils.setSavedValue(FeedSetting.FV_SELECTED_UUID, getUuid());
      RuntimeSettings.setRuntime(SettingKey.APP_IS_FIRST_RUN, true);
   }
}
