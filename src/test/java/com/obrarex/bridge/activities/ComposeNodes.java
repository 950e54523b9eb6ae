/*
 * Gives tests a view of an activity's Compose UI without a Compose test rule. It finds the first
 * ViewRootForTest under the decor view, depth-first. It then idles the main looper and forces
 * measure and layout, so the semantics reflect pending state changes. Finally it flattens the root
 * semantics node in pre-order. labels() maps each node to its joined text and content
 * descriptions. click() invokes the onClick action of the first node, in tree order, whose label
 * contains the given text.
 */
package com.obrarex.bridge.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Reads an activity's Compose content through its merged semantics tree (ui-test is not served). */
final class ComposeNodes {
    /**
     * The private constructor stops instantiation; the class is used only through its static
     * helpers.
     */
    private ComposeNodes() {
    }

    /** The labels (texts and content descriptions) of every node, in tree order. */
    static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            labels.add(label(node));
        }
        return labels;
    }

    /** Performs the click action of the node whose label contains text. */
    static void click(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            SemanticsConfiguration config = node.getConfig();
            // A node has to carry a matching label and an onClick action, so a plain text child
            // inside a clickable parent is skipped in favour of whichever node holds both.
            if (label(node).contains(text) && config.contains(SemanticsActions.INSTANCE.getOnClick())) {
                AccessibilityAction<Function0<Boolean>> action = config.get(SemanticsActions.INSTANCE.getOnClick());
                action.getAction().invoke();
                // The looper is idled after the click so that the state changes and recomposition
                // it causes run before the caller reads labels again.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message includes every current label, to show what was on screen instead.
        throw new AssertionError("nothing clickable shows " + text + " in " + labels(activity));
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        // Idling first runs pending recompositions. Without it, the semantics tree could still
        // show the previous state.
        shadowOf(Looper.getMainLooper()).idle();
        ViewRootForTest root = find(activity.getWindow().getDecorView());
        root.measureAndLayoutForTest();
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(root.getSemanticsOwner().getRootSemanticsNode(), nodes);
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> into) {
        // Each node is added before its children, giving the pre-order "tree order" that labels()
        // promises.
        into.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, into);
        }
    }

    private static String label(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        StringBuilder label = new StringBuilder();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            // Each text entry is followed by a space and the trailing space is trimmed at the end.
            // For example, texts ["Pixel 8"] with description ["Copy"] give "Pixel 8 Copy"; a node
            // with neither gives "".
            for (Object text : config.get(SemanticsProperties.INSTANCE.getText())) {
                label.append(text).append(' ');
            }
        }
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            label.append(String.join(" ", config.get(SemanticsProperties.INSTANCE.getContentDescription())));
        }
        return label.toString().trim();
    }

    private static ViewRootForTest find(View view) {
        // Depth-first search that returns the first Compose host it meets and null when there is
        // none.
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewRootForTest root = find(group.getChildAt(i));
                if (root != null) {
                    return root;
                }
            }
        }
        return null;
    }
}
