package belvivo.sdk.rp;

public final class R {
    private R() {
    }

    public static final class mipmap {

        public static final int sdk_recomend_img_card_fence = 2131689498;
        public static final int sdk_recomend_img_card_fence_airport = 2131689499;
        public static final int sdk_recomend_img_card_fence_train = 2131689500;
        public static final int sdk_recomend_shadow_card_up = 2131689501;
        public static final int sdk_recommend_icon_main_map_hot = 2131689503;
        public static final int sdk_recommend_icon_rp_mark_00 = 2131689504;
        public static final int sdk_recommend_icon_rp_mark_01 = 2131689505;
        public static final int sdk_recommend_icon_rp_mark_02 = 2131689506;
        public static final int sdk_recommend_icon_rp_mark_03 = 2131689507;
        public static final int sdk_recommend_icon_rp_mark_04 = 2131689508;
        public static final int sdk_recommend_icon_rp_mark_05 = 2131689509;
        public static final int sdk_recommend_icon_rp_mark_06 = 2131689510;
        public static final int sdk_recommend_icon_rp_mark_07 = 2131689511;
        public static final int sdk_recommend_icon_rp_mark_08 = 2131689512;
        public static final int sdk_recommend_icon_rp_mark_09 = 2131689513;
        public static final int sdk_recommend_icon_rp_mark_10 = 2131689514;
        public static final int sdk_recommend_icon_rp_mark_11 = 2131689515;
        public static final int sdk_recommend_icon_rp_mark_12 = 2131689516;
        public static final int sdk_recommend_icon_rp_mark_13 = 2131689517;
        public static final int sdk_recommend_icon_rp_mark_14 = 2131689518;
        public static final int sdk_recommend_icon_rp_mark_15 = 2131689519;
        public static final int sdk_recommend_icon_rp_mark_16 = 2131689520;
        public static final int sdk_recommend_icon_rp_mark_17 = 2131689521;
        public static final int sdk_recommend_icon_rp_mark_18 = 2131689522;
        public static final int sdk_recommend_icon_rp_mark_19 = 2131689523;
        public static final int sdk_recommend_icon_rp_mark_20 = 2131689524;
        public static final int sdk_recommend_icon_rp_mark_21 = 2131689525;
        public static final int sdk_recommend_icon_rp_mark_22 = 2131689526;
        public static final int sdk_recommend_icon_rp_mark_23 = 2131689527;
        public static final int sdk_recommend_icon_rp_mark_24 = 2131689528;
        public static final int sdk_recommend_icon_rp_spot_arrow = 2131689529;
        public static final int sdk_recommend_point_icon = 2131689530;
        public static final int sdk_recommend_point_mall_icon = 2131689531;
        public static final int sdk_rp_icon_close = 2131689532;
        public static final int sdk_rp_icon_more_black = 2131689533;
        public static final int sdk_recommend_icon_main_map_history = 2131689502;
        public static final int cccx_ui_dialogicon_loading = 2131689475;
        public static final int cccx_ui_time_icon_card_close = 2131689476;
        public static final int ux_track_close = 2131689553;
        public static final int ux_track_delete = 2131689554;
        public static final int common_dialogs_bg = 2131689478;


        private mipmap() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132017162;

        private xml() {
        }
    }

    public static final class string {
        public static final int abc_action_bar_home_description = 2131820545;
        public static final int abc_action_bar_up_description = 2131820546;
        public static final int abc_action_menu_overflow_description = 2131820547;
        public static final int abc_action_mode_done = 2131820548;
        public static final int abc_activity_chooser_view_see_all = 2131820549;
        public static final int abc_activitychooserview_choose_application = 2131820550;
        public static final int abc_capital_off = 2131820551;
        public static final int drive_remaining_info_tip = 2131821013;
        public static final int abc_capital_on = 2131820552;
        public static final int abc_search_hint = 2131820563;
        public static final int abc_searchview_description_clear = 2131820564;
        public static final int abc_searchview_description_query = 2131820565;
        public static final int abc_searchview_description_search = 2131820566;
        public static final int abc_searchview_description_submit = 2131820567;
        public static final int abc_shareactionprovider_share_with = 2131820569;
        public static final int define_roundedimageview = 2131821011;
        public static final int abc_shareactionprovider_share_with_application = 2131820570;
        public static final int abc_toolbar_collapse_description = 2131820571;
        public static final int abc_searchview_description_voice = 2131820568;
        public static final int amap_map3d_app_name = 2131820718;
        public static final int amap_navi_app_id = 2131820719;
        public static final int amap_navi_broadcast_model_detail = 2131820720;
        public static final int amap_navi_broadcast_model_mute = 2131820721;
        public static final int amap_navi_broadcast_model_simple = 2131820722;
        public static final int amap_navi_broadcast_remind = 2131820723;
        public static final int amap_navi_guide_end = 2131820724;
        public static final int amap_navi_guide_from = 2131820725;
        public static final int amap_navi_loading = 2131820726;
        public static final int amap_navi_mirro_image = 2131820727;
        public static final int amap_navi_no_location = 2131820728;
        public static final int amap_navi_poi_input_mid_hint = 2131820729;
        public static final int amap_navi_poi_input_type_dest = 2131820730;
        public static final int amap_navi_poi_input_type_mid = 2131820731;
        public static final int amap_navi_poi_input_type_start = 2131820732;
        public static final int amap_navi_preference_default_tts_role = 2131820733;
        public static final int amap_navi_preference_key_tts_pitch = 2131820734;
        public static final int amap_navi_preference_key_tts_speed = 2131820735;
        public static final int amap_navi_preference_key_tts_volume = 2131820736;
        public static final int app_name = 2131820737;
        public static final int call_navi_change = 2131820759;
        public static final int load_fail_toast = 2131821153;
        public static final int library_roundedimageview_author = 2131821144;
        public static final int library_roundedimageview_authorWebsite = 2131821145;
        public static final int library_roundedimageview_isOpenSource = 2131821146;
        public static final int library_roundedimageview_libraryDescription = 2131821147;
        public static final int library_roundedimageview_libraryName = 2131821148;
        public static final int library_roundedimageview_libraryVersion = 2131821149;
        public static final int library_roundedimageview_libraryWebsite = 2131821150;
        public static final int library_roundedimageview_licenseId = 2131821151;
        public static final int library_roundedimageview_repositoryLink = 2131821152;
        public static final int route_navi_continue_navi = 2131821447;
        public static final int route_navi_retry = 2131821448;
        public static final int scale_auto_change = 2131821890;
        public static final int search_menu_title = 2131822086;
        public static final int cpb_default_rotation_speed = 2131820924;

        public static final int cpb_default_sweep_speed = 2131820925;

        public static final int sim_navi_speed_m = 2131822088;
        public static final int status_bar_notification_info_overflow = 2131822106;
        public static final int sdk_rp_fence_dialog_cancel = 2131822072;
        public static final int sdk_rp_fence_dialog_confirm = 2131822073;
        public static final int sdk_rp_fence_dialog_main_title_airport = 2131822074;
        public static final int sdk_rp_fence_dialog_main_title_def = 2131822075;
        public static final int sdk_rp_fence_dialog_main_title_scenic = 2131822076;
        public static final int sdk_rp_fence_dialog_main_title_train = 2131822077;
        public static final int sdk_rp_fence_dialog_sub_title_airport = 2131822078;
        public static final int sdk_rp_fence_dialog_sub_title_def = 2131822079;
        public static final int sdk_rp_fence_dialog_sub_title_scenic = 2131822080;
        public static final int sdk_rp_fence_dialog_sub_title_train = 2131822081;
        public static final int sdk_rp_fence_dialog_tips = 2131822082;
        public static final int sdk_rp_fence_dialog_title = 2131822083;
        public static final int status_bar_time_after_noon = 2131822107;
        public static final int status_bar_time_before_dawn = 2131822108;
        public static final int status_bar_time_evening = 2131822109;
        public static final int status_bar_time_forenoon = 2131822110;
        public static final int status_bar_time_noon = 2131822111;


        private string() {
        }
    }
}
