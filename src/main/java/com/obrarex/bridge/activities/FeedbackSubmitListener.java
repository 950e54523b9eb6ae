/*
 * Receives the success callback from AccountApi.sendFeedback and shows a confirmation snackbar
 * with a close action; FeedbackSnackbarCallback then finishes the held activity on dismissal.
 */
package com.obrarex.bridge.activities;

import app.sync.AccountApi;

import app.bridge.SnackbarUtils;

import com.obrarex.bridge.R;

class FeedbackSubmitListener implements AccountApi.SendListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitted() {
        // show feedback submitted snackbar
        SnackbarUtils.showSnackbarWithAction(this.activity, R.string.feedback_submitted,
                R.string.close, new FeedbackSnackbarCallback(this));
    }

}
