package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Holds List<PortfolioModel> at runtime so Gson serializes each portfolio through its adapter.
 */
final class PortfolioListType extends
		TypeToken<List<PortfolioModel>> {
}
