/*
 * A fragment that only inflates the home layout, through Fragment's layout-taking constructor.
 */
package com.renlevio.speedycurrentaffair.ui.home;

import androidx.fragment.app.Fragment;

import com.renlevio.speedycurrentaffair.R;

public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
