/*
 * Abstract binding for a feedback form. It has thirteen view fields set once by the constructor
 * and three nullable Boolean bindable properties that record whether each of the bug, suggestion
 * and other type buttons is selected. The properties are protected fields written by the abstract
 * setters. The subclass implements those setters to mark its dirty bits and request a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FeedbackFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final MaterialButton bugButton;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextInputEditText feedbackInput;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final MaterialButton otherButton;

    @NonNull
    public final MaterialButton sendFeedbackButton;

    @NonNull
    public final MaterialButton suggestionButton;

    /**
     * Nullable. The subclass unboxes these flags with safeUnbox, so null acts as false when button
     * colours are chosen.
     */
    @Bindable
    protected Boolean bugSelected;

    @Bindable
    protected Boolean otherSelected;

    @Bindable
    protected Boolean suggestionSelected;

    @NonNull
    public final ConstraintLayout typeLayout;

    /**
     * Parameter order is fixed. FeedbackFragmentBindingImpl casts its view slots to match it, so
     * any reordering here must be mirrored in that call.
     */
    protected FeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull AppCompatImageView backButton, @NonNull MaterialButton bugButton, @NonNull TextView headerText,
            @NonNull TextInputEditText feedbackInput, @NonNull Guideline guideline, @NonNull TextView headerTitle,
            @NonNull TextView helperText, @NonNull TextInputLayout inputLayout, @NonNull ImageView logo,
            @NonNull MaterialButton otherButton, @NonNull MaterialButton sendFeedbackButton,
            @NonNull MaterialButton suggestionButton, @NonNull ConstraintLayout typeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.bugButton = bugButton;
        this.headerText = headerText;
        this.feedbackInput = feedbackInput;
        this.guideline = guideline;
        this.headerTitle = headerTitle;
        this.helperText = helperText;
        this.inputLayout = inputLayout;
        this.logo = logo;
        this.otherButton = otherButton;
        this.sendFeedbackButton = sendFeedbackButton;
        this.suggestionButton = suggestionButton;
        this.typeLayout = typeLayout;
    }

    /**
     * FeedbackFragmentBindingImpl implements this with dirty bit 2 and property id 2.
     */
    public abstract void setBugSelected(@Nullable Boolean bugSelected);

    /**
     * Implemented with dirty bit 4 and property id 10.
     */
    public abstract void setOtherSelected(@Nullable Boolean otherSelected);

    /**
     * Implemented with dirty bit 1 and property id 12.
     */
    public abstract void setSuggestionSelected(@Nullable Boolean suggestionSelected);

}
