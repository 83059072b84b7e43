/*
 * Asks the target ViewerContainer to request quotes each time it runs; the no-argument constructor
 * sets no target itself.
 */
package app.ui;

public class RefreshAction
		extends TargetAction{

	public RefreshAction(){}
	
	public RefreshAction(ViewerContainer<?> h){
		super(true);
		setTarget(h);
	}
	
	@Override
	public void run(){
		((ViewerContainer) getTarget()).requestQuotes();
	}

	@Override
	public String getActionName(){
		return "refresh";
	}
}
