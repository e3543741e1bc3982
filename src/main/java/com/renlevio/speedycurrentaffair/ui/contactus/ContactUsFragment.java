/*
 * A fragment that only inflates the contact-us layout, through Fragment's layout-taking
 * constructor.
 */
package com.renlevio.speedycurrentaffair.ui.contactus;

import androidx.fragment.app.Fragment;

import com.renlevio.speedycurrentaffair.R;

public class ContactUsFragment extends Fragment {
    public ContactUsFragment() {
        super(R.layout.fragment_contactus);
    }
}
