/*
 * Shows a screen with two buttons: one opens a help page, the other asks the system to exempt this
 * app from battery optimization. If the app is already exempt, a success snackbar says so at once.
 * Otherwise the system request dialog is launched under request code 456, and onActivityResult
 * shows the "has been disabled" snackbar only when that request comes back with RESULT_OK. If no
 * activity can handle the request, an error snackbar is shown instead.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obrarex.bridge.R;

import app.bridge.SnackbarUtils;

import app.binding.OptimizationFragmentBinding;

public class BatteryOptimizationFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OptimizationFragmentBinding binding = OptimizationFragmentBinding.inflate(inflater, container, false);
        binding.readMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Any exception from starting the viewer, such as no app able to open the link, is
                // caught and only printed, so the click shows nothing to the user.
                try {
                    final Intent i = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://docs.example/Help")
                    );
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.disableDozeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent i = new Intent();
                final String pkg = getActivity().getPackageName();
                PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                // True means the app is already exempt, so no system dialog is needed and the
                // already-disabled message is shown directly.
                final boolean whitelisted = pm.isIgnoringBatteryOptimizations(pkg);
                if (!whitelisted) {
                    i.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package: URI names this app, so the system dialog asks about this
                    // package and not some other one.
                    i.setData(Uri.parse("package:" + pkg));
                    try {
                        // The result is handled in onActivityResult under request code 456
                        startActivityForResult(i, 456);
                    } catch (ActivityNotFoundException e) {
                        SnackbarUtils.showErrorSnackbar(
                                getActivity(),
                                R.string.dialog_doze_disable_activity_not_found_message
                        );
                    }
                } else {
                    notifyDozeResult(BatteryOptimizationFragment.this, true);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Static entry point that forwards to the instance's private showDozeMessage; true selects the
     * already-disabled text and false the has-been-disabled text.
     */
    static void notifyDozeResult(final BatteryOptimizationFragment fragment, final boolean alreadyDisabled) {
        fragment.showDozeMessage(alreadyDisabled);
    }

    private void showDozeMessage(final boolean alreadyDisabled) {
        SnackbarUtils.showSuccessSnackbar(
                getActivity(),
                alreadyDisabled ? R.string.main_doze_already_disabled : R.string.main_doze_has_been_disabled
        );
    }

    public @Override
    void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a dismissed or refused dialog returns a different result code,
        // and results for any other request code are ignored, so neither case shows a snackbar.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 456)) {
            showDozeMessage(false);
        }
    }

}
