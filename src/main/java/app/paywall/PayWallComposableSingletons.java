/*
 * Builds three composable lambdas for the paywall screen once, in static fields, and hands them
 * out through getters, so every getter call returns the same object. Two are parameterless slots:
 * the title text and the close icon. The third is column content that builds a padded column
 * layout node by hand and emits two feature rows inside it. Each lambda first checks its changed
 * bits and skips its group when they report no change and the composer may skip.
 */
package app.paywall;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * The paywall's fixed composable pieces: the top-bar title, the close icon and the feature card.
 */
public final class PayWallComposableSingletons {
    public static final PayWallComposableSingletons INSTANCE = new PayWallComposableSingletons();

    private static final Function2 topBarTitle = ComposableLambdaKt.composableLambdaInstance(-1410962871, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // When the low two bits of changed equal 2 and the composer reports it may skip,
                // the group is skipped and the text from the last composition stays; otherwise the
                // "Premium" text is emitted through ComposeShim.text.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeShim.text("Premium", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            });

    /**
     * Emits the filled close icon with the label "Close" through ComposeShim.icon; the skip check
     * works as in topBarTitle.
     */
    private static final Function2 topBarActionIcon = ComposableLambdaKt.composableLambdaInstance(1460317430, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeShim.icon(CloseKt.getClose(Icons.Filled.INSTANCE), "Close", null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            });

    /** A padded column of feature rows. */
    private static final Function3 featureCardContent = ComposableLambdaKt.composableLambdaInstance(-2104316350, false,
            (Function3<ColumnScope, Composer, Integer, Unit>) (cardScope, composer, changed) -> {
                // Returns early without emitting anything new when its own changed test passes and
                // the composer may skip, so the column node and rows from the last composition are
                // kept.
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Top arrangement and start alignment stack the feature rows vertically, flush
                // with the start edge.
                MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                        Alignment.Companion.getStart(), composer, 0);
                int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                // Pads the column by 20 and 14 through ComposeShim.padding, then materializes the
                // modifier against this composer so composed modifiers resolve in this group.
                Modifier modifier = ComposedModifierKt.materializeModifier(composer,
                        ComposeShim.padding(Modifier.Companion, 20, 14));
                ComposeUiNode.Companion node = ComposeUiNode.Companion;
                Function0 factory = node.getConstructor();
                // Without an applier no layout node can be created, so invalidApplier is called
                // before any node work starts.
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                // Every node emitted between startReusableNode and endNode becomes a child of this
                // one. On first composition a new node is built from the factory; on recomposition
                // the existing node is reused.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeShim.set(composer, policy, node.getSetMeasurePolicy());
                ComposeShim.set(composer, locals, node.getSetResolvedCompositionLocals());
                // The key hash is remembered in the slot table and pushed to the node only on
                // insert or when it differs from the stored value, so an unchanged hash costs one
                // comparison and no node update.
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                    composer.updateRememberedValue(keyHash);
                    composer.apply(keyHash, node.getSetCompositeKeyHash());
                }
                ComposeShim.set(composer, modifier, node.getSetModifier());
                // The two rows must be emitted before endNode closes the column node, or they
                // would be attached to the parent instead of the column.
                PayWallActivityKt.featureRow("Send text to your other devices", composer, 6);
                PayWallActivityKt.featureRow("Clipboard history from your devices", composer, 6);
                composer.endNode();
                return Unit.INSTANCE;
            });

    private PayWallComposableSingletons() {
    }

    /**
     * Returns the single stored lambda, so repeated calls give the same instance.
     */
    public Function2 topBarTitle() {
        return topBarTitle;
    }

    public Function2 topBarActionIcon() {
        return topBarActionIcon;
    }

    public Function3 featureCardContent() {
        return featureCardContent;
    }
}
