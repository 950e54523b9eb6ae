/*
 * Holds seven view references as public final fields for a single layout. A subclass supplies them
 * once through the constructor, and the class declares no bindable variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AboutFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView playStoreLink;

    @NonNull
    public final TextView aboutText;

    @NonNull
    public final TextView aboutVersion;

    @NonNull
    public final TextView websiteLink;

    @NonNull
    public final TextView appName;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ImageView logo;

    /**
     * A subclass must pass views in this exact order: store link, about text, version, website
     * link, app name, back button, logo. The ViewDataBinding constructor runs before any field is
     * assigned.
     */
    protected AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView playStoreLink, @NonNull TextView aboutText, @NonNull TextView aboutVersion,
            @NonNull TextView websiteLink, @NonNull TextView appName, @NonNull AppCompatImageView backButton,
            @NonNull ImageView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playStoreLink = playStoreLink;
        this.aboutText = aboutText;
        this.aboutVersion = aboutVersion;
        this.websiteLink = websiteLink;
        this.appName = appName;
        this.backButton = backButton;
        this.logo = logo;
    }
}
