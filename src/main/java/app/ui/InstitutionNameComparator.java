package app.ui;

import java.util.Comparator;

import net.sf.ofx4j.client.FinancialInstitutionData;

/**
 * Case insensitive comparator for sorting by the institutions name (or organization, if name == null)
 * Places institutions without a name at the start of the list.
 */
class InstitutionNameComparator implements Comparator {
    final InstitutionStore store;
    InstitutionNameComparator(InstitutionStore store) {
        this.store = store;
    }

    /**
     * Compares the name, or the organization when the name is null, ignoring case. For example,
     * "bank" sorts after "Apex". An entry with neither is placed first.
     */
    public int compareInstitutions(FinancialInstitutionData ai1, FinancialInstitutionData ai2) {
        String org1 = ai1.getName();
        if ( org1 == null ) {
            org1 = ai1.getOrganization();
            if (org1 == null) return -1;
        }
        String org2 = ai2.getName();
        if ( org2 == null ) {
            org2 = ai2.getOrganization();
            if (org2 == null) return 1;
        }
        return org1.compareToIgnoreCase(org2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareInstitutions((FinancialInstitutionData)o1,(FinancialInstitutionData)o2);
    }

}
