package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the application database: holds the pooled data source, builds the DAOs from the SQL
 * resource of the dialect, creates the initial schema of a new database, and brings the schema
 * up to the latest version with the numbered migration steps. The registered patches then adjust
 * the data in {@link #upgrade()}.
 */
public abstract class Row {
    private static final Logger LOG = LoggerFactory.getLogger(Row.class);

    /**
     * Version of the schema that {@link #createSchema()} writes; the migrations start above it.
     */
    public static final int SCHEMA_VERSION = 17;

    protected DataSource dataSource;
    protected Checkable config;
    protected Properties sql;
    protected List<BaseDao> daos = new ArrayList<BaseDao>();
    protected VersionManager versionManager;
    protected List<RowSet> patches = new ArrayList<RowSet>();

    /**
     * Whether the last initialize created the schema, and the migration steps it ran; upgrade
     * hands both to the patches.
     */
    protected boolean created;
    protected List<Integer> migrated = new ArrayList<Integer>();

    /**
     * Takes the data source of the config as the connection pool, loads the SQL of its dialect
     * from /db/&lt;dialect&gt;.properties and builds the DAOs on it.
     */
    public void initialize(Checkable config) throws IOException {
        this.config = config;
        this.dataSource = config;
        this.sql = loadProperties("/db/" + config.getDriverName() + ".properties");
        this.daos = createDaos(this.sql);
        for (BaseDao dao : this.daos) {
            dao.setDataSource(this.dataSource);
        }
        this.versionManager = new VersionManager(this.sql, this);
        this.versionManager.setDataSource(this.dataSource);
        this.created = false;
        this.migrated.clear();
    }

    /**
     * Runs the statements of /db/&lt;dialect&gt;-schema.sql, which leave the schema at
     * {@link #SCHEMA_VERSION}.
     */
    public void createSchema() throws IOException {
        String path = "/db/" + this.config.getDriverName() + "-schema.sql";
        JdbcTemplate jdbc = getTransaction();
        for (String statement : readStatements(path)) {
            jdbc.execute(statement);
        }
        this.versionManager.writeVersion(SCHEMA_VERSION);
        this.created = true;
    }

    /**
     * Runs, in version order, every migration step above the stored version and stores the
     * version after each step.
     */
    public void migrate() {
        int version = this.versionManager.readVersion();
        if (version > getLatestVersion()) {
            LOG.warn("Database version {} is newer than this program's {}.", version, getLatestVersion());
            return;
        }
        List<Describable> steps = new ArrayList<Describable>(createMigrations(this.sql));
        Collections.sort(steps, Comparator.comparing(Describable::size));
        JdbcTemplate jdbc = getTransaction();
        for (Describable step : steps) {
            int number = step.size();
            if (number <= version || number > getLatestVersion()) {
                continue;
            }
            LOG.info("Migrating DB schema to version {}.", number);
            for (String statement : step.columnsOf(this)) {
                jdbc.execute(statement);
            }
            this.versionManager.writeVersion(number);
            this.migrated.add(number);
        }
    }

    /**
     * Hands the database to each patch: add when initialize created the schema, then insert for
     * every migration step it ran, then replace.
     */
    public void upgrade() {
        for (RowSet patch : this.patches) {
            if (!patch.contains(this)) {
                continue;
            }
            if (this.created) {
                patch.add(this);
            }
            for (Integer number : this.migrated) {
                patch.insert(number, this);
            }
            patch.replace(this);
        }
    }

    public void addPatch(RowSet patch) {
        this.patches.add(patch);
    }

    /**
     * A JDBC executor on the pool, for statements outside the DAOs.
     */
    public JdbcTemplate getTransaction() {
        return new JdbcTemplate(this.dataSource);
    }

    public Checkable getConfig() {
        return this.config;
    }

    public List<BaseDao> getDaos() {
        return this.daos;
    }

    public VersionManager getVersionManager() {
        return this.versionManager;
    }

    public abstract List<BaseDao> createDaos(Properties properties) throws ConfigException2;

    /**
     * The version the migrations bring the schema to.
     */
    public abstract int getLatestVersion();

    public abstract List<Describable> createMigrations(Properties properties);

    public abstract int getVersion();

    static Properties loadProperties(String path) throws IOException {
        InputStream in = Row.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        Properties properties = new Properties();
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    /**
     * Splits a script into statements at each ';' that ends a line; lines starting with "--" are
     * comments.
     */
    static List<String> readStatements(String path) throws IOException {
        InputStream in = Row.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        List<String> statements = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                if (trimmed.endsWith(";")) {
                    statement.append(trimmed, 0, trimmed.length() - 1);
                    statements.add(statement.toString());
                    statement.setLength(0);
                } else {
                    statement.append(trimmed).append(' ');
                }
            }
        }
        return statements;
    }
}
