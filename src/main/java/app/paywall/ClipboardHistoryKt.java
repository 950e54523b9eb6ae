/*
 * Builds the clipboard history screen with Jetpack Compose. ClipboardHistoryRoute gets a
 * ClipboardHistoryViewModel from the current ViewModelStoreOwner and reads its entries state and a
 * refresh callback. It hands these to ClipboardHistoryScreen, which lays out a scaffold with back
 * and refresh buttons in the top bar and a lazy column of cards, one per entry, each drawn by
 * ClipboardRow. Each composable records in bit flags whether its inputs changed, skips its body
 * when nothing did, and caches callbacks as remembered values in the composer. Each also registers
 * a restart that re-enters it with the same arguments.
 */
package app.paywall;

import android.util.Patterns;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * The class is abstract and declares only static functions, so it serves only as a holder for
 * them.
 */
public abstract class ClipboardHistoryKt {
    /**
     * Entry composable for the screen. Bit 0 of defaults marks onBack as omitted. changed tells
     * whether the caller already knows if onBack is new. On restart, defaults is passed back
     * unchanged.
     */
    public static final void ClipboardHistoryRoute(Function0 onBack, Composer composer, final int changed, final int defaults) {
        Composer restartComposer = composer.startRestartGroup(-481001096);
        // dirty keeps onBack's state in bits 1–2 (mask 6). Both bits are set when onBack is
        // defaulted, 4 means changedInstance saw a different lambda, 2 means the same one, and
        // otherwise the caller's bits are kept.
        int defaultBack = defaults & 1;
        int dirty;
        if (defaultBack != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(onBack) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // (dirty & 3) == 2 needs bit 0 clear and bit 1 set, which is true for "same" (2) and
        // "defaulted" (6) but not for "changed" (4). Only then, and only while the composer is
        // skipping, are the view model lookup and the screen skipped.
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (defaultBack != 0) {
                // The no-op is created only when this group has nothing stored yet and is read
                // back afterwards. The same instance is therefore passed down on every pass, and
                // the screen's changedInstance check sees it as unchanged.
                restartComposer.startReplaceGroup(-1394839969);
                Object cachedBack = restartComposer.rememberedValue();
                if (cachedBack == Composer.Companion.getEmpty()) {
                    cachedBack = (Function0) () -> routeDefaultOnBack();
                    restartComposer.updateRememberedValue(cachedBack);
                }
                onBack = (Function0) cachedBack;
                restartComposer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-481001096, dirty, -1, "com.example.app.activities.ClipboardHistoryRoute (ClipboardHistoryActivity.kt:84)");
            }
            restartComposer.startReplaceableGroup(1729797275);
            ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(restartComposer, 6);
            // viewModel needs an owner to hold the instance, so the route fails at once when none
            // is in scope.
            if (storeOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // Owners of type HasDefaultViewModelProviderFactory supply their own creation extras. Any
            // other owner gets CreationExtras.Empty.
            CreationExtras creationExtras = storeOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // Key and factory are null here, so viewModel returns the ClipboardHistoryViewModel
            // already held by the owner or creates one with the owner's default factory and the
            // extras above. The instance lives as long as the owner.
            ViewModel viewModel = ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(ClipboardHistoryViewModel.class), storeOwner, null, null, creationExtras, restartComposer, 0, 0);
            restartComposer.endReplaceableGroup();
            ClipboardHistoryViewModel clipboardHistoryViewModel = (ClipboardHistoryViewModel) viewModel;
            // Reading the State value during composition subscribes this group to it, so when the
            // view model publishes a new entries list, the route recomposes.
            List<ClipboardEntry> entries = currentEntries(clipboardHistoryViewModel.entries());
            restartComposer.startReplaceGroup(-1394834641);
            // The refresh lambda is rebuilt only when the view model instance differs from the
            // last pass. Otherwise the screen receives the same callback object and can skip.
            boolean viewModelChanged = restartComposer.changedInstance(clipboardHistoryViewModel);
            Object cachedRefresh = restartComposer.rememberedValue();
            if (viewModelChanged || cachedRefresh == Composer.Companion.getEmpty()) {
                cachedRefresh = (Function0) () -> refreshEntries(clipboardHistoryViewModel);
                restartComposer.updateRememberedValue(cachedRefresh);
            }
            Function0 onRefresh = (Function0) cachedRefresh;
            restartComposer.endReplaceGroup();
            // dirty << 3 & 0x70 moves onBack's slot from bits 1–3 to bits 4–6, which is where
            // ClipboardHistoryScreen keeps its second parameter. For example, 4 (changed) becomes
            // 32 and 6 (defaulted) becomes 48. The list and onRefresh slots stay 0, so the screen
            // checks them itself, and defaults is 0 because all three arguments are supplied.
            ClipboardHistoryScreen(entries, onBack, onRefresh, restartComposer, dirty << 3 & 0x70, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Registers a restart that re-enters this function with the same onBack, changed and
        // defaults. If endRestartGroup() returns null, nothing is registered.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Captures onBack after any default has been swapped in, so the restart passes the
            // remembered no-op along.
            final Function0 backAction = onBack;
            scope.updateScope(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object ignored) {
                    return ClipboardHistoryKt.clipboardHistoryRouteRestart(backAction, changed, defaults, (Composer) nextComposer, ((Integer) ignored).intValue());
                }
            });
        }
    }

    /**
     * Reads the State's current value as the entries list. Because this runs during composition,
     * the read is what ties recomposition to the state.
     */
    private static final List<ClipboardEntry> currentEntries(State entriesState) {
        return (List) entriesState.getValue();
    }

    /**
     * Top bar plus a lazy list of cards. Bits 0, 1 and 2 of defaults (masks 1, 2 and 4) mark list,
     * onBack and onRefresh as omitted. An omitted callback becomes a no-op stored in the composer.
     */
    public static final void ClipboardHistoryScreen(final List<ClipboardEntry> list, Function0 onBack, Function0 onRefresh, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(list, "entries");
        Composer restartComposer = composer.startRestartGroup(-252563855);
        // The list occupies bits 1–3. changedInstance compares by identity, so a new list with
        // equal contents still counts as changed.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(list) ? 4 : 2) | changed;
        }
        // onBack occupies bits 4–6. The mask 0x30 is checked, 0x30 is set when onBack is
        // defaulted, 32 means changed and 16 means same. back holds the argument until a default
        // is swapped in below.
        int defaultBack = defaults & 2;
        Function0 back;
        if (defaultBack != 0) {
            dirty |= 0x30;
            back = onBack;
        } else if ((changed & 0x30) == 0) {
            back = onBack;
            dirty |= restartComposer.changedInstance(onBack) ? 32 : 16;
        } else {
            back = onBack;
        }
        // onRefresh follows the same scheme in bits 7–9: 0x180 when defaulted, 256 when changed
        // and 128 when same.
        int defaultRefresh = defaults & 4;
        Function0 refresh;
        if (defaultRefresh != 0) {
            dirty |= 0x180;
            refresh = onRefresh;
        } else if ((changed & 0x180) == 0) {
            refresh = onRefresh;
            dirty |= restartComposer.changedInstance(onRefresh) ? 256 : 128;
        } else {
            refresh = onRefresh;
        }
        // 0x93 selects bit 0 plus the low bit of each slot. 146 (0x92, for example 2|16|128) means
        // no forced run and all three inputs same or defaulted. Only then, and only while the
        // composer is skipping, is the whole scaffold reused.
        if ((dirty & 0x93) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // Each default callback lives in its own keyed replace group. It is therefore created
            // on the first pass only and keeps the same instance afterwards.
            if (defaultBack != 0) {
                restartComposer.startReplaceGroup(-710462246);
                Object cachedBack = restartComposer.rememberedValue();
                if (cachedBack == Composer.Companion.getEmpty()) {
                    cachedBack = (Function0) () -> screenDefaultOnBack();
                    restartComposer.updateRememberedValue(cachedBack);
                }
                back = (Function0) cachedBack;
                restartComposer.endReplaceGroup();
            }
            if (defaultRefresh != 0) {
                restartComposer.startReplaceGroup(-710461158);
                Object cachedRefresh = restartComposer.rememberedValue();
                if (cachedRefresh == Composer.Companion.getEmpty()) {
                    cachedRefresh = (Function0) () -> screenDefaultOnRefresh();
                    restartComposer.updateRememberedValue(cachedRefresh);
                }
                refresh = (Function0) cachedRefresh;
                restartComposer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-252563855, dirty, -1, "com.example.app.activities.ClipboardHistoryScreen (ClipboardHistoryActivity.kt:96)");
            }
            // The screen root is a full-size column node emitted directly into the composer, and
            // the scaffold below is its only child.
            Modifier rootModifier = SizeKt.fillMaxSize(Modifier.Companion, 1f);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), restartComposer, 0);
            int compositeKey = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, rootModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 nodeConstructor = nodeFactory.getConstructor();
            // A new layout node is created only while the composer is inserting. On later passes,
            // the node already at this position is reused.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = restartComposer;
            ComposeShim.set(updater, measurePolicy, nodeFactory.getSetMeasurePolicy());
            ComposeShim.set(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = nodeFactory.getSetCompositeKeyHash();
            // The composite key hash is written to the node on first insert, or when it differs
            // from the value stored on the last pass. Otherwise the node update is left out.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKey)) {
                updater.updateRememberedValue(compositeKey);
                updater.apply(compositeKey, setCompositeKey);
            }
            ComposeShim.set(updater, materializedModifier, nodeFactory.getSetModifier());
            long containerColor = ColorKt.Color(0L); // Color.Transparent
            // These final copies let the slot lambdas capture the callbacks chosen above,
            // including any defaults.
            final Function0 backAction = back;
            final Function0 refreshAction = refresh;
            // The top bar and body slots are remembered composable lambdas keyed by fixed ids, and
            // the same ids appear in the traces of clipboardHistoryTopBar and
            // clipboardHistoryBody. The body lambda receives the scaffold's inner padding and
            // passes it on together with the captured list.
            ComposeShim.scaffold(null, ComposableLambdaKt.rememberComposableLambda(-1360889813, true, new Function2() {
                @Override
                public final Object invoke(Object composer, Object flags) {
                    ClipboardHistoryKt.clipboardHistoryTopBar(backAction, refreshAction, (Composer) composer, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), null, null, null, 0, containerColor, 0L, null, ComposableLambdaKt.rememberComposableLambda(1727343542, true, new Function3() {
                @Override
                public final Object invoke(Object innerPadding, Object composer, Object flags) {
                    ClipboardHistoryKt.clipboardHistoryBody(list, (PaddingValues) innerPadding, (Composer) composer, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 806879280, 445);
            // Closes the root column node. It must pair with startReusableNode above, or the
            // composer's node nesting goes out of step.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final Function0 finalBack = back;
            final Function0 finalRefresh = refresh;
            // The restart captures the callbacks after substitution and the original changed and
            // defaults. A restart therefore sees the same default bits and reuses the remembered
            // no-ops.
            scope.updateScope(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object ignored) {
                    return ClipboardHistoryKt.clipboardHistoryScreenRestart(list, finalBack, finalRefresh, changed, defaults, (Composer) nextComposer, ((Integer) ignored).intValue());
                }
            });
        }
    }

    /**
     * Public entry for drawing one card, called by ListItemRenderer. It forwards to ClipboardRow
     * with the same flags.
     */
    public static final void ClipboardRowEntry(ClipboardEntry clipboardEntry, Composer composer, int changed) {
        ClipboardRow(clipboardEntry, composer, changed);
    }

    /**
     * Public wrapper over formatDate, used for each card's timestamp.
     */
    public static final String formatTimestamp(long millis) {
        return formatDate(millis);
    }

    /**
     * Each call builds new sample entries whose timestamps are relative to the current time.
     */
    public static final List<ClipboardEntry> sampleEntries() {
        return createSampleEntries();
    }

    /**
     * No-op used by the route when onBack is omitted.
     */
    private static final Unit routeDefaultOnBack() {
        return Unit.INSTANCE;
    }

    /**
     * Body of the route's refresh callback. It forwards to the view model's refresh and returns
     * Unit to fit Function0.
     */
    private static final Unit refreshEntries(ClipboardHistoryViewModel clipboardHistoryViewModel) {
        clipboardHistoryViewModel.refresh();
        return Unit.INSTANCE;
    }

    /**
     * Restart callback. It passes changed | 1 through updateChangedFlags, and defaults is unchanged.
     */
    private static final Unit clipboardHistoryRouteRestart(Function0 onBack, int changed, int defaults, Composer composer, int ignored) {
        ClipboardHistoryRoute(onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * No-op defaults that ClipboardHistoryScreen uses when onBack or onRefresh is omitted.
     */
    private static final Unit screenDefaultOnBack() {
        return Unit.INSTANCE;
    }

    private static final Unit screenDefaultOnRefresh() {
        return Unit.INSTANCE;
    }

    // Top app bar with the back button as navigation icon and the refresh button as action.
    private static final void clipboardHistoryTopBar(Function0 onBack, Function0 onRefresh, Composer composer, int changed) {
        // The bar from the last pass stands only when bit 0 is clear, bit 1 is set and the
        // composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1360889813, changed, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:104)");
        }
        // The title comes from ClipboardHistorySingletons. Only the two icon slots capture the
        // callbacks.
        Function2 title = ClipboardHistorySingletons.INSTANCE.title();
        // The icon slots are remembered composable lambdas, keyed by the same ids that
        // ClipboardHistoryTitle and ClipboardHistoryAppBar use in their traces.
        ComposableLambda navigationIcon = ComposableLambdaKt.rememberComposableLambda(1144330021, true, new ClipboardHistoryTitle(onBack), composer, 54);
        ComposableLambda actions = ComposableLambdaKt.rememberComposableLambda(-1739217508, true, new ClipboardHistoryAppBar(onRefresh), composer, 54);
        TopAppBarDefaults appBarDefaults = TopAppBarDefaults.INSTANCE;
        // The bar's own background is transparent, so whatever lies behind the scaffold shows
        // through. Two of the colours passed, including actionColor, come from the theme's
        // onBackground.
        long barColor = ColorKt.Color(0L); // Color.Transparent
        MaterialTheme theme = MaterialTheme.INSTANCE;
        int themeStable = MaterialTheme.$stable;
        long actionColor = ComposeShim.onBackground(theme.getColorScheme(composer, themeStable));
        ComposeShim.topAppBar(title, null, navigationIcon, actions, 0.0F, null,
                ComposeShim.topAppBarColors(appBarDefaults, barColor, 0L, ComposeShim.onBackground(theme.getColorScheme(composer, themeStable)), actionColor, 0L, composer, TopAppBarDefaults.$stable << 15 | 6, 18), null, composer, 3462, 178);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Scaffold body: a full-size column holding the lazy list, padded by the scaffold's inner
     * padding so the content is kept clear of the top bar.
     */
    private static final void clipboardHistoryBody(final List<ClipboardEntry> list, PaddingValues inner, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(inner, "inner");
        int dirty = changed;
        // Only inner is tracked here, in bits 1–3. changed compares by equals, so equal padding on
        // a later pass counts as unchanged.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(inner) ? 4 : 2;
        }
        // 18 means bits 1 and 4 set with bit 0 clear. The body is skipped only in that case and
        // only while the composer is skipping.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1727343542, dirty, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:124)");
        }
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Padding is applied after fillMaxSize, so the column fills the scaffold and then insets
        // its content.
        Modifier paddedModifier = PaddingKt.padding(SizeKt.fillMaxSize(modifierCompanion, 1f), inner);
        Arrangement arrangement = Arrangement.INSTANCE;
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), composer, 0);
        int compositeKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
        ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
        Function0 nodeConstructor = nodeFactory.getConstructor();
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(nodeConstructor);
        } else {
            composer.useNode();
        }
        Composer updater = composer;
        ComposeShim.set(updater, measurePolicy, nodeFactory.getSetMeasurePolicy());
        ComposeShim.set(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
        Function2 setCompositeKey = nodeFactory.getSetCompositeKeyHash();
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKey)) {
            updater.updateRememberedValue(compositeKey);
            updater.apply(compositeKey, setCompositeKey);
        }
        ComposeShim.set(updater, materializedModifier, nodeFactory.getSetModifier());
        // The list is padded with 12 and 8 through ComposeShim.padding, and spacedBy places 16
        // between items.
        Modifier listModifier = ComposeShim.padding(SizeKt.fillMaxSize(modifierCompanion, 1f), 12, 8);
        Arrangement.HorizontalOrVertical itemSpacing = ComposeShim.spacedBy(arrangement, 16);
        composer.startReplaceGroup(1589147478);
        boolean listChanged = composer.changedInstance(list);
        Object cachedContent = composer.rememberedValue();
        // List content is rebuilt only when composer.changedInstance(list) reports a different list or nothing
        // has been stored yet.
        if (listChanged || cachedContent == Composer.Companion.getEmpty()) {
            // The cached builder captures this exact list, so it must be replaced whenever the
            // list instance changes, which the check above does.
            cachedContent = (Function1) listScope -> clipboardListItems(list, (LazyListScope) listScope);
            composer.updateRememberedValue(cachedContent);
        }
        Function1 listContent = (Function1) cachedContent;
        composer.endReplaceGroup();
        LazyDslKt.LazyColumn(listModifier, null, null, false, itemSpacing, null, null, false, null, listContent, composer, 24582, 494);
        // Closes the body column. The LazyColumn is its only child.
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit clipboardListItems(List<ClipboardEntry> list, LazyListScope listScope) {
        Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
        ItemKeyIdentity contentType = ItemKeyIdentity.INSTANCE;
        // One item per entry, counted from list.size() at build time. An empty list yields no
        // rows. There are no item keys; each item's content type comes from ItemKeyIdentity
        // through ItemKeyAdapter.
        listScope.items(list.size(), null, new ItemKeyAdapter(contentType, list), (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ListItemRenderer(list)));
        return Unit.INSTANCE;
    }

    /**
     * Restart for the screen. changed | 1 asks for a forced run, and defaults keeps the
     * omitted-argument bits so that the remembered no-ops are reused.
     */
    private static final Unit clipboardHistoryScreenRestart(List<ClipboardEntry> list, Function0 onBack, Function0 onRefresh, int changed, int defaults, Composer composer, int ignored) {
        ClipboardHistoryScreen(list, onBack, onRefresh, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * One card per entry. The card has a minimum height of 72, a corner radius of 12, an elevation
     * of 2, and its colour comes from the theme's onSecondary colour.
     */
    private static final void ClipboardRow(final ClipboardEntry clipboardEntry, Composer composer, final int changed) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(-561669154);
        if ((changed & 6) == 0) {
            // The entry occupies bits 1–3 and is compared with changed, which uses equals. An
            // entry that ClipboardEntry's equals treats as equal therefore lets the card skip,
            // even if it comes from a rebuilt list.
            dirty = (restartComposer.changed(clipboardEntry) ? 4 : 2) | changed;
        }
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-561669154, dirty, -1, "com.example.app.activities.ClipboardRow (ClipboardHistoryActivity.kt:145)");
            }
            Modifier cardModifier = ComposeShim.defaultMinSize(SizeKt.fillMaxWidth(Modifier.Companion, 1f), ComposeShim.UNSPECIFIED, 72);
            RoundedCornerShape cardShape = ComposeShim.roundedCornerShape(12);
            CardDefaults cardDefaults = CardDefaults.INSTANCE;
            long cardColor = ComposeShim.onSecondary(MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.$stable));
            int cardDefaultsStable = CardDefaults.$stable;
            // The card content is a remembered composable lambda that captures this entry. Its id
            // matches the trace in clipboardCardContent.
            CardKt.Card(cardModifier, cardShape, ComposeShim.cardColors(cardDefaults, cardColor, 0L, 0L, 0L, restartComposer, cardDefaultsStable << 12, 14),
                    ComposeShim.cardElevation(cardDefaults, 2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, restartComposer, cardDefaultsStable << 18 | 6, 62), null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1691094612, true, new Function3() {
                        @Override
                        public final Object invoke(Object scope, Object composer, Object flags) {
                            ClipboardHistoryKt.clipboardCardContent(clipboardEntry, (ColumnScope) scope, (Composer) composer, ((Number) flags).intValue());
                            return Unit.INSTANCE;
                        }
                    }, restartComposer, 54), restartComposer, 196614, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object ignored) {
                    // The restart captures the entry and the original changed; clipboardRowRestart
                    // adds the forced-run bit.
                    return ClipboardHistoryKt.clipboardRowRestart(clipboardEntry, changed, (Composer) nextComposer, ((Integer) ignored).intValue());
                }
            });
        }
    }

    // Card body: header row with text and time, then the device either as a clickable link or as selectable text.
    private static final void clipboardCardContent(ClipboardEntry clipboardEntry, ColumnScope cardScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(cardScope, "$this$Card");
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1691094612, changed, -1, "com.example.app.activities.ClipboardRow.<anonymous> (ClipboardHistoryActivity.kt:154)");
        }
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // The outer column is padded through ComposeShim.padding with 12. It stacks the header
        // row, the spacer and the device content from top to bottom.
        Modifier paddedModifier = ComposeShim.padding(modifierCompanion, 12);
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.Vertical verticalArrangement = arrangement.getTop();
        Alignment.Companion alignment = Alignment.Companion;
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(), composer, 0);
        int columnKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
        ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
        Function0 columnConstructor = nodeFactory.getConstructor();
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(columnConstructor);
        } else {
            composer.useNode();
        }
        Composer columnUpdater = composer;
        ComposeShim.set(columnUpdater, columnPolicy, nodeFactory.getSetMeasurePolicy());
        ComposeShim.set(columnUpdater, columnLocals, nodeFactory.getSetResolvedCompositionLocals());
        Function2 setColumnKey = nodeFactory.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKey)) {
            columnUpdater.updateRememberedValue(columnKey);
            columnUpdater.apply(columnKey, setColumnKey);
        }
        ComposeShim.set(columnUpdater, columnModifier, nodeFactory.getSetModifier());
        // The header row fills the card's width and centres its children vertically, so the
        // timestamp lines up with text that spans several lines.
        Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
        Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1f);
        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, composer, 48);
        int rowKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
        Modifier materializedRowModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
        Function0 rowConstructor = nodeFactory.getConstructor();
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(rowConstructor);
        } else {
            composer.useNode();
        }
        Composer rowUpdater = composer;
        ComposeShim.set(rowUpdater, rowPolicy, nodeFactory.getSetMeasurePolicy());
        ComposeShim.set(rowUpdater, rowLocals, nodeFactory.getSetResolvedCompositionLocals());
        Function2 setRowKey = nodeFactory.getSetCompositeKeyHash();
        if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKey)) {
            rowUpdater.updateRememberedValue(rowKey);
            rowUpdater.apply(rowKey, setRowKey);
        }
        ComposeShim.set(rowUpdater, materializedRowModifier, nodeFactory.getSetModifier());
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        String text = clipboardEntry.text();
        MaterialTheme theme = MaterialTheme.INSTANCE;
        int themeStable = MaterialTheme.$stable;
        TextStyle textStyle = theme.getTypography(composer, themeStable).getLabelLarge();
        long textColor = ComposeShim.onPrimaryContainer(theme.getColorScheme(composer, themeStable));
        FontWeight fontWeight = FontWeight.Companion.getSemiBold();
        // Weight 1 with fill true makes the row measure the timestamp first at its own width. The
        // text then takes all the remaining width.
        ComposeShim.text(text, rowScope.weight(modifierCompanion, 1.0F, true), textColor, 0L, null, fontWeight, null, 0L, null, null, 0L,
                0, false, 0, 0, null, textStyle, composer, 196608, 0, 65496);
        // Formatted anew on every pass of this card's content, with a new formatter created in
        // formatDate each time.
        String timestampText = ClipboardHistoryKt.formatTimestamp(clipboardEntry.timestamp());
        TextStyle timestampStyle = theme.getTypography(composer, themeStable).getLabelSmall();
        // The timestamp uses onSurface at 0.7 alpha, so it is dimmer than the entry text.
        ComposeShim.text(timestampText, null, ComposeShim.withAlpha(ComposeShim.onSurface(theme.getColorScheme(composer, themeStable)), 0.7F), 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, timestampStyle, composer, 0, 0, 65530);
        // Closes the header row. The spacer and the device content below are children of the outer
        // column.
        composer.endNode();
        SpacerKt.Spacer(ComposeShim.height(modifierCompanion, 16), composer, 6);
        // matches() requires the whole device string to be a web URL, so a string that merely
        // contains one goes to the label branch. The two branches use different replace group
        // keys, so switching between them replaces that part of the tree.
        if (Patterns.WEB_URL.matcher(clipboardEntry.device()).matches()) {
            composer.startReplaceGroup(-1906025013);
            // Reads the current UriHandler from the composition locals. It is only used later,
            // inside the click callback.
            final UriHandler uriHandler = composer.consume(CompositionLocalsKt.getLocalUriHandler());
            composer.startReplaceGroup(908348993);
            // Builds text carrying a "URL" annotation over the whole device string, with an
            // underlined primary-colour style nested inside. The finally block pops the style even
            // if append throws, and the following pop closes the annotation, so every push is
            // matched before toAnnotatedString.
            AnnotatedString.Builder linkBuilder = new AnnotatedString.Builder();
            linkBuilder.pushStringAnnotation("URL", clipboardEntry.device());
            int styleIndex = linkBuilder.pushStyle(ComposeShim.spanStyle(ComposeShim.primary(theme.getColorScheme(composer, themeStable)), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, null, null, 61438));
            try {
                linkBuilder.append(clipboardEntry.device());
            } finally {
                linkBuilder.pop(styleIndex);
            }
            linkBuilder.pop();
            final AnnotatedString annotatedLink = linkBuilder.toAnnotatedString();
            composer.endReplaceGroup();
            TextStyle linkStyle = theme.getTypography(composer, themeStable).getBodyLarge();
            composer.startReplaceGroup(908364967);
            // annotatedLink is built anew on each pass, but changed compares by equals. The cached
            // click handler is therefore kept unless the text or the UriHandler instance differs.
            boolean linkChanged = composer.changed(annotatedLink) | composer.changedInstance(uriHandler);
            Object cachedClick = composer.rememberedValue();
            if (linkChanged || cachedClick == Composer.Companion.getEmpty()) {
                cachedClick = (Function1) offset -> openClickedUrl(annotatedLink, uriHandler, (Integer) offset);
                composer.updateRememberedValue(cachedClick);
            }
            Function1 onClick = (Function1) cachedClick;
            composer.endReplaceGroup();
            // onClick receives the offset of the tap and passes it to openClickedUrl.
            ComposeShim.clickableText(annotatedLink, null, linkStyle, false, 0, 0, null, onClick, composer, 0, 122);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1905139002);
            // A device that fails the URL test is shown as selectable text through ClipboardLabel,
            // whose trace uses the same lambda id.
            SelectionContainerKt.SelectionContainer(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-554583473, true, new ClipboardLabel(clipboardEntry), composer, 54), composer, 48, 1);
            composer.endReplaceGroup();
        }
        // Closes the outer column opened at the top of this method.
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Opens the URL annotated at the clicked offset, if any.
    private static final Unit openClickedUrl(AnnotatedString annotatedLink, UriHandler uriHandler, int offset) {
        // Start and end are both the tap offset, so the result holds the "URL" annotations at that
        // position. Because the single annotation spans the whole device string, a tap at offset 5
        // of a 20-character URL finds it and opens that string.
        AnnotatedString.Range urlAnnotation = (AnnotatedString.Range) CollectionsKt.firstOrNull(annotatedLink.getStringAnnotations("URL", offset, offset));
        if (urlAnnotation != null) {
            uriHandler.openUri((String) urlAnnotation.getItem());
        }
        return Unit.INSTANCE;
    }

    private static final Unit clipboardRowRestart(ClipboardEntry clipboardEntry, int changed, Composer composer, int ignored) {
        // Restart for one card. It re-enters with the same entry and changed | 1 passed through
        // updateChangedFlags.
        ClipboardRow(clipboardEntry, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    private static final String formatDate(long millis) {
        // Gives the abbreviated month, the day without a leading zero and 24-hour time with
        // minutes, without the year, using the default locale and time zone. A new formatter is
        // created per call, so no SimpleDateFormat instance, a class that is not thread-safe, is
        // shared between calls.
        String formatted = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(new Date(millis));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    private static final List<ClipboardEntry> createSampleEntries() {
        // Ages are fixed offsets before now: 120000 ms is 2 minutes, 1800000 is 30 minutes,
        // 10800000 is 3 hours and 21600000 is 6 hours. The list therefore runs from newest to
        // oldest.
        long currentTimeMillis = System.currentTimeMillis();
        return CollectionsKt.listOf(new ClipboardEntry("Here's a code block you copied from your desktop. Paste anywhere to use.", currentTimeMillis - 120000L, "MacBook Pro"), new ClipboardEntry("Team meeting notes: sync tomorrow at 10:00, prepare agenda.", currentTimeMillis - 1800000L, "Work PC"), new ClipboardEntry("https://app.example", currentTimeMillis - 10800000L, "Surface Laptop"), new ClipboardEntry("One more example text from another device.", currentTimeMillis - 21600000L, "Pixel 8"));
    }
}
