/*
 * Fragment that only inflates the fragment_settings layout, without state or logic of its own.
 */
package eu.syvonix.wstar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.syvonix.wstar.full.R;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

}
