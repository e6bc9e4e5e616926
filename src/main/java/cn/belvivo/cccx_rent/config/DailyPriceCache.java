package cn.belvivo.cccx_rent.config;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.cccx_rent.dto.BaseAggreationDTO;
import cn.belvivo.cccx_rent.pages.circle.calendar.PriceCalendarItem;

/**
 * The rental city's settings as the home loaded them (see HomePresenter): its business hours and
 * services, how long before pick-up an order must be placed, and the default pick-up time.
 */
public final class DailyPriceCache {
    /** The city's business hours and services; null until the home has loaded them. */
    public static BaseAggreationDTO.CityConfigBean cityConfig;
    /** The least time between ordering and pick-up, in ms (the config's pickAddTime minutes). */
    public static long takeCarAdvanceTime = 30 * 60 * 1000L;
    /** The pick-up time of day ("HH:mm") a new order starts from, the day after today. */
    public static String defaultTakeCarTime = "10:00";
    /** The pick-up way the home's card starts with: 1 at the door, 2 at the store. */
    public static int addressInitMode = 2;
    /** The price calendar's day tags (a holiday's name) by day (data_format_regular_10). */
    public static Map<String, PriceCalendarItem.TagInfo> priceMap = new HashMap<>();

    private DailyPriceCache() {
    }

    public static void apply(BaseAggreationDTO config) {
        cityConfig = config.getCityConfig();
        limitRule = config.getLimitRuleConfig();
        if (config.getConfigInfo() != null && config.getConfigInfo().getPickAddTime() > 0) {
            takeCarAdvanceTime = config.getConfigInfo().getPickAddTime() * 60 * 1000L;
        }
    }

    /** The city's driving-limit rule (its short name) shown over the car list; null when none. */
    public static String getTrafficRuleText() {
        return limitRule == null || limitRule.getStatus() != 1 ? null : limitRule.getShortRuleName();
    }

    /** The city's driving-limit rule of the last settings (apply). */
    static BaseAggreationDTO.LimitRuleConfigBean limitRule;
}
