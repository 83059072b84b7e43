package app.ui;

public class FundamentalsRefreshAction
		extends TargetAction{

	public FundamentalsRefreshAction(ViewerContainer<?> h){
		super(8);
		setTarget(h);
		// Not a live refresh, unlike the prices refresh action.
		setLiveRefresh(false);
	}
	
	@Override
	public void run(){
		if(isSelected()){
			((ViewerContainer) getTarget()).reset();
		}
	}

	@Override
	public String getActionName(){
		return "fundamentals";
	}
}
