package app.ui;

/***
 * Shared context instance for the Portfolio Synchronization wizard.
 */
public class PortfolioSyncContext extends ResourceHolder {

   /** The controller performing the synchronization */
   PortfolioView controller;

   /** The selected synchronization type */
   SyncType syncType = SyncType.FROM_TRANSACTIONS;

   /** If TRUE, allow synchronization type selection */
   boolean typeChoiceAllowed = true;

   /** If TRUE, allow per-default backup choice */
   boolean backupAllowed = false;

   /** If TRUE, perform a backup */
   boolean backupRequested = true;

   /** Backup file. NULL if not chosen. */
   String backupFile;

   /**
    * @return The sync type
    */
   public SyncType getSyncType(){
      // FROM_TRANSACTIONS unless changed.
      return syncType;
   }

   public void setSyncType(SyncType type){
      syncType = type;
   }

   /**
    * @return if a type choice is allowed
    */
   public boolean isTypeChoiceAllowed(){
      return typeChoiceAllowed;
   }

   /**
    * @return True if backup is allowed by default
    */
   public boolean isBackupAllowed(){
      return backupAllowed;
   }

   public void setBackupAllowed(boolean allow){
      backupAllowed = allow;
   }

   /**
    * @return True if backup is requested.
    */
   public boolean isBackupRequested(){
      // Starts true, so a fresh context asks for a backup until the page checkbox is cleared.
      return backupRequested;
   }

   public void setBackupRequested(boolean requested){
      backupRequested = requested;
   }

   /**
    * @return The backup file, if specified
    */
   public String getBackupFile(){
      // Null until validateBackupPath accepts a path. It returns to null when validation fails or
      // backup is turned off.
      return backupFile;
   }

   public void setBackupFile(String backupFile){
      this.backupFile = backupFile;
   }

   /**
    * @return The name of the Portfolio
    */
   public String getPortfolioName(){
      // Needs setController first. With a null controller this throws NullPointerException.
      return controller.getPortfolio().getFolderName();
   }

   /**
    * @return the underlyingPortfolio
    */
   public PortfolioModel getPortfolio()
   {
      // Same precondition as getPortfolioName.
      return controller.getPortfolio();
   }

   /**
    * @return the controller
    */
   public PortfolioView getController()
   {
      return controller;
   }

   /**
    * @param controller
    *           the controller to set
    */
   public void setController(PortfolioView controller)
   {
      this.controller = controller;
   }

   @Override
   public String toString(){
      // Multi-line debug text with every field. The controller is printed through its own
      // toString.
      StringBuilder b = new StringBuilder();
      b.append("PortfolioSynchronizeContext2");
      b.append(" [");
      b.append("\n  controller="); b.append(controller);
      b.append(",\n  type="); b.append(syncType);
      b.append(",\n  typeChoiceAllowed="); b.append(typeChoiceAllowed);
      b.append(",\n  backupAllowed="); b.append(backupAllowed);
      b.append(",\n  backupRequested="); b.append(backupRequested);
      b.append(",\n  backupFile="); b.append(backupFile);
      b.append("]");
      
      return b.toString();
   }

}
