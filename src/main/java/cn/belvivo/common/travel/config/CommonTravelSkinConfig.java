/*
 * Declares the skin setup for the common travel screens. A set of public string key constants is
 * grouped as colours, images, icons and text, and getConfigs lists the views whose drawable, text
 * or text colour can be reskinned. getConfigs does not use the key constants; they are public for
 * callers to read. CommonTravelSkinConfigGeneratedSkinProvider, registered through AutoService,
 * creates one instance of this class and caches its list.
 */
package cn.belvivo.common.travel.config;

import androidx.annotation.NonNull;

import belvivo.sdk.skin.annotations.SkinConfig;
import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;
import belvivo.sdk.skin.core.config.SkinType;

import cn.belvivo.R;

import java.util.Arrays;
import java.util.List;

@SkinConfig
public class CommonTravelSkinConfig implements SkinProvider {
    //-------------------------------颜色-----------------------------------------
    public static final String END_INPUT_BACKGROUND_SOLID_COLOR = "end_placeholder_bg_color";
    /**
     * This key differs from the one above it only in spelling ("bg_color" against "bgColor"), so
     * the two are separate keys.
     */
    public static final String END_INPUT_BACKGROUND_COLOR = "end_placeholder_bgColor";
    public static final String OVER_RATE_WARN_COLOR = "over_rate_warn_color";
    /**
     * The string value, not the constant name, is what callers receive; here
     * OVER_RATE_BUTTON_BG_COLOR carries "over_rate_select_bg". Renaming a constant leaves the key
     * unchanged, but editing a value changes it.
     */
    public static final String OVER_RATE_BUTTON_BG_COLOR = "over_rate_select_bg";
    public static final String SERVICE_BUBBLE_BG_COLOR = "service_bubble_bg_color";
    public static final String SERVICE_BUBBLE_TEXT_COLOR = "service_bubble_text_color";
    public static final String SERVICE_BUBBLE_PRICE_TEXT_COLOR = "service_bubble_price_text_color";
    public static final String START_ARRIVED_TIME_COLOR = "start_arrived_time_color";
    public static final String END_ARRIVED_TIME_COLOR = "end_arrived_time_color";
    public static final String WAIT_BUBBLE_UPDATE_TEXT_COLOR = "wait_bubble_update_text_color";
    public static final String WAIT_BUBBLE_MIN_TEXT_COLOR = "wait_bubble_min_text_color";
    public static final String CONFIRM_START_BG_START_COLOR = "confirm_start_bg_gradient_start_color";
    public static final String CONFIRM_START_BG_END_COLOR = "confirm_start_bg_gradient_end_color";
    public static final String CONFIRM_END_BG_START_COLOR = "confirm_end_bg_gradient_start_color";
    public static final String CONFIRM_END_BG_END_COLOR = "confirm_end_bg_gradient_end_color";
    public static final String MOTHER_HOME_START_ADDRESS_TEXT_COLOR = "mother_home_start_address_text_color";
    public static final String VIP_HOME_START_END_VIEW_BG_TOP_COLOR = "vip_home_start_end_view_bg_top_color";
    public static final String VIP_HOME_START_END_VIEW_BG_BOTTOM_COLOR = "vip_home_start_end_view_bg_bottom_color";
    public static final String VIP_LOCK_TOP_RIGHT_BG_COLOR = "vip_lock_top_right_bg_color";
    public static final String VIP_LOCK_TOP_RIGHT_TEXT_COLOR = "vip_lock_top_right_text_color";
    public static final String VIP_ETA_TEXT_COLOR = "vip_eta_text_color";

    //-------------------------------图片-----------------------------------------
    public static final String OVER_RATE_BAD = "over_bad_icon";
    public static final String OVER_RATE_GOOD = "over_good_icon";
    public static final String OVER_RATE_TITLE = "over_rate_warn";
    /**
     * These *_ICON constants use the "staticicon" keys, while OVER_RATE_BAD and OVER_RATE_GOOD use
     * the plain icon keys, so the two pairs are distinct entries.
     */
    public static final String OVER_RATE_BAD_ICON = "over_bad_staticicon";
    public static final String OVER_RATE_GOOD_ICON = "over_good_staticicon";
    public static final String OVER_RATE_BG = "over_rate_bg";
    public static final String END_INPUT_WARN_ICON = "home_end_address_tag_icon";
    public static final String END_INPUT_CLICK_GUIDE_IMG = "end_input_click_guide_img";
    public static final String END_PLACE_HOLDER_TEXT_SILENCE_USER_IMG = "end_placeholder_text_silence_user_img";
    public static final String END_PLACE_HOLDER_TEXT_NEW_USER_IMG = "end_placeholder_text_new_user_img";
    public static final String WAIT_BUBBLE_UPDATE_ICON = "wait_bubble_update_icon";
    /**
     * This is its own key, kept alongside WAIT_BUBBLE_UPDATE_ICON rather than replacing it.
     */
    public static final String WAIT_BUBBLE_UPDATE_ICON_NEW = "wait_bubble_update_icon_new";
    public static final String SERVICE_BUBBLE_ICON = "service_bubble_icon";
    public static final String SERVICE_MSG_BG = "service_msg_bg";
    public static final String VIP_LOCK_BOTTOM_IMG = "vip_lock_bottom_img";

    //-------------------------------图标-----------------------------------------
    public static final String MAP_ADDRESS_START_ICON = "map_address_start_icon";
    public static final String MAP_ADDRESS_END_ICON = "map_address_end_icon";
    public static final String MAP_ADDRESS_WAY_ONE_ICON = "map_address_way_one_icon";
    public static final String MAP_ADDRESS_WAY_TWO_ICON = "map_address_way_two_icon";
    public static final String MOTHER_HOME_START_ADDRESS_ICON = "mother_home_start_address_icon";
    public static final String MOTHER_HOME_END_ADDRESS_ICON = "mother_home_end_address_icon";
    public static final String VIP_END_ADDRESS_SHADOW_ANDROID = "vip_end_address_shadow_android";

    //string
    public static final String START_FAIL_TEXT = "start_fail_text";
    public static final String START_LOADING_TEXT = "start_loading_text";
    public static final String END_PLACEHOLDER_TEXT = "end_placeholder_text";

    /**
     * Builds a new list on each call with Arrays.asList. That list is fixed-size, so add or remove
     * on it throws UnsupportedOperationException. Each Skin.simple call pairs a SkinType and a
     * view id with a resource id, where 0 is passed when no resource is given, followed by a
     * boolean flag.
     */
    @NonNull
    @Override
    public List<Skin> getConfigs() {
        // tv_sub_title appears twice, once as TEXT and once as TEXT_COLOR, so one view can carry
        // more than one skin type. Only the bad icon, good icon and rate container entries pass
        // true as the last argument; every other entry passes false.
        return Arrays.asList(
                Skin.simple(SkinType.DRAWABLE, R.id.iv_special_car_bg, R.drawable.common_travel_bg_driver_card_gray_white_line, false),
                Skin.simple(SkinType.TEXT, R.id.tv_sub_title, 0, false),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_bad_icon, R.drawable.common_travel_bad_icon_unselected, true),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_good_icon, R.drawable.common_travel_good_icon_unselected, true),
                Skin.simple(SkinType.DRAWABLE, R.id.rl_rate_container, 0, true),

                Skin.simple(SkinType.DRAWABLE, R.id.iv_icon, 0, false),

                Skin.simple(SkinType.DRAWABLE, R.id.iv_icon, 0, false),

                Skin.simple(SkinType.TEXT_COLOR, R.id.tv_name, 0, false),
                Skin.simple(SkinType.TEXT_COLOR, R.id.tv_sub_title, 0, false)
        );
    }
}
