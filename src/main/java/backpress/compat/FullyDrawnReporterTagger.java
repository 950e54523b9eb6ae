/*
 * Attaches a FullyDrawnReporterOwner to a view as a tag under TagIds.fullyDrawnReporterOwnerTag,
 * after rejecting a null view or owner; reading it back needs that same tag id.
 */
package backpress.compat;

import checks.ParamChecks;

import android.view.View;

public abstract class FullyDrawnReporterTagger {
    public static final void setFullyDrawnReporterOwner(View view, FullyDrawnReporterOwner fullyDrawnReporterOwner) {
        ParamChecks.checkParameterNotNull(view, "<this>");
        ParamChecks.checkParameterNotNull(fullyDrawnReporterOwner, "fullyDrawnReporterOwner");
        view.setTag(TagIds.fullyDrawnReporterOwnerTag, fullyDrawnReporterOwner);
    }
}
