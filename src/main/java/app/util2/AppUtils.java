package app.util2;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.q_2;

import cn.hutool.core.convert.BasicType;

import codec.Base64Util;

import com.eltevan.vpn.database.ProxyStorage;

import common.AppContextHolder;
import common.UrlUtils;

import h.j_2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kb.z_2;

import latency.ModuleConfig;

import app.barcode.datamatrix.c_2;
import app.barcode.datamatrix.d_2;

import libcore.Libcore;
import libcore.URL;

import nj.l_2;

import o1.w_2;

import oj.c0;

import profile.ShadowsocksRConfig;

import reflect.NullWrapper;

import startup.StartupHolder;

import ti.m_2;

import util.ArrayUtils;

import vc.g0_2;

import app.ads.model.ih0;
import app.ads.model.mo;

public class AppUtils implements c_2 {
    /**
     * Holds -1 until applyNightMode first reads the stored night theme; after that the cached
     * value is used and later changes to the stored setting are not seen unless this is reset to
     * -1.
     */
    public static int cachedNightMode = -1;
    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};
    /**
     * Indexed by the HEVC profile space (0 to 3) in hevcCodecString; entry 0 is empty, so profile
     * space 0 adds no letter before the profile number, and any index outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] PROFILE_SPACE_NAMES = {"", "A", "B", "C"};
    /**
     * Each of these int arrays lists attribute ids in a fixed order, so a position in an array
     * always refers to the same attribute; inserting or reordering entries shifts every later
     * position.
     */
    public static final int[] APP_BAR_LAYOUT_ATTRS = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, com.eltevan.vpn.R.attr.elevation, com.eltevan.vpn.R.attr.expanded, com.eltevan.vpn.R.attr.liftOnScroll, com.eltevan.vpn.R.attr.liftOnScrollTargetViewId, com.eltevan.vpn.R.attr.statusBarForeground};
    public static final int[] APP_BAR_LAYOUT_LAYOUT_ATTRS = {com.eltevan.vpn.R.attr.layout_scrollEffect, com.eltevan.vpn.R.attr.layout_scrollFlags, com.eltevan.vpn.R.attr.layout_scrollInterpolator};
    public static final int[] BADGE_DRAWABLE_ATTRS = {com.eltevan.vpn.R.attr.backgroundColor, com.eltevan.vpn.R.attr.badgeGravity, com.eltevan.vpn.R.attr.badgeRadius, com.eltevan.vpn.R.attr.badgeTextColor, com.eltevan.vpn.R.attr.badgeWidePadding, com.eltevan.vpn.R.attr.badgeWithTextRadius, com.eltevan.vpn.R.attr.horizontalOffset, com.eltevan.vpn.R.attr.horizontalOffsetWithText, com.eltevan.vpn.R.attr.maxCharacterCount, com.eltevan.vpn.R.attr.number, com.eltevan.vpn.R.attr.verticalOffset, com.eltevan.vpn.R.attr.verticalOffsetWithText};
    public static final int[] PROGRESS_INDICATOR_ATTRS = {android.R.attr.indeterminate, com.eltevan.vpn.R.attr.hideAnimationBehavior, com.eltevan.vpn.R.attr.indicatorColor, com.eltevan.vpn.R.attr.minHideDelay, com.eltevan.vpn.R.attr.showAnimationBehavior, com.eltevan.vpn.R.attr.showDelay, com.eltevan.vpn.R.attr.trackColor, com.eltevan.vpn.R.attr.trackCornerRadius, com.eltevan.vpn.R.attr.trackThickness};
    public static final int[] BOTTOM_APP_BAR_ATTRS = {com.eltevan.vpn.R.attr.backgroundTint, com.eltevan.vpn.R.attr.elevation, com.eltevan.vpn.R.attr.fabAlignmentMode, com.eltevan.vpn.R.attr.fabAnimationMode, com.eltevan.vpn.R.attr.fabCradleMargin, com.eltevan.vpn.R.attr.fabCradleRoundedCornerRadius, com.eltevan.vpn.R.attr.fabCradleVerticalOffset, com.eltevan.vpn.R.attr.hideOnScroll, com.eltevan.vpn.R.attr.navigationIconTint, com.eltevan.vpn.R.attr.paddingBottomSystemWindowInsets, com.eltevan.vpn.R.attr.paddingLeftSystemWindowInsets, com.eltevan.vpn.R.attr.paddingRightSystemWindowInsets};
    public static final int[] BOTTOM_SHEET_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, com.eltevan.vpn.R.attr.backgroundTint, com.eltevan.vpn.R.attr.behavior_draggable, com.eltevan.vpn.R.attr.behavior_expandedOffset, com.eltevan.vpn.R.attr.behavior_fitToContents, com.eltevan.vpn.R.attr.behavior_halfExpandedRatio, com.eltevan.vpn.R.attr.behavior_hideable, com.eltevan.vpn.R.attr.behavior_peekHeight, com.eltevan.vpn.R.attr.behavior_saveFlags, com.eltevan.vpn.R.attr.behavior_skipCollapsed, com.eltevan.vpn.R.attr.gestureInsetBottomIgnored, com.eltevan.vpn.R.attr.marginLeftSystemWindowInsets, com.eltevan.vpn.R.attr.marginRightSystemWindowInsets, com.eltevan.vpn.R.attr.marginTopSystemWindowInsets, com.eltevan.vpn.R.attr.paddingBottomSystemWindowInsets, com.eltevan.vpn.R.attr.paddingLeftSystemWindowInsets, com.eltevan.vpn.R.attr.paddingRightSystemWindowInsets, com.eltevan.vpn.R.attr.paddingTopSystemWindowInsets, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay};
    public static final int[] CARD_VIEW_ATTRS = {android.R.attr.minWidth, android.R.attr.minHeight, com.eltevan.vpn.R.attr.cardBackgroundColor, com.eltevan.vpn.R.attr.cardCornerRadius, com.eltevan.vpn.R.attr.cardElevation, com.eltevan.vpn.R.attr.cardMaxElevation, com.eltevan.vpn.R.attr.cardPreventCornerOverlap, com.eltevan.vpn.R.attr.cardUseCompatPadding, com.eltevan.vpn.R.attr.contentPadding, com.eltevan.vpn.R.attr.contentPaddingBottom, com.eltevan.vpn.R.attr.contentPaddingLeft, com.eltevan.vpn.R.attr.contentPaddingRight, com.eltevan.vpn.R.attr.contentPaddingTop};
    public static final int[] CHIP_ATTRS = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.eltevan.vpn.R.attr.checkedIcon, com.eltevan.vpn.R.attr.checkedIconEnabled, com.eltevan.vpn.R.attr.checkedIconTint, com.eltevan.vpn.R.attr.checkedIconVisible, com.eltevan.vpn.R.attr.chipBackgroundColor, com.eltevan.vpn.R.attr.chipCornerRadius, com.eltevan.vpn.R.attr.chipEndPadding, com.eltevan.vpn.R.attr.chipIcon, com.eltevan.vpn.R.attr.chipIconEnabled, com.eltevan.vpn.R.attr.chipIconSize, com.eltevan.vpn.R.attr.chipIconTint, com.eltevan.vpn.R.attr.chipIconVisible, com.eltevan.vpn.R.attr.chipMinHeight, com.eltevan.vpn.R.attr.chipMinTouchTargetSize, com.eltevan.vpn.R.attr.chipStartPadding, com.eltevan.vpn.R.attr.chipStrokeColor, com.eltevan.vpn.R.attr.chipStrokeWidth, com.eltevan.vpn.R.attr.chipSurfaceColor, com.eltevan.vpn.R.attr.closeIcon, com.eltevan.vpn.R.attr.closeIconEnabled, com.eltevan.vpn.R.attr.closeIconEndPadding, com.eltevan.vpn.R.attr.closeIconSize, com.eltevan.vpn.R.attr.closeIconStartPadding, com.eltevan.vpn.R.attr.closeIconTint, com.eltevan.vpn.R.attr.closeIconVisible, com.eltevan.vpn.R.attr.ensureMinTouchTargetSize, com.eltevan.vpn.R.attr.hideMotionSpec, com.eltevan.vpn.R.attr.iconEndPadding, com.eltevan.vpn.R.attr.iconStartPadding, com.eltevan.vpn.R.attr.rippleColor, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay, com.eltevan.vpn.R.attr.showMotionSpec, com.eltevan.vpn.R.attr.textEndPadding, com.eltevan.vpn.R.attr.textStartPadding};
    public static final int[] CHIP_GROUP_ATTRS = {com.eltevan.vpn.R.attr.checkedChip, com.eltevan.vpn.R.attr.chipSpacing, com.eltevan.vpn.R.attr.chipSpacingHorizontal, com.eltevan.vpn.R.attr.chipSpacingVertical, com.eltevan.vpn.R.attr.selectionRequired, com.eltevan.vpn.R.attr.singleLine, com.eltevan.vpn.R.attr.singleSelection};
    public static final int[] CIRCULAR_PROGRESS_ATTRS = {com.eltevan.vpn.R.attr.indicatorDirectionCircular, com.eltevan.vpn.R.attr.indicatorInset, com.eltevan.vpn.R.attr.indicatorSize};
    public static final int[] CLOCK_FACE_ATTRS = {com.eltevan.vpn.R.attr.clockFaceBackgroundColor, com.eltevan.vpn.R.attr.clockNumberTextColor};
    public static final int[] CLOCK_HAND_ATTRS = {com.eltevan.vpn.R.attr.clockHandColor, com.eltevan.vpn.R.attr.materialCircleRadius, com.eltevan.vpn.R.attr.selectorSize};
    public static final int[] COLLAPSING_TOOLBAR_ATTRS = {com.eltevan.vpn.R.attr.collapsedTitleGravity, com.eltevan.vpn.R.attr.collapsedTitleTextAppearance, com.eltevan.vpn.R.attr.collapsedTitleTextColor, com.eltevan.vpn.R.attr.contentScrim, com.eltevan.vpn.R.attr.expandedTitleGravity, com.eltevan.vpn.R.attr.expandedTitleMargin, com.eltevan.vpn.R.attr.expandedTitleMarginBottom, com.eltevan.vpn.R.attr.expandedTitleMarginEnd, com.eltevan.vpn.R.attr.expandedTitleMarginStart, com.eltevan.vpn.R.attr.expandedTitleMarginTop, com.eltevan.vpn.R.attr.expandedTitleTextAppearance, com.eltevan.vpn.R.attr.expandedTitleTextColor, com.eltevan.vpn.R.attr.extraMultilineHeightEnabled, com.eltevan.vpn.R.attr.forceApplySystemWindowInsetTop, com.eltevan.vpn.R.attr.maxLines, com.eltevan.vpn.R.attr.scrimAnimationDuration, com.eltevan.vpn.R.attr.scrimVisibleHeightTrigger, com.eltevan.vpn.R.attr.statusBarScrim, com.eltevan.vpn.R.attr.title, com.eltevan.vpn.R.attr.titleCollapseMode, com.eltevan.vpn.R.attr.titleEnabled, com.eltevan.vpn.R.attr.titlePositionInterpolator, com.eltevan.vpn.R.attr.toolbarId};
    public static final int[] COLLAPSING_TOOLBAR_LAYOUT_ATTRS = {com.eltevan.vpn.R.attr.layout_collapseMode, com.eltevan.vpn.R.attr.layout_collapseParallaxMultiplier};
    public static final int[] EXTENDED_FAB_ATTRS = {com.eltevan.vpn.R.attr.behavior_autoHide, com.eltevan.vpn.R.attr.behavior_autoShrink};
    public static final int[] FLOATING_ACTION_BUTTON_ATTRS = {android.R.attr.enabled, com.eltevan.vpn.R.attr.backgroundTint, com.eltevan.vpn.R.attr.backgroundTintMode, com.eltevan.vpn.R.attr.borderWidth, com.eltevan.vpn.R.attr.elevation, com.eltevan.vpn.R.attr.ensureMinTouchTargetSize, com.eltevan.vpn.R.attr.fabCustomSize, com.eltevan.vpn.R.attr.fabSize, com.eltevan.vpn.R.attr.hideMotionSpec, com.eltevan.vpn.R.attr.hoveredFocusedTranslationZ, com.eltevan.vpn.R.attr.maxImageSize, com.eltevan.vpn.R.attr.pressedTranslationZ, com.eltevan.vpn.R.attr.rippleColor, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay, com.eltevan.vpn.R.attr.showMotionSpec, com.eltevan.vpn.R.attr.useCompatPadding};
    public static final int[] FAB_BEHAVIOR_ATTRS = {com.eltevan.vpn.R.attr.behavior_autoHide};
    public static final int[] LINE_SPACING_ATTRS = {com.eltevan.vpn.R.attr.itemSpacing, com.eltevan.vpn.R.attr.lineSpacing};
    public static final int[] FOREGROUND_ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity, com.eltevan.vpn.R.attr.foregroundInsidePadding};
    public static final int[] SYSTEM_WINDOW_INSETS_ATTRS = {com.eltevan.vpn.R.attr.marginLeftSystemWindowInsets, com.eltevan.vpn.R.attr.marginRightSystemWindowInsets, com.eltevan.vpn.R.attr.marginTopSystemWindowInsets, com.eltevan.vpn.R.attr.paddingBottomSystemWindowInsets, com.eltevan.vpn.R.attr.paddingLeftSystemWindowInsets, com.eltevan.vpn.R.attr.paddingRightSystemWindowInsets, com.eltevan.vpn.R.attr.paddingTopSystemWindowInsets};
    public static final int[] LINEAR_PROGRESS_ATTRS = {com.eltevan.vpn.R.attr.indeterminateAnimationType, com.eltevan.vpn.R.attr.indicatorDirectionLinear};
    public static final int[] INSET_DRAWABLE_ATTRS = {com.eltevan.vpn.R.attr.backgroundInsetBottom, com.eltevan.vpn.R.attr.backgroundInsetEnd, com.eltevan.vpn.R.attr.backgroundInsetStart, com.eltevan.vpn.R.attr.backgroundInsetTop};
    public static final int[] AUTO_COMPLETE_ATTRS = {android.R.attr.inputType, com.eltevan.vpn.R.attr.simpleItemLayout, com.eltevan.vpn.R.attr.simpleItems};
    public static final int[] MATERIAL_BUTTON_ATTRS = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, com.eltevan.vpn.R.attr.backgroundTint, com.eltevan.vpn.R.attr.backgroundTintMode, com.eltevan.vpn.R.attr.cornerRadius, com.eltevan.vpn.R.attr.elevation, com.eltevan.vpn.R.attr.icon, com.eltevan.vpn.R.attr.iconGravity, com.eltevan.vpn.R.attr.iconPadding, com.eltevan.vpn.R.attr.iconSize, com.eltevan.vpn.R.attr.iconTint, com.eltevan.vpn.R.attr.iconTintMode, com.eltevan.vpn.R.attr.rippleColor, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay, com.eltevan.vpn.R.attr.strokeColor, com.eltevan.vpn.R.attr.strokeWidth};
    public static final int[] BUTTON_TOGGLE_GROUP_ATTRS = {com.eltevan.vpn.R.attr.checkedButton, com.eltevan.vpn.R.attr.selectionRequired, com.eltevan.vpn.R.attr.singleSelection};
    public static final int[] CALENDAR_ATTRS = {android.R.attr.windowFullscreen, com.eltevan.vpn.R.attr.dayInvalidStyle, com.eltevan.vpn.R.attr.daySelectedStyle, com.eltevan.vpn.R.attr.dayStyle, com.eltevan.vpn.R.attr.dayTodayStyle, com.eltevan.vpn.R.attr.nestedScrollable, com.eltevan.vpn.R.attr.rangeFillColor, com.eltevan.vpn.R.attr.yearSelectedStyle, com.eltevan.vpn.R.attr.yearStyle, com.eltevan.vpn.R.attr.yearTodayStyle};
    public static final int[] MENU_ITEM_ATTRS = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, com.eltevan.vpn.R.attr.itemFillColor, com.eltevan.vpn.R.attr.itemShapeAppearance, com.eltevan.vpn.R.attr.itemShapeAppearanceOverlay, com.eltevan.vpn.R.attr.itemStrokeColor, com.eltevan.vpn.R.attr.itemStrokeWidth, com.eltevan.vpn.R.attr.itemTextColor};
    public static final int[] MATERIAL_CARD_ATTRS = {android.R.attr.checkable, com.eltevan.vpn.R.attr.cardForegroundColor, com.eltevan.vpn.R.attr.checkedIcon, com.eltevan.vpn.R.attr.checkedIconGravity, com.eltevan.vpn.R.attr.checkedIconMargin, com.eltevan.vpn.R.attr.checkedIconSize, com.eltevan.vpn.R.attr.checkedIconTint, com.eltevan.vpn.R.attr.rippleColor, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay, com.eltevan.vpn.R.attr.state_dragged, com.eltevan.vpn.R.attr.strokeColor, com.eltevan.vpn.R.attr.strokeWidth};
    public static final int[] CHECKBOX_ATTRS = {com.eltevan.vpn.R.attr.buttonTint, com.eltevan.vpn.R.attr.centerIfNoTextEnabled, com.eltevan.vpn.R.attr.useMaterialThemeColors};
    public static final int[] RADIO_BUTTON_ATTRS = {com.eltevan.vpn.R.attr.buttonTint, com.eltevan.vpn.R.attr.useMaterialThemeColors};
    public static final int[] SHAPEABLE_IMAGE_ATTRS = {com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay};
    public static final int[] TEXT_LINE_ATTRS = {android.R.attr.letterSpacing, android.R.attr.lineHeight, com.eltevan.vpn.R.attr.lineHeight};
    public static final int[] TEXT_APPEARANCE_LINE_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight, com.eltevan.vpn.R.attr.lineHeight};
    public static final int[] TOOLBAR_ATTRS = {com.eltevan.vpn.R.attr.logoAdjustViewBounds, com.eltevan.vpn.R.attr.logoScaleType, com.eltevan.vpn.R.attr.navigationIconTint, com.eltevan.vpn.R.attr.subtitleCentered, com.eltevan.vpn.R.attr.titleCentered};
    public static final int[] NAVIGATION_VIEW_ATTRS = {android.R.attr.layout_gravity, android.R.attr.background, android.R.attr.fitsSystemWindows, android.R.attr.maxWidth, com.eltevan.vpn.R.attr.bottomInsetScrimEnabled, com.eltevan.vpn.R.attr.dividerInsetEnd, com.eltevan.vpn.R.attr.dividerInsetStart, com.eltevan.vpn.R.attr.drawerLayoutCornerSize, com.eltevan.vpn.R.attr.elevation, com.eltevan.vpn.R.attr.headerLayout, com.eltevan.vpn.R.attr.itemBackground, com.eltevan.vpn.R.attr.itemHorizontalPadding, com.eltevan.vpn.R.attr.itemIconPadding, com.eltevan.vpn.R.attr.itemIconSize, com.eltevan.vpn.R.attr.itemIconTint, com.eltevan.vpn.R.attr.itemMaxLines, com.eltevan.vpn.R.attr.itemRippleColor, com.eltevan.vpn.R.attr.itemShapeAppearance, com.eltevan.vpn.R.attr.itemShapeAppearanceOverlay, com.eltevan.vpn.R.attr.itemShapeFillColor, com.eltevan.vpn.R.attr.itemShapeInsetBottom, com.eltevan.vpn.R.attr.itemShapeInsetEnd, com.eltevan.vpn.R.attr.itemShapeInsetStart, com.eltevan.vpn.R.attr.itemShapeInsetTop, com.eltevan.vpn.R.attr.itemTextAppearance, com.eltevan.vpn.R.attr.itemTextColor, com.eltevan.vpn.R.attr.itemVerticalPadding, com.eltevan.vpn.R.attr.menu, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay, com.eltevan.vpn.R.attr.subheaderColor, com.eltevan.vpn.R.attr.subheaderInsetEnd, com.eltevan.vpn.R.attr.subheaderInsetStart, com.eltevan.vpn.R.attr.subheaderTextAppearance, com.eltevan.vpn.R.attr.topInsetScrimEnabled};
    public static final int[] MATERIAL_CIRCLE_ATTRS = {com.eltevan.vpn.R.attr.materialCircleRadius};
    public static final int[] SCRIM_INSETS_ATTRS = {com.eltevan.vpn.R.attr.insetForeground};
    public static final int[] HEADER_BEHAVIOR_ATTRS = {com.eltevan.vpn.R.attr.behavior_overlapTop};
    public static final int[] SHAPE_APPEARANCE_ATTRS = {com.eltevan.vpn.R.attr.cornerFamily, com.eltevan.vpn.R.attr.cornerFamilyBottomLeft, com.eltevan.vpn.R.attr.cornerFamilyBottomRight, com.eltevan.vpn.R.attr.cornerFamilyTopLeft, com.eltevan.vpn.R.attr.cornerFamilyTopRight, com.eltevan.vpn.R.attr.cornerSize, com.eltevan.vpn.R.attr.cornerSizeBottomLeft, com.eltevan.vpn.R.attr.cornerSizeBottomRight, com.eltevan.vpn.R.attr.cornerSizeTopLeft, com.eltevan.vpn.R.attr.cornerSizeTopRight};
    public static final int[] SNACKBAR_ATTRS = {android.R.attr.maxWidth, com.eltevan.vpn.R.attr.actionTextColorAlpha, com.eltevan.vpn.R.attr.animationMode, com.eltevan.vpn.R.attr.backgroundOverlayColorAlpha, com.eltevan.vpn.R.attr.backgroundTint, com.eltevan.vpn.R.attr.backgroundTintMode, com.eltevan.vpn.R.attr.elevation, com.eltevan.vpn.R.attr.maxActionInlineWidth};
    public static final int[] TAB_LAYOUT_ATTRS = {com.eltevan.vpn.R.attr.tabBackground, com.eltevan.vpn.R.attr.tabContentStart, com.eltevan.vpn.R.attr.tabGravity, com.eltevan.vpn.R.attr.tabIconTint, com.eltevan.vpn.R.attr.tabIconTintMode, com.eltevan.vpn.R.attr.tabIndicator, com.eltevan.vpn.R.attr.tabIndicatorAnimationDuration, com.eltevan.vpn.R.attr.tabIndicatorAnimationMode, com.eltevan.vpn.R.attr.tabIndicatorColor, com.eltevan.vpn.R.attr.tabIndicatorFullWidth, com.eltevan.vpn.R.attr.tabIndicatorGravity, com.eltevan.vpn.R.attr.tabIndicatorHeight, com.eltevan.vpn.R.attr.tabInlineLabel, com.eltevan.vpn.R.attr.tabMaxWidth, com.eltevan.vpn.R.attr.tabMinWidth, com.eltevan.vpn.R.attr.tabMode, com.eltevan.vpn.R.attr.tabPadding, com.eltevan.vpn.R.attr.tabPaddingBottom, com.eltevan.vpn.R.attr.tabPaddingEnd, com.eltevan.vpn.R.attr.tabPaddingStart, com.eltevan.vpn.R.attr.tabPaddingTop, com.eltevan.vpn.R.attr.tabRippleColor, com.eltevan.vpn.R.attr.tabSelectedTextColor, com.eltevan.vpn.R.attr.tabTextAppearance, com.eltevan.vpn.R.attr.tabTextColor, com.eltevan.vpn.R.attr.tabUnboundedRipple};
    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, com.eltevan.vpn.R.attr.fontFamily, com.eltevan.vpn.R.attr.fontVariationSettings, com.eltevan.vpn.R.attr.textAllCaps, com.eltevan.vpn.R.attr.textLocale};
    public static final int[] TEXT_INPUT_FOCUSED_RECT_ATTRS = {com.eltevan.vpn.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] TEXT_INPUT_LAYOUT_ATTRS = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, com.eltevan.vpn.R.attr.boxBackgroundColor, com.eltevan.vpn.R.attr.boxBackgroundMode, com.eltevan.vpn.R.attr.boxCollapsedPaddingTop, com.eltevan.vpn.R.attr.boxCornerRadiusBottomEnd, com.eltevan.vpn.R.attr.boxCornerRadiusBottomStart, com.eltevan.vpn.R.attr.boxCornerRadiusTopEnd, com.eltevan.vpn.R.attr.boxCornerRadiusTopStart, com.eltevan.vpn.R.attr.boxStrokeColor, com.eltevan.vpn.R.attr.boxStrokeErrorColor, com.eltevan.vpn.R.attr.boxStrokeWidth, com.eltevan.vpn.R.attr.boxStrokeWidthFocused, com.eltevan.vpn.R.attr.counterEnabled, com.eltevan.vpn.R.attr.counterMaxLength, com.eltevan.vpn.R.attr.counterOverflowTextAppearance, com.eltevan.vpn.R.attr.counterOverflowTextColor, com.eltevan.vpn.R.attr.counterTextAppearance, com.eltevan.vpn.R.attr.counterTextColor, com.eltevan.vpn.R.attr.endIconCheckable, com.eltevan.vpn.R.attr.endIconContentDescription, com.eltevan.vpn.R.attr.endIconDrawable, com.eltevan.vpn.R.attr.endIconMode, com.eltevan.vpn.R.attr.endIconTint, com.eltevan.vpn.R.attr.endIconTintMode, com.eltevan.vpn.R.attr.errorContentDescription, com.eltevan.vpn.R.attr.errorEnabled, com.eltevan.vpn.R.attr.errorIconDrawable, com.eltevan.vpn.R.attr.errorIconTint, com.eltevan.vpn.R.attr.errorIconTintMode, com.eltevan.vpn.R.attr.errorTextAppearance, com.eltevan.vpn.R.attr.errorTextColor, com.eltevan.vpn.R.attr.expandedHintEnabled, com.eltevan.vpn.R.attr.helperText, com.eltevan.vpn.R.attr.helperTextEnabled, com.eltevan.vpn.R.attr.helperTextTextAppearance, com.eltevan.vpn.R.attr.helperTextTextColor, com.eltevan.vpn.R.attr.hintAnimationEnabled, com.eltevan.vpn.R.attr.hintEnabled, com.eltevan.vpn.R.attr.hintTextAppearance, com.eltevan.vpn.R.attr.hintTextColor, com.eltevan.vpn.R.attr.passwordToggleContentDescription, com.eltevan.vpn.R.attr.passwordToggleDrawable, com.eltevan.vpn.R.attr.passwordToggleEnabled, com.eltevan.vpn.R.attr.passwordToggleTint, com.eltevan.vpn.R.attr.passwordToggleTintMode, com.eltevan.vpn.R.attr.placeholderText, com.eltevan.vpn.R.attr.placeholderTextAppearance, com.eltevan.vpn.R.attr.placeholderTextColor, com.eltevan.vpn.R.attr.prefixText, com.eltevan.vpn.R.attr.prefixTextAppearance, com.eltevan.vpn.R.attr.prefixTextColor, com.eltevan.vpn.R.attr.shapeAppearance, com.eltevan.vpn.R.attr.shapeAppearanceOverlay, com.eltevan.vpn.R.attr.startIconCheckable, com.eltevan.vpn.R.attr.startIconContentDescription, com.eltevan.vpn.R.attr.startIconDrawable, com.eltevan.vpn.R.attr.startIconTint, com.eltevan.vpn.R.attr.startIconTintMode, com.eltevan.vpn.R.attr.suffixText, com.eltevan.vpn.R.attr.suffixTextAppearance, com.eltevan.vpn.R.attr.suffixTextColor};
    public static final int[] MATERIAL_TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance, com.eltevan.vpn.R.attr.enforceMaterialTheme, com.eltevan.vpn.R.attr.enforceTextAppearance};
    public static final ih0 sharedInstance = new ih0(1);

    /**
     * The argument is ignored; this constructor creates an instance without touching
     * StartupHolder, unlike the no-argument one.
     */
    public AppUtils(android.support.v4.media.a_2 ignored) {
    }

    public AppUtils() {
        // reading the field makes sure the holder's static state is initialized
        Object value = StartupHolder.value;
    }

    /** Forced dark (1), forced light (2), otherwise follows the system UI mode. */
    public static final boolean isDarkMode() {
        // Reads the night theme entry at properties[5] of ProxyStorage; the value comes back boxed
        // and is narrowed with intValue().
        int nightTheme = ((Number) ProxyStorage.nightTheme.getValue(ProxyStorage.properties[5])).intValue();
        // Setting 1 wins outright, setting 2 forces false, and any other value falls back to the
        // UI mode night bits: masking with 0x30 keeps only the night field, and 32 is the "night
        // yes" value, so a dark system theme with setting 0 returns true.
        return nightTheme == 1 || nightTheme != 2 && (AppContextHolder.get().getResources().getConfiguration().uiMode & 0x30) == 32;
    }

    /** Opens TCP connections to port 80 of the host and records each connect time; -1 marks a failed attempt. */
    public static ModuleConfig measureLatency(String host, Integer count) {
        // One entry is added per attempt, successful or not, so samples.size() always equals
        // count; failed attempts appear as -1.0.
        ArrayList<Float> samples = new ArrayList<>();
        // Starts at 10000 ms, which is what the result reports when every attempt fails or when
        // count is 0.
        long best = 10000L;
        for (int attempt = 0; attempt < count.intValue(); attempt++) {
            // Stays -1 unless connect() returns, so any failure before or during the connect
            // leaves the sample marked as failed.
            long elapsed = -1L;
            probe: {
                Socket socket;
                try {
                    // Port 80 is fixed; the host name is resolved here, so resolution time is not
                    // part of the measured interval.
                    InetSocketAddress address = new InetSocketAddress(host, 80);
                    socket = new Socket();
                    try {
                        long start = System.currentTimeMillis();
                        // Waits at most 2000 ms; a timeout throws, which is caught below and
                        // counted as a failed attempt.
                        socket.connect(address, 2000);
                        elapsed = System.currentTimeMillis() - start;
                    } catch (Throwable e) {
                        socket.close();
                        throw e;
                    }
                } catch (Exception e) {
                    // Leaving the labelled block skips the close below, which is fine because the
                    // failing path already closed the socket.
                    break probe;
                }
                // On success the socket is closed right away; only the connect time matters and no
                // data is sent.
                try {
                    socket.close();
                } catch (Exception e) {
                    // closing errors are irrelevant for the measurement
                }
            }
            long result = elapsed;
            samples.add(Float.valueOf((float) result));
            // Failed attempts are excluded from the minimum. Example: samples 120, -1, 95 give
            // best 95; samples -1, -1 leave best at 10000.
            if (result < best && result != -1L) {
                best = result;
            }
        }
        // Bundles the raw samples with the best connect time so callers get both the per-attempt
        // list and the summary.
        ModuleConfig config = new ModuleConfig();
        config.samples = samples;
        config.bestLatency = best;
        return config;
    }

    public static final void applyTheme(Context context) {
        // Index 2 is passed directly, so this always applies the default theme and ignores any
        // stored theme choice.
        context.setTheme(getThemeResId(2));
    }

    /** Maps the stored night theme setting to an AppCompat night mode and applies it to all live delegates. */
    public static final void applyNightMode() {
        // First call loads the stored setting; later calls reuse the cached number.
        if (AppUtils.cachedNightMode == -1) {
            AppUtils.cachedNightMode = ((Number) ProxyStorage.nightTheme.getValue(ProxyStorage.properties[5])).intValue();
        }
        int setting = AppUtils.cachedNightMode;
        int nightMode;
        // Maps setting 0 to -1, 1 to 2, 2 to 1 and any other value to 3; these are the AppCompat
        // night mode values follow-system, yes, no and auto-battery, matching how isDarkMode reads
        // the same setting.
        if (setting != 0) {
            if (setting != 1) {
                if (setting != 2) {
                    nightMode = 3;
                } else {
                    nightMode = 1;
                }
            } else {
                nightMode = 2;
            }
        } else {
            nightMode = -1;
        }
        // Only -1, 0, 1, 2 and 3 are accepted; every value produced by the mapping above is among
        // them.
        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2 && nightMode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        } else if (j_2.y != nightMode) {
            j_2.y = nightMode;
            // The list j_2.z is walked while holding j_2.A; references whose target has been
            // collected return null and are skipped, and d() is called on every live one.
            synchronized (j_2.A) {
                for (WeakReference<j_2> reference : j_2.z) {
                    j_2 delegate = reference.get();
                    if (delegate != null) {
                        delegate.d();
                    }
                }
            }
        }
    }

    /**
     * Styles 0 to 3 follow the java.text.DateFormat constants FULL, LONG, MEDIUM and SHORT; any
     * other value throws IllegalArgumentException with the style in the message.
     */
    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String datePattern;
        // Date patterns shrink from full to short, e.g. style 0 gives "EEEE, MMMM d, yyyy" and
        // style 3 gives "M/d/yy".
        if (dateStyle != 0) {
            if (dateStyle != 1) {
                if (dateStyle != 2) {
                    if (dateStyle != 3) {
                        throw new IllegalArgumentException(q_2.c("Unknown DateFormat style: ", dateStyle));
                    }
                    datePattern = "M/d/yy";
                } else {
                    datePattern = "MMM d, yyyy";
                }
            } else {
                datePattern = "MMMM d, yyyy";
            }
        } else {
            datePattern = "EEEE, MMMM d, yyyy";
        }
        // A single space always separates the date and time parts.
        StringBuilder withDate = builder.append(datePattern).append(" ");
        String timePattern;
        // Time styles 0 and 1 share the same pattern with a zone name, style 2 drops the zone and
        // style 3 also drops seconds.
        if (timeStyle != 0 && timeStyle != 1) {
            if (timeStyle != 2) {
                if (timeStyle != 3) {
                    throw new IllegalArgumentException(q_2.c("Unknown DateFormat style: ", timeStyle));
                }
                timePattern = "h:mm a";
            } else {
                timePattern = "h:mm:ss a";
            }
        } else {
            timePattern = "h:mm:ss a z";
        }
        // Example: dateStyle 2 with timeStyle 3 builds "MMM d, yyyy h:mm a". Locale.US is fixed,
        // so month and AM/PM names are English whatever the device locale.
        String pattern = withDate.append(timePattern).toString();
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Offers the exception to an element of the context looked up by oj.b0_2.a_2.y; when that
     * lookup yields nothing, c0.a receives the context and the original exception.
     */
    public static final void handleCoroutineException(wi.f_2 context, Throwable exception) {
        try {
            // The lookup sits inside the try, so a failure while looking up the element is handled
            // the same way as a failure inside the element's o() call.
            oj.b0_2 handler = context.a(oj.b0_2.a_2.y);
            if (handler != null) {
                handler.o(context, exception);
                // Returning here means c0.a is skipped whenever the found element's o() completes
                // normally.
                return;
            }
        } catch (Throwable handlerError) {
            // If o() rethrew the very same exception it is passed on unchanged; otherwise a
            // RuntimeException wraps the new failure, nc.e_2.m is called with the wrapper and the
            // original, and the wrapper is passed on.
            if (exception != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                nc.e_2.m(wrapped, exception);
                exception = wrapped;
            }
            // After any failure in the lookup or in o(), c0.a still receives the context and
            // whichever exception was chosen above.
            c0.a(context, exception);
            return;
        }
        // Reached only when no element was found for the key.
        c0.a(context, exception);
    }

    /**
     * A null class yields false; true for both primitive types such as int and their wrappers such
     * as Integer, using the wrapper map from BasicType.
     */
    public static boolean isPrimitiveOrWrapper(Class cls) {
        return cls != null && (cls.isPrimitive() || BasicType.WRAPPER_PRIMITIVE_MAP.containsKey(cls));
    }

    /**
     * Example: ArrayList.class gives true, while List.class, AbstractList.class, an enum,
     * int[].class and int.class all give false; null gives false as well.
     */
    public static boolean isConcreteClass(Class cls) {
        return (cls == null || cls.isInterface() || Modifier.isAbstract(cls.getModifiers()) || cls.isEnum() || cls.isArray() || cls.isAnnotation() || cls.isSynthetic() || cls.isPrimitive()) ? false : true;
    }

    /** Packs groups of up to four 6-bit values into codewords. */
    @Override
    public void c(d_2 encoderContext) {
        // Collects up to four pending 6-bit values; once four are held they are packed into three
        // characters and removed.
        StringBuilder sb = new StringBuilder();
        // The loop runs while d() returns true, reading the value from b() and advancing f by one
        // after each accepted character.
        while (encoderContext.d()) {
            int ch = encoderContext.b();
            // Values 32 to 63 are kept unchanged and values 64 to 94 are reduced by 64, so every
            // kept value fits in 6 bits: 64 becomes 0 and 94 becomes 30. Any other value passes
            // through z_2.p and then ends the call with an exception.
            if (ch < 32 || ch > 63) {
                if (ch < 64 || ch > 94) {
                    z_2.p((char) ch);
                    throw null;
                }
                ch -= 64;
            }
            sb.append((char) ch);
            encoderContext.f++;
            // Four values make three full bytes, e.g. values 1, 2, 3, 4 become the characters with
            // codes 4, 32 and 196, appended to the output builder e.
            if (sb.length() >= 4) {
                String decodeBase64Chunk = decodeBase64Chunk(sb);
                encoderContext.e.append(decodeBase64Chunk);
                sb.delete(0, 4);
                // After each full group, z_2.x is asked about the input at position f; when it
                // returns anything other than 4, g is set to 0 and the loop stops early.
                if (z_2.x(encoderContext.a, encoderContext.f, 4) != 4) {
                    encoderContext.g = 0;
                    break;
                }
            }
        }
        // Cleared below whenever the closing group must be written; it stays true only when the
        // pending values are to be given back to the input instead.
        boolean endOfSymbolReached = true;
        // Value 31 is added after any pending data to close the run, so length here is between 1
        // and 4 and count below is the number of real pending values.
        sb.append((char) 31);
        try {
            int length = sb.length();
            if (length != 0) {
                // Length 1 means no data values are pending, only the closing 31.
                if (length == 1) {
                    encoderContext.e();
                    // The space left is h.b minus the codewords counted by a(); if c() reports
                    // more than that space, f() is called with one more codeword and the space is
                    // recomputed.
                    int available = encoderContext.h.b - encoderContext.a();
                    int remaining = encoderContext.c();
                    if (remaining > available) {
                        encoderContext.f(encoderContext.a() + 1);
                        available = encoderContext.h.b - encoderContext.a();
                    }
                    // When the remaining count fits and at most two positions are left, the method
                    // returns without writing the closing value; the finally block still resets g.
                    if (remaining <= available && available <= 2) {
                        return;
                    }
                }
                // The main loop empties the buffer at four values, so at most three data values
                // plus the closing 31 can reach this point.
                if (length > 4) {
                    throw new IllegalStateException("Count must not exceed 4");
                }
                // Number of data values held back, from 0 to 3; the closing 31 is not counted.
                int count = length - 1;
                String decodeBase64Chunk2 = decodeBase64Chunk(sb);
                // Any further input reported by d() or three pending values force the group to be
                // written.
                if (encoderContext.d() || count > 2) {
                    endOfSymbolReached = false;
                }
                // With two or fewer pending values, f() is called with a() plus count, and if at
                // least three positions remain after that, f() is called again to cover the packed
                // group and the group is written.
                if (count <= 2) {
                    encoderContext.f(encoderContext.a() + count);
                    if (encoderContext.h.b - encoderContext.a() >= 3) {
                        encoderContext.f(encoderContext.a() + decodeBase64Chunk2.length());
                        endOfSymbolReached = false;
                    }
                }
                // When the group is not written, h is cleared and f is moved back by count, so the
                // held-back values are read again from the input instead of being lost.
                if (endOfSymbolReached) {
                    encoderContext.h = null;
                    encoderContext.f -= count;
                } else {
                    // Example: pending values 5 and 6 plus the closing 31 pack to three
                    // characters, but only the first three packed values' bytes exist, so
                    // decodeBase64Chunk returns three characters here.
                    encoderContext.e.append(decodeBase64Chunk2);
                }
            }
        } finally {
            // g is reset to 0 on every exit from the closing step, including the early return and
            // exceptions.
            encoderContext.g = 0;
        }
    }

    /** Removes matching elements after {@code to}, then every element in [from, to). */
    public static void removeMatchingInRange(List list, uc.f_2 predicate, int from, int to) {
        // Scans from the end so removing an element never shifts an index that has not been
        // visited yet.
        int index = list.size();
        // Checks only indices above to; the element at index to is never tested and never removed.
        while (--index > to) {
            if (predicate.apply(list.get(index))) {
                list.remove(index);
            }
        }
        // Then removes indices to-1 down to from unconditionally. Example: [a,b,c,d,e] with from
        // 1, to 2 and a predicate matching only e first removes e, then b, leaving [a,c,d].
        while (--to >= from) {
            list.remove(to);
        }
    }

    /**
     * Always throws; it never returns normally.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * A thread with no Looper gets null from myLooper() and so reports false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Writes count question marks separated by commas, e.g. 3 gives "?,?,?"; 0 or a negative count
     * appends nothing.
     */
    public static void appendPlaceholders(StringBuilder sb, int count) {
        for (int index = 0; index < count; index++) {
            sb.append("?");
            if (index < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * Each field is written as at least two upper-case hex digits, e.g. profile 100, constraints 0
     * and level 31 give "avc1.64001F"; values above 255 produce more digits.
     */
    public static String avcCodecString(int profile, int constraints, int level) {
        return String.format("avc1.%02X%02X%02X", new Object[]{Integer.valueOf(profile), Integer.valueOf(constraints), Integer.valueOf(level)});
    }

    /**
     * The leading part is built from the pattern shown, with the profile space letter from
     * PROFILE_SPACE_NAMES, H for high tier and L otherwise; then each kept constraint byte is
     * added as a dot and two hex digits.
     */
    public static String hevcCodecString(int profileSpace, boolean highTier, int profileIdc, int compatibilityFlags, int[] constraintBytes, int levelIdc) {
        StringBuilder sb = new StringBuilder(w_2.l("hvc1.%s%d.%X.%c%d", PROFILE_SPACE_NAMES[profileSpace], Integer.valueOf(profileIdc),
                Integer.valueOf(compatibilityFlags), Character.valueOf(highTier ? 'H' : 'L'), Integer.valueOf(levelIdc)));
        // trailing zero constraint bytes are omitted
        int length;
        // Stops at the last non-zero byte, e.g. {0x90, 0, 0, 0, 0, 0} keeps only the first byte
        // and adds ".90"; an all-zero or empty array adds nothing.
        for (length = constraintBytes.length; length > 0 && constraintBytes[length - 1] == 0; length--) {
        }
        for (int index = 0; index < length; index++) {
            sb.append(String.format(".%02X", Integer.valueOf(constraintBytes[index])));
        }
        return sb.toString();
    }

    /**
     * Packs up to four 6-bit values into up to three 8-bit characters; an empty sequence throws
     * IllegalStateException and characters after the fourth are not read.
     */
    public static String decodeBase64Chunk(CharSequence charSequence) {
        int length = charSequence.length();
        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        // Each value takes its own 6-bit field only when it is below 64, as the encoder above
        // ensures; missing positions count as 0.
        int packed = (charSequence.charAt(0) << 18)
                + ((length >= 2 ? charSequence.charAt(1) : '\0') << 12)
                + ((length >= 3 ? charSequence.charAt(2) : '\0') << 6)
                + (length >= 4 ? charSequence.charAt(3) : '\0');
        // Example: values 1, 2, 3, 4 give packed 270532, whose three bytes are 4, 32 and 196.
        char first = (char) ((packed >> 16) & 255);
        char second = (char) ((packed >> 8) & 255);
        char third = (char) (packed & 255);
        StringBuilder sb = new StringBuilder(3);
        sb.append(first);
        // One input value yields one character, two yield two, and three or four yield three.
        if (length >= 2) {
            sb.append(second);
        }
        if (length >= 3) {
            sb.append(third);
        }
        return sb.toString();
    }

    /**
     * Builds the argument type list for a reflective lookup from actual values.
     */
    public static Class[] classesOf(Object... objArr) {
        Class[] clsArr = new Class[objArr.length];
        for (int index = 0; index < objArr.length; index++) {
            Object obj = objArr[index];
            // A NullWrapper gives a null entry, while a plain null gives Object.class, so the two
            // are treated differently by callers that compare these arrays.
            if (obj instanceof NullWrapper) {
                clsArr[index] = null;
            } else if (obj == null) {
                clsArr[index] = Object.class;
            } else {
                clsArr[index] = obj.getClass();
            }
        }
        return clsArr;
    }

    /**
     * Returns the boxed zero or false value for a primitive type, e.g. int.class gives 0 and
     * boolean.class gives Boolean.FALSE.
     */
    public static Object defaultPrimitiveValue(Class cls) {
        if (cls.isPrimitive()) {
            if (long.class == cls) {
                return 0L;
            }
            if (int.class == cls) {
                return 0;
            }
            if (short.class == cls) {
                return (short) 0;
            }
            if (char.class == cls) {
                return '\0';
            }
            if (byte.class == cls) {
                return (byte) 0;
            }
            if (double.class == cls) {
                return 0.0;
            }
            if (float.class == cls) {
                return 0.0F;
            }
            if (boolean.class == cls) {
                return Boolean.FALSE;
            }
        }
        // Wrapper classes, other reference types and void.class, which counts as primitive but
        // matches no branch above, all give null.
        return null;
    }

    /**
     * Indices 1 to 19 pick fixed colour styles and 20 picks the black or light-black style
     * according to isDarkMode; any other index, including 0 and negatives, gives the same style as
     * 2.
     */
    public static final int getDialogThemeResId(int themeIndex) {
        int resId;
        switch (themeIndex) {
            case 1:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Red;
                break;
            case 2:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog;
                break;
            case 3:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Purple;
                break;
            case 4:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_DeepPurple;
                break;
            case 5:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Indigo;
                break;
            case 6:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Blue;
                break;
            case 7:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_LightBlue;
                break;
            case 8:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Cyan;
                break;
            case 9:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Teal;
                break;
            case 10:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Green;
                break;
            case 11:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_LightGreen;
                break;
            case 12:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Lime;
                break;
            case 13:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Yellow;
                break;
            case 14:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Amber;
                break;
            case 15:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Orange;
                break;
            case 16:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_DeepOrange;
                break;
            case 17:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Brown;
                break;
            case 18:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Grey;
                break;
            case 19:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_BlueGrey;
                break;
            case 20:
                resId = isDarkMode() ? com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_Black
                        : com.eltevan.vpn.R.style.Theme_SagerNet_Dialog_LightBlack;
                break;
            default:
                // The recursive call uses index 2, which resolves directly, so the recursion goes
                // only one level deep.
                resId = getDialogThemeResId(2);
                break;
        }
        return resId;
    }

    /**
     * The second argument is never read; the iterator and a null default are passed to g0_2.a.
     */
    public static Object firstOrNull(Iterable iterable, Object ignored) {
        return g0_2.a(iterable.iterator(), null);
    }

    /**
     * An empty list gives -1.
     */
    public static final int lastIndex(List list) {
        return list.size() - 1;
    }

    /**
     * Same index scheme as getDialogThemeResId but with the full-window styles; applyTheme uses
     * this with index 2.
     */
    public static final int getThemeResId(int themeIndex) {
        int resId;
        switch (themeIndex) {
            case 1:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Red;
                break;
            case 2:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet;
                break;
            case 3:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Purple;
                break;
            case 4:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_DeepPurple;
                break;
            case 5:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Indigo;
                break;
            case 6:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Blue;
                break;
            case 7:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_LightBlue;
                break;
            case 8:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Cyan;
                break;
            case 9:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Teal;
                break;
            case 10:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Green;
                break;
            case 11:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_LightGreen;
                break;
            case 12:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Lime;
                break;
            case 13:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Yellow;
                break;
            case 14:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Amber;
                break;
            case 15:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Orange;
                break;
            case 16:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_DeepOrange;
                break;
            case 17:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Brown;
                break;
            case 18:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Grey;
                break;
            case 19:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_BlueGrey;
                break;
            case 20:
                resId = isDarkMode() ? com.eltevan.vpn.R.style.Theme_SagerNet_Black
                        : com.eltevan.vpn.R.style.Theme_SagerNet_LightBlack;
                break;
            default:
                // Out-of-range indices resolve through case 2, one level deep.
                resId = getThemeResId(2);
                break;
        }
        return resId;
    }

    /**
     * Same index scheme again, with the translucent styles; index 20 also depends on isDarkMode at
     * the moment of the call.
     */
    public static final int getTranslucentThemeResId(int themeIndex) {
        int resId;
        switch (themeIndex) {
            case 1:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Red;
                break;
            case 2:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent;
                break;
            case 3:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Purple;
                break;
            case 4:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_DeepPurple;
                break;
            case 5:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Indigo;
                break;
            case 6:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Blue;
                break;
            case 7:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_LightBlue;
                break;
            case 8:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Cyan;
                break;
            case 9:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Teal;
                break;
            case 10:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Green;
                break;
            case 11:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_LightGreen;
                break;
            case 12:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Lime;
                break;
            case 13:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Yellow;
                break;
            case 14:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Amber;
                break;
            case 15:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Orange;
                break;
            case 16:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_DeepOrange;
                break;
            case 17:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Brown;
                break;
            case 18:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Grey;
                break;
            case 19:
                resId = com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_BlueGrey;
                break;
            case 20:
                resId = isDarkMode() ? com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_Black
                        : com.eltevan.vpn.R.style.Theme_SagerNet_Translucent_LightBlack;
                break;
            default:
                resId = getTranslucentThemeResId(2);
                break;
        }
        return resId;
    }

    /**
     * The first array holds the expected parameter types and the second the candidate types; a
     * match needs equal length and a match at every position.
     */
    public static boolean parametersMatch(Class[] clsArr, Class[] clsArr2) {
        // Two empty arrays match each other.
        if (ArrayUtils.isEmpty(clsArr) && ArrayUtils.isEmpty(clsArr2)) {
            return true;
        }
        // If only one side is empty or null, the fall-through at the end gives false.
        if (clsArr != null && clsArr2 != null) {
            if (clsArr.length != clsArr2.length) {
                return false;
            }
            for (int index = 0; index < clsArr.length; index++) {
                Class cls = clsArr[index];
                Class cls2 = clsArr2[index];
                // Primitives and wrappers are compared after unwrapping, so int matches Integer in
                // either order, but int does not match long.
                if (isPrimitiveOrWrapper(cls) && isPrimitiveOrWrapper(cls2)) {
                    if (BasicType.unWrap(cls) != BasicType.unWrap(cls2)) {
                        return false;
                    }
                } else if (!cls.isAssignableFrom(cls2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The result holds exactly the given element and cannot be resized.
     */
    public static final List singletonList(Object element) {
        List list = Collections.singletonList(element);
        return list;
    }

    /**
     * An empty call returns the shared m_2.y instead of creating a new list; non-empty arrays go
     * to ti.e_2.l.
     */
    public static final List listOf(Object... elements) {
        return elements.length > 0 ? ti.e_2.l(elements) : m_2.y;
    }

    /**
     * Always returns a new ArrayList, so callers may add or remove freely; a non-empty array is
     * copied in through ti.d_2 with true as its second argument.
     */
    public static final List mutableListOf(Object... elements) {
        return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(new ti.d_2(elements, true));
    }

    /** Returns the shared empty list or a singleton list for small lists, the list itself otherwise. */
    public static final List toCompactList(List list) {
        // For sizes 0 and 1 the result is a different object from the input, so later changes to
        // the input are not reflected; larger lists are returned as the same object.
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singletonList(list.get(0));
            }
        } else {
            list = m_2.y;
        }
        return list;
    }

    /** Parses an "ssr://" link: the decoded body holds colon-separated fields followed by query parameters. */
    public static final ShadowsocksRConfig parseShadowsocksR(String link) {
        // The decoded body is split on colons into the six parts used below: server address, port,
        // protocol, method, obfs, and a last part holding the password and the query.
        List parts = l_2.j0(Base64Util.decode(l_2.n0(link, "ssr://", null, 2)), new String[]{":"}, false, 0, 6);
        ShadowsocksRConfig config = new ShadowsocksRConfig();
        config.serverAddress = (String) parts.get(0);
        // A non-numeric port throws NumberFormatException, and fewer than six parts throw
        // IndexOutOfBoundsException, so malformed links fail instead of yielding a partial config.
        config.serverPort = Integer.parseInt((String) parts.get(1));
        config.protocol = (String) parts.get(2);
        config.method = (String) parts.get(3);
        config.obfs = (String) parts.get(4);
        // The password is the part of the sixth field picked by l_2.r0 with "/", then
        // base64-decoded.
        config.password = Base64Util.decode(l_2.r0((String) parts.get(5), "/", null, 2));
        URL url = Libcore.parseURL(android.support.v4.media.d_2.a("https://localhost")
                .append(l_2.n0((String) parts.get(5), "/", null, 2)).toString());
        // Each optional parameter is itself base64-encoded; when a parameter is absent its config
        // field is left unset.
        String obfsParam = UrlUtils.queryParameter(url, "obfsparam");
        if (obfsParam != null) {
            config.obfsParam = Base64Util.decode(obfsParam);
        }
        String protocolParam = UrlUtils.queryParameter(url, "protoparam");
        if (protocolParam != null) {
            config.protocolParam = Base64Util.decode(protocolParam);
        }
        String remarks = UrlUtils.queryParameter(url, "remarks");
        if (remarks != null) {
            config.name = Base64Util.decode(remarks);
        }
        return config;
    }

    /**
     * Only GET and HEAD, as matched by mo.a, are refused; every other method string, including
     * unknown ones, returns true.
     */
    public static final boolean permitsRequestBody(String method) {
        return !mo.a(method, "GET") && !mo.a(method, "HEAD");
    }
}
