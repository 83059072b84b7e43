/*
 * Extends the ofx4j base institution data with three extra strings, appid, appver and ofxver. It
 * adds copy, which builds a separate instance so a field such as the OFX URL can be changed
 * without touching the source object.
 */
package app.ui;

import net.sf.ofx4j.client.impl.BaseFinancialInstitutionData;

public class SmeInstitutionData extends BaseFinancialInstitutionData
{
    String appid;
    String appver;
    String ofxver;
    
    public void setAppid(String appid)
    {
        this.appid = appid;
    }
    public String getAppid()
    {
        return appid;
    }
    public void setAppver(String appver)
    {
        this.appver = appver;
    }
    public String getAppver()
    {
        return appver;
    }
    public void setOfxver(String ofxver)
    {
        this.ofxver = ofxver;
    }
    public String getOfxver()
    {
        return ofxver;
    }
    
    /**
     * Copies the six base-class values through their getters and setters and the three extra
     * fields directly. Changing a field of the result, for example with setOFXURL, leaves this
     * object's field as it was.
     */
    public SmeInstitutionData copy ()
    {
        SmeInstitutionData ret = new SmeInstitutionData();
        ret.setId(this.getId());
        ret.setFinancialInstitutionId(this.getFinancialInstitutionId());
        ret.setName(this.getName());
        ret.setOrganization(this.getOrganization());
        ret.setOFXURL(this.getOFXURL());
        ret.setBrokerId(this.getBrokerId());
        ret.appid = getAppid();
        ret.appver = this.getAppver();
        ret.ofxver = this.getOfxver();
        return ret;
    }
    @Override
    public String toString()
    {
        return "SMEFIData [appid=" + appid + ", appver=" + appver + ", ofxver=" + ofxver + ", getId()=" + getId()
                + ", getFinancialInstitutionId()=" + getFinancialInstitutionId() + ", getName()=" + getName()
                + ", getOrganization()=" + getOrganization() + ", getOFXURL()=" + getOFXURL() + ", getBrokerId()="
                + getBrokerId() + "]";
    }

    
}
