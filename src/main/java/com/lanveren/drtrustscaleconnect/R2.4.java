package com.lanveren.drtrustscaleconnect;

/**
 * Holds int constants grouped by resource kind in nested static classes, so callers write
 * R2.drawable.name or R2.id.name without creating any instance. Every field is static final with a
 * literal initializer, which makes each one a compile-time constant. That means it can appear in
 * switch case labels and annotation arguments, and javac copies the number into every class that
 * reads it. Changing a value here therefore does not reach already compiled callers until they are
 * recompiled as well.
 */
public final class R2 {

    /**
     * Drawable constants run from 1793 to 2193 in steps of one, following the alphabetical order
     * of the names. That gives 2193 - 1793 + 1 = 401 entries. Because each value follows from
     * position, adding or removing a name in the middle shifts every later value by one. Code
     * should always go through the field name and never store or compare a literal number.
     */
    public static final class drawable {
        /**
         * This is the lowest drawable value, 1793. The whole drawable block sits below the id
         * block, whose values start at 3813, so the two kinds never share a number within this
         * class.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 1793;
        public static final int abc_action_bar_item_background_material = 1794;
        public static final int abc_btn_borderless_material = 1795;
        public static final int abc_btn_check_material = 1796;
        public static final int abc_btn_check_material_anim = 1797;
        public static final int abc_btn_check_to_on_mtrl_000 = 1798;
        public static final int abc_btn_check_to_on_mtrl_015 = 1799;
        public static final int abc_btn_colored_material = 1800;
        public static final int abc_btn_default_mtrl_shape = 1801;
        public static final int abc_btn_radio_material = 1802;
        public static final int abc_btn_radio_material_anim = 1803;
        public static final int abc_btn_radio_to_on_mtrl_000 = 1804;
        public static final int abc_btn_radio_to_on_mtrl_015 = 1805;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 1806;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 1807;
        public static final int abc_cab_background_internal_bg = 1808;
        public static final int abc_cab_background_top_material = 1809;
        public static final int abc_cab_background_top_mtrl_alpha = 1810;
        public static final int abc_control_background_material = 1811;
        public static final int abc_dialog_material_background = 1812;
        public static final int abc_edit_text_material = 1813;
        public static final int abc_ic_ab_back_material = 1814;
        public static final int abc_ic_arrow_drop_right_black_24dp = 1815;
        public static final int abc_ic_clear_material = 1816;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 1817;
        public static final int abc_ic_go_search_api_material = 1818;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 1819;
        public static final int abc_ic_menu_cut_mtrl_alpha = 1820;
        public static final int abc_ic_menu_overflow_material = 1821;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 1822;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 1823;
        public static final int abc_ic_menu_share_mtrl_alpha = 1824;
        public static final int abc_ic_search_api_material = 1825;
        public static final int abc_ic_voice_search_api_material = 1826;
        public static final int abc_item_background_holo_dark = 1827;
        public static final int abc_item_background_holo_light = 1828;
        public static final int abc_list_divider_material = 1829;
        public static final int abc_list_divider_mtrl_alpha = 1830;
        public static final int abc_list_focused_holo = 1831;
        public static final int abc_list_longpressed_holo = 1832;
        public static final int abc_list_pressed_holo_dark = 1833;
        public static final int abc_list_pressed_holo_light = 1834;
        public static final int abc_list_selector_background_transition_holo_dark = 1835;
        public static final int abc_list_selector_background_transition_holo_light = 1836;
        public static final int abc_list_selector_disabled_holo_dark = 1837;
        public static final int abc_list_selector_disabled_holo_light = 1838;
        public static final int abc_list_selector_holo_dark = 1839;
        public static final int abc_list_selector_holo_light = 1840;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 1841;
        public static final int abc_popup_background_mtrl_mult = 1842;
        public static final int abc_ratingbar_indicator_material = 1843;
        public static final int abc_ratingbar_material = 1844;
        public static final int abc_ratingbar_small_material = 1845;
        public static final int abc_scrubber_control_off_mtrl_alpha = 1846;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1847;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1848;
        public static final int abc_scrubber_primary_mtrl_alpha = 1849;
        public static final int abc_scrubber_track_mtrl_alpha = 1850;
        public static final int abc_seekbar_thumb_material = 1851;
        public static final int abc_seekbar_tick_mark_material = 1852;
        public static final int abc_seekbar_track_material = 1853;
        public static final int abc_spinner_mtrl_am_alpha = 1854;
        public static final int abc_spinner_textfield_background_material = 1855;
        public static final int abc_star_black_48dp = 1856;
        public static final int abc_star_half_black_48dp = 1857;
        public static final int abc_switch_thumb_material = 1858;
        public static final int abc_switch_track_mtrl_alpha = 1859;
        public static final int abc_tab_indicator_material = 1860;
        public static final int abc_tab_indicator_mtrl_alpha = 1861;
        public static final int abc_text_cursor_material = 1862;
        public static final int abc_text_select_handle_left_mtrl = 1863;
        public static final int abc_text_select_handle_middle_mtrl = 1864;
        public static final int abc_text_select_handle_right_mtrl = 1865;
        public static final int abc_textfield_activated_mtrl_alpha = 1866;
        public static final int abc_textfield_default_mtrl_alpha = 1867;
        public static final int abc_textfield_search_activated_mtrl_alpha = 1868;
        public static final int abc_textfield_search_default_mtrl_alpha = 1869;
        public static final int abc_textfield_search_material = 1870;
        /**
         * The names keep their exact spelling and casing, including abbreviations and
         * misspellings, because the field name is the only handle callers bind to. Renaming one
         * here breaks every reference to it at compile time.
         */
        public static final int abc_vector_test = 1871;
        /**
         * The abc_ prefixed block ends here at 1871 and the rest continues straight on from 1872.
         * The shared numbering has no gap between name groups, so no group owns a fixed sub-range.
         */
        public static final int add_icon_home_screen = 1872;
        public static final int avd_hide_password = 1873;
        public static final int avd_show_password = 1874;
        public static final int bg_circle_light_pink = 1875;
        public static final int bg_empty_pair = 1876;
        public static final int bg_pair_measure_step = 1877;
        public static final int bg_pin = 1878;
        public static final int bg_select_device = 1879;
        public static final int bg_spinner = 1880;
        public static final int bg_spinner_grey = 1881;
        public static final int bg_spinner_purple = 1882;
        public static final int bg_top_corner_radius = 1883;
        public static final int blood_pressure_home_icon = 1884;
        public static final int bottom_nav_selector = 1885;
        public static final int btn_checkbox_checked_mtrl = 1886;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 1887;
        public static final int btn_checkbox_unchecked_mtrl = 1888;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 1889;
        public static final int btn_radio_off_mtrl = 1890;
        public static final int btn_radio_off_to_on_mtrl_animation = 1891;
        public static final int btn_radio_on_mtrl = 1892;
        public static final int btn_radio_on_to_off_mtrl_animation = 1893;
        public static final int button_background_rectangle = 1894;
        public static final int capsule_dark_purple = 1895;
        public static final int capsule_green = 1896;
        public static final int capsule_grey = 1897;
        public static final int capsule_light_grey = 1898;
        public static final int circle = 1899;
        public static final int circle_cropped_profile = 1900;
        public static final int circle_profile = 1901;
        public static final int circular_background = 1902;
        public static final int common_full_open_on_phone = 1903;
        public static final int common_google_signin_btn_icon_dark = 1904;
        public static final int common_google_signin_btn_icon_dark_focused = 1905;
        public static final int common_google_signin_btn_icon_dark_normal = 1906;
        public static final int common_google_signin_btn_icon_dark_normal_background = 1907;
        public static final int common_google_signin_btn_icon_disabled = 1908;
        public static final int common_google_signin_btn_icon_light = 1909;
        public static final int common_google_signin_btn_icon_light_focused = 1910;
        public static final int common_google_signin_btn_icon_light_normal = 1911;
        public static final int common_google_signin_btn_icon_light_normal_background = 1912;
        public static final int common_google_signin_btn_text_dark = 1913;
        public static final int common_google_signin_btn_text_dark_focused = 1914;
        public static final int common_google_signin_btn_text_dark_normal = 1915;
        public static final int common_google_signin_btn_text_dark_normal_background = 1916;
        public static final int common_google_signin_btn_text_disabled = 1917;
        public static final int common_google_signin_btn_text_light = 1918;
        public static final int common_google_signin_btn_text_light_focused = 1919;
        public static final int common_google_signin_btn_text_light_normal = 1920;
        public static final int common_google_signin_btn_text_light_normal_background = 1921;
        public static final int custom_progressbar_battery = 1922;
        public static final int dark_purple_border_bg = 1923;
        public static final int dark_purple_circular_background = 1924;
        public static final int dark_purple_noborder = 1925;
        public static final int design_bottom_navigation_item_background = 1926;
        public static final int design_fab_background = 1927;
        public static final int design_ic_visibility = 1928;
        public static final int design_ic_visibility_off = 1929;
        public static final int design_password_eye = 1930;
        public static final int design_snackbar_background = 1931;
        public static final int dr_trust_logo = 1932;
        public static final int drtrust_logo_white = 1933;
        public static final int dummy_bg = 1934;
        public static final int edittext_backround_grey = 1935;
        public static final int edittext_small_background_grey = 1936;
        public static final int english_flag = 1937;
        public static final int fab_background = 1938;
        public static final int googleg_disabled_color_18 = 1939;
        public static final int googleg_standard_color_18 = 1940;
        public static final int grey_border_bg = 1941;
        public static final int hollow_circle_calendar = 1942;
        public static final int hollow_circle_calendar_stroke = 1943;
        public static final int hollow_circle_low = 1944;
        public static final int hollow_circle_normal = 1945;
        public static final int hollow_circle_obese = 1946;
        public static final int hollow_circle_owt = 1947;
        public static final int home_calendar_icon = 1948;
        public static final int ic_add_new = 1949;
        public static final int ic_arrow_drop_down_black_24dp = 1950;
        public static final int ic_arrow_grey_back = 1951;
        public static final int ic_arrow_grey_front = 1952;
        public static final int ic_arrows_in = 1953;
        public static final int ic_arrows_out = 1954;
        public static final int ic_attach_both = 1955;
        public static final int ic_attach_inner = 1956;
        public static final int ic_attach_outer = 1957;
        public static final int ic_back_arrow_black = 1958;
        public static final int ic_back_arrow_white = 1959;
        public static final int ic_bell_with_notification = 1960;
        public static final int ic_bfr_thumb = 1961;
        public static final int ic_bg_cloud = 1962;
        public static final int ic_bg_pair_scale_success = 1963;
        public static final int ic_black_arrow_down = 1964;
        public static final int ic_black_arrow_up = 1965;
        public static final int ic_black_arrowleft_2 = 1966;
        public static final int ic_bmi_thumb = 1967;
        public static final int ic_body_weight_thumb = 1968;
        public static final int ic_bodyfat_1 = 1969;
        public static final int ic_bodyfat_2 = 1970;
        public static final int ic_bodywater_thumb = 1971;
        public static final int ic_bonemass_thumb = 1972;
        public static final int ic_bp_graph_rectangle = 1973;
        public static final int ic_bp_home = 1974;
        public static final int ic_bp_machine = 1975;
        public static final int ic_bp_machine_large = 1976;
        public static final int ic_bp_paired = 1977;
        public static final int ic_bt_white = 1978;
        public static final int ic_calendar_grey_2 = 1979;
        public static final int ic_calender_grey = 1980;
        public static final int ic_call_grey = 1981;
        public static final int ic_cancel_grey = 1982;
        public static final int ic_capture = 1983;
        public static final int ic_caret_left = 1984;
        public static final int ic_caret_right = 1985;
        public static final int ic_chat_bottomnav = 1986;
        public static final int ic_chat_bubble = 1987;
        public static final int ic_chat_bubble_weight = 1988;
        public static final int ic_check_green = 1989;
        public static final int ic_clock_black_24dp = 1990;
        public static final int ic_close = 1991;
        public static final int ic_close_black = 1992;
        public static final int ic_close_white = 1993;
        public static final int ic_copy_simple = 1994;
        public static final int ic_dateselect_calendar = 1995;
        public static final int ic_delete_icon = 1996;
        public static final int ic_devices = 1997;
        public static final int ic_drtrust_logo_white = 1998;
        public static final int ic_ecg = 1999;
        public static final int ic_empty_state_1 = 2000;
        public static final int ic_error_measure = 2001;
        public static final int ic_eye_close = 2002;
        public static final int ic_eye_open = 2003;
        public static final int ic_fab_image = 2004;
        public static final int ic_fat_scale = 2005;
        public static final int ic_fat_scale_large = 2006;
        public static final int ic_fat_semicircle_logo = 2007;
        public static final int ic_female = 2008;
        public static final int ic_fitness_tracker = 2009;
        public static final int ic_glucometer = 2010;
        public static final int ic_googlefit = 2011;
        public static final int ic_graph_bg = 2012;
        public static final int ic_gray_bt = 2013;
        public static final int ic_grey_pencil = 2014;
        public static final int ic_heart_red = 2015;
        public static final int ic_high_bp = 2016;
        public static final int ic_home_bottomnav = 2017;
        public static final int ic_icon_dumble = 2018;
        public static final int ic_is_body_composition_paired = 2019;
        public static final int ic_keyboard_black_24dp = 2020;
        public static final int ic_launcher_foreground = 2021;
        public static final int ic_logo_android = 2022;
        public static final int ic_logout_grey = 2023;
        public static final int ic_low_bp = 2024;
        public static final int ic_male = 2025;
        public static final int ic_metaage_thumb = 2026;
        public static final int ic_metarate_thumb = 2027;
        public static final int ic_mtrl_checked_circle = 2028;
        public static final int ic_mtrl_chip_checked_black = 2029;
        public static final int ic_mtrl_chip_checked_circle = 2030;
        public static final int ic_mtrl_chip_close_circle = 2031;
        public static final int ic_musclemass_thumb = 2032;
        public static final int ic_new_reading = 2033;
        public static final int ic_normal_bp = 2034;
        public static final int ic_otp_verified = 2035;
        public static final int ic_password_update = 2036;
        public static final int ic_pencil_white = 2037;
        public static final int ic_phone_call = 2038;
        public static final int ic_plus_circle_grey = 2039;
        public static final int ic_profile_icon = 2040;
        public static final int ic_profile_placeholder = 2041;
        public static final int ic_purple_circle_camera = 2042;
        public static final int ic_purple_plus = 2043;
        public static final int ic_purple_tick = 2044;
        public static final int ic_red_wave = 2045;
        public static final int ic_sad_red = 2046;
        public static final int ic_settings_grey = 2047;
        public static final int ic_sfat_thumb = 2048;
        public static final int ic_share_grey = 2049;
        public static final int ic_show_musclerate = 2050;
        public static final int ic_show_obesity_level = 2051;
        public static final int ic_show_weight = 2052;
        public static final int ic_show_weight_without_fat = 2053;
        public static final int ic_smart_scale_measuring = 2054;
        public static final int ic_smart_scale_wave = 2055;
        public static final int ic_smile_green = 2056;
        public static final int ic_spinner_arrow_purple = 2057;
        public static final int ic_spinner_down_grey = 2058;
        public static final int ic_splash_logo = 2059;
        public static final int ic_thumb_proteinmass = 2060;
        public static final int ic_tick_circle_green = 2061;
        public static final int ic_timeline = 2062;
        public static final int ic_timeline_grey = 2063;
        public static final int ic_track_with_phone = 2064;
        public static final int ic_trend_gray = 2065;
        public static final int ic_user_bottomnav = 2066;
        public static final int ic_vertical_green_view = 2067;
        public static final int ic_vfat_thumb = 2068;
        public static final int ic_warn_grey = 2069;
        public static final int ic_warning_circle_pink = 2070;
        public static final int ic_warning_circle_white = 2071;
        public static final int ic_weightcontrol_thumb = 2072;
        public static final int ic_world_bottomnav = 2073;
        public static final int img_bg_eclipse = 2074;
        public static final int img_bp_connected = 2075;
        public static final int img_bp_instruction_1 = 2076;
        public static final int img_bp_instruction_2 = 2077;
        public static final int img_click_bp_btn = 2078;
        public static final int img_onboarding_1 = 2079;
        public static final int img_onboarding_2 = 2080;
        public static final int img_onboarding_3 = 2081;
        public static final int img_onboarding_4 = 2082;
        public static final int img_password_updated = 2083;
        public static final int img_show_bfr = 2084;
        public static final int img_show_bmi = 2085;
        public static final int img_show_bmr = 2086;
        public static final int img_show_bodywater = 2087;
        public static final int img_show_bonemass = 2088;
        public static final int img_show_metaage = 2089;
        public static final int img_show_musclemass = 2090;
        public static final int img_show_protein_mass = 2091;
        public static final int img_show_subfat = 2092;
        public static final int img_show_vfat = 2093;
        public static final int img_step_scale = 2094;
        public static final int img_turn_on_bluetooth = 2095;
        public static final int indicator = 2096;
        public static final int layout_border_bottom = 2097;
        public static final int light_purple_circle = 2098;
        public static final int login_button_background = 2099;
        public static final int logo_splash_android = 2100;
        public static final int material_cursor_drawable = 2101;
        public static final int material_ic_calendar_black_24dp = 2102;
        public static final int material_ic_clear_black_24dp = 2103;
        public static final int material_ic_edit_black_24dp = 2104;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2105;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2106;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2107;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2108;
        public static final int material_ic_menu_arrow_down_black_24dp = 2109;
        public static final int material_ic_menu_arrow_up_black_24dp = 2110;
        public static final int mtrl_dialog_background = 2111;
        public static final int mtrl_dropdown_arrow = 2112;
        public static final int mtrl_ic_arrow_drop_down = 2113;
        public static final int mtrl_ic_arrow_drop_up = 2114;
        public static final int mtrl_ic_cancel = 2115;
        public static final int mtrl_ic_error = 2116;
        public static final int mtrl_popupmenu_background = 2117;
        public static final int mtrl_popupmenu_background_dark = 2118;
        public static final int mtrl_tabs_default_indicator = 2119;
        public static final int navigation_empty_icon = 2120;
        public static final int notification_action_background = 2121;
        public static final int notification_bg = 2122;
        public static final int notification_bg_low = 2123;
        public static final int notification_bg_low_normal = 2124;
        public static final int notification_bg_low_pressed = 2125;
        public static final int notification_bg_normal = 2126;
        public static final int notification_bg_normal_pressed = 2127;
        public static final int notification_icon_background = 2128;
        public static final int notification_template_icon_bg = 2129;
        public static final int notification_template_icon_low_bg = 2130;
        public static final int notification_tile_bg = 2131;
        public static final int notify_panel_notification_icon_bg = 2132;
        public static final int number_picker_background = 2133;
        public static final int nurecasplash = 2134;
        public static final int onboard_placeholder = 2135;
        /**
         * onboarding1 to onboarding4 are the consecutive values 2136 to 2139, and img_onboarding_1
         * to img_onboarding_4 are 2079 to 2082. In each set, value of the first + (k - 1) gives
         * the k-th, but only while no name sorts in between.
         */
        public static final int onboarding1 = 2136;
        public static final int onboarding2 = 2137;
        public static final int onboarding3 = 2138;
        public static final int onboarding4 = 2139;
        public static final int pager_disabled_circle = 2140;
        public static final int pager_enabled_circle = 2141;
        public static final int pager_purple_circle = 2142;
        public static final int pointer = 2143;
        public static final int popup_window_transparent = 2144;
        public static final int profile_image_1 = 2145;
        public static final int purple_circle_1 = 2146;
        public static final int purple_circle_2 = 2147;
        public static final int purple_gradient_button_background = 2148;
        public static final int rounded_corner_layout = 2149;
        public static final int rounded_corner_layout_battery = 2150;
        public static final int rounded_rectangle = 2151;
        public static final int seekbar_drawable = 2152;
        public static final int seekbar_thumb_drawable = 2153;
        public static final int selector_record_list_click = 2154;
        public static final int shadow_radius_bg = 2155;
        public static final int smartlook_ic_ad_view = 2156;
        public static final int smartlook_ic_button = 2157;
        public static final int smartlook_ic_calendar_view = 2158;
        public static final int smartlook_ic_chip = 2159;
        public static final int smartlook_ic_chip_group = 2160;
        public static final int smartlook_ic_fab = 2161;
        public static final int smartlook_ic_image_button = 2162;
        public static final int smartlook_ic_image_view = 2163;
        public static final int smartlook_ic_map_view = 2164;
        public static final int smartlook_ic_progress_bar_determinate = 2165;
        public static final int smartlook_ic_progress_bar_indeterminate = 2166;
        public static final int smartlook_ic_radio_button = 2167;
        public static final int smartlook_ic_rating_bar = 2168;
        public static final int smartlook_ic_search_view = 2169;
        public static final int smartlook_ic_seek_bar = 2170;
        public static final int smartlook_ic_spinner = 2171;
        public static final int smartlook_ic_surface_view = 2172;
        public static final int smartlook_ic_switch = 2173;
        public static final int smartlook_ic_text_view = 2174;
        public static final int smartlook_ic_texture_view = 2175;
        public static final int smartlook_ic_toggle_button = 2176;
        public static final int smartlook_ic_video_view = 2177;
        public static final int smartlook_ic_webview = 2178;
        public static final int smartlook_pattern_sensitive_overlay = 2179;
        public static final int smiley_happy = 2180;
        public static final int smiley_sad = 2181;
        public static final int splash_background = 2182;
        public static final int splash_screen = 2183;
        public static final int step_progress = 2184;
        public static final int step_progress_fill = 2185;
        public static final int tab_layout_bg = 2186;
        public static final int test_custom_background = 2187;
        public static final int tooltip_frame_dark = 2188;
        public static final int tooltip_frame_light = 2189;
        public static final int water_home_icon = 2190;
        public static final int weight_home_icon = 2191;
        public static final int weight_sb_progress = 2192;
        /**
         * This is the highest drawable value, 2193. It stays below the first id value of 3813, so
         * a drawable constant from this class never equals an id constant from it.
         */
        public static final int white_circle_bg = 2193;
    }

    /**
     * Id constants run from 3813 to 3834, again one apart in name order, which gives 3834 - 3813 +
     * 1 = 22 entries. The names mix camelCase and snake_case and must be used exactly as written.
     */
    public static final class id {
        public static final int vpConnectSteps = 3813;
        public static final int vpEditTextFragments = 3814;
        public static final int vpLoginFragments = 3815;
        public static final int vpPairedDevice = 3816;
        public static final int vpSmartScaleData = 3817;
        public static final int vwWellCurrent = 3818;
        public static final int water_cardview_line = 3819;
        public static final int webTc = 3820;
        public static final int weight_cardview_line = 3821;
        /**
         * who0 through who5 are six consecutive values, 3822 to 3827, so who0 + k equals the value
         * of whok for k from 0 to 5. That holds only as long as no other name is placed among
         * them.
         */
        public static final int who0 = 3822;
        public static final int who1 = 3823;
        public static final int who2 = 3824;
        public static final int who3 = 3825;
        public static final int who4 = 3826;
        public static final int who5 = 3827;
        public static final int wide = 3828;
        public static final int withText = 3829;
        public static final int withinBounds = 3830;
        /**
         * wrap (3831) and wrap_content (3832) are distinct constants with different values despite
         * the shared prefix. Swapping one for the other compiles without complaint.
         */
        public static final int wrap = 3831;
        public static final int wrap_content = 3832;
        public static final int wvMenuWV = 3833;
        /**
         * This is the highest id value, 3834.
         */
        public static final int zero_corner_chip = 3834;
    }
}
