/*
 * Builds one shared Material 3 Typography from a font family that has a regular and a bold file,
 * and hands it out through a static getter. BridgeTheme passes this object to MaterialTheme for
 * both its light and dark schemes, so text styles never change with the theme. Both values are
 * static fields built once, when the class is first used, and getTypography creates nothing new.
 * The fifteen styles follow the Material 3 constructor order from displayLarge to labelSmall, so
 * the three regular-weight styles are the body styles.
 */
package ui.theme;

import androidx.compose.ui.unit.TextUnitKt;

import com.obrarex.bridge.R;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

import app.paywall.ComposeShim;

/**
 * fontFamily must stay declared above typography, because static fields are set in source order
 * and each style reads fontFamily. Swapped, every style would get a null family. Apart from size
 * and line height, the styles differ only in weight and in the sp value that follows the family.
 * That value is -0.25 in the first style, 0 in the second to seventh, 0.15 in the eighth and small
 * positive steps after that. For example, the first three labelled styles, 14, 12 and 11, use 0.1,
 * 0.5 and 0.5.
 */
public abstract class BridgeTypography {
    /**
     * Weights are matched to files: Normal goes with R.font.ubuntu and Bold with
     * R.font.ubuntu_bold, so every style below that passes Bold uses the bold file.
     */
    private static final FontFamily fontFamily = FontFamilyKt.FontFamily(
            ComposeShim.font(R.font.ubuntu, FontWeight.Companion.getNormal()),
            ComposeShim.font(R.font.ubuntu_bold, FontWeight.Companion.getBold())
    );
    /**
     * The fifteen styles are positional, so order decides which slot each one fills. Each pairs a
     * size with a line height, for example 57 with 64 in the first and 11 with 16 in the last.
     * Only the tenth to twelfth use Normal, the regular file. Every style ends with the same
     * 16645977 (the defaults mask), and a copied style must keep it.
     */
    private static final Typography typography = new Typography(
        ComposeShim.textStyle(0, TextUnitKt.getSp(57), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(-0.25), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(64),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(45), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(52),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(36), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(44),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(32), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(40),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(28), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(36),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(24), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(32),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(22), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(28),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(16), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.15), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(24),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(14), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.1), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(20),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.5), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(24),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(14), FontWeight.Companion.getNormal(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.25), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(20),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(12), FontWeight.Companion.getNormal(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.4), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(16),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(14), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.1), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(20),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(12), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.5), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(16),
        null, null, null, 0, 0, null, 16645977),
        ComposeShim.textStyle(0, TextUnitKt.getSp(11), FontWeight.Companion.getBold(), null, null, fontFamily, null,
        TextUnitKt.getSp(0.5), null, null, null, 0,
        null, null, null, 0, 0, TextUnitKt.getSp(16),
        null, null, null, 0, 0, null, 16645977)
    );

    /**
     * Returns the same instance on every call, so all callers share a single Typography and none
     * of them gets a copy.
     */
    public static final Typography getTypography() {
        return typography;
    }
}
