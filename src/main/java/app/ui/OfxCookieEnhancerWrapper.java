/*
 * Gives the paged statement loader the cookie session of OfxCookieEnhancer by calling its shared
 * acceptCookies step, not by inheriting from it.
 */
package app.ui;

import java.net.HttpURLConnection;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import net.sf.ofx4j.client.context.OFXConnectionEnhancer;
import net.sf.ofx4j.client.context.OFXConnectionEnhancerHolder;

/**
 * The paged Fidelity statement loader, with the session cookies of {@link OfxCookieEnhancer}.
 */
public class OfxCookieEnhancerWrapper extends FidelityStatementLoader implements OFXConnectionEnhancer {

    public OfxCookieEnhancerWrapper(Database db, FinancialInstitutionDataStore ds) {
        super(db, ds);
    }

    @Override
    protected void setConnectionEnhancer() {
        // The cookie handler is installed before this object is registered, so the cookies of the
        // first response are already stored.
        OfxCookieEnhancer.acceptCookies();
        OFXConnectionEnhancerHolder.setConnectionEnhancer(this);
    }

    @Override
    public void enhanceConnection(HttpURLConnection conn) {
        OfxCookieEnhancer.acceptCookies();
    }
}
