/*
 * Inflates the app-settings layout through its view binding and returns the root view. It adds no
 * listeners and keeps no state.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.FragmentAppSettingsBinding;

public class PlaceholderFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches the
        // returned root after onCreateView.
        FragmentAppSettingsBinding binding = FragmentAppSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
