/*
 * Action that switches its portfolio view to the first tab. It is the summary action that starts
 * checked, and it does nothing when no target is set.
 */
package app.ui;

public class TotalsSummaryAction extends TargetAction {

	public TotalsSummaryAction(final PortfolioView2 view) {
		super(8, true);
		setTarget(view);
		setChecked(true);
	}
	
	@Override
	public void run() {
		
		if (this.getTarget() != null) {
			
			final PortfolioView2 view = (PortfolioView2) this.getTarget();
			view.showTabOne();
		}
	}
	
	@Override
	public String getActionName() {
		return "pfsummarytotals";
	}
}
