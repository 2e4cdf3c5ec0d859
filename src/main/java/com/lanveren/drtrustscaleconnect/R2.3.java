package com.lanveren.drtrustscaleconnect;

/**
 * Holds only int constants in nested classes, so it is never instantiated for state. Because each
 * field is a static final int set from a literal, it is a compile-time constant. Java copies its
 * value into every class that reads it, so changing a number here takes effect only after those
 * classes are recompiled too.
 */
public final class R2 {
    /**
     * The nested class name is part of every reference (R2.style.X), so renaming or recasing it
     * breaks every caller. The values here run from 5365 to 5503 without gaps, which is 139
     * entries. None of them overlaps the 4162 to 4395 range used by the string class, so a value
     * found in this file belongs to exactly one name.
     */
    public static final class style {
        /**
         * Values rise by one per entry in plain character order of the names, where uppercase
         * sorts before lowercase. Inserting a name in the middle therefore shifts the value of
         * every later entry. Any value stored outside the process would then point at a different
         * name.
         */
        public static final int Widget_AppCompat_TextView_SpinnerItem = 5365;
        public static final int Widget_AppCompat_Toolbar = 5366;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 5367;
        public static final int Widget_Compat_NotificationActionContainer = 5368;
        public static final int Widget_Compat_NotificationActionText = 5369;
        public static final int Widget_Design_AppBarLayout = 5370;
        public static final int Widget_Design_BottomNavigationView = 5371;
        public static final int Widget_Design_BottomSheet_Modal = 5372;
        public static final int Widget_Design_CollapsingToolbar = 5373;
        public static final int Widget_Design_FloatingActionButton = 5374;
        public static final int Widget_Design_NavigationView = 5375;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 5376;
        public static final int Widget_Design_Snackbar = 5377;
        public static final int Widget_Design_TabLayout = 5378;
        public static final int Widget_Design_TextInputEditText = 5379;
        public static final int Widget_Design_TextInputLayout = 5380;
        public static final int Widget_MaterialComponents_ActionBar_Primary = 5381;
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 5382;
        public static final int Widget_MaterialComponents_ActionBar_Solid = 5383;
        public static final int Widget_MaterialComponents_ActionBar_Surface = 5384;
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 5385;
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 5386;
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 5387;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 5388;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 5389;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 5390;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 5391;
        public static final int Widget_MaterialComponents_Badge = 5392;
        public static final int Widget_MaterialComponents_BottomAppBar = 5393;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 5394;
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 5395;
        public static final int Widget_MaterialComponents_BottomNavigationView = 5396;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 5397;
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 5398;
        public static final int Widget_MaterialComponents_BottomSheet = 5399;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 5400;
        /**
         * Worked example of the numbering: this is 36 above the first entry, 5365, so it is the
         * 37th style. Each entry's position can be read back as value minus 5365, plus one.
         */
        public static final int Widget_MaterialComponents_Button = 5401;
        public static final int Widget_MaterialComponents_Button_Icon = 5402;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 5403;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 5404;
        public static final int Widget_MaterialComponents_Button_TextButton = 5405;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 5406;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 5407;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 5408;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 5409;
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 5410;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 5411;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 5412;
        public static final int Widget_MaterialComponents_CardView = 5413;
        public static final int Widget_MaterialComponents_CheckedTextView = 5414;
        public static final int Widget_MaterialComponents_Chip_Action = 5415;
        public static final int Widget_MaterialComponents_Chip_Choice = 5416;
        public static final int Widget_MaterialComponents_Chip_Entry = 5417;
        public static final int Widget_MaterialComponents_Chip_Filter = 5418;
        public static final int Widget_MaterialComponents_ChipGroup = 5419;
        public static final int Widget_MaterialComponents_CircularProgressIndicator = 5420;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 5421;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 5422;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 5423;
        public static final int Widget_MaterialComponents_CollapsingToolbar = 5424;
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 5425;
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 5426;
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 5427;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 5428;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 5429;
        public static final int Widget_MaterialComponents_FloatingActionButton = 5430;
        /**
         * "Light_ActionBar_Solid" sorts after "FloatingActionButton" and before
         * "LinearProgressIndicator" because 'L' follows 'F' and "Li" follows "La". That ordering,
         * not grouping by widget kind, decides where an entry and its number sit.
         */
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 5431;
        public static final int Widget_MaterialComponents_LinearProgressIndicator = 5432;
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 5433;
        public static final int Widget_MaterialComponents_MaterialCalendar = 5434;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 5435;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 5436;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 5437;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 5438;
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 5439;
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 5440;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 5441;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 5442;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 5443;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 5444;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 5445;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 5446;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 5447;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 5448;
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 5449;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 5450;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 5451;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 5452;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 5453;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 5454;
        public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 5455;
        public static final int Widget_MaterialComponents_NavigationView = 5456;
        public static final int Widget_MaterialComponents_PopupMenu = 5457;
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 5458;
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 5459;
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 5460;
        public static final int Widget_MaterialComponents_ProgressIndicator = 5461;
        public static final int Widget_MaterialComponents_ShapeableImageView = 5462;
        public static final int Widget_MaterialComponents_Slider = 5463;
        public static final int Widget_MaterialComponents_Snackbar = 5464;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 5465;
        public static final int Widget_MaterialComponents_Snackbar_TextView = 5466;
        public static final int Widget_MaterialComponents_TabLayout = 5467;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 5468;
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 5469;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 5470;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 5471;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 5472;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 5473;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 5474;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 5475;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 5476;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 5477;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 5478;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 5479;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 5480;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 5481;
        public static final int Widget_MaterialComponents_TextView = 5482;
        public static final int Widget_MaterialComponents_TimePicker = 5483;
        public static final int Widget_MaterialComponents_TimePicker_Button = 5484;
        public static final int Widget_MaterialComponents_TimePicker_Clock = 5485;
        public static final int Widget_MaterialComponents_TimePicker_Display = 5486;
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 5487;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton = 5488;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 5489;
        public static final int Widget_MaterialComponents_Toolbar = 5490;
        public static final int Widget_MaterialComponents_Toolbar_Primary = 5491;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 5492;
        public static final int Widget_MaterialComponents_Toolbar_Surface = 5493;
        public static final int Widget_MaterialComponents_Tooltip = 5494;
        /**
         * This is the last name starting with an uppercase letter. All lowercase names follow it
         * and take the higher numbers, even though they come later in the alphabet only by
         * character code.
         */
        public static final int Widget_Support_CoordinatorLayout = 5495;
        /**
         * Entries from here to the end of the class have lowercase names. They still continue the
         * same run, 5496 to 5503, so the block stays contiguous with the uppercase names above.
         */
        public static final int error_message_appearance = 5496;
        public static final int input_email_style = 5497;
        public static final int input_number_style = 5498;
        public static final int input_password_style = 5499;
        public static final int input_text_height_style = 5500;
        public static final int input_text_style = 5501;
        public static final int myTextInputLabel = 5502;
        /**
         * This is the highest value in the class. A new style placed after it in name order would
         * take 5504; one placed before it would push this to 5504 instead.
         */
        public static final int otp_expire_text = 5503;
    }

    /**
     * This class is independent of style: its values start at 4162 although it appears later in
     * the file. Numbers therefore say nothing about the order of the nested classes. It holds 234
     * entries, from 4162 to 4395, with no gaps.
     */
    public static final class string {
        /**
         * Names beginning with uppercase letters come first, which is why these two precede the
         * abc_ entries and take 4162 and 4163.
         */
        public static final int RC_App_Version_Number = 4162;
        public static final int Setting_mode_succeeded = 4163;
        /**
         * Prefixed groups such as abc_ and common_google_play_services_ share one flat namespace
         * with the rest. A second field with the same name in this class would fail to compile, so
         * every name must be unique across all prefixes.
         */
        public static final int abc_action_bar_home_description = 4164;
        public static final int abc_action_bar_up_description = 4165;
        public static final int abc_action_menu_overflow_description = 4166;
        public static final int abc_action_mode_done = 4167;
        public static final int abc_activity_chooser_view_see_all = 4168;
        public static final int abc_activitychooserview_choose_application = 4169;
        public static final int abc_capital_off = 4170;
        public static final int abc_capital_on = 4171;
        public static final int abc_menu_alt_shortcut_label = 4172;
        public static final int abc_menu_ctrl_shortcut_label = 4173;
        public static final int abc_menu_delete_shortcut_label = 4174;
        public static final int abc_menu_enter_shortcut_label = 4175;
        public static final int abc_menu_function_shortcut_label = 4176;
        public static final int abc_menu_meta_shortcut_label = 4177;
        public static final int abc_menu_shift_shortcut_label = 4178;
        public static final int abc_menu_space_shortcut_label = 4179;
        public static final int abc_menu_sym_shortcut_label = 4180;
        public static final int abc_prepend_shortcut_label = 4181;
        public static final int abc_search_hint = 4182;
        public static final int abc_searchview_description_clear = 4183;
        public static final int abc_searchview_description_query = 4184;
        public static final int abc_searchview_description_search = 4185;
        public static final int abc_searchview_description_submit = 4186;
        public static final int abc_searchview_description_voice = 4187;
        public static final int abc_shareactionprovider_share_with = 4188;
        public static final int abc_shareactionprovider_share_with_application = 4189;
        public static final int abc_toolbar_collapse_description = 4190;
        public static final int about_my_practice = 4191;
        public static final int account_details = 4192;
        public static final int account_not_found = 4193;
        public static final int action_sign_in = 4194;
        public static final int action_sign_in_short = 4195;
        public static final int activity_amp_wellness = 4196;
        /**
         * Names such as adc, did and bpm are kept as written. Renaming any constant means changing
         * every reference to it, because references are checked by name at compile time.
         */
        public static final int adc = 4197;
        public static final int adc_error = 4198;
        public static final int adc_measured_ind = 4199;
        public static final int age = 4200;
        public static final int algorithm_id = 4201;
        public static final int an_otp_was_sent_to_you = 4202;
        public static final int androidx_camera_default_config_provider = 4203;
        public static final int app_name = 4204;
        public static final int app_update_comment = 4205;
        public static final int app_update_txt = 4206;
        public static final int appbar_scrolling_view_behavior = 4207;
        public static final int are_you_an_existing_user = 4208;
        public static final int are_you_an_existing_user_u = 4209;
        public static final int assigning_this_reading_to = 4210;
        public static final int back = 4211;
        public static final int ble_not_supported = 4212;
        public static final int ble_version = 4213;
        public static final int blood_glucose_device = 4214;
        public static final int blood_pressure = 4215;
        public static final int blood_pressure_add_label = 4216;
        public static final int blood_pressure_comment = 4217;
        public static final int blood_pressure_diastolic = 4218;
        public static final int blood_pressure_diastolic_label = 4219;
        public static final int blood_pressure_diastolic_unit = 4220;
        public static final int blood_pressure_label = 4221;
        public static final int blood_pressure_monitor = 4222;
        public static final int blood_pressure_monitor_n_is_connected = 4223;
        public static final int blood_pressure_pulse = 4224;
        public static final int blood_pressure_pulse_label = 4225;
        public static final int blood_pressure_pulse_unit = 4226;
        public static final int blood_pressure_slash = 4227;
        public static final int blood_pressure_systolic = 4228;
        public static final int blood_pressure_systolic_label = 4229;
        public static final int blood_pressure_systolic_unit = 4230;
        public static final int body_composition_scale = 4231;
        public static final int body_fat = 4232;
        public static final int body_fat_data = 4233;
        public static final int bottom_sheet_behavior = 4234;
        public static final int bottomsheet_action_expand_halfway = 4235;
        public static final int bp_measure_error_1 = 4236;
        public static final int bp_measure_error_2 = 4237;
        public static final int bp_measure_error_3 = 4238;
        public static final int bp_monitor_detected = 4239;
        public static final int bpm = 4240;
        public static final int btn_get_decimal = 4241;
        public static final int cancel = 4242;
        public static final int certification_course = 4243;
        public static final int change_email_address = 4244;
        public static final int change_mobile_number = 4245;
        public static final int change_password = 4246;
        public static final int change_phone_number = 4247;
        public static final int character_counter_content_description = 4248;
        public static final int character_counter_overflowed_content_description = 4249;
        public static final int character_counter_pattern = 4250;
        public static final int chip_text = 4251;
        public static final int choose_the_device_you_want_to_connect = 4252;
        public static final int choose_your_method_of_login = 4253;
        public static final int clear_log = 4254;
        public static final int clear_text_end_icon_content_description = 4255;
        public static final int com_crashlytics_android_build_id = 4256;
        public static final int common_google_play_services_enable_button = 4257;
        public static final int common_google_play_services_enable_text = 4258;
        public static final int common_google_play_services_enable_title = 4259;
        public static final int common_google_play_services_install_button = 4260;
        public static final int common_google_play_services_install_text = 4261;
        public static final int common_google_play_services_install_title = 4262;
        public static final int common_google_play_services_notification_channel_name = 4263;
        public static final int common_google_play_services_notification_ticker = 4264;
        public static final int common_google_play_services_unknown_issue = 4265;
        public static final int common_google_play_services_unsupported_text = 4266;
        public static final int common_google_play_services_update_button = 4267;
        public static final int common_google_play_services_update_text = 4268;
        public static final int common_google_play_services_update_title = 4269;
        public static final int common_google_play_services_updating_text = 4270;
        public static final int common_google_play_services_wear_update_text = 4271;
        public static final int common_open_on_phone = 4272;
        public static final int common_signin_button_text = 4273;
        public static final int common_signin_button_text_long = 4274;
        public static final int confirm_email_id = 4275;
        public static final int confirm_new_email = 4276;
        public static final int confirm_password = 4277;
        public static final int confirm_reset_password = 4278;
        public static final int connected = 4279;
        public static final int continue_to_pair_device = 4280;
        public static final int continue_to_profile_settings = 4281;
        public static final int continue_to_take_reading = 4282;
        public static final int create_user = 4283;
        public static final int data_send_end = 4284;
        public static final int date_of_birth = 4285;
        public static final int date_place_holder = 4286;
        public static final int date_updated_place_holder = 4287;
        public static final int day = 4288;
        public static final int default_DID = 4289;
        public static final int default_temp = 4290;
        public static final int default_value = 4291;
        public static final int default_version = 4292;
        public static final int default_web_client_id = 4293;
        public static final int default_weight = 4294;
        public static final int delete_account = 4295;
        public static final int delete_data = 4296;
        /**
         * A name's length has no effect on its value. It takes the next number purely from where
         * it sorts, here between delete_data and dev_i_model.
         */
        public static final int details_here_are_editable_by_you_only_till_the_linked_contact_accepts_your_invitation_to_share_data = 4297;
        public static final int dev_i_model = 4298;
        public static final int dev_i_product = 4299;
        public static final int dev_i_product_info = 4300;
        public static final int dev_i_version = 4301;
        public static final int dev_m_new = 4302;
        public static final int dev_m_status_added = 4303;
        public static final int dev_m_status_connected = 4304;
        public static final int dev_m_status_disconnected = 4305;
        public static final int dev_m_status_not_connected = 4306;
        public static final int dev_m_title = 4307;
        public static final int dev_s_about = 4308;
        public static final int dev_s_height = 4309;
        public static final int dev_s_pair = 4310;
        public static final int dev_s_units = 4311;
        public static final int dev_s_unpair = 4312;
        public static final int dev_s_weight = 4313;
        public static final int device_display_requires_to_n_be_on = 4314;
        public static final int device_management = 4315;
        public static final int devices = 4316;
        public static final int did = 4317;
        public static final int disconnect = 4318;
        public static final int disconnected = 4319;
        public static final int dr_chat = 4320;
        public static final int dummy_content = 4321;
        public static final int electro_cardio_graph_monitor = 4322;
        public static final int email = 4323;
        public static final int english = 4324;
        public static final int ensure_the_device_is_close_to_your_mobile = 4325;
        public static final int enter_current_email = 4326;
        public static final int enter_current_password = 4327;
        public static final int enter_current_phone_number = 4328;
        public static final int enter_email_id = 4329;
        public static final int enter_name_of_certification_course = 4330;
        public static final int enter_name_of_course = 4331;
        public static final int enter_name_of_specialisation_course = 4332;
        public static final int enter_name_of_specialization = 4333;
        public static final int enter_new_password = 4334;
        public static final int enter_new_phone_number = 4335;
        public static final int enter_number = 4336;
        public static final int enter_otp = 4337;
        public static final int enter_otp_sent_to_91_99006_59095 = 4338;
        public static final int enter_password = 4339;
        public static final int enter_registered_password = 4340;
        public static final int enter_your_email = 4341;
        public static final int enter_your_first_name = 4342;
        public static final int enter_your_last_name = 4343;
        public static final int enter_your_name = 4344;
        public static final int enter_your_phone_number = 4345;
        public static final int error = 4346;
        public static final int error_bluetooth_not_supported = 4347;
        public static final int error_icon_content_description = 4348;
        public static final int exposed_dropdown_menu_content_description = 4349;
        public static final int fab_transformation_scrim_behavior = 4350;
        public static final int fab_transformation_sheet_behavior = 4351;
        public static final int female = 4352;
        public static final int firebase_database_url = 4353;
        public static final int first_name = 4354;
        public static final int fitness_tracker = 4355;
        public static final int forgot_password = 4356;
        /**
         * This name has a lowercase prefix followed by a mixed-case part. Its place after
         * forgot_password and before gender_born_as comes from the prefix, since "gc" sorts after
         * "fo" and before "ge".
         */
        public static final int gcm_defaultSenderId = 4357;
        public static final int gender_born_as = 4358;
        public static final int get_otp_via_call = 4359;
        public static final int get_version = 4360;
        public static final int google_api_key = 4361;
        public static final int google_app_id = 4362;
        public static final int google_crash_reporting_api_key = 4363;
        public static final int google_storage_bucket = 4364;
        public static final int health_guardian_details = 4365;
        public static final int height = 4366;
        public static final int hello_blank_fragment = 4367;
        public static final int help_address = 4368;
        public static final int help_address_value = 4369;
        public static final int help_call = 4370;
        public static final int help_call_india = 4371;
        public static final int help_call_india_text = 4372;
        public static final int help_call_usa = 4373;
        public static final int help_call_usa_text = 4374;
        public static final int help_contact = 4375;
        public static final int help_email = 4376;
        public static final int help_email_value = 4377;
        public static final int help_faq = 4378;
        public static final int help_request = 4379;
        public static final int help_us_evaluate_your_health_and_fitness_better = 4380;
        public static final int help_us_get_to_know_you_better = 4381;
        public static final int help_website = 4382;
        public static final int help_website_value = 4383;
        public static final int hide_bottom_view_on_scroll_behavior = 4384;
        public static final int high_blood_pressure = 4385;
        public static final int history_data = 4386;
        public static final int history_send_over = 4387;
        public static final int history_start_send = 4388;
        public static final int home = 4389;
        public static final int home_bp_daily_log = 4390;
        public static final int home_bp_date_label = 4391;
        public static final int home_bp_diastolic_label = 4392;
        public static final int home_bp_pulse_label = 4393;
        public static final int home_bp_systolic_label = 4394;
        /**
         * This is the highest value in the class. Adding a string name that sorts after it would
         * take 4396, while one that sorts earlier shifts this and every later value up by one.
         */
        public static final int home_bp_time_label = 4395;
    }
}
