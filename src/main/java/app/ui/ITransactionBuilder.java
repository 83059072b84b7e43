package app.ui;

/**
 * Makes a new, empty transaction for a portfolio.
 */
public interface ITransactionBuilder {

    TransactionModel create();
}
