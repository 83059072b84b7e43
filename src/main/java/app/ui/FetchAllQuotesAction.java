/*
 * Action that refreshes the whole workspace of its target portfolio view under a fixed action id.
 */
package app.ui;

public class FetchAllQuotesAction extends TargetAction {
	
	public FetchAllQuotesAction() {
		super();
	}
	
	public FetchAllQuotesAction(final boolean flag) {
		super(flag);
	}
	
	@Override
	public void run() {
		this.getPortfolioView().refreshWorkspace();
	}

	@Override
	public String getActionName() {
		return "getquotesallportfolios";
	}
	
	public PortfolioView2 getPortfolioView() {
		// The target is cast, so anything set as target must be a PortfolioView2.
		return (PortfolioView2) this.target;
	}

	@Override
	public Target getTarget() {
		return getPortfolioView();
	}
}
