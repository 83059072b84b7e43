/*
 * Converts indicator lists to and from one text string and holds the TA-Lib calculator the
 * indicators share. serializeAll joins each indicator's serialize() output with '~'. parseAll
 * splits on '~' and passes each piece to parse, which splits on ';', maps the first token to an
 * IndicatorType and lets a fresh instance read the rest through loadParams. For example,
 * "SMA;20~VOLUME" becomes a 20-period SMA followed by a volume indicator, in that order.
 */
package app.ui;

import com.tictactec.ta.lib.Core;
import java.util.ArrayList;
import java.util.List;

public class IndicatorFactory
{
    /**
     * Saves indicators into a string separated by ~
     * Each value in this string is the serialize() value of the Indicator.
     */
    public static String serializeAll(List<Indicator> indicators){
        // An empty list yields the empty string, which parseAll turns back into an empty list.
        StringBuilder sb=new StringBuilder();
        for(Indicator i:indicators){
            sb.append(i.serialize());
            sb.append("~");
        }
        if(sb.length()>0){
            return sb.substring(0, sb.length()-1); // remove last ~
        }
        else{
            return "";
        }
    }

    /**
     * Restores indicators from the string produced by serializeAll.
     */
    public static List<Indicator> parseAll(String data){
        List<Indicator> indicators=new ArrayList<>();
        if(data!=null && data.length()>0){
            // String.split drops trailing empty pieces, but an empty piece between two separators
            // still reaches parse, where IndicatorType.valueOf throws for the empty name.
            String[] parts=data.split("~");
            if(parts.length < 1)
                return indicators;
            for(String p: parts){
                indicators.add(parse(p));
            }
        }
        return indicators;
    }

    /**
     * Parse a serialized indicator to one running in the app.
     */
    public static Indicator parse(String data){
        // The whole token array goes to loadParams, so parts[0] is the type name and parameters
        // start at parts[1].
        String[] parts=data.split(";");
        if(parts.length <1){
            return null;
        }

        // valueOf throws IllegalArgumentException for a name that is not an IndicatorType
        // constant, which aborts the whole parseAll.
        IndicatorType type=IndicatorType.valueOf(parts[0]);
        // Each case uses the class's no-argument constructor, whose defaults loadParams then
        // overrides. VOLUME_MONO maps to ReferenceIndicator and FULL_STOCHASTIC to
        // StochasticIndicator.
        switch(type) {
            case VOLUME: {
                    VolumeIndicator i=new VolumeIndicator();
                    i.loadParams(parts);
                    return i;
                }
            case VOLUME_MONO:{
                ReferenceIndicator i=new ReferenceIndicator();
                i.loadParams(parts);
                return i;
            }
            case EMA: {
                    EmaIndicator i=new EmaIndicator();
                    i.loadParams(parts);
                    return i;
                }
            case SMA: {
                    SmaIndicator i=new SmaIndicator();
                    i.loadParams(parts);
                    return i;
                }
            case RSI:{
                    Rsi i=new Rsi();
                    i.loadParams(parts);
                    return i;
                }
            case MACD:{
                    MacdIndicator i=new MacdIndicator();
                    i.loadParams(parts);
                    return i;
                }
            case SLOW_STOCHASTIC:{
                SlowStochastic i=new SlowStochastic();
                i.loadParams(parts);
                return i;
            }
            case FAST_STOCHASTIC:{
                FastStochastic i=new FastStochastic();
                i.loadParams(parts);
                return i;
            }
            case FULL_STOCHASTIC:{
                StochasticIndicator i=new StochasticIndicator();
                i.loadParams(parts);
                return i;
            }
            case BOLLINGER_BANDS:{
                BollingerBands i=new BollingerBands();
                i.loadParams(parts);
                return i;
            }
            case WILLIAMS_R:{
                WilliamsRIndicator i=new WilliamsRIndicator();
                i.loadParams(parts);
                return i;
            }
            case MONEYFLOW:{
                MfiIndicator i=new MfiIndicator();
                i.loadParams(parts);
                return i;
            }
            case ONBALANCEVOL:{
                OnBalanceVolume i=new OnBalanceVolume();
                i.loadParams(parts);
                return i;
            }
            case RATEOFCHANGE:{
                RateOfChange i=new RateOfChange();
                i.loadParams(parts);
                return i;
            }
            case COMPARATOR:{
                ComparatorIndicator i=new ComparatorIndicator();
                i.loadParams(parts);
                return i;
            }
        }
        // Every current IndicatorType constant has a case, so this is reached only for a constant
        // added without one.
        return null;
    }

    /**
     * Created lazily by getCalculator; indicators use it both for lookback sizes and for the
     * calculations themselves.
     */
    private static Core calculator=null;
    /**
     * One TA-Lib Core is shared by all indicators and created on the first call.
     */
    public static Core getCalculator(){
        if(calculator==null){
            calculator=new Core();
        }
        return calculator;
    }
}
