/*
 * Carries the state of one import: institution, credentials, chosen accounts, date range and
 * options. Loaders read it and write results back, such as the imported portfolio and the
 * from-date. getLoader picks a loader class from the institution identifiers on its first call and
 * caches it, so institutionData has to be set before then. The constructor computes daysSpan from
 * the default start and leaves startDate null.
 */
package app.ui;

import com.norlanix.base.DateUtils;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import net.sf.ofx4j.client.FinancialInstitutionData;
import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class ImportSession {

    private FinancialInstitutionDataStore dataStore;
    private OfxPortfolioLoader loader;
    private Database context;
    private PortfolioModel importedPortfolio;
    private PortfolioModel targetPortfolio;
    private String accountNumber;
    private String username;
    private String password;
    /**
     * Set only by computeDaysSpan, from DateUtils.compareByPeriod between the span start and the
     * moment of the call.
     */
    private int daysSpan;
    private boolean skipDuplicates = false;
    /**
     * The accounts read from the institution when no account number was given.
     */
    private List<AccountProfile2> accounts;
    /**
     * Set when no account number was given, so the accounts are listed and imported one by one.
     */
    private boolean needsAccountList = false;
    /**
     * Set once the login page has copied its fields into this session.
     */
    private boolean fieldsStored = false;
    /**
     * Decides which loader getLoader builds; changing it after the first getLoader call has no
     * effect on the cached loader.
     */
    private FinancialInstitutionData institutionData;
    /**
     * Written by loaders after a pull; FidelityStatementLoader stores the end of its first range
     * and PagedStatementLoader the last returned end.
     */
    private Date fromDate;
    /**
     * When set, FidelityStatementLoader uses it as the end of its first range in place of the
     * computed one.
     */
    private Date endDate;
    /**
     * Start of the requested statement range; null requests the whole history.
     */
    private Date startDate;
    private boolean useCache = false;
    /**
     * No method here changes it, so it stays true.
     */
    private boolean appendMode = true;
    private InputStream stream;
    private String label;
    /**
     * Scope defaults to ALL until setScope is called.
     */
    private ImportMode scope = ImportMode.ALL;

    public ImportSession(Database context, FinancialInstitutionDataStore dataStore) {
        this.context = context;
        this.dataStore = dataStore;
        // A null start makes the span run from defaultStart and leaves startDate null, so
        // hasDateRange is false for a new session.
        computeDaysSpan((Date)null);
    }

    public OfxPortfolioLoader getLoader() {
        // Created once and cached; later changes to institutionData do not replace it.
        if (loader == null) {
            // Tests run in this order and the first match wins. Without institution data every
            // test fails and the generic OfxPortfolioLoader is used.
            if ((institutionData != null) && institutionData.getBrokerId().equals("fidelity.com")) {
                loader = new FidelityStatementLoader(context, dataStore);
            } else if ((institutionData != null) && institutionData.getBrokerId().equals("nbofx.fidelity.com")) {
                loader = new OfxCookieEnhancerWrapper(context, dataStore);
            } else if ((institutionData != null) && institutionData.getBrokerId().equals("Wells Fargo Advisors")) {
                loader = new OfxInstitutionClient(context, dataStore);
            } else if ((institutionData != null) && institutionData.getFinancialInstitutionId().equals("7784")) {
                loader = new PagedStatementLoader(context, dataStore);
            } else if ((institutionData != null) && institutionData.getBrokerId().equals("www.edwardjones.com")) {
                loader = new OfxCookieEnhancer(context, dataStore);
            } else if ((institutionData != null) && institutionData.getBrokerId().equals("vanguard.com")) {
                // This broker id and the next one share the same loader class.
                loader = new UrlOverridingLoader(context, dataStore);
            } else if ((institutionData != null) && institutionData.getBrokerId().equals("americancentury.com")) {
                loader = new UrlOverridingLoader(context, dataStore);
            } else {
                // Any institution not matched above gets the base loader.
                loader = new OfxPortfolioLoader(context, dataStore);
            }
        }
        return loader;
    }

    public FinancialInstitutionDataStore getDataStore() {
        return dataStore;
    }

    public Database getContext() {
        return context;
    }

    public void setImportedPortfolio(PortfolioModel importedPortfolio) {
        this.importedPortfolio = importedPortfolio;
    }

    public PortfolioModel getImportedPortfolio() {
        return this.importedPortfolio;
    }

    public void setTargetPortfolio(PortfolioModel targetPortfolio) {
        this.targetPortfolio = targetPortfolio;
    }

    public PortfolioModel getTargetPortfolio() {
        return targetPortfolio;
    }

    public FinancialInstitutionData getInstitutionData() {
        return institutionData;
    }

    public void setInstitutionData(FinancialInstitutionData institution) {
        this.institutionData = institution;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSkipDuplicates() {
        return skipDuplicates;
    }

    public void setSkipDuplicates(boolean skipDuplicates) {
        this.skipDuplicates = skipDuplicates;
    }

    public List<AccountProfile2> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountProfile2> accounts) {
        this.accounts = accounts;
    }

    /**
     * When true, the accounts list is filled and imported one account at a time instead of using
     * accountNumber.
     */
    public boolean needsAccountList() {
        return needsAccountList;
    }

    public void setNeedsAccountList(boolean needsAccountList) {
        this.needsAccountList = needsAccountList;
    }

    public int getDaysSpan() {
        return daysSpan;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * True when a start date was chosen; the end date may still be open.
     */
    public boolean hasDateRange() {
        return startDate != null;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ImportMode getScope() {
        return scope;
    }

    public void setScope(ImportMode scope) {
        this.scope = scope;
    }

    /**
     * Computes the span from the given date, or from {@link #defaultStart()} when it is null, up to now.
     * The given date is also the start date, which the update page shows as the last update.
     */
    protected void computeDaysSpan(Date lastUpdate) {
        // Overwrites startDate as a side effect, so each call also resets the start of the
        // requested range.
        startDate = lastUpdate;
        DateTime from;
        if (lastUpdate == null) {
            from = defaultStart();
        } else {
            from = new DateTime(lastUpdate.getTime());
        }
        // The span ends at the call time, so the same start gives a larger value later on.
        DateTime to = new DateTime();
        // Both ends must be AbstractDateTime for the casts to hold.
        daysSpan = DateUtils.compareByPeriod((AbstractDateTime) from, (AbstractDateTime) to);
    }

    public static DateTime defaultStart() {
        // A new DateTime is built on each call, at midnight in the JVM default zone.
        return new DateTime(1980, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Only a setter exists here; nothing in this class reads the flag.
     */
    public void setFieldsStored(boolean fieldsStored) {
        this.fieldsStored = fieldsStored;
    }

    public boolean isAppendMode() {
        return appendMode;
    }

}
