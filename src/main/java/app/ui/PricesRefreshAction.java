/*
 * Toggle action that starts checked; while checked, running it calls refresh2 on the target
 * ViewerContainer.
 */
package app.ui;

public class PricesRefreshAction
		extends TargetAction{

	public PricesRefreshAction(ViewerContainer<?> h){
		super(8);
		setTarget(h);
		setChecked(true);
	}
	
	@Override
	public void run(){
		if(isChecked()){
			((ViewerContainer) getTarget()).refresh2();
		}
	}

	@Override
	public String getActionName(){
		return "prices";
	}
}
