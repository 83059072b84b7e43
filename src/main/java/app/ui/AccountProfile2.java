/*
 * Holds one brokerage account's identifiers, status strings and import settings as a mutable bean
 * with plain getters and setters. No setter validates or copies its argument.
 */
package app.ui;

public class AccountProfile2
{
    String accountNumber;

    String accountKey;

    String brokerId;

    String activationStatus;

    String unitedStatesAccountType;

    String investmentAccountType;
    
    /**
     * Defaults to true, so a newly built profile counts as importable until setCanImport(false) is
     * called.
     */
    boolean canImport = true;

    /**
     * The PortfolioModel linked to this account. It is left out of toString, so printing a profile
     * never prints the model.
     */
    PortfolioModel connectionSettings;

    /**
     * The empty constructor leaves every string and connectionSettings null and canImport true, so
     * callers fill the profile through the setters.
     */
    public AccountProfile2()
    {
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    public String getAccountKey()
    {
        return accountKey;
    }

    public void setAccountKey(String accountKey)
    {
        this.accountKey = accountKey;
    }

    public String getBrokerId()
    {
        return brokerId;
    }

    public void setBrokerId(String brokerId)
    {
        this.brokerId = brokerId;
    }

    public String getActivationStatus()
    {
        return activationStatus;
    }

    public void setActivationStatus(String activationStatus)
    {
        this.activationStatus = activationStatus;
    }

    public String getUnitedStatesAccountType()
    {
        return unitedStatesAccountType;
    }

    public void setUnitedStatesAccountType(String unitedStatesAccountType)
    {
        this.unitedStatesAccountType = unitedStatesAccountType;
    }

    public String getInvestmentAccountType()
    {
        return investmentAccountType;
    }

    public void setInvestmentAccountType(String investmentAccountType)
    {
        this.investmentAccountType = investmentAccountType;
    }

    public boolean isCanImport()
    {
        return canImport;
    }

    public void setCanImport(boolean canImport)
    {
        this.canImport = canImport;
    }

    public PortfolioModel getConnectionSettings()
    {
        return connectionSettings;
    }

    public void setConnectionSettings(PortfolioModel connectionSettings)
    {
        this.connectionSettings = connectionSettings;
    }

    /**
     * Builds the text by plain concatenation, so null fields appear as "null". The label reads
     * SMEAccountProfile rather than the class name, and connectionSettings is omitted.
     */
    @Override
    public String toString()
    {
        return "SMEAccountProfile [accountNumber=" + accountNumber + ", accountKey=" + accountKey + ", brokerId="
                + brokerId + ", activationStatus=" + activationStatus + ", unitedStatesAccountType="
                + unitedStatesAccountType + ", investmentAccountType=" + investmentAccountType + ", canImport="
                + canImport + "]";
    }

    

}
