/*
 * Action that switches its portfolio view to the third tab. It starts unchecked and does nothing
 * when no target is set.
 */
package app.ui;

public class FundsSummaryAction extends TargetAction {
	
	public FundsSummaryAction(final PortfolioView2 view) {
		super(8, true);
		setTarget(view);
		setChecked(false);
	}
	
	@Override
	public void run() {
		
		if (getTarget() != null) {
			
			final PortfolioView2 view = (PortfolioView2) getTarget();
			view.showTabThree();
		}
	}
	
	@Override
	public String getActionName() {
		return "pfsummaryfunds";
	}
}
