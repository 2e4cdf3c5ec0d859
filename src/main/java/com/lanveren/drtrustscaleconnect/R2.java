/*
 * Defines named int constants grouped into nine static holder classes: styleable, style, string,
 * drawable, id, attr, bool, color and dimen. There are no methods, no mutable state and no call
 * order to respect; a caller reads a value by its qualified name, for example R2.color.white,
 * which yields 1387. Every field is public static final with a literal initializer, so each one is
 * a compile-time constant. Java inlines such constants into each class that reads them, which is
 * why they can serve as switch case labels and annotation element values. The value ranges of the
 * nine holder classes do not overlap: attr holds the lowest, 54 to 151, and styleable the highest,
 * 5941 to 6494.
 */
package com.lanveren.drtrustscaleconnect;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but no member needs an instance because every member is a static nested
 * class or a static constant. Because readers inline the values when they compile, changing any
 * literal here has no effect on an already compiled reader until that reader is recompiled.
 */
public final class R2 {
    /**
     * Holds the highest values of all the holder classes, 5941 to 6494. Each name joins a group
     * prefix and an entry name with an underscore, as in Constraint_ plus drawPath. The same entry
     * name under different prefixes gets a different value: Constraint_drawPath is 5945 and
     * KeyPosition_drawPath is 6373. Only the full name therefore decides which int is read.
     */
    public static final class styleable {
        /**
         * Through the whole Constraint_ run, the value rises by exactly one per declaration, from
         * barrierMargin at 5941 to visibilityMode at 6020. The n-th entry therefore holds 5940 +
         * n; for example, layout_constrainedHeight is the 24th entry and holds 5964. This pattern
         * is only a property of the literals. Nothing here computes a value from a position, and
         * each constant stands on its own.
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
        /**
         * This entry has a twin, Layout_layout_constrainedHeight, at 6429, which puts the twins
         * 465 apart. That gap is not fixed across the two runs.
         * Layout_layout_constraintTop_toTopOf (6462) minus Constraint_layout_constraintTop_toTopOf
         * (5998) is only 464. Converting between the two groups by adding one offset would
         * therefore give wrong values for part of the run.
         */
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
        /**
         * Only the Constraint_ group has a layout_constraintTag entry. Entries written before it
         * sit 465 below their Layout_ twins, as with Start_toStartOf at 5994 against 6459. Entries
         * written after it sit 464 below, as with Top_creator at 5996 against 6460. Adding or
         * removing such an entry shifts how every later pair lines up.
         */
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
        /**
         * The entry name motionProgress appears under four prefixes with four values: Constraint_
         * at 6014, KeyAttribute_ at 6348, KeyCycle_ at 6364 and KeyTimeCycle_ at 6396. A reader
         * that needs one of them must name the prefix; the bare entry name identifies none of
         * them.
         */
        public static final int Constraint_motionProgress = 6014;
        public static final int Constraint_motionStagger = 6015;
        public static final int Constraint_pathMotionArc = 6016;
        public static final int Constraint_pivotAnchor = 6017;
        /**
         * The entry name transitionEasing appears five times with distinct values. Constraint_
         * holds 6018, KeyAttribute_ 6350, KeyCycle_ 6366, KeyPosition_ 6383 and KeyTimeCycle_
         * 6398, so swapping prefixes silently yields a different int.
         */
        public static final int Constraint_transitionEasing = 6018;
        public static final int Constraint_transitionPathRotate = 6019;
        /**
         * Closes the Constraint_ run at 6020. The next value used in this class is 6226, in the
         * CoordinatorLayout_ group, so the values here are not contiguous between groups even
         * though each group is internally close-packed.
         */
        public static final int Constraint_visibilityMode = 6020;
        /**
         * These CoordinatorLayout_Layout_ entries are written first, yet they hold 6228 to 6234.
         * The keylines and statusBarBackground entries written after them hold 6226 and 6227.
         * Declaration order has no effect on a static final constant, so an entry's place in the
         * text says nothing about its value.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 6228;
        public static final int CoordinatorLayout_Layout_layout_anchor = 6229;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 6230;
        public static final int CoordinatorLayout_Layout_layout_behavior = 6231;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6232;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 6233;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6234;
        /**
         * keylines and statusBarBackground hold the two lowest CoordinatorLayout_ values, 6226 and
         * 6227. Sorting the group by value would put them ahead of every CoordinatorLayout_Layout_
         * entry above.
         */
        public static final int CoordinatorLayout_keylines = 6226;
        public static final int CoordinatorLayout_statusBarBackground = 6227;
        /**
         * The CustomAttribute_ values carry straight on from the highest CoordinatorLayout_ value,
         * 6234, and run from 6235 to 6243 in text order. CustomAttribute_attributeName (6235) and
         * attr.attributeName (122) share an entry name but are unrelated ints.
         */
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
         * One of four android_name entries in this class: DialogFragmentNavigator_ holds 6244,
         * Fragment_ 6302, FragmentContainerView_ 6305 and FragmentNavigator_ 6307. The prefix
         * alone picks the value.
         */
        public static final int DialogFragmentNavigator_android_name = 6244;
        /**
         * The DrawerArrowToggle_ entries run from 6245 to 6252 in text order. Two of their entry
         * names also exist as attr constants with other values: arrowHeadLength is 6245 here and
         * 120 in attr, and barLength is 6247 here and 144 in attr.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 6245;
        public static final int DrawerArrowToggle_arrowShaftLength = 6246;
        public static final int DrawerArrowToggle_barLength = 6247;
        public static final int DrawerArrowToggle_color = 6248;
        public static final int DrawerArrowToggle_drawableSize = 6249;
        public static final int DrawerArrowToggle_gapBetweenBars = 6250;
        public static final int DrawerArrowToggle_spinBars = 6251;
        public static final int DrawerArrowToggle_thickness = 6252;
        /**
         * The entry name elevation recurs with different values. DrawerLayout_elevation is 6253,
         * ExtendedFloatingActionButton_elevation is 6255, FloatingActionButton_elevation is 6266
         * and KeyAttribute_android_elevation is 6345.
         */
        public static final int DrawerLayout_elevation = 6253;
        /**
         * The two ExtendedFloatingActionButton_Behavior_Layout_ entries are written before the
         * rest of the group, yet they hold 6260 and 6261. Those values are above collapsedSize
         * through shrinkMotionSpec, which run from 6254 to 6259.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 6260;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 6261;
        /**
         * The main ExtendedFloatingActionButton_ run covers 6254 to 6259 in text order. Its
         * hideMotionSpec (6257) and showMotionSpec (6258) differ from
         * FloatingActionButton_hideMotionSpec (6270) and FloatingActionButton_showMotionSpec
         * (6277).
         */
        public static final int ExtendedFloatingActionButton_collapsedSize = 6254;
        public static final int ExtendedFloatingActionButton_elevation = 6255;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 6256;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 6257;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 6258;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 6259;
        /**
         * Holds 6279, the highest FloatingActionButton_ value, one above useCompatPadding (6278),
         * although it is written first.
         * ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide uses the same entry name
         * at 6260, which is 19 lower.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 6279;
        /**
         * From android_enabled (6262) to useCompatPadding (6278), the FloatingActionButton_ values
         * rise by one per declaration in text order.
         */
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
        /**
         * FlowLayout_itemSpacing (6280) and FlowLayout_lineSpacing (6281) follow directly after
         * the FloatingActionButton_ maximum of 6279.
         */
        public static final int FlowLayout_itemSpacing = 6280;
        public static final int FlowLayout_lineSpacing = 6281;
        /**
         * In value order the android_ entries of FontFamilyFont_ run font 6289, fontWeight 6290,
         * fontStyle 6291, ttcIndex 6292 and fontVariationSettings 6293. That is not their
         * alphabetical text order. The unprefixed font to ttcIndex entries then run from 6294 to
         * 6298 in text order, so android_fontWeight (6290) and fontWeight (6297) are two distinct
         * constants.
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
         * The FontFamily_ entries are written after FontFamilyFont_ but hold lower values, 6282 to
         * 6288. They carry on directly from FlowLayout_lineSpacing at 6281.
         */
        public static final int FontFamily_fontProviderAuthority = 6282;
        public static final int FontFamily_fontProviderCerts = 6283;
        public static final int FontFamily_fontProviderFetchStrategy = 6284;
        public static final int FontFamily_fontProviderFetchTimeout = 6285;
        public static final int FontFamily_fontProviderPackage = 6286;
        public static final int FontFamily_fontProviderQuery = 6287;
        public static final int FontFamily_fontProviderSystemFontFamily = 6288;
        /**
         * ForegroundLinearLayout_ runs from 6299 to 6301, directly after FontFamilyFont_ttcIndex
         * at 6298.
         */
        public static final int ForegroundLinearLayout_android_foreground = 6299;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 6300;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 6301;
        /**
         * By value, the Fragment_ order is android_name 6302, android_id 6303, android_tag 6304,
         * but the text puts android_id first. Fragment_android_tag (6304) and
         * FragmentContainerView_android_tag (6306) are different constants.
         */
        public static final int Fragment_android_id = 6303;
        public static final int Fragment_android_name = 6302;
        public static final int Fragment_android_tag = 6304;
        /**
         * FragmentContainerView_ holds 6305 and 6306, and the single FragmentNavigator_ entry
         * below it takes 6307.
         */
        public static final int FragmentContainerView_android_name = 6305;
        public static final int FragmentContainerView_android_tag = 6306;
        /**
         * Holds 6307, the last of the four android_name values in this class.
         */
        public static final int FragmentNavigator_android_name = 6307;
        /**
         * The two GradientColorItem_ entries, 6320 and 6321, sit above every GradientColor_ value
         * (6308 to 6319), even though they are written before that group.
         */
        public static final int GradientColorItem_android_color = 6320;
        public static final int GradientColorItem_android_offset = 6321;
        /**
         * Sorted by value, the GradientColor_ entries read: startColor 6308, endColor 6309, type
         * 6310, centerX 6311, centerY 6312, gradientRadius 6313, tileMode 6314, centerColor 6315,
         * startX 6316, startY 6317, endX 6318, endY 6319. Names that are neighbours in the text,
         * such as centerColor and centerX, are therefore four values apart, not one.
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
        /**
         * ImageFilterView_ runs from 6322 to 6330 in text order. Its altSrc (6322) is unrelated to
         * attr.altSrc (113).
         */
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
         * The three Insets_ entries, bottom, left and right, hold 6331, 6332 and 6333.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 6331;
        public static final int Insets_paddingLeftSystemWindowInsets = 6332;
        public static final int Insets_paddingRightSystemWindowInsets = 6333;
        /**
         * By value, the android_ entries of KeyAttribute_ run alpha 6334, transformPivotX 6335,
         * transformPivotY 6336, translationX 6337, translationY 6338, scaleX 6339, scaleY 6340,
         * rotation 6341, rotationX 6342, rotationY 6343, translationZ 6344 and elevation 6345. The
         * text lists them alphabetically instead.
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
        /**
         * After the android_ block, the unprefixed KeyAttribute_ entries run from curveFit (6346)
         * to transitionPathRotate (6351) in text order.
         */
        public static final int KeyAttribute_curveFit = 6346;
        public static final int KeyAttribute_framePosition = 6347;
        public static final int KeyAttribute_motionProgress = 6348;
        public static final int KeyAttribute_motionTarget = 6349;
        public static final int KeyAttribute_transitionEasing = 6350;
        public static final int KeyAttribute_transitionPathRotate = 6351;
        /**
         * KeyCycle_ keeps the KeyAttribute_ value order but has no transformPivot entries. As a
         * result, android_translationX minus android_alpha is 1 here (6353 − 6352), while in
         * KeyAttribute_ it is 3 (6337 − 6334).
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
        /**
         * The wave entries of KeyCycle_ are waveOffset 6368, wavePeriod 6369, waveShape 6370 and
         * waveVariesBy 6371. KeyTimeCycle_ has waveDecay in place of waveVariesBy, so the two wave
         * sets do not line up one for one.
         */
        public static final int KeyCycle_waveOffset = 6368;
        public static final int KeyCycle_wavePeriod = 6369;
        public static final int KeyCycle_waveShape = 6370;
        public static final int KeyCycle_waveVariesBy = 6371;
        /**
         * KeyPosition_ runs from 6372 to 6383 in text order. Its drawPath (6373) and pathMotionArc
         * (6377) are separate from Constraint_drawPath (5945) and Constraint_pathMotionArc (6016).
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
         * Each KeyTimeCycle_ entry from android_alpha to transitionPathRotate sits exactly 32
         * above the KeyCycle_ entry with the same name. For example, alpha is 6384 against 6352,
         * elevation 6393 against 6361 and curveFit 6394 against 6362. The offset holds only up to
         * the wave entries.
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
        /**
         * Because KeyTimeCycle_ has waveDecay (6400) and KeyCycle_ has no such entry, waveOffset,
         * wavePeriod and waveShape here sit 33 above their KeyCycle_ twins (waveOffset is 6401
         * against 6368). That is one more than the 32 of the entries before them.
         */
        public static final int KeyTimeCycle_waveDecay = 6400;
        public static final int KeyTimeCycle_waveOffset = 6401;
        public static final int KeyTimeCycle_wavePeriod = 6402;
        public static final int KeyTimeCycle_waveShape = 6403;
        /**
         * KeyTrigger_ runs from 6404 to 6413 in text order. Its framePosition (6404) is the fifth
         * framePosition value in this class, after KeyAttribute_ 6347, KeyCycle_ 6363,
         * KeyPosition_ 6374 and KeyTimeCycle_ 6395.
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
         * By value, the android_ entries of Layout_ run orientation 6414, layout_width 6415,
         * layout_height 6416, then the margins Left 6417, Top 6418, Right 6419, Bottom 6420, Start
         * 6421 and End 6422. The text lists them alphabetically, so layout_height appears first.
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
         * From barrierAllowsGoneWidgets (6423) to minWidth (6481), the Layout_ values rise one per
         * declaration in text order. Layout_barrierMargin (6425) and Constraint_barrierMargin
         * (5941) are different constants.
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
        /**
         * From here on, each Layout_layout_ entry sits 464 above its Constraint_ twin rather than
         * 465. For example, this one is 6460 against Constraint_layout_constraintTop_creator at
         * 5996.
         */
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
        /**
         * maxHeight, maxWidth, minHeight and minWidth (6478 to 6481) exist only under the Layout_
         * prefix, so no Constraint_ value pairs with them.
         */
        public static final int Layout_maxHeight = 6478;
        public static final int Layout_maxWidth = 6479;
        public static final int Layout_minHeight = 6480;
        public static final int Layout_minWidth = 6481;
        /**
         * The LinearLayoutCompat_Layout_ entries are written first but hold 6491 to 6494, above
         * the rest of the group. Their last value, 6494, is the highest in styleable and in all of
         * R2.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6491;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6493;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6494;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6492;
        /**
         * By value, the main LinearLayoutCompat_ entries run android_gravity 6482,
         * android_orientation 6483, android_baselineAligned 6484,
         * android_baselineAlignedChildIndex 6485, android_weightSum 6486, and then divider through
         * showDividers from 6487 to 6490. LinearLayoutCompat_android_orientation (6483) differs
         * from Layout_android_orientation (6414).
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

  /**
   * Holds 5082 to 5503. Most entries rise by one per declaration in text order. The exceptions are
   * where one name extends another: the name continuing with an underscore takes the lower value
   * even when it is written later.
   */
  public static final class style {
    /**
     * The lowest style value, 5082. From here through Theme_AppCompat_DayNight_Dialog (5169), each
     * declaration is one above the previous one. The Light_ variants differ from their plain
     * twins, as with TextAppearance_AppCompat_SearchResult_Subtitle at 5089.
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
     * Theme_AppCompat_DayNight_DialogWhenLarge is written before Dialog_Alert (5170) and
     * Dialog_MinWidth (5171), yet it holds 5172, above both. The same shape recurs for
     * Theme_AppCompat_DialogWhenLarge (5177) and Theme_AppCompat_Light_DialogWhenLarge (5184).
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge=5172;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert=5170;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=5171;
    public static final int Theme_AppCompat_DayNight_NoActionBar=5173;
    public static final int Theme_AppCompat_Dialog=5174;
    public static final int Theme_AppCompat_DialogWhenLarge=5177;
    public static final int Theme_AppCompat_Dialog_Alert=5175;
    public static final int Theme_AppCompat_Dialog_MinWidth=5176;
    public static final int Theme_AppCompat_Empty=5178;
    public static final int Theme_AppCompat_Light=5179;
    public static final int Theme_AppCompat_Light_DarkActionBar=5180;
    public static final int Theme_AppCompat_Light_Dialog=5181;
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
     * Holds 5212, above all seven DayNight Dialog_ variants written after it, from Dialog_Alert at
     * 5205 to Dialog_MinWidth_Bridge at 5211.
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
     * Holds 5223, above the seven Theme_MaterialComponents_Dialog_ variants below it (5216 to
     * 5222).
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
     * Holds 5238, above the seven Light Dialog_ variants below it (5231 to 5237). The
     * Light_LargeTouch entry that follows them resumes at 5239.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge=5238;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert=5231;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=5232;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge=5233;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize=5234;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=5235;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth=5236;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=5237;
    public static final int Theme_MaterialComponents_Light_LargeTouch=5239;
    public static final int Theme_MaterialComponents_Light_NoActionBar=5240;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge=5241;
    public static final int Theme_MaterialComponents_NoActionBar=5242;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge=5243;
    /**
     * ThemeOverlay_ values start at 5244, directly after
     * Theme_MaterialComponents_NoActionBar_Bridge at 5243. Every Theme_ value here (5165 to 5243)
     * is therefore below every ThemeOverlay_ value (5244 to 5292).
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
     * Holds 5293, above every ThemeOverlay_ entry. WarningErrorStyle (5294) follows, and the
     * Widget_ values begin at 5295.
     */
    public static final int ThemeOverlayColorAccentRed=5293;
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
     * Widget_AppCompat_ButtonBar (5312) and ButtonBar_AlertDialog (5313) are written before the
     * Button_ variants, yet they hold higher values than Button_Borderless through Button_Small
     * (5307 to 5311). Button_ButtonBar_AlertDialog (5309) and ButtonBar_AlertDialog (5313) are
     * distinct constants.
     */
    public static final int Widget_AppCompat_ButtonBar=5312;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog=5313;
    public static final int Widget_AppCompat_Button_Borderless=5307;
    public static final int Widget_AppCompat_Button_Borderless_Colored=5308;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=5309;
    public static final int Widget_AppCompat_Button_Colored=5310;
    public static final int Widget_AppCompat_Button_Small=5311;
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
    public static final int Widget_AppCompat_TextView=5364;
        /**
         * The change in indentation and spacing has no effect. The values carry on from
         * Widget_AppCompat_TextView at 5364 and keep rising by one per declaration.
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
         * Holds 5495, the last capitalised name. The lower-case names after it, from
         * error_message_appearance to otp_expire_text, take 5496 to 5503, the top of the style
         * range.
         */
        public static final int Widget_Support_CoordinatorLayout = 5495;
        public static final int error_message_appearance = 5496;
        public static final int input_email_style = 5497;
        public static final int input_number_style = 5498;
        public static final int input_password_style = 5499;
        public static final int input_text_height_style = 5500;
        public static final int input_text_style = 5501;
        public static final int myTextInputLabel = 5502;
        public static final int otp_expire_text = 5503;
  }

    /**
     * Runs without a break from 4162 to 4395, one value per declaration in text order, so the n-th
     * entry holds 4161 + n. For example, app_name is the 43rd entry and holds 4204. Each field is
     * an int, not the text its name suggests, and reading it yields only that number.
     */
    public static final class string {
        /**
         * The two capitalised names hold the two lowest values, 4162 and 4163. Every string after
         * them starts with a lower-case letter, beginning with abc_action_bar_home_description at
         * 4164.
         */
        public static final int RC_App_Version_Number = 4162;
        public static final int Setting_mode_succeeded = 4163;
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
        /**
         * Each reading label, unit and value has its own int. For systolic these are
         * blood_pressure_systolic 4228, _label 4229 and _unit 4230; the diastolic trio is 4218 to
         * 4220 and the pulse trio 4224 to 4226. Nothing here derives one of these from another.
         */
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
        /**
         * The three error entries are consecutive (4236, 4237, 4238), so bp_measure_error_1 + 2
         * equals bp_measure_error_3. That equality is only an accident of the literals and changes
         * if any one of them is renumbered.
         */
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
        public static final int details_here_are_editable_by_you_only_till_the_linked_contact_accepts_your_invitation_to_share_data = 4297;
        /**
         * The dev_i_, dev_m_ and dev_s_ entries run from 4298 to 4313, grouped by prefix and
         * rising in text order. Within dev_m_, the status entries take 4303 to 4306.
         */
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
        /**
         * The home_bp_ entries that follow home (4389) take 4390 to 4395, and home_bp_time_label
         * holds the highest string value.
         */
        public static final int home = 4389;
        public static final int home_bp_daily_log = 4390;
        public static final int home_bp_date_label = 4391;
        public static final int home_bp_diastolic_label = 4392;
        public static final int home_bp_pulse_label = 4393;
        public static final int home_bp_systolic_label = 4394;
        public static final int home_bp_time_label = 4395;
    }

    /**
     * Runs without a break from 1793 to 2193, one value per declaration in text order, so the n-th
     * entry holds 1792 + n. For example, ic_close holds 1991. The range starts one above the
     * highest dimen value, 1792.
     */
    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 1793;
        public static final int abc_action_bar_item_background_material = 1794;
        public static final int abc_btn_borderless_material = 1795;
        public static final int abc_btn_check_material = 1796;
        public static final int abc_btn_check_material_anim = 1797;
        /**
         * The numeric suffixes in these names, such as _000 and _015, are part of the names, not
         * part of the values. The two entries hold the consecutive ints 1798 and 1799.
         */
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
        public static final int abc_vector_test = 1871;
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
        /**
         * The icon variants run from 1904 to 1912 and the text variants from 1913 to 1921.
         * drawable.common_google_signin_btn_text_dark (1913) and
         * color.common_google_signin_btn_text_dark (1172) share a simple name but are different
         * ints, so the holder class in the qualified name matters.
         */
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
        /**
         * img_onboarding_1 to _4 hold 2079 to 2082, while the similarly named onboarding1 to
         * onboarding4 further down hold 2136 to 2139. Each pair is 57 apart, and the two sets
         * cannot be swapped.
         */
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
         * Holds 2193, the highest drawable value.
         */
        public static final int white_circle_bg = 2193;
    }

    /**
     * Holds 22 constants, from 3813 to 3834, rising by one per declaration in text order.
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
         * who0 to who5 take 3822 to 3827, so whoN equals 3822 + N for N from 0 to 5. Each is still
         * a separate literal, and the relation lasts only while all six keep consecutive values.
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
        public static final int wrap = 3831;
        public static final int wrap_content = 3832;
        public static final int wvMenuWV = 3833;
        public static final int zero_corner_chip = 3834;
    }

    // This file is an excerpt of the R2 class. It holds the nested resource classes dimen, color, bool and attr,
    // each with its constant ids.
    public static final class attr {
       
 /**
  * The Otp entries are written in descending order. Read from OtpCursorColor at the bottom (54) up
  * to this entry (67), they rise by one per declaration. action (68), further down, picks up
  * exactly where this entry leaves off.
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
 * From here to bar_margin_bottom (151), the values rise by one per declaration in text order. For
 * example, alpha holds 111 and background holds 130.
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
         
public static final int allowStacking=110;
/**
 * attr.alpha (111) is unrelated to the styleable alpha entries, such as KeyAttribute_android_alpha
 * (6334) and KeyCycle_android_alpha (6352).
 */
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
/**
 * attr.backgroundTint (139) and styleable.FloatingActionButton_backgroundTint (6263) share an
 * entry name but are different ints.
 */
public static final int backgroundTint=139;
         
public static final int backgroundTintMode=140;
public static final int badgeGravity=141;
         
public static final int badgeStyle=142;
public static final int badgeTextColor=143;
         
/**
 * barLength (144) comes before bar_active_color (145), so an upper-case letter sorts ahead of an
 * underscore here. In style the opposite holds: Theme_AppCompat_DayNight_Dialog_Alert (5170) comes
 * before Theme_AppCompat_DayNight_DialogWhenLarge (5172). No single alphabetical rule yields these
 * values, so none should be computed from a name.
 */
public static final int barLength=144;
public static final int bar_active_color=145;
         
public static final int bar_enabled=146;
public static final int bar_error_color=147;
         
public static final int bar_height=148;
public static final int bar_inactive_color=149;
         
public static final int bar_margin=150;
/**
 * Holds 151, the highest attr value.
 */
public static final int bar_margin_bottom=151;
    }
         /**
          * Holds four constants, 1096 to 1099; color continues directly at 1100. Despite the class
          * name, each field is an int.
          */
         public static final class bool {
       
public static final int abc_action_bar_embed_tabs=1096;

        public static final int abc_config_actionMenuItemAllCaps=1097;
         
/**
 * Reading R2.bool.isTablet yields the int 1098, never true or false, so it cannot be used directly
 * as a condition.
 */
public static final int isTablet=1098;
public static final int mtrl_btn_textappearance_all_caps=1099;
}
         /**
          * Runs from 1100 to 1387, one value per declaration in text order, starting one above the
          * last bool value, 1099. The blank lines and mixed indentation have no effect on the
          * values.
          */
         public static final class color {
       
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
 * bp_1, bp_2, bp_3 and bp_N take 1144 to 1147. The suffix after bp_ does not appear in the value.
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
 * colorHomeFragCardView (1169) sits between colorAccent (1168) and colorPrimary (1170). One name
 * cannot be reached from another by arithmetic that assumes related names are adjacent.
 */
public static final int colorAccent=1168;
public static final int colorHomeFragCardView=1169;
         
public static final int colorPrimary=1170;
public static final int colorPrimaryDark=1171;
         
/**
 * color.common_google_signin_btn_text_dark (1172) shares its simple name with
 * drawable.common_google_signin_btn_text_dark (1913). Only the holder class in the qualified name
 * tells them apart.
 */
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
         
/**
 * gray (1240) and grey (1242) are two separate constants, and lightgray (1256) and darkgray (1185)
 * are different again. Choosing a spelling chooses a value.
 */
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
/**
 * The values follow the text order of the names, not the shade numbers. material_grey_100 is 1263,
 * _300 is 1264, _50 is 1265 and _600 is 1266, so material_grey_50 holds a higher value than
 * material_grey_300.
 */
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
         
/**
 * purple_200, _500 and _700 take 1356 to 1358, and teal_200 and _700 later take 1374 and 1375. The
 * shade in each name is not part of its value.
 */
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
 * Holds 1387, the highest color value.
 */
public static final int white=1387;
}
         /**
          * Runs from 1746 to 1792, one value per declaration in text order. drawable begins at
          * 1793, one above the last dimen value.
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
 * The otp_view_ entries take 1775 to 1779 and are unrelated to the attr Otp entries (54 to 67).
 * For example, otp_view_cursor_width is 1775 while attr.OtpCursorWidth is 55.
 */
public static final int otp_view_cursor_width=1775;
public static final int otp_view_item_line_width=1776;
         
public static final int otp_view_item_radius=1777;
public static final int otp_view_item_size=1778;
         
public static final int otp_view_item_spacing=1779;
public static final int subtitle_corner_radius=1780;
         
public static final int subtitle_outline_width=1781;
public static final int subtitle_shadow_offset=1782;
         
public static final int subtitle_shadow_radius=1783;
public static final int test_mtrl_calendar_day_cornerSize=1784;
         
/**
 * The unprefixed tooltip_ entries (1785 to 1792) differ from the mtrl_tooltip_ entries (1754 to
 * 1758). tooltip_corner_radius here is 1785, and mtrl_tooltip_cornerSize is 1755.
 */
public static final int tooltip_corner_radius=1785;
public static final int tooltip_horizontal_padding=1786;
         
public static final int tooltip_margin=1787;
public static final int tooltip_precise_anchor_extra_offset=1788;
         
public static final int tooltip_precise_anchor_threshold=1789;
public static final int tooltip_vertical_padding=1790;
         
public static final int tooltip_y_offset_non_touch=1791;
/**
 * Holds 1792, the highest dimen value, one below drawable's lowest value of 1793.
 */
public static final int tooltip_y_offset_touch=1792;
}
}
