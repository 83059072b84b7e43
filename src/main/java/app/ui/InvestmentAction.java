/*
 * Maps the action codes of QIF investment records to a TransactionType2. fromText normalises the
 * text and compares it with the constant names, so the constant name, not its display string,
 * decides what matches. Several codes share one type, and text that matches no constant yields
 * UNKNOWN, whose type is null.
 */
package app.ui;

public enum InvestmentAction {

    /**
     * Each constant name equals its display text upper-cased with dots removed, which is what lets
     * fromText find it.
     */
    AKTAB ("Aktab", TransactionType2.SHARES_OUT),
    AKTSPLIT ("AktSplit", TransactionType2.SPLIT),
    AKTZU ("Aktzu", TransactionType2.SHARES_IN),
    BUY ("Buy", TransactionType2.BUY),
    /**
     * Each X-suffixed constant that has a base code maps to the same type as that base.
     */
    BUYX ("BuyX", TransactionType2.BUY),
    CASH ("Cash", TransactionType2.OTHER_IN),
    CGMID ("CGMid", TransactionType2.CAPGAIN),
    CGMIDX ("CGMidX", TransactionType2.CAPGAIN),
    CGLONG ("CGLong", TransactionType2.CAPGAIN),
    CGLONGX ("CGLongX", TransactionType2.CAPGAIN),
    CGSHORT ("CGShort", TransactionType2.CAPGAIN),
    CGSHORTX ("CGShortX", TransactionType2.CAPGAIN),
    CONTRIBX ("ContribX", TransactionType2.CASH_IN),
    CVRSHRT ("CvrShrt", TransactionType2.COVER_SHORT),
    CVRSHRTX ("CvrShrtX", TransactionType2.COVER_SHORT),
    DIV ("Div", TransactionType2.DIVIDEND),
    DIVX ("DivX", TransactionType2.DIVIDEND),
    ERRINERG ("Errinerg", TransactionType2.OTHER_IN),
    EXERCISE ("Exercise", TransactionType2.OTHER_IN),
    EXERCISX ("ExercisX", TransactionType2.OTHER_IN),
    EXPIRE ("Expire", TransactionType2.OTHER_IN),
    GRANT ("Grant", TransactionType2.OTHER_IN),
    INT ("Int", TransactionType2.INTEREST_IN),
    INTX ("IntX", TransactionType2.INTEREST_IN),
    INTINC ("IntInc", TransactionType2.INTEREST_IN),
    INTINCX ("IntIncX", TransactionType2.INTEREST_IN),
    /**
     * Its display text holds a dot, which fromText strips before matching.
     */
    KGEWSP ("K.gewsp", TransactionType2.CAPGAIN),
    KGEWSPX ("K.gewspX", TransactionType2.CAPGAIN),
    KAPGEW ("Kapgew", TransactionType2.CAPGAIN),
    KAPGEWX ("KapgewX", TransactionType2.CAPGAIN),
    KAUF ("Kauf", TransactionType2.BUY),
    KAUFX ("KaufX", TransactionType2.BUY),
    MARGINT ("MargInt", TransactionType2.INTEREST_OUT),
    MARGINTX ("MargIntX", TransactionType2.INTEREST_OUT),
    MISCEXP ("MiscExp", TransactionType2.CASH_OUT),
    MISCEXPX ("MiscExpX", TransactionType2.CASH_OUT),
    MISCINC ("MiscInc", TransactionType2.CASH_IN),
    MISCINCX ("MiscIncX", TransactionType2.CASH_IN),

    // e.g., ReinvDiv = Reinvest Dividend
    REINVDIV ("ReinvDiv", TransactionType2.DIVIDEND_REINVEST),
    /**
     * Reinvest codes map to the reinvest types, keeping them apart from the plain dividend,
     * interest and capital gain types.
     */
    REINVINT ("ReinvInt", TransactionType2.INTEREST_IN_REINVEST),
    REINVLG ("ReinvLG", TransactionType2.CAPGAIN_REINVEST),
    REINVKUR ("Reinvkur", TransactionType2.CAPGAIN_REINVEST),
    REINVKSP ("Reinvksp", TransactionType2.CAPGAIN_REINVEST),
    REINVMD ("ReinvMd", TransactionType2.CAPGAIN_REINVEST),
    REINVSG ("ReinvSG", TransactionType2.CAPGAIN_REINVEST),
    REINVSH ("ReinvSh", TransactionType2.CAPGAIN_REINVEST),
    REINVZIN ("Reinvzin", TransactionType2.INTEREST_IN_REINVEST),

    REMINDER ("Reminder", TransactionType2.OTHER_IN),
    RTRNCAP ("RtrnCap", TransactionType2.RETURN_OF_CAPITAL),
    RTRNCAPX ("RtrnCapX", TransactionType2.RETURN_OF_CAPITAL),

    SELL ("Sell", TransactionType2.SELL),
    SELLX ("SellX", TransactionType2.SELL),
    SHTSELL ("ShtSell", TransactionType2.SELL_SHORT),
    /**
     * ShtSell and ShrtSell are two spellings that both give SELL_SHORT.
     */
    SHRTSELL ("ShrtSell", TransactionType2.SELL_SHORT),
    SHRSIN ("ShrsIn", TransactionType2.SHARES_IN),
    SHRSOUT ("ShrsOut", TransactionType2.SHARES_OUT),
    STKSPLIT ("StkSplit", TransactionType2.SPLIT),

    // Verkauf = Sell
    VERKAUF ("Verkauf", TransactionType2.SELL),
    VERKAUFX ("VerkaufX", TransactionType2.SELL),
    VEST ("Vest", TransactionType2.OTHER_IN),

    WITHDRWX ("WithDrwX", TransactionType2.CASH_OUT),
    XIN ("XIn", TransactionType2.CASH_IN),
    XOUT ("XOut", TransactionType2.CASH_OUT),

    // banking account
    TRANSFER ("Transfer", TransactionType2.CASH_IN),
    SPLIT ("Split", TransactionType2.SPLIT),
    DEPOSIT ("Deposit", TransactionType2.CASH_IN), // inflow
    WITHDRAWAL ("Withdrawal", TransactionType2.CASH_OUT), // outflow
    WITHDRAW ("Withdraw", TransactionType2.CASH_OUT), // outflow

    // any unrecognised action
    UNKNOWN ("Unknown", null);

    private String displayName;
    /**
     * Null only for UNKNOWN; the QIF parser treats a null type as an unrecognised action.
     */
    private TransactionType2 type;

    InvestmentAction(String displayName, TransactionType2 type) {
        this.displayName = displayName;
        this.type = type;
    }

    public TransactionType2 getType() { return this.type; }

    /**
     * actionText must be non-null because it is upper-cased first; the scan walks values() in
     * declaration order and returns the first equal name.
     */
    public static InvestmentAction fromText(String actionText) {
        // For example "ReinvDiv" becomes REINVDIV and "K.gewsp" becomes KGEWSP.
        final String actionNameLookup = actionText.toUpperCase().replace(".","");
        for (final InvestmentAction ia : values()) {
            if (ia.name().equals(actionNameLookup))
                return ia;
        }
        // Unmatched text lands here, so callers get a null type from getType.
        return UNKNOWN;
    }

}
