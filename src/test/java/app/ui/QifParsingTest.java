/*
 * Checks QIF parsing: a line's field is chosen by its first character, stripCode drops that
 * character, and an investment action's text maps to a transaction type.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QifParsingTest {

    @Test
    void fieldIsChosenByTheFirstCharacter() {
        assertEquals(QifField.Q_QUANTITY, QifField.fromLine("Q10.5"));
        assertEquals("10.5", QifField.Q_QUANTITY.stripCode("Q10.5"));
        assertEquals(QifField.DOLLARSYM_AMMOUNT_TRANSFERED, QifField.fromLine("$12"));
        assertEquals(QifField.END_RECORD, QifField.fromLine("^"));
        // An empty line and an unknown code both give UNKNOWN.
        assertEquals(QifField.UNKNOWN, QifField.fromLine(""));
        assertEquals(QifField.UNKNOWN, QifField.fromLine("Zfoo"));
    }

    @Test
    void actionTextMapsToItsTransactionType() {
        assertEquals(TransactionType2.BUY, InvestmentAction.fromText("BuyX").getType());
        // Matching ignores case, as "reinvdiv" shows.
        assertEquals(TransactionType2.DIVIDEND_REINVEST, InvestmentAction.fromText("reinvdiv").getType());
        assertEquals(TransactionType2.INTEREST_IN_REINVEST, InvestmentAction.fromText("ReinvZin").getType());
        assertEquals(TransactionType2.CAPGAIN, InvestmentAction.fromText("K.gewspX").getType());
        assertEquals(TransactionType2.SELL_SHORT, InvestmentAction.fromText("ShtSell").getType());
    }
}
