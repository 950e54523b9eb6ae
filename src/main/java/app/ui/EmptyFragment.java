/*
 * Inflates the getting-started layout through its view binding and returns the root view. It adds
 * no listeners and keeps no state.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.GettingStartedFragmentBinding;

public class EmptyFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment manager adds the returned
        // root to the container itself.
        GettingStartedFragmentBinding binding = GettingStartedFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}
