/*
 * Orders holdings by the date they were added, earliest first, by casting both arguments to
 * Security and comparing their dates.
 */
package app.ui;

import java.util.Comparator;

class HoldingComparator implements Comparator {

    final PortfolioModel portfolio;

    HoldingComparator(PortfolioModel portfolio) {
        this.portfolio = portfolio;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareHoldings((Security) o, (Security) o1);
    }

    public int compareHoldings(Security o, Security o1) {
        return o.getDateAdded().compareTo(o1.getDateAdded());
    }
}
