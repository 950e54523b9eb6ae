package databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrarex.bridge.R;

/**
 * The views of R.layout.input_sheet that BridgeBottomSheet reaches, found once by id.
 */
public class InputSheetBinding {
    private final View root;
    public final TextView titleView;
    public final TextInputLayout inputLayout;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public InputSheetBinding(View root) {
        this.root = root;
        this.titleView = root.findViewById(R.id.title);
        this.inputLayout = root.findViewById(R.id.inputLayout);
        this.confirmButton = root.findViewById(R.id.proceed);
        this.cancelButton = root.findViewById(R.id.cancel);
    }

    public View getRoot() {
        return root;
    }
}
