/*
 * Wraps the OFX portfolio loader so that a URL read from the brokerage profile, when present,
 * replaces the institution's OFX URL for one call. Each override swaps a copied institution data
 * object into the session, delegates to the superclass, then restores the original in a finally
 * block.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlOverridingLoader extends OfxPortfolioLoader
{
    private final static Logger logger = LoggerFactory.getLogger(UrlOverridingLoader.class);

    public UrlOverridingLoader(Database db, FinancialInstitutionDataStore data)
    {
        super(db, data);
    }

    @Override
    public List<AccountProfile2> fetchAccounts(ImportSession session)
    {
        SmeInstitutionData orig = overrideOfxUrl(session);
        List<AccountProfile2> ret;
        try
        {
            ret = super.fetchAccounts(session);
        }
        finally
        {
            // A null orig means no override was installed, so the session is left as it was.
            // Otherwise the original is restored even if the superclass call throws.
            if (orig != null)
            {
                session.setInstitutionData(orig);
            }
        }
        return ret;
    }

    @Override
    public PortfolioModel loadPortfolio(ImportSession session)
    {
        SmeInstitutionData orig = overrideOfxUrl(session);
        PortfolioModel ret;
        try
        {
            ret = super.loadPortfolio(session);
        }
        finally
        {
        
            if (orig != null)
            {
                session.setInstitutionData(orig);
            }
        }
        return ret;
    }

    protected SmeInstitutionData overrideOfxUrl(ImportSession session)
    {
        String urlString = readBrokerageProfileUrl(session);
        if (urlString == null)
        {
            return null;
        }
        
        // Requires the session's institution data to be a SmeInstitutionData. Only the copy is
        // edited, so the original stays intact for restoring.
        SmeInstitutionData orig = (SmeInstitutionData) session.getInstitutionData();
        SmeInstitutionData orig2 = orig.copy();

        try
        {
            orig2.setOFXURL(new URL(urlString));
        }
        catch (MalformedURLException e)
        {
            // On a malformed URL the copy keeps the old URL, yet it is still installed and the
            // original is still returned.
            logger.warn("URL from brokerage profile is not valid. '{}'", urlString);
        }
        
        session.setInstitutionData(orig2);
        
        return orig;
    }
}
