package app.ui;

class AlreadyPurchasedListener extends ClickHandler
	{
    final UpgradeWelcomeDialog dialog;

    AlreadyPurchasedListener(UpgradeWelcomeDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void onClick(ClickEvent event)
	{
	// Code 4 means the user says the upgrade was already bought.
	dialog.setReturnCode(4);
	dialog.close();
	}
	}
