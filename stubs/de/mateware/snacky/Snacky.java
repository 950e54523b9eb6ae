// The project's replacement for Snacky (de.mateware.snacky, not served by a registry here): a
// builder over Material's Snackbar with the members the app calls. success() and error() build
// the Snackbar in the type's colours, unless the builder was given its own.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class Snacky {
    private Snacky() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Activity activity;
        private CharSequence text = "";
        private int textResId;
        private int actionTextResId;
        private int duration = Snackbar.LENGTH_SHORT;
        private Integer textColor;
        private Integer backgroundColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(int textResId) {
            this.textResId = textResId;
            return this;
        }

        /** The action only closes the bar. */
        public Builder setActionText(int actionTextResId) {
            this.actionTextResId = actionTextResId;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Only the background and text colour mark the type in this stub; Snacky's own success and
         * error bars also carry an icon.
         */
        public Snackbar success() {
            return build(Color.rgb(0x38, 0x8E, 0x3C));
        }

        public Snackbar error() {
            return build(Color.rgb(0xD3, 0x2F, 0x2F));
        }

        private Snackbar build(int typeColor) {
            View view = activity.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(view, textResId != 0 ? activity.getText(textResId) : text, duration);
            snackbar.getView().setBackgroundColor(backgroundColor != null ? backgroundColor : typeColor);
            snackbar.setTextColor(textColor != null ? textColor : Color.WHITE);
            if (actionTextResId != 0) snackbar.setAction(actionTextResId, v -> { });
            return snackbar;
        }
    }
}
