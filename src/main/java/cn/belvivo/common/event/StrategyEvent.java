package cn.belvivo.common.event;

/**
 * The member strategy text the side menu hands to the home page, which shows it in its VIP notice
 * bar for strategyShowSec seconds.
 */
public class StrategyEvent {

    /** The text, in HTML. */
    public String strategyText;
    /** How long the notice stays, in seconds. */
    public int strategyShowSec;
}
