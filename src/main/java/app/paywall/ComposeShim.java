/*
 * Resolves every Compose member through MethodHandles.publicLookup once, in the static
 * initializer, and stores the handles in constants. If a mangled name or signature is missing from
 * the Compose libraries on the classpath, the LinkageError escapes class initialization, so the
 * first use of ComposeShim fails rather than one call. Public methods pass their arguments in the
 * target's own parameter order, with inline classes as raw values: colors and text units as long,
 * TextAlign and TextOverflow as int. Callers hand in Compose's changed and defaults masks
 * unchanged. Every call goes through rethrow, so checked throwables reach callers wrapped in an
 * unchecked exception.
 */
package app.paywall;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.PlatformSpanStyle;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontKt;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.text.style.TextOverflow;

import androidx.compose.foundation.layout.WindowInsets;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Calls the Compose members that Java source can't name (JVM names with '-' from inline-class
 * mangling, synthetic $default methods and constructors) through MethodHandles. Dp values are
 * their float; UNSPECIFIED is Dp.Unspecified.
 */
public final class ComposeShim {
    /**
     * NaN never equals itself, so callers must test it with Float.isNaN, not ==.
     */
    public static final float UNSPECIFIED = Float.NaN;

    /**
     * Shorthand for handle signatures: long for colors and text units, float for dp, int for masks
     * and int-backed inline values, boolean, and Object for Object parameters, including the
     * trailing marker slot of $default methods.
     */
    private static final Class<?> L = long.class, F = float.class, I = int.class, Z = boolean.class, O = Object.class;

    /**
     * Updater is resolved as a static method that takes the Composer as its first argument.
     */
    private static final MethodHandle UPDATER_SET = find(Updater.class, "set-impl", void.class, Composer.class, O, Function2.class);
    /**
     * The parameters are the receiver color, alpha, red, green and blue, then a mask int and a
     * marker.
     */
    private static final MethodHandle COLOR_COPY = find(Color.class, "copy-wmQWz5c$default", L, L, F, F, F, F, I, O);
    /**
     * Each ColorScheme getter takes the scheme as its receiver and returns a Color as its packed
     * long.
     */
    private static final MethodHandle ON_BACKGROUND = getter(ColorScheme.class, "getOnBackground-0d7_KjU", L);
    private static final MethodHandle ON_PRIMARY_CONTAINER = getter(ColorScheme.class, "getOnPrimaryContainer-0d7_KjU", L);
    private static final MethodHandle ON_SECONDARY = getter(ColorScheme.class, "getOnSecondary-0d7_KjU", L);
    private static final MethodHandle ON_SURFACE = getter(ColorScheme.class, "getOnSurface-0d7_KjU", L);
    private static final MethodHandle PRIMARY = getter(ColorScheme.class, "getPrimary-0d7_KjU", L);
    private static final MethodHandle SECONDARY_CONTAINER = getter(ColorScheme.class, "getSecondaryContainer-0d7_KjU", L);
    /**
     * Thirty-six color parameters do not fit in one 32-bit defaults mask, so the $default variant
     * takes two mask ints before the marker.
     */
    private static final MethodHandle LIGHT_SCHEME = find(ColorSchemeKt.class, "lightColorScheme-C-Xl9yA$default",
            ColorScheme.class, schemeParameters());
    private static final MethodHandle DARK_SCHEME = find(ColorSchemeKt.class, "darkColorScheme-C-Xl9yA$default",
            ColorScheme.class, schemeParameters());
    /**
     * This is TextStyle's default-argument constructor: 24 style parameters, one int mask, then
     * DefaultConstructorMarker, which is always passed as null. TextAlign, TextDirection,
     * LineBreak and Hyphens travel as int.
     */
    private static final MethodHandle TEXT_STYLE = constructor(TextStyle.class, L, L, FontWeight.class, FontStyle.class,
            FontSynthesis.class, FontFamily.class, String.class, L, BaselineShift.class, TextGeometricTransform.class,
            LocaleList.class, L, TextDecoration.class, Shadow.class, DrawStyle.class, I, I, L, TextIndent.class,
            PlatformTextStyle.class, LineHeightStyle.class, I, I, TextMotion.class, I, DefaultConstructorMarker.class);
    /**
     * SpanStyle's default-argument constructor has the same shape, with 16 style parameters, one
     * mask and the marker.
     */
    private static final MethodHandle SPAN_STYLE = constructor(SpanStyle.class, L, L, FontWeight.class, FontStyle.class,
            FontSynthesis.class, FontFamily.class, String.class, L, BaselineShift.class, TextGeometricTransform.class,
            LocaleList.class, L, TextDecoration.class, Shadow.class, PlatformSpanStyle.class, DrawStyle.class, I,
            DefaultConstructorMarker.class);
    /**
     * The parameters are resource id, weight, style, loading strategy, the defaults mask and the
     * marker.
     */
    private static final MethodHandle FONT = find(FontKt.class, "Font-YpTlLL0$default", Font.class, I, FontWeight.class, I, I, I, O);
    /**
     * Text takes textAlign as a TextAlign object, but the Companion getter yields the raw int, so
     * box-impl wraps it.
     */
    private static final MethodHandle TEXT_ALIGN_BOX = find(TextAlign.class, "box-impl", TextAlign.class, I);
    private static final MethodHandle CENTER = getter(TextAlign.Companion.class, "getCenter-e0LSkKk", I);
    /**
     * Stays a raw int, because Text's overflow parameter is an int.
     */
    private static final MethodHandle ELLIPSIS = getter(TextOverflow.Companion.class, "getEllipsis-gIe3tQ8", I);
    /**
     * Text ends with three ints: changed, changed1 and the defaults mask.
     */
    private static final MethodHandle TEXT = find(TextKt.class, "Text--4IGK_g", void.class, String.class, Modifier.class, L, L,
            FontStyle.class, FontWeight.class, FontFamily.class, L, TextDecoration.class, TextAlign.class, L, I, Z, I, I,
            Function1.class, TextStyle.class, Composer.class, I, I, I);
    private static final MethodHandle ICON = find(IconKt.class, "Icon-ww6aTOc", void.class, ImageVector.class, String.class,
            Modifier.class, L, Composer.class, I, I);
    /**
     * content is the one Function3 parameter, and the other slots are Function2 composables.
     */
    private static final MethodHandle SCAFFOLD = find(ScaffoldKt.class, "Scaffold-TvnljyQ", void.class, Modifier.class,
            Function2.class, Function2.class, Function2.class, Function2.class, I, L, L, WindowInsets.class, Function3.class,
            Composer.class, I, I);
    /**
     * Both bar variants share one signature, built by appBar.
     */
    private static final MethodHandle TOP_APP_BAR = appBar("TopAppBar-GHTll3U");
    private static final MethodHandle CENTER_ALIGNED_TOP_APP_BAR = appBar("CenterAlignedTopAppBar-GHTll3U");
    /**
     * member handles are instance methods, so the defaults object comes first when they are
     * invoked.
     */
    private static final MethodHandle TOP_APP_BAR_COLORS = member(TopAppBarDefaults.class, "topAppBarColors-zjMxDiM",
            TopAppBarColors.class, L, L, L, L, L, Composer.class, I, I);
    private static final MethodHandle CENTER_ALIGNED_TOP_APP_BAR_COLORS = member(TopAppBarDefaults.class,
            "centerAlignedTopAppBarColors-zjMxDiM", TopAppBarColors.class, L, L, L, L, L, Composer.class, I, I);
    private static final MethodHandle CARD_COLORS = member(CardDefaults.class, "cardColors-ro_MJ88", CardColors.class, L, L, L, L,
            Composer.class, I, I);
    private static final MethodHandle ELEVATED_CARD_COLORS = member(CardDefaults.class, "elevatedCardColors-ro_MJ88",
            CardColors.class, L, L, L, L, Composer.class, I, I);
    private static final MethodHandle CARD_ELEVATION = member(CardDefaults.class, "cardElevation-aqJV_2Y", CardElevation.class,
            F, F, F, F, F, F, Composer.class, I, I);
    private static final MethodHandle ELEVATED_CARD_ELEVATION = member(CardDefaults.class, "elevatedCardElevation-aqJV_2Y",
            CardElevation.class, F, F, F, F, F, F, Composer.class, I, I);
    private static final MethodHandle BUTTON_COLORS = member(ButtonDefaults.class, "buttonColors-ro_MJ88", ButtonColors.class,
            L, L, L, L, Composer.class, I, I);
    private static final MethodHandle CLICKABLE_TEXT = find(ClickableTextKt.class, "ClickableText-4YKlhWE", void.class,
            AnnotatedString.class, Modifier.class, TextStyle.class, Z, I, I, Function1.class, Function1.class, Composer.class, I, I);
    /**
     * An instance method on the Arrangement object, taking the spacing in dp.
     */
    private static final MethodHandle SPACED_BY = member(Arrangement.class, "spacedBy-0680j_4",
            Arrangement.HorizontalOrVertical.class, F);
    private static final MethodHandle ROUNDED_CORNER_SHAPE = find(RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4",
            RoundedCornerShape.class, F);
    /**
     * Modifier extensions are static methods that take the receiving Modifier first, followed by
     * their own arguments.
     */
    private static final MethodHandle BACKGROUND = find(BackgroundKt.class, "background-bw27NRU", Modifier.class, Modifier.class,
            L, Shape.class);
    private static final MethodHandle PADDING_ALL = find(PaddingKt.class, "padding-3ABfNKs", Modifier.class, Modifier.class, F);
    private static final MethodHandle PADDING = find(PaddingKt.class, "padding-VpY3zN4", Modifier.class, Modifier.class, F, F);
    private static final MethodHandle SIZE = find(SizeKt.class, "size-3ABfNKs", Modifier.class, Modifier.class, F);
    private static final MethodHandle HEIGHT = find(SizeKt.class, "height-3ABfNKs", Modifier.class, Modifier.class, F);
    private static final MethodHandle WIDTH_IN = find(SizeKt.class, "widthIn-VpY3zN4", Modifier.class, Modifier.class, F, F);
    private static final MethodHandle DEFAULT_MIN_SIZE = find(SizeKt.class, "defaultMinSize-VpY3zN4", Modifier.class,
            Modifier.class, F, F);

    private ComposeShim() {
    }

    /** Updater.set: writes value into the node through block when inserting or when value changed. */
    public static void set(Composer updater, Object value, Function2 block) {
        try {
            // The composer is passed where Updater expects it, with the value and the update block
            // after it.
            UPDATER_SET.invoke(updater, value, block);
        } catch (Throwable t) {
            // invoke declares Throwable, and rethrow turns it into something this method can
            // throw.
            throw rethrow(t);
        }
    }

    /** Color.copy(alpha = alpha), keeping red, green and blue. */
    public static long withAlpha(long color, float alpha) {
        try {
            // The (long) cast fixes the call-site return type that invoke adapts to. The three
            // zero channels are filler, since the mask 14 keeps the original red, green and blue,
            // and null fills the marker slot.
            return (long) COLOR_COPY.invoke(color, alpha, 0f, 0f, 0f, 14, null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Each of the six getters reads one Color slot through color().
     */
    public static long onBackground(ColorScheme scheme) {
        return color(ON_BACKGROUND, scheme);
    }

    public static long onPrimaryContainer(ColorScheme scheme) {
        return color(ON_PRIMARY_CONTAINER, scheme);
    }

    public static long onSecondary(ColorScheme scheme) {
        return color(ON_SECONDARY, scheme);
    }

    public static long onSurface(ColorScheme scheme) {
        return color(ON_SURFACE, scheme);
    }

    public static long primary(ColorScheme scheme) {
        return color(PRIMARY, scheme);
    }

    public static long secondaryContainer(ColorScheme scheme) {
        return color(SECONDARY_CONTAINER, scheme);
    }

    /** lightColorScheme with the 36 slots in order; the two masks mark the slots left at their defaults. */
    public static ColorScheme lightColorScheme(long[] colors, int defaults0, int defaults1) {
        return colorScheme(LIGHT_SCHEME, colors, defaults0, defaults1);
    }

    /**
     * Uses the same 36-slot layout and masks as lightColorScheme.
     */
    public static ColorScheme darkColorScheme(long[] colors, int defaults0, int defaults1) {
        return colorScheme(DARK_SCHEME, colors, defaults0, defaults1);
    }

    /** TextStyle(...) with every parameter in order; defaults marks the ones left at their defaults. */
    public static TextStyle textStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle,
            FontSynthesis fontSynthesis, FontFamily fontFamily, String fontFeatureSettings, long letterSpacing,
            BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList,
            long background, TextDecoration textDecoration, Shadow shadow, DrawStyle drawStyle, int textAlign,
            int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformStyle,
            LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion, int defaults) {
        try {
            // The final null fills the DefaultConstructorMarker slot. The arguments must stay in
            // the constructor's order, since adjacent longs and ints would still type-check if
            // they were swapped.
            return (TextStyle) TEXT_STYLE.invoke(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
                    fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background,
                    textDecoration, shadow, drawStyle, textAlign, textDirection, lineHeight, textIndent, platformStyle,
                    lineHeightStyle, lineBreak, hyphens, textMotion, defaults, null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** SpanStyle(...) with every parameter in order; defaults marks the ones left at their defaults. */
    public static SpanStyle spanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle,
            FontSynthesis fontSynthesis, FontFamily fontFamily, String fontFeatureSettings, long letterSpacing,
            BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList,
            long background, TextDecoration textDecoration, Shadow shadow, PlatformSpanStyle platformStyle,
            DrawStyle drawStyle, int defaults) {
        try {
            return (SpanStyle) SPAN_STYLE.invoke(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
                    fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background,
                    textDecoration, shadow, platformStyle, drawStyle, defaults, null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Font(resId, weight) with the default style and loading strategy. */
    public static Font font(int resId, FontWeight weight) {
        try {
            // The two zeros are filler for style and loading strategy, the mask 12 passes them on
            // as defaults, and null is the marker.
            return (Font) FONT.invoke(resId, weight, 0, 0, 12, null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static TextAlign textAlignCenter() {
        try {
            // Works in two steps: reads the centered value as an int from the Companion, then
            // boxes it into the TextAlign object Text expects.
            return (TextAlign) TEXT_ALIGN_BOX.invoke((int) CENTER.invoke(TextAlign.Companion));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int ellipsis() {
        try {
            // The result feeds text's overflow parameter unchanged.
            return (int) ELLIPSIS.invoke(TextOverflow.Companion);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Material3 Text(String, ...). */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
            TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        try {
            // The string comes first, and changed, changed1 and defaults come last, straight from
            // the caller. The clipboard title passes 6, 0 and 131070 here.
            TEXT.invoke(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
                    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
                    changed1, defaults);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Material3 Icon(ImageVector, ...). */
    public static void icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        try {
            // Forwards all seven arguments, ending with the caller's changed and defaults ints.
            ICON.invoke(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void scaffold(Modifier modifier, Function2 topBar, Function2 bottomBar, Function2 snackbarHost,
            Function2 floatingActionButton, int floatingActionButtonPosition, long containerColor, long contentColor,
            WindowInsets contentWindowInsets, Function3 content, Composer composer, int changed, int defaults) {
        try {
            // Passes containerColor and contentColor as packed longs, and the masks last.
            SCAFFOLD.invoke(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
                    containerColor, contentColor, contentWindowInsets, content, composer, changed, defaults);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void topAppBar(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions,
            float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior,
            Composer composer, int changed, int defaults) {
        // Both bar methods delegate to invokeAppBar, because their handles share one signature.
        invokeAppBar(TOP_APP_BAR, title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors,
                scrollBehavior, composer, changed, defaults);
    }

    public static void centerAlignedTopAppBar(Function2 title, Modifier modifier, Function2 navigationIcon,
            Function3 actions, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors,
            TopAppBarScrollBehavior scrollBehavior, Composer composer, int changed, int defaults) {
        invokeAppBar(CENTER_ALIGNED_TOP_APP_BAR, title, modifier, navigationIcon, actions, expandedHeight, windowInsets,
                colors, scrollBehavior, composer, changed, defaults);
    }

    public static TopAppBarColors topAppBarColors(TopAppBarDefaults defaults, long containerColor,
            long scrolledContainerColor, long navigationIconContentColor, long titleContentColor,
            long actionIconContentColor, Composer composer, int changed, int defaultsMask) {
        // defaults is the receiver object, while defaultsMask is the bitmask, and the two must not
        // be confused.
        return appBarColors(TOP_APP_BAR_COLORS, defaults, containerColor, scrolledContainerColor,
                navigationIconContentColor, titleContentColor, actionIconContentColor, composer, changed, defaultsMask);
    }

    public static TopAppBarColors centerAlignedTopAppBarColors(TopAppBarDefaults defaults, long containerColor,
            long scrolledContainerColor, long navigationIconContentColor, long titleContentColor,
            long actionIconContentColor, Composer composer, int changed, int defaultsMask) {
        return appBarColors(CENTER_ALIGNED_TOP_APP_BAR_COLORS, defaults, containerColor, scrolledContainerColor,
                navigationIconContentColor, titleContentColor, actionIconContentColor, composer, changed, defaultsMask);
    }

    public static CardColors cardColors(CardDefaults defaults, long containerColor, long contentColor,
            long disabledContainerColor, long disabledContentColor, Composer composer, int changed, int defaultsMask) {
        // Cards and buttons share colors() because their handles take the same four longs. The
        // caller casts the plain Object result.
        return (CardColors) colors(CARD_COLORS, defaults, containerColor, contentColor, disabledContainerColor,
                disabledContentColor, composer, changed, defaultsMask);
    }

    public static CardColors elevatedCardColors(CardDefaults defaults, long containerColor, long contentColor,
            long disabledContainerColor, long disabledContentColor, Composer composer, int changed, int defaultsMask) {
        return (CardColors) colors(ELEVATED_CARD_COLORS, defaults, containerColor, contentColor, disabledContainerColor,
                disabledContentColor, composer, changed, defaultsMask);
    }

    public static ButtonColors buttonColors(ButtonDefaults defaults, long containerColor, long contentColor,
            long disabledContainerColor, long disabledContentColor, Composer composer, int changed, int defaultsMask) {
        return (ButtonColors) colors(BUTTON_COLORS, defaults, containerColor, contentColor, disabledContainerColor,
                disabledContentColor, composer, changed, defaultsMask);
    }

    public static CardElevation cardElevation(CardDefaults defaults, float defaultElevation, float pressedElevation,
            float focusedElevation, float hoveredElevation, float draggedElevation, float disabledElevation,
            Composer composer, int changed, int defaultsMask) {
        // The six elevations are dp floats, in the order default, pressed, focused, hovered,
        // dragged and disabled.
        return elevation(CARD_ELEVATION, defaults, defaultElevation, pressedElevation, focusedElevation,
                hoveredElevation, draggedElevation, disabledElevation, composer, changed, defaultsMask);
    }

    public static CardElevation elevatedCardElevation(CardDefaults defaults, float defaultElevation,
            float pressedElevation, float focusedElevation, float hoveredElevation, float draggedElevation,
            float disabledElevation, Composer composer, int changed, int defaultsMask) {
        return elevation(ELEVATED_CARD_ELEVATION, defaults, defaultElevation, pressedElevation, focusedElevation,
                hoveredElevation, draggedElevation, disabledElevation, composer, changed, defaultsMask);
    }

    public static void clickableText(AnnotatedString text, Modifier modifier, TextStyle style, boolean softWrap,
            int overflow, int maxLines, Function1 onTextLayout, Function1 onClick, Composer composer, int changed,
            int defaults) {
        try {
            // Forwards the arguments in ClickableText's order: onTextLayout before onClick, then
            // the composer and the two ints.
            CLICKABLE_TEXT.invoke(text, modifier, style, softWrap, overflow, maxLines, onTextLayout, onClick, composer,
                    changed, defaults);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Arrangement.HorizontalOrVertical spacedBy(Arrangement arrangement, float space) {
        try {
            // space is in dp, and the result serves either axis.
            return (Arrangement.HorizontalOrVertical) SPACED_BY.invoke(arrangement, space);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static RoundedCornerShape roundedCornerShape(float size) {
        try {
            // Builds a shape with the same dp radius on all four corners.
            return (RoundedCornerShape) ROUNDED_CORNER_SHAPE.invoke(size);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Modifier background(Modifier modifier, long color, Shape shape) {
        try {
            // Returns a new Modifier chained after the one passed in, and leaves the original
            // unchanged.
            return (Modifier) BACKGROUND.invoke(modifier, color, shape);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Modifier padding(Modifier modifier, float all) {
        // The six modifier helpers all forward to the one- or two-float modifier overload.
        return modifier(PADDING_ALL, modifier, all);
    }

    public static Modifier padding(Modifier modifier, float horizontal, float vertical) {
        return modifier(PADDING, modifier, horizontal, vertical);
    }

    public static Modifier size(Modifier modifier, float size) {
        return modifier(SIZE, modifier, size);
    }

    public static Modifier height(Modifier modifier, float height) {
        return modifier(HEIGHT, modifier, height);
    }

    public static Modifier widthIn(Modifier modifier, float min, float max) {
        return modifier(WIDTH_IN, modifier, min, max);
    }

    public static Modifier defaultMinSize(Modifier modifier, float minWidth, float minHeight) {
        return modifier(DEFAULT_MIN_SIZE, modifier, minWidth, minHeight);
    }

    private static Modifier modifier(MethodHandle handle, Modifier modifier, float value) {
        try {
            // invoke adapts the float and the Modifier cast to the handle's exact type.
            return (Modifier) handle.invoke(modifier, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static Modifier modifier(MethodHandle handle, Modifier modifier, float first, float second) {
        try {
            return (Modifier) handle.invoke(modifier, first, second);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The getter's only argument is the scheme, its receiver.
     */
    private static long color(MethodHandle getter, ColorScheme scheme) {
        try {
            return (long) getter.invoke(scheme);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static ColorScheme colorScheme(MethodHandle handle, long[] colors, int defaults0, int defaults1) {
        // Holds 39 slots: the 36 colors, two masks, and index 38 left null as the marker.
        // invokeWithArguments takes a list instead of a fixed argument list and unboxes each Long.
        // A colors array shorter than 36 throws ArrayIndexOutOfBoundsException, and entries past
        // 36 are ignored.
        Object[] arguments = new Object[39];
        for (int i = 0; i < 36; i++) {
            arguments[i] = colors[i];
        }
        arguments[36] = defaults0;
        arguments[37] = defaults1;
        try {
            return (ColorScheme) handle.invokeWithArguments(arguments);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void invokeAppBar(MethodHandle handle, Function2 title, Modifier modifier, Function2 navigationIcon,
            Function3 actions, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors,
            TopAppBarScrollBehavior scrollBehavior, Composer composer, int changed, int defaults) {
        try {
            handle.invoke(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, scrollBehavior,
                    composer, changed, defaults);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static TopAppBarColors appBarColors(MethodHandle handle, TopAppBarDefaults defaults, long containerColor,
            long scrolledContainerColor, long navigationIconContentColor, long titleContentColor,
            long actionIconContentColor, Composer composer, int changed, int defaultsMask) {
        try {
            return (TopAppBarColors) handle.invoke(defaults, containerColor, scrolledContainerColor,
                    navigationIconContentColor, titleContentColor, actionIconContentColor, composer, changed, defaultsMask);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static Object colors(MethodHandle handle, Object defaults, long containerColor, long contentColor,
            long disabledContainerColor, long disabledContentColor, Composer composer, int changed, int defaultsMask) {
        try {
            return handle.invoke(defaults, containerColor, contentColor, disabledContainerColor, disabledContentColor,
                    composer, changed, defaultsMask);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static CardElevation elevation(MethodHandle handle, CardDefaults defaults, float defaultElevation,
            float pressedElevation, float focusedElevation, float hoveredElevation, float draggedElevation,
            float disabledElevation, Composer composer, int changed, int defaultsMask) {
        try {
            return (CardElevation) handle.invoke(defaults, defaultElevation, pressedElevation, focusedElevation,
                    hoveredElevation, draggedElevation, disabledElevation, composer, changed, defaultsMask);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** 36 colours, two default masks and the marker. */
    private static Class<?>[] schemeParameters() {
        // Builds the type list that matches colorScheme's argument array slot for slot.
        Class<?>[] parameters = new Class<?>[39];
        java.util.Arrays.fill(parameters, 0, 36, L);
        parameters[36] = I;
        parameters[37] = I;
        parameters[38] = O;
        return parameters;
    }

    private static MethodHandle appBar(String name) {
        // Both bars take title, modifier, navigation icon, actions, expanded height, insets,
        // colors, scroll behaviour, composer and two ints.
        return find(AppBarKt.class, name, void.class, Function2.class, Modifier.class, Function2.class, Function3.class, F,
                WindowInsets.class, TopAppBarColors.class, TopAppBarScrollBehavior.class, Composer.class, I, I);
    }

    private static MethodHandle find(Class<?> owner, String name, Class<?> returns, Class<?>... parameters) {
        try {
            // publicLookup finds only public members of public classes, which suits top-level
            // functions and $default bridges. A failure names the missing member and becomes a
            // LinkageError.
            return MethodHandles.publicLookup().findStatic(owner, name, MethodType.methodType(returns, parameters));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(owner.getName() + "." + name, e);
        }
    }

    private static MethodHandle member(Class<?> owner, String name, Class<?> returns, Class<?>... parameters) {
        try {
            // findVirtual puts the receiver first in every later invoke.
            return MethodHandles.publicLookup().findVirtual(owner, name, MethodType.methodType(returns, parameters));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(owner.getName() + "." + name, e);
        }
    }

    private static MethodHandle getter(Class<?> owner, String name, Class<?> returns) {
        // A getter is a member with no parameters.
        return member(owner, name, returns);
    }

    private static MethodHandle constructor(Class<?> owner, Class<?>... parameters) {
        try {
            // Constructors are looked up with a void return type, and invoke still returns the new
            // object.
            return MethodHandles.publicLookup().findConstructor(owner, MethodType.methodType(void.class, parameters));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(owner.getName() + ".<init>", e);
        }
    }

    /**
     * Returns a RuntimeException so callers can write "throw rethrow(t)", which satisfies the
     * compiler's return check. Errors are thrown directly, and checked throwables are wrapped in
     * IllegalStateException.
     */
    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new IllegalStateException(t);
    }
}
