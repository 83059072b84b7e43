package app.ui;

import java.io.IOException;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filters the lines of a SQL script dump. Each line is kept, dropped or replaced by the first
 * pattern it fully matches.
 */
public abstract class HistoricalQuotesCleaner implements ScriptHandler {

    private static final Logger LOG = LoggerFactory.getLogger(HistoricalQuotesCleaner.class);

    protected Database database;
    /**
     * The list order decides which pattern matches first. replacements is looked up with the same
     * Pattern instance that was added to patterns.
     */
    protected List<Pattern> patterns = new ArrayList<>();
    protected Map<Pattern, String> replacements = new HashMap<>();
    protected JdbcTemplate databaseUtil;

    public HistoricalQuotesCleaner(Database db) {
        this.database = db;
        // Called from the constructor, so an override runs before the fields of a subclass are
        // set.
        registerPreferenceFilters();
    }

    protected JdbcTemplate getDatabaseUtil() {
        if (this.databaseUtil == null) {
            // Created on first use from the data source of the database.
            this.databaseUtil = new JdbcTemplate(database.getDataSource());
        }
        return this.databaseUtil;
    }


    public static String withZipExtension(String path) {
        // null gives null. The check ignores case, so "a.ZIP" is kept and "a" becomes "a.zip".
        if (path == null) return null;

        if (path.toLowerCase().endsWith(".zip")) return path;
        return path + ".zip";
    }

    public static String escapeQuotes(String s) {
        // Doubles single quotes for a SQL literal, so "it's" becomes "it''s". Throws
        // NullPointerException for null.
        return s.replaceAll("'", "''");
    }

    /**
     * Registers the filters for the preferences table, then those for the
     * historical quote tables.
     */
    protected void registerPreferenceFilters() {

        // Instead of dropping the preferences table, only drop its primary key.
        Pattern dropPrefs = Pattern.compile("^DROP TABLE IF EXISTS PUBLIC\\.PREFERENCES.*;$");
        patterns.add(dropPrefs);
        // Only the primary key is dropped, so the table and its rows survive the script.
        replacements.put(dropPrefs, "ALTER TABLE PUBLIC.PREFERENCES DROP PRIMARY KEY;");

        // Drop the row count of the preferences table.
        Pattern count = Pattern.compile(".*SELECT COUNT\\(\\*\\) FROM PUBLIC\\.PREFERENCES;$");
        // This pattern has no replacement, so the line is dropped.
        patterns.add(count);

        // Instead of creating the preferences table, delete all preferences
        // except the license and installation ones.
        Pattern prefsCreate = Pattern.compile("^CREATE CACHED TABLE PUBLIC\\.PREFERENCES\\(.*", Pattern.DOTALL);
        patterns.add(prefsCreate);
        // Keeps the four license and installation rows. The script's inserts of these names are
        // dropped below; otherwise, with no primary key left, the rows would be duplicated.
        replacements.put(prefsCreate, "DELETE FROM PUBLIC.PREFERENCES WHERE NAME NOT IN ( 'PREF_LICENSE', 'PREF_LICENSE_KEY', 'APP_INSTALLATION', 'APP_INSTALLATION_ID' );");

        // skip the inserts of the license and installation settings, so the current ones stay
        Pattern license = Pattern.compile("^INSERT INTO PUBLIC\\.PREFERENCES\\(NAME, JTYPE, VALUE\\) VALUES\\('PREF_LICENSE', 'java.lang.String',.*");
        patterns.add(license);
        Pattern licenseKey = Pattern.compile("^INSERT INTO PUBLIC\\.PREFERENCES\\(NAME, JTYPE, VALUE\\) VALUES\\('PREF_LICENSE_KEY', 'java.lang.String',.*");
        patterns.add(licenseKey);

        Pattern installationId = Pattern.compile("^INSERT INTO PUBLIC\\.PREFERENCES\\(NAME, JTYPE, VALUE\\) VALUES\\('APP_INSTALLATION_ID', 'java.lang.String',.*");
        patterns.add(installationId);
        Pattern installation = Pattern.compile("^INSERT INTO PUBLIC\\.PREFERENCES\\(NAME, JTYPE, VALUE\\) VALUES\\('APP_INSTALLATION', 'java.lang.String',.*");
        patterns.add(installation);

        registerHistoricalQuotesFilters();
    }

    /**
     * Registers filters that drop every statement on the historical quote tables.
     */
    protected void registerHistoricalQuotesFilters() {
        // None of the historical quote patterns have a replacement, so every matching line is
        // dropped.
        Pattern drop = Pattern.compile("^DROP TABLE IF EXISTS PUBLIC\\.HISTORICAL_QUOTES_.*$");
        patterns.add(drop);

        Pattern create = Pattern.compile("^CREATE CACHED TABLE PUBLIC\\.HISTORICAL_QUOTES_.*", Pattern.DOTALL);
        patterns.add(create);

        Pattern insert = Pattern.compile("^INSERT INTO PUBLIC\\.HISTORICAL_QUOTES_.*");
        patterns.add(insert);

        Pattern index = Pattern.compile("^CREATE INDEX PUBLIC\\.HISTORICAL_QUOTES_.*");
        patterns.add(index);

        Pattern alter = Pattern.compile("^ALTER TABLE PUBLIC\\.HISTORICAL_QUOTES_.*");
        patterns.add(alter);

        // row count comments of the historical quote tables
        Pattern count = Pattern.compile("-- .* SELECT COUNT.*PUBLIC\\.HISTORICAL_QUOTES_.*");
        // matches() must cover the whole line, so the line must begin with "-- ".
        patterns.add(count);

    }

    /**
     * Queries the names of the sequences behind the ID columns of the
     * historical quote tables and adds a filter that drops the CREATE
     * statement of each of these sequences.
     */
    protected void registerSequenceFilters() {
        List<String> sequenceNames = getDatabaseUtil().queryForList(
                "SELECT column_default FROM information_schema.columns WHERE table_name LIKE 'HISTORICAL_QUOTES_%' AND column_name = 'ID'",
                new StringRowMapper());

        // Extracts the sequence name from a default such as "(NEXT VALUE FOR
        // PUBLIC.SYSTEM_SEQUENCE_X)", which gives "PUBLIC.SYSTEM_SEQUENCE_X".
        Pattern getSeqName = Pattern.compile("^\\(NEXT VALUE FOR (PUBLIC.SYSTEM_SEQUENCE_.*)\\)$");
        for (String columnDefault : sequenceNames) {
            Matcher matcher = getSeqName.matcher(columnDefault);
            if (matcher.matches()) {
                String sequence = matcher.group(1);
                Pattern seqPattern = Pattern.compile("^CREATE SEQUENCE " + sequence + ".*$");
                patterns.add(seqPattern);
            }
        }
    }

    /**
     * Writes the row to the output unless a filter matches it.
     * A matching filter drops the row if it has no replacement,
     * otherwise the replacement is written instead; the replacement
     * "self" keeps the row as it is.
     */
    protected void filterRow(ResultSet rs, Writer out)
    throws IOException, SQLException
    {
        // Each row holds one statement of the script in its first column.
        final String row = rs.getString(1);
        final Pattern pat = findMatchingPattern(row);

        if (pat == null) {
            out.write(row);
            out.write("\n");
        } else {
            // found a match, check to see if we have a replacement
            String replacement = replacements.get(pat);
            if (replacement != null) {
                // A replacement whose text is exactly "self" means keep the row, so no replacement
                // can write that literal word.
                if (replacement.equals("self")) {
                    out.write(row); // keep the row as it is
                    out.write("\n");
                } else {
                    out.write(replacement);
                    out.write("\n");
                }
            } else { 
                // drop the row
            }
        }
    }

    /**
     * Finds the first matching pattern for the given line.
     */
    protected Pattern findMatchingPattern(String record) {
        // Scans in registration order and returns the first full match, so overlapping patterns
        // depend on the order they were added.
        for (Pattern test : patterns) {
            Matcher m = test.matcher(record);
            if (m.matches()) {
                return test;
            }
        }
        return null;
    }

    protected void dropHistoricalQuoteTables() {
        LOG.info("Dropping historical quote tables.");
        database.getHistoricalQuoteTable().dropAllTables(false);

        // drop the tables of the other DAOs, last one first, except preferences and historical quotes
        for (ListIterator<BaseDao> iter = database.getDaos().listIterator(database.getDaos().size()); iter.hasPrevious();) {
            BaseDao dao = iter.previous();
            if (dao instanceof PropertyDao) continue;
            // The historical quote tables were already dropped above.
            if (dao instanceof HistoricalQuoteTable) continue;
            LOG.info("Dropping DAO: {}", dao.getClass().getSimpleName());
            getDatabaseUtil().execute(dao.getDropStatement());
        }
    }

}
