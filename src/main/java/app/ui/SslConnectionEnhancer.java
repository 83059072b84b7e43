/*
 * Adds SSL setup to OfxPortfolioLoader: the overridden setConnectionEnhancer hook registers this
 * object through OFXConnectionEnhancerHolder, so the OFX library can pass its connections to
 * enhanceConnection, which installs socketFactory on HTTPS ones.
 */
package app.ui;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import net.sf.ofx4j.client.context.OFXConnectionEnhancer;
import net.sf.ofx4j.client.context.OFXConnectionEnhancerHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as the OFX connection enhancer and applies its SSL socket
 * factory to HTTPS connections.
 */
public class SslConnectionEnhancer extends OfxPortfolioLoader implements OFXConnectionEnhancer {

    private static final Logger log5 = LoggerFactory.getLogger(SslConnectionEnhancer.class);

    public SslConnectionEnhancer(Database portfolioFactory, FinancialInstitutionDataStore dataStore) {
        super(portfolioFactory, dataStore);
    }

    @Override
    protected void setConnectionEnhancer() {
        OFXConnectionEnhancerHolder.setConnectionEnhancer(this);
    }

    SSLSocketFactory socketFactory;

    @Override
    public void enhanceConnection(HttpURLConnection conn) {
       // Plain HTTP connections are left untouched, since only HTTPS connections accept an SSL
       // socket factory.
       if ( conn instanceof HttpsURLConnection ) {
           ((HttpsURLConnection)conn).setSSLSocketFactory(socketFactory);
       }
    }

}
