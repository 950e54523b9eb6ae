/*
 * Declares the abstract binding for a text input dialog, with final handles to its title, message,
 * input field and its layout, help text, scroll container and the OK and Cancel buttons.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor receives the title view as titleText and stores it in the field named title. Its
 * parameter order differs from the field order, so subclasses must pass views in the constructor's
 * order, not the declaration order.
 */
public abstract class InputDialogBinding extends ViewDataBinding { public final ConstraintLayout container; public final TextInputEditText inputField; public final TextInputLayout inputLayout; public final TextView messageText; public final TextView title; public final MaterialButton buttonOk; public final MaterialButton buttonCancel; public final TextView helpText; public final NestedScrollView scrollView; protected InputDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView messageText, TextInputEditText inputField, TextInputLayout inputLayout, ConstraintLayout container, NestedScrollView scrollView, TextView helpText, MaterialButton buttonOk, MaterialButton buttonCancel) { super(bindingComponent, root, localFieldCount); this.title = titleText; this.messageText = messageText; this.inputField = inputField; this.inputLayout = inputLayout; this.container = container; this.scrollView = scrollView; this.helpText = helpText; this.buttonOk = buttonOk; this.buttonCancel = buttonCancel; } }
