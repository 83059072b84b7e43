package app.ui;

import com.brirarex.ui.main.MainWindowController;
import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.SMEv3App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.widgets.Shell;

/**
 * Static lookups of app-wide objects held in RuntimeSettings; each cast throws ClassCastException
 * if a different type was stored under the key.
 */
public class AppAccessor {

	/**
	 * Unwraps the app's shell from the app's runtimevalue wrapper object.
	 * @return a SWT.shell
	 */
	public static Shell getShell(){
		return (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);
	}
	
	/**
	 * Unwraps the app's database util from the app's runtimevalue wrapper object.
	 * @return a DatabaseUtil
	 */
	public static Database getDbUtil(){
		
		return (Database) RuntimeSettings.getRuntime(FeedSetting.APP_DBUTIL);
	}
	
	/**
	 * Unwraps the app's main window from the app's runtimevalue wrapper object.
	 * @return the main application window
	 */
	public static SMEv3App getAppWindow(){
		return (SMEv3App) RuntimeSettings.getRuntime(ServiceKey.APP_WINDOW);
	}
	
	/**
	 * Unwraps the app's current instance of RestartController out of the 
	 * runtimevalue wrapper object.
	 * @return the running restart controller.
	 */
	public static RestartController getRestarter(){
		return (RestartController) RuntimeSettings.getRuntime(ServiceKey.APP_RESTARTER);
	}
	
	public static MainWindowController getMainWindowController(){
		return (MainWindowController) RuntimeSettings.getRuntime(ServiceKey.APP_MAIN_WINDOW_CONTROLLER);
	}
	
	public static AlertManager getAlertManager() {
		return (AlertManager) RuntimeSettings.getRuntime(ServiceKey.APP_ALERT_MGR);
	}
	
	public static QuoteEnsurer getHistoricalQuoteManager(){
		return (QuoteEnsurer) RuntimeSettings.getRuntime(ServiceKey.APP_HISTORICAL_QUOTE_MANAGER);
	}
	
	/**
	 * Returns the saved UI setting for continuous sorting.
	 * @return	true or false -- is continuous-sorting allowed?
	 */
	public static boolean isContinuousSortingEnabled(){
		// Unboxing throws NullPointerException if the saved value is null.
		return (boolean) UiUtils.getSavedValue(FeedSetting.UI_ENABLE_CONTINUOUS_SORTING).getValue();
    }
	
	public static boolean isBetaAllowed() {
		Properties props;
		
		props = (Properties) RuntimeSettings.getRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES);
		
		// Beta is allowed only when the override property is exactly "true"; missing properties or
		// any other text, including "TRUE", give false.
		if(null != props && props.containsKey("sme.version.beta.allow")
				&& props.getProperty("sme.version.beta.allow").equals("true")){
			
			return true;
		}else{
		
			return false;
		}
	}
	
	/**
	 * Enable continuous sorting of quotes.
	 */
	public static void enableContinuousSorting(){
		UiUtils.getPlatformManager().setEnabled(true);
  	}
	
	/**
	 * Returns the global setting to see if the app is setup for continuous sorting.
	 * @return true if app is continuously sorting quotes.
	 */
	public static boolean isContinuousSorting(){
		return UiUtils.getPlatformManager().isEnabled();
	}
	
	/**
	 * Returns portfolio benchmark symbols, de-duplicated and sorted, followed by the defaults;
	 * e.g. portfolios with "B" and "A" and defaults ["X"] give ["A", "B", "X"].
	 */
	public static String[] getBenchmarkSymbols(){
		final List<String> defSymbols = Arrays.asList((String[])AppDefaults.getSetting(FeedSetting.BENCHMARK_DEF_SYMBOLS));
		final MainWindowController controller = getMainWindowController();
		final LinkedHashSet<String> uniqueSymbols;
		String tmp_symbol;
		List<String> benchmarkSymbols;
		List<PortfolioModel> portfolios;
		List<String> renewed;
		
		uniqueSymbols = new LinkedHashSet<String>();
		
		portfolios = controller.getQuoteSet().getPortfolios();
		
		for(PortfolioModel thisPortfolio : portfolios){
			tmp_symbol = thisPortfolio.getBenchmarkSymbol();
			
			// Blank symbols and those already among the defaults are skipped, so no symbol appears
			// twice.
			if(null != tmp_symbol &&
					! tmp_symbol.trim().isEmpty() &&
					! defSymbols.contains(tmp_symbol)){
				
				// Added untrimmed, so " A" and "A" count as different symbols.
				uniqueSymbols.add(thisPortfolio.getBenchmarkSymbol());
			}
			
			addBenchmarkSymbol(defSymbols,uniqueSymbols,thisPortfolio, ServiceKey.RP_SUM_SYMBOL_BENCHMARK);
			addBenchmarkSymbol(defSymbols,uniqueSymbols,thisPortfolio, ServiceKey.RP_PERF_SYMBOL_BENCHMARK);
		}
		
		/* Sort the benchmarks from portfolios */
		benchmarkSymbols = Arrays.asList(uniqueSymbols.toArray(new String[]{}));
		Collections.sort(benchmarkSymbols);
		
		/* Merge the portfolio Benchmarks with the default benchmarks */
		renewed = new ArrayList<String>(defSymbols);
		// Inserting at index 0 puts the portfolio symbols ahead of the defaults.
		renewed.addAll(0, benchmarkSymbols);
		
		return renewed.toArray(new String[]{});
	}
	
	private static void addBenchmarkSymbol(final List<String> defSymbols,
			final LinkedHashSet<String> uniqueSymbols,
			final PortfolioModel thisPortfolio,
			final ServiceKey keyToGet){
		
		final SfsValue val;
		
		val = PrefUtil.getPrefWrapperSecondary(thisPortfolio,keyToGet);
		
		// The value is cast to String; blank values and default symbols are ignored, as in the
		// direct benchmark check.
		if( null != val.getValue() &&
				! ((String)val.getValue()).trim().isEmpty() &&
				! defSymbols.contains(val.getValue())){
			
				uniqueSymbols.add((String) val.getValue());
			}
	}
}
