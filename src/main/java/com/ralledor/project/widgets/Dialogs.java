/*
 * Builds app dialogs from layout resources: a status alert, a plain loading message, a loading
 * message with a progress bar, and a no-network notice. Each factory inflates its layout, puts the
 * message into the MESSAGE_TEXT_VIEW view and returns the created dialog without showing it.
 * Errors during inflation are logged, and the builder still yields a dialog without the custom
 * view. progressBarDialog keeps its bar in a shared static field that getProgressBar reads, so the
 * bar is only available after that dialog has been built, and each new build replaces it.
 */
package com.ralledor.project.widgets;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralledor.project.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class Dialogs {


    // Progress bar of the most recently built progressBarDialog, held weakly so that it keeps no
    // finished activity reachable
    static WeakReference<ProgressBar> progressBar;

    // status: 1 information, 2 attention, 3 error, 4 success; any other value gives an empty dialog
    public static AlertDialog alertDialog(int status, String message, Context context) {
        // The builder is made before the try block so that a dialog is still returned when
        // inflation or the view lookup throws.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = null;
            switch (status) {
                case 1:
                    dialogLayout = inflater.inflate(R.layout.information_dialog, null);
                    break;
                case 2:
                    dialogLayout = inflater.inflate(R.layout.attention_dialog, null);
                    break;
                case 3:
                    dialogLayout = inflater.inflate(R.layout.error_dialog, null);
                    // Error messages are also logged, tagged with the simple name of the context's
                    // class.
                    Log.e(context.getClass().getSimpleName(), message);
                    break;
                case 4:
                    dialogLayout = inflater.inflate(R.layout.success_dialog, null);
                    break;
            }
            // For a status outside 1 to 4, no layout is inflated and no view is set, so the
            // builder creates a dialog with no content.
            if (dialogLayout != null) {
                TextView textView = dialogLayout.findViewById(R.id.MESSAGE_TEXT_VIEW);
                textView.setText(message);
                builder.setView(dialogLayout);
            }
        } catch (Exception ex) {
            Log.e("ERROR", Objects.requireNonNull(ex.getMessage()));
        }
        return builder.create();
    }

    public static AlertDialog progressDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.loading_dialog, null);
            TextView textView = dialogLayout.findViewById(R.id.MESSAGE_TEXT_VIEW);
            textView.setText(message);
            builder.setView(dialogLayout);
        } catch (Exception ex) {
            Log.e("ERROR", Objects.requireNonNull(ex.getMessage()));
        }
        // This is set outside the try block, so back presses and outside touches cannot dismiss
        // the dialog even when inflation failed.
        builder.setCancelable(false);
        return builder.create();
    }

    public static AlertDialog progressBarDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.progress_bar_dialog, null);
            TextView textView = dialogLayout.findViewById(R.id.MESSAGE_TEXT_VIEW);
            // The field is set before setText runs, so a failure at setText still leaves this bar
            // reachable through getProgressBar.
            progressBar = new WeakReference<>(dialogLayout.findViewById(R.id.progressBar));
            textView.setText(message);
            builder.setView(dialogLayout);
        } catch (Exception ex) {
            Log.e("ERROR", Objects.requireNonNull(ex.getMessage()));
        }
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Returns null until a progressBarDialog has been built, if inflation threw before the bar
     * was looked up, or once the bar has been collected with its dialog.
     */
    public static ProgressBar getProgressBar() {
        return progressBar == null ? null : progressBar.get();
    }

    /**
     * A callback with a single method, so a lambda can implement it for a dialog's positive
     * action.
     */
    public interface DialogPositiveClick {
        void onDialogPositiveClick();
    }

    public static AlertDialog noInternetDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.no_network_dialog, null);
            builder.setView(dialogLayout);
            // Unlike the progress dialogs, this is set inside the try block, so if inflation
            // throws, the returned dialog stays cancelable.
            builder.setCancelable(false);
        } catch (Exception ex) {
            Log.e("ERROR", Objects.requireNonNull(ex.getMessage()));
        }
        return builder.create();
    }

}
