/*
 * Toggle action that starts unchecked; running it while checked calls reset on the target
 * ViewerContainer, and while unchecked it does nothing.
 */
package app.ui;

public class FundamentalsRefreshAction
		extends TargetAction{

	public FundamentalsRefreshAction(ViewerContainer<?> h){
		super(8);
		setTarget(h);
		setChecked(false);
	}
	
	@Override
	public void run(){
		if(isChecked()){
			((ViewerContainer) getTarget()).reset();
		}
	}

	@Override
	public String getActionName(){
		return "fundamentals";
	}
}
