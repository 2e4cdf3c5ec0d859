package com.lanveren.drtrustscaleconnect;

/**
 * Every field in this class is a static final int set to a literal, so each is a compile-time
 * constant. Java copies such values into any class that reads them, so changing a number here has
 * no effect on callers until they are recompiled too.
 */
public final class R2 {
  /**
   * The constants run from 5082 to 5364 with no gaps and no repeats: 283 fields cover all 283
   * values in that range. Any new entry must take a value that is not already used here. Putting a
   * new name in the middle of the range would mean renumbering everything after it.
   */
  public static final class style {
    /**
     * The number is the constant's identity, not its position in the list. Lines are mostly in
     * ascending numeric order, but a few are not, so do not renumber by counting lines.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=5082;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=5083;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=5084;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=5085;
    public static final int TextAppearance_AppCompat_Medium=5086;
    public static final int TextAppearance_AppCompat_Medium_Inverse=5087;
    public static final int TextAppearance_AppCompat_Menu=5088;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=5089;
    public static final int TextAppearance_AppCompat_SearchResult_Title=5090;
    public static final int TextAppearance_AppCompat_Small=5091;
    public static final int TextAppearance_AppCompat_Small_Inverse=5092;
    public static final int TextAppearance_AppCompat_Subhead=5093;
    public static final int TextAppearance_AppCompat_Subhead_Inverse=5094;
    public static final int TextAppearance_AppCompat_Title=5095;
    public static final int TextAppearance_AppCompat_Title_Inverse=5096;
    public static final int TextAppearance_AppCompat_Tooltip=5097;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=5098;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=5099;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=5100;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=5101;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=5102;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=5103;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=5104;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=5105;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=5106;
    public static final int TextAppearance_AppCompat_Widget_Button=5107;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=5108;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored=5109;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse=5110;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=5111;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=5112;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=5113;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=5114;
    public static final int TextAppearance_AppCompat_Widget_Switch=5115;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=5116;
    public static final int TextAppearance_Compat_Notification=5117;
    public static final int TextAppearance_Compat_Notification_Info=5118;
    public static final int TextAppearance_Compat_Notification_Info_Media=5119;
    public static final int TextAppearance_Compat_Notification_Line2=5120;
    public static final int TextAppearance_Compat_Notification_Line2_Media=5121;
    public static final int TextAppearance_Compat_Notification_Media=5122;
    public static final int TextAppearance_Compat_Notification_Time=5123;
    public static final int TextAppearance_Compat_Notification_Time_Media=5124;
    public static final int TextAppearance_Compat_Notification_Title=5125;
    public static final int TextAppearance_Compat_Notification_Title_Media=5126;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded=5127;
    public static final int TextAppearance_Design_Counter=5128;
    public static final int TextAppearance_Design_Counter_Overflow=5129;
    public static final int TextAppearance_Design_Error=5130;
    public static final int TextAppearance_Design_HelperText=5131;
    public static final int TextAppearance_Design_Hint=5132;
    public static final int TextAppearance_Design_Placeholder=5133;
    public static final int TextAppearance_Design_Prefix=5134;
    public static final int TextAppearance_Design_Snackbar_Message=5135;
    public static final int TextAppearance_Design_Suffix=5136;
    public static final int TextAppearance_Design_Tab=5137;
    public static final int TextAppearance_MaterialComponents_Badge=5138;
    public static final int TextAppearance_MaterialComponents_Body1=5139;
    public static final int TextAppearance_MaterialComponents_Body2=5140;
    public static final int TextAppearance_MaterialComponents_Button=5141;
    public static final int TextAppearance_MaterialComponents_Caption=5142;
    public static final int TextAppearance_MaterialComponents_Chip=5143;
    public static final int TextAppearance_MaterialComponents_Headline1=5144;
    public static final int TextAppearance_MaterialComponents_Headline2=5145;
    public static final int TextAppearance_MaterialComponents_Headline3=5146;
    public static final int TextAppearance_MaterialComponents_Headline4=5147;
    public static final int TextAppearance_MaterialComponents_Headline5=5148;
    public static final int TextAppearance_MaterialComponents_Headline6=5149;
    public static final int TextAppearance_MaterialComponents_Overline=5150;
    public static final int TextAppearance_MaterialComponents_Subtitle1=5151;
    public static final int TextAppearance_MaterialComponents_Subtitle2=5152;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title=5153;
    public static final int TextAppearance_MaterialComponents_Tooltip=5154;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=5155;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=5156;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=5157;
    public static final int TextStyleBlackBottombarHeader=5158;
    public static final int TextStyleBlackLarge=5159;
    public static final int TextStyleBlackMedium=5160;
    public static final int TextStyleBlackSmall=5161;
    public static final int TextStyleBlackSmallBold=5162;
    public static final int TextStyleGreyBottombarMessage=5163;
    public static final int TextWhiteHeaderMedium=5164;
    public static final int Theme_AppCompat=5165;
    public static final int Theme_AppCompat_CompactMenu=5166;
    public static final int Theme_AppCompat_DayNight=5167;
    public static final int Theme_AppCompat_DayNight_DarkActionBar=5168;
    public static final int Theme_AppCompat_DayNight_Dialog=5169;
    /**
     * This is one of the places where the listing and the numbers disagree. DialogWhenLarge is
     * 5172 but sits above Dialog_Alert (5170) and Dialog_MinWidth (5171). The numbers put the
     * underscore-separated Dialog_ variants first, while the listing puts DialogWhenLarge first.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge=5172;
    /**
     * 5170 and 5171 come after 5169 (Dialog above) and before 5172 (DialogWhenLarge, one line up).
     * Keep all four values as they are if lines get reordered.
     */
    public static final int Theme_AppCompat_DayNight_Dialog_Alert=5170;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=5171;
    public static final int Theme_AppCompat_DayNight_NoActionBar=5173;
    public static final int Theme_AppCompat_Dialog=5174;
    /**
     * The same pattern repeats here: Dialog=5174, Dialog_Alert=5175, Dialog_MinWidth=5176,
     * DialogWhenLarge=5177. The last one is listed first of the three.
     */
    public static final int Theme_AppCompat_DialogWhenLarge=5177;
    public static final int Theme_AppCompat_Dialog_Alert=5175;
    public static final int Theme_AppCompat_Dialog_MinWidth=5176;
    public static final int Theme_AppCompat_Empty=5178;
    public static final int Theme_AppCompat_Light=5179;
    public static final int Theme_AppCompat_Light_DarkActionBar=5180;
    public static final int Theme_AppCompat_Light_Dialog=5181;
    /**
     * In the Light group, DialogWhenLarge takes 5184 after Dialog_Alert=5182 and
     * Dialog_MinWidth=5183, even though it is listed before them.
     */
    public static final int Theme_AppCompat_Light_DialogWhenLarge=5184;
    public static final int Theme_AppCompat_Light_Dialog_Alert=5182;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth=5183;
    public static final int Theme_AppCompat_Light_NoActionBar=5185;
    public static final int Theme_AppCompat_NoActionBar=5186;
    public static final int Theme_Design=5187;
    public static final int Theme_Design_BottomSheetDialog=5188;
    public static final int Theme_Design_Light=5189;
    public static final int Theme_Design_Light_BottomSheetDialog=5190;
    public static final int Theme_Design_Light_NoActionBar=5191;
    public static final int Theme_Design_NoActionBar=5192;
    /**
     * Theme_DrTrus (5193) and Theme_DrTrust (5194) are separate constants with different values.
     * Code that uses one does not pick up the other.
     */
    public static final int Theme_DrTrus=5193;
    public static final int Theme_DrTrust=5194;
    public static final int Theme_MaterialComponents=5195;
    public static final int Theme_MaterialComponents_BottomSheetDialog=5196;
    public static final int Theme_MaterialComponents_Bridge=5197;
    public static final int Theme_MaterialComponents_CompactMenu=5198;
    public static final int Theme_MaterialComponents_DayNight=5199;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog=5200;
    public static final int Theme_MaterialComponents_DayNight_Bridge=5201;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar=5202;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge=5203;
    public static final int Theme_MaterialComponents_DayNight_Dialog=5204;
    /**
     * The DayNight Material dialog block spans 5204 to 5212. DialogWhenLarge takes the last value,
     * 5212, after all eight Dialog_* and *_Bridge entries below it, which use 5205 to 5211.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge=5212;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert=5205;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge=5206;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge=5207;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize=5208;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge=5209;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth=5210;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge=5211;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar=5213;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge=5214;
    public static final int Theme_MaterialComponents_Dialog=5215;
    /**
     * The plain Material dialog block follows the same layout: Dialog=5215, then the Dialog_*
     * entries at 5216 to 5222, then DialogWhenLarge=5223, which is listed before them.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge=5223;
    public static final int Theme_MaterialComponents_Dialog_Alert=5216;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge=5217;
    public static final int Theme_MaterialComponents_Dialog_Bridge=5218;
    public static final int Theme_MaterialComponents_Dialog_FixedSize=5219;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge=5220;
    public static final int Theme_MaterialComponents_Dialog_MinWidth=5221;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge=5222;
    public static final int Theme_MaterialComponents_Light=5224;
    public static final int Theme_MaterialComponents_Light_BarSize=5225;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog=5226;
    public static final int Theme_MaterialComponents_Light_Bridge=5227;
    public static final int Theme_MaterialComponents_Light_DarkActionBar=5228;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge=5229;
    public static final int Theme_MaterialComponents_Light_Dialog=5230;
    /**
     * The Light Material dialog block also follows this layout: Dialog=5230, Dialog_* entries at
     * 5231 to 5237, DialogWhenLarge=5238.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge=5238;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert=5231;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=5232;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge=5233;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize=5234;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=5235;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth=5236;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=5237;
    /**
     * LargeTouch=5239 continues straight on from DialogWhenLarge=5238 two lines up, not from
     * Dialog_MinWidth_Bridge=5237 on the line above.
     */
    public static final int Theme_MaterialComponents_Light_LargeTouch=5239;
    public static final int Theme_MaterialComponents_Light_NoActionBar=5240;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge=5241;
    public static final int Theme_MaterialComponents_NoActionBar=5242;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge=5243;
    /**
     * All ThemeOverlay names are numbered after every Theme_ name, starting at 5244, one past
     * Theme_MaterialComponents_NoActionBar_Bridge=5243.
     */
    public static final int ThemeOverlay_AppCompat=5244;
    public static final int ThemeOverlay_AppCompat_ActionBar=5245;
    public static final int ThemeOverlay_AppCompat_Dark=5246;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar=5247;
    public static final int ThemeOverlay_AppCompat_DayNight=5248;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=5249;
    public static final int ThemeOverlay_AppCompat_Dialog=5250;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert=5251;
    public static final int ThemeOverlay_AppCompat_Light=5252;
    public static final int ThemeOverlay_Design_TextInputEditText=5253;
    public static final int ThemeOverlay_MaterialComponents=5254;
    public static final int ThemeOverlay_MaterialComponents_ActionBar=5255;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=5256;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=5257;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=5258;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=5259;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=5260;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=5261;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=5262;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=5263;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=5264;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog=5265;
    public static final int ThemeOverlay_MaterialComponents_Dark=5266;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=5267;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=5268;
    public static final int ThemeOverlay_MaterialComponents_Dialog=5269;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=5270;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=5271;
    public static final int ThemeOverlay_MaterialComponents_Light=5272;
    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog=5273;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=5274;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog=5275;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=5276;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=5277;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=5278;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=5279;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=5280;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=5281;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar=5282;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=5283;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText=5284;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=5285;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=5286;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=5287;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=5288;
    public static final int ThemeOverlay_MaterialComponents_TimePicker=5289;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display=5290;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary=5291;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface=5292;
    /**
     * ThemeOverlayColorAccentRed (5293) has no underscore after ThemeOverlay. It still follows
     * straight on from the last ThemeOverlay_ entry, 5292.
     */
    public static final int ThemeOverlayColorAccentRed=5293;
    /**
     * WarningErrorStyle=5294 sits between the theme overlays and the Widget_ entries in both the
     * listing and the numbers.
     */
    public static final int WarningErrorStyle=5294;
    public static final int Widget_AppCompat_ActionBar=5295;
    public static final int Widget_AppCompat_ActionBar_Solid=5296;
    public static final int Widget_AppCompat_ActionBar_TabBar=5297;
    public static final int Widget_AppCompat_ActionBar_TabText=5298;
    public static final int Widget_AppCompat_ActionBar_TabView=5299;
    public static final int Widget_AppCompat_ActionButton=5300;
    public static final int Widget_AppCompat_ActionButton_CloseMode=5301;
    public static final int Widget_AppCompat_ActionButton_Overflow=5302;
    public static final int Widget_AppCompat_ActionMode=5303;
    public static final int Widget_AppCompat_ActivityChooserView=5304;
    public static final int Widget_AppCompat_AutoCompleteTextView=5305;
    public static final int Widget_AppCompat_Button=5306;
    /**
     * ButtonBar is 5312 but is listed before the Button_* entries. Those run from 5307 to 5311
     * below, so both ButtonBar values come after every Button_ variant.
     */
    public static final int Widget_AppCompat_ButtonBar=5312;
    /**
     * ButtonBar_AlertDialog=5313 follows ButtonBar=5312. The next value, 5314, goes to
     * CompoundButton_CheckBox after the Button_ lines.
     */
    public static final int Widget_AppCompat_ButtonBar_AlertDialog=5313;
    /**
     * The Button_* variants take 5307 to 5311 in the order listed, continuing from
     * Widget_AppCompat_Button=5306 three lines up.
     */
    public static final int Widget_AppCompat_Button_Borderless=5307;
    public static final int Widget_AppCompat_Button_Borderless_Colored=5308;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=5309;
    public static final int Widget_AppCompat_Button_Colored=5310;
    public static final int Widget_AppCompat_Button_Small=5311;
    /**
     * The numbers line up with the listing again from here: CompoundButton_CheckBox=5314 follows
     * ButtonBar_AlertDialog=5313.
     */
    public static final int Widget_AppCompat_CompoundButton_CheckBox=5314;
    public static final int Widget_AppCompat_CompoundButton_RadioButton=5315;
    public static final int Widget_AppCompat_CompoundButton_Switch=5316;
    public static final int Widget_AppCompat_DrawerArrowToggle=5317;
    public static final int Widget_AppCompat_DropDownItem_Spinner=5318;
    public static final int Widget_AppCompat_EditText=5319;
    public static final int Widget_AppCompat_ImageButton=5320;
    public static final int Widget_AppCompat_Light_ActionBar=5321;
    public static final int Widget_AppCompat_Light_ActionBar_Solid=5322;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=5323;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar=5324;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=5325;
    public static final int Widget_AppCompat_Light_ActionBar_TabText=5326;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=5327;
    public static final int Widget_AppCompat_Light_ActionBar_TabView=5328;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=5329;
    public static final int Widget_AppCompat_Light_ActionButton=5330;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode=5331;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow=5332;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse=5333;
    public static final int Widget_AppCompat_Light_ActivityChooserView=5334;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView=5335;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner=5336;
    public static final int Widget_AppCompat_Light_ListPopupWindow=5337;
    public static final int Widget_AppCompat_Light_ListView_DropDown=5338;
    public static final int Widget_AppCompat_Light_PopupMenu=5339;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow=5340;
    public static final int Widget_AppCompat_Light_SearchView=5341;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=5342;
    public static final int Widget_AppCompat_ListMenuView=5343;
    public static final int Widget_AppCompat_ListPopupWindow=5344;
    public static final int Widget_AppCompat_ListView=5345;
    public static final int Widget_AppCompat_ListView_DropDown=5346;
    public static final int Widget_AppCompat_ListView_Menu=5347;
    public static final int Widget_AppCompat_PopupMenu=5348;
    public static final int Widget_AppCompat_PopupMenu_Overflow=5349;
    public static final int Widget_AppCompat_PopupWindow=5350;
    public static final int Widget_AppCompat_ProgressBar=5351;
    public static final int Widget_AppCompat_ProgressBar_Horizontal=5352;
    public static final int Widget_AppCompat_RatingBar=5353;
    public static final int Widget_AppCompat_RatingBar_Indicator=5354;
    public static final int Widget_AppCompat_RatingBar_Small=5355;
    public static final int Widget_AppCompat_SearchView=5356;
    public static final int Widget_AppCompat_SearchView_ActionBar=5357;
    public static final int Widget_AppCompat_SeekBar=5358;
    public static final int Widget_AppCompat_SeekBar_Discrete=5359;
    public static final int Widget_AppCompat_Spinner=5360;
    public static final int Widget_AppCompat_Spinner_DropDown=5361;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=5362;
    public static final int Widget_AppCompat_Spinner_Underlined=5363;
    /**
     * TextView=5364 is the highest value in this class. Within this class, 5365 is the first value
     * not yet taken.
     */
    public static final int Widget_AppCompat_TextView=5364;
  }
}
