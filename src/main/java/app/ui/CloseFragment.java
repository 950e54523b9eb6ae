/*
 * Inflates a layout with a single button whose click finishes the hosting activity, which closes
 * the whole screen rather than just this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.EncryptionFragmentBinding;

public class CloseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EncryptionFragmentBinding binding = EncryptionFragmentBinding.inflate(inflater, container, false);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, so a late click does
                // nothing instead of throwing.
                if (getActivity() != null) getActivity().finish();
            }
        });
        return binding.getRoot();
    }
}
