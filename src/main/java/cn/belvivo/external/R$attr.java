/*
 * Holds one int constant per Android attribute resource, and code reads each constant wherever it
 * needs that attribute's id, for example when resolving a theme attribute or passing a default
 * style attribute to a view constructor. Every value follows the standard Android resource id
 * layout 0xPPTTEEEE: one byte of package id, one byte of type id and 16 bits of entry index. All
 * values here share the same upper half, 0x7f03, so only the low 16 bits tell them apart. The
 * fields are listed in ASCII order of name, and their values rise in that same order. There is no
 * state, no method and no way to create an instance.
 */
package cn.belvivo.external;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so every use goes through the static fields. The fields are static final ints with
 * constant initializers, so the Java compiler copies each value into any class that reads it. If a
 * value here changes, classes compiled against the old value keep the old number until they are
 * recompiled.
 */
public final class R$attr {
  /**
   * The first entry has index 0x0000. Its full value, 0x7f030000, is 2130903040 in decimal. That
   * is below Integer.MAX_VALUE (2147483647), so this and every later value in the file is a
   * positive int, and signed comparison orders them the same way as their hex forms.
   */
  public static final int ButtonTextColor = 0x7f030000;

  /**
   * Index 0x0001, one above ButtonTextColor. Adjacent values in this block differ by exactly one,
   * but later parts of the file skip values, so code must look ids up by field name and never
   * compute one from a neighbour.
   */
  public static final int ButtonTextColorDisable = 0x7f030001;

  /**
   * Index 0x0002, so 2130903040 + 2 = 2130903042 in decimal.
   */
  public static final int ButtonTextSize = 0x7f030002;

  /**
   * The names SharedValue and SharedValueId give two separate ids, 0x0003 and 0x0004. Reading one
   * never yields the other.
   */
  public static final int SharedValue = 0x7f030003;

  public static final int SharedValueId = 0x7f030004;

  public static final int TaxiTextColor = 0x7f030005;

  public static final int TaxiTextSize = 0x7f030006;

  /**
   * Java names are case-sensitive, so this Text (index 0x0007) and the lowercase text further down
   * (index 0x04c4, that is 1220) are distinct constants with distinct values. Choosing the wrong
   * one refers to a different attribute without any compile error.
   */
  public static final int Text = 0x7f030007;

  /**
   * TextColor has index 0x0008, while the lowercase textColor further down has index 0x04e1
   * (1249). The two differ only in the case of the first letter.
   */
  public static final int TextColor = 0x7f030008;

  /**
   * TextSize has index 0x0009, the last of the names that start with an uppercase letter. It is
   * distinct from the lowercase textSize at index 0x04ed (1261).
   */
  public static final int TextSize = 0x7f030009;

  /**
   * The lowercase names begin here at index 0x000a (10), right after TextSize at 9. In ASCII every
   * uppercase letter sorts before every lowercase one, so the uppercase block comes first.
   */
  public static final int actionBarDivider = 0x7f03000a;

  public static final int actionBarItemBackground = 0x7f03000b;

  public static final int actionBarPopupTheme = 0x7f03000c;

  public static final int actionBarSize = 0x7f03000d;

  public static final int actionBarSplitStyle = 0x7f03000e;

  public static final int actionBarStyle = 0x7f03000f;

  public static final int actionBarTabBarStyle = 0x7f030010;

  public static final int actionBarTabStyle = 0x7f030011;

  public static final int actionBarTabTextStyle = 0x7f030012;

  public static final int actionBarTheme = 0x7f030013;

  public static final int actionBarWidgetTheme = 0x7f030014;

  public static final int actionButtonStyle = 0x7f030015;

  public static final int actionDropDownStyle = 0x7f030016;

  public static final int actionLayout = 0x7f030017;

  public static final int actionMenuTextAppearance = 0x7f030018;

  public static final int actionMenuTextColor = 0x7f030019;

  public static final int actionModeBackground = 0x7f03001a;

  public static final int actionModeCloseButtonStyle = 0x7f03001b;

  public static final int actionModeCloseDrawable = 0x7f03001c;

  public static final int actionModeCopyDrawable = 0x7f03001d;

  public static final int actionModeCutDrawable = 0x7f03001e;

  public static final int actionModeFindDrawable = 0x7f03001f;

  public static final int actionModePasteDrawable = 0x7f030020;

  public static final int actionModePopupWindowStyle = 0x7f030021;

  public static final int actionModeSelectAllDrawable = 0x7f030022;

  public static final int actionModeShareDrawable = 0x7f030023;

  public static final int actionModeSplitBackground = 0x7f030024;

  public static final int actionModeStyle = 0x7f030025;

  public static final int actionModeWebSearchDrawable = 0x7f030026;

  public static final int actionOverflowButtonStyle = 0x7f030027;

  public static final int actionOverflowMenuStyle = 0x7f030028;

  public static final int actionProviderClass = 0x7f030029;

  public static final int actionViewClass = 0x7f03002a;

  public static final int activityAction = 0x7f03002b;

  public static final int activityChooserViewStyle = 0x7f03002c;

  public static final int activityName = 0x7f03002d;

  public static final int actualImageResource = 0x7f03002e;

  public static final int actualImageScaleType = 0x7f03002f;

  /**
   * actualImageUri takes index 0x0030, the last value before the first skip in the sequence.
   */
  public static final int actualImageUri = 0x7f030030;

  /**
   * The index jumps from 0x0030 to 0x0032, so no field in this class holds 0x7f030031. Adding one
   * to actualImageUri does not give alertDialogButtonGroupStyle.
   */
  public static final int alertDialogButtonGroupStyle = 0x7f030032;

  public static final int alertDialogCenterButtons = 0x7f030033;

  public static final int alertDialogStyle = 0x7f030034;

  /**
   * alertDialogTheme takes index 0x0035. The next field starts at 0x0039.
   */
  public static final int alertDialogTheme = 0x7f030035;

  /**
   * After alertDialogTheme at 0x0035 the next value is 0x0039. The three values 0x0036 to 0x0038
   * belong to no field here.
   */
  public static final int align_dir = 0x7f030039;

  /**
   * allowStacking is at 0x003b, one past the skipped 0x003a. align_dir sorts before it because 'i'
   * comes before 'l' in ASCII.
   */
  public static final int allowStacking = 0x7f03003b;

  public static final int alpha = 0x7f03003c;

  public static final int alphabeticModifiers = 0x7f03003d;

  public static final int altSrc = 0x7f03003e;

  /**
   * From here the values step by one again for a long run, 0x003f up to 0x00e6, with no skips.
   */
  public static final int alwaysExpand = 0x7f03003f;

  /**
   * The amap_ prefixed fields run in one contiguous block from 0x0040 to 0x0078. Their order comes
   * from ASCII sorting of the full names, not from any grouping in the code.
   */
  public static final int amap_map3d_progressColor = 0x7f030040;

  public static final int amap_map3d_progressText = 0x7f030041;

  public static final int amap_map3d_progressTextColor = 0x7f030042;

  public static final int amap_map3d_progressTextSize = 0x7f030043;

  public static final int amap_navi_btn_tip_route_foot = 0x7f030044;

  public static final int amap_navi_color_bg_btn_commit = 0x7f030045;

  public static final int amap_navi_color_bg_btn_emuNavi = 0x7f030046;

  public static final int amap_navi_color_bg_btn_startNavi = 0x7f030047;

  public static final int amap_navi_color_bg_line_tab = 0x7f030048;

  public static final int amap_navi_color_bg_line_tab_pressed = 0x7f030049;

  public static final int amap_navi_color_bg_line_tab_titleview = 0x7f03004a;

  public static final int amap_navi_color_bg_line_tab_titleview_pressed = 0x7f03004b;

  public static final int amap_navi_color_bg_rbtn_broadcastSetting_center = 0x7f03004c;

  public static final int amap_navi_color_bg_rbtn_broadcastSetting_left = 0x7f03004d;

  public static final int amap_navi_color_bg_rbtn_broadcastSetting_right = 0x7f03004e;

  public static final int amap_navi_color_bg_route_foot = 0x7f03004f;

  public static final int amap_navi_color_bg_route_header = 0x7f030050;

  public static final int amap_navi_color_bg_search_header = 0x7f030051;

  public static final int amap_navi_color_bg_strategy_tab = 0x7f030052;

  public static final int amap_navi_color_bg_strategy_tab_pressed = 0x7f030053;

  public static final int amap_navi_color_hint_route_header_input = 0x7f030054;

  public static final int amap_navi_color_hint_search_header_input = 0x7f030055;

  public static final int amap_navi_color_text_broadcastSetting = 0x7f030056;

  public static final int amap_navi_color_text_btn_commit = 0x7f030057;

  public static final int amap_navi_color_text_btn_emuNavi = 0x7f030058;

  public static final int amap_navi_color_text_btn_startNavi = 0x7f030059;

  public static final int amap_navi_color_text_line_tab_distance = 0x7f03005a;

  public static final int amap_navi_color_text_line_tab_distance_pressed = 0x7f03005b;

  public static final int amap_navi_color_text_line_tab_time = 0x7f03005c;

  public static final int amap_navi_color_text_line_tab_time_pressed = 0x7f03005d;

  public static final int amap_navi_color_text_line_tab_title = 0x7f03005e;

  public static final int amap_navi_color_text_line_tab_title_pressed = 0x7f03005f;

  public static final int amap_navi_color_text_rbtn_broadcastSetting = 0x7f030060;

  public static final int amap_navi_color_text_route_header_input = 0x7f030061;

  public static final int amap_navi_color_text_search_header_input = 0x7f030062;

  public static final int amap_navi_color_text_search_header_myloc = 0x7f030063;

  public static final int amap_navi_color_text_strategy_tab = 0x7f030064;

  public static final int amap_navi_color_text_strategy_tab_pressed = 0x7f030065;

  public static final int amap_navi_img_add_passpoint = 0x7f030066;

  public static final int amap_navi_img_back_left_route_header = 0x7f030067;

  public static final int amap_navi_img_back_left_search_header = 0x7f030068;

  public static final int amap_navi_img_delIcon_input = 0x7f030069;

  public static final int amap_navi_img_delete_route_header_input = 0x7f03006a;

  public static final int amap_navi_img_exchange_start_end = 0x7f03006b;

  public static final int amap_navi_img_icon_loading = 0x7f03006c;

  public static final int amap_navi_img_icon_loading_outside = 0x7f03006d;

  public static final int amap_navi_img_icon_loc = 0x7f03006e;

  public static final int amap_navi_img_icon_refresh = 0x7f03006f;

  public static final int amap_navi_img_icon_strategy_tab_avoid_fee = 0x7f030070;

  public static final int amap_navi_img_icon_strategy_tab_avoid_fee_pressed = 0x7f030071;

  public static final int amap_navi_img_icon_strategy_tab_avoid_highway = 0x7f030072;

  public static final int amap_navi_img_icon_strategy_tab_avoid_highway_pressed = 0x7f030073;

  public static final int amap_navi_img_icon_strategy_tab_avoid_jam = 0x7f030074;

  public static final int amap_navi_img_icon_strategy_tab_avoid_jam_pressed = 0x7f030075;

  public static final int amap_navi_img_icon_strategy_tab_highway_preferred = 0x7f030076;

  public static final int amap_navi_img_icon_strategy_tab_highway_preferred_pressed = 0x7f030077;

  public static final int amap_navi_img_searchIcon_input = 0x7f030078;

  /**
   * animalFriction at 0x0079 follows the last amap_ field at 0x0078 with no skip, because "ani"
   * sorts after "ama".
   */
  public static final int animalFriction = 0x7f030079;

  public static final int animalTension = 0x7f03007a;

  public static final int animateCircleAngleTo = 0x7f03007b;

  public static final int animateRelativeTo = 0x7f03007c;

  public static final int appendImage = 0x7f03007d;

  public static final int appendImageHeight = 0x7f03007e;

  public static final int appendImageWidth = 0x7f03007f;

  public static final int applyMotionScene = 0x7f030080;

  public static final int arcMode = 0x7f030081;

  public static final int arrowHeadLength = 0x7f030082;

  public static final int arrowShaftLength = 0x7f030083;

  public static final int assetName = 0x7f030084;

  public static final int attributeName = 0x7f030085;

  public static final int autoCompleteMode = 0x7f030086;

  public static final int autoCompleteTextViewStyle = 0x7f030087;

  public static final int autoSizeMaxTextSize = 0x7f030088;

  public static final int autoSizeMinTextSize = 0x7f030089;

  public static final int autoSizePresetSizes = 0x7f03008a;

  public static final int autoSizeStepGranularity = 0x7f03008b;

  public static final int autoSizeTextType = 0x7f03008c;

  public static final int autoTransition = 0x7f03008d;

  public static final int background = 0x7f03008e;

  public static final int backgroundImage = 0x7f03008f;

  public static final int backgroundSplit = 0x7f030090;

  public static final int backgroundStacked = 0x7f030091;

  public static final int backgroundTint = 0x7f030092;

  public static final int backgroundTintMode = 0x7f030093;

  public static final int bag = 0x7f030094;

  /**
   * The banner_ fields run from 0x0095 to 0x00aa. The underscore after "banner" (0x5F) sorts after
   * every uppercase letter but before every lowercase one, and that position in ASCII fixes where
   * these names land.
   */
  public static final int banner_auto_loop = 0x7f030095;

  public static final int banner_indicator_gravity = 0x7f030096;

  public static final int banner_indicator_height = 0x7f030097;

  public static final int banner_indicator_margin = 0x7f030098;

  public static final int banner_indicator_marginBottom = 0x7f030099;

  public static final int banner_indicator_marginLeft = 0x7f03009a;

  public static final int banner_indicator_marginRight = 0x7f03009b;

  public static final int banner_indicator_marginTop = 0x7f03009c;

  public static final int banner_indicator_normal_color = 0x7f03009d;

  public static final int banner_indicator_normal_width = 0x7f03009e;

  public static final int banner_indicator_radius = 0x7f03009f;

  public static final int banner_indicator_selected_color = 0x7f0300a0;

  public static final int banner_indicator_selected_width = 0x7f0300a1;

  public static final int banner_indicator_space = 0x7f0300a2;

  public static final int banner_infinite_loop = 0x7f0300a3;

  public static final int banner_loop_time = 0x7f0300a4;

  public static final int banner_orientation = 0x7f0300a5;

  public static final int banner_radius = 0x7f0300a6;

  public static final int banner_round_bottom_left = 0x7f0300a7;

  public static final int banner_round_bottom_right = 0x7f0300a8;

  public static final int banner_round_top_left = 0x7f0300a9;

  public static final int banner_round_top_right = 0x7f0300aa;

  public static final int barLength = 0x7f0300ab;

  public static final int barrierAllowsGoneWidgets = 0x7f0300ac;

  public static final int barrierDirection = 0x7f0300ad;

  public static final int barrierMargin = 0x7f0300ae;

  public static final int behavior_autoHide = 0x7f0300af;

  public static final int behavior_fitToContents = 0x7f0300b0;

  public static final int behavior_hideable = 0x7f0300b1;

  public static final int behavior_overlapTop = 0x7f0300b2;

  public static final int behavior_peekHeight = 0x7f0300b3;

  public static final int behavior_skipCollapsed = 0x7f0300b4;

  public static final int blendSrc = 0x7f0300b5;

  public static final int bold = 0x7f0300b6;

  public static final int borderRound = 0x7f0300b7;

  public static final int borderRoundPercent = 0x7f0300b8;

  public static final int borderWidth = 0x7f0300b9;

  public static final int borderlessButtonStyle = 0x7f0300ba;

  public static final int bottomAppBarStyle = 0x7f0300bb;

  public static final int bottomLeftRadius = 0x7f0300bc;

  public static final int bottomNavigationStyle = 0x7f0300bd;

  public static final int bottomRightRadius = 0x7f0300be;

  public static final int bottomSheetDialogTheme = 0x7f0300bf;

  public static final int bottomSheetStyle = 0x7f0300c0;

  public static final int bottomVisibleHeight = 0x7f0300c1;

  public static final int box = 0x7f0300c2;

  public static final int boxBackgroundColor = 0x7f0300c3;

  public static final int boxBackgroundMode = 0x7f0300c4;

  public static final int boxCollapsedPaddingTop = 0x7f0300c5;

  public static final int boxCornerRadiusBottomEnd = 0x7f0300c6;

  public static final int boxCornerRadiusBottomStart = 0x7f0300c7;

  public static final int boxCornerRadiusTopEnd = 0x7f0300c8;

  public static final int boxCornerRadiusTopStart = 0x7f0300c9;

  public static final int boxStrokeColor = 0x7f0300ca;

  public static final int boxStrokeWidth = 0x7f0300cb;

  /**
   * box_bg_focus at 0x00cc comes after boxStrokeWidth at 0x00cb. In ASCII 'S' (0x53) sorts before
   * '_' (0x5F), so the camel-case box names come first.
   */
  public static final int box_bg_focus = 0x7f0300cc;

  public static final int box_bg_normal = 0x7f0300cd;

  public static final int box_radius = 0x7f0300ce;

  public static final int box_radiusBottomLeft = 0x7f0300cf;

  public static final int box_radiusBottomRight = 0x7f0300d0;

  public static final int box_radiusTopLeft = 0x7f0300d1;

  public static final int box_radiusTopRight = 0x7f0300d2;

  public static final int box_shadowBlur = 0x7f0300d3;

  public static final int box_shadowColor = 0x7f0300d4;

  public static final int box_shadowInset = 0x7f0300d5;

  public static final int box_shadowOffsetHorizontal = 0x7f0300d6;

  public static final int box_shadowOffsetVertical = 0x7f0300d7;

  public static final int box_shadowSpread = 0x7f0300d8;

  public static final int brightness = 0x7f0300d9;

  public static final int buttonBarButtonStyle = 0x7f0300da;

  public static final int buttonBarNegativeButtonStyle = 0x7f0300db;

  public static final int buttonBarNeutralButtonStyle = 0x7f0300dc;

  public static final int buttonBarPositiveButtonStyle = 0x7f0300dd;

  public static final int buttonBarStyle = 0x7f0300de;

  public static final int buttonCompat = 0x7f0300df;

  public static final int buttonGravity = 0x7f0300e0;

  public static final int buttonIconDimen = 0x7f0300e1;

  public static final int buttonPanelSideLayout = 0x7f0300e2;

  public static final int buttonStyle = 0x7f0300e3;

  public static final int buttonStyleSmall = 0x7f0300e4;

  public static final int buttonTint = 0x7f0300e5;

  /**
   * buttonTintMode has index 0x00e6 (230), the end of a contiguous run.
   */
  public static final int buttonTintMode = 0x7f0300e6;

  /**
   * The value jumps from 0x00e6 to 0x0103 (259), so the 28 values 0x00e7 to 0x0102 belong to no
   * field in this class. This is the first large skip in the sequence.
   */
  public static final int cardBackgroundColor = 0x7f030103;

  public static final int cardCornerRadius = 0x7f030104;

  public static final int cardElevation = 0x7f030105;

  public static final int cardMaxElevation = 0x7f030106;

  public static final int cardPreventCornerOverlap = 0x7f030107;

  public static final int cardUseCompatPadding = 0x7f030108;

  public static final int cardViewStyle = 0x7f030109;

  public static final int carousel_backwardTransition = 0x7f03010a;

  public static final int carousel_emptyViewsBehavior = 0x7f03010b;

  public static final int carousel_firstView = 0x7f03010c;

  public static final int carousel_forwardTransition = 0x7f03010d;

  public static final int carousel_infinite = 0x7f03010e;

  public static final int carousel_nextState = 0x7f03010f;

  public static final int carousel_previousState = 0x7f030110;

  public static final int carousel_touchUpMode = 0x7f030111;

  /**
   * Underscores inside a name sort like any other character, so carousel_touchUp_dampeningFactor
   * (0x0112) comes after carousel_touchUpMode (0x0111). The 'M' (0x4D) sorts before '_'.
   */
  public static final int carousel_touchUp_dampeningFactor = 0x7f030112;

  public static final int carousel_touchUp_velocityThreshold = 0x7f030113;

  public static final int chainUseRtl = 0x7f030114;

  public static final int checkboxStyle = 0x7f030115;

  public static final int checkedChip = 0x7f030116;

  public static final int checkedIcon = 0x7f030117;

  public static final int checkedIconEnabled = 0x7f030118;

  public static final int checkedIconVisible = 0x7f030119;

  public static final int checkedTextViewStyle = 0x7f03011a;

  public static final int child_h_padding = 0x7f03011b;

  public static final int child_height = 0x7f03011c;

  public static final int child_v_padding = 0x7f03011d;

  public static final int child_width = 0x7f03011e;

  public static final int chipBackgroundColor = 0x7f03011f;

  public static final int chipCornerRadius = 0x7f030120;

  public static final int chipEndPadding = 0x7f030121;

  public static final int chipGroupStyle = 0x7f030122;

  public static final int chipIcon = 0x7f030123;

  public static final int chipIconEnabled = 0x7f030124;

  public static final int chipIconSize = 0x7f030125;

  public static final int chipIconTint = 0x7f030126;

  public static final int chipIconVisible = 0x7f030127;

  public static final int chipMinHeight = 0x7f030128;

  public static final int chipSpacing = 0x7f030129;

  public static final int chipSpacingHorizontal = 0x7f03012a;

  public static final int chipSpacingVertical = 0x7f03012b;

  public static final int chipStandaloneStyle = 0x7f03012c;

  public static final int chipStartPadding = 0x7f03012d;

  public static final int chipStrokeColor = 0x7f03012e;

  public static final int chipStrokeWidth = 0x7f03012f;

  public static final int chipStyle = 0x7f030130;

  public static final int circleRadius = 0x7f030131;

  public static final int circularflow_angles = 0x7f030132;

  public static final int circularflow_defaultAngle = 0x7f030133;

  public static final int circularflow_defaultRadius = 0x7f030134;

  public static final int circularflow_radiusInDP = 0x7f030135;

  public static final int circularflow_viewCenter = 0x7f030136;

  public static final int clearTop = 0x7f030137;

  public static final int clearsTag = 0x7f030138;

  public static final int clickAble = 0x7f030139;

  public static final int clickAction = 0x7f03013a;

  public static final int closeIcon = 0x7f03013b;

  public static final int closeIconEnabled = 0x7f03013c;

  public static final int closeIconEndPadding = 0x7f03013d;

  public static final int closeIconSize = 0x7f03013e;

  public static final int closeIconStartPadding = 0x7f03013f;

  public static final int closeIconTint = 0x7f030140;

  public static final int closeIconVisible = 0x7f030141;

  public static final int closeItemLayout = 0x7f030142;

  public static final int collapseContentDescription = 0x7f030143;

  public static final int collapseIcon = 0x7f030144;

  public static final int collapsedTitleGravity = 0x7f030145;

  public static final int collapsedTitleTextAppearance = 0x7f030146;

  /**
   * color is at 0x0147. The longer names that start with "color" follow it, because a prefix sorts
   * before any extension of itself.
   */
  public static final int color = 0x7f030147;

  public static final int colorAccent = 0x7f030148;

  public static final int colorBackgroundFloating = 0x7f030149;

  public static final int colorButtonNormal = 0x7f03014a;

  public static final int colorControlActivated = 0x7f03014b;

  public static final int colorControlHighlight = 0x7f03014c;

  public static final int colorControlNormal = 0x7f03014d;

  public static final int colorError = 0x7f03014e;

  public static final int colorPrimary = 0x7f03014f;

  public static final int colorPrimaryDark = 0x7f030150;

  public static final int colorSecondary = 0x7f030151;

  public static final int colorSwitchThumbNormal = 0x7f030152;

  public static final int commitIcon = 0x7f030153;

  public static final int constraintRotate = 0x7f030154;

  public static final int constraintSet = 0x7f030155;

  public static final int constraintSetEnd = 0x7f030156;

  public static final int constraintSetStart = 0x7f030157;

  public static final int constraint_referenced_ids = 0x7f030158;

  public static final int constraint_referenced_tags = 0x7f030159;

  public static final int constraints = 0x7f03015a;

  public static final int container_id = 0x7f03015b;

  public static final int content = 0x7f03015c;

  public static final int contentDescription = 0x7f03015d;

  public static final int contentInsetEnd = 0x7f03015e;

  public static final int contentInsetEndWithActions = 0x7f03015f;

  public static final int contentInsetLeft = 0x7f030160;

  public static final int contentInsetRight = 0x7f030161;

  public static final int contentInsetStart = 0x7f030162;

  public static final int contentInsetStartWithNavigation = 0x7f030163;

  public static final int contentPadding = 0x7f030164;

  public static final int contentPaddingBottom = 0x7f030165;

  public static final int contentPaddingLeft = 0x7f030166;

  public static final int contentPaddingRight = 0x7f030167;

  public static final int contentPaddingTop = 0x7f030168;

  public static final int contentScrim = 0x7f030169;

  public static final int contrast = 0x7f03016a;

  public static final int controlBackground = 0x7f03016b;

  public static final int coordinatorLayoutStyle = 0x7f03016c;

  public static final int cornerRadius = 0x7f03016d;

  public static final int counterEnabled = 0x7f03016e;

  public static final int counterMaxLength = 0x7f03016f;

  public static final int counterOverflowTextAppearance = 0x7f030170;

  public static final int counterTextAppearance = 0x7f030171;

  /**
   * cpbStyle (0x0172) comes before cpb_color (0x0173), because 'S' sorts before '_' in ASCII.
   */
  public static final int cpbStyle = 0x7f030172;

  public static final int cpb_color = 0x7f030173;

  public static final int cpb_colors = 0x7f030174;

  public static final int cpb_max_sweep_angle = 0x7f030175;

  public static final int cpb_min_sweep_angle = 0x7f030176;

  public static final int cpb_rotation_speed = 0x7f030177;

  public static final int cpb_stroke_width = 0x7f030178;

  public static final int cpb_sweep_speed = 0x7f030179;

  public static final int crossfade = 0x7f03017a;

  public static final int currentState = 0x7f03017b;

  public static final int curveFit = 0x7f03017c;

  public static final int customBackground = 0x7f03017d;

  public static final int customBoolean = 0x7f03017e;

  public static final int customColorDrawableValue = 0x7f03017f;

  public static final int customColorValue = 0x7f030180;

  public static final int customDimension = 0x7f030181;

  public static final int customFloatValue = 0x7f030182;

  public static final int customHeight = 0x7f030183;

  public static final int customIntegerValue = 0x7f030184;

  public static final int customNavigationLayout = 0x7f030185;

  public static final int customPixelDimension = 0x7f030186;

  public static final int customReference = 0x7f030187;

  public static final int customStringValue = 0x7f030188;

  public static final int dayModeBackGround = 0x7f030189;

  public static final int dayModeMarkBackGround = 0x7f03018a;

  public static final int dayModeSrc = 0x7f03018b;

  public static final int dayModeTextColor = 0x7f03018c;

  public static final int defaultDuration = 0x7f03018d;

  public static final int defaultQueryHint = 0x7f03018e;

  public static final int defaultState = 0x7f03018f;

  public static final int default_uncheck_img = 0x7f030190;

  public static final int deltaPolarAngle = 0x7f030191;

  public static final int deltaPolarRadius = 0x7f030192;

  public static final int deriveConstraintsFrom = 0x7f030193;

  /**
   * dhDrawable1, 2 and 3 take consecutive indexes 0x0194, 0x0195 and 0x0196, in the same order as
   * their trailing digits.
   */
  public static final int dhDrawable1 = 0x7f030194;

  public static final int dhDrawable2 = 0x7f030195;

  public static final int dhDrawable3 = 0x7f030196;

  public static final int dialogCornerRadius = 0x7f030197;

  public static final int dialogPreferredPadding = 0x7f030198;

  public static final int dialogTheme = 0x7f030199;

  public static final int displayOptions = 0x7f03019a;

  /**
   * divider is at 0x019b. The next field here, dividerHorizontal, is at 0x019f.
   */
  public static final int divider = 0x7f03019b;

  /**
   * The three values 0x019c to 0x019e lie between divider and dividerHorizontal and belong to no
   * field here.
   */
  public static final int dividerHorizontal = 0x7f03019f;

  public static final int dividerPadding = 0x7f0301a0;

  public static final int dividerVertical = 0x7f0301a1;

  public static final int dragDirection = 0x7f0301a2;

  public static final int dragScale = 0x7f0301a3;

  public static final int dragThreshold = 0x7f0301a4;

  /**
   * drawPath is at 0x01a5, and drawable follows at 0x01a7.
   */
  public static final int drawPath = 0x7f0301a5;

  /**
   * 0x01a6 is skipped between drawPath and drawable. Uppercase 'P' sorts before lowercase 'a', so
   * drawPath comes first.
   */
  public static final int drawable = 0x7f0301a7;

  public static final int drawableBottomCompat = 0x7f0301a8;

  public static final int drawableEndCompat = 0x7f0301a9;

  public static final int drawableLeftCompat = 0x7f0301aa;

  public static final int drawableRightCompat = 0x7f0301ab;

  public static final int drawableSize = 0x7f0301ac;

  public static final int drawableStartCompat = 0x7f0301ad;

  public static final int drawableTint = 0x7f0301ae;

  public static final int drawableTintMode = 0x7f0301af;

  public static final int drawableTopCompat = 0x7f0301b0;

  public static final int drawerArrowStyle = 0x7f0301b1;

  public static final int dropDownListViewStyle = 0x7f0301b2;

  public static final int dropdownListPreferredItemHeight = 0x7f0301b3;

  public static final int duration = 0x7f0301b4;

  public static final int dy_container_id = 0x7f0301b5;

  public static final int dy_reload_show = 0x7f0301b6;

  public static final int editTextBackground = 0x7f0301b7;

  public static final int editTextColor = 0x7f0301b8;

  public static final int editTextStyle = 0x7f0301b9;

  public static final int elevation = 0x7f0301ba;

  public static final int endColor = 0x7f0301bb;

  public static final int endRadiu = 0x7f0301bc;

  public static final int enforceMaterialTheme = 0x7f0301bd;

  public static final int enforceTextAppearance = 0x7f0301be;

  public static final int errorEnabled = 0x7f0301bf;

  public static final int errorMessage = 0x7f0301c0;

  /**
   * errorTextAppearance is at 0x01c1. The next field, expandActivityOverflowButtonDrawable, is at
   * 0x01c3.
   */
  public static final int errorTextAppearance = 0x7f0301c1;

  /**
   * 0x01c2 is skipped before this field.
   */
  public static final int expandActivityOverflowButtonDrawable = 0x7f0301c3;

  public static final int expanded = 0x7f0301c4;

  public static final int expandedTitleGravity = 0x7f0301c5;

  public static final int expandedTitleMargin = 0x7f0301c6;

  public static final int expandedTitleMarginBottom = 0x7f0301c7;

  public static final int expandedTitleMarginEnd = 0x7f0301c8;

  public static final int expandedTitleMarginStart = 0x7f0301c9;

  public static final int expandedTitleMarginTop = 0x7f0301ca;

  public static final int expandedTitleTextAppearance = 0x7f0301cb;

  public static final int fabAlignmentMode = 0x7f0301cc;

  public static final int fabCradleMargin = 0x7f0301cd;

  public static final int fabCradleRoundedCornerRadius = 0x7f0301ce;

  public static final int fabCradleVerticalOffset = 0x7f0301cf;

  public static final int fabCustomSize = 0x7f0301d0;

  public static final int fabSize = 0x7f0301d1;

  public static final int fadeDuration = 0x7f0301d2;

  public static final int failureImage = 0x7f0301d3;

  public static final int failureImageScaleType = 0x7f0301d4;

  public static final int fastScrollEnabled = 0x7f0301d5;

  public static final int fastScrollHorizontalThumbDrawable = 0x7f0301d6;

  public static final int fastScrollHorizontalTrackDrawable = 0x7f0301d7;

  public static final int fastScrollVerticalThumbDrawable = 0x7f0301d8;

  public static final int fastScrollVerticalTrackDrawable = 0x7f0301d9;

  public static final int fghBackColor = 0x7f0301da;

  public static final int fghBallSpeed = 0x7f0301db;

  public static final int fghBlockHorizontalNum = 0x7f0301dc;

  public static final int fghLeftColor = 0x7f0301dd;

  public static final int fghMaskTextBottom = 0x7f0301de;

  public static final int fghMaskTextSizeBottom = 0x7f0301df;

  public static final int fghMaskTextSizeTop = 0x7f0301e0;

  public static final int fghMaskTextTop = 0x7f0301e1;

  public static final int fghMaskTextTopPull = 0x7f0301e2;

  public static final int fghMaskTextTopRelease = 0x7f0301e3;

  public static final int fghMiddleColor = 0x7f0301e4;

  public static final int fghRightColor = 0x7f0301e5;

  public static final int fghTextGameOver = 0x7f0301e6;

  public static final int fghTextLoading = 0x7f0301e7;

  public static final int fghTextLoadingFailed = 0x7f0301e8;

  public static final int fghTextLoadingFinished = 0x7f0301e9;

  public static final int finishPrimaryWithSecondary = 0x7f0301ea;

  public static final int finishSecondaryWithPrimary = 0x7f0301eb;

  /**
   * firstBaselineToTopHeight is at 0x01ec. The next field starts at 0x01f0.
   */
  public static final int firstBaselineToTopHeight = 0x7f0301ec;

  /**
   * The three values 0x01ed to 0x01ef belong to no field here.
   */
  public static final int floatingActionButtonStyle = 0x7f0301f0;

  public static final int flow_firstHorizontalBias = 0x7f0301f1;

  public static final int flow_firstHorizontalStyle = 0x7f0301f2;

  public static final int flow_firstVerticalBias = 0x7f0301f3;

  public static final int flow_firstVerticalStyle = 0x7f0301f4;

  public static final int flow_horizontalAlign = 0x7f0301f5;

  public static final int flow_horizontalBias = 0x7f0301f6;

  public static final int flow_horizontalGap = 0x7f0301f7;

  public static final int flow_horizontalStyle = 0x7f0301f8;

  public static final int flow_lastHorizontalBias = 0x7f0301f9;

  public static final int flow_lastHorizontalStyle = 0x7f0301fa;

  public static final int flow_lastVerticalBias = 0x7f0301fb;

  public static final int flow_lastVerticalStyle = 0x7f0301fc;

  public static final int flow_maxElementsWrap = 0x7f0301fd;

  public static final int flow_padding = 0x7f0301fe;

  public static final int flow_verticalAlign = 0x7f0301ff;

  public static final int flow_verticalBias = 0x7f030200;

  public static final int flow_verticalGap = 0x7f030201;

  public static final int flow_verticalStyle = 0x7f030202;

  public static final int flow_wrapMode = 0x7f030203;

  public static final int font = 0x7f030204;

  public static final int fontFamily = 0x7f030205;

  public static final int fontProviderAuthority = 0x7f030206;

  public static final int fontProviderCerts = 0x7f030207;

  public static final int fontProviderFetchStrategy = 0x7f030208;

  public static final int fontProviderFetchTimeout = 0x7f030209;

  public static final int fontProviderPackage = 0x7f03020a;

  public static final int fontProviderQuery = 0x7f03020b;

  public static final int fontStyle = 0x7f03020c;

  public static final int fontVariationSettings = 0x7f03020d;

  public static final int fontWeight = 0x7f03020e;

  public static final int foregroundInsidePadding = 0x7f03020f;

  public static final int framePosition = 0x7f030210;

  public static final int freezesAnimation = 0x7f030211;

  public static final int gapBetweenBars = 0x7f030212;

  public static final int gifSource = 0x7f030213;

  public static final int goIcon = 0x7f030214;

  public static final int guidelineUseRtl = 0x7f030215;

  public static final int headerLayout = 0x7f030216;

  public static final int height = 0x7f030217;

  public static final int helperText = 0x7f030218;

  public static final int helperTextEnabled = 0x7f030219;

  public static final int helperTextTextAppearance = 0x7f03021a;

  public static final int hideMotionSpec = 0x7f03021b;

  public static final int hideOnContentScroll = 0x7f03021c;

  public static final int hideOnScroll = 0x7f03021d;

  public static final int hint = 0x7f03021e;

  public static final int hintAnimationEnabled = 0x7f03021f;

  public static final int hintEnabled = 0x7f030220;

  public static final int hintTextAppearance = 0x7f030221;

  public static final int homeAsUpIndicator = 0x7f030222;

  public static final int homeLayout = 0x7f030223;

  public static final int homeViewTopHeight = 0x7f030224;

  public static final int hoveredFocusedTranslationZ = 0x7f030225;

  public static final int icon = 0x7f030226;

  public static final int iconEndPadding = 0x7f030227;

  public static final int iconGravity = 0x7f030228;

  public static final int iconPadding = 0x7f030229;

  public static final int iconSize = 0x7f03022a;

  public static final int iconStartPadding = 0x7f03022b;

  public static final int iconTint = 0x7f03022c;

  public static final int iconTintMode = 0x7f03022d;

  public static final int iconifiedByDefault = 0x7f03022e;

  public static final int ifTagNotSet = 0x7f03022f;

  public static final int ifTagSet = 0x7f030230;

  public static final int ignore_recommend_height = 0x7f030231;

  /**
   * im_maxHeight (0x0232), maxHeight (0x02f1, 753) and maxHeight2 (0x02f2) are three separate ids.
   * A lookup with one never matches the others.
   */
  public static final int im_maxHeight = 0x7f030232;

  public static final int imageButtonStyle = 0x7f030233;

  public static final int imagePanX = 0x7f030234;

  public static final int imagePanY = 0x7f030235;

  public static final int imageRotate = 0x7f030236;

  public static final int imageZoom = 0x7f030237;

  public static final int inAnimation = 0x7f030238;

  public static final int indeterminateProgressStyle = 0x7f030239;

  public static final int initialActivityCount = 0x7f03023a;

  public static final int inputType = 0x7f03023b;

  public static final int input_digits = 0x7f03023c;

  public static final int input_hit = 0x7f03023d;

  public static final int input_maxLength = 0x7f03023e;

  public static final int input_n_digits = 0x7f03023f;

  public static final int input_n_hit = 0x7f030240;

  public static final int input_n_maxLength = 0x7f030241;

  public static final int input_n_name = 0x7f030242;

  public static final int input_name = 0x7f030243;

  public static final int insetForeground = 0x7f030244;

  public static final int isCyclic = 0x7f030245;

  public static final int isEnable = 0x7f030246;

  public static final int isExtra = 0x7f030247;

  public static final int isLightTheme = 0x7f030248;

  public static final int isOpaque = 0x7f030249;

  /**
   * isSquare is at 0x024a. The next field, isSupportPreview, is at 0x024c.
   */
  public static final int isSquare = 0x7f03024a;

  /**
   * 0x024b is skipped before this field.
   */
  public static final int isSupportPreview = 0x7f03024c;

  public static final int isshowline = 0x7f03024d;

  public static final int itemBackground = 0x7f03024e;

  public static final int itemHorizontalPadding = 0x7f03024f;

  public static final int itemHorizontalTranslationEnabled = 0x7f030250;

  public static final int itemIconPadding = 0x7f030251;

  public static final int itemIconSize = 0x7f030252;

  public static final int itemIconTint = 0x7f030253;

  public static final int itemNumber = 0x7f030254;

  public static final int itemPadding = 0x7f030255;

  public static final int itemSpacing = 0x7f030256;

  public static final int itemTextAppearance = 0x7f030257;

  public static final int itemTextAppearanceActive = 0x7f030258;

  public static final int itemTextAppearanceInactive = 0x7f030259;

  /**
   * itemTextColor is at 0x025a. The next field, keyPositionType, is at 0x025c.
   */
  public static final int itemTextColor = 0x7f03025a;

  /**
   * 0x025b is skipped before keyPositionType.
   */
  public static final int keyPositionType = 0x7f03025c;

  public static final int keylines = 0x7f03025d;

  public static final int labelVisibilityMode = 0x7f03025e;

  public static final int lastBaselineToBottomHeight = 0x7f03025f;

  public static final int layout = 0x7f030260;

  public static final int layoutDescription = 0x7f030261;

  public static final int layoutDuringTransition = 0x7f030262;

  /**
   * layoutManager is at 0x0263. The next field, layout_anchor, is at 0x0265.
   */
  public static final int layoutManager = 0x7f030263;

  /**
   * 0x0264 is skipped between layoutManager and layout_anchor. Uppercase letters in
   * layoutDescription, layoutDuringTransition and layoutManager sort before '_', so those names
   * come first.
   */
  public static final int layout_anchor = 0x7f030265;

  public static final int layout_anchorGravity = 0x7f030266;

  public static final int layout_behavior = 0x7f030267;

  public static final int layout_collapseMode = 0x7f030268;

  public static final int layout_collapseParallaxMultiplier = 0x7f030269;

  public static final int layout_constrainedHeight = 0x7f03026a;

  public static final int layout_constrainedWidth = 0x7f03026b;

  /**
   * The layout_constraint fields form a long contiguous run, 0x026c to 0x0297. Within it the order
   * is plain ASCII, so for example the _creator, _toBaselineOf, _toBottomOf and _toTopOf suffixes
   * appear in that order.
   */
  public static final int layout_constraintBaseline_creator = 0x7f03026c;

  public static final int layout_constraintBaseline_toBaselineOf = 0x7f03026d;

  public static final int layout_constraintBaseline_toBottomOf = 0x7f03026e;

  public static final int layout_constraintBaseline_toTopOf = 0x7f03026f;

  public static final int layout_constraintBottom_creator = 0x7f030270;

  public static final int layout_constraintBottom_toBottomOf = 0x7f030271;

  public static final int layout_constraintBottom_toTopOf = 0x7f030272;

  public static final int layout_constraintCircle = 0x7f030273;

  public static final int layout_constraintCircleAngle = 0x7f030274;

  public static final int layout_constraintCircleRadius = 0x7f030275;

  public static final int layout_constraintDimensionRatio = 0x7f030276;

  public static final int layout_constraintEnd_toEndOf = 0x7f030277;

  public static final int layout_constraintEnd_toStartOf = 0x7f030278;

  public static final int layout_constraintGuide_begin = 0x7f030279;

  public static final int layout_constraintGuide_end = 0x7f03027a;

  public static final int layout_constraintGuide_percent = 0x7f03027b;

  public static final int layout_constraintHeight = 0x7f03027c;

  public static final int layout_constraintHeight_default = 0x7f03027d;

  public static final int layout_constraintHeight_max = 0x7f03027e;

  public static final int layout_constraintHeight_min = 0x7f03027f;

  public static final int layout_constraintHeight_percent = 0x7f030280;

  public static final int layout_constraintHorizontal_bias = 0x7f030281;

  public static final int layout_constraintHorizontal_chainStyle = 0x7f030282;

  public static final int layout_constraintHorizontal_weight = 0x7f030283;

  public static final int layout_constraintLeft_creator = 0x7f030284;

  public static final int layout_constraintLeft_toLeftOf = 0x7f030285;

  public static final int layout_constraintLeft_toRightOf = 0x7f030286;

  public static final int layout_constraintRight_creator = 0x7f030287;

  public static final int layout_constraintRight_toLeftOf = 0x7f030288;

  public static final int layout_constraintRight_toRightOf = 0x7f030289;

  public static final int layout_constraintStart_toEndOf = 0x7f03028a;

  public static final int layout_constraintStart_toStartOf = 0x7f03028b;

  public static final int layout_constraintTag = 0x7f03028c;

  public static final int layout_constraintTop_creator = 0x7f03028d;

  public static final int layout_constraintTop_toBottomOf = 0x7f03028e;

  public static final int layout_constraintTop_toTopOf = 0x7f03028f;

  public static final int layout_constraintVertical_bias = 0x7f030290;

  public static final int layout_constraintVertical_chainStyle = 0x7f030291;

  public static final int layout_constraintVertical_weight = 0x7f030292;

  public static final int layout_constraintWidth = 0x7f030293;

  public static final int layout_constraintWidth_default = 0x7f030294;

  public static final int layout_constraintWidth_max = 0x7f030295;

  public static final int layout_constraintWidth_min = 0x7f030296;

  public static final int layout_constraintWidth_percent = 0x7f030297;

  public static final int layout_dodgeInsetEdges = 0x7f030298;

  public static final int layout_editor_absoluteX = 0x7f030299;

  /**
   * layout_editor_absoluteY is at 0x029a. The next field, layout_goneMarginBaseline, is at 0x029e.
   */
  public static final int layout_editor_absoluteY = 0x7f03029a;

  /**
   * The three values 0x029b to 0x029d belong to no field here.
   */
  public static final int layout_goneMarginBaseline = 0x7f03029e;

  public static final int layout_goneMarginBottom = 0x7f03029f;

  public static final int layout_goneMarginEnd = 0x7f0302a0;

  public static final int layout_goneMarginLeft = 0x7f0302a1;

  public static final int layout_goneMarginRight = 0x7f0302a2;

  public static final int layout_goneMarginStart = 0x7f0302a3;

  public static final int layout_goneMarginTop = 0x7f0302a4;

  public static final int layout_insetEdge = 0x7f0302a5;

  public static final int layout_keyline = 0x7f0302a6;

  /**
   * layout_marginBaseline is at 0x02a7. The next field, layout_optimizationLevel, is at 0x02ac.
   */
  public static final int layout_marginBaseline = 0x7f0302a7;

  /**
   * The four values 0x02a8 to 0x02ab are skipped here.
   */
  public static final int layout_optimizationLevel = 0x7f0302ac;

  /**
   * layout_scrollFlags is at 0x02ae. 0x02ad, between it and layout_optimizationLevel (0x02ac),
   * belongs to no field here.
   */
  public static final int layout_scrollFlags = 0x7f0302ae;

  public static final int layout_scrollInterpolator = 0x7f0302af;

  public static final int layout_srlBackgroundColor = 0x7f0302b0;

  public static final int layout_srlSpinnerStyle = 0x7f0302b1;

  /**
   * layout_type is at 0x02b2. The next field, layout_wrapBehaviorInParent, is at 0x02b4.
   */
  public static final int layout_type = 0x7f0302b2;

  /**
   * 0x02b3 is skipped before this field.
   */
  public static final int layout_wrapBehaviorInParent = 0x7f0302b4;

  public static final int leftBottomRadius = 0x7f0302b5;

  public static final int leftTopRadius = 0x7f0302b6;

  public static final int liftOnScroll = 0x7f0302b7;

  public static final int limitBoundsTo = 0x7f0302b8;

  public static final int lineColor = 0x7f0302b9;

  public static final int lineHeight = 0x7f0302ba;

  public static final int lineSpacing = 0x7f0302bb;

  public static final int listChoiceBackgroundIndicator = 0x7f0302bc;

  public static final int listChoiceIndicatorMultipleAnimated = 0x7f0302bd;

  public static final int listChoiceIndicatorSingleAnimated = 0x7f0302be;

  public static final int listDividerAlertDialog = 0x7f0302bf;

  public static final int listItemLayout = 0x7f0302c0;

  public static final int listLayout = 0x7f0302c1;

  public static final int listMenuViewStyle = 0x7f0302c2;

  public static final int listPopupWindowStyle = 0x7f0302c3;

  public static final int listPreferredItemHeight = 0x7f0302c4;

  public static final int listPreferredItemHeightLarge = 0x7f0302c5;

  public static final int listPreferredItemHeightSmall = 0x7f0302c6;

  public static final int listPreferredItemPaddingEnd = 0x7f0302c7;

  public static final int listPreferredItemPaddingLeft = 0x7f0302c8;

  public static final int listPreferredItemPaddingRight = 0x7f0302c9;

  public static final int listPreferredItemPaddingStart = 0x7f0302ca;

  public static final int loading_height = 0x7f0302cb;

  public static final int loading_width = 0x7f0302cc;

  public static final int logo = 0x7f0302cd;

  public static final int logoDescription = 0x7f0302ce;

  public static final int loopCount = 0x7f0302cf;

  /**
   * lottieAnimationViewStyle (0x02d0) sorts before every lottie_ field (0x02d1 to 0x02e1), because
   * 'A' sorts before '_'.
   */
  public static final int lottieAnimationViewStyle = 0x7f0302d0;

  public static final int lottie_autoPlay = 0x7f0302d1;

  public static final int lottie_cacheComposition = 0x7f0302d2;

  public static final int lottie_clipToCompositionBounds = 0x7f0302d3;

  public static final int lottie_colorFilter = 0x7f0302d4;

  public static final int lottie_enableMergePathsForKitKatAndAbove = 0x7f0302d5;

  public static final int lottie_fallbackRes = 0x7f0302d6;

  public static final int lottie_fileName = 0x7f0302d7;

  public static final int lottie_ignoreDisabledSystemAnimations = 0x7f0302d8;

  public static final int lottie_imageAssetsFolder = 0x7f0302d9;

  public static final int lottie_loop = 0x7f0302da;

  public static final int lottie_progress = 0x7f0302db;

  public static final int lottie_rawRes = 0x7f0302dc;

  public static final int lottie_renderMode = 0x7f0302dd;

  public static final int lottie_repeatCount = 0x7f0302de;

  public static final int lottie_repeatMode = 0x7f0302df;

  public static final int lottie_speed = 0x7f0302e0;

  public static final int lottie_url = 0x7f0302e1;

  /**
   * Names starting with "m" and then an uppercase letter (0x02e2 to 0x02ea) sort before markText
   * (0x02eb), because uppercase letters sort before lowercase 'a'.
   */
  public static final int mAinimaTime = 0x7f0302e2;

  public static final int mColor = 0x7f0302e3;

  public static final int mLoadingAinimaTime = 0x7f0302e4;

  public static final int mLoadingColor = 0x7f0302e5;

  public static final int mLoadingEndRadiu = 0x7f0302e6;

  public static final int mLoadingMaxHeight = 0x7f0302e7;

  public static final int mLoadingSpac = 0x7f0302e8;

  public static final int mLoadingSpacTime = 0x7f0302e9;

  public static final int mLoadingStartRadiu = 0x7f0302ea;

  public static final int markText = 0x7f0302eb;

  public static final int materialButtonStyle = 0x7f0302ec;

  public static final int materialCardViewStyle = 0x7f0302ed;

  public static final int maxAcceleration = 0x7f0302ee;

  public static final int maxActionInlineWidth = 0x7f0302ef;

  public static final int maxButtonHeight = 0x7f0302f0;

  public static final int maxHeight = 0x7f0302f1;

  public static final int maxHeight2 = 0x7f0302f2;

  public static final int maxImageSize = 0x7f0302f3;

  /**
   * maxLength is at 0x02f4. The next field, maxVelocity, is at 0x02f7.
   */
  public static final int maxLength = 0x7f0302f4;

  /**
   * The two values 0x02f5 and 0x02f6 are skipped here.
   */
  public static final int maxVelocity = 0x7f0302f7;

  public static final int maxWidth = 0x7f0302f8;

  public static final int measureWithLargestChild = 0x7f0302f9;

  public static final int menu = 0x7f0302fa;

  public static final int methodName = 0x7f0302fb;

  public static final int mhPrimaryColor = 0x7f0302fc;

  public static final int mhShadowColor = 0x7f0302fd;

  public static final int mhShadowRadius = 0x7f0302fe;

  public static final int mhShowBezierWave = 0x7f0302ff;

  /**
   * minHeight is at 0x0300. The next field, minWidth, is at 0x0302.
   */
  public static final int minHeight = 0x7f030300;

  /**
   * 0x0301 is skipped between minHeight and minWidth.
   */
  public static final int minWidth = 0x7f030302;

  public static final int mock_diagonalsColor = 0x7f030303;

  public static final int mock_label = 0x7f030304;

  public static final int mock_labelBackgroundColor = 0x7f030305;

  public static final int mock_labelColor = 0x7f030306;

  public static final int mock_showDiagonals = 0x7f030307;

  /**
   * mock_showLabel is at 0x0308. The next field, motionDebug, is at 0x030a.
   */
  public static final int mock_showLabel = 0x7f030308;

  /**
   * 0x0309 is skipped before this field.
   */
  public static final int motionDebug = 0x7f03030a;

  public static final int motionEffect_alpha = 0x7f03030b;

  public static final int motionEffect_end = 0x7f03030c;

  public static final int motionEffect_move = 0x7f03030d;

  public static final int motionEffect_start = 0x7f03030e;

  public static final int motionEffect_strict = 0x7f03030f;

  public static final int motionEffect_translationX = 0x7f030310;

  public static final int motionEffect_translationY = 0x7f030311;

  public static final int motionEffect_viewTransition = 0x7f030312;

  public static final int motionInterpolator = 0x7f030313;

  public static final int motionPathRotate = 0x7f030314;

  public static final int motionProgress = 0x7f030315;

  public static final int motionStagger = 0x7f030316;

  public static final int motionTarget = 0x7f030317;

  public static final int motion_postLayoutCollision = 0x7f030318;

  public static final int motion_triggerOnCollision = 0x7f030319;

  public static final int moveWhenScrollAtTop = 0x7f03031a;

  public static final int msvPrimaryColor = 0x7f03031b;

  public static final int msvViewportHeight = 0x7f03031c;

  public static final int multiChoiceItemLayout = 0x7f03031d;

  public static final int navigationContentDescription = 0x7f03031e;

  public static final int navigationIcon = 0x7f03031f;

  public static final int navigationMode = 0x7f030320;

  public static final int navigationViewStyle = 0x7f030321;

  public static final int nestedScrollFlags = 0x7f030322;

  public static final int nightModeBackGround = 0x7f030323;

  public static final int nightModeMarkBackGround = 0x7f030324;

  public static final int nightModeSrc = 0x7f030325;

  public static final int nightModeTextColor = 0x7f030326;

  public static final int noEmpty = 0x7f030327;

  public static final int normalTextColor = 0x7f030328;

  public static final int normalTextSize = 0x7f030329;

  public static final int normal_drawable = 0x7f03032a;

  public static final int numberProgressBarStyle = 0x7f03032b;

  /**
   * numericModifiers is at 0x032c. The next field, onCross, is at 0x032e.
   */
  public static final int numericModifiers = 0x7f03032c;

  /**
   * 0x032d is skipped before onCross.
   */
  public static final int onCross = 0x7f03032e;

  public static final int onHide = 0x7f03032f;

  public static final int onNegativeCross = 0x7f030330;

  public static final int onPositiveCross = 0x7f030331;

  public static final int onShow = 0x7f030332;

  public static final int onStateTransition = 0x7f030333;

  public static final int onTouchUp = 0x7f030334;

  public static final int only_local = 0x7f030335;

  public static final int orientation = 0x7f030336;

  public static final int outAnimation = 0x7f030337;

  public static final int overlapAnchor = 0x7f030338;

  public static final int overlay = 0x7f030339;

  public static final int overlayImage = 0x7f03033a;

  public static final int padding = 0x7f03033b;

  public static final int paddingBottomNoButtons = 0x7f03033c;

  public static final int paddingEnd = 0x7f03033d;

  public static final int paddingStart = 0x7f03033e;

  public static final int paddingTopNoTitle = 0x7f03033f;

  public static final int panEnabled = 0x7f030340;

  public static final int panelBackground = 0x7f030341;

  public static final int panelMenuListTheme = 0x7f030342;

  public static final int panelMenuListWidth = 0x7f030343;

  public static final int passwordToggleContentDescription = 0x7f030344;

  public static final int passwordToggleDrawable = 0x7f030345;

  public static final int passwordToggleEnabled = 0x7f030346;

  public static final int passwordToggleTint = 0x7f030347;

  public static final int passwordToggleTintMode = 0x7f030348;

  public static final int pathMotionArc = 0x7f030349;

  public static final int path_percent = 0x7f03034a;

  public static final int percentHeight = 0x7f03034b;

  public static final int percentWidth = 0x7f03034c;

  public static final int percentX = 0x7f03034d;

  public static final int percentY = 0x7f03034e;

  public static final int perpendicularPath_percent = 0x7f03034f;

  public static final int phAccentColor = 0x7f030350;

  public static final int phPrimaryColor = 0x7f030351;

  public static final int pivotAnchor = 0x7f030352;

  public static final int placeholderActivityName = 0x7f030353;

  public static final int placeholderImage = 0x7f030354;

  public static final int placeholderImageScaleType = 0x7f030355;

  public static final int placeholder_emptyVisibility = 0x7f030356;

  public static final int polarRelativeTo = 0x7f030357;

  public static final int popupMenuStyle = 0x7f030358;

  public static final int popupTheme = 0x7f030359;

  public static final int popupWindowStyle = 0x7f03035a;

  public static final int preserveIconSpacing = 0x7f03035b;

  public static final int pressedStateOverlayImage = 0x7f03035c;

  public static final int pressedTranslationZ = 0x7f03035d;

  public static final int primaryActivityName = 0x7f03035e;

  public static final int progressBarAutoRotateInterval = 0x7f03035f;

  public static final int progressBarImage = 0x7f030360;

  public static final int progressBarImageScaleType = 0x7f030361;

  public static final int progressBarPadding = 0x7f030362;

  public static final int progressBarStyle = 0x7f030363;

  public static final int progress_current = 0x7f030364;

  public static final int progress_max = 0x7f030365;

  public static final int progress_reached_bar_height = 0x7f030366;

  public static final int progress_reached_color = 0x7f030367;

  public static final int progress_text_color = 0x7f030368;

  public static final int progress_text_offset = 0x7f030369;

  public static final int progress_text_size = 0x7f03036a;

  public static final int progress_text_visibility = 0x7f03036b;

  public static final int progress_unreached_bar_height = 0x7f03036c;

  public static final int progress_unreached_color = 0x7f03036d;

  public static final int quantizeMotionInterpolator = 0x7f03036e;

  public static final int quantizeMotionPhase = 0x7f03036f;

  public static final int quantizeMotionSteps = 0x7f030370;

  public static final int queryBackground = 0x7f030371;

  public static final int queryHint = 0x7f030372;

  public static final int quickScaleEnabled = 0x7f030373;

  public static final int radioButtonStyle = 0x7f030374;

  public static final int radius = 0x7f030375;

  public static final int ratingBarStyle = 0x7f030376;

  public static final int ratingBarStyleIndicator = 0x7f030377;

  public static final int ratingBarStyleSmall = 0x7f030378;

  public static final int reactiveGuide_animateChange = 0x7f030379;

  public static final int reactiveGuide_applyToAllConstraintSets = 0x7f03037a;

  public static final int reactiveGuide_applyToConstraintSet = 0x7f03037b;

  public static final int reactiveGuide_valueId = 0x7f03037c;

  public static final int recyclerViewStyle = 0x7f03037d;

  public static final int region_heightLessThan = 0x7f03037e;

  public static final int region_heightMoreThan = 0x7f03037f;

  public static final int region_widthLessThan = 0x7f030380;

  public static final int region_widthMoreThan = 0x7f030381;

  public static final int reload_show = 0x7f030382;

  public static final int retryImage = 0x7f030383;

  public static final int retryImageScaleType = 0x7f030384;

  public static final int reverseLayout = 0x7f030385;

  public static final int rightBottomRadius = 0x7f030386;

  public static final int rightTopRadius = 0x7f030387;

  public static final int rippleColor = 0x7f030388;

  public static final int riv_border_color = 0x7f030389;

  public static final int riv_border_width = 0x7f03038a;

  public static final int riv_corner_radius = 0x7f03038b;

  public static final int riv_corner_radius_bottom_left = 0x7f03038c;

  public static final int riv_corner_radius_bottom_right = 0x7f03038d;

  public static final int riv_corner_radius_top_left = 0x7f03038e;

  public static final int riv_corner_radius_top_right = 0x7f03038f;

  public static final int riv_mutate_background = 0x7f030390;

  public static final int riv_oval = 0x7f030391;

  public static final int riv_tile_mode = 0x7f030392;

  public static final int riv_tile_mode_x = 0x7f030393;

  public static final int riv_tile_mode_y = 0x7f030394;

  public static final int rotationCenterId = 0x7f030395;

  public static final int round = 0x7f030396;

  public static final int roundAsCircle = 0x7f030397;

  public static final int roundBottomEnd = 0x7f030398;

  public static final int roundBottomLeft = 0x7f030399;

  public static final int roundBottomRight = 0x7f03039a;

  public static final int roundBottomStart = 0x7f03039b;

  public static final int roundHeight = 0x7f03039c;

  public static final int roundPercent = 0x7f03039d;

  public static final int roundTopEnd = 0x7f03039e;

  public static final int roundTopLeft = 0x7f03039f;

  public static final int roundTopRight = 0x7f0303a0;

  public static final int roundTopStart = 0x7f0303a1;

  public static final int roundWidth = 0x7f0303a2;

  public static final int roundWithOverlayColor = 0x7f0303a3;

  public static final int roundedCornerRadius = 0x7f0303a4;

  public static final int roundingBorderColor = 0x7f0303a5;

  public static final int roundingBorderPadding = 0x7f0303a6;

  /**
   * roundingBorderWidth has index 0x03a7 (935), the end of a contiguous run.
   */
  public static final int roundingBorderWidth = 0x7f0303a7;

  /**
   * The value jumps from 0x03a7 to 0x03db (987), so the 51 values 0x03a8 to 0x03da belong to no
   * field in this class. This is the largest skip in the file.
   */
  public static final int saturation = 0x7f0303db;

  public static final int scaleFromTextSize = 0x7f0303dc;

  public static final int scrimAnimationDuration = 0x7f0303dd;

  public static final int scrimBackground = 0x7f0303de;

  public static final int scrimVisibleHeightTrigger = 0x7f0303df;

  public static final int scrollHeight = 0x7f0303e0;

  public static final int scroll_auto_start = 0x7f0303e1;

  public static final int scroll_first_delay = 0x7f0303e2;

  public static final int scroll_interval = 0x7f0303e3;

  public static final int scroll_mode = 0x7f0303e4;

  public static final int scroll_speed = 0x7f0303e5;

  public static final int searchHintIcon = 0x7f0303e6;

  public static final int searchIcon = 0x7f0303e7;

  public static final int searchViewStyle = 0x7f0303e8;

  public static final int secondaryActivityAction = 0x7f0303e9;

  public static final int secondaryActivityName = 0x7f0303ea;

  public static final int seekBarStyle = 0x7f0303eb;

  public static final int selectableItemBackground = 0x7f0303ec;

  public static final int selectableItemBackgroundBorderless = 0x7f0303ed;

  public static final int selectedTextColor = 0x7f0303ee;

  public static final int selectedTextSize = 0x7f0303ef;

  public static final int selected_drawable = 0x7f0303f0;

  public static final int setsTag = 0x7f0303f1;

  public static final int shhDropHeight = 0x7f0303f2;

  public static final int shhEnableFadeAnimation = 0x7f0303f3;

  public static final int shhLineWidth = 0x7f0303f4;

  public static final int shhText = 0x7f0303f5;

  public static final int showAsAction = 0x7f0303f6;

  public static final int showDividers = 0x7f0303fa;

  public static final int showMotionSpec = 0x7f0303fb;

  public static final int showPaths = 0x7f0303fc;

  public static final int showText = 0x7f0303fd;

  public static final int showTitle = 0x7f0303fe;

  public static final int singleChoiceItemLayout = 0x7f0303ff;

  public static final int singleLine = 0x7f030400;

  public static final int singleSelection = 0x7f030401;

  /**
   * sizePercent has index 0x0402 (1026).
   */
  public static final int sizePercent = 0x7f030402;

  /**
   * The value jumps from 0x0402 to 0x0411 (1041), so the 14 values 0x0403 to 0x0410 are skipped.
   */
  public static final int snackbarButtonStyle = 0x7f030411;

  public static final int snackbarStyle = 0x7f030412;

  public static final int spac = 0x7f030413;

  public static final int spacTime = 0x7f030414;

  public static final int space = 0x7f030415;

  public static final int spanCount = 0x7f030416;

  public static final int speed = 0x7f030417;

  public static final int spinBars = 0x7f030418;

  public static final int spinnerDropDownItemStyle = 0x7f030419;

  public static final int spinnerStyle = 0x7f03041a;

  public static final int splitLayoutDirection = 0x7f03041b;

  public static final int splitMinSmallestWidth = 0x7f03041c;

  public static final int splitMinWidth = 0x7f03041d;

  public static final int splitRatio = 0x7f03041e;

  public static final int splitTrack = 0x7f03041f;

  public static final int springBoundary = 0x7f030420;

  public static final int springDamping = 0x7f030421;

  public static final int springMass = 0x7f030422;

  public static final int springStiffness = 0x7f030423;

  public static final int springStopThreshold = 0x7f030424;

  public static final int src = 0x7f030425;

  public static final int srcCompat = 0x7f030426;

  /**
   * The srl fields run contiguously from 0x0427 to 0x0467, 65 consecutive values, so within this
   * run adding one to an id does give the next field. Code should still use the names.
   */
  public static final int srlAccentColor = 0x7f030427;

  public static final int srlAnimatingColor = 0x7f030428;

  public static final int srlClassicsSpinnerStyle = 0x7f030429;

  public static final int srlDisableContentWhenLoading = 0x7f03042a;

  public static final int srlDisableContentWhenRefresh = 0x7f03042b;

  public static final int srlDragRate = 0x7f03042c;

  public static final int srlDrawableArrow = 0x7f03042d;

  public static final int srlDrawableArrowSize = 0x7f03042e;

  public static final int srlDrawableMarginRight = 0x7f03042f;

  public static final int srlDrawableProgress = 0x7f030430;

  public static final int srlDrawableProgressSize = 0x7f030431;

  public static final int srlDrawableSize = 0x7f030432;

  public static final int srlEnableAutoLoadMore = 0x7f030433;

  public static final int srlEnableClipFooterWhenFixedBehind = 0x7f030434;

  public static final int srlEnableClipHeaderWhenFixedBehind = 0x7f030435;

  public static final int srlEnableFooterFollowWhenLoadFinished = 0x7f030436;

  public static final int srlEnableFooterFollowWhenNoMoreData = 0x7f030437;

  public static final int srlEnableFooterTranslationContent = 0x7f030438;

  public static final int srlEnableHeaderTranslationContent = 0x7f030439;

  public static final int srlEnableHorizontalDrag = 0x7f03043a;

  public static final int srlEnableLastTime = 0x7f03043b;

  public static final int srlEnableLoadMore = 0x7f03043c;

  public static final int srlEnableLoadMoreWhenContentNotFull = 0x7f03043d;

  public static final int srlEnableNestedScrolling = 0x7f03043e;

  public static final int srlEnableOverScrollBounce = 0x7f03043f;

  public static final int srlEnableOverScrollDrag = 0x7f030440;

  public static final int srlEnablePreviewInEditMode = 0x7f030441;

  public static final int srlEnablePullToCloseTwoLevel = 0x7f030442;

  public static final int srlEnablePureScrollMode = 0x7f030443;

  public static final int srlEnableRefresh = 0x7f030444;

  public static final int srlEnableScrollContentWhenLoaded = 0x7f030445;

  public static final int srlEnableScrollContentWhenRefreshed = 0x7f030446;

  public static final int srlEnableTwoLevel = 0x7f030447;

  public static final int srlFinishDuration = 0x7f030448;

  public static final int srlFixedFooterViewId = 0x7f030449;

  public static final int srlFixedHeaderViewId = 0x7f03044a;

  public static final int srlFloorDuration = 0x7f03044b;

  public static final int srlFloorRage = 0x7f03044c;

  public static final int srlFooterHeight = 0x7f03044d;

  public static final int srlFooterInsetStart = 0x7f03044e;

  public static final int srlFooterMaxDragRate = 0x7f03044f;

  public static final int srlFooterTranslationViewId = 0x7f030450;

  public static final int srlFooterTriggerRate = 0x7f030451;

  public static final int srlHeaderHeight = 0x7f030452;

  public static final int srlHeaderInsetStart = 0x7f030453;

  public static final int srlHeaderMaxDragRate = 0x7f030454;

  public static final int srlHeaderTranslationViewId = 0x7f030455;

  public static final int srlHeaderTriggerRate = 0x7f030456;

  public static final int srlMaxRage = 0x7f030457;

  public static final int srlNormalColor = 0x7f030458;

  public static final int srlPrimaryColor = 0x7f030459;

  public static final int srlReboundDuration = 0x7f03045a;

  public static final int srlRefreshRage = 0x7f03045b;

  public static final int srlTextFailed = 0x7f03045c;

  public static final int srlTextFinish = 0x7f03045d;

  public static final int srlTextLoading = 0x7f03045e;

  public static final int srlTextNothing = 0x7f03045f;

  public static final int srlTextPulling = 0x7f030460;

  public static final int srlTextRefreshing = 0x7f030461;

  public static final int srlTextRelease = 0x7f030462;

  public static final int srlTextSecondary = 0x7f030463;

  public static final int srlTextSizeTime = 0x7f030464;

  public static final int srlTextSizeTitle = 0x7f030465;

  public static final int srlTextTimeMarginTop = 0x7f030466;

  public static final int srlTextUpdate = 0x7f030467;

  public static final int stackFromEnd = 0x7f030468;

  public static final int staggered = 0x7f030469;

  public static final int starBad = 0x7f03046a;

  public static final int starCount = 0x7f03046b;

  public static final int starDistance = 0x7f03046c;

  public static final int starEmpty = 0x7f03046d;

  public static final int starNotBad = 0x7f03046e;

  public static final int starSize = 0x7f03046f;

  public static final int startColor = 0x7f030470;

  public static final int startRadiu = 0x7f030471;

  public static final int state_above_anchor = 0x7f030472;

  public static final int state_collapsed = 0x7f030473;

  public static final int state_collapsible = 0x7f030474;

  public static final int state_liftable = 0x7f030475;

  public static final int state_lifted = 0x7f030476;

  public static final int status = 0x7f030477;

  public static final int statusBarBackground = 0x7f030478;

  public static final int statusBarColor = 0x7f030479;

  public static final int statusBarScrim = 0x7f03047a;

  /**
   * stickyPlaceholder has index 0x047b (1147).
   */
  public static final int stickyPlaceholder = 0x7f03047b;

  /**
   * The value jumps from 0x047b to 0x0499 (1177), so the 29 values 0x047c to 0x0498 are skipped.
   */
  public static final int strokeColor = 0x7f030499;

  public static final int strokeWidth = 0x7f03049a;

  public static final int subMenuArrow = 0x7f03049b;

  public static final int submitBackground = 0x7f03049c;

  public static final int subtitle = 0x7f03049d;

  public static final int subtitleTextAppearance = 0x7f03049e;

  public static final int subtitleTextColor = 0x7f03049f;

  public static final int subtitleTextStyle = 0x7f0304a0;

  public static final int suggestionRowLayout = 0x7f0304a1;

  public static final int switchMinWidth = 0x7f0304a2;

  public static final int switchPadding = 0x7f0304a3;

  public static final int switchStyle = 0x7f0304a4;

  public static final int switchTextAppearance = 0x7f0304a5;

  public static final int tabBackground = 0x7f0304a6;

  public static final int tabContentStart = 0x7f0304a7;

  public static final int tabGravity = 0x7f0304a8;

  public static final int tabIconTint = 0x7f0304a9;

  public static final int tabIconTintMode = 0x7f0304aa;

  public static final int tabIndicator = 0x7f0304ab;

  public static final int tabIndicatorAnimationDuration = 0x7f0304ac;

  public static final int tabIndicatorColor = 0x7f0304ad;

  public static final int tabIndicatorFullWidth = 0x7f0304ae;

  public static final int tabIndicatorGravity = 0x7f0304af;

  public static final int tabIndicatorHeight = 0x7f0304b0;

  public static final int tabInlineLabel = 0x7f0304b1;

  public static final int tabMaxWidth = 0x7f0304b2;

  public static final int tabMinWidth = 0x7f0304b3;

  public static final int tabMode = 0x7f0304b4;

  public static final int tabPadding = 0x7f0304b5;

  public static final int tabPaddingBottom = 0x7f0304b6;

  public static final int tabPaddingEnd = 0x7f0304b7;

  public static final int tabPaddingStart = 0x7f0304b8;

  public static final int tabPaddingTop = 0x7f0304b9;

  public static final int tabRippleColor = 0x7f0304ba;

  public static final int tabSelectedTextColor = 0x7f0304bb;

  public static final int tabStyle = 0x7f0304bc;

  public static final int tabTextAppearance = 0x7f0304bd;

  public static final int tabTextColor = 0x7f0304be;

  public static final int tabUnboundedRipple = 0x7f0304bf;

  public static final int targetId = 0x7f0304c0;

  public static final int telltales_tailColor = 0x7f0304c1;

  public static final int telltales_tailScale = 0x7f0304c2;

  public static final int telltales_velocityMode = 0x7f0304c3;

  /**
   * text has index 0x04c4 (1220). It is a different constant from Text at 0x0007, even though the
   * names differ only in case.
   */
  public static final int text = 0x7f0304c4;

  public static final int textAllCaps = 0x7f0304c5;

  public static final int textAppearanceBody1 = 0x7f0304c6;

  public static final int textAppearanceBody2 = 0x7f0304c7;

  public static final int textAppearanceButton = 0x7f0304c8;

  public static final int textAppearanceCaption = 0x7f0304c9;

  public static final int textAppearanceHeadline1 = 0x7f0304ca;

  public static final int textAppearanceHeadline2 = 0x7f0304cb;

  public static final int textAppearanceHeadline3 = 0x7f0304cc;

  public static final int textAppearanceHeadline4 = 0x7f0304cd;

  public static final int textAppearanceHeadline5 = 0x7f0304ce;

  public static final int textAppearanceHeadline6 = 0x7f0304cf;

  public static final int textAppearanceLargePopupMenu = 0x7f0304d0;

  public static final int textAppearanceListItem = 0x7f0304d1;

  public static final int textAppearanceListItemSecondary = 0x7f0304d2;

  public static final int textAppearanceListItemSmall = 0x7f0304d3;

  public static final int textAppearanceOverline = 0x7f0304d4;

  public static final int textAppearancePopupMenuHeader = 0x7f0304d5;

  public static final int textAppearanceSearchResultSubtitle = 0x7f0304d6;

  public static final int textAppearanceSearchResultTitle = 0x7f0304d7;

  public static final int textAppearanceSmallPopupMenu = 0x7f0304d8;

  public static final int textAppearanceSubtitle1 = 0x7f0304d9;

  public static final int textAppearanceSubtitle2 = 0x7f0304da;

  public static final int textBackground = 0x7f0304db;

  public static final int textBackgroundPanX = 0x7f0304dc;

  public static final int textBackgroundPanY = 0x7f0304dd;

  public static final int textBackgroundRotate = 0x7f0304de;

  public static final int textBackgroundZoom = 0x7f0304df;

  public static final int textBold = 0x7f0304e0;

  /**
   * textColor has index 0x04e1 (1249). It is separate from TextColor at 0x0008.
   */
  public static final int textColor = 0x7f0304e1;

  public static final int textColorAlertDialogListItem = 0x7f0304e2;

  public static final int textColorSearchUrl = 0x7f0304e3;

  public static final int textEndPadding = 0x7f0304e4;

  public static final int textFillColor = 0x7f0304e5;

  public static final int textGone = 0x7f0304e6;

  public static final int textInputStyle = 0x7f0304e7;

  public static final int textLocale = 0x7f0304e8;

  public static final int textOutlineColor = 0x7f0304e9;

  public static final int textOutlineThickness = 0x7f0304ea;

  public static final int textPanX = 0x7f0304eb;

  public static final int textPanY = 0x7f0304ec;

  /**
   * textSize has index 0x04ed (1261). It is separate from TextSize at 0x0009.
   */
  public static final int textSize = 0x7f0304ed;

  public static final int textStartPadding = 0x7f0304ee;

  public static final int textureBlurFactor = 0x7f0304ef;

  public static final int textureEffect = 0x7f0304f0;

  public static final int textureHeight = 0x7f0304f1;

  public static final int textureWidth = 0x7f0304f2;

  public static final int thPrimaryColor = 0x7f0304f3;

  public static final int theme = 0x7f0304f4;

  public static final int thickness = 0x7f0304f5;

  public static final int thumbTextPadding = 0x7f0304f6;

  public static final int thumbTint = 0x7f0304f7;

  public static final int thumbTintMode = 0x7f0304f8;

  public static final int tickMark = 0x7f0304f9;

  public static final int tickMarkTint = 0x7f0304fa;

  public static final int tickMarkTintMode = 0x7f0304fb;

  public static final int tileBackgroundColor = 0x7f0304fc;

  public static final int tint = 0x7f0304fd;

  public static final int tintMode = 0x7f0304fe;

  public static final int title = 0x7f0304ff;

  public static final int titleEnabled = 0x7f030500;

  public static final int titleMargin = 0x7f030501;

  public static final int titleMarginBottom = 0x7f030502;

  public static final int titleMarginEnd = 0x7f030503;

  public static final int titleMarginStart = 0x7f030504;

  public static final int titleMarginTop = 0x7f030505;

  public static final int titleMargins = 0x7f030506;

  public static final int titleTextAppearance = 0x7f030507;

  public static final int titleTextColor = 0x7f030508;

  /**
   * titleTextStyle has index 0x0509 (1289).
   */
  public static final int titleTextStyle = 0x7f030509;

  /**
   * The value jumps from 0x0509 to 0x0526 (1318), so the 28 values 0x050a to 0x0525 are skipped.
   */
  public static final int toolbarId = 0x7f030526;

  public static final int toolbarNavigationButtonStyle = 0x7f030527;

  public static final int toolbarStyle = 0x7f030528;

  public static final int tooltipForegroundColor = 0x7f030529;

  public static final int tooltipFrameBackground = 0x7f03052a;

  public static final int tooltipText = 0x7f03052b;

  public static final int topLeftRadius = 0x7f03052c;

  public static final int topRightRadius = 0x7f03052d;

  public static final int touchAnchorId = 0x7f03052e;

  public static final int touchAnchorSide = 0x7f03052f;

  public static final int touchRegionId = 0x7f030530;

  public static final int track = 0x7f030531;

  public static final int trackTint = 0x7f030532;

  public static final int trackTintMode = 0x7f030533;

  public static final int transformPivotTarget = 0x7f030534;

  public static final int transitionDisable = 0x7f030535;

  public static final int transitionEasing = 0x7f030536;

  public static final int transitionFlags = 0x7f030537;

  public static final int transitionPathRotate = 0x7f030538;

  public static final int triggerId = 0x7f030539;

  public static final int triggerReceiver = 0x7f03053a;

  public static final int triggerSlack = 0x7f03053b;

  /**
   * ttcIndex is at 0x053c. The next field, umanoAnchorPoint, is at 0x053e.
   */
  public static final int ttcIndex = 0x7f03053c;

  /**
   * 0x053d is skipped between ttcIndex and umanoAnchorPoint.
   */
  public static final int umanoAnchorPoint = 0x7f03053e;

  public static final int umanoClipPanel = 0x7f03053f;

  public static final int umanoDragView = 0x7f030540;

  public static final int umanoFadeColor = 0x7f030541;

  public static final int umanoFlingVelocity = 0x7f030542;

  public static final int umanoInitialState = 0x7f030543;

  public static final int umanoOverlay = 0x7f030544;

  public static final int umanoPanelHeight = 0x7f030545;

  public static final int umanoParallaxOffset = 0x7f030546;

  public static final int umanoScrollInterpolator = 0x7f030547;

  public static final int umanoScrollableView = 0x7f030548;

  public static final int umanoShadowHeight = 0x7f030549;

  public static final int unitHeight = 0x7f03054a;

  public static final int upDuration = 0x7f03054b;

  public static final int useCompatPadding = 0x7f03054c;

  public static final int uxBottomLeftRadius = 0x7f03054d;

  public static final int uxBottomRightRadius = 0x7f03054e;

  public static final int uxCorner = 0x7f03054f;

  public static final int uxIsCircle = 0x7f030550;

  public static final int uxLineHeight = 0x7f030551;

  public static final int uxTopLeftRadius = 0x7f030552;

  public static final int uxTopRightRadius = 0x7f030553;

  /**
   * uxuiLoad names come before uxui_ names, and uxuiLoadTextSize (0x055b) comes before
   * uxuiLoadpageImgSize (0x055c). Both follow from ASCII order, where 'T' sorts before 'p' and 'L'
   * sorts before '_'.
   */
  public static final int uxuiLoadDrawable = 0x7f030554;

  public static final int uxuiLoadErrorMessage = 0x7f030555;

  public static final int uxuiLoadPointColor = 0x7f030556;

  public static final int uxuiLoadRadius = 0x7f030557;

  public static final int uxuiLoadSpace = 0x7f030558;

  public static final int uxuiLoadSpeed = 0x7f030559;

  public static final int uxuiLoadTextColor = 0x7f03055a;

  public static final int uxuiLoadTextSize = 0x7f03055b;

  public static final int uxuiLoadpageImgSize = 0x7f03055c;

  public static final int uxuiLoadpageText = 0x7f03055d;

  public static final int uxui_button_text = 0x7f03055e;

  public static final int uxui_check_box_anim_enable = 0x7f03055f;

  public static final int uxui_check_box_anim_uncheck = 0x7f030560;

  public static final int uxui_check_box_bg_color_checked = 0x7f030561;

  public static final int uxui_check_box_bg_color_unable = 0x7f030562;

  public static final int uxui_check_box_bg_color_unchecked = 0x7f030563;

  public static final int uxui_check_box_checked_drawable = 0x7f030564;

  public static final int uxui_check_box_color_tick = 0x7f030565;

  public static final int uxui_check_box_duration = 0x7f030566;

  public static final int uxui_check_box_normal_drawable = 0x7f030567;

  public static final int uxui_check_box_state_checked = 0x7f030568;

  public static final int uxui_check_box_state_enable = 0x7f030569;

  public static final int uxui_check_box_stroke_color_unchecked = 0x7f03056a;

  public static final int uxui_check_box_stroke_width = 0x7f03056b;

  public static final int uxui_check_box_unable_drawable = 0x7f03056c;

  public static final int uxui_font = 0x7f03056d;

  public static final int uxui_scb_color_checked = 0x7f03056e;

  public static final int uxui_scb_color_tick = 0x7f03056f;

  public static final int uxui_scb_color_unchecked = 0x7f030570;

  public static final int uxui_scb_color_unchecked_stroke = 0x7f030571;

  public static final int uxui_scb_duration = 0x7f030572;

  public static final int uxui_scb_stroke_width = 0x7f030573;

  public static final int uxui_shape_checked_drawable = 0x7f030574;

  public static final int uxui_shape_corner_radius = 0x7f030575;

  public static final int uxui_shape_disabled_drawable = 0x7f030576;

  public static final int uxui_shape_enable_drawable = 0x7f030577;

  public static final int uxui_shape_pressed_drawable = 0x7f030578;

  public static final int uxui_shape_selected_drawable = 0x7f030579;

  public static final int uxui_shape_solid_color = 0x7f03057a;

  public static final int uxui_shape_stroke_color = 0x7f03057b;

  public static final int uxui_shape_stroke_width = 0x7f03057c;

  public static final int uxui_switch_anim_duration = 0x7f03057d;

  public static final int uxui_switch_ball_color = 0x7f03057e;

  public static final int uxui_switch_close_bg_color = 0x7f03057f;

  public static final int uxui_switch_open_bg_color = 0x7f030580;

  public static final int uxui_switch_state = 0x7f030581;

  /**
   * uxui_use_radius_clip has index 0x0582 (1410).
   */
  public static final int uxui_use_radius_clip = 0x7f030582;

  /**
   * The value jumps from 0x0582 to 0x0593 (1427), so the 16 values 0x0583 to 0x0592 are skipped.
   */
  public static final int viewAspectRatio = 0x7f030593;

  public static final int viewInflaterClass = 0x7f030594;

  public static final int viewTransitionMode = 0x7f030595;

  public static final int viewTransitionOnCross = 0x7f030596;

  public static final int viewTransitionOnNegativeCross = 0x7f030597;

  public static final int viewTransitionOnPositiveCross = 0x7f030598;

  public static final int visibilityMode = 0x7f030599;

  public static final int voiceIcon = 0x7f03059a;

  public static final int warmth = 0x7f03059b;

  public static final int waveDecay = 0x7f03059c;

  public static final int waveOffset = 0x7f03059d;

  public static final int wavePeriod = 0x7f03059e;

  public static final int wavePhase = 0x7f03059f;

  public static final int waveShape = 0x7f0305a0;

  public static final int waveVariesBy = 0x7f0305a1;

  public static final int wbcfCustomDialogNoBtnTextColor = 0x7f0305a2;

  public static final int wbcfCustomDialogTextColor = 0x7f0305a3;

  public static final int wbcfCustomDialogTitleTextColor = 0x7f0305a4;

  public static final int wbcfCustomDialogYesBtnTextColor = 0x7f0305a5;

  public static final int wbcfCustomerLongTipBg = 0x7f0305a6;

  public static final int wbcfCustomerLongTipTextColor = 0x7f0305a7;

  public static final int wbcfFaceVerifyBgColor = 0x7f0305a8;

  public static final int wbcfProtocolBTipDetailsColor = 0x7f0305a9;

  public static final int wbcfProtocolBTitleBg = 0x7f0305aa;

  public static final int wbcfProtocolBTitleTextColor = 0x7f0305ab;

  public static final int wbcfProtocolBtnTextColor = 0x7f0305ac;

  public static final int wbcfProtocolTextColor = 0x7f0305ad;

  public static final int wbcfProtocolTitleColor = 0x7f0305ae;

  /**
   * wbcfTitleBarBg has index 0x05af (1455).
   */
  public static final int wbcfTitleBarBg = 0x7f0305af;

  /**
   * The value jumps from 0x05af to 0x05b5 (1461), so the five values 0x05b0 to 0x05b4 are skipped.
   */
  public static final int windowActionBar = 0x7f0305b5;

  public static final int windowActionBarOverlay = 0x7f0305b6;

  public static final int windowActionModeOverlay = 0x7f0305b7;

  public static final int windowFixedHeightMajor = 0x7f0305b8;

  public static final int windowFixedHeightMinor = 0x7f0305b9;

  public static final int windowFixedWidthMajor = 0x7f0305ba;

  public static final int windowFixedWidthMinor = 0x7f0305bb;

  public static final int windowMinWidthMajor = 0x7f0305bc;

  public static final int windowMinWidthMinor = 0x7f0305bd;

  public static final int windowNoTitle = 0x7f0305be;

  public static final int wshAccentColor = 0x7f0305bf;

  public static final int wshPrimaryColor = 0x7f0305c0;

  public static final int wshShadowColor = 0x7f0305c1;

  public static final int wshShadowRadius = 0x7f0305c2;

  public static final int your_self_life_cycle = 0x7f0305c3;

  /**
   * The last field has index 0x05c4 (1476), the highest in the class. Its full value is 2130903040
   * + 1476 = 2130904516, still a positive int.
   */
  public static final int zoomEnabled = 0x7f0305c4;

  /**
   * A private constructor with an empty body stops code outside the class from creating an
   * instance. It also stops subclassing, together with the final modifier.
   */
  private R$attr() {}
}
