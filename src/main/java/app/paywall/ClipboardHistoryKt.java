package app.paywall;

import ac.j0_2;
import ac.p_2;

import android.util.Patterns;

import androidx.compose.ui.platform.s3_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.n0_2;
import androidx.lifecycle.q0_2;

import c0.b_2;
import c0.e0_2;
import c0.g_2;
import c0.h0_2;
import c0.i0_2;
import c0.i_2;

import c1.d_2;

import d2.d0_2;

import h0.f_2;

import h1.e_2;
import h1.l_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nb.s_2;

import o1.m1_2;

import p2.c0_2;
import p2.l0_2;

import r0.g0_2;
import r0.p0_2;
import r0.y_2;

import s4.c_2;

import t2.a0_2;

import u0.f2_2;
import u0.k_2;
import u0.n_2;
import u0.q3_2;
import u0.r2_2;
import u0.u3_2;

import zb.a_2;
import zb.q_2;

/**
 * Clipboard history screens. Each composable reads its changed flags the same way: bit 0 forces
 * the body to run, and each parameter has a slot where the low value means unchanged and the high
 * value means changed. The slots are mask 0x6 (2 or 4), mask 0x30 (16 or 32) and mask 0x180 (128
 * or 256).
 */
public abstract class ClipboardHistoryKt {
    /**
     * Binds ClipboardHistoryViewModel to the screen. When bit 0 of defaults is set, the caller's
     * onBack is ignored and a no-op stored in the composer is used instead.
     */
    public static final void ClipboardHistoryRoute(a_2 onBack, k_2 composer, final int changed, final int defaults) {
        k_2 restartComposer = composer.p(-481001096);
        int defaultBack = defaults & 1;
        int dirty;
        if (defaultBack != 0) {
            // A defaulted onBack gets both slot bits (6), so it is never compared with the value
            // from the previous call.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.k(onBack) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Skipping needs onBack to read as unchanged (2) with bit 0 clear. Any forced or changed
        // call runs the body.
        if ((dirty & 3) == 2 && restartComposer.s()) {
            restartComposer.w();
        } else {
            if (defaultBack != 0) {
                restartComposer.T(-1394839969);
                Object cachedBack = restartComposer.f();
                // The no-op is created only when nothing has been stored yet, so every later
                // composition passes the same instance.
                if (cachedBack == k_2.a.a()) {
                    cachedBack = (a_2) () -> ClipboardHistoryRoute$lambda$4$lambda$3$lambda$2();
                    restartComposer.J(cachedBack);
                }
                onBack = (a_2) cachedBack;
                restartComposer.I();
            }
            if (n_2.H()) {
                n_2.P(-481001096, dirty, -1, "com.example.app.activities.ClipboardHistoryRoute (ClipboardHistoryActivity.kt:84)");
            }
            restartComposer.e(1729797275);
            // Throws instead of creating a view model when no store owner is present.
            q0_2 storeOwner = s4.a_2.a_5.a(restartComposer, 6);
            if (storeOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // Owners of type h_2 supply their own creation extras. Any other owner gets the fixed
            // r4.a_2.a_3.b.
            r4.a_2 creationExtras = storeOwner instanceof h_2 ? ((h_2) storeOwner).h() : r4.a_2.a_3.b;
            n0_2 viewModel = c_2.b(j0_2.b(ClipboardHistoryViewModel.class), storeOwner, null, null, creationExtras, restartComposer, 0, 0);
            restartComposer.O();
            ClipboardHistoryViewModel clipboardHistoryViewModel = (ClipboardHistoryViewModel) viewModel;
            // The screen receives the current list value, not the holder returned by entries().
            List<ClipboardEntry> entries = ClipboardHistoryRoute$lambda$1(clipboardHistoryViewModel.entries());
            restartComposer.T(-1394834641);
            boolean viewModelChanged = restartComposer.k(clipboardHistoryViewModel);
            Object cachedRefresh = restartComposer.f();
            // A new refresh lambda is stored only when the view model instance differs or nothing
            // has been stored. Otherwise the stored one is reused, which keeps onRefresh stable
            // between recompositions.
            if (viewModelChanged || cachedRefresh == k_2.a.a()) {
                cachedRefresh = (a_2) () -> ClipboardHistoryRoute$lambda$4$lambda$3$lambda$2$lambda$0(clipboardHistoryViewModel);
                restartComposer.J(cachedRefresh);
            }
            a_2 onRefresh = (a_2) cachedRefresh;
            restartComposer.I();
            // Shifting by 3 moves onBack's bits from slot 0 (mask 0x6) into the screen's slot 1
            // (mask 0x30). For example, 4 << 3 = 32 (changed) and 2 << 3 = 16 (unchanged). The
            // entries and onRefresh slots stay 0, so the screen compares those itself.
            ClipboardHistoryScreen(entries, onBack, onRefresh, restartComposer, dirty << 3 & 0x70, 0);
            if (n_2.H()) {
                n_2.O();
            }
        }
        // Registers a restart that re-enters this function with the same onBack, changed and
        // defaults. If v() returns null, nothing is registered.
        r2_2 scope = restartComposer.v();
        if (scope != null) {
            final a_2 backAction = onBack;
            scope.a(new zb.p_2() {
                @Override
                public final Object w(Object obj, Object obj2) {
                    return ClipboardHistoryKt.ClipboardHistoryRoute$lambda$4(backAction, changed, defaults, (k_2) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    private static final List<ClipboardEntry> ClipboardHistoryRoute$lambda$1(q3_2 entriesState) {
        return (List) entriesState.getValue();
    }

    /**
     * Top bar plus a lazy list of cards. Bits 1, 2 and 4 of defaults mark list, onBack and
     * onRefresh as omitted. An omitted callback becomes a no-op stored in the composer.
     */
    public static final void ClipboardHistoryScreen(final List<ClipboardEntry> list, a_2 onBack, a_2 onRefresh, k_2 composer, final int changed, final int defaults) {
        int dirty = changed;
        p_2.g(list, "entries");
        k_2 restartComposer = composer.p(-252563855);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.k(list) ? 4 : 2) | changed;
        }
        int defaultBack = defaults & 2;
        a_2 back;
        if (defaultBack != 0) {
            dirty |= 0x30;
            back = onBack;
        } else if ((changed & 0x30) == 0) {
            back = onBack;
            dirty |= restartComposer.k(onBack) ? 32 : 16;
        } else {
            back = onBack;
        }
        int defaultRefresh = defaults & 4;
        a_2 refresh;
        if (defaultRefresh != 0) {
            dirty |= 0x180;
            refresh = onRefresh;
        } else if ((changed & 0x180) == 0) {
            refresh = onRefresh;
            dirty |= restartComposer.k(onRefresh) ? 256 : 128;
        } else {
            refresh = onRefresh;
        }
        // 0x93 keeps bit 0 and the low bit of each slot. 146 = 2 | 16 | 128 means all three
        // arguments are unchanged and nothing forces a run.
        if ((dirty & 0x93) == 146 && restartComposer.s()) {
            restartComposer.w();
        } else {
            if (defaultBack != 0) {
                restartComposer.T(-710462246);
                Object cachedBack = restartComposer.f();
                if (cachedBack == k_2.a.a()) {
                    cachedBack = (a_2) () -> ClipboardHistoryScreen$lambda$0();
                    restartComposer.J(cachedBack);
                }
                back = (a_2) cachedBack;
                restartComposer.I();
            }
            if (defaultRefresh != 0) {
                restartComposer.T(-710461158);
                Object cachedRefresh = restartComposer.f();
                if (cachedRefresh == k_2.a.a()) {
                    cachedRefresh = (a_2) () -> ClipboardHistoryScreen$lambda$1();
                    restartComposer.J(cachedRefresh);
                }
                refresh = (a_2) cachedRefresh;
                restartComposer.I();
            }
            if (n_2.H()) {
                n_2.P(-252563855, dirty, -1, "com.example.app.activities.ClipboardHistoryScreen (ClipboardHistoryActivity.kt:96)");
            }
            l_2 rootModifier = androidx.compose.foundation.layout.h_2.d(l_2.a_5, 0.0F, 1, null);
            d0_2 measurePolicy = g_2.a(b_2.a.e(), e_2.a.i(), restartComposer, 0);
            int compositeKey = u0.h_2.a(restartComposer, 0);
            u0.x_2 localMap = restartComposer.E();
            l_2 materializedModifier = h1.k_2.e(restartComposer, rootModifier);
            f2.g_2.a_2 nodeFactory = f2.g_2.k;
            a_2 nodeConstructor = nodeFactory.a();
            if (restartComposer.t() == null) {
                u0.h_2.b();
            }
            restartComposer.r();
            if (restartComposer.m()) {
                restartComposer.l(nodeConstructor);
            } else {
                restartComposer.H();
            }
            k_2 updater = u3_2.a(restartComposer);
            u3_2.b(updater, measurePolicy, nodeFactory.c());
            u3_2.b(updater, localMap, nodeFactory.e());
            zb.p_2 setCompositeKey = nodeFactory.b();
            // The composite key is written only when inserting or when it differs from the stored
            // value.
            if (updater.m() || !p_2.b(updater.f(), compositeKey)) {
                updater.J(compositeKey);
                updater.C(compositeKey, setCompositeKey);
            }
            u3_2.b(updater, materializedModifier, nodeFactory.d());
            c0.j_2 columnScope = c0.j_2.a;
            long containerColor = m1_2.b.d();
            final a_2 backAction = back;
            final a_2 refreshAction = refresh;
            g0_2.a(null, d_2.d(-1360889813, true, new zb.p_2() {
                @Override
                public final Object w(Object obj, Object obj2) {
                    ClipboardHistoryKt.ClipboardHistoryScreen$lambda$3$lambda$2(backAction, refreshAction, (k_2) obj, ((Number) obj2).intValue());
                    return mb.w_2.a;
                }
            }, restartComposer, 54), null, null, null, 0, containerColor, 0L, null, d_2.d(1727343542, true, new q_2() {
                @Override
                public final Object h(Object obj, Object obj2, Object obj3) {
                    ClipboardHistoryKt.ClipboardHistoryScreen$lambda$11(list, (c0.y_2) obj, (k_2) obj2, ((Number) obj3).intValue());
                    return mb.w_2.a;
                }
            }, restartComposer, 54), restartComposer, 806879280, 445);
            restartComposer.P();
            if (n_2.H()) {
                n_2.O();
            }
        }
        // Restart captures back and refresh after defaulting, so a restarted call sees the same
        // no-ops.
        r2_2 scope = restartComposer.v();
        if (scope != null) {
            final a_2 finalBack = back;
            final a_2 finalRefresh = refresh;
            scope.a(new zb.p_2() {
                @Override
                public final Object w(Object obj, Object obj2) {
                    return ClipboardHistoryKt.ClipboardHistoryScreen$lambda$12(list, finalBack, finalRefresh, changed, defaults, (k_2) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Entry point used by ListItemRenderer for a single card.
     */
    public static final void ClipboardRowEntry(ClipboardEntry clipboardEntry, k_2 composer, int changed) {
        ClipboardRow(clipboardEntry, composer, changed);
    }

    public static final String formatTimestamp(long millis) {
        return formatDate(millis);
    }

    public static final List<ClipboardEntry> sampleEntries() {
        return createSampleEntries();
    }

    private static final mb.w_2 ClipboardHistoryRoute$lambda$4$lambda$3$lambda$2() {
        return mb.w_2.a;
    }

    private static final mb.w_2 ClipboardHistoryRoute$lambda$4$lambda$3$lambda$2$lambda$0(ClipboardHistoryViewModel clipboardHistoryViewModel) {
        clipboardHistoryViewModel.refresh();
        return mb.w_2.a;
    }

    /**
     * Restart callback. It passes changed | 1 through f2_2.a, and defaults is unchanged.
     */
    private static final mb.w_2 ClipboardHistoryRoute$lambda$4(a_2 onBack, int changed, int defaults, k_2 composer, int ignored) {
        ClipboardHistoryRoute(onBack, composer, f2_2.a(changed | 1), defaults);
        return mb.w_2.a;
    }

    private static final mb.w_2 ClipboardHistoryScreen$lambda$0() {
        return mb.w_2.a;
    }

    private static final mb.w_2 ClipboardHistoryScreen$lambda$1() {
        return mb.w_2.a;
    }

    // Top app bar with the back button as navigation icon and the refresh button as action.
    private static final void ClipboardHistoryScreen$lambda$3$lambda$2(a_2 onBack, a_2 onRefresh, k_2 composer, int changed) {
        // Skips only when the low pair reads exactly 2: argument slot unchanged and bit 0 clear.
        if ((changed & 3) == 2 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(-1360889813, changed, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:104)");
        }
        zb.p_2 title = ClipboardHistorySingletons.INSTANCE.title();
        c1.b_2 navigationIcon = d_2.d(1144330021, true, new ClipboardHistoryTitle(onBack), composer, 54);
        c1.b_2 actions = d_2.d(-1739217508, true, new ClipboardHistoryAppBar(onRefresh), composer, 54);
        p0_2 appBarDefaults = p0_2.a;
        long barColor = m1_2.b.d();
        y_2 theme = y_2.a;
        int themeKey = y_2.b;
        long actionColor = theme.a(composer, themeKey).m();
        r0.a_2.e(title, null, navigationIcon, actions, 0.0F, null,
                appBarDefaults.h(barColor, 0L, theme.a(composer, themeKey).m(), actionColor, 0L, composer, p0_2.g << 15 | 6, 18), null, composer, 3462, 178);
        if (n_2.H()) {
            n_2.O();
        }
    }

    /**
     * Screen body. inner is applied to the full-size column that holds the list.
     */
    private static final void ClipboardHistoryScreen$lambda$11(final List<ClipboardEntry> list, c0.y_2 inner, k_2 composer, int changed) {
        p_2.g(inner, "inner");
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer.S(inner) ? 4 : 2;
        }
        // 0x13 = 1 | 2 | 16. 18 = 2 | 16 means inner and the caller's slot 1 are unchanged with no
        // forced run.
        if ((dirty & 0x13) == 18 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(1727343542, dirty, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:124)");
        }
        l_2.a_2 modifierCompanion = l_2.a_5;
        l_2 paddedModifier = androidx.compose.foundation.layout.e_2.g(androidx.compose.foundation.layout.h_2.d(modifierCompanion, 0.0F, 1, null), inner);
        b_2 arrangement = b_2.a;
        d0_2 measurePolicy = g_2.a(arrangement.e(), e_2.a.i(), composer, 0);
        int compositeKey = u0.h_2.a(composer, 0);
        u0.x_2 localMap = composer.E();
        l_2 materializedModifier = h1.k_2.e(composer, paddedModifier);
        f2.g_2.a_2 nodeFactory = f2.g_2.k;
        a_2 nodeConstructor = nodeFactory.a();
        if (composer.t() == null) {
            u0.h_2.b();
        }
        composer.r();
        if (composer.m()) {
            composer.l(nodeConstructor);
        } else {
            composer.H();
        }
        k_2 updater = u3_2.a(composer);
        u3_2.b(updater, measurePolicy, nodeFactory.c());
        u3_2.b(updater, localMap, nodeFactory.e());
        zb.p_2 setCompositeKey = nodeFactory.b();
        if (updater.m() || !p_2.b(updater.f(), compositeKey)) {
            updater.J(compositeKey);
            updater.C(compositeKey, setCompositeKey);
        }
        u3_2.b(updater, materializedModifier, nodeFactory.d());
        c0.j_2 columnScope = c0.j_2.a;
        l_2 listModifier = androidx.compose.foundation.layout.e_2.i(androidx.compose.foundation.layout.h_2.d(modifierCompanion, 0.0F, 1, null), b3.h_2.m(12), b3.h_2.m(8));
        // Cards are spaced 16 apart.
        b_2.f_2 itemSpacing = arrangement.l(b3.h_2.m(16));
        composer.T(1589147478);
        boolean listChanged = composer.k(list);
        Object cachedContent = composer.f();
        // List content is rebuilt only when composer.k(list) reports a different list or nothing
        // has been stored yet.
        if (listChanged || cachedContent == k_2.a.a()) {
            cachedContent = (zb.l_2) listScope -> ClipboardHistoryScreen$lambda$11$lambda$10(list, (e0.x_2) listScope);
            composer.J(cachedContent);
        }
        zb.l_2 listContent = (zb.l_2) cachedContent;
        composer.I();
        e0.b_2.a(listModifier, null, null, false, itemSpacing, null, null, false, null, listContent, composer, 24582, 494);
        composer.P();
        if (n_2.H()) {
            n_2.O();
        }
    }

    private static final mb.w_2 ClipboardHistoryScreen$lambda$11$lambda$10(List<ClipboardEntry> list, e0.x_2 listScope) {
        p_2.g(listScope, "$this$LazyColumn");
        ItemKeyIdentity keyIdentity = ItemKeyIdentity.INSTANCE;
        // One item per entry, counted from list.size() at build time. An empty list yields no
        // rows. Item keys come from ItemKeyIdentity through ItemKeyAdapter.
        listScope.a(list.size(), null, new ItemKeyAdapter(keyIdentity, list), d_2.b(-632812321, true, new ListItemRenderer(list)));
        return mb.w_2.a;
    }

    private static final mb.w_2 ClipboardHistoryScreen$lambda$12(List<ClipboardEntry> list, a_2 onBack, a_2 onRefresh, int changed, int defaults, k_2 composer, int ignored) {
        ClipboardHistoryScreen(list, onBack, onRefresh, composer, f2_2.a(changed | 1), defaults);
        return mb.w_2.a;
    }

    /**
     * One card per entry. The card has a minimum height of 72, a corner radius of 12, an elevation
     * of 2, and its colour comes from the theme's r() colour.
     */
    private static final void ClipboardRow(final ClipboardEntry clipboardEntry, k_2 composer, final int changed) {
        int dirty = changed;
        k_2 restartComposer = composer.p(-561669154);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.S(clipboardEntry) ? 4 : 2) | changed;
        }
        // Skips only when clipboardEntry reads unchanged and bit 0 is clear.
        if ((dirty & 3) == 2 && restartComposer.s()) {
            restartComposer.w();
        } else {
            if (n_2.H()) {
                n_2.P(-561669154, dirty, -1, "com.example.app.activities.ClipboardRow (ClipboardHistoryActivity.kt:145)");
            }
            l_2 cardModifier = androidx.compose.foundation.layout.h_2.b(androidx.compose.foundation.layout.h_2.f(l_2.a_5, 0.0F, 1, null), 0.0F, b3.h_2.m(72), 1, null);
            f_2 cardShape = h0.g_2.c(b3.h_2.m(12));
            r0.h_2 cardDefaults = r0.h_2.a;
            long cardColor = y_2.a.a(restartComposer, y_2.b).r();
            int cardDefaultsKey = r0.h_2.b;
            r0.j_2.a(cardModifier, cardShape, cardDefaults.b(cardColor, 0L, 0L, 0L, restartComposer, cardDefaultsKey << 12, 14),
                    cardDefaults.c(b3.h_2.m(2), 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, restartComposer, cardDefaultsKey << 18 | 6, 62), null,
                    d_2.d(-1691094612, true, new q_2() {
                        @Override
                        public final Object h(Object obj, Object obj2, Object obj3) {
                            ClipboardHistoryKt.ClipboardRow$lambda$5$lambda$4(clipboardEntry, (i_2) obj, (k_2) obj2, ((Number) obj3).intValue());
                            return mb.w_2.a;
                        }
                    }, restartComposer, 54), restartComposer, 196614, 16);
            if (n_2.H()) {
                n_2.O();
            }
        }
        r2_2 scope = restartComposer.v();
        if (scope != null) {
            scope.a(new zb.p_2() {
                @Override
                public final Object w(Object obj, Object obj2) {
                    return ClipboardHistoryKt.ClipboardRow$lambda$6(clipboardEntry, changed, (k_2) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    // Card body: header row with text and time, then the device either as a clickable link or as selectable text.
    private static final void ClipboardRow$lambda$5$lambda$4(ClipboardEntry clipboardEntry, i_2 cardScope, k_2 composer, int changed) {
        p_2.g(cardScope, "$this$Card");
        // 0x11 covers bit 0 and slot 1. Slot 0 holds cardScope, which is never compared here.
        if ((changed & 0x11) == 16 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(-1691094612, changed, -1, "com.example.app.activities.ClipboardRow.<anonymous> (ClipboardHistoryActivity.kt:154)");
        }
        l_2.a_2 modifierCompanion = l_2.a_5;
        l_2 paddedModifier = androidx.compose.foundation.layout.e_2.h(modifierCompanion, b3.h_2.m(12));
        b_2 arrangement = b_2.a;
        b_2.m_2 verticalArrangement = arrangement.e();
        e_2.a_2 alignment = e_2.a;
        d0_2 columnPolicy = g_2.a(verticalArrangement, alignment.i(), composer, 0);
        int columnKey = u0.h_2.a(composer, 0);
        u0.x_2 columnLocals = composer.E();
        l_2 columnModifier = h1.k_2.e(composer, paddedModifier);
        f2.g_2.a_2 nodeFactory = f2.g_2.k;
        a_2 columnConstructor = nodeFactory.a();
        if (composer.t() == null) {
            u0.h_2.b();
        }
        composer.r();
        if (composer.m()) {
            composer.l(columnConstructor);
        } else {
            composer.H();
        }
        k_2 columnUpdater = u3_2.a(composer);
        u3_2.b(columnUpdater, columnPolicy, nodeFactory.c());
        u3_2.b(columnUpdater, columnLocals, nodeFactory.e());
        zb.p_2 setColumnKey = nodeFactory.b();
        if (columnUpdater.m() || !p_2.b(columnUpdater.f(), columnKey)) {
            columnUpdater.J(columnKey);
            columnUpdater.C(columnKey, setColumnKey);
        }
        u3_2.b(columnUpdater, columnModifier, nodeFactory.d());
        c0.j_2 columnScope = c0.j_2.a;
        e_2.c_2 verticalAlignment = alignment.h();
        l_2 rowModifier = androidx.compose.foundation.layout.h_2.f(modifierCompanion, 0.0F, 1, null);
        d0_2 rowPolicy = e0_2.b(arrangement.d(), verticalAlignment, composer, 48);
        int rowKey = u0.h_2.a(composer, 0);
        u0.x_2 rowLocals = composer.E();
        l_2 materializedRowModifier = h1.k_2.e(composer, rowModifier);
        a_2 rowConstructor = nodeFactory.a();
        if (composer.t() == null) {
            u0.h_2.b();
        }
        composer.r();
        if (composer.m()) {
            composer.l(rowConstructor);
        } else {
            composer.H();
        }
        k_2 rowUpdater = u3_2.a(composer);
        u3_2.b(rowUpdater, rowPolicy, nodeFactory.c());
        u3_2.b(rowUpdater, rowLocals, nodeFactory.e());
        zb.p_2 setRowKey = nodeFactory.b();
        if (rowUpdater.m() || !p_2.b(rowUpdater.f(), rowKey)) {
            rowUpdater.J(rowKey);
            rowUpdater.C(rowKey, setRowKey);
        }
        u3_2.b(rowUpdater, materializedRowModifier, nodeFactory.d());
        h0_2 rowScope = h0_2.a;
        String strText = clipboardEntry.text();
        y_2 theme = y_2.a;
        int themeKey = y_2.b;
        l0_2 textStyle = theme.c(composer, themeKey).j();
        long textColor = theme.a(composer, themeKey).q();
        a0_2 fontWeight = a0_2.w.d();
        r0.n0_2.b(strText, c0.g0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), textColor, 0L, null, fontWeight, null, 0L, null, null, 0L,
                0, false, 0, 0, null, textStyle, composer, 196608, 0, 65496);
        // The timestamp is formatted on every run of this body. It is not stored.
        String strFormatTimestamp = ClipboardHistoryKt.formatTimestamp(clipboardEntry.timestamp());
        l0_2 timestampStyle = theme.c(composer, themeKey).l();
        r0.n0_2.b(strFormatTimestamp, null, m1_2.k(theme.a(composer, themeKey).t(), 0.7F, 0.0F, 0.0F, 0.0F, 14, null), 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, timestampStyle, composer, 0, 0, 65530);
        composer.P();
        i0_2.a(androidx.compose.foundation.layout.h_2.g(modifierCompanion, b3.h_2.m(16)), composer, 6);
        if (Patterns.WEB_URL.matcher(clipboardEntry.device()).matches()) {
            composer.T(-1906025013);
            final s3_2 uriHandler = (s3_2) composer.A(androidx.compose.ui.platform.n1_2.n());
            composer.T(908348993);
            p2.d_2.b_2 linkBuilder = new p2.d_2.b_2(0, 1, null);
            // The tag "URL" must equal the tag queried in the click handler, or clicks find
            // nothing.
            linkBuilder.k("URL", clipboardEntry.device());
            int styleIndex = linkBuilder.l(new c0_2(theme.a(composer, themeKey).z(), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, a3.j_2.b.c(), null, null, null, 61438, null));
            // The finally block passes styleIndex back to the builder even if appending the text
            // throws.
            try {
                linkBuilder.d(clipboardEntry.device());
                mb.w_2 unit = mb.w_2.a;
            } finally {
                linkBuilder.j(styleIndex);
            }
            linkBuilder.i();
            final p2.d_2 annotatedLink = linkBuilder.m();
            composer.I();
            l0_2 linkStyle = theme.c(composer, themeKey).a();
            composer.T(908364967);
            // The click handler is rebuilt when either the annotated link or the uriHandler
            // differs. Otherwise the stored handler is reused.
            boolean linkChanged = composer.S(annotatedLink) | composer.k(uriHandler);
            Object cachedClick = composer.f();
            if (linkChanged || cachedClick == k_2.a.a()) {
                cachedClick = (zb.l_2) offset -> ClipboardRow$lambda$5$lambda$4$lambda$3$lambda$2$lambda$1(annotatedLink, uriHandler, (Integer) offset);
                composer.J(cachedClick);
            }
            zb.l_2 onClick = (zb.l_2) cachedClick;
            composer.I();
            i0.c_2.a(annotatedLink, null, linkStyle, false, 0, 0, null, onClick, composer, 0, 122);
            composer.I();
        } else {
            composer.T(-1905139002);
            l0.w_2.b(null, d_2.d(-554583473, true, new ClipboardLabel(clipboardEntry), composer, 54), composer, 48, 1);
            composer.I();
        }
        composer.P();
        if (n_2.H()) {
            n_2.O();
        }
    }

    // Opens the URL annotated at the clicked offset, if any.
    private static final mb.w_2 ClipboardRow$lambda$5$lambda$4$lambda$3$lambda$2$lambda$1(p2.d_2 annotatedLink, s3_2 uriHandler, int offset) {
        // The query range is [offset, offset], so only an annotation covering the clicked
        // character counts. If none is found, the click does nothing.
        p2.d_2.d_3 urlAnnotation = (p2.d_2.d_3) s_2.C(annotatedLink.i("URL", offset, offset));
        if (urlAnnotation != null) {
            uriHandler.a((String) urlAnnotation.g());
        }
        return mb.w_2.a;
    }

    private static final mb.w_2 ClipboardRow$lambda$6(ClipboardEntry clipboardEntry, int changed, k_2 composer, int ignored) {
        // Restart for one card. It re-enters with the same entry and changed | 1 passed through
        // f2_2.a.
        ClipboardRow(clipboardEntry, composer, f2_2.a(changed | 1));
        return mb.w_2.a;
    }

    /**
     * Pattern "MMM d, HH:mm" in the default locale gives an abbreviated month, an unpadded day and
     * 24-hour time, with no year. A fresh formatter per call means no instance is shared between
     * threads.
     */
    private static final String formatDate(long millis) {
        String strFormat = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(new Date(millis));
        p_2.f(strFormat, "format(...)");
        return strFormat;
    }

    /**
     * Fixed sample data relative to now: 120000 ms (2 min), 1800000 ms (30 min), 10800000 ms (3 h)
     * and 21600000 ms (6 h) ago. The URL sample sits in text, and no sample device string passes
     * the URL test in ClipboardRow.
     */
    private static final List<ClipboardEntry> createSampleEntries() {
        long currentTimeMillis = System.currentTimeMillis();
        return s_2.n(new ClipboardEntry("Here's a code block you copied from your desktop. Paste anywhere to use.", currentTimeMillis - 120000L, "MacBook Pro"), new ClipboardEntry("Team meeting notes: sync tomorrow at 10:00, prepare agenda.", currentTimeMillis - 1800000L, "Work PC"), new ClipboardEntry("https://app.example", currentTimeMillis - 10800000L, "Surface Laptop"), new ClipboardEntry("One more example text from another device.", currentTimeMillis - 21600000L, "Pixel 8"));
    }
}
