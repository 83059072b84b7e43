package app.ui;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import net.sf.ofx4j.client.context.OFXConnectionEnhancer;
import net.sf.ofx4j.client.context.OFXConnectionEnhancerHolder;

/**
 * Loader for institutions whose OFX server keeps a session in cookies: the cookies set by one
 * request of an import are sent back with the next ones.
 */
public class OfxCookieEnhancer extends OfxPortfolioLoader implements OFXConnectionEnhancer {

    public OfxCookieEnhancer(Database db, FinancialInstitutionDataStore ds) {
        super(db, ds);
    }

    @Override
    protected void setConnectionEnhancer() {
        acceptCookies();
        OFXConnectionEnhancerHolder.setConnectionEnhancer(this);
    }

    @Override
    public void enhanceConnection(HttpURLConnection conn) {
        acceptCookies();
    }

    /**
     * HttpURLConnection stores and sends cookies only through the default CookieHandler, so one is
     * installed when none is set yet.
     */
    static void acceptCookies() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
