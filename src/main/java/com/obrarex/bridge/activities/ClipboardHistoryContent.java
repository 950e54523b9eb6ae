/*
 * Supplies the body of the clipboard history screen: each composition hands ClipboardHistoryRoute
 * a close callback that finishes the held activity. The callback is cached in the composer's
 * remembered slot and rebuilt only when the activity changes, so recompositions pass the same
 * instance.
 */
package com.obrarex.bridge.activities;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.paywall.ClipboardHistoryKt;

// Clipboard history screen content; closing the screen finishes the activity.
final class ClipboardHistoryContent implements Function2<Composer, Integer, Unit> {

    /**
     * Activity finished when the route invokes its close callback.
     */
    final ClipboardHistoryActivity activity;

    ClipboardHistoryContent(ClipboardHistoryActivity clipboardHistoryActivity) {
        this.activity = clipboardHistoryActivity;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        invoke(composer, flags.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int flags) {
        // Same skip test as the enclosing activity lambda: composition runs unless the low two
        // bits of flags equal 2 and the composer can skip.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1768157440, flags, -1, "com.obrarex.bridge.activities.ClipboardHistoryActivity.onCreate.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:67)");
            }
            composer.startReplaceableGroup(1957618744);
            boolean changed = composer.changed(this.activity);
            Object rememberedValue = composer.rememberedValue();
            // A new lambda is stored on first composition, when the slot still holds the Empty
            // marker, or when composer.changed reports a different activity.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0<Unit>) () -> {
                    return ClipboardHistoryContent.finishActivity(this.activity);
                };
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            ClipboardHistoryKt.ClipboardHistoryRoute((Function0<Unit>) rememberedValue, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    private static final Unit finishActivity(ClipboardHistoryActivity clipboardHistoryActivity) {
        clipboardHistoryActivity.finish();
        return Unit.INSTANCE;
    }
}
