/*
 * Supplies the skin configuration: a list of Skin.simple entries, each pairing a drawable resource
 * with a view id from this module's R class. The @SkinConfig annotation marks the class, and
 * CommonSkinConfigGeneratedSkinProvider builds an instance and exposes its list.
 */
package cn.belvivo.common.config;

import androidx.annotation.NonNull;

import belvivo.sdk.skin.annotations.SkinConfig;
import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;
import belvivo.sdk.skin.core.config.SkinType;

import cn.belvivo.common.R;

import java.util.Arrays;
import java.util.List;

@SkinConfig
public class CommonSkinConfig implements SkinProvider {
    public static final String VIP_HOME_BIZLINE_SLIDER_COLOR = "vip_home_bizline_slider_color";
    public static final String COMMON_EMO_BG = "common_emo_bg";
    public static final String MOTHER_EMO_BG = "mother_emo_bg";

    /**
     * Returns a new fixed-size list on each call. The list holds eleven DRAWABLE entries in the
     * order shown. The first two pass 0 for both ids and false for the flag, and the other nine
     * pass a view id, a drawable id and true.
     */
    @NonNull
    @Override
    public List<Skin> getConfigs() {
        return Arrays.asList(
                Skin.simple(SkinType.DRAWABLE, 0, 0, false),
                Skin.simple(SkinType.DRAWABLE, 0, 0, false),
                Skin.simple(SkinType.DRAWABLE, R.id.common_security_travel_top_bg_view, R.drawable.bg_safe_card_top, true),
                Skin.simple(SkinType.DRAWABLE, R.id.common_security_travel_top_bg_people, R.drawable.bg_safe_card_people, true),
                Skin.simple(SkinType.DRAWABLE, R.id.common_security_travel_top_bg_shield, R.drawable.bg_safe_top_dunpai, true),
                Skin.simple(SkinType.DRAWABLE, R.id.common_security_travel_top_bg_glass, R.drawable.bg_safe_card_top_glass, true),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_safe_center_ability_record_icon, R.drawable.icon_safe_luyin, true),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_safe_center_ability_contact_icon, R.drawable.icon_safe_contact_person, true),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_safe_center_ability_traver_icon, R.drawable.icon_safe_baoxian, true),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_safe_center_ability_protect_icon, R.drawable.icon_safe_haomabaohu, true),
                Skin.simple(SkinType.DRAWABLE, R.id.iv_safe_center_ability_guard_icon, R.drawable.common_safe_icon_light, true)
        );
    }
}
