/*
 * Closes the feedback screen when its submitted snackbar goes away, whatever dismissed it, since
 * the event code is not checked.
 */
package com.obrarex.bridge.activities;

import com.google.android.material.snackbar.Snackbar;

class FeedbackSnackbarCallback extends Snackbar.Callback {

    final FeedbackSubmitListener submitListener;

    FeedbackSnackbarCallback(FeedbackSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        super.onDismissed(snackbar, event);
        // close activity
        submitListener.activity.finish();
    }

}
