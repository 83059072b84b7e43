package app.ui;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo;
import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used to configure a {@link ImplementationInfo} component.
 */
public abstract class QuoteResourceConfig {
    /**
     * The application logger
     */
    private static final Logger log = LoggerFactory.getLogger(QuoteResourceConfig.class);

    protected final StreamingLiveQuoteResourceInfo info;
    protected final ResourceConfig config;
    protected final SecurityList2<?> context;

    /**
     * C'tor
     */
    protected QuoteResourceConfig(final StreamingLiveQuoteResourceInfo info,
            final ResourceConfig config, final SecurityList2<?> context) {
        this.info = info;
        // Builds a new ResourceConfig from the argument, so edits go to this instance rather than
        // the caller's.
        this.config = new ResourceConfig(config);
        this.context = context;
    }

    /*
     * Methods to implement
     */

    /**
     * Get the gui control that allows user to configure an Quote resource.
     * 
     * @param parent The control parent
     * @return The control widget to show in the gui
     */
    public abstract Control createControl(final Composite parent);

    /*
     * Public methods
     */

    /**
     * Pushes the configured properties to the context store.
     */
    public void pushToStore() {
        log.debug("  name={}", config.getName());

        // Each value is cast with its key's getType() before being stored under the key's name.
        for (final Map.Entry<?, ?> e : config.getValues().entrySet()) {
            log.debug("  prop:{}={}", ((ConfigKey)e.getKey()).getName(), e.getValue().toString());
            context.storeValue(((ConfigKey)e.getKey()).getName(),
                ((ConfigKey)e.getKey()).getType().cast(e.getValue()));
        }
    }

    /**
     * @return A {@link ResourceConfig}
     */
    public ResourceConfig getConfig() {
        return config;
    }

    /**
     * @param info The provider info
     * @param config The stored config
     * @param context The owning context
     * @return An enriched config.
     */
    public static ResourceConfig enrich(final ImplementationInfo info, ResourceConfig config,
            final SecurityList2<?> context) {
        /*
         * enrich the config from the context store
         */
        if (info instanceof RandomizedQuoteResourceInfo) {
            // Only randomized and Yahoo infos have loaders; any other info returns the config
            // unchanged.
            config = RandomizedQuoteConfig.loadConfig(config, context);
        } else if (info instanceof YahooFinanceResourceInfo) {
            config = QuoteUpdatePanel.loadSettings(config, context);
        }
        return config;
    }

    /**
     * Factory methods
     */
    public static QuoteResourceConfig create(final StreamingLiveQuoteResourceInfo info,
            final ResourceConfig config, final SecurityList2<?> context,
            final AbstractSettingsDialog settingsDialog) {
        // Unknown info types are logged and yield null, so callers must check the result.
        QuoteResourceConfig ret = null;

        if (info instanceof RandomizedQuoteResourceInfo) {
            ret = new RandomizedQuoteConfig(info, config, context);
        } else if (info instanceof YahooFinanceResourceInfo) {
            ret = new QuoteUpdatePanel(info, config, context, settingsDialog);
        } else {
            log.error("No config corresponds to this info type:{}", info.getImplementationName());
        }
        return ret;
    }
}
