package com.brirarex.stubs;

import java.time.LocalDate;

/**
 * The stand-in server's formula, for tests to check what the program parsed from its replies.
 */
public final class StandInFormula {

    private StandInFormula() {
    }

    /** The adjusted close of a day. */
    public static double close(String symbol, LocalDate day) {
        return Market.close(Market.find(symbol), day);
    }

    /** The day the current quote belongs to. */
    public static LocalDate quoteDay() {
        return Market.quoteDay(Market.now());
    }

    public static LocalDate previousTradingDay(LocalDate day) {
        return Market.previousTradingDay(day);
    }

    public static String name(String symbol) {
        return Market.find(symbol).name;
    }

    public static double peRatio(String symbol) {
        return new Market.Fundamentals(Market.find(symbol), Market.now()).pe;
    }
}
