package app.ui;

/**
 * Two values kept together, such as a price and its exchange rate.
 */
public class PricePair<A, B> {

    private final A first;
    private final B second;

    public PricePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }
}
