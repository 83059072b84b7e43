/*
 * Holds one transaction's symbol, type, date, share and money amounts, currency, rate and link ids
 * as mutable protected fields with defaults. toMap and fromMap move these fields to and from a
 * JsonObject under snake_case keys, after the superclass has handled its own keys. copyTo and
 * copyInto assign them by reference onto another record. equals and hashCode fold all 21 fields on
 * top of the superclass result. Setters for symbol name, comment and the cash flag turn null into
 * a default, and the other setters store whatever they get.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.Date;

/**
 * Base transaction record. Its fields serialise through a JsonObject, copy field by field through
 * copyTo, and take part in equals and hashCode. A new field has to be added to all four places, or
 * copies and comparisons will silently ignore it.
 */
public abstract class Transaction2 extends PropertyAwareRecord {
  /**
   * Symbol, name and comment start empty rather than null. Description and brokerageId start null,
   * and equals, hashCode and toMap all accept a null there; Gson's addProperty stores a null
   * string as JSON null.
   */
  protected String symbol = "";
  protected String symbolName = "";
  protected String comment = "";
  /**
   * Has no default, so toMap throws a NullPointerException until a type has been set through
   * setType or fromMap.
   */
  protected TransactionType2 type2;
  /**
   * A new record is dated at the moment it is constructed, including the time of day.
   */
  protected Date date = new Date();
  protected Money shares = Money.zero;
  protected Money sharePrice = Money.zero;
  protected Currency currency = Currency.USD;
  protected Money costs = Money.zero;
  protected Money fees = Money.zero;
  protected Money amount = Money.zero;
  protected Money total = Money.zero;
  /**
   * The rate starts at one rather than zero like the other amounts, so on a fresh record the
   * rate-multiplying methods scale by one.
   */
  protected Money rate = Money.one;
  /**
   * Boxed so that it can hold null, but setCashAffected replaces null with true, which is also the
   * starting value.
   */
  protected Boolean cashAffected = true;
  protected Money divPerShare = Money.zero;
  protected Money divSharesAffected = Money.zero;
  protected String description;
  protected String brokerageId;
  /**
   * The three link ids start at -1. copyTo copies them and equals and hashCode include them, but
   * toMap does not write them and fromMap does not read them.
   */
  protected long folderId = -1;
  protected long portfolioItemId = -1;
  protected long portfolioTransactionId = -1;
  
  @Override
  public JsonObject toMap() {
    // The superclass fills the map first and the transaction keys are added to the same object, so
    // a key here with the same name as a superclass key would overwrite that key.
    JsonObject map = super.toMap();
    map.addProperty("symbol", symbol);
    map.addProperty("symbol_name", symbolName);
    // Stored as the enum constant's name, which fromMap turns back into the constant with valueOf;
    // a null type2 throws here.
    map.addProperty("trans_type", type2.name());
    // Dates and Money values are turned into strings by DataConverter, and fromMap parses them
    // back through the matching DataConverter methods.
    map.addProperty("trans_date", DataConverter.formatDate(date));
    map.addProperty("shares", DataConverter.moneyToString(shares));
    map.addProperty("share_price", DataConverter.moneyToString(sharePrice));
    map.addProperty("currency", currency.toString());
    map.addProperty("costs", DataConverter.moneyToString(costs));
    map.addProperty("fees", DataConverter.moneyToString(fees));
    map.addProperty("amount", DataConverter.moneyToString(amount));
    map.addProperty("total", DataConverter.moneyToString(total));
    map.addProperty("rate", DataConverter.moneyToString(rate));
    // Read through the getter; the field itself can't be null when it was set through
    // setCashAffected.
    map.addProperty("cash_affected", this.getCashAffected());
    map.addProperty("div_per_share", DataConverter.moneyToString(divPerShare));
    map.addProperty("div_shares_affected", DataConverter.moneyToString(divSharesAffected));
    map.addProperty("description", description);
    map.addProperty("comment", comment);
    map.addProperty("brokerage_id", brokerageId);
    
    return map;
  }

  @Override
  public void fromMap(JsonObject map) {
    // The superclass reads its keys first, then every transaction key overwrites its field,
    // including keys missing from the map.
    super.fromMap(map);
    this.symbol = DataConverter.jsonToString(map.get("symbol"));
    this.symbolName = DataConverter.jsonToString(map.get("symbol_name"));
    // If the key is absent, map.get returns null and getAsString throws a NullPointerException; a
    // name that matches no constant makes valueOf throw IllegalArgumentException.
    this.type2 = TransactionType2.valueOf(map.get("trans_type").getAsString());
    this.date = DataConverter.parseDate(map.get("trans_date"));
    // Shares use plain jsonToMoney, while sharePrice and the later amounts use the
    // jsonToMoneyOrDefault variant.
    this.shares = DataConverter.jsonToMoney(map.get("shares"));
    this.sharePrice = DataConverter.jsonToMoneyOrDefault(map.get("share_price"));
    this.currency = DataConverter.jsonToCurrency(map.get("currency"));
    this.costs = DataConverter.jsonToMoneyOrDefault(map.get("costs"));
    this.fees = DataConverter.jsonToMoneyOrDefault(map.get("fees"));
    this.amount = DataConverter.jsonToMoneyOrDefault(map.get("amount"));
    this.total = DataConverter.jsonToMoneyOrDefault(map.get("total"));
    this.rate = DataConverter.jsonToMoneyOrDefault(map.get("rate"));
    // Goes through the setter, so a null result from jsonToBoolean becomes true.
    this.setCashAffected(DataConverter.jsonToBoolean(map.get("cash_affected")));
    this.divPerShare = DataConverter.jsonToMoneyOrDefault(map.get("div_per_share"));
    this.divSharesAffected = DataConverter.jsonToMoneyOrDefault(map.get("div_shares_affected"));
    this.description = DataConverter.jsonToString(map.get("description"));
    this.comment = DataConverter.jsonToString(map.get("comment"));
    // The folder, item and transaction link ids are not read here, so they keep their current
    // values, which is -1 on a freshly built record.
    this.brokerageId = DataConverter.jsonToString(map.get("brokerage_id"));
  }

  /**
   * x must be a Transaction2 or the cast below throws ClassCastException. The returned value is x
   * itself, filled in, not a new object.
   */
  public Transaction2 copyTo(SyncedRecord x) {
    // Calls the parent's copyInto directly. Calling the overridden copyInto on this class would
    // come straight back into copyTo and recurse without end.
    super.copyInto(x);
    
    Transaction2 copy = (Transaction2)x;
    // Every field is assigned by reference, so the copy shares the same Date and Money objects. A
    // change made through Date.setTime on one record shows on the other.
    copy.symbol = symbol;
    copy.symbolName = symbolName;
    copy.type2 = type2;
    copy.date = date;
    copy.shares = shares;
    copy.sharePrice = sharePrice;
    copy.currency = currency;
    copy.costs = costs;
    copy.fees = fees;
    copy.amount = amount;
    copy.total = total;
    copy.rate = rate;
    copy.cashAffected = cashAffected;
    copy.divPerShare = divPerShare;
    copy.divSharesAffected = divSharesAffected;
    copy.description = description;
    copy.comment = comment;
    copy.brokerageId = brokerageId;

    // The link ids are copied even though the JSON map does not carry them, so a copy stays
    // attached to the same folder, item and transaction.
    copy.folderId = folderId;
    copy.portfolioItemId = portfolioItemId;
    copy.portfolioTransactionId = portfolioTransactionId;
    
    return copy;
  }

  public String getSymbol3() {
    return symbol;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public String getName5() {
    return symbolName;
  }

  public void setSymbolName(String symbolName) {
    // A null name is stored as an empty string, keeping the field non-null like its default.
    if (symbolName == null) {
      this.symbolName = "";
    } else {
      this.symbolName = symbolName;
    }
  }

  public String getComment2() {
    return comment;
  }

  public void setComment(String comment) {
    // Null becomes an empty string, the same as the field's starting value.
    if (comment != null) {
      this.comment = comment;
    } else {
      this.comment = "";
    }
  }

  public TransactionType2 getType() {
    return type2;
  }

  public void setType(TransactionType2 type2) {
    this.type2 = type2;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Money getShares2() {
    return shares;
  }

  public void setShares(Money shares) {
    this.shares = shares;
  }

  public Money getSharePrice2() {
    return sharePrice;
  }

  public void setSharePrice(Money sharePrice) {
    this.sharePrice = sharePrice;
  }

  public Currency getCurrency2() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public Money getCosts2() {
    return costs;
  }

  public void setCosts(Money costs) {
    this.costs = costs;
  }

  public Money getFees() {
    return fees;
  }

  public void setFees(Money fees) {
    this.fees = fees;
  }

  public Money getAmount2() {
    return amount;
  }

  public void setAmount(Money amount) {
    this.amount = amount;
  }

  public Money getTotal2() {
    return total;
  }

  public void setTotal(Money total) {
    this.total = total;
  }

  public Money getRate2() {
    return rate;
  }

  public void setRate(Money rate) {
    this.rate = rate;
  }

  public Money getDivPerShare() {
    return divPerShare;
  }

  public void setDivPerShare(Money divPerShare) {
    this.divPerShare = divPerShare;
  }

  public Money getDivSharesAffected() {
    return divSharesAffected;
  }

  public void setDivSharesAffected(Money money) {
    this.divSharesAffected = money;
  }

  public String getDescription2() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getBrokerageId() {
    return brokerageId;
  }

  public void setBrokerageId(String brokerageId) {
    this.brokerageId = brokerageId;
  }

  public long getFolderId() {
    return folderId;
  }

  public void setFolderId(long folderId) {
    this.folderId = folderId;
  }

  public long getPortfolioItemId2() {
    return portfolioItemId;
  }

  public void setPortfolioItemId(long portfolioItemId) {
    this.portfolioItemId = portfolioItemId;
  }

  public long getPortfolioTransactionId2() {
    return portfolioTransactionId;
  }

  public void setPortfolioTransactionId(long portfolioTransactionId) {
    this.portfolioTransactionId = portfolioTransactionId;
  }

  public Boolean getCashAffected() {
    return cashAffected;
  }

  public void setCashAffected(Boolean cashAffected) {
    this.cashAffected = cashAffected;
    // The value is assigned first and then null is replaced, so after this call the field is never
    // null; for example, setCashAffected(null) leaves it true.
    if (cashAffected == null) {
      this.cashAffected = true;
    }
  }

  @Override
  public int hashCode() {
    int prime = 31;
    // Starts from super.hashCode and folds each field in by multiplying by 31 and adding the
    // field's hash, with null counting as 0. Each long id is folded to an int by xor-ing its upper
    // 32 bits onto its lower 32 bits. For example, -1 gives 0xFFFFFFFF00000000, which truncates to
    // 0.
    return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31
      * (31 * super.hashCode() + (this.amount == null ? 0 : this.amount.hashCode())) + (this.brokerageId == null ? 0 : this.brokerageId.hashCode())) 
        + (this.cashAffected == null ? 0 : this.cashAffected.hashCode())) + (this.comment == null ? 0 : this.comment.hashCode())) 
          + (this.costs == null ? 0 : this.costs.hashCode())) + (this.currency == null ? 0 : this.currency.hashCode())) 
            + (this.description == null ? 0 : this.description.hashCode())) 
              + (this.divPerShare == null ? 0 : this.divPerShare.hashCode())) 
                + (this.divSharesAffected == null ? 0 : this.divSharesAffected.hashCode())) 
                  + (this.fees == null ? 0 : this.fees.hashCode())) + (int)(this.folderId ^ this.folderId >>> 32)) 
                    + (int)(this.portfolioItemId ^ this.portfolioItemId >>> 32)) + (int)(this.portfolioTransactionId ^ this.portfolioTransactionId >>> 32)) 
                      + (this.rate == null ? 0 : this.rate.hashCode())) + (this.sharePrice == null ? 0 : this.sharePrice.hashCode())) 
                        + (this.shares == null ? 0 : this.shares.hashCode())) + (this.symbol == null ? 0 : this.symbol.hashCode())) 
                          + (this.symbolName == null ? 0 : this.symbolName.hashCode())) + (this.total == null ? 0 : this.total.hashCode())) 
                          + (this.date == null ? 0 : this.date.hashCode())) + (this.type2 == null ? 0 : this.type2.hashCode());
  }

  @Override
  public boolean equals(Object o) {
    // A record always equals itself, and that check is cheap, so it runs first.
    if (this == o) {
      return true;
    } else if (!super.equals(o)) {
      return false;
    } else if (getClass() != o.getClass()) {
      return false;
    } else {
      Transaction2 other = (Transaction2)o;
      // Money fields are compared with matches, while strings, the Boolean and the date use
      // equals. Two nulls count as equal, and a null never equals a non-null value.
      if (this.amount == null) {
        if (other.amount != null) {
          return false;
        }
      } else if (!this.amount.matches(other.amount)) {
        return false;
      }
  
      if (this.brokerageId == null) {
        if (other.brokerageId != null) {
          return false;
        }
      } else if (!this.brokerageId.equals(other.brokerageId)) {
        return false;
      }
  
      if (this.cashAffected == null) {
        if (other.cashAffected != null) {
          return false;
        }
      } else if (!this.cashAffected.equals(other.cashAffected)) {
        return false;
      }
  
      if (this.comment == null) {
        if (other.comment != null) {
          return false;
        }
      } else if (!this.comment.equals(other.comment)) {
        return false;
      }
  
      if (this.costs == null) {
        if (other.costs != null) {
          return false;
        }
      } else if (!this.costs.matches(other.costs)) {
        return false;
      }
  
      // Currency and, further down, type2 are compared by reference, not with equals.
      if (this.currency != other.currency) {
        return false;
      } else {
        if (this.description == null) {
          if (other.description != null) {
            return false;
          }
        } else if (!this.description.equals(other.description)) {
          return false;
        }
  
        if (this.divPerShare == null) {
          if (other.divPerShare != null) {
            return false;
          }
        } else if (!this.divPerShare.matches(other.divPerShare)) {
          return false;
        }
  
        if (this.divSharesAffected == null) {
          if (other.divSharesAffected != null) {
            return false;
          }
        } else if (!this.divSharesAffected.matches(other.divSharesAffected)) {
          return false;
        }
  
        if (this.fees == null) {
          if (other.fees != null) {
            return false;
          }
        } else if (!this.fees.matches(other.fees)) {
          return false;
        }
  
        // The link ids are compared as plain longs, so -1 only equals -1.
        if (this.folderId != other.folderId) {
          return false;
        } else if (this.portfolioItemId != other.portfolioItemId) {
          return false;
        } else if (this.portfolioTransactionId != other.portfolioTransactionId) {
          return false;
        } else {
          if (this.rate == null) {
            if (other.rate != null) {
              return false;
            }
          } else if (!this.rate.matches(other.rate)) {
            return false;
          }
  
          if (this.sharePrice == null) {
            if (other.sharePrice != null) {
              return false;
            }
          } else if (!this.sharePrice.matches(other.sharePrice)) {
            return false;
          }
  
          if (this.shares == null) {
            if (other.shares != null) {
              return false;
            }
          } else if (!this.shares.matches(other.shares)) {
            return false;
          }
  
          if (this.symbol == null) {
            if (other.symbol != null) {
              return false;
            }
          } else if (!this.symbol.equals(other.symbol)) {
            return false;
          }
  
          if (this.symbolName == null) {
            if (other.symbolName != null) {
              return false;
            }
          } else if (!this.symbolName.equals(other.symbolName)) {
            return false;
          }
  
          if (this.total == null) {
            if (other.total != null) {
              return false;
            }
          } else if (!this.total.matches(other.total)) {
            return false;
          }
  
          // Date.equals compares to the millisecond, so two records on the same day at different
          // times are not equal.
          if (this.date == null) {
            if (other.date != null) {
              return false;
            }
          } else if (!this.date.equals(other.date)) {
            return false;
          }
  
          if (this.type2 != other.type2) {
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  /**
   * Routes generic copy requests from the parent type through copyTo, so copying through a
   * SyncedRecord also brings across the transaction fields.
   */
  @Override
  public SyncedRecord copyInto(SyncedRecord x) {
    return copyTo(x);
  }
}
