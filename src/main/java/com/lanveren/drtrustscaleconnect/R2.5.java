package com.lanveren.drtrustscaleconnect;

// This file is an excerpt of the R2 class. It holds the nested resource classes dimen, color, bool and attr,
// each with its constant ids.
public final class R2 {
    /**
     * Every field in these nested classes is a static final int set from a literal, so it is a
     * compile-time constant. The compiler copies its value into each class that reads it, so a
     * changed number only reaches a caller once that caller is recompiled. These fields can also
     * serve as switch case labels and annotation values, which a value computed at run time could
     * not.
     */
    public static final class attr {
       
 /**
  * Within each nested class, the ids rise by one as the names rise in character-code order.
  * Upper-case letters sort before lower-case ones, so the Otp names take the lowest attr ids.
  * OtpCursorColor=54 up to OtpViewType=67 runs in reverse below, with no gaps.
  */
 public static final int OtpViewType=67;
public static final int OtpState_filled=66;
 public static final int OtpRtlTextDirection=65;
     
public static final int OtpMaskingChar=64;
public static final int OtpLineWidth=63;
         
public static final int OtpLineColor=62;
public static final int OtpItemWidth=61;
         
public static final int OtpItemSpacing=60;
public static final int OtpItemRadius=59;
         
public static final int OtpItemHeight=58;
public static final int OtpItemCount=57;
     
public static final int OtpHideLineWhenFilled=56;
public static final int OtpCursorWidth=55;
public static final int OtpCursorColor=54;

       
/**
 * This follows straight on from OtpViewType=67. Because the numbering is dense and ordered by
 * name, inserting a name here would push every later attr id up by one, from 68 through 151 and
 * beyond. Any copy of the old numbers would then point at the wrong attribute.
 */
public static final int action=68;
public static final int actionBarDivider=69;
         
public static final int actionBarItemBackground=70;
public static final int actionBarPopupTheme=71;
         
public static final int actionBarSize=72;
public static final int actionBarSplitStyle=73;
         
public static final int actionBarStyle=74;
public static final int actionBarTabBarStyle=75;
         
public static final int actionBarTabStyle=76;
public static final int actionBarTabTextStyle=77;
         
public static final int actionBarTheme=78;
public static final int actionBarWidgetTheme=79;
         
public static final int actionButtonStyle=80;
public static final int actionDropDownStyle=81;
         
public static final int actionLayout=82;
public static final int actionMenuTextAppearance=83;
         
public static final int actionMenuTextColor=84;
public static final int actionModeBackground=85;
         
public static final int actionModeCloseButtonStyle=86;
public static final int actionModeCloseContentDescription=87;
         
public static final int actionModeCloseDrawable=88;
public static final int actionModeCopyDrawable=89;
         
public static final int actionModeCutDrawable=90;
public static final int actionModeFindDrawable=91;
         
public static final int actionModePasteDrawable=92;
public static final int actionModePopupWindowStyle=93;
         
public static final int actionModeSelectAllDrawable=94;
public static final int actionModeShareDrawable=95;
         
public static final int actionModeSplitBackground=96;
public static final int actionModeStyle=97;
         
public static final int actionModeTheme=98;
public static final int actionModeWebSearchDrawable=99;
         
public static final int actionOverflowButtonStyle=100;
public static final int actionOverflowMenuStyle=101;
         
public static final int actionProviderClass=102;
public static final int actionTextColorAlpha=103;
         
public static final int actionViewClass=104;
public static final int activityChooserViewStyle=105;
         
public static final int alertDialogButtonGroupStyle=106;
public static final int alertDialogCenterButtons=107;
         
public static final int alertDialogStyle=108;
public static final int alertDialogTheme=109;
         
/**
 * The ordering compares whole names character by character, not by word. allowStacking=110 comes
 * before alpha=111 because 'l' sorts below 'p'.
 */
public static final int allowStacking=110;
public static final int alpha=111;
         
public static final int alphabeticModifiers=112;
public static final int altSrc=113;
         
public static final int animate_relativeTo=114;
public static final int animationMode=115;
         
public static final int appBarLayoutStyle=116;
public static final int applyMotionScene=117;
         
public static final int arcMode=118;
public static final int argType=119;
         
public static final int arrowHeadLength=120;
public static final int arrowShaftLength=121;
         
public static final int attributeName=122;
public static final int autoCompleteTextViewStyle=123;
         
public static final int autoSizeMaxTextSize=124;
public static final int autoSizeMinTextSize=125;
         
public static final int autoSizePresetSizes=126;
public static final int autoSizeStepGranularity=127;
         
public static final int autoSizeTextType=128;
public static final int autoTransition=129;
         
public static final int background=130;
public static final int backgroundColor=131;
         
public static final int backgroundInsetBottom=132;
public static final int backgroundInsetEnd=133;
         
public static final int backgroundInsetStart=134;
public static final int backgroundInsetTop=135;
         
public static final int backgroundOverlayColorAlpha=136;
public static final int backgroundSplit=137;
         
public static final int backgroundStacked=138;
public static final int backgroundTint=139;
         
public static final int backgroundTintMode=140;
public static final int badgeGravity=141;
         
public static final int badgeStyle=142;
public static final int badgeTextColor=143;
         
/**
 * barLength=144 sorts before bar_active_color=145 because 'L' sorts below '_' in character-code
 * order. A case-insensitive or word-based sort would put them the other way round.
 */
public static final int barLength=144;
public static final int bar_active_color=145;
         
/**
 * The bar_ names continue in plain character order: active, enabled, error, height, inactive,
 * margin, margin_bottom get 145 through 151.
 */
public static final int bar_enabled=146;
public static final int bar_error_color=147;
         
public static final int bar_height=148;
public static final int bar_inactive_color=149;
         
public static final int bar_margin=150;
public static final int bar_margin_bottom=151;
    }
         /**
          * The bool ids fill 1096 to 1099 in name order. The last,
          * mtrl_btn_textappearance_all_caps=1099, sits one below the first color id. A new bool
          * name would therefore collide with color ids unless the color block moved up as well.
          */
         public static final class bool {
       
/**
 * abc_action_bar_embed_tabs sorts before abc_config_actionMenuItemAllCaps because 'a' sorts below
 * 'c' at the fifth character, which gives 1096 and 1097.
 */
public static final int abc_action_bar_embed_tabs=1096;

        public static final int abc_config_actionMenuItemAllCaps=1097;
         
public static final int isTablet=1098;
public static final int mtrl_btn_textappearance_all_caps=1099;
}
         /**
          * The color block starts at 1100, right after the last bool id of 1099. Across the shown
          * classes no number is used twice. The nested classes themselves appear in name order:
          * attr, bool, color, dimen.
          */
         public static final class color {
       
/**
 * The dark and light variants of a color sit on adjacent ids only because their names differ
 * solely in the suffix. Here abc_background_cache_hint_selector_material_dark=1100 and the _light
 * form=1101.
 */
public static final int abc_background_cache_hint_selector_material_dark=1100;

        public static final int abc_background_cache_hint_selector_material_light=1101;

        public static final int abc_btn_colored_borderless_text_material=1102;

        public static final int abc_btn_colored_text_material=1103;

        public static final int abc_color_highlight_material=1104;

        public static final int abc_decor_view_status_guard=1105;

        public static final int abc_decor_view_status_guard_light=1106;

        public static final int abc_hint_foreground_material_dark=1107;

        public static final int abc_hint_foreground_material_light=1108;

        public static final int abc_primary_text_disable_only_material_dark=1109;

        public static final int abc_primary_text_disable_only_material_light=1110;

        public static final int abc_primary_text_material_dark=1111;

        public static final int abc_primary_text_material_light=1112;

        public static final int abc_search_url_text=1113;

        public static final int abc_search_url_text_normal=1114;

        public static final int abc_search_url_text_pressed=1115;

        public static final int abc_search_url_text_selected=1116;

        public static final int abc_secondary_text_material_dark=1117;

        public static final int abc_secondary_text_material_light=1118;

        public static final int abc_tint_btn_checkable=1119;

        public static final int abc_tint_default=1120;

        public static final int abc_tint_edittext=1121;

        public static final int abc_tint_seek_thumb=1122;

        public static final int abc_tint_spinner=1123;

        public static final int abc_tint_switch_track=1124;

        public static final int accent_material_dark=1125;

        public static final int accent_material_light=1126;

        /**
         * active_green=1127 follows accent_material_light=1126 because "act" sorts after "acc". A
         * lower-case app color name is simply merged into the same ordered run as the abc_ names.
         */
        public static final int active_green=1127;
         
public static final int almostwhite=1128;
public static final int androidx_core_ripple_material_light=1129;
         
public static final int androidx_core_secondary_text_default_material_light=1130;
public static final int background_floating_material_dark=1131;
         
public static final int background_floating_material_light=1132;
public static final int background_material_dark=1133;
         
public static final int background_material_light=1134;
public static final int black=1135;
         
public static final int black_heading_1=1136;
public static final int black_heading_2=1137;
         
public static final int black_text=1138;
public static final int blue=1139;
         
public static final int blue_default=1140;
public static final int bottom_nav_grey=1141;
         
public static final int box_grey=1142;
public static final int box_grey_2=1143;
         
/**
 * bp_1, bp_2, bp_3 and bp_N get 1144 to 1147 because digits sort below upper-case letters.
 * bp_dia=1148 and bp_sys=1149 come after, since lower-case letters sort above both.
 */
public static final int bp_1=1144;
public static final int bp_2=1145;
         
public static final int bp_3=1146;
public static final int bp_N=1147;
         
public static final int bp_dia=1148;
public static final int bp_sys=1149;
         
public static final int bright_foreground_disabled_material_dark=1150;
public static final int bright_foreground_disabled_material_light=1151;
         
public static final int bright_foreground_inverse_material_dark=1152;
public static final int bright_foreground_inverse_material_light=1153;
         
public static final int bright_foreground_material_dark=1154;
public static final int bright_foreground_material_light=1155;
         
public static final int brown=1156;
public static final int button=1157;
         
public static final int button_material_dark=1158;
public static final int button_material_light=1159;
         
public static final int calendar_day=1160;
public static final int cancel_button=1161;
         
public static final int cardview_dark_background=1162;
public static final int cardview_light_background=1163;
         
public static final int cardview_line=1164;
public static final int cardview_shadow_end_color=1165;
         
public static final int cardview_shadow_start_color=1166;
public static final int checkbox_themeable_attribute_color=1167;
         
/**
 * colorAccent=1168, colorHomeFragCardView=1169, colorPrimary=1170 and colorPrimaryDark=1171 follow
 * the letter after "color" ('A' < 'H' < 'P'). The shorter name precedes any name it is a prefix
 * of.
 */
public static final int colorAccent=1168;
public static final int colorHomeFragCardView=1169;
         
public static final int colorPrimary=1170;
public static final int colorPrimaryDark=1171;
         
public static final int common_google_signin_btn_text_dark=1172;
public static final int common_google_signin_btn_text_dark_default=1173;
         
public static final int common_google_signin_btn_text_dark_disabled=1174;
public static final int common_google_signin_btn_text_dark_focused=1175;
         
public static final int common_google_signin_btn_text_dark_pressed=1176;
public static final int common_google_signin_btn_text_light=1177;
         
public static final int common_google_signin_btn_text_light_default=1178;
public static final int common_google_signin_btn_text_light_disabled=1179;
         
public static final int common_google_signin_btn_text_light_focused=1180;
public static final int common_google_signin_btn_text_light_pressed=1181;
         
public static final int common_google_signin_btn_tint=1182;
public static final int dark_purple=1183;
         
public static final int dark_transparent=1184;
public static final int darkgray=1185;
         
public static final int darkpurple_splash=1186;
public static final int day_week_tabcolor=1187;
         
public static final int design_bottom_navigation_shadow_color=1188;
public static final int design_box_stroke_color=1189;
         
public static final int design_dark_default_color_background=1190;
public static final int design_dark_default_color_error=1191;
         
public static final int design_dark_default_color_on_background=1192;
public static final int design_dark_default_color_on_error=1193;
         
public static final int design_dark_default_color_on_primary=1194;
public static final int design_dark_default_color_on_secondary=1195;
         
public static final int design_dark_default_color_on_surface=1196;
public static final int design_dark_default_color_primary=1197;
         
public static final int design_dark_default_color_primary_dark=1198;
public static final int design_dark_default_color_primary_variant=1199;
         
public static final int design_dark_default_color_secondary=1200;
public static final int design_dark_default_color_secondary_variant=1201;
         
public static final int design_dark_default_color_surface=1202;
public static final int design_default_color_background=1203;
         
public static final int design_default_color_error=1204;
public static final int design_default_color_on_background=1205;
         
public static final int design_default_color_on_error=1206;
public static final int design_default_color_on_primary=1207;
         
public static final int design_default_color_on_secondary=1208;
public static final int design_default_color_on_surface=1209;
         
public static final int design_default_color_primary=1210;
public static final int design_default_color_primary_dark=1211;
         
public static final int design_default_color_primary_variant=1212;
public static final int design_default_color_secondary=1213;
         
public static final int design_default_color_secondary_variant=1214;
public static final int design_default_color_surface=1215;
         
public static final int design_error=1216;
public static final int design_fab_shadow_end_color=1217;
         
public static final int design_fab_shadow_mid_color=1218;
public static final int design_fab_shadow_start_color=1219;
         
public static final int design_fab_stroke_end_inner_color=1220;
public static final int design_fab_stroke_end_outer_color=1221;
         
public static final int design_fab_stroke_top_inner_color=1222;
public static final int design_fab_stroke_top_outer_color=1223;
         
public static final int design_icon_tint=1224;
public static final int design_snackbar_background_color=1225;
         
public static final int dim_foreground_disabled_material_dark=1226;
public static final int dim_foreground_disabled_material_light=1227;
         
public static final int dim_foreground_material_dark=1228;
public static final int dim_foreground_material_light=1229;
         
public static final int disconnect_red=1230;
public static final int ecg_grid1=1231;
         
public static final int ecg_grid2=1232;
public static final int ecg_grid3=1233;
         
public static final int edittext_background=1234;
public static final int error_color_material_dark=1235;
         
public static final int error_color_material_light=1236;
public static final int foreground_material_dark=1237;
         
public static final int foreground_material_light=1238;
public static final int graph_pink=1239;
         
public static final int gray=1240;
public static final int green=1241;
         
public static final int grey=1242;
public static final int high_red=1243;
         
public static final int highlighted_text_material_dark=1244;
public static final int highlighted_text_material_light=1245;
         
public static final int hint_grey=1246;
public static final int home_light_grey=1247;
         
public static final int ic_launcher_background=1248;
public static final int info_bg_color=1249;
         
public static final int info_text=1250;
/**
 * lightPurple=1251 and lightPurple2=1252 come before light_green=1253. 'P' sorts below '_', and a
 * name sorts before any longer name that starts with it.
 */
public static final int lightPurple=1251;
         
public static final int lightPurple2=1252;
public static final int light_green=1253;
         
public static final int light_purple_background=1254;
public static final int light_transparent=1255;
         
public static final int lightgray=1256;
public static final int material_blue_grey_800=1257;
         
public static final int material_blue_grey_900=1258;
public static final int material_blue_grey_950=1259;
         
public static final int material_cursor_color=1260;
public static final int material_deep_teal_200=1261;
         
public static final int material_deep_teal_500=1262;
public static final int material_grey_100=1263;
         
public static final int material_grey_300=1264;
public static final int material_grey_50=1265;
         
public static final int material_grey_600=1266;
public static final int material_grey_800=1267;
         
public static final int material_grey_850=1268;
public static final int material_grey_900=1269;
         
public static final int material_on_background_disabled=1270;
public static final int material_on_background_emphasis_high_type=1271;
         
public static final int material_on_background_emphasis_medium=1272;
public static final int material_on_primary_disabled=1273;
         
public static final int material_on_primary_emphasis_high_type=1274;
public static final int material_on_primary_emphasis_medium=1275;
         
public static final int material_on_surface_disabled=1276;
public static final int material_on_surface_emphasis_high_type=1277;
         
public static final int material_on_surface_emphasis_medium=1278;
public static final int material_on_surface_stroke=1279;
         
public static final int material_slider_active_tick_marks_color=1280;
public static final int material_slider_active_track_color=1281;
         
public static final int material_slider_halo_color=1282;
public static final int material_slider_inactive_tick_marks_color=1283;
         
public static final int material_slider_inactive_track_color=1284;
public static final int material_slider_thumb_color=1285;
         
public static final int material_timepicker_button_background=1286;
public static final int material_timepicker_button_stroke=1287;
         
public static final int material_timepicker_clock_text_color=1288;
public static final int material_timepicker_clockface=1289;
         
public static final int material_timepicker_modebutton_tint=1290;
public static final int mtrl_bottom_nav_colored_item_tint=1291;
         
public static final int mtrl_bottom_nav_colored_ripple_color=1292;
public static final int mtrl_bottom_nav_item_tint=1293;
         
public static final int mtrl_bottom_nav_ripple_color=1294;
public static final int mtrl_btn_bg_color_selector=1295;
         
public static final int mtrl_btn_ripple_color=1296;
public static final int mtrl_btn_stroke_color_selector=1297;
         
public static final int mtrl_btn_text_btn_bg_color_selector=1298;
public static final int mtrl_btn_text_btn_ripple_color=1299;
         
public static final int mtrl_btn_text_color_disabled=1300;
public static final int mtrl_btn_text_color_selector=1301;
         
public static final int mtrl_btn_transparent_bg_color=1302;
public static final int mtrl_calendar_item_stroke_color=1303;
         
public static final int mtrl_calendar_selected_range=1304;
public static final int mtrl_card_view_foreground=1305;
         
public static final int mtrl_card_view_ripple=1306;
public static final int mtrl_chip_background_color=1307;
         
public static final int mtrl_chip_close_icon_tint=1308;
public static final int mtrl_chip_surface_color=1309;
         
public static final int mtrl_chip_text_color=1310;
public static final int mtrl_choice_chip_background_color=1311;
         
public static final int mtrl_choice_chip_ripple_color=1312;
public static final int mtrl_choice_chip_text_color=1313;
         
public static final int mtrl_error=1314;
public static final int mtrl_fab_bg_color_selector=1315;
         
public static final int mtrl_fab_icon_text_color_selector=1316;
public static final int mtrl_fab_ripple_color=1317;
         
public static final int mtrl_filled_background_color=1318;
public static final int mtrl_filled_icon_tint=1319;
         
public static final int mtrl_filled_stroke_color=1320;
public static final int mtrl_indicator_text_color=1321;
         
public static final int mtrl_navigation_item_background_color=1322;
public static final int mtrl_navigation_item_icon_tint=1323;
         
public static final int mtrl_navigation_item_text_color=1324;
public static final int mtrl_on_primary_text_btn_text_color_selector=1325;
         
public static final int mtrl_on_surface_ripple_color=1326;
public static final int mtrl_outlined_icon_tint=1327;
         
public static final int mtrl_outlined_stroke_color=1328;
public static final int mtrl_popupmenu_overlay_color=1329;
         
public static final int mtrl_scrim_color=1330;
public static final int mtrl_tabs_colored_ripple_color=1331;
         
public static final int mtrl_tabs_icon_color_selector=1332;
public static final int mtrl_tabs_icon_color_selector_colored=1333;
         
public static final int mtrl_tabs_legacy_text_color_selector=1334;
public static final int mtrl_tabs_ripple_color=1335;
         
public static final int mtrl_text_btn_text_color_selector=1336;
public static final int mtrl_textinput_default_box_stroke_color=1337;
         
public static final int mtrl_textinput_disabled_color=1338;
public static final int mtrl_textinput_filled_box_default_background_color=1339;
         
public static final int mtrl_textinput_focused_box_stroke_color=1340;
public static final int mtrl_textinput_hovered_box_stroke_color=1341;
         
/**
 * normal_green=1342 and the notification_ colors follow the last mtrl_ color at 1341. 'n' sorts
 * above 'm', so the whole mtrl_ group must stay below them.
 */
public static final int normal_green=1342;
public static final int notification_action_color_filter=1343;
         
public static final int notification_icon_bg_color=1344;
public static final int notification_material_background_media_default_color=1345;
         
public static final int orange=1346;
public static final int owt_orange=1347;
         
public static final int primary_dark_material_dark=1348;
public static final int primary_dark_material_light=1349;
         
public static final int primary_material_dark=1350;
public static final int primary_material_light=1351;
         
public static final int primary_text_default_material_dark=1352;
public static final int primary_text_default_material_light=1353;
         
public static final int primary_text_disabled_material_dark=1354;
public static final int primary_text_disabled_material_light=1355;
         
public static final int purple_200=1356;
public static final int purple_500=1357;
         
public static final int purple_700=1358;
public static final int radiobutton_themeable_attribute_color=1359;
         
public static final int red=1360;
public static final int ripple_material_dark=1361;
         
public static final int ripple_material_light=1362;
public static final int secondary_text_default_material_dark=1363;
         
public static final int secondary_text_default_material_light=1364;
public static final int secondary_text_disabled_material_dark=1365;
         
public static final int secondary_text_disabled_material_light=1366;
public static final int seekbar_value=1367;
         
public static final int switch_thumb_disabled_material_dark=1368;
public static final int switch_thumb_disabled_material_light=1369;
         
public static final int switch_thumb_material_dark=1370;
public static final int switch_thumb_material_light=1371;
         
public static final int switch_thumb_normal_material_dark=1372;
public static final int switch_thumb_normal_material_light=1373;
         
public static final int teal_200=1374;
public static final int teal_700=1375;
         
public static final int test_mtrl_calendar_day=1376;
public static final int test_mtrl_calendar_day_selected=1377;
         
public static final int textPrimary=1378;
public static final int text_grey=1379;
         
public static final int thin_blue=1380;
public static final int title=1381;
         
public static final int tooltip_background_dark=1382;
public static final int tooltip_background_light=1383;
         
public static final int transparent=1384;
public static final int transparent_grey=1385;
         
public static final int warning_pink=1386;
/**
 * white=1387 is the highest color id here, so the color block covers 1100 through 1387, 288
 * consecutive values.
 */
public static final int white=1387;
}
         /**
          * The dimen ids shown run from 1746 to 1792 in the same name order, one apart. That is 47
          * consecutive values with no overlap with the attr, bool or color numbers above.
          */
         public static final class dimen {
       
public static final int mtrl_textinput_box_label_cutout_padding=1746;

        public static final int mtrl_textinput_box_stroke_width_default=1747;

        public static final int mtrl_textinput_box_stroke_width_focused=1748;

        public static final int mtrl_textinput_counter_margin_start=1749;

        public static final int mtrl_textinput_end_icon_margin_start=1750;

        public static final int mtrl_textinput_outline_box_expanded_padding=1751;

        public static final int mtrl_textinput_start_icon_margin_end=1752;

        public static final int mtrl_toolbar_default_height=1753;

        /**
         * The mtrl_tooltip_ names order by the letter after the prefix, regardless of case style:
         * arrowSize=1754, cornerSize=1755, minHeight=1756, minWidth=1757, padding=1758.
         */
        public static final int mtrl_tooltip_arrowSize=1754;

        public static final int mtrl_tooltip_cornerSize=1755;

        public static final int mtrl_tooltip_minHeight=1756;

        public static final int mtrl_tooltip_minWidth=1757;

        public static final int mtrl_tooltip_padding=1758;

        public static final int mtrl_transition_shared_axis_slide_distance=1759;

        public static final int notification_action_icon_size=1760;

        public static final int notification_action_text_size=1761;

        public static final int notification_big_circle_margin=1762;
         
public static final int notification_content_margin_start=1763;
public static final int notification_large_icon_height=1764;
         
public static final int notification_large_icon_width=1765;
public static final int notification_main_column_padding_top=1766;
         
public static final int notification_media_narrow_margin=1767;
public static final int notification_right_icon_size=1768;
         
public static final int notification_right_side_padding_top=1769;
public static final int notification_small_icon_background_padding=1770;
         
public static final int notification_small_icon_size_as_large=1771;
public static final int notification_subtext_size=1772;
         
public static final int notification_top_pad=1773;
public static final int notification_top_pad_large_text=1774;
         
/**
 * otp_view_cursor_width=1775 comes before the otp_view_item_ names because 'c' sorts below 'i'.
 * The lower-case otp_ dimens sit here, far from the attr names starting with Otp, because case
 * changes the sort position.
 */
public static final int otp_view_cursor_width=1775;
public static final int otp_view_item_line_width=1776;
         
public static final int otp_view_item_radius=1777;
/**
 * otp_view_item_size=1778 precedes otp_view_item_spacing=1779 because the names first differ at
 * the second letter, 'i' against 'p'. Renaming either would swap their ids.
 */
public static final int otp_view_item_size=1778;
         
public static final int otp_view_item_spacing=1779;
public static final int subtitle_corner_radius=1780;
         
public static final int subtitle_outline_width=1781;
public static final int subtitle_shadow_offset=1782;
         
public static final int subtitle_shadow_radius=1783;
public static final int test_mtrl_calendar_day_cornerSize=1784;
         
public static final int tooltip_corner_radius=1785;
public static final int tooltip_horizontal_padding=1786;
         
public static final int tooltip_margin=1787;
/**
 * tooltip_precise_anchor_extra_offset=1788 precedes tooltip_precise_anchor_threshold=1789 because
 * 'e' sorts below 't'. The tooltip_y_offset_ pair then closes the block at 1791 and 1792.
 */
public static final int tooltip_precise_anchor_extra_offset=1788;
         
public static final int tooltip_precise_anchor_threshold=1789;
public static final int tooltip_vertical_padding=1790;
         
public static final int tooltip_y_offset_non_touch=1791;
public static final int tooltip_y_offset_touch=1792;
}
}
