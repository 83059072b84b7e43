/*
 * Constructs an OfxPortfolioLoader unchanged, passing the database and institution store.
 */
package app.ui;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;

public class OfxInstitutionClient extends OfxPortfolioLoader {

    public OfxInstitutionClient (Database db, FinancialInstitutionDataStore ds) {
        super(db,ds);
    }
}
