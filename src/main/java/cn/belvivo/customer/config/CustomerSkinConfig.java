/*
 * Lists the skin-replacement rules. getConfigs returns Skin.simple entries, each pairing a skin
 * type with a view id, a drawable resource id or 0, and a boolean flag. The view ids come from
 * this module's R class or the common module's R class. The string constants are the skin keys:
 * the class note requires them to be unique, and the twenty-one values declared here are all
 * distinct. CustomerSkinConfigGeneratedSkinProvider builds one instance and caches the list it
 * returns.
 */
package cn.belvivo.customer.config;

import androidx.annotation.NonNull;

import belvivo.sdk.skin.annotations.SkinConfig;
import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;
import belvivo.sdk.skin.core.config.SkinType;

import cn.belvivo.vip.R;

import java.util.Arrays;
import java.util.List;

/**
 * 换肤key 必须唯一，不能重复
 **/
@SkinConfig
public class CustomerSkinConfig implements SkinProvider {
    /**
     * 孕妈确认用车bg key
     */
    public static final String MOTHER_HOME_BG_RESOURCE = "mother_home_bg";
    /**
     * 孕妈确认用车点亮颜色 key
     */
    public static final String MOTHER_HOME_POINT_COLOR = "mother_home_point_color";
    /**
     * 孕妈确认用车点亮icon key
     */
    public static final String MOTHER_HOME_POINT_ICON = "mother_home_point_icon";

    /**
     * 孕妈确认用车点亮used icon key
     */
    public static final String MOTHER_HOME_POINT_MANY_USE_ICON = "mother_home_point_many_use_icon";

    /**
     * 孕妈确认用车退出icon key
     */
    public static final String MOTHER_HOME_POINT_EXIT_ICON = "mother_home_point_exit_icon";

    /**
     * 孕妈确认用车历史记录icon key
     */
    public static final String MOTHER_HOME_POINT_HISTORY_ICON = "mother_home_point_history_icon";

    /**
     * 孕妈确认用车历史记录箭头icon key
     */
    public static final String MOTHER_HOME_POINT_HISTORY_ARROW_ICON = "mother_home_point_history_arrow_icon";
    /**
     * 孕妈确认用车点亮泡泡背景 key
     */
    public static final String MOTHER_HOME_BUBBLE_COLOR_RESOURCE = "mother_home_bubble_color";

    /**
     * 孕妈确认用车点亮泡泡上方文字颜色 key
     */
    public static final String MOTHER_HOME_BUBBLE_TOP_COLOR = "mother_home_bubble_top_text_color";

    /**
     * 孕妈确认用车点亮泡泡上方icon key
     */
    public static final String MOTHER_HOME_BUBBLE_TOP_ICON = "mother_home_bubble_top_icon";

    /**
     * 孕妈确认用车背景泛化字段key
     */
    public static final String MOTHER_HOME_CONDITION_KEY_RESOURCE = "mother_home_banner_conditionKey";

    /**
     * 孕妈确认用车标题颜色key
     */
    public static final String MOTHER_HOME_TITLE_RESOURCE = "mother_title";

    /**
     * 孕妈确认用车派单地图背景key
     */
    public static final String DISPATCH_BOTTOM_BG = "dispatch_bottom_bg";
    /**
     * 孕妈确认用车派单视频key
     */
    public static final String DISPATCH_VIDEO_RESOURCE = "icon_dispatch_motheranimation";
    /**
     * 孕妈确认用车派单运营内容key
     */
    public static final String DISPATCH_CENTER_ANIM_RESOURCE = "dispatch_center_anim";
    /**
     * 孕妈确认用车派单标题key
     */
    public static final String DISPATCH_TITLE_RESOURCE = "dispatch_title";
    /**
     * 孕妈确认用车派单副标题key
     */
    public static final String DISPATCH_SUB_TITLE_RESOURCE = "dispatch_sub_title";
    /**
     * 孕妈确认用车呼叫更多icon key
     */
    public static final String DISPATCH_CALL_MORE_RESOURCE = "dispatch_call_more_icon";
    /**
     * 女性确认用车标题背景 key
     */
    public static final String WOMAN_HOME_TITLE_BG = "woman_slogan_bg";
    /**
     * 女性确认用车标题文字 key
     */
    public static final String WOMAN_HOME_TITLE_TEXT = "woman_slogan_text";
    /**
     * 确认按钮颜色 key
     */
    public static final String MOTHER_CONFIRM_BUTTON_COLOR = "confirm_button_color";

    /**
     * Never returns null and builds a new list on every call; the wrapping provider calls it once
     * and keeps the result.
     */
    @Override
    @NonNull
    public List<Skin> getConfigs() {
        // Arrays.asList gives a fixed-size list, so entries cannot be added or removed at run
        // time. Only the first entry passes a real drawable; every other entry passes 0.
        // R.id.tv_title appears twice: once as TEXT with false and once as TEXT with true. The
        // last two entries use identical arguments with view id 0. The bubble container id comes
        // from the common module's R class, not this module's.
        return Arrays.asList(
                //这里可以多个View一起替换
                Skin.simple(SkinType.DRAWABLE, R.id.iv_bg, R.drawable.customer_bg_preg_home_map,true),
                Skin.simple(SkinType.TEXT_COLOR, cn.belvivo.common.R.id.common_bubble_info_container, 0, false),
                Skin.simple(SkinType.VIDEO, R.id.video_view, 0, false),
                Skin.simple(SkinType.DRAWABLE, R.id.center_anim_view, 0, false),
                Skin.simple(SkinType.TEXT, R.id.tv_warn_tip, 0, false),
                Skin.simple(SkinType.TEXT, R.id.tv_title, 0, false),
                //这里可以多个View一起替换
                Skin.simple(SkinType.DRAWABLE, R.id.ux_call_icon, 0,true),
                Skin.simple(SkinType.TEXT, R.id.tv_title, 0,true),
                // 不绑定具体View的条目
                Skin.simple(SkinType.DRAWABLE, 0, 0, false),
                Skin.simple(SkinType.DRAWABLE, 0, 0, false)
        );
    }
}
