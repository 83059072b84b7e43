/*
 * Opens the brokerage import: builds an OfxImportWizard2 over the application database and shows
 * it in a BrokerageImportWizard dialog. If building the wizard throws ImportException, the error
 * is logged and no dialog opens.
 */
package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportBrokerageAction extends SmeAction{
  private static final Logger log = LoggerFactory.getLogger(ImportBrokerageAction.class);

    @Override
    public void run()
    {
      OfxImportWizard2 ofxImport = null;
      try
      {
        Database dbUtil = AppAccessor.getDbUtil();
        ofxImport = new OfxImportWizard2(dbUtil);    
      } catch(ImportException ex){
      	log.error("Problem creating ofx wizard.",ex);
      	return;
      }

      BrokerageImportWizard wizard = new BrokerageImportWizard(this,AppAccessor.getShell(),ofxImport);
      wizard.open();
    }

    @Override
    public String getActionName(){
      return "importportfoliobrokerage";
    }
}
