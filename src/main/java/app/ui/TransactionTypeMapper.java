/*
 * Translates ofx4j position types and investment and bank transaction types into the application's
 * PositionSide and TransactionType2 values through static switch methods that keep no state. Null
 * inputs fall back to a fixed default with a debug log. Some investment types map to null, so
 * callers must check the result.
 */
package app.ui;

import java.math.BigDecimal;

import net.sf.ofx4j.domain.data.investment.positions.PositionType;
import net.sf.ofx4j.domain.data.investment.transactions.TransactionType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionTypeMapper {
	private final static Logger logger = LoggerFactory.getLogger(TransactionTypeMapper.class);
	/**
	 * Maps POSITIONTYPE to PositionSide
	 */
	public static PositionSide mapPositionType(PositionType type) {
		// A missing position type yields LONG, the same result as an unrecognised one.
		if (type == null) {
			logger.debug("Position type is null. Using LONG.");
			return PositionSide.LONG;
		}
		
		return switch (type) {
			case LONG -> PositionSide.LONG;
			case SHORT -> PositionSide.SHORT;
			default -> {
				logger.debug("Unknown position type: {}. Using LONG.", type);
				yield PositionSide.LONG;
			}
		};
	}

	/**
	 * Maps investment TRANSACTIONTYPE to TransactionType2
	 */
	public static TransactionType2 mapInvestmentTransactionType(TransactionType type) {
		if (type == null) {
			logger.debug("TransactionType from OFX was null!");
			return TransactionType2.OTHER_IN;
		}
		
		return switch (type) {
			case BUY_DEBT,BUY_MUTUAL_FUND,BUY_OPTION,BUY_OTHER,BUY_STOCK
				-> TransactionType2.BUY;
			
			case CLOSE_OPTION,SELL_DEBT,SELL_MUTUAL_FUND,SELL_OPTION,SELL_OTHER,SELL_STOCK
				-> TransactionType2.SELL;
			
			case TRANSFER
				-> TransactionType2.SHARES_IN;
			
			case INCOME
				-> TransactionType2.INTEREST_IN;
			
			case INVESTMENT_EXPENSE
				-> TransactionType2.FEES;
			
			case MARGIN_INTEREST
				-> TransactionType2.INTEREST_OUT;
			
			case REINVEST_INCOME
				-> TransactionType2.DIVIDEND_REINVEST;
			
			case RETURN_OF_CAPITAL
				-> TransactionType2.RETURN_OF_CAPITAL;
			
			case SPLIT
				-> TransactionType2.SPLIT;
			
			// JOURNAL_FUND and JOURNAL_SECURITY, like every type not listed above, yield null
			// instead of a category.
			case JOURNAL_FUND,JOURNAL_SECURITY -> null;
			
			default -> null;
		};
	}
	
	/**
	 * Maps bank TRANSACTIONTYPE to TransactionType2
	 */
	public static TransactionType2 mapBankTransactionType(net.sf.ofx4j.domain.data.common.TransactionType type, BigDecimal amount, String memo) {
		if (type == null) {
			logger.debug("TransactionType from OFX was null!");
			return TransactionType2.OTHER_IN;
		}
		
		return switch (type) {
			case ATM,DIRECTDEBIT,POS,PAYMENT,REPEATPMT,DEBIT -> TransactionType2.OTHER_OUT;
			case CREDIT,DIV,DIRECTDEP -> TransactionType2.OTHER_IN;
			case SRVCHG ,FEE -> TransactionType2.FEES;
			case INT -> TransactionType2.INTEREST_IN;
			// A DEP whose memo contains INTEREST in any letter case becomes INTEREST_IN. For
			// example, memo "Interest payment" is upper-cased to "INTEREST PAYMENT" and matches,
			// while a null memo falls through to OTHER_IN.
			case DEP -> {
                if (memo != null && (memo.toUpperCase().contains("INTEREST"))) {
	                yield TransactionType2.INTEREST_IN;
                } 
                yield TransactionType2.OTHER_IN;

            } 
			// Types not listed fall back on the sign of amount. For example, -5.00 compares below
			// zero and gives CASH_OUT, while 0 or 12.50 gives CASH_IN.
			default -> {
		        if (amount.compareTo(BigDecimal.ZERO) == -1) {
		            yield TransactionType2.CASH_OUT;
		        } 
		        yield TransactionType2.CASH_IN;
			}

		};
	}
	
}
