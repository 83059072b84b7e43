/*
 * Static helpers that fill and select SWT combos and turn range strings back into DateRange
 * objects. fillCombo and fillBenchmarkCombo rebuild a combo's items and pick a selection.
 * fillRangeItems writes the labels that parseRangeByLabel reads back, while parseRangeByName reads
 * stored constant names or year numbers.
 */
package app.ui;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.joda.time.DateTime;

public class ComboHelper {

    public static void fillCombo(Combo combo, List<String> items, String selection) {
        combo.removeAll();

        // Sorts the caller's list in place, so items must be mutable and the caller sees the new
        // order; ordering follows SortKeys keys, not plain string order.
        Collections.sort(items, new SortKeyComparator());

        // first entry (usually "All")
        combo.add(Messages.get("general.all"));

        for (String item : items) {
            // Empty strings are dropped, so positions in the combo need not match positions in the
            // list.
            if (!item.isEmpty()) {
                combo.add(item);
            }
        }

        if (selection != null) {
            int index = combo.indexOf(selection);
            if (index == -1) {  // fallback to "All"
                index = 0;
            }
            combo.select(index);
        } else {
            combo.select(0); // implied "All";
        }
    }

    /**
     * Inserts at the top and selects only when no entry already equals item, so repeated calls
     * with one value add it once.
     */
    public static void addOrSelect(Combo combo, String item) {
        if (!ComboHelper.selectIfPresent(combo, item)) {
            combo.add(item, 0);
            combo.select(0);
        }
    }

    /**
     * Returns whether item was found; when it is not, the current selection is left as it was.
     */
    public static boolean selectIfPresent(Combo combo, String item) {
        int index = combo.indexOf(item);
        if (index != -1) {
            combo.select(index);
            return true;
        }
        return false;
    }

    public static void fillBenchmarkCombo(Combo combo, String selection,
            String defaultSelection) {
        combo.removeAll();
        combo.setItems(AppAccessor.getBenchmarkSymbols());
        // The default is used only for a null selection; a value absent from the benchmark symbols
        // leaves nothing newly selected.
        if (selection == null) {
            selection = defaultSelection;
        }
        selectIfPresent(combo, selection);
    }

    /**
     * An exact constant name wins, then any integer string n becomes YearRange(n), and null or
     * anything else gives YEAR_TO_DATE; e.g. "LAST_3_MONTHS" gives that constant, "12" gives
     * YearRange(12), "abc" gives YEAR_TO_DATE.
     */
    public static DateRange parseRangeByName(String name) {
        if (name == null) {
            return YearToDateRange.YEAR_TO_DATE;
        }

        for (YearToDateRange enumRange : YearToDateRange.values()) {
            if (name.equals(enumRange.name())) {
                return enumRange;
            }
        }
        try {
            Integer year = Integer.valueOf(name);
            return new YearRange(year.intValue());
        } catch (NumberFormatException eat) {
        }
        return YearToDateRange.YEAR_TO_DATE;
    }

    /**
     * Same order of checks, but matched against the localized displayLabel; a YearRange's label is
     * its plain year number, so every entry fillRangeItems adds maps back to an equal range.
     */
    public static DateRange parseRangeByLabel(String label) {
        if (label == null) {
            return YearToDateRange.YEAR_TO_DATE;
        }

        for (YearToDateRange enumRange : YearToDateRange.values()) {
            if (label.equals(enumRange.displayLabel())) {
                return enumRange;
            }
        }
        try {
            Integer year = Integer.valueOf(label);
            return new YearRange(year.intValue());
        } catch (NumberFormatException eat) {
        }
        return YearToDateRange.YEAR_TO_DATE;
    }

    public static void fillRangeItems(Combo combo) {
        // Appends without clearing, so calling it twice on one combo lists every entry twice.
        for (YearToDateRange enumRange : YearToDateRange.values()) {
            combo.add(enumRange.displayLabel());
        }

        // range of years
        int currentYear = new DateTime().getYear();
        // With current year Y this adds Y-1 down to Y-10, newest first; Y itself is not added as a
        // YearRange.
        for (int i = 1; i <= 10; i++) {
            combo.add(new YearRange(currentYear - i).displayLabel());
        }
    }
}
