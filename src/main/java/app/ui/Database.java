/*
 * Holds the application's DAOs, its model factory and its schema version. createDaos builds one
 * DAO per table, each pointing back at this object, keeps each in a field for the typed getters
 * and returns them all as a list. initialize sets up the parent, creates the schema when the
 * config reports ready, then runs migrations. createMigrations lists the migration steps up to
 * version 29. The getters return null until createDaos has run.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Database extends Row {
    private static final Logger LOG = LoggerFactory.getLogger(Database.class);

    /**
     * Built during field initialization with this instance, so it exists before createDaos runs;
     * AlertRowMapper obtains new Alert models from it.
     */
    ModelFactory cache = new ModelFactory(this);
    AlertDao alertDao;
    WatchlistDao watchlistDao;
    WatchlistItemDao watchlistItemDao;
    PortfolioTable portfolioTable;
    HoldingTable holdingTable;
    PortfolioTransactionDao portfolioTransactionDao;
    HistoricalQuoteTable historicalQuoteTable;
    DividendDao dividendDao;
    SplitTable splitTable;
    ManualDao manualDao;
    UnknownTable auxiliaryTable;
    PropertyDao propertyDao;
    WatchlistSettingsDao watchlistSettingsDao;
    PortfolioSettingsTable portfolioSettingsTable;

    @Override
    public void initialize( Checkable config ) {
        try {
            super.initialize( config );
            // Schema creation happens only for a ready config, but migrate() below runs in either
            // case, after any schema creation.
            if ( config.isReady() ) {
                LOG.info( "Creating initial DB schema." );
                createSchema();
            }
            migrate();

        }
        catch ( IOException ex ) {
            // The IOException is logged and not rethrown, so initialize returns normally and the
            // caller gets no exception.
            LOG.error( "Problem setting data source. Probably bad dialect.", ex );
        }
    }

    public BasicDataSource getDataSource() {
        return ( BasicDataSource ) dataSource;
    }

    @Override
    public List<BaseDao> createDaos( Properties properties ) throws ConfigException2 {
        // Each DAO is stored in its field and added to the list in the same step, so list order
        // matches creation order, from alerts to portfolio settings. A ConfigException2 from any
        // constructor stops the build and leaves the later fields null.
        List daos = new ArrayList();

        this.alertDao = new AlertDao( properties, this );
        daos.add( this.alertDao );

        this.watchlistDao = new WatchlistDao( properties, this );
        daos.add( this.watchlistDao );

        this.watchlistItemDao = new WatchlistItemDao( properties, this );
        daos.add( this.watchlistItemDao );

        this.portfolioTable = new PortfolioTable( properties, this );
        daos.add( this.portfolioTable );

        this.holdingTable = new HoldingTable( properties, this );
        daos.add( this.holdingTable );

        this.portfolioTransactionDao = new PortfolioTransactionDao( properties, this );
        daos.add( this.portfolioTransactionDao );

        this.historicalQuoteTable = new HistoricalQuoteTable( properties, this );
        daos.add( this.historicalQuoteTable );

        this.dividendDao = new DividendDao( properties, this );
        daos.add( this.dividendDao );

        this.splitTable = new SplitTable( properties, this );
        daos.add( this.splitTable );

        this.manualDao = new ManualDao( properties, this );
        daos.add( this.manualDao );

        this.auxiliaryTable = new UnknownTable( properties, this );
        daos.add( this.auxiliaryTable );

        this.propertyDao = new PropertyDao( properties, this );
        daos.add( this.propertyDao );

        this.watchlistSettingsDao = new WatchlistSettingsDao( properties, this );
        daos.add( this.watchlistSettingsDao );

        this.portfolioSettingsTable = new PortfolioSettingsTable( properties, this );
        daos.add( this.portfolioSettingsTable );

        return daos;
    }

    public ModelFactory getCache() {
        return this.cache;
    }

    public AlertDao getAlertDao() {
        return this.alertDao;
    }

    public WatchlistDao getWatchlistDao() {
        return this.watchlistDao;
    }

    public WatchlistItemDao getWatchlistItemDao() {
        return this.watchlistItemDao;
    }

    public PortfolioTable getPortfolioTable() {
        return this.portfolioTable;
    }

    public HoldingTable getHoldingTable() {
        return this.holdingTable;
    }

    public PortfolioTransactionDao getPortfolioTransactionDao() {
        return this.portfolioTransactionDao;
    }

    public HistoricalQuoteTable getHistoricalQuoteTable() {
        return this.historicalQuoteTable;
    }

    public DividendDao getDividendDao() {
        return this.dividendDao;
    }

    public SplitTable getSplitTable() {
        return this.splitTable;
    }

    public ManualDao getManualDao() {
        return this.manualDao;
    }

    public UnknownTable getAuxiliaryTable() {
        return this.auxiliaryTable;
    }

    public PropertyDao getPropertyDao() {
        return this.propertyDao;
    }

    public WatchlistSettingsDao getWatchlistSettingsDao() {
        return this.watchlistSettingsDao;
    }

    public PortfolioSettingsTable getPortfolioSettingsTable() {
        return this.portfolioSettingsTable;
    }

    @Override
    public int getLatestVersion() {
        // Highest schema version; getVersion returns this same number.
        return 29;
    }

    @Override
    public List<Describable> createMigrations( Properties properties ) {
        // Twelve migration objects, returned in the order they are added here.
        List migrations = new ArrayList();
        migrations.add( new AddCachedLastColumns() );
        migrations.add( new AlterSymbolColumns() );
        migrations.add( new ExchangeColumnLength() );
        migrations.add( new AddTransactionTotals() );
        migrations.add( new SyncTableNames() );
        migrations.add( new AddBrokerageId() );
        migrations.add( new WidenBrokerageId() );
        migrations.add( new NoOpMigration25() );
        migrations.add( new AddInterestReinvestTable() );
        migrations.add( new CreateDateIndexes() );
        migrations.add( new AddMigration28() );
        migrations.add( new NoOpMigration29() );

        return migrations;
    }

    @Override
    public int getVersion() {
        // Always reports the latest version constant.
        return getLatestVersion();
    }
}
