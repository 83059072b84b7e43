/*
 * Creates model objects that are already attached to the Database given to the constructor. Each
 * one is constructed, has setDataSource called with that database, and is then returned.
 * getBuilder exposes createTransactionModel as an ITransactionBuilder.
 */
package app.ui;

public class ModelFactory {
   
   /**
    * Shared by every model this factory creates.
    */
   private Database database;
   
   public ModelFactory( Database database) {
      super();
      this.database = database;
   }
   
   public Database getDatabase() {
      return database;
   }
   
   public Alert createAlertModel() {
      Alert result = new Alert();
      result.setDataSource( getDatabase());
      return result;
   }

   public PortfolioModel createPortfolioModel() {
      PortfolioModel result = new PortfolioModel();
      result.setDataSource( getDatabase());
      return result;
   }
   
   public Security createSecurity() {
      Security result = new Security();
      result.setDataSource( getDatabase());
      return result;

   }
   
   public TransactionModel createTransactionModel() {
      TransactionModel result = new TransactionModel();
      result.setDataSource( getDatabase());
      return  result;
   }

   public ITransactionBuilder getBuilder() {
      // A method reference bound to this instance, so every later build returns a new
      // TransactionModel attached to this factory's database.
      return this::createTransactionModel;
   }

   public LotList2 createLotList() {
      LotList2 result = new LotList2();
      result.setDataSource( getDatabase());
      return result;
   }
   
   public Lot createLot() {
      Lot result = new Lot();
      result.setDataSource( getDatabase());
      return result;
   }

   
}
