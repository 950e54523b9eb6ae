/*
 * Sets up the clipboard history screen with Jetpack Compose: onCreate installs a composable lambda
 * as the activity content, that lambda wraps the screen in BridgeTheme, and the screen body is a
 * ClipboardHistoryContent holding this activity so the screen can close it.
 */
package com.obrarex.bridge.activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.theme.BridgeTheme;

public final class ClipboardHistoryActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Render the clipboard history screen inside the Bridge theme.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(2101734350, true, new Function2<Composer, Integer, Unit>() {
            @Override
            public Unit invoke(Composer composer, Integer flags) {
                invoke(composer, flags.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int flags) {
                // Composes only when the low two bits of flags are not 2 or the composer isn't
                // skipping; otherwise the group is skipped and the previous output kept.
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2101734350, flags, -1, "com.obrarex.bridge.activities.ClipboardHistoryActivity.onCreate.<anonymous> (ClipboardHistoryActivity.kt:66)");
                    }
                    // rememberComposableLambda keeps the content lambda across recompositions, so
                    // the activity reference it holds is set up once.
                    BridgeTheme.BridgeComposeTheme(true, ComposableLambdaKt.rememberComposableLambda(1768157440, true, new ClipboardHistoryContent(ClipboardHistoryActivity.this), composer, 54), composer, 54, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return;
                }
                composer.skipToGroupEnd();
            }
        }));
    }
}
