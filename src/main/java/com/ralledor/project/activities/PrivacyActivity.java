package com.ralledor.project.activities;

import com.ralledor.project.R;

/**
 * Shows the app's privacy text from string resources.
 */
public class PrivacyActivity extends TermsActivity {

    public PrivacyActivity() {
        title = R.string.privacy_title;
        text = R.string.privacy_text;
    }
}
