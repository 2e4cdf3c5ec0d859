package com.lanveren.drtrustscaleconnect;

/**
 * R2 is a final class that holds only constants in a nested class and has no instance state. Each
 * field is a static final int set from an int literal, so it is a compile-time constant. javac
 * copies the value into every class that reads it, so a changed value only reaches those classes
 * once they are recompiled too. Because they are constant expressions, these fields can also serve
 * as switch case labels and annotation element values.
 */
public final class R2 {
    /**
     * Every value in this class is distinct, so any two names can sit in the same switch without a
     * duplicate-label compile error. An added entry has to keep that true.
     */
    public static final class styleable {
        /**
         * The Constraint_ group has 80 entries on the consecutive values 5941 to 6020, rising in
         * listing order. The next value used anywhere in the class is 6226, so nothing here falls
         * between 6021 and 6225.
         */
        public static final int Constraint_barrierMargin = 5941;
        public static final int Constraint_chainUseRtl = 5942;
        public static final int Constraint_constraint_referenced_ids = 5943;
        public static final int Constraint_constraint_referenced_tags = 5944;
        public static final int Constraint_drawPath = 5945;
        public static final int Constraint_flow_firstHorizontalBias = 5946;
        public static final int Constraint_flow_firstHorizontalStyle = 5947;
        public static final int Constraint_flow_firstVerticalBias = 5948;
        public static final int Constraint_flow_firstVerticalStyle = 5949;
        public static final int Constraint_flow_horizontalAlign = 5950;
        public static final int Constraint_flow_horizontalBias = 5951;
        public static final int Constraint_flow_horizontalGap = 5952;
        public static final int Constraint_flow_horizontalStyle = 5953;
        public static final int Constraint_flow_lastHorizontalBias = 5954;
        public static final int Constraint_flow_lastHorizontalStyle = 5955;
        public static final int Constraint_flow_lastVerticalBias = 5956;
        public static final int Constraint_flow_lastVerticalStyle = 5957;
        public static final int Constraint_flow_maxElementsWrap = 5958;
        public static final int Constraint_flow_verticalAlign = 5959;
        public static final int Constraint_flow_verticalBias = 5960;
        public static final int Constraint_flow_verticalGap = 5961;
        public static final int Constraint_flow_verticalStyle = 5962;
        public static final int Constraint_flow_wrapMode = 5963;
        public static final int Constraint_layout_constrainedHeight = 5964;
        public static final int Constraint_layout_constrainedWidth = 5965;
        public static final int Constraint_layout_constraintBaseline_creator = 5966;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 5967;
        public static final int Constraint_layout_constraintBottom_creator = 5968;
        public static final int Constraint_layout_constraintBottom_toBottomOf = 5969;
        public static final int Constraint_layout_constraintBottom_toTopOf = 5970;
        public static final int Constraint_layout_constraintCircle = 5971;
        public static final int Constraint_layout_constraintCircleAngle = 5972;
        public static final int Constraint_layout_constraintCircleRadius = 5973;
        public static final int Constraint_layout_constraintDimensionRatio = 5974;
        public static final int Constraint_layout_constraintEnd_toEndOf = 5975;
        public static final int Constraint_layout_constraintEnd_toStartOf = 5976;
        public static final int Constraint_layout_constraintGuide_begin = 5977;
        public static final int Constraint_layout_constraintGuide_end = 5978;
        public static final int Constraint_layout_constraintGuide_percent = 5979;
        public static final int Constraint_layout_constraintHeight_default = 5980;
        public static final int Constraint_layout_constraintHeight_max = 5981;
        public static final int Constraint_layout_constraintHeight_min = 5982;
        public static final int Constraint_layout_constraintHeight_percent = 5983;
        public static final int Constraint_layout_constraintHorizontal_bias = 5984;
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 5985;
        public static final int Constraint_layout_constraintHorizontal_weight = 5986;
        public static final int Constraint_layout_constraintLeft_creator = 5987;
        public static final int Constraint_layout_constraintLeft_toLeftOf = 5988;
        public static final int Constraint_layout_constraintLeft_toRightOf = 5989;
        public static final int Constraint_layout_constraintRight_creator = 5990;
        public static final int Constraint_layout_constraintRight_toLeftOf = 5991;
        public static final int Constraint_layout_constraintRight_toRightOf = 5992;
        public static final int Constraint_layout_constraintStart_toEndOf = 5993;
        public static final int Constraint_layout_constraintStart_toStartOf = 5994;
        public static final int Constraint_layout_constraintTag = 5995;
        public static final int Constraint_layout_constraintTop_creator = 5996;
        public static final int Constraint_layout_constraintTop_toBottomOf = 5997;
        public static final int Constraint_layout_constraintTop_toTopOf = 5998;
        public static final int Constraint_layout_constraintVertical_bias = 5999;
        public static final int Constraint_layout_constraintVertical_chainStyle = 6000;
        public static final int Constraint_layout_constraintVertical_weight = 6001;
        public static final int Constraint_layout_constraintWidth_default = 6002;
        public static final int Constraint_layout_constraintWidth_max = 6003;
        public static final int Constraint_layout_constraintWidth_min = 6004;
        public static final int Constraint_layout_constraintWidth_percent = 6005;
        public static final int Constraint_layout_editor_absoluteX = 6006;
        public static final int Constraint_layout_editor_absoluteY = 6007;
        public static final int Constraint_layout_goneMarginBottom = 6008;
        public static final int Constraint_layout_goneMarginEnd = 6009;
        public static final int Constraint_layout_goneMarginLeft = 6010;
        public static final int Constraint_layout_goneMarginRight = 6011;
        public static final int Constraint_layout_goneMarginStart = 6012;
        public static final int Constraint_layout_goneMarginTop = 6013;
        public static final int Constraint_motionProgress = 6014;
        public static final int Constraint_motionStagger = 6015;
        public static final int Constraint_pathMotionArc = 6016;
        public static final int Constraint_pivotAnchor = 6017;
        public static final int Constraint_transitionEasing = 6018;
        public static final int Constraint_transitionPathRotate = 6019;
        public static final int Constraint_visibilityMode = 6020;
        /**
         * The seven CoordinatorLayout_Layout_ entries take 6228 to 6234 in listing order, directly
         * above the two plain CoordinatorLayout_ entries further down.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 6228;
        public static final int CoordinatorLayout_Layout_layout_anchor = 6229;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 6230;
        public static final int CoordinatorLayout_Layout_layout_behavior = 6231;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6232;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 6233;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6234;
        /**
         * CoordinatorLayout_keylines is 6226 and statusBarBackground is 6227. They are listed
         * after the CoordinatorLayout_Layout_ entries but sit below them, since those run from
         * 6228 to 6234.
         */
        public static final int CoordinatorLayout_keylines = 6226;
        public static final int CoordinatorLayout_statusBarBackground = 6227;
        public static final int CustomAttribute_attributeName = 6235;
        public static final int CustomAttribute_customBoolean = 6236;
        public static final int CustomAttribute_customColorDrawableValue = 6237;
        public static final int CustomAttribute_customColorValue = 6238;
        public static final int CustomAttribute_customDimension = 6239;
        public static final int CustomAttribute_customFloatValue = 6240;
        public static final int CustomAttribute_customIntegerValue = 6241;
        public static final int CustomAttribute_customPixelDimension = 6242;
        public static final int CustomAttribute_customStringValue = 6243;
        /**
         * Four entries in this class end in android_name, and each has its own value.
         * DialogFragmentNavigator is 6244, Fragment is 6302, FragmentContainerView is 6305 and
         * FragmentNavigator is 6307.
         */
        public static final int DialogFragmentNavigator_android_name = 6244;
        public static final int DrawerArrowToggle_arrowHeadLength = 6245;
        public static final int DrawerArrowToggle_arrowShaftLength = 6246;
        public static final int DrawerArrowToggle_barLength = 6247;
        public static final int DrawerArrowToggle_color = 6248;
        public static final int DrawerArrowToggle_drawableSize = 6249;
        public static final int DrawerArrowToggle_gapBetweenBars = 6250;
        public static final int DrawerArrowToggle_spinBars = 6251;
        public static final int DrawerArrowToggle_thickness = 6252;
        public static final int DrawerLayout_elevation = 6253;
        /**
         * The two Behavior_Layout_ entries take 6260 and 6261. That places them above the six
         * plain ExtendedFloatingActionButton_ entries listed below them, which run from 6254 to
         * 6259.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 6260;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 6261;
        public static final int ExtendedFloatingActionButton_collapsedSize = 6254;
        public static final int ExtendedFloatingActionButton_elevation = 6255;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 6256;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 6257;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 6258;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 6259;
        /**
         * This entry is 6279, the top of the FloatingActionButton_ run from 6262 to 6279, although
         * it is listed first. The remaining entries rise from 6262 in listing order.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 6279;
        public static final int FloatingActionButton_android_enabled = 6262;
        public static final int FloatingActionButton_backgroundTint = 6263;
        public static final int FloatingActionButton_backgroundTintMode = 6264;
        public static final int FloatingActionButton_borderWidth = 6265;
        public static final int FloatingActionButton_elevation = 6266;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 6267;
        public static final int FloatingActionButton_fabCustomSize = 6268;
        public static final int FloatingActionButton_fabSize = 6269;
        public static final int FloatingActionButton_hideMotionSpec = 6270;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 6271;
        public static final int FloatingActionButton_maxImageSize = 6272;
        public static final int FloatingActionButton_pressedTranslationZ = 6273;
        public static final int FloatingActionButton_rippleColor = 6274;
        public static final int FloatingActionButton_shapeAppearance = 6275;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 6276;
        public static final int FloatingActionButton_showMotionSpec = 6277;
        public static final int FloatingActionButton_useCompatPadding = 6278;
        public static final int FlowLayout_itemSpacing = 6280;
        public static final int FlowLayout_lineSpacing = 6281;
        /**
         * The five android_ entries are not in value order as listed. font is 6289, fontWeight
         * 6290, fontStyle 6291, ttcIndex 6292 and fontVariationSettings 6293. The unprefixed
         * entries then follow alphabetically from 6294 to 6298.
         */
        public static final int FontFamilyFont_android_font = 6289;
        public static final int FontFamilyFont_android_fontStyle = 6291;
        public static final int FontFamilyFont_android_fontVariationSettings = 6293;
        public static final int FontFamilyFont_android_fontWeight = 6290;
        public static final int FontFamilyFont_android_ttcIndex = 6292;
        public static final int FontFamilyFont_font = 6294;
        public static final int FontFamilyFont_fontStyle = 6295;
        public static final int FontFamilyFont_fontVariationSettings = 6296;
        public static final int FontFamilyFont_fontWeight = 6297;
        public static final int FontFamilyFont_ttcIndex = 6298;
        /**
         * The FontFamily_ group runs from 6282 to 6288 in listing order, just below the
         * FontFamilyFont_ group above it.
         */
        public static final int FontFamily_fontProviderAuthority = 6282;
        public static final int FontFamily_fontProviderCerts = 6283;
        public static final int FontFamily_fontProviderFetchStrategy = 6284;
        public static final int FontFamily_fontProviderFetchTimeout = 6285;
        public static final int FontFamily_fontProviderPackage = 6286;
        public static final int FontFamily_fontProviderQuery = 6287;
        public static final int FontFamily_fontProviderSystemFontFamily = 6288;
        public static final int ForegroundLinearLayout_android_foreground = 6299;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 6300;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 6301;
        /**
         * The Fragment_ entries do not rise in listing order. name is the lowest at 6302, then id
         * at 6303 and tag at 6304.
         */
        public static final int Fragment_android_id = 6303;
        public static final int Fragment_android_name = 6302;
        public static final int Fragment_android_tag = 6304;
        public static final int FragmentContainerView_android_name = 6305;
        public static final int FragmentContainerView_android_tag = 6306;
        public static final int FragmentNavigator_android_name = 6307;
        /**
         * GradientColorItem_ takes 6320 and 6321, directly after the GradientColor_ run from 6308
         * to 6319 that is listed below it.
         */
        public static final int GradientColorItem_android_color = 6320;
        public static final int GradientColorItem_android_offset = 6321;
        /**
         * The GradientColor_ values follow neither the listing nor alphabetical order. startColor
         * is 6308, endColor 6309, type 6310, centerX 6311, centerY 6312, gradientRadius 6313,
         * tileMode 6314, centerColor 6315, then startX, startY, endX and endY from 6316 to 6319.
         */
        public static final int GradientColor_android_centerColor = 6315;
        public static final int GradientColor_android_centerX = 6311;
        public static final int GradientColor_android_centerY = 6312;
        public static final int GradientColor_android_endColor = 6309;
        public static final int GradientColor_android_endX = 6318;
        public static final int GradientColor_android_endY = 6319;
        public static final int GradientColor_android_gradientRadius = 6313;
        public static final int GradientColor_android_startColor = 6308;
        public static final int GradientColor_android_startX = 6316;
        public static final int GradientColor_android_startY = 6317;
        public static final int GradientColor_android_tileMode = 6314;
        public static final int GradientColor_android_type = 6310;
        public static final int ImageFilterView_altSrc = 6322;
        public static final int ImageFilterView_brightness = 6323;
        public static final int ImageFilterView_contrast = 6324;
        public static final int ImageFilterView_crossfade = 6325;
        public static final int ImageFilterView_overlay = 6326;
        public static final int ImageFilterView_round = 6327;
        public static final int ImageFilterView_roundPercent = 6328;
        public static final int ImageFilterView_saturation = 6329;
        public static final int ImageFilterView_warmth = 6330;
        /**
         * The Insets_ group has three entries on 6331 to 6333, rising in listing order.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 6331;
        public static final int Insets_paddingLeftSystemWindowInsets = 6332;
        public static final int Insets_paddingRightSystemWindowInsets = 6333;
        /**
         * The KeyAttribute_ android_ entries span 6334 to 6345 out of listing order. alpha is
         * 6334, transformPivotX and transformPivotY are 6335 and 6336, translationX and
         * translationY are 6337 and 6338, scaleX and scaleY are 6339 and 6340, rotation, rotationX
         * and rotationY run from 6341 to 6343, translationZ is 6344 and elevation is 6345. The
         * unprefixed entries rise alphabetically from 6346 to 6351.
         */
        public static final int KeyAttribute_android_alpha = 6334;
        public static final int KeyAttribute_android_elevation = 6345;
        public static final int KeyAttribute_android_rotation = 6341;
        public static final int KeyAttribute_android_rotationX = 6342;
        public static final int KeyAttribute_android_rotationY = 6343;
        public static final int KeyAttribute_android_scaleX = 6339;
        public static final int KeyAttribute_android_scaleY = 6340;
        public static final int KeyAttribute_android_transformPivotX = 6335;
        public static final int KeyAttribute_android_transformPivotY = 6336;
        public static final int KeyAttribute_android_translationX = 6337;
        public static final int KeyAttribute_android_translationY = 6338;
        public static final int KeyAttribute_android_translationZ = 6344;
        public static final int KeyAttribute_curveFit = 6346;
        public static final int KeyAttribute_framePosition = 6347;
        public static final int KeyAttribute_motionProgress = 6348;
        public static final int KeyAttribute_motionTarget = 6349;
        public static final int KeyAttribute_transitionEasing = 6350;
        public static final int KeyAttribute_transitionPathRotate = 6351;
        /**
         * The KeyCycle_ android_ entries follow the KeyAttribute_ value pattern without the pivot
         * pair. alpha is 6352, translationX and translationY 6353 and 6354, scaleX and scaleY 6355
         * and 6356, rotations 6357 to 6359, translationZ 6360 and elevation 6361. The unprefixed
         * entries run from 6362 to 6371.
         */
        public static final int KeyCycle_android_alpha = 6352;
        public static final int KeyCycle_android_elevation = 6361;
        public static final int KeyCycle_android_rotation = 6357;
        public static final int KeyCycle_android_rotationX = 6358;
        public static final int KeyCycle_android_rotationY = 6359;
        public static final int KeyCycle_android_scaleX = 6355;
        public static final int KeyCycle_android_scaleY = 6356;
        public static final int KeyCycle_android_translationX = 6353;
        public static final int KeyCycle_android_translationY = 6354;
        public static final int KeyCycle_android_translationZ = 6360;
        public static final int KeyCycle_curveFit = 6362;
        public static final int KeyCycle_framePosition = 6363;
        public static final int KeyCycle_motionProgress = 6364;
        public static final int KeyCycle_motionTarget = 6365;
        public static final int KeyCycle_transitionEasing = 6366;
        public static final int KeyCycle_transitionPathRotate = 6367;
        public static final int KeyCycle_waveOffset = 6368;
        public static final int KeyCycle_wavePeriod = 6369;
        public static final int KeyCycle_waveShape = 6370;
        public static final int KeyCycle_waveVariesBy = 6371;
        /**
         * The KeyPosition_ group has no android_ entries and rises in listing order from 6372 to
         * 6383.
         */
        public static final int KeyPosition_curveFit = 6372;
        public static final int KeyPosition_drawPath = 6373;
        public static final int KeyPosition_framePosition = 6374;
        public static final int KeyPosition_keyPositionType = 6375;
        public static final int KeyPosition_motionTarget = 6376;
        public static final int KeyPosition_pathMotionArc = 6377;
        public static final int KeyPosition_percentHeight = 6378;
        public static final int KeyPosition_percentWidth = 6379;
        public static final int KeyPosition_percentX = 6380;
        public static final int KeyPosition_percentY = 6381;
        public static final int KeyPosition_sizePercent = 6382;
        public static final int KeyPosition_transitionEasing = 6383;
        /**
         * The KeyTimeCycle_ android_ entries span 6384 to 6393 in the same pattern as KeyCycle_,
         * offset by 32. For example, alpha is 6352 + 32 = 6384. The unprefixed entries run from
         * 6394 to 6403.
         */
        public static final int KeyTimeCycle_android_alpha = 6384;
        public static final int KeyTimeCycle_android_elevation = 6393;
        public static final int KeyTimeCycle_android_rotation = 6389;
        public static final int KeyTimeCycle_android_rotationX = 6390;
        public static final int KeyTimeCycle_android_rotationY = 6391;
        public static final int KeyTimeCycle_android_scaleX = 6387;
        public static final int KeyTimeCycle_android_scaleY = 6388;
        public static final int KeyTimeCycle_android_translationX = 6385;
        public static final int KeyTimeCycle_android_translationY = 6386;
        public static final int KeyTimeCycle_android_translationZ = 6392;
        public static final int KeyTimeCycle_curveFit = 6394;
        public static final int KeyTimeCycle_framePosition = 6395;
        public static final int KeyTimeCycle_motionProgress = 6396;
        public static final int KeyTimeCycle_motionTarget = 6397;
        public static final int KeyTimeCycle_transitionEasing = 6398;
        public static final int KeyTimeCycle_transitionPathRotate = 6399;
        public static final int KeyTimeCycle_waveDecay = 6400;
        public static final int KeyTimeCycle_waveOffset = 6401;
        public static final int KeyTimeCycle_wavePeriod = 6402;
        public static final int KeyTimeCycle_waveShape = 6403;
        /**
         * The KeyTrigger_ group rises in listing order from 6404 to 6413.
         */
        public static final int KeyTrigger_framePosition = 6404;
        public static final int KeyTrigger_motionTarget = 6405;
        public static final int KeyTrigger_motion_postLayoutCollision = 6406;
        public static final int KeyTrigger_motion_triggerOnCollision = 6407;
        public static final int KeyTrigger_onCross = 6408;
        public static final int KeyTrigger_onNegativeCross = 6409;
        public static final int KeyTrigger_onPositiveCross = 6410;
        public static final int KeyTrigger_triggerId = 6411;
        public static final int KeyTrigger_triggerReceiver = 6412;
        public static final int KeyTrigger_triggerSlack = 6413;
        /**
         * The Layout_ group has 68 entries on 6414 to 6481. The android_ entries come first by
         * value: orientation 6414, width 6415, height 6416, then the margins Left 6417, Top 6418,
         * Right 6419, Bottom 6420, Start 6421 and End 6422. The unprefixed entries rise
         * alphabetically from 6423.
         */
        public static final int Layout_android_layout_height = 6416;
        public static final int Layout_android_layout_marginBottom = 6420;
        public static final int Layout_android_layout_marginEnd = 6422;
        public static final int Layout_android_layout_marginLeft = 6417;
        public static final int Layout_android_layout_marginRight = 6419;
        public static final int Layout_android_layout_marginStart = 6421;
        public static final int Layout_android_layout_marginTop = 6418;
        public static final int Layout_android_layout_width = 6415;
        public static final int Layout_android_orientation = 6414;
        /**
         * Many suffixes here repeat ones from the Constraint_ group with different values.
         * Layout_barrierMargin is 6425, while Constraint_barrierMargin is 5941. The same suffix
         * never implies the same value across groups.
         */
        public static final int Layout_barrierAllowsGoneWidgets = 6423;
        public static final int Layout_barrierDirection = 6424;
        public static final int Layout_barrierMargin = 6425;
        public static final int Layout_chainUseRtl = 6426;
        public static final int Layout_constraint_referenced_ids = 6427;
        public static final int Layout_constraint_referenced_tags = 6428;
        public static final int Layout_layout_constrainedHeight = 6429;
        public static final int Layout_layout_constrainedWidth = 6430;
        public static final int Layout_layout_constraintBaseline_creator = 6431;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 6432;
        public static final int Layout_layout_constraintBottom_creator = 6433;
        public static final int Layout_layout_constraintBottom_toBottomOf = 6434;
        public static final int Layout_layout_constraintBottom_toTopOf = 6435;
        public static final int Layout_layout_constraintCircle = 6436;
        public static final int Layout_layout_constraintCircleAngle = 6437;
        public static final int Layout_layout_constraintCircleRadius = 6438;
        public static final int Layout_layout_constraintDimensionRatio = 6439;
        public static final int Layout_layout_constraintEnd_toEndOf = 6440;
        public static final int Layout_layout_constraintEnd_toStartOf = 6441;
        public static final int Layout_layout_constraintGuide_begin = 6442;
        public static final int Layout_layout_constraintGuide_end = 6443;
        public static final int Layout_layout_constraintGuide_percent = 6444;
        public static final int Layout_layout_constraintHeight_default = 6445;
        public static final int Layout_layout_constraintHeight_max = 6446;
        public static final int Layout_layout_constraintHeight_min = 6447;
        public static final int Layout_layout_constraintHeight_percent = 6448;
        public static final int Layout_layout_constraintHorizontal_bias = 6449;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 6450;
        public static final int Layout_layout_constraintHorizontal_weight = 6451;
        public static final int Layout_layout_constraintLeft_creator = 6452;
        public static final int Layout_layout_constraintLeft_toLeftOf = 6453;
        public static final int Layout_layout_constraintLeft_toRightOf = 6454;
        public static final int Layout_layout_constraintRight_creator = 6455;
        public static final int Layout_layout_constraintRight_toLeftOf = 6456;
        public static final int Layout_layout_constraintRight_toRightOf = 6457;
        public static final int Layout_layout_constraintStart_toEndOf = 6458;
        public static final int Layout_layout_constraintStart_toStartOf = 6459;
        public static final int Layout_layout_constraintTop_creator = 6460;
        public static final int Layout_layout_constraintTop_toBottomOf = 6461;
        public static final int Layout_layout_constraintTop_toTopOf = 6462;
        public static final int Layout_layout_constraintVertical_bias = 6463;
        public static final int Layout_layout_constraintVertical_chainStyle = 6464;
        public static final int Layout_layout_constraintVertical_weight = 6465;
        public static final int Layout_layout_constraintWidth_default = 6466;
        public static final int Layout_layout_constraintWidth_max = 6467;
        public static final int Layout_layout_constraintWidth_min = 6468;
        public static final int Layout_layout_constraintWidth_percent = 6469;
        public static final int Layout_layout_editor_absoluteX = 6470;
        public static final int Layout_layout_editor_absoluteY = 6471;
        public static final int Layout_layout_goneMarginBottom = 6472;
        public static final int Layout_layout_goneMarginEnd = 6473;
        public static final int Layout_layout_goneMarginLeft = 6474;
        public static final int Layout_layout_goneMarginRight = 6475;
        public static final int Layout_layout_goneMarginStart = 6476;
        public static final int Layout_layout_goneMarginTop = 6477;
        public static final int Layout_maxHeight = 6478;
        public static final int Layout_maxWidth = 6479;
        public static final int Layout_minHeight = 6480;
        public static final int Layout_minWidth = 6481;
        /**
         * The four LinearLayoutCompat_Layout_ entries take 6491 to 6494 and sit above the plain
         * LinearLayoutCompat_ entries listed after them. Within that block, gravity is 6491, width
         * 6492, height 6493 and weight 6494.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6491;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6493;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6494;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6492;
        /**
         * The plain LinearLayoutCompat_ entries run from 6482 to 6490. gravity is 6482,
         * orientation 6483, baselineAligned 6484, baselineAlignedChildIndex 6485 and weightSum
         * 6486, then the unprefixed entries from 6487.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 6484;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6485;
        public static final int LinearLayoutCompat_android_gravity = 6482;
        public static final int LinearLayoutCompat_android_orientation = 6483;
        public static final int LinearLayoutCompat_android_weightSum = 6486;
        public static final int LinearLayoutCompat_divider = 6487;
        public static final int LinearLayoutCompat_dividerPadding = 6488;
        public static final int LinearLayoutCompat_measureWithLargestChild = 6489;
        public static final int LinearLayoutCompat_showDividers = 6490;
    }
}
