/*
 * Indicator kinds; each name leads an indicator's serialized string and picks its class when
 * parsing.
 */
package app.ui;

public enum IndicatorType
{
    VOLUME,
    VOLUME_MONO,
    EMA,
    SMA,
    RSI,
    MACD,
    SLOW_STOCHASTIC,
    FAST_STOCHASTIC,
    FULL_STOCHASTIC,
    BOLLINGER_BANDS,
    WILLIAMS_R,
    MONEYFLOW,
    ONBALANCEVOL,
    RATEOFCHANGE,
    COMPARATOR
}
