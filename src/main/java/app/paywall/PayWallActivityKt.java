/*
 * Builds a paywall screen in Jetpack Compose by driving the Composer directly. payWallScreen
 * resolves its four parameters against a defaults bitmask and fills a Scaffold: the top bar holds
 * a close action, and the body stacks a title, subtitle, elevated card, purchase button, an
 * optional trial notice and a renewal line. featureRow draws one line of text next to a check
 * badge. Each composable opens a restart group and uses a changed bitmask to decide whether to
 * skip. On exit it registers a restart lambda that calls it again with bit 0 set. Layout nodes
 * follow a strict start, set, end sequence that must stay balanced.
 */
package app.paywall;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckKt;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static holder for the paywall composables; payWallScreen and featureRow are the public entry
 * points, and the other methods are their private helpers.
 */
public abstract class PayWallActivityKt {

    /**
     * Draws one feature line: a full-width row holding a 22-unit circular badge with a white
     * check, a spacer, then the text in bodyLarge and onPrimaryContainer. Bits 1 to 3 of flags
     * describe text, and bit 0 forces the body to run.
     */
    private static final void featureRowContent(String text, Composer composer, int flags) {
        Composer restartComposer = composer.startRestartGroup(-220347218);
        int localDirty = flags;
        // When bits 1 and 2 are both clear, the caller left text's state open, so the composer
        // compares it: 4 means changed, 2 means same. Example: flags 0 with the same text gives
        // localDirty 2, and (2 & 3) == 2 allows a skip.
        if ((flags & 6) == 0) {
            localDirty |= restartComposer.changed(text) ? 4 : 2;
        }
        // Skip when the argument is unchanged and recomposition can be skipped
        if ((localDirty & 3) != 2 || !restartComposer.getSkipping()) {
            // Tracing is paired: the traceEventStart here is closed by the traceEventEnd after the
            // row's endNode.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-220347218, localDirty, -1, "com.example.bridge.activities.FeatureRow (PayWallActivity.kt:219)");
            }

            Alignment.Companion alignments = Alignment.Companion;
            Alignment.Vertical verticalAlignment = alignments.getCenterVertically();
            // The row fills the available width; the shim's padding call receives 0 and 6 as its
            // two amounts.
            Modifier modifier = ComposeShim.padding(
                    SizeKt.fillMaxWidth(Modifier.Companion, 1f),
                    0.0f,
                    6
            );

            // Row children start at the leading edge and are centred vertically, so the badge and
            // the text share one axis.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, restartComposer, 48);
            // The composite key hash marks this node's position in the composition; it is pushed
            // to the node below only when inserting or when it differs from the remembered copy.
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);

            CompositionLocalMap rowLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(restartComposer, modifier);

            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 rowFactory = companion.getConstructor();

            // A node can only be emitted with an applier attached; without one, invalidApplier
            // reports the error before any node is created.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Emission order matters: startReusableNode, then createNode on first insertion or
            // useNode to reuse the existing node, then the setters, and finally a matching
            // endNode. A missing endNode would nest every later node inside this row.
            restartComposer.startReusableNode();

            if (restartComposer.getInserting()) {
                restartComposer.createNode(rowFactory);
            } else {
                restartComposer.useNode();
            }

            Composer rowUpdater = restartComposer;
            ComposeShim.set(rowUpdater, rowPolicy, companion.getSetMeasurePolicy());
            ComposeShim.set(rowUpdater, rowLocals, companion.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = companion.getSetCompositeKeyHash();

            // The hash is written on insertion and whenever it differs from the remembered one, so
            // an unchanged row does no work here; updateRememberedValue keeps the comparison
            // current for the next pass.
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }

            // The modifier is set after the measure policy and the locals, using the version
            // materialized against the current locals above.
            ComposeShim.set(rowUpdater, rowModifier, companion.getSetModifier());

            // The badge is a 22-unit square that gets the secondaryContainer colour and a circle
            // shape through the shim's background call.
            Modifier sizedModifier = ComposeShim.size(
                    Modifier.Companion,
                    22
            );

            MaterialTheme theme = MaterialTheme.INSTANCE;
            int themeStable = MaterialTheme.$stable;

            Modifier bgModifier = ComposeShim.background(
                    sizedModifier,
                    ComposeShim.secondaryContainer(theme.getColorScheme(restartComposer, themeStable)),
                    RoundedCornerShapeKt.getCircleShape()
            );

            // The Box centres its only child, the check icon, inside the badge; false leaves the
            // child's minimum constraints unpropagated.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getCenter(), false);

            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap boxLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(restartComposer, bgModifier);

            Function0 boxFactory = companion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();

            if (restartComposer.getInserting()) {
                restartComposer.createNode(boxFactory);
            } else {
                restartComposer.useNode();
            }

            Composer boxUpdater = restartComposer;
            ComposeShim.set(boxUpdater, boxPolicy, companion.getSetMeasurePolicy());
            ComposeShim.set(boxUpdater, boxLocals, companion.getSetResolvedCompositionLocals());

            Function2 setBoxKeyHash = companion.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }

            ComposeShim.set(boxUpdater, boxModifier, companion.getSetModifier());

            // The filled check is drawn in white at 14 units, smaller than the 22-unit badge
            // around it.
            ImageVector icon = CheckKt.getCheck(Icons.Filled.INSTANCE);

            long tint = ColorKt.Color(0xFFFFFFFFL); // Color.White
            Modifier iconModifier = ComposeShim.size(
                    Modifier.Companion,
                    14
            );

            ComposeShim.icon(icon, null, iconModifier, tint, restartComposer, 3504, 0);
            // Closes the badge box, so the spacer and text that follow are siblings of the badge
            // inside the row, not children of the box.
            restartComposer.endNode();

            // Gap of 10 between badge and text, passed as the first widthIn bound with UNSPECIFIED
            // as the second.
            SpacerKt.Spacer(
                    ComposeShim.widthIn(Modifier.Companion, 10, ComposeShim.UNSPECIFIED),
                    restartComposer,
                    6
            );

            // localDirty & 14 keeps bits 1 to 3, the change state of text, and hands them to the
            // text call as the flags of its first argument, so that call can skip when text is
            // unchanged.
            ComposeShim.text(
                    text,
                    null,
                    ComposeShim.onPrimaryContainer(theme.getColorScheme(restartComposer, themeStable)),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    theme.getTypography(restartComposer, themeStable).getBodyLarge(),
                    restartComposer,
                    localDirty & 14,
                    0,
                    65530
            );

            // Closes the row; together with the earlier endNode, this balances both
            // startReusableNode calls.
            restartComposer.endNode();

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and skipping is allowed, so this group's slots are jumped over and
            // the existing row is kept.
            restartComposer.skipToGroupEnd();
        }

        // endRestartGroup returns a scope only when this group can be recomposed on its own; the
        // stored lambda re-enters through featureRowRestart with the same text.
        ScopeUpdateScope lastScope = restartComposer.endRestartGroup();
        if (lastScope != null) {
            lastScope.updateScope((nextComposer, ignored) -> featureRowRestart(text, flags, nextComposer, ignored));
        }

    }

    /**
     * Re-entry for recomposition: OR-ing 1 into flags sets the force bit, so (localDirty & 3) can
     * no longer equal 2 and the body runs even when text is unchanged.
     */
    private static final Unit featureRowRestart(String text, int flags, Composer composer, int ignored) {
        featureRowContent(text, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }

    /**
     * defaults has one bit per parameter (1 onPurchase, 2 price, 4 isTrial, 8 onClose) meaning the
     * argument was omitted. changed holds three bits per parameter from bit 1, plus force bit 0.
     * Omitted arguments are replaced after the skip test: callbacks by remembered no-ops, price by
     * an empty string and isTrial by false.
     */
    public static final void payWallScreen(Function0 onPurchase, String price, boolean isTrial, Function0 onClose, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(816460432);
        // An omitted argument sets both low bits of its slot (6, 0x30, 0x180, 0xc00), and the skip
        // test treats that like an unchanged value.
        int purchaseDefault = defaults & 1;
        Function0 purchaseAction;
        if (purchaseDefault != 0) {
            dirty = changed | 6;
            purchaseAction = onPurchase;
        } else if ((changed & 6) == 0) {
            // A slot of 0 leaves the state open, so the lambda is compared by instance: 4 for a
            // new instance, 2 for the same one.
            purchaseAction = onPurchase;
            dirty = (restartComposer.changedInstance(onPurchase) ? 4 : 2) | changed;
        } else {
            purchaseAction = onPurchase;
        }
        int priceDefault = defaults & 2;
        String priceLabel;
        if (priceDefault != 0) {
            dirty |= 0x30;
            priceLabel = price;
        } else if ((changed & 0x30) == 0) {
            priceLabel = price;
            // price is compared by equality, giving 32 if it changed and 16 if not, in the slot at
            // bits 4 to 6.
            dirty |= restartComposer.changed(price) ? 32 : 16;
        } else {
            priceLabel = price;
        }
        // isTrial has no local copy; the parameter itself is overwritten further down when
        // omitted.
        int trialDefault = defaults & 4;
        if (trialDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(isTrial) ? 256 : 128;
        }
        // onClose uses the slot at bits 10 to 12: 0xc00 when omitted, 2048 when changed, 1024 when
        // unchanged.
        int closeDefault = defaults & 8;
        Function0 closeAction;
        if (closeDefault != 0) {
            dirty |= 0xc00;
            closeAction = onClose;
        } else if ((changed & 0xc00) == 0) {
            closeAction = onClose;
            dirty |= restartComposer.changedInstance(onClose) ? 2048 : 1024;
        } else {
            closeAction = onClose;
        }
        // Skip when all arguments are unchanged and recomposition can be skipped
        if ((dirty & 0x493) == 1170 && restartComposer.getSkipping()) {
            // Reached only when mask 0x493 (bit 0 plus the low bit of each slot) reads 1170: force
            // bit clear and every slot same or omitted. Example: a new onPurchase gives slot value
            // 4 with bit 1 clear, the masked value becomes 1168, and the body runs.
            restartComposer.skipToGroupEnd();
        } else {
            // The omitted purchase callback is created once and kept in the slot table inside its
            // own replace group, so later passes reuse the same instance instead of handing the
            // button a new one.
            if (purchaseDefault != 0) {
                restartComposer.startReplaceGroup(-119197134);
                Object remembered = restartComposer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0) () -> defaultOnPurchase();
                    restartComposer.updateRememberedValue(remembered);
                }
                purchaseAction = (Function0) remembered;
                restartComposer.endReplaceGroup();
            }
            // The price and trial defaults are plain values, so they are substituted directly
            // without being remembered.
            if (priceDefault != 0) {
                priceLabel = "";
            }
            if (trialDefault != 0) {
                isTrial = false;
            }
            // Same pattern for onClose under its own group key, which keeps the two remembered
            // lambdas in separate slots.
            if (closeDefault != 0) {
                restartComposer.startReplaceGroup(-119193198);
                Object remembered = restartComposer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0) () -> defaultOnClose();
                    restartComposer.updateRememberedValue(remembered);
                }
                closeAction = (Function0) remembered;
                restartComposer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(816460432, dirty, -1, "com.example.bridge.activities.PayWallScreen (PayWallActivity.kt:78)");
            }
            // Copied to a local so the top bar lambda captures the resolved handler, including the
            // default.
            Function0 closeHandler = closeAction;
            // The top bar content is remembered under a fixed key, and true marks it as tracked.
            ComposableLambda topBar = ComposableLambdaKt.rememberComposableLambda(-2040893868, true, new Function2() {
                public final void content(Composer composer2, int changed2) {
                    // The bar is skipped only when (changed2 & 3) == 2, meaning the force bit is
                    // clear and the state is same.
                    if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2040893868, changed2, -1,
                                "com.example.bridge.activities.PayWallScreen.<anonymous> (PayWallActivity.kt:88)");
                    }
                    TopAppBarDefaults topBarDefaults = TopAppBarDefaults.INSTANCE;
                    long containerColor = ColorKt.Color(0L); // Color.Transparent
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    int themeStable = MaterialTheme.$stable;
                    // After the transparent container and 0L, onBackground from the same colour
                    // scheme is passed three times to the shim's colour call.
                    TopAppBarColors topBarColors = ComposeShim.centerAlignedTopAppBarColors(topBarDefaults, containerColor, 0L, ComposeShim.onBackground(theme.getColorScheme(composer2, themeStable)),
                            ComposeShim.onBackground(theme.getColorScheme(composer2, themeStable)), ComposeShim.onBackground(theme.getColorScheme(composer2, themeStable)), composer2,
                            TopAppBarDefaults.$stable << 15 | 6, 2);
                    // The title comes from the shared singleton. The actions slot receives a
                    // PayWallTopBarActions holding closeHandler, which is how onClose reaches an
                    // IconButton.
                    ComposeShim.centerAlignedTopAppBar(PayWallComposableSingletons.INSTANCE.topBarTitle(), null, null,
                            ComposableLambdaKt.rememberComposableLambda(-330232220, true, new PayWallTopBarActions(closeHandler), composer2, 54), 0.0F,
                            null, topBarColors, null, composer2, 3078, 182);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object composer, Object flags) {
                    content((Composer) composer, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54);
            // The resolved values are copied into locals captured by the body lambda, so the body
            // always reads values with defaults already applied.
            Function0 purchaseHandler = purchaseAction;
            boolean trial = isTrial;
            String priceText = priceLabel;
            // The Scaffold gets the top bar and a body lambda; only the body reads price and
            // isTrial.
            ComposeShim.scaffold(null, topBar, null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(-977781665, true, new Function3() {
                public final void content(PaddingValues innerPadding, Composer composer2, int changed2) {
                    // innerPadding is supplied by the Scaffold; a null fails here before any
                    // layout is emitted.
                    Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
                    if ((changed2 & 6) == 0) {
                        changed2 |= composer2.changed(innerPadding) ? 4 : 2;
                    }
                    // Skips only when mask 0x13 reads 18: force bit clear, innerPadding marked
                    // same, and bit 4 set.
                    if ((changed2 & 0x13) == 18 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-977781665, changed2, -1,
                                "com.example.bridge.activities.PayWallScreen.<anonymous> (PayWallActivity.kt:108)");
                    }
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // The Scaffold's inner padding is applied first so the content clears the top
                    // bar, then the shim adds 16 more.
                    Modifier contentModifier = PaddingKt.padding(SizeKt.fillMaxSize(modifierCompanion, 1f), innerPadding);
                    float screenPadding = 16;
                    Modifier paddedModifier = ComposeShim.padding(contentModifier, screenPadding);
                    Function0 onButtonClick = purchaseHandler;
                    boolean showTrial = trial;
                    String priceValue = priceText;
                    Alignment.Companion alignments = Alignment.Companion;
                    // The outer box is aligned top-start and hosts only the column, which handles
                    // its own horizontal centring.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getTopStart(), false);
                    int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap boxLocals = composer2.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier(composer2, paddedModifier);
                    ComposeUiNode.Companion companion = ComposeUiNode.Companion;
                    Function0 boxFactory = companion.getConstructor();
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(boxFactory);
                    } else {
                        composer2.useNode();
                    }
                    Composer boxUpdater = composer2;
                    ComposeShim.set(boxUpdater, boxPolicy, companion.getSetMeasurePolicy());
                    ComposeShim.set(boxUpdater, boxLocals, companion.getSetResolvedCompositionLocals());
                    Function2 setBoxKeyHash = companion.getSetCompositeKeyHash();
                    if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                        boxUpdater.updateRememberedValue(boxKeyHash);
                        boxUpdater.apply(boxKeyHash, setBoxKeyHash);
                    }
                    ComposeShim.set(boxUpdater, boxModifier, companion.getSetModifier());
                    Alignment.Horizontal horizontalAlignment = alignments.getCenterHorizontally();
                    // The column stacks children top-down and centres each one horizontally; its
                    // modifier is the bare companion, so its size comes from its children.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composer2, 48);
                    int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap columnLocals = composer2.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer2, modifierCompanion);
                    Function0 columnFactory = companion.getConstructor();
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(columnFactory);
                    } else {
                        composer2.useNode();
                    }
                    Composer columnUpdater = composer2;
                    ComposeShim.set(columnUpdater, columnPolicy, companion.getSetMeasurePolicy());
                    ComposeShim.set(columnUpdater, columnLocals, companion.getSetResolvedCompositionLocals());
                    Function2 setColumnKeyHash = companion.getSetCompositeKeyHash();
                    if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                        columnUpdater.updateRememberedValue(columnKeyHash);
                        columnUpdater.apply(columnKeyHash, setColumnKeyHash);
                    }
                    ComposeShim.set(columnUpdater, columnModifier, companion.getSetModifier());
                    // An 80-unit gap moves the title down from the top of the content.
                    SpacerKt.Spacer(ComposeShim.height(modifierCompanion, 80), composer2, 6);
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    int themeStable = MaterialTheme.$stable;
                    long titleColor = ComposeShim.onBackground(theme.getColorScheme(composer2, themeStable));
                    FontWeight titleWeight = FontWeight.Companion.getBold();
                    long titleSize = TextUnitKt.getSp(32);
                    TextAlign titleAlign = ComposeShim.textAlignCenter();
                    TextStyle titleStyle = theme.getTypography(composer2, themeStable).getTitleLarge();
                    Modifier titleWidth = SizeKt.fillMaxWidth(modifierCompanion, 1f);
                    // 420 is passed as the upper widthIn bound, with UNSPECIFIED below it, for
                    // both the title and the button.
                    float maxContentWidth = 420;
                    // The explicit 32 sp size and bold weight are passed alongside titleLarge;
                    // 199734 and 64976 are this call's change flags and omitted-argument mask.
                    ComposeShim.text("Unlock Bridge", ComposeShim.widthIn(titleWidth, ComposeShim.UNSPECIFIED, maxContentWidth),
                            titleColor, titleSize, null, titleWeight, null, 0L, null, titleAlign, 0L, 0,
                            false, 0, 0, null, titleStyle, composer2, 199734, 0, 64976);
                    float smallSpacing = 12;
                    SpacerKt.Spacer(ComposeShim.height(modifierCompanion, smallSpacing), composer2, 6);
                    // The subtitle colour is onPrimaryContainer at 0.85 alpha.
                    long subtitleColor = ComposeShim.withAlpha(ComposeShim.onPrimaryContainer(theme.getColorScheme(composer2, themeStable)), 0.85F);
                    TextStyle subtitleStyle = theme.getTypography(composer2, themeStable).getBodyLarge();
                    ComposeShim.text("Get access to all premium features.", null, subtitleColor, 0L, null, null, null, 0L,
                            null, ComposeShim.textAlignCenter(), 0L, 0, false, 0, 0, null, subtitleStyle, composer2, 6, 0,
                            65018);
                    float largeSpacing = 32;
                    SpacerKt.Spacer(ComposeShim.height(modifierCompanion, largeSpacing), composer2, 6);
                    CardDefaults cardDefaults = CardDefaults.INSTANCE;
                    float cardElevation = 8;
                    int cardDefaultsStable = CardDefaults.$stable;
                    // Elevation is 8 for the first state; 62 sets bits 1 to 5, matching the five
                    // zeros after it.
                    CardElevation elevation = ComposeShim.elevatedCardElevation(cardDefaults, cardElevation, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, composer2,
                            cardDefaultsStable << 18 | 6, 62);
                    // The card body is the shared featureCardContent lambda. Its container colour
                    // is Color(0L), as in the top bar, and its corners are 24.
                    CardKt.ElevatedCard(null, ComposeShim.roundedCornerShape(24),
                            ComposeShim.elevatedCardColors(cardDefaults, ColorKt.Color(0L), 0L, 0L, 0L, composer2, cardDefaultsStable << 12 | 6, 14),
                            elevation, PayWallComposableSingletons.INSTANCE.featureCardContent(), composer2, 24576, 1);
                    SpacerKt.Spacer(ComposeShim.height(modifierCompanion, largeSpacing), composer2, 6);
                    // The button calls onButtonClick and is capped at 420 wide. It reuses
                    // smallSpacing as a 12 corner radius, with a secondaryContainer background and
                    // onPrimaryContainer content. Its label lambda is built from showTrial.
                    ButtonKt.Button(onButtonClick,
                            ComposeShim.widthIn(SizeKt.fillMaxWidth(modifierCompanion, 1f), ComposeShim.UNSPECIFIED,
                                    maxContentWidth),
                            false, ComposeShim.roundedCornerShape(smallSpacing),
                            ComposeShim.buttonColors(ButtonDefaults.INSTANCE, ComposeShim.secondaryContainer(theme.getColorScheme(composer2, themeStable)), ComposeShim.onPrimaryContainer(theme.getColorScheme(composer2, themeStable)), 0L, 0L,
                                    composer2, ButtonDefaults.$stable << 12, 12),
                            null, null, null, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(879328755, true, new PayWallPurchaseButtonContent(showTrial), composer2, 54),
                            composer2, 805306416, 484);
                    // The trial notice is conditional, so it sits in a replace group; when
                    // showTrial flips, the composer swaps this group without shifting the slots of
                    // the renewal text after it.
                    composer2.startReplaceGroup(1774228402);
                    if (showTrial) {
                        SpacerKt.Spacer(ComposeShim.height(modifierCompanion, smallSpacing), composer2, 6);
                        long noticeColor = ComposeShim.primary(theme.getColorScheme(composer2, themeStable));
                        TextStyle noticeStyle = theme.getTypography(composer2, themeStable).getBodyMedium();
                        TextAlign noticeAlign = ComposeShim.textAlignCenter();
                        float noticeVerticalPadding = 4;
                        ComposeShim.text("Free 6 months trial - applies to existing lifetime users only. As as lifetime user you will keep your existing features for life.",
                                ComposeShim.padding(modifierCompanion, screenPadding, noticeVerticalPadding),
                                noticeColor, 0L, null, null, null, 0L, null, noticeAlign, 0L, 0, false, 0, 0,
                                null, noticeStyle, composer2, 6, 0, 65016);
                    }
                    composer2.endReplaceGroup();
                    SpacerKt.Spacer(ComposeShim.height(modifierCompanion, largeSpacing), composer2, 6);
                    Modifier renewalModifier = ComposeShim.padding(modifierCompanion, screenPadding, 0.0F);
                    StringBuilder builder;
                    // Only the prefix depends on the trial flag; the price and the suffix are
                    // appended the same way in both cases.
                    if (showTrial) {
                        builder = new StringBuilder();
                        builder.append("Trial automatically renews for ");
                    } else {
                        builder = new StringBuilder();
                        builder.append("Subscription automatically renews for ");
                    }
                    // Example: price "4.99" with showTrial false gives "Subscription automatically
                    // renews for 4.99/month unless canceled."; with true, the first word becomes
                    // Trial.
                    String renewalText = builder.append(priceValue).append("/month unless canceled.").toString();
                    TextStyle renewalStyle = theme.getTypography(composer2, themeStable).getBodySmall();
                    ComposeShim.text(renewalText, renewalModifier,
                            ComposeShim.withAlpha(ComposeShim.onBackground(theme.getColorScheme(composer2, themeStable)), 0.7F), 0L, null,
                            null, null, 0L, null, ComposeShim.textAlignCenter(), 0L, 0, false, 0, 0, null, renewalStyle,
                            composer2, 48, 0, 65016);
                    // The two endNode calls close the column and then the outer box, matching the
                    // two startReusableNode calls in this lambda.
                    composer2.endNode();
                    composer2.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object innerPadding, Object composer, Object flags) {
                    content((PaddingValues) innerPadding, (Composer) composer, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 805306416, 509);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart lambda captures the resolved values but passes the original changed and
        // defaults, so omitted arguments are substituted again, and changed | 1 in the restart
        // helper forces the body to run.
        ScopeUpdateScope lastScope = restartComposer.endRestartGroup();
        if (lastScope != null) {
            Function0 restartPurchase = purchaseAction;
            String restartPrice = priceLabel;
            boolean restartTrial = isTrial;
            Function0 restartClose = closeAction;
            lastScope.updateScope((nextComposer, ignored) -> payWallScreenRestart(restartPurchase, restartPrice, restartTrial,
                    restartClose, changed, defaults, nextComposer, ignored));
        }
    }

    /**
     * No-op callbacks that are remembered when onPurchase or onClose is omitted.
     */
    private static final Unit defaultOnPurchase() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultOnClose() {
        return Unit.INSTANCE;
    }

    /**
     * Re-entry registered by payWallScreen; changed | 1 sets the force bit, so the skip test
     * fails.
     */
    private static final Unit payWallScreenRestart(Function0 onPurchase, String price, boolean isTrial, Function0 onClose,
            int changed, int defaults, Composer composer, int ignored) {
        payWallScreen(onPurchase, price, isTrial, onClose, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public entry for a feature line; flags pass through unchanged.
     */
    public static final void featureRow(String text, Composer composer, int flags) {
        featureRowContent(text, composer, flags);
    }

}
