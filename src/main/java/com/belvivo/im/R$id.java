/*
 * Maps each of 730 names to a fixed int, held as public static final fields and read as R$id.name.
 * The class has no methods and no mutable state, and it creates no instances, so every use is a
 * plain static field read. The values mostly rise in the character order of the names. They do not
 * form one unbroken run, and declaration order does not always match value order, so code should
 * name the constant it needs rather than derive one value from another.
 */
package com.belvivo.im;

/**
 * The class is final, and '$' is an ordinary identifier character in Java, so source code refers
 * to this class and its fields by the full name R$id.
 */
public final class R$id {
    /**
     * Each field is a compile-time constant, a static final int with a literal initializer. A
     * class that reads one takes in the number itself when that class is compiled, so a value
     * edited here reaches it only after it is compiled again. The same property lets these names
     * serve as case labels in a switch, which compiles only if the values chosen there are
     * distinct.
     */
    public static final int FixedBehind = 2131361803;
    public static final int FixedFront = 2131361804;
    /**
     * H1 through H4 hold the four consecutive values 2131361805 to 2131361808, so H1 + 3 equals
     * H4. Nearby runs do not continue this way: MatchLayout is 2131361812 and Subtitle1 is
     * 2131361824.
     */
    public static final int H1 = 2131361805;
    public static final int H2 = 2131361806;
    public static final int H3 = 2131361807;
    public static final int H4 = 2131361808;
    public static final int MatchLayout = 2131361812;
    public static final int NO_DEBUG = 2131361815;
    public static final int PromptImg = 2131361816;
    public static final int SHOW_ALL = 2131361819;
    public static final int SHOW_PATH = 2131361820;
    public static final int SHOW_PROGRESS = 2131361821;
    /**
     * SHOW_PROGRESS (2131361821) sorts before Scale (2131361823) because their second characters
     * compare 'H' (72) with 'c' (99). Case is not folded, so capitals sort ahead of lowercase
     * letters.
     */
    public static final int Scale = 2131361823;
    public static final int Subtitle1 = 2131361824;
    public static final int Subtitle2 = 2131361825;
    public static final int Translate = 2131361828;
    /**
     * The names that start with a capital letter, from FixedBehind to Translate, lie below the
     * lowercase names that follow. Translate is 2131361828 and accelerate, the first lowercase
     * name, is 2131361830, which matches character-code order where 'T' (84) precedes 'a' (97).
     */
    public static final int accelerate = 2131361830;
    public static final int accessibility_action_clickable_span = 2131361833;
    /**
     * The 32 names accessibility_custom_action_0 to _31 take the unbroken run 2131361834 to
     * 2131361865, ordered by the text of their suffixes. So _10 is 2131361836 and _2 is
     * 2131361846. Adding n to the _0 value gives suffix n only for n of 0 and 1; for example, _0 +
     * 2 yields _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361834;
    public static final int accessibility_custom_action_1 = 2131361835;
    public static final int accessibility_custom_action_10 = 2131361836;
    public static final int accessibility_custom_action_11 = 2131361837;
    public static final int accessibility_custom_action_12 = 2131361838;
    public static final int accessibility_custom_action_13 = 2131361839;
    public static final int accessibility_custom_action_14 = 2131361840;
    public static final int accessibility_custom_action_15 = 2131361841;
    public static final int accessibility_custom_action_16 = 2131361842;
    public static final int accessibility_custom_action_17 = 2131361843;
    public static final int accessibility_custom_action_18 = 2131361844;
    public static final int accessibility_custom_action_19 = 2131361845;
    public static final int accessibility_custom_action_2 = 2131361846;
    public static final int accessibility_custom_action_20 = 2131361847;
    public static final int accessibility_custom_action_21 = 2131361848;
    public static final int accessibility_custom_action_22 = 2131361849;
    public static final int accessibility_custom_action_23 = 2131361850;
    public static final int accessibility_custom_action_24 = 2131361851;
    public static final int accessibility_custom_action_25 = 2131361852;
    public static final int accessibility_custom_action_26 = 2131361853;
    public static final int accessibility_custom_action_27 = 2131361854;
    public static final int accessibility_custom_action_28 = 2131361855;
    public static final int accessibility_custom_action_29 = 2131361856;
    public static final int accessibility_custom_action_3 = 2131361857;
    public static final int accessibility_custom_action_30 = 2131361858;
    public static final int accessibility_custom_action_31 = 2131361859;
    public static final int accessibility_custom_action_4 = 2131361860;
    public static final int accessibility_custom_action_5 = 2131361861;
    public static final int accessibility_custom_action_6 = 2131361862;
    public static final int accessibility_custom_action_7 = 2131361863;
    public static final int accessibility_custom_action_8 = 2131361864;
    public static final int accessibility_custom_action_9 = 2131361865;
    /**
     * action0 (2131361866), actionDown (2131361867) and action_bar (2131361870) follow character
     * codes, where '0' (48) precedes 'D' (68) and 'D' precedes '_' (95). Names that share a prefix
     * are therefore not kept together by that prefix alone.
     */
    public static final int action0 = 2131361866;
    public static final int actionDown = 2131361867;
    public static final int actionDownUp = 2131361868;
    public static final int actionUp = 2131361869;
    public static final int action_bar = 2131361870;
    public static final int action_bar_activity_content = 2131361871;
    public static final int action_bar_container = 2131361872;
    public static final int action_bar_root = 2131361873;
    public static final int action_bar_spinner = 2131361874;
    public static final int action_bar_subtitle = 2131361875;
    public static final int action_bar_title = 2131361876;
    public static final int action_container = 2131361877;
    public static final int action_context_bar = 2131361878;
    public static final int action_divider = 2131361879;
    public static final int action_image = 2131361880;
    public static final int action_menu_divider = 2131361881;
    public static final int action_menu_presenter = 2131361882;
    public static final int action_mode_bar = 2131361883;
    public static final int action_mode_bar_stub = 2131361884;
    public static final int action_mode_close_button = 2131361885;
    public static final int action_text = 2131361886;
    public static final int actions = 2131361887;
    public static final int activity_chooser_view_content = 2131361888;
    /**
     * Between activity_chooser_view_content (2131361888) and add (2131361967) lie 78 numbers that
     * no field here holds. The distance between two neighbouring values therefore says nothing
     * about how many names sit between them.
     */
    public static final int add = 2131361967;
    public static final int alertTitle = 2131361988;
    public static final int aligned = 2131361989;
    public static final int allStates = 2131361991;
    public static final int always = 2131361992;
    public static final int animateToEnd = 2131362026;
    public static final int animateToStart = 2131362027;
    public static final int antiClockwise = 2131362029;
    public static final int anticipate = 2131362030;
    public static final int asConfigured = 2131362032;
    public static final int asv_check = 2131362033;
    public static final int async = 2131362034;
    public static final int auto = 2131362042;
    public static final int autoComplete = 2131362043;
    public static final int autoCompleteToEnd = 2131362044;
    public static final int autoCompleteToStart = 2131362045;
    public static final int autoSwithSmartServiceTv = 2131362046;
    public static final int bad_human_evaluate = 2131362107;
    public static final int barrier = 2131362119;
    public static final int baseline = 2131362131;
    public static final int beginning = 2131362133;
    public static final int bestChoice = 2131362134;
    public static final int blocking = 2131362137;
    public static final int body1 = 2131362138;
    public static final int body2 = 2131362139;
    public static final int body_layout = 2131362140;
    public static final int bottom = 2131362141;
    public static final int bottom_layout = 2131362145;
    public static final int bottomview_line_bottom = 2131362149;
    public static final int bottomview_simplestring_footer = 2131362150;
    public static final int bottomview_simplestring_listview = 2131362151;
    public static final int bounce = 2131362152;
    public static final int bt_back = 2131362160;
    public static final int bt_send = 2131362161;
    public static final int btn_back = 2131362162;
    public static final int btn_clean = 2131362165;
    public static final int btn_close = 2131362166;
    public static final int btn_retry = 2131362182;
    public static final int buttonPanel = 2131362192;
    public static final int callMeasure = 2131362198;
    public static final int cancel_action = 2131362211;
    public static final int caption = 2131362218;
    public static final int carryVelocity = 2131362248;
    public static final int cb_original = 2131362254;
    /**
     * The cccx_ui_middle_dialog names run unbroken from 2131362280 to 2131362286. The
     * cccx_ui_update_dialog names resume at 2131362289, so 2131362287 and 2131362288 belong to no
     * field here.
     */
    public static final int cccx_ui_middle_dialog_bottom_divider = 2131362280;
    public static final int cccx_ui_middle_dialog_close = 2131362281;
    public static final int cccx_ui_middle_dialog_content = 2131362282;
    public static final int cccx_ui_middle_dialog_icon = 2131362283;
    public static final int cccx_ui_middle_dialog_title = 2131362284;
    public static final int cccx_ui_middle_dialog_tv_left = 2131362285;
    public static final int cccx_ui_middle_dialog_tv_right = 2131362286;
    public static final int cccx_ui_update_dialog_progress_view = 2131362289;
    public static final int cccx_ui_update_dialog_shade = 2131362290;
    public static final int cccx_ui_update_dialog_title = 2131362291;
    public static final int cccx_ui_update_dialog_tv_open = 2131362292;
    public static final int cccx_ui_update_dialog_tv_progress_content = 2131362293;
    public static final int center = 2131362294;
    public static final int centerCrop = 2131362295;
    public static final int centerInside = 2131362296;
    public static final int chain = 2131362303;
    public static final int chain2 = 2131362304;
    public static final int chains = 2131362305;
    public static final int chat = 2131362306;
    public static final int chat_item_content_image = 2131362307;
    public static final int chat_item_date = 2131362308;
    public static final int chat_item_fail = 2131362309;
    public static final int chat_item_layout_content = 2131362310;
    public static final int chat_item_progress = 2131362311;
    public static final int checkbox = 2131362312;
    public static final int checked = 2131362314;
    public static final int chronometer = 2131362316;
    public static final int clockwise = 2131362338;
    public static final int close = 2131362339;
    public static final int closest = 2131362341;
    public static final int collapseActionView = 2131362345;
    /**
     * Although they are declared next to each other, common_ll_menu_container (2131362443) and
     * common_tv_menu_cancel (2131362638) are 195 apart.
     */
    public static final int common_ll_menu_container = 2131362443;
    public static final int common_tv_menu_cancel = 2131362638;
    public static final int constraint = 2131362665;
    public static final int container = 2131362668;
    public static final int container_view = 2131362671;
    public static final int content = 2131362672;
    public static final int contentPanel = 2131362673;
    public static final int continuousVelocity = 2131362676;
    public static final int coordinator = 2131362677;
    public static final int cos = 2131362679;
    public static final int currentState = 2131362694;
    public static final int custom = 2131362695;
    public static final int customPanel = 2131362696;
    public static final int customer_top_hint_rl = 2131362724;
    public static final int decelerate = 2131362733;
    public static final int decelerateAndComplete = 2131362734;
    public static final int decor_content_parent = 2131362735;
    public static final int default_activity_button = 2131362736;
    public static final int deltaRelative = 2131362737;
    public static final int design_bottom_sheet = 2131362740;
    public static final int design_menu_item_action_area = 2131362741;
    public static final int design_menu_item_action_area_stub = 2131362742;
    public static final int design_menu_item_text = 2131362743;
    public static final int design_navigation_view = 2131362744;
    public static final int dialog_button = 2131362749;
    public static final int dimensions = 2131362754;
    public static final int direct = 2131362755;
    public static final int disableHome = 2131362756;
    public static final int dragAnticlockwise = 2131362765;
    public static final int dragClockwise = 2131362766;
    public static final int dragDown = 2131362767;
    public static final int dragEnd = 2131362768;
    public static final int dragLeft = 2131362769;
    public static final int dragRight = 2131362770;
    public static final int dragStart = 2131362772;
    public static final int dragUp = 2131362773;
    public static final int drag_web_content_view = 2131362777;
    public static final int easeIn = 2131362842;
    public static final int easeInOut = 2131362843;
    public static final int easeOut = 2131362844;
    public static final int east = 2131362845;
    public static final int ed_filter = 2131362846;
    public static final int edit_query = 2131362850;
    public static final int emptyview = 2131362854;
    public static final int end = 2131362856;
    public static final int end_padder = 2131362862;
    public static final int error_fail_try_agin_tv = 2131362867;
    public static final int et_content = 2131362870;
    public static final int et_evaluate = 2131362871;
    public static final int expand_activities_button = 2131362899;
    public static final int expanded_menu = 2131362901;
    public static final int fill = 2131362959;
    public static final int fillView = 2131362960;
    public static final int filled = 2131362963;
    public static final int fitBottomStart = 2131362964;
    public static final int fitCenter = 2131362965;
    public static final int fitEnd = 2131362966;
    public static final int fitStart = 2131362967;
    public static final int fitXY = 2131362968;
    public static final int fiv = 2131362969;
    public static final int fixed = 2131362970;
    public static final int fl_container = 2131363005;
    public static final int fl_end_session = 2131363029;
    public static final int fl_order_view = 2131363092;
    public static final int fl_photo_tips = 2131363095;
    public static final int fl_toolbar = 2131363134;
    public static final int flip = 2131363153;
    public static final int focusCrop = 2131363159;
    public static final int forever = 2131363162;
    public static final int frost = 2131363177;
    public static final int fullScreenGuideTitleTv = 2131363178;
    public static final int ghost_view = 2131363180;
    public static final int gone = 2131363187;
    public static final int group_divider = 2131363193;
    public static final int gv_loading = 2131363202;
    public static final int home = 2131363212;
    public static final int homeAsUp = 2131363213;
    public static final int honorRequest = 2131363236;
    public static final int horizontal_only = 2131363238;
    public static final int horizontal_service_tag_tv = 2131363239;
    public static final int horizontal_slide_tag_rv = 2131363240;
    public static final int horizontal_slide_tag_vr = 2131363241;
    /**
     * The eleven human-evaluate fields, from humanEvaluateLabelTv (2131363244) to
     * human_evaluate_view (2131363254), fill their range without a gap. human_evaluate_view comes
     * last because '_' (95) sorts after 'E' (69).
     */
    public static final int humanEvaluateLabelTv = 2131363244;
    public static final int humanEvaluateNokTv = 2131363245;
    public static final int humanEvaluateNokVr = 2131363246;
    public static final int humanEvaluateOkTv = 2131363247;
    public static final int humanEvaluateOkVr = 2131363248;
    public static final int humanEvaluateSecondEvaluateVr = 2131363249;
    public static final int humanEvaluateSecondRv = 2131363250;
    public static final int humanEvaluateSubmitTv = 2131363251;
    public static final int humanEvaluateThanksTv = 2131363252;
    public static final int humanEvaluateTitleTv = 2131363253;
    public static final int human_evaluate_view = 2131363254;
    public static final int icon = 2131363255;
    public static final int icon_group = 2131363256;
    public static final int ifRoom = 2131363259;
    public static final int ignore = 2131363260;
    public static final int ignoreRequest = 2131363261;
    public static final int imAvatarIv = 2131363262;
    public static final int imChatReplyOtherTv = 2131363263;
    public static final int imChatServiceEndFirstLineTv = 2131363264;
    public static final int imContentVr = 2131363265;
    public static final int imEvaluateNoUseTv = 2131363266;
    public static final int imEvaluateUseTv = 2131363267;
    public static final int imLine = 2131363268;
    public static final int imNameTv = 2131363269;
    public static final int imQueueSelectView = 2131363270;
    public static final int imQuickReplyRv = 2131363271;
    public static final int imQuickReplyTv = 2131363272;
    public static final int imStaffBusySelectView = 2131363273;
    public static final int imStaffOfflineSelectView = 2131363274;
    public static final int imTitleTv = 2131363275;
    public static final int im_btn_close = 2131363276;
    public static final int im_btn_known = 2131363277;
    public static final int im_chat_error = 2131363278;
    public static final int im_chat_keyboard_show_bottom_margin_view = 2131363279;
    public static final int im_dialog_gallery_camera = 2131363280;
    public static final int im_dialog_gallery_cancel = 2131363281;
    public static final int im_dialog_gallery_gallery = 2131363282;
    public static final int im_dialog_guide_2_text = 2131363283;
    public static final int im_dialog_guide_3_text = 2131363284;
    public static final int im_dialog_guide_text = 2131363285;
    public static final int im_dialog_root = 2131363286;
    public static final int im_divider_center = 2131363287;
    public static final int im_divider_image = 2131363288;
    public static final int im_edit_input = 2131363289;
    public static final int im_et = 2131363290;
    public static final int im_fr_index = 2131363291;
    public static final int im_fr_quick_add = 2131363292;
    public static final int im_fr_quick_load = 2131363293;
    public static final int im_fr_quick_load_tv = 2131363294;
    public static final int im_img_quick_select = 2131363295;
    public static final int im_img_voice = 2131363296;
    public static final int im_item_chat_date_job_no = 2131363297;
    public static final int im_item_image_failed = 2131363298;
    public static final int im_item_walk_info = 2131363299;
    public static final int im_iv_voice_record = 2131363300;
    public static final int im_photo_preview = 2131363301;
    public static final int im_photo_preview_error = 2131363302;
    public static final int im_photo_preview_progress = 2131363303;
    public static final int im_queue_or_tv = 2131363304;
    public static final int im_queue_select_smart_tv = 2131363305;
    public static final int im_quick_detail = 2131363306;
    public static final int im_quick_iv_load = 2131363307;
    public static final int im_relyout_driver = 2131363308;
    public static final int im_rl_gallery_bottom = 2131363309;
    public static final int im_root_system_alert = 2131363310;
    public static final int im_rv_header = 2131363311;
    public static final int im_select_img = 2131363312;
    public static final int im_talk_bottom = 2131363313;
    public static final int im_talk_bottom_hit = 2131363314;
    public static final int im_talk_info = 2131363315;
    public static final int im_talk_rv = 2131363316;
    public static final int im_toolbar = 2131363317;
    public static final int im_tv_last_time = 2131363318;
    public static final int im_tv_new_message = 2131363319;
    public static final int im_tv_retry = 2131363320;
    public static final int im_tv_route_complete = 2131363321;
    public static final int im_tv_talk_bottom = 2131363322;
    public static final int im_tv_title = 2131363323;
    public static final int im_tv_voice = 2131363324;
    /**
     * im_tv_voice is 2131363324 and im_voice_release_cancel is 2131363326, and no field here holds
     * 2131363325. The 70 names beginning with im, from imAvatarIv (2131363262) to im_window_root
     * (2131363332), therefore cover 71 numbers. The camel-case imXxx names come first because
     * capitals sort before '_'.
     */
    public static final int im_voice_release_cancel = 2131363326;
    public static final int im_voice_short = 2131363327;
    public static final int im_voice_tv_release = 2131363328;
    public static final int im_voice_tv_short = 2131363329;
    public static final int im_voice_up_cancel = 2131363330;
    public static final int im_wd_recyle_item = 2131363331;
    public static final int im_window_root = 2131363332;
    public static final int image = 2131363333;
    public static final int immediateStop = 2131363344;
    public static final int immersion_navigation_bar_view = 2131363345;
    public static final int immersion_status_bar_view = 2131363346;
    public static final int included = 2131363348;
    public static final int info = 2131363351;
    public static final int invisible = 2131363353;
    public static final int italic = 2131363359;
    public static final int item_image_content = 2131363372;
    public static final int item_image_progress = 2131363373;
    public static final int item_image_view = 2131363374;
    public static final int item_touch_helper_previous_elevation = 2131363378;
    public static final int iv_animation_gif = 2131363399;
    public static final int iv_background = 2131363406;
    /**
     * iv_back is declared after iv_background yet holds the smaller value, 2131363405 against
     * 2131363406. Position in this file is therefore not a reliable guide to a value. The numbers
     * do follow character order, where iv_back sorts first because it is a prefix of
     * iv_background.
     */
    public static final int iv_back = 2131363405;
    public static final int iv_camera = 2131363430;
    public static final int iv_capture = 2131363436;
    public static final int iv_close = 2131363454;
    public static final int iv_empty = 2131363497;
    public static final int iv_expend = 2131363503;
    public static final int iv_image = 2131363531;
    public static final int iv_item_avatar_svip_circle = 2131363540;
    public static final int iv_item_avatar_svip_tag = 2131363541;
    public static final int iv_rent_time = 2131363626;
    public static final int iv_right_close = 2131363628;
    public static final int iv_station_guide_img = 2131363685;
    public static final int iv_station_guide_img_preview = 2131363686;
    public static final int iv_svip = 2131363691;
    public static final int iv_tag = 2131363693;
    public static final int iv_title = 2131363702;
    public static final int iv_top_space = 2131363710;
    public static final int iv_vip_level = 2131363728;
    public static final int ivt = 2131363738;
    public static final int jumpToEnd = 2131363739;
    public static final int jumpToStart = 2131363740;
    public static final int labeled = 2131363744;
    public static final int largeLabel = 2131363745;
    public static final int layout = 2131363749;
    public static final int layout_item_avatar = 2131363751;
    public static final int layout_list = 2131363752;
    public static final int layout_page_load_empty_footer_root = 2131363753;
    public static final int layout_top_bar = 2131363763;
    public static final int left = 2131363768;
    public static final int line = 2131363785;
    public static final int line1 = 2131363786;
    public static final int line3 = 2131363787;
    public static final int linear = 2131363791;
    public static final int listMode = 2131363793;
    public static final int list_item = 2131363794;
    public static final int ll_action_list = 2131363805;
    public static final int ll_container = 2131363890;
    public static final int ll_horizontal_button_container = 2131363972;
    public static final int ll_order_card = 2131364040;
    public static final int ll_original = 2131364043;
    public static final int ll_select_order = 2131364096;
    public static final int ll_vertical_button_container = 2131364180;
    public static final int lv_log = 2131364262;
    public static final int ly_myinfo_changebirth = 2131364263;
    public static final int mLoading = 2131364264;
    public static final int marketingContentTv = 2131364276;
    public static final int marketingTitleTv = 2131364278;
    public static final int masked = 2131364280;
    public static final int match_constraint = 2131364281;
    public static final int match_parent = 2131364282;
    public static final int media_actions = 2131364291;
    public static final int media_title = 2131364292;
    public static final int message = 2131364596;
    public static final int middle = 2131364601;
    public static final int mini = 2131364603;
    public static final int motion_base = 2131364607;
    public static final int mtrl_child_content_container = 2131364611;
    public static final int mtrl_internal_children_alpha_tag = 2131364612;
    public static final int multiply = 2131364613;
    public static final int myView = 2131364614;
    public static final int navigation_header_container = 2131364851;
    public static final int negativeTextView = 2131364870;
    public static final int never = 2131364874;
    public static final int neverCompleteToEnd = 2131364875;
    public static final int neverCompleteToStart = 2131364876;
    public static final int noState = 2131364885;
    public static final int none = 2131364887;
    public static final int normal = 2131364888;
    public static final int north = 2131364890;
    public static final int notification_background = 2131364895;
    public static final int notification_main_column = 2131364896;
    public static final int notification_main_column_container = 2131364897;
    public static final int off = 2131364906;
    public static final int on = 2131364914;
    public static final int open = 2131364919;
    public static final int outline = 2131364935;
    public static final int overshoot = 2131364939;
    public static final int packed = 2131364940;
    public static final int page_load_loading_hint_icon = 2131364944;
    public static final int page_load_loading_hint_tx = 2131364945;
    public static final int panel_root = 2131364952;
    public static final int parallax = 2131364953;
    public static final int parent = 2131364954;
    public static final int parentPanel = 2131364955;
    public static final int parentRelative = 2131364956;
    public static final int parent_matrix = 2131364957;
    public static final int path = 2131364975;
    public static final int pathRelative = 2131364976;
    public static final int percent = 2131364997;
    public static final int pin = 2131365009;
    /**
     * The platform_home_protocol fields take 2131365027 and 2131365028, then resume at 2131365030,
     * so 2131365029 is not among them.
     */
    public static final int platform_home_protocol_confirm = 2131365027;
    public static final int platform_home_protocol_content = 2131365028;
    public static final int platform_home_protocol_review = 2131365030;
    public static final int platform_home_protocol_scrollview = 2131365031;
    public static final int platform_home_protocol_title = 2131365032;
    public static final int pop_view_share_id = 2131365077;
    public static final int popupview_loading_iv = 2131365078;
    public static final int popupview_loading_tv = 2131365079;
    public static final int position = 2131365080;
    public static final int positiveTextView = 2131365081;
    public static final int postLayout = 2131365082;
    public static final int progress_circular = 2131365090;
    public static final int progress_horizontal = 2131365091;
    public static final int promptBtn = 2131365094;
    public static final int promptContentTv = 2131365095;
    public static final int promptContentVr = 2131365096;
    public static final int radio = 2131365112;
    public static final int rectangles = 2131365137;
    public static final int recy_quick = 2131365138;
    public static final int recycler_view = 2131365142;
    public static final int recyclerview = 2131365143;
    public static final int refresh = 2131365144;
    public static final int reverseSawtooth = 2131365161;
    public static final int right = 2131365162;
    public static final int right_icon = 2131365168;
    public static final int right_side = 2131365169;
    public static final int rl_bottom = 2131365177;
    public static final int rl_capture = 2131365184;
    public static final int rl_confirm = 2131365197;
    public static final int rl_image_container = 2131365223;
    public static final int rl_tag = 2131365265;
    public static final int rl_top = 2131365270;
    public static final int rootView = 2131365283;
    public static final int root_layout = 2131365285;
    public static final int root_view = 2131365287;
    public static final int rootview = 2131365288;
    public static final int rv = 2131365736;
    public static final int rv_select_order = 2131365748;
    public static final int save_image_matrix = 2131365758;
    public static final int save_non_transition_alpha = 2131365759;
    public static final int save_scale_type = 2131365760;
    public static final int sawtooth = 2131365761;
    public static final int screen = 2131365765;
    public static final int scrollIndicatorDown = 2131365767;
    public static final int scrollIndicatorUp = 2131365768;
    public static final int scrollView = 2131365769;
    public static final int scrollable = 2131365772;
    public static final int scrool_quick = 2131365774;
    public static final int sdk_im_custom_server_hint_close_iv = 2131365778;
    public static final int sdk_im_custom_server_hint_tv = 2131365779;
    public static final int sdk_im_multi_left_tv = 2131365780;
    public static final int sdk_im_multi_reply_tv = 2131365781;
    public static final int sdk_im_multi_right_tv = 2131365782;
    public static final int sdk_im_switch_confirm_title_tv = 2131365783;
    /**
     * The sdk_toolbox names (2131365930 to 2131365932) and the sdk_webview names (2131365933 to
     * 2131365965) form one unbroken run of 36 values. The sdk_im names above end at 2131365783,
     * well apart from them.
     */
    public static final int sdk_toolbox_menu_item_container = 2131365930;
    public static final int sdk_toolbox_menu_item_image = 2131365931;
    public static final int sdk_toolbox_menu_item_text_title = 2131365932;
    public static final int sdk_webview_activity_top_mantel = 2131365933;
    public static final int sdk_webview_default_error_page = 2131365934;
    public static final int sdk_webview_dialog_toolbox_first_imageview = 2131365935;
    public static final int sdk_webview_dialog_toolbox_first_line_container = 2131365936;
    public static final int sdk_webview_dialog_toolbox_image_container = 2131365937;
    public static final int sdk_webview_dialog_toolbox_image_round_container = 2131365938;
    public static final int sdk_webview_dialog_toolbox_imageview = 2131365939;
    public static final int sdk_webview_dialog_toolbox_second_line_container = 2131365940;
    public static final int sdk_webview_dialog_toolbox_shadow_1 = 2131365941;
    public static final int sdk_webview_dialog_toolbox_shadow_2 = 2131365942;
    public static final int sdk_webview_outside_org_view = 2131365943;
    public static final int sdk_webview_tv_outside_org_countdown = 2131365944;
    public static final int sdk_webview_webview_content = 2131365945;
    public static final int sdk_webview_webview_custom = 2131365946;
    public static final int sdk_webview_webview_error_back_container = 2131365947;
    public static final int sdk_webview_webview_error_back_view = 2131365948;
    public static final int sdk_webview_webview_error_container = 2131365949;
    public static final int sdk_webview_webview_error_retry = 2131365950;
    public static final int sdk_webview_webview_error_tv = 2131365951;
    public static final int sdk_webview_webview_iv_no_wifi = 2131365952;
    public static final int sdk_webview_webview_layout = 2131365953;
    public static final int sdk_webview_webview_navibar_bg = 2131365954;
    public static final int sdk_webview_webview_navibar_shade = 2131365955;
    public static final int sdk_webview_webview_normal_top_bar_container = 2131365956;
    public static final int sdk_webview_webview_pb_webview_progress = 2131365957;
    public static final int sdk_webview_webview_top_back = 2131365958;
    public static final int sdk_webview_webview_top_back_hide = 2131365959;
    public static final int sdk_webview_webview_top_close = 2131365960;
    public static final int sdk_webview_webview_top_middle_title = 2131365961;
    public static final int sdk_webview_webview_top_right_container = 2131365962;
    public static final int sdk_webview_webview_top_right_img = 2131365963;
    public static final int sdk_webview_webview_top_right_message = 2131365964;
    public static final int sdk_webview_webview_top_status_divider = 2131365965;
    public static final int search_badge = 2131365966;
    public static final int search_bar = 2131365967;
    public static final int search_button = 2131365970;
    public static final int search_close_btn = 2131365971;
    public static final int search_edit_frame = 2131365972;
    public static final int search_go_btn = 2131365974;
    public static final int search_mag_icon = 2131365975;
    public static final int search_plate = 2131365977;
    public static final int search_src_text = 2131365979;
    public static final int search_voice_btn = 2131365980;
    public static final int selectBusTypeImg = 2131366009;
    public static final int selectBusTypeLL = 2131366010;
    public static final int selectBusTypeTv = 2131366011;
    public static final int selectBusinessTypeGridview = 2131366012;
    public static final int select_dialog_listview = 2131366013;
    public static final int selected = 2131366014;
    public static final int share_panel_item_moment = 2131366057;
    public static final int share_panel_item_other = 2131366058;
    public static final int share_panel_item_sina = 2131366059;
    public static final int share_panel_item_wechat = 2131366060;
    public static final int share_panel_line_container = 2131366061;
    public static final int share_panel_tv_cancel = 2131366062;
    public static final int sharedValueSet = 2131366064;
    public static final int sharedValueUnset = 2131366065;
    public static final int shortcut = 2131366067;
    public static final int showCustom = 2131366068;
    public static final int showHome = 2131366069;
    public static final int showTitle = 2131366070;
    public static final int sin = 2131366073;
    public static final int skipped = 2131366080;
    public static final int smallLabel = 2131366085;
    public static final int smartEvaluateView = 2131366087;
    public static final int smart_item_avatar_fl = 2131366088;
    public static final int smart_item_avatar_iv = 2131366089;
    public static final int smart_item_content_tv = 2131366090;
    public static final int smart_item_link_tv = 2131366091;
    /**
     * The five recommend fields have single-digit suffixes and run from 2131366092 to 2131366096.
     * Here index n from 0 to 4 maps to 2131366092 + n, unlike the two-digit
     * accessibility_custom_action series. The smart_item fields, avatar_fl through title_tv, fill
     * 2131366088 to 2131366099 without a gap.
     */
    public static final int smart_item_recommend_0_tv = 2131366092;
    public static final int smart_item_recommend_1_tv = 2131366093;
    public static final int smart_item_recommend_2_tv = 2131366094;
    public static final int smart_item_recommend_3_tv = 2131366095;
    public static final int smart_item_recommend_4_tv = 2131366096;
    public static final int smart_item_recommend_ll = 2131366097;
    public static final int smart_item_recommend_title_tv = 2131366098;
    public static final int smart_item_title_tv = 2131366099;
    public static final int snackbar_action = 2131366101;
    public static final int snackbar_text = 2131366102;
    public static final int south = 2131366109;
    public static final int spacer = 2131366116;
    public static final int spline = 2131366123;
    public static final int split_action_bar = 2131366124;
    public static final int spread = 2131366125;
    public static final int spread_inside = 2131366126;
    public static final int spring = 2131366127;
    public static final int square = 2131366128;
    public static final int src_atop = 2131366129;
    public static final int src_in = 2131366131;
    public static final int src_over = 2131366132;
    public static final int standard = 2131366133;
    public static final int start = 2131366134;
    public static final int startHorizontal = 2131366136;
    public static final int startVertical = 2131366137;
    public static final int staticLayout = 2131366141;
    public static final int staticPostLayout = 2131366142;
    public static final int status_bar_latest_event_content = 2131366149;
    public static final int stop = 2131366160;
    public static final int stretch = 2131366161;
    public static final int submenuarrow = 2131366162;
    public static final int submit_area = 2131366163;
    public static final int sv_num = 2131366171;
    public static final int swipeView = 2131366177;
    public static final int switch_view = 2131366184;
    public static final int system_switch_query_no_tv = 2131366185;
    public static final int system_switch_query_yes_tv = 2131366186;
    public static final int tabMode = 2131366187;
    public static final int tag = 2131366191;
    /**
     * tag (2131366191) and the eight tag_ names after it fill 2131366191 to 2131366199, nine
     * fields with no gap.
     */
    public static final int tag_accessibility_actions = 2131366192;
    public static final int tag_accessibility_clickable_spans = 2131366193;
    public static final int tag_accessibility_heading = 2131366194;
    public static final int tag_accessibility_pane_title = 2131366195;
    public static final int tag_screen_reader_focusable = 2131366196;
    public static final int tag_transition_group = 2131366197;
    public static final int tag_unhandled_key_event_manager = 2131366198;
    public static final int tag_unhandled_key_listeners = 2131366199;
    public static final int text = 2131366208;
    public static final int text2 = 2131366209;
    public static final int textSpacerNoButtons = 2131366210;
    public static final int textSpacerNoTitle = 2131366211;
    public static final int text_cancel = 2131366214;
    public static final int text_input_password_toggle = 2131366215;
    public static final int textinput_counter = 2131366219;
    public static final int textinput_error = 2131366220;
    public static final int textinput_helper_text = 2131366221;
    public static final int time = 2131366223;
    public static final int title = 2131366228;
    public static final int titleDividerNoCustom = 2131366229;
    public static final int title_template = 2131366234;
    public static final int toastview_loading_tv = 2131366239;
    public static final int top = 2131366241;
    public static final int topPanel = 2131366242;
    public static final int touch_outside = 2131366259;
    public static final int transition_current_scene = 2131366266;
    public static final int transition_layout_save = 2131366267;
    public static final int transition_position = 2131366268;
    public static final int transition_scene_layoutid_cache = 2131366269;
    public static final int transition_transform = 2131366270;
    public static final int triangle = 2131366287;
    public static final int tvCancel = 2131366291;
    public static final int tvConfirm = 2131366292;
    /**
     * From tv_H1 to tv_Subtitle2, each name is followed by its _multi partner at exactly one
     * higher value, for example tv_H1 2131366295 and tv_H1_multi 2131366296. The same holds for
     * tv_body1, tv_body2 and tv_caption.
     */
    public static final int tv_H1 = 2131366295;
    public static final int tv_H1_multi = 2131366296;
    public static final int tv_H2 = 2131366297;
    public static final int tv_H2_multi = 2131366298;
    public static final int tv_H3 = 2131366299;
    public static final int tv_H3_multi = 2131366300;
    public static final int tv_H4 = 2131366301;
    public static final int tv_H4_multi = 2131366302;
    public static final int tv_Subtitle1 = 2131366303;
    public static final int tv_Subtitle1_multi = 2131366304;
    public static final int tv_Subtitle2 = 2131366305;
    public static final int tv_Subtitle2_multi = 2131366306;
    public static final int tv_action1 = 2131366313;
    public static final int tv_action2 = 2131366314;
    public static final int tv_add_quick = 2131366330;
    public static final int tv_biz_name = 2131366371;
    public static final int tv_body1 = 2131366374;
    public static final int tv_body1_multi = 2131366375;
    public static final int tv_body2 = 2131366376;
    public static final int tv_body2_multi = 2131366377;
    public static final int tv_cancel_choose = 2131366420;
    public static final int tv_cancle = 2131366430;
    public static final int tv_caption = 2131366432;
    public static final int tv_caption_multi = 2131366433;
    public static final int tv_car_info = 2131366440;
    public static final int tv_change_order = 2131366470;
    public static final int tv_confirm = 2131366504;
    public static final int tv_count = 2131366518;
    public static final int tv_empty = 2131366618;
    public static final int tv_end = 2131366621;
    public static final int tv_end_address = 2131366622;
    public static final int tv_evaluate_count = 2131366649;
    public static final int tv_fetch = 2131366671;
    public static final int tv_folder_name = 2131366687;
    public static final int tv_folder_size = 2131366688;
    public static final int tv_full_chat = 2131366692;
    public static final int tv_horizontal_subtitle = 2131366718;
    public static final int tv_horizontal_title = 2131366719;
    public static final int tv_im_Sensitive = 2131366726;
    public static final int tv_im_queue_hit_or = 2131366727;
    public static final int tv_im_queue_num = 2131366728;
    public static final int tv_im_queue_select = 2131366729;
    public static final int tv_im_select_again = 2131366730;
    public static final int tv_im_self_hit_or = 2131366731;
    public static final int tv_im_self_select = 2131366732;
    public static final int tv_index = 2131366733;
    public static final int tv_indicator = 2131366734;
    public static final int tv_item_quick_content = 2131366747;
    public static final int tv_item_quick_delete = 2131366748;
    public static final int tv_label1 = 2131366764;
    public static final int tv_label2 = 2131366765;
    public static final int tv_label3 = 2131366766;
    public static final int tv_label4 = 2131366767;
    public static final int tv_message_read = 2131366826;
    public static final int tv_multi_end = 2131366840;
    public static final int tv_new_message = 2131366848;
    public static final int tv_no_more = 2131366858;
    public static final int tv_number = 2131366881;
    public static final int tv_ok = 2131366886;
    public static final int tv_order_status = 2131366910;
    public static final int tv_order_time = 2131366911;
    public static final int tv_photo_tips = 2131366943;
    public static final int tv_save = 2131367028;
    public static final int tv_send = 2131367065;
    public static final int tv_send_order = 2131367066;
    public static final int tv_size = 2131367077;
    public static final int tv_start = 2131367084;
    public static final int tv_start_address = 2131367085;
    public static final int tv_station_guide_desc = 2131367098;
    public static final int tv_station_guide_open = 2131367099;
    /**
     * tv_tag is 2131367127 and tv_tag_multi is 2131367129, so the plain-to-multi step of one seen
     * in the tv_H, tv_Subtitle, tv_body and tv_caption pairs does not hold here. Refer to the
     * _multi field by its name.
     */
    public static final int tv_tag = 2131367127;
    public static final int tv_tag_multi = 2131367129;
    public static final int tv_time = 2131367142;
    public static final int tv_title = 2131367159;
    public static final int unchecked = 2131367271;
    public static final int uniform = 2131367273;
    public static final int unlabeled = 2131367274;
    public static final int up = 2131367275;
    public static final int useLogo = 2131367277;
    /**
     * The uxui names run without a break from 2131367331 to 2131367339, skip 2131367340, and
     * finish at 2131367343, so these 12 fields span 13 numbers.
     */
    public static final int uxui_ad_bottom_circle_container = 2131367331;
    public static final int uxui_ad_container = 2131367332;
    public static final int uxui_ad_viewpager = 2131367333;
    public static final int uxui_bottom_choose_listview = 2131367334;
    public static final int uxui_bottom_choose_ll_bottom = 2131367335;
    public static final int uxui_bottom_choose_tv_footer = 2131367336;
    public static final int uxui_bottom_choose_tv_title = 2131367337;
    public static final int uxui_bottom_choose_view_title__line = 2131367338;
    public static final int uxui_dialog_img = 2131367339;
    public static final int uxui_hav = 2131367341;
    public static final int uxui_immersion_navigation_bar_view = 2131367342;
    public static final int uxui_immersion_status_bar_view = 2131367343;
    public static final int v_gray_line = 2131367381;
    public static final int vertical_only = 2131367562;
    public static final int view_faker = 2131367583;
    public static final int view_layer = 2131367586;
    public static final int view_mask = 2131367593;
    public static final int view_offset_helper = 2131367596;
    public static final int view_transition = 2131367602;
    public static final int viewpager = 2131367606;
    public static final int visible = 2131367617;
    public static final int web_fragment_container = 2131367740;
    public static final int webview_both_side_bg = 2131367742;
    public static final int west = 2131367744;
    public static final int withText = 2131367752;
    public static final int wrap = 2131367761;
    public static final int wrap_content = 2131367762;
    public static final int wrap_content_constrained = 2131367763;
    /**
     * wv_day and wv_month are 2131367765 and 2131367766, while wv_year is 2131367768, one past the
     * next number in line. The three do not form an arithmetic series.
     */
    public static final int wv_day = 2131367765;
    public static final int wv_month = 2131367766;
    public static final int wv_year = 2131367768;
    /**
     * x_left and x_right are the last two fields, at 2131367769 and 2131367770. From FixedBehind's
     * 2131361803 to here the span covers 5,968 numbers for 730 fields, so most numbers in that
     * range belong to no field of this class.
     */
    public static final int x_left = 2131367769;
    public static final int x_right = 2131367770;

    /**
     * The only constructor is private and empty, so code outside the class cannot create an
     * instance. Together with final, this leaves the static fields as the class's whole use.
     */
    private R$id() {
    }
}
