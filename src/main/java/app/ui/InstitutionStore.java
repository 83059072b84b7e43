/*
 * Builds the institution list for OFX import from a CSV resource bundled on the classpath, read
 * once by the constructor. Each data row becomes an SmeInstitutionData that is held twice: in a
 * list sorted by name for display, and in a map keyed by financial institution id for lookups.
 * getInstitutionData delegates to findInstitution, which adds one hard-coded id fallback.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import au.com.bytecode.opencsv.CSVReader;
import net.sf.ofx4j.client.FinancialInstitutionData;
import net.sf.ofx4j.client.FinancialInstitutionDataStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FinancialInstitutionDataStore implementation using the bundled sme-institutions.csv resource.
 */
public class InstitutionStore implements FinancialInstitutionDataStore {

    private static final Logger log = LoggerFactory.getLogger(InstitutionStore.class);
    /**
     * Sorted with InstitutionNameComparator once loading ends; getInstitutionDataList hands out
     * this list itself.
     */
    List<FinancialInstitutionData> institutions = new ArrayList<>();
    /**
     * Keyed by column 1; with a duplicate id the map keeps the later row while the list keeps
     * both.
     */
    Map<String,SmeInstitutionData> institutionsById = new HashMap<>();

    public InstitutionStore () {
        loadInstitutions();
    }

    protected void loadInstitutions () {
        InputStream institutionsStream = getClass().getResourceAsStream("/sme-institutions.csv");
        CSVReader institutionsReader = new CSVReader(new BufferedReader(new InputStreamReader(institutionsStream)));
        String fields[] = null;
        try {
            // skip header line
            fields = institutionsReader.readNext();

            // Every data row must have at least eight columns, indexed 0 to 7 below.
            while ((fields = institutionsReader.readNext()) != null) {
                // skip over comments and blank lines
                if (fields[0].startsWith("#") || fields[0].isEmpty())
                    continue;

                // Column 1 supplies both the id and the financial institution id.
                SmeInstitutionData idata = new SmeInstitutionData();
                idata.setName(fields[0]);
                idata.setId(fields[1]);
                idata.setFinancialInstitutionId(fields[1]);
                idata.setOrganization(fields[2]);
                // A malformed URL throws MalformedURLException, an IOException, which ends the
                // loop; rows already read stay loaded.
                idata.setOFXURL(new URL(fields[3]));
                idata.setBrokerId(fields[4]);
                idata.setAppid(fields[5]);
                idata.setAppver(fields[6]);
                idata.setOfxver(fields[7]);
                institutions.add(idata);
                institutionsById.put(idata.getFinancialInstitutionId(),idata);
            }
        } catch (IOException ie) {
            log.error("Could not fully read institutions.",ie);
        } finally {
            try {
                institutionsReader.close();
            } catch (IOException e) {
                log.error("Could not close institutions stream.");
            }
            // The count is logged even when reading stopped early.
            log.info("{} instititions available for OFX import.",institutions.size());
        }
        // sort the list
        Collections.sort(institutions,new InstitutionNameComparator(this));
    }

    public SmeInstitutionData findInstitution(String fiId) {
        SmeInstitutionData sid = institutionsById.get(fiId);
        if (sid != null) return sid;
        // fiid 1358 falls back to the entry for 15103
        if (( fiId != null && fiId.equals("1358") )) {
            // Returns null if 15103 was not loaded either.
            return (SmeInstitutionData) institutionsById.get("15103");
        }
        return null;
    }

    @Override
    public List<FinancialInstitutionData> getInstitutionDataList() {
        return institutions;
    }

    @Override
    public FinancialInstitutionData getInstitutionData(String s) {
        return findInstitution(s);
    }
}
