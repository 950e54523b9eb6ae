/*
 * Attaches an OnBackPressedDispatcherOwner to a view as a tag under
 * TagIds.onBackPressedDispatcherOwnerTag, after rejecting a null view or owner; the owner is read
 * back through that same tag id.
 */
package backpress.compat;

import checks.ParamChecks;

import android.view.View;

public abstract class OnBackPressedOwnerTagger {
    public static final void setOnBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        ParamChecks.checkParameterNotNull(view, "<this>");
        ParamChecks.checkParameterNotNull(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        view.setTag(TagIds.onBackPressedDispatcherOwnerTag, onBackPressedDispatcherOwner);
    }
}
