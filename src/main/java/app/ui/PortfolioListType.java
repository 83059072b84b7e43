package app.ui;

import java.util.List;

/**
 * Holds List<PortfolioViewModel> at runtime so Gson serializes each portfolio through its adapter.
 */
final class PortfolioListType extends
		TypeToken<List<PortfolioViewModel>> {
}
