package app.paywall;

import a3.i_2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import c0.b_2;
import c0.d_2;
import c0.e0_2;
import c0.f_2;
import c0.h0_2;
import c0.i0_2;

import d2.d0_2;

import f2.g_2;

import h1.e_2;
import h1.l_2;

import o1.m1_2;

import p2.l0_2;

import r0.g0_2;
import r0.n0_2;
import r0.o0_2;
import r0.p0_2;
import r0.y_2;

import t2.a0_2;

import u0.f2_2;
import u0.k_2;
import u0.n_2;
import u0.r2_2;
import u0.u3_2;

import u1.c_2;

import zb.a_2;
import zb.p_2;
import zb.q_2;

/**
 * Compose UI for the paywall screen and its feature rows; every layout node opened here is closed
 * in reverse order before its parent.
 */
public abstract class PayWallActivityKt {

    /**
     * One feature row: a 22dp background box holding a 14dp icon, a 10dp gap, then the text. The
     * row fills the width and has 6dp vertical padding. Bits 1 and 2 of flags describe text; bit 0
     * forces a full run.
     */
    private static final void featureRowContent(String text, k_2 composer, int flags) {
        k_2 composer1 = composer.p(-220347218);
        int localDirty = flags;
        // Only compare text when the caller left its two bits unset. A changed value sets 4, an
        // equal one sets 2.
        if ((flags & 6) == 0) {
            localDirty |= composer1.S(text) ? 4 : 2;
        }
        // Skip when the argument is unchanged and recomposition can be skipped
        if ((localDirty & 3) != 2 || !composer1.s()) {
            if (n_2.H()) {
                n_2.P(-220347218, localDirty, -1, "com.example.bridge.activities.FeatureRow (PayWallActivity.kt:219)");
            }

            e_2.a_2 alignments = e_2.a;
            e_2.c_2 verticalAlignment = alignments.h();
            l_2 modifier = PaddingKt.j(
                    SizeKt.f(l_2.a_5, 0.0f, 1, null),
                    0.0f,
                    b3.h_2.m(6),
                    1,
                    null
            );

            d0_2 rowPolicy = e0_2.b(b_2.a.d(), verticalAlignment, composer1, 48);
            int rowKeyHash = u0.h_2.a(composer1, 0);

            u0.x_2 rowLocals = composer1.E();
            l_2 rowModifier = h1.k_2.e(composer1, modifier);

            g_2.a_2 companion = g_2.k;
            a_2 rowFactory = companion.a();

            if (composer1.t() == null) {
                u0.h_2.b();
            }
            composer1.r();

            if (composer1.m()) {
                composer1.l(rowFactory);
            } else {
                composer1.H();
            }

            k_2 rowUpdater = u3_2.a(composer1);
            u3_2.b(rowUpdater, rowPolicy, companion.c());
            u3_2.b(rowUpdater, rowLocals, companion.e());
            p_2 setRowKeyHash = companion.b();

            if (rowUpdater.m() || !ac.p_2.b(rowUpdater.f(), rowKeyHash)) {
                rowUpdater.J(rowKeyHash);
                rowUpdater.C(rowKeyHash, setRowKeyHash);
            }

            u3_2.b(rowUpdater, rowModifier, companion.d());
            h0_2 rowScope = h0_2.a;

            l_2 paddedModifier = SizeKt.l(
                    l_2.a_5,
                    b3.h_2.m(22)
            );

            y_2 theme = y_2.a;
            int themeKey = y_2.b;

            l_2 bgModifier = BackgroundKt.a(
                    paddedModifier,
                    theme.a(composer1, themeKey).D(),
                    h0.g_2.e()
            );

            d0_2 boxPolicy = d_2.g(alignments.d(), false);

            int boxKeyHash = u0.h_2.a(composer1, 0);
            u0.x_2 boxLocals = composer1.E();
            l_2 boxModifier = h1.k_2.e(composer1, bgModifier);

            a_2 boxFactory = companion.a();
            if (composer1.t() == null) {
                u0.h_2.b();
            }
            composer1.r();

            if (composer1.m()) {
                composer1.l(boxFactory);
            } else {
                composer1.H();
            }

            k_2 boxUpdater = u3_2.a(composer1);
            u3_2.b(boxUpdater, boxPolicy, companion.c());
            u3_2.b(boxUpdater, boxLocals, companion.e());

            p_2 setBoxKeyHash = companion.b();
            if (boxUpdater.m() || !ac.p_2.b(boxUpdater.f(), boxKeyHash)) {
                boxUpdater.J(boxKeyHash);
                boxUpdater.C(boxKeyHash, setBoxKeyHash);
            }

            u3_2.b(boxUpdater, boxModifier, companion.d());
            f_2 boxScope = f_2.a;

            c_2 icon = p0.a_2.a(m0.c_2.a);

            long tint = m1_2.b.f();
            l_2 iconModifier = SizeKt.l(
                    l_2.a_5,
                    b3.h_2.m(14)
            );

            r0.w_2.b(icon, null, iconModifier, tint, composer1, 3504, 0);
            // Pairs with the icon box opened above. It must come before the spacer and text so
            // those become children of the row, not of the box.
            composer1.P();

            i0_2.a(
                    SizeKt.p(l_2.a_5, b3.h_2.m(10), 0.0f, 2, null),
                    composer1,
                    6
            );

            n0_2.b(
                    text,
                    null,
                    theme.a(composer1, themeKey).q(),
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
                    theme.c(composer1, themeKey).a(),
                    composer1,
                    localDirty & 14,
                    0,
                    65530
            );

            // Closes the row opened at the top; the calls above must stay balanced with this one.
            composer1.P();

            if (n_2.H()) {
                n_2.O();
            }
        } else {
            composer1.w();
        }

        // Without a registered restart, this row could not be recomposed alone when its inputs
        // change.
        r2_2 lastScope = composer1.v();
        if (lastScope != null) {
            lastScope.a((nextComposer, ignored) -> featureRowRestart(text, flags, (k_2) nextComposer, (Integer) ignored));
        }

    }

    /**
     * Bit 0 is added so the rerun draws the row instead of taking the skip path.
     */
    private static final mb.w_2 featureRowRestart(String text, int flags, k_2 composer, int ignored) {
        featureRowContent(text, composer, f2_2.a(flags | 1));
        return mb.w_2.a;
    }

    /**
     * Paywall screen with a top bar holding a close action and a body with title, feature card,
     * purchase button, optional trial notice and renewal line. Bits 0–3 of defaults mark
     * onPurchase, price, isTrial and onClose as omitted by the caller.
     */
    public static final void payWallScreen(a_2 onPurchase, String price, boolean isTrial, a_2 onClose, k_2 composer,
            int changed, int defaults) {
        int dirty = changed;
        k_2 composer1 = composer.p(816460432);
        // Each parameter has its own slot in dirty: masks 6, 0x30, 0x180 and 0xc00 in argument
        // order.
        int purchaseDefault = defaults & 1;
        a_2 purchaseAction;
        if (purchaseDefault != 0) {
            // An omitted parameter is marked as static in its slot, so it never stops the screen
            // from skipping.
            dirty = changed | 6;
            purchaseAction = onPurchase;
        } else if ((changed & 6) == 0) {
            purchaseAction = onPurchase;
            dirty = (composer1.k(onPurchase) ? 4 : 2) | changed;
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
            dirty |= composer1.S(price) ? 32 : 16;
        } else {
            priceLabel = price;
        }
        int trialDefault = defaults & 4;
        if (trialDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer1.c(isTrial) ? 256 : 128;
        }
        int closeDefault = defaults & 8;
        a_2 closeAction;
        if (closeDefault != 0) {
            dirty |= 0xc00;
            closeAction = onClose;
        } else if ((changed & 0xc00) == 0) {
            closeAction = onClose;
            dirty |= composer1.k(onClose) ? 2048 : 1024;
        } else {
            closeAction = onClose;
        }
        // Skip when all arguments are unchanged and recomposition can be skipped
        if ((dirty & 0x493) == 1170 && composer1.s()) {
            composer1.w();
        } else {
            // Defaults are filled in only past the skip check, so a skipped pass keeps the values
            // from the last full run.
            if (purchaseDefault != 0) {
                composer1.T(-119197134);
                Object remembered = composer1.f();
                if (remembered == k_2.a.a()) {
                    // Remembered once, so the default purchase callback keeps the same identity
                    // across recompositions and does not count as a changed argument further down.
                    remembered = (a_2) () -> defaultOnPurchase();
                    composer1.J(remembered);
                }
                purchaseAction = (a_2) remembered;
                composer1.I();
            }
            if (priceDefault != 0) {
                // An omitted price still builds a renewal line, reading "…renews for /month unless
                // canceled."
                priceLabel = "";
            }
            if (trialDefault != 0) {
                isTrial = false;
            }
            if (closeDefault != 0) {
                composer1.T(-119193198);
                Object remembered = composer1.f();
                if (remembered == k_2.a.a()) {
                    remembered = (a_2) () -> defaultOnClose();
                    composer1.J(remembered);
                }
                closeAction = (a_2) remembered;
                composer1.I();
            }
            if (n_2.H()) {
                n_2.P(816460432, dirty, -1, "com.example.bridge.activities.PayWallScreen (PayWallActivity.kt:78)");
            }
            // Copied into locals so the anonymous content classes below can capture them.
            a_2 closeHandler = closeAction;
            c1.b_2 topBar = c1.d_2.d(-2040893868, true, new p_2() {
                public final void content(k_2 composer2, int changed2) {
                    if ((changed2 & 3) == 2 && composer2.s()) {
                        composer2.w();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(-2040893868, changed2, -1,
                                "com.example.bridge.activities.PayWallScreen.<anonymous> (PayWallActivity.kt:88)");
                    }
                    p0_2 topBarDefaults = p0_2.a;
                    long containerColor = m1_2.b.d();
                    y_2 theme = y_2.a;
                    int themeKey = y_2.b;
                    o0_2 topBarColors = topBarDefaults.b(containerColor, 0L, theme.a(composer2, themeKey).m(),
                            theme.a(composer2, themeKey).m(), theme.a(composer2, themeKey).m(), composer2,
                            p0_2.g << 15 | 6, 2);
                    r0.a_2.a(PayWallComposableSingletons.INSTANCE.topBarTitle(), null, null,
                            c1.d_2.d(-330232220, true, new PayWallTopBarActions(closeHandler), composer2, 54), 0.0F,
                            null, topBarColors, null, composer2, 3078, 182);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }

                @Override
                public Object w(Object o, Object o2) {
                    content((k_2) o, ((Number) o2).intValue());
                    return mb.w_2.a;
                }
            }, composer1, 54);
            a_2 purchaseHandler = purchaseAction;
            boolean trial = isTrial;
            String priceText = priceLabel;
            g0_2.a(null, topBar, null, null, null, 0, 0L, 0L, null, c1.d_2.d(-977781665, true, new q_2() {
                public final void content(c0.y_2 innerPadding, k_2 composer2, int changed2) {
                    ac.p_2.g(innerPadding, "innerPadding");
                    if ((changed2 & 6) == 0) {
                        changed2 |= composer2.S(innerPadding) ? 4 : 2;
                    }
                    if ((changed2 & 0x13) == 18 && composer2.s()) {
                        composer2.w();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(-977781665, changed2, -1,
                                "com.example.bridge.activities.PayWallScreen.<anonymous> (PayWallActivity.kt:108)");
                    }
                    l_2.a_2 modifierCompanion = l_2.a_5;
                    // innerPadding is applied before the 16dp screen padding, so content stays
                    // clear of the top bar and is then inset further.
                    l_2 contentModifier = PaddingKt.g(SizeKt.d(modifierCompanion, 0.0F, 1, null), innerPadding);
                    float screenPadding = 16;
                    l_2 paddedModifier = PaddingKt.h(contentModifier, b3.h_2.m(screenPadding));
                    a_2 onButtonClick = purchaseHandler;
                    boolean showTrial = trial;
                    String priceValue = priceText;
                    e_2.a_2 alignments = e_2.a;
                    d0_2 boxPolicy = d_2.g(alignments.m(), false);
                    int boxKeyHash = u0.h_2.a(composer2, 0);
                    u0.x_2 boxLocals = composer2.E();
                    l_2 boxModifier = h1.k_2.e(composer2, paddedModifier);
                    g_2.a_2 companion = g_2.k;
                    a_2 boxFactory = companion.a();
                    if (composer2.t() == null) {
                        u0.h_2.b();
                    }
                    composer2.r();
                    if (composer2.m()) {
                        composer2.l(boxFactory);
                    } else {
                        composer2.H();
                    }
                    k_2 boxUpdater = u3_2.a(composer2);
                    u3_2.b(boxUpdater, boxPolicy, companion.c());
                    u3_2.b(boxUpdater, boxLocals, companion.e());
                    p_2 setBoxKeyHash = companion.b();
                    if (boxUpdater.m() || !ac.p_2.b(boxUpdater.f(), boxKeyHash)) {
                        boxUpdater.J(boxKeyHash);
                        boxUpdater.C(boxKeyHash, setBoxKeyHash);
                    }
                    u3_2.b(boxUpdater, boxModifier, companion.d());
                    f_2 boxScope = f_2.a;
                    e_2.b_2 horizontalAlignment = alignments.f();
                    d0_2 columnPolicy = c0.g_2.a(b_2.a.e(), horizontalAlignment, composer2, 48);
                    int columnKeyHash = u0.h_2.a(composer2, 0);
                    u0.x_2 columnLocals = composer2.E();
                    l_2 columnModifier = h1.k_2.e(composer2, modifierCompanion);
                    a_2 columnFactory = companion.a();
                    if (composer2.t() == null) {
                        u0.h_2.b();
                    }
                    composer2.r();
                    if (composer2.m()) {
                        composer2.l(columnFactory);
                    } else {
                        composer2.H();
                    }
                    k_2 columnUpdater = u3_2.a(composer2);
                    u3_2.b(columnUpdater, columnPolicy, companion.c());
                    u3_2.b(columnUpdater, columnLocals, companion.e());
                    p_2 setColumnKeyHash = companion.b();
                    if (columnUpdater.m() || !ac.p_2.b(columnUpdater.f(), columnKeyHash)) {
                        columnUpdater.J(columnKeyHash);
                        columnUpdater.C(columnKeyHash, setColumnKeyHash);
                    }
                    u3_2.b(columnUpdater, columnModifier, companion.d());
                    c0.j_2 columnScope = c0.j_2.a;
                    i0_2.a(SizeKt.g(modifierCompanion, b3.h_2.m(80)), composer2, 6);
                    y_2 theme = y_2.a;
                    int themeKey = y_2.b;
                    long titleColor = theme.a(composer2, themeKey).m();
                    a0_2 titleWeight = a0_2.w.a();
                    long titleSize = b3.w_2.e(32);
                    i_2.a_2 textAligns = i_2.b;
                    int titleAlign = textAligns.a();
                    l0_2 titleStyle = theme.c(composer2, themeKey).m();
                    l_2 titleWidth = SizeKt.f(modifierCompanion, 0.0F, 1, null);
                    // The title and the purchase button share this 420dp maximum width, so they
                    // line up on wide screens.
                    float maxContentWidth = 420;
                    n0_2.b("Unlock Bridge", SizeKt.p(titleWidth, 0.0F, b3.h_2.m(maxContentWidth), 1, null),
                            titleColor, titleSize, null, titleWeight, null, 0L, null, i_2.h(titleAlign), 0L, 0,
                            false, 0, 0, null, titleStyle, composer2, 199734, 0, 64976);
                    float smallSpacing = 12;
                    i0_2.a(SizeKt.g(modifierCompanion, b3.h_2.m(smallSpacing)), composer2, 6);
                    long subtitleColor = m1_2.k(theme.a(composer2, themeKey).q(), 0.85F, 0.0F, 0.0F, 0.0F, 14, null);
                    l0_2 subtitleStyle = theme.c(composer2, themeKey).a();
                    n0_2.b("Get access to all premium features.", null, subtitleColor, 0L, null, null, null, 0L,
                            null, i_2.h(textAligns.a()), 0L, 0, false, 0, 0, null, subtitleStyle, composer2, 6, 0,
                            65018);
                    float largeSpacing = 32;
                    i0_2.a(SizeKt.g(modifierCompanion, b3.h_2.m(largeSpacing)), composer2, 6);
                    r0.h_2 cardDefaults = r0.h_2.a;
                    float cardElevation = b3.h_2.m(8);
                    int cardDefaultsKey = r0.h_2.b;
                    r0.i_2 elevation = cardDefaults.f(cardElevation, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, composer2,
                            cardDefaultsKey << 18 | 6, 62);
                    r0.j_2.b(null, h0.g_2.c(b3.h_2.m(24)),
                            cardDefaults.e(m1_2.b.d(), 0L, 0L, 0L, composer2, cardDefaultsKey << 12 | 6, 14),
                            elevation, PayWallComposableSingletons.INSTANCE.featureCardContent(), composer2, 24576, 1);
                    i0_2.a(SizeKt.g(modifierCompanion, b3.h_2.m(largeSpacing)), composer2, 6);
                    r0.f_2.a(onButtonClick,
                            SizeKt.p(SizeKt.f(modifierCompanion, 0.0F, 1, null), 0.0F, b3.h_2.m(maxContentWidth), 1,
                                    null),
                            false, h0.g_2.c(b3.h_2.m(smallSpacing)),
                            r0.d_2.a.b(theme.a(composer2, themeKey).D(), theme.a(composer2, themeKey).q(), 0L, 0L,
                                    composer2, r0.d_2.o << 12, 12),
                            null, null, null, null,
                            c1.d_2.d(879328755, true, new PayWallPurchaseButtonContent(showTrial), composer2, 54),
                            composer2, 805306416, 484);
                    // Both calls keyed 1774228402 stay outside the if, so they stay balanced
                    // whether or not the notice is shown.
                    composer2.T(1774228402);
                    if (showTrial) {
                        i0_2.a(SizeKt.g(modifierCompanion, b3.h_2.m(smallSpacing)), composer2, 6);
                        long noticeColor = theme.a(composer2, themeKey).z();
                        l0_2 noticeStyle = theme.c(composer2, themeKey).b();
                        int noticeAlign = textAligns.a();
                        float noticeVerticalPadding = b3.h_2.m(4);
                        // This wording and the button label both depend on showTrial. Change them
                        // together with the renewal prefix below.
                        n0_2.b("Free 6 months trial - applies to existing lifetime users only. As as lifetime user you will keep your existing features for life.",
                                PaddingKt.i(modifierCompanion, b3.h_2.m(screenPadding), noticeVerticalPadding),
                                noticeColor, 0L, null, null, null, 0L, null, i_2.h(noticeAlign), 0L, 0, false, 0, 0,
                                null, noticeStyle, composer2, 6, 0, 65016);
                    }
                    composer2.I();
                    i0_2.a(SizeKt.g(modifierCompanion, b3.h_2.m(largeSpacing)), composer2, 6);
                    l_2 renewalModifier = PaddingKt.j(modifierCompanion, b3.h_2.m(screenPadding), 0.0F, 2, null);
                    StringBuilder builder;
                    // With trial on and a price of "4.99", the line reads "Trial automatically
                    // renews for 4.99/month unless canceled."
                    if (showTrial) {
                        builder = new StringBuilder();
                        builder.append("Trial automatically renews for ");
                    } else {
                        builder = new StringBuilder();
                        builder.append("Subscription automatically renews for ");
                    }
                    String renewalText = builder.append(priceValue).append("/month unless canceled.").toString();
                    l0_2 renewalStyle = theme.c(composer2, themeKey).c();
                    n0_2.b(renewalText, renewalModifier,
                            m1_2.k(theme.a(composer2, themeKey).m(), 0.7F, 0.0F, 0.0F, 0.0F, 14, null), 0L, null,
                            null, null, 0L, null, i_2.h(textAligns.a()), 0L, 0, false, 0, 0, null, renewalStyle,
                            composer2, 48, 0, 65016);
                    // The first call closes the column and the second closes the box, the reverse
                    // of the order they were opened in.
                    composer2.P();
                    composer2.P();
                    if (n_2.H()) {
                        n_2.O();
                    }
                }

                @Override
                public Object h(Object o, Object o2, Object o3) {
                    content((c0.y_2) o, (k_2) o2, ((Number) o3).intValue());
                    return mb.w_2.a;
                }
            }, composer1, 54), composer1, 805306416, 509);
            if (n_2.H()) {
                n_2.O();
            }
        }
        // The resolved values are captured, but the original defaults are passed along, so omitted
        // parameters are filled in again on restart.
        r2_2 lastScope = composer1.v();
        if (lastScope != null) {
            a_2 restartPurchase = purchaseAction;
            String restartPrice = priceLabel;
            boolean restartTrial = isTrial;
            a_2 restartClose = closeAction;
            lastScope.a((nextComposer, ignored) -> payWallScreenRestart(restartPurchase, restartPrice, restartTrial,
                    restartClose, changed, defaults, (k_2) nextComposer, (Integer) ignored));
        }
    }

    private static final mb.w_2 defaultOnPurchase() {
        return mb.w_2.a;
    }

    private static final mb.w_2 defaultOnClose() {
        return mb.w_2.a;
    }

    private static final mb.w_2 payWallScreenRestart(a_2 onPurchase, String price, boolean isTrial, a_2 onClose,
            int changed, int defaults, k_2 composer, int ignored) {
        // Bit 0 is added so the rerun does not take the skip path. Defaults are passed through
        // unchanged.
        payWallScreen(onPurchase, price, isTrial, onClose, composer, f2_2.a(changed | 1), defaults);
        return mb.w_2.a;
    }

    /**
     * Public entry point that forwards straight to the row body with the caller's flags.
     */
    public static final void featureRow(String text, k_2 composer, int flags) {
        featureRowContent(text, composer, flags);
    }

}
