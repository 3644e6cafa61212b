/*
 * Shows a payment page for one book in a WebView and watches page loads for two fixed result
 * addresses. The book id comes from the launching intent's book_id extra and is appended to the
 * start address. When a page finishes at the success address, a non-cancelable dialog leads to
 * DashBoardActivity. When it finishes at the error address, a non-cancelable dialog closes this
 * screen. A progress bar replaces the WebView while each page loads, and load errors show a
 * dismissible dialog with the WebView's error description.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityPaymentBinding;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.widgets.Dialogs;

public class PaymentActivity extends AppCompatActivity {
    Context context = this;
    WebView webView;
    ProgressBar progressBar;
    AlertDialog errorDialog, successDialog;
    Toolbar toolbar;
    /**
     * Both result addresses are matched by exact string equality in onPageFinished, so a finished
     * address that differs in any character, such as an extra query parameter, matches neither.
     */
    String SUCCESS_URL = "https://payment.shop.example/last_page.php?odeme=ugurlu";
    String ERROR_URL = "https://payment.shop.example/last_page.php?odeme=ugursuz";

    ActivityPaymentBinding activityPaymentBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityPaymentBinding = ActivityPaymentBinding.inflate(getLayoutInflater());

        setContentView(activityPaymentBinding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
        // For example, a book_id extra of 42 gives a start address ending in video_book_id=42; a
        // missing extra gives 0.
        String url = "https://app.shop.example/start_payment?video_book_id=" + getIntent().getIntExtra("book_id", 0);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The WebView stays hidden behind the progress bar from each page start until
                // onPageFinished swaps them back.
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                Log.e("URL", url);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
                // Reaching either result address ends the flow through its dialog; any other
                // finished page just stays shown.
                if (url.equals(SUCCESS_URL)) {
                    successDialog = Dialogs.alertDialog(4, getString(R.string.payment_successful), context);
                    successDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                        webView = null;
                        dialogInterface.dismiss();
                        Intent mainIntent = new Intent(PaymentActivity.this, DashBoardActivity.class);
                        // With CLEAR_TOP, if a DashBoardActivity is already in the back stack, it
                        // is brought forward and the activities above it, this one included, are
                        // finished.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                    });
                    successDialog.setCancelable(false);
                    successDialog.show();
                } else if (url.equals(ERROR_URL)) {
                    AlertDialog errorDialog = Dialogs.alertDialog(3, getString(R.string.payment_error), context);
                    errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.close), (dialogInterface, i) -> {
                        webView = null;
                        dialogInterface.dismiss();
                        finish();
                    });
                    errorDialog.setCancelable(false);
                    errorDialog.show();
                }
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // description is the WebView's own error text, appended after the generic message.
                showErrorDialog(getString(R.string.something_wrong_happened) + ": " + description);
            }
        };

        webView.setWebViewClient(webViewClient);

    }

    private void initViews() {
        toolbar = activityPaymentBinding.toolbar;
        webView = activityPaymentBinding.webView;
        progressBar = activityPaymentBinding.progressBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new dismissible dialog on each call and keeps only the latest one in errorDialog.
     */
    private void showErrorDialog(String error) {
        errorDialog = Dialogs.alertDialog(3, error, context);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok),
                (dialogInterface, i) -> dialogInterface.dismiss());
        errorDialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context through Locale.onAttach, so this activity's resources come from
        // the context that helper returns.
        super.attachBaseContext(Locale.onAttach(base));
    }
}
