/*
 * Shows one page of text taken from string resources, with the toolbar as action bar and an up
 * arrow that finishes the activity. The title and text ids are read only in onCreate, so a
 * subclass overwrites them in its constructor. The base context first goes through
 * Locale.onAttach, and resources resolve through the context that call returns.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralledor.project.R;
import com.ralledor.project.utilities.Locale;

/**
 * Shows the app's terms text from string resources; PrivacyActivity shows its own text here.
 */
public class TermsActivity extends AppCompatActivity {

    int title = R.string.terms_title, text = R.string.terms_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(title);
        ((TextView) findViewById(R.id.text)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing closes the page, and the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
