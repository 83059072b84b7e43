/*
 * Adds ledger behaviour on top of Transaction2. It computes amounts that apply the exchange rate
 * or flip sign by transaction type, orders transactions for sorting, and builds a text key and a
 * readable sentence per transaction. Most of the sign rules share one outflow group (BUY,
 * CASH_OUT, COVER_SHORT, INTEREST_OUT, OTHER_OUT, FEES), which is negated, while the other types
 * pass through unchanged. duplicate copies every field into a new model and links it back through
 * previous, and createEmpty reuses duplicate. getCollection hands back the portfolio transaction
 * DAO from the record's data source.
 */
package app.ui;

import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;

import java.text.SimpleDateFormat;
import org.joda.time.DateTime;

public class TransactionModel extends Transaction2 implements Sortable, SymbolItem {
  /**
   * duplicate sets this to the record the copy was made from; copyTo never touches it, so the link
   * survives the field copy.
   */
  private TransactionModel previous = null;
  /**
   * Formats dates at day precision, for example month abbreviation, day and year, so toKey and
   * describe drop the time of day.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  public void setPrevious(TransactionModel previous) {
    this.previous = previous;
  }

  public TransactionModel getPrevious() {
    return this.previous;
  }

  /**
   * previous is set before copyTo runs. Because copyTo only assigns Transaction2 fields, the link
   * to this record stays on the copy.
   */
  public TransactionModel duplicate() {
    TransactionModel copy = new TransactionModel();
    copy.setPrevious(this);
    return (TransactionModel)this.copyTo(copy);
  }

  public PortfolioTransactionDao getPortfolioItemRef() {
    return this.getDataSource().getPortfolioTransactionDao();
  }

  @Override
  public int compareWith(LedgerItem t) {
    // t is cast to TransactionModel, so comparing with any other LedgerItem type throws
    // ClassCastException.
    DateTime ld1 = new DateTime(this.getDate());
    DateTime ld2 = new DateTime(((TransactionModel)t).getDate());
    // On the same calendar day, the type's compareRank decides first; only when the ranks tie are
    // shares compared, with the sign of compareNullSafe flipped to reverse its order.
    if (DateUtils.isSameDay(ld1, ld2)) {
      int result = this.getType().compareRank(((TransactionModel)t).getType());
      if (result == 0) {
        result = Money.compareNullSafe(this.getShares2(), ((TransactionModel)t).getShares2()) * -1;
      }
      return result;
    } else {
      // On different days, ordering follows the full date-time, earlier first.
      return ld1.compareTo(ld2);
    }
  }

  @Override
  public boolean isActive() {
    return false;
  }

  // Inverse of the exchange rate, or zero when no rate is set
  public Money getRateFee() {
    // The non-zero check avoids dividing by zero. For example, a rate of 0.8 gives 1 / 0.8 = 1.25.
    if (getRate2().isNonZero()) {
      return Money.one.divide(getRate2());
    } else {
      return Money.zero;
    }
  }

  public Money getCostsConverted() {
    // A zero rate means no conversion, so the unscaled value is returned; otherwise total is
    // multiplied by the rate, for example 200 at 0.5 gives 100.
    if (this.getRate2().notEqualTo(Money.zero)) {
      return getTotal2().multiply(this.getRate2());
    } else {
      return getTotal2();
    }
  }
  
  public Money getAmountConverted() {
    // Only a positive rate converts, so zero or a negative rate returns the amount unchanged. For
    // example, an amount of 100 at a rate of 1.5 gives 150.
    if (getRate2().greaterThan(Money.zero)) {
      return getAmount2().multiply(getRate2());
    } else {
      return getAmount2();
    }
  }
  
  public Money getFeesConverted() {
    // Same zero-rate rule as getCostsConverted, applied here to the costs field.
    if (getRate2().notEqualTo(Money.zero)) {
      return getCosts2().multiply(this.getRate2());
    } else {
      return getCosts2();
    }
  }
  
  public Money getTotalConverted() {
    // Same zero-rate rule, applied here to the fees field.
    if (getRate2().notEqualTo(Money.zero)) {
      return getFees().multiply(this.getRate2());
    } else {
      return getFees();
    }
  }
  
  public Money getCashAmount() {
    // Outflow types give a negative cash movement and every other type keeps the amount's sign.
    // For example, a BUY with an amount of 100 gives -100, and a DIVIDEND of 100 stays 100.
    switch(getType()) {
      case BUY:
      case CASH_OUT:
      case COVER_SHORT:
      case INTEREST_OUT:
      case OTHER_OUT:
      case FEES:
        return getAmount2().negate();
      default:
        return getAmount2();
    }
  }
  
  public Money getCashAmountConverted() {
    // Uses the same type groups as getCashAmount, but on the rate-converted amount, so only a
    // positive rate changes the magnitude.
    switch(getType()) {
      case BUY:
      case CASH_OUT:
      case COVER_SHORT:
      case INTEREST_OUT:
      case OTHER_OUT:
      case FEES:
        return getAmountConverted().negate();
      default:
        return getAmountConverted();
    }
  }
  
  public Money getCostBasis() {
    // Cash-only types use the total as their basis. Share types, and any type without a case such
    // as SPLIT or CORP_ACTION, use price times shares times the currency's multiplier; for
    // example, 10 shares at 5 with a multiplier of 1 give 50.
    switch (getType()) {
      case CASH_IN:
      case CASH_OUT:
      case CAPGAIN:
      case DIVIDEND:
      case INTEREST_IN:
      case INTEREST_OUT:
      case OTHER_IN:
      case OTHER_OUT:
      case FEES:
      case RETURN_OF_CAPITAL:
        return getTotal2();
      case BUY:
      case COVER_SHORT:
      case SHARES_IN:
      case SHARES_OUT:
      case SELL:
      case SELL_SHORT:
      case CAPGAIN_REINVEST:
      case DIVIDEND_REINVEST:
      case INTEREST_IN_REINVEST:
      case RETURN_OF_CAPITAL_REINV:
      default:
        return getSharePrice2().multiply(getShares2()).multiply(getCurrency2().getMultiplier());
    }
  }

  /**
   * The amount before costs and fees, from the total that moves the cash: inflow types add costs
   * and fees, and outflow types subtract them. For example, a SELL whose net proceeds (total) are
   * 97 with costs of 2 and fees of 1 gives 100, and a BUY whose total is 103 gives 100. Types in
   * neither list give zero.
   */
  public Money getSignedTotal() {
    switch (getType()) {
      case CASH_IN:
      case DIVIDEND:
      case INTEREST_IN:
      case OTHER_IN:
      case SELL:
      case CAPGAIN_REINVEST:
      case DIVIDEND_REINVEST:
      case INTEREST_IN_REINVEST:
      case RETURN_OF_CAPITAL:
      case RETURN_OF_CAPITAL_REINV:
      case SELL_SHORT:
      case SHARES_IN:
      case CAPGAIN:
        return getTotal2().add(getCosts2()).add(getFees());
      case BUY:
      case CASH_OUT:
      case COVER_SHORT:
      case INTEREST_OUT:
      case OTHER_OUT:
      case FEES:
      case SHARES_OUT:
        return getTotal2().subtract(getCosts2()).subtract(getFees());
      default:
        return Money.zero;
    }
  }

  public Money getAmountInOut() {
    // The total signed by direction: outflow types negate it and all other types return it as
    // stored.
    switch (getType()) {
      case BUY:
      case CASH_OUT:
      case COVER_SHORT:
      case INTEREST_OUT:
      case OTHER_OUT:
      case FEES:
        return getTotal2().negate();
      default:
        return getTotal2();
    }
  }
  
  public Money getAmountConvertedInOut() {
    // Same signs as getAmountInOut, applied to getCostsConverted instead of the raw total.
    switch (getType()) {
      case BUY:
      case CASH_OUT:
      case COVER_SHORT:
      case INTEREST_OUT:
      case OTHER_OUT:
      case FEES:
        return getCostsConverted().negate();
      default:
        return getCostsConverted();
    }
  }
  
  public Money getPositionValue() {
    // Cash inflows lose their costs and fees, and cash outflows gain them. Buys add them to the
    // cost basis and sells subtract them. For example, a BUY of 10 at 5 with costs of 2 and fees
    // of 1 gives 53, the same SELL gives 47, and a DIVIDEND with an amount of 100 gives 97.
    switch (getType()) {
      case CASH_IN:
      case DIVIDEND:
      case INTEREST_IN:
      case OTHER_IN:
      case RETURN_OF_CAPITAL:
      case CAPGAIN:
        return getAmount2().subtract(getCosts2()).subtract(getFees());
      case CASH_OUT:
      case INTEREST_OUT:
      case OTHER_OUT:
      case FEES:
        return getAmount2().add(getCosts2()).add(getFees());
      case BUY:
      case COVER_SHORT:
      case SHARES_OUT:
        return getCostBasis().add(getCosts2()).add(getFees());
      case SELL:
      case CAPGAIN_REINVEST:
      case DIVIDEND_REINVEST:
      case INTEREST_IN_REINVEST:
      case RETURN_OF_CAPITAL_REINV:
      case SELL_SHORT:
      case SHARES_IN:
        return getCostBasis().subtract(getCosts2()).subtract(getFees());
      default:
        // Types without a case, such as SPLIT and CORP_ACTION, fall back to the bare cost basis
        // with no costs or fees applied.
        return getCostBasis();
    }
  }

  public String toKey() {
    // Fields are joined with semicolons, with Money values through their toString. Because the
    // date is formatted to the day, records that differ only in time of day can differ only by id
    // here. A null brokerageId becomes the text "null", and a null type throws.
    return getSymbol3() + ";" + getType().name() + ";" + dateFormat.format(getDate()) + ";" 
        + getShares2() + ";" + getSharePrice2() + ";" + getTotal2() + ";" 
        + getCashAffected() + ";" + getBrokerageId() + ";" 
        + getPortfolioTransactionId2() + ";" + getId();
  }

  @Override
  public String toString() {
    // Multi-line dump that includes the inherited record fields. The label displayable shows the
    // enabled field and dbutil shows the data source.
    return "TransactionModel [\n" +
    "  symbol=" + symbol + ",\n" +
    "  symbolName=" + symbolName + ",\n" +
    "  comment=" + comment + ",\n" +
    "  transactionType=" + type2 + ",\n" +
    "  transactionDate=" + date + ",\n" +
    "  shares=" + shares + ",\n" +
    "  sharePrice=" + sharePrice + ",\n" +
    "  currency=" + currency + ",\n" +
    "  costs=" + costs + ",\n" +
    "  fees=" + fees + ",\n" +
    "  amount=" + amount + ",\n" +
    "  total=" + total + ",\n" +
    "  rate=" + rate + ",\n" +
    "  cashAffected=" + cashAffected + ",\n" +
    "  divPerShare=" + divPerShare + ",\n" +
    "  divSharesAffected=" + divSharesAffected + ",\n" +
    "  description=" + description + ",\n" +
    "  brokerageId=" + brokerageId + ",\n" +
    "  folderId=" + folderId + ",\n" +
    "  portfolioItemId=" + portfolioItemId + ",\n" +
    "  portfolioTransactionId=" + portfolioTransactionId + ",\n" +
    "  displayable=" + enabled + ",\n" +
    "  dbutil=" + dataSource + ",\n" +
    "  id=" + id + ",\n" +
    "  position=" + position + ",\n" +
    "  uuid=" + uuid + ",\n" +
    "  syncIgnore=" + syncIgnore + ",\n" +
    "  syncUpdatedAt=" + syncUpdatedAt + ",\n" +
    "  syncDeletedAt=" + syncDeletedAt + ",\n" +
    "  syncPositionUpdatedAt=" + syncPositionUpdatedAt + "]";
  }

  public static String describe(TransactionModel model) {
    // Switching on a null type throws a NullPointerException, and any type without a case gives an
    // empty string.
    switch (model.getType()) {
      case BUY:
        return "Bought " + model.getShares2() + " of " + model.getSymbol3() + " for " + model.getSharePrice2() + " on " + dateFormat.format(model.getDate());
      case CASH_OUT:
        return "Cash in the amount of " + model.getTotal2() + " withdrawn on " + dateFormat.format(model.getDate());
      case CASH_IN:
        return "Cash in the amount of " + model.getTotal2() + " added on " + dateFormat.format(model.getDate());
      case COVER_SHORT:
        return "Covered " + model.getShares2() + " of " + model.getSymbol3() + " for " + model.getSharePrice2() + " on " + dateFormat.format(model.getDate());
      case INTEREST_OUT:
        String interest_out = "Interest in the amount of " + model.getTotal2() + " withdrawn on " + dateFormat.format(model.getDate());
        // The symbol is appended only when ExceptionUtils.isEmpty reports it as non-empty, since
        // interest may have no symbol.
        if (!ExceptionUtils.isEmpty(model.getSymbol3())) {
          interest_out += " for " + model.getSymbol3();
        }
        return interest_out;
      case OTHER_OUT:
        return "Other in the amount of " + model.getTotal2() + " withdrawn on " + dateFormat.format(model.getDate());
      case FEES:
        return "Fees in the amount of " + model.getTotal2() + " paid on " + dateFormat.format(model.getDate());
      case DIVIDEND:
        return "Cash Dividend of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate());
      case RETURN_OF_CAPITAL:
        return "Return of Capital of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate());
      case CAPGAIN:
        return "Capital Gain of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate());
      case INTEREST_IN:
        String interest_in = "Interest in the amount of " + model.getTotal2() + " received on " + dateFormat.format(model.getDate());
        if (!ExceptionUtils.isEmpty(model.getSymbol3())) {
          interest_in += " for " + model.getSymbol3();
        }
        return interest_in;
      case OTHER_IN:
        return "Other in the amount of " + model.getTotal2() + " received on " + dateFormat.format(model.getDate());
      case SHARES_OUT:
        return "Transferred out " + model.getShares2() + " shares of " + model.getSymbol3() + " at " + model.getSharePrice2() + " on " + dateFormat.format(model.getDate());
      case SELL:
        return "Sold " + model.getShares2() + " of " + model.getSymbol3() + " for " + model.getSharePrice2() + " on " + dateFormat.format(model.getDate());
      case CAPGAIN_REINVEST:
        return "Capital Gain of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate()) + " reinvested at " + model.getSharePrice2() + " for " + model.getShares2();
      case DIVIDEND_REINVEST:
        return "Dividend of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate()) + " reinvested at " + model.getSharePrice2() + " for " + model.getShares2();
      case INTEREST_IN_REINVEST:
        return "Interest of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate()) + " reinvested at " + model.getSharePrice2() + " for " + model.getShares2();
      case RETURN_OF_CAPITAL_REINV:
        return "Return of Capital of " + model.getTotal2() + " (" + model.getDivPerShare() + "/share) for " + model.getSymbol3() + " on " + dateFormat.format(model.getDate()) + " reinvested at " + model.getSharePrice2() + " for " + model.getShares2();
      case SELL_SHORT:
        return "Sold short " + model.getShares2() + " of " + model.getSymbol3() + " for " + model.getSharePrice2() + " on " + dateFormat.format(model.getDate());
      case SHARES_IN:
        return "Received " + model.getShares2() + " shares of " + model.getSymbol3() + " at " + model.getSharePrice2() + " on " + dateFormat.format(model.getDate());
      case SPLIT:
        // A split has no separate ratio field, so the shares value is shown as the ratio.
        return "Split with ratio of " + model.getShares2() + " on " + dateFormat.format(model.getDate());
      case CORP_ACTION:
        // Corporate actions show sharePrice as the basis percentage and shares as the share
        // percentage.
        return "CorporateAction with basis percentage of " + model.getSharePrice2() + " and share percentage of " + model.getShares2() + " on " + dateFormat.format(model.getDate());
      default:
        return "";
    }
  }

  @Override
  public SyncedDao getCollection() {
    // Delegates to getPortfolioItemRef, which reads the DAO from the record's data source, so a
    // data source must be attached first.
    return getPortfolioItemRef();
  }

  @Override
  public PropertyAwareRecord createEmpty() {
    // Returns a full copy of this record, with every field and the previous link set, rather than
    // a record with blank fields.
    return duplicate();
  }
}
