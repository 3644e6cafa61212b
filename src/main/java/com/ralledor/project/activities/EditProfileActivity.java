/*
 * Lets a signed-in user edit their cached profile and send it to the server as a multipart
 * request. onCreate reads the user JSON stored under "user_info", fills the form from it, and
 * wires the image chooser, gender group, birthday picker and password button. A picked image comes
 * back through onActivityResult into profileImageView, and update later reads that bitmap back to
 * build the upload. The submit menu item runs validateInputs, then a network check, then update. A
 * successful reply replaces the cached JSON, and the activity finishes with RESULT_OK.
 */
package com.ralledor.project.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityEditProfileBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Data;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {
    /**
     * Profile parsed from Preferences in onCreate, used only to prefill the form; edits are read
     * from the views, not written back here.
     */
    User user;
    Context context = this;

    Gson gson = new Gson();
    /**
     * Sent as user_id by update; stays 0 when no user or no id was stored.
     */
    int userId;
    AlertDialog errorDialog, successDialog, progressDialog;
    EditText phoneEditText, nameEditText, emailEditText;
    RadioGroup genderRadioGroup;
    /**
     * Gender code sent to the server: 0 for the male button and 1 for the female button. It starts
     * from the stored profile and then follows the listener below.
     */
    int gender = 0;
    /**
     * Set once a server image is requested or a new image is picked; validateInputs refuses to
     * submit while it is false.
     */
    boolean profileImageSet = false;
    EditText birthdayEditText;
    Button changePassword;
    Toolbar toolbar;
    ImageView profileImageView;
    FloatingActionButton editImage;
    /**
     * Only assigned inside update, from the file the displayed bitmap was written to.
     */
    String filePath;
    ActivityEditProfileBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                ActivityEditProfileBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If the stored JSON parses to null, the whole prefill block below is skipped and every
        // field starts empty.
        user = gson.fromJson(Preferences.getString(context, "user_info"), User.class);
        // Must run before the prefill below, because the view fields are null until initViews
        // assigns them.
        initViews();
        if (user != null) {
            if (user.getId() != null)
                userId = user.getId();
            if (user.getName() != null)
                nameEditText.setText(user.getName());
            if (user.getEmail() != null)
                if (!user.getEmail().isEmpty())
                    emailEditText.setText(user.getEmail());
            if (user.getPhone() != null)
                if (!user.getPhone().isEmpty())
                    phoneEditText.setText(user.getPhone());
            // Only codes 0 and 1 select a button. Any other stored value leaves the group
            // unchecked. The gender listener is attached later, so this check does not pass
            // through it and sets gender itself.
            if (user.getGender() != null)
                switch (user.getGender()) {
                    case 0:
                        genderRadioGroup.check(R.id.male);
                        break;
                    case 1:
                        genderRadioGroup.check(R.id.female);
                        gender = 1;
                        break;
                }
            if (user.getBirthday() != null)
                if (!user.getBirthday().isEmpty()) {
                    try {
                        // Data.toDate turns the stored birthday into the text shown in the field;
                        // on ParseException the field stays empty and only a stack trace is
                        // printed.
                        String date = Data.toDate(user.getBirthday());
                        birthdayEditText.setText(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            if (user.getProfileImage() != null)
                if (!user.getProfileImage().isEmpty()) {
                    // The stored value is a path appended to a fixed base address.
                    String profileImageUrl = "http://backend.example" + user.getProfileImage();
                    Glide.with(context).load(profileImageUrl)
                            .placeholder(R.drawable.custom_spinner).into(profileImageView);
                    // Set as soon as the load is requested, so validation passes even while Glide
                    // is still showing the spinner placeholder.
                    profileImageSet = true;
                }
        }
        // With the toolbar as action bar, the up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        editImage.setOnClickListener(v -> showImageChooseDialog());
        genderRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.male:
                    gender = 0;
                    break;
                case R.id.female:
                    gender = 1;

                    break;
            }
        });
        // getLastSignedInAccount is non-null when a Google account is signed in to this app, and
        // then the password change entry is hidden.
        if (isGoogleSignedIn())
            changePassword.setVisibility(View.GONE);
        changePassword.setOnClickListener(v -> {
            Tools.startActivity(this, ChangePasswordActivity.class);
        });
        // Non-focusable with TYPE_NULL input, the field never opens the keyboard, so the date
        // picker is the only way to change the birthday.
        birthdayEditText.setFocusable(false);
        birthdayEditText.setClickable(true);
        birthdayEditText.setInputType(InputType.TYPE_NULL);
        birthdayEditText.setOnClickListener(v -> {
            // The picker always opens on today's date, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (datePicker, year, monthOfYear, dayOfMonth) -> {
                        //Display the chosen date to app interface
                        String chosenDate = (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // The picker's month is zero-based, hence the +1; day 5 with month index 2
                        // in year Y becomes "5-3-Y", with no zero padding, and is sent as typed
                        // text by update.
                        birthdayEditText.setText(chosenDate);
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
    }

    private boolean isGoogleSignedIn (){
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }
    /**
     * Binds the binding's views to fields; the password button is the binding's book view. The
     * progress dialog is created once here and reused by every request.
     */
    private void initViews() {
        profileImageView = binding.image;
        nameEditText = binding.name;
        emailEditText = binding.email;
        phoneEditText = binding.phone;
        genderRadioGroup = binding.gender;
        birthdayEditText = binding.date;
        editImage = binding.editImage;
        changePassword = binding.book;
        toolbar = binding.toolbar;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
    }

    /**
     * Builds and sends the edit request; it is only reached after validateInputs passed and a
     * network check succeeded.
     */
    private void update() {
        // Uses whatever bitmap the image view holds, either the server image or a newly picked
        // one, so the request always carries an image file even when the photo was not changed.
        Bitmap bitmapImage = ((BitmapDrawable) (profileImageView.getDrawable())).getBitmap();
        // Tools.getImageUri writes the bitmap out and Tools.getRealPathFromUri turns the returned
        // Uri into a file path for the multipart part.
        Uri uri = Tools.getImageUri(context, bitmapImage);
        filePath = Tools.getRealPathFromUri(context, uri);
        // Every callback path below hides this dialog first, so it never stays up after a reply or
        // failure.
        showProgressDialog();
        MultipartBody.Part profile_image = Tools.toFilePartImage("profile_image", filePath);
        Map<String, RequestBody> map = new HashMap<>();
        // Each text field is sent trimmed as its own part, and gender as "0" or "1".
        map.put("user_id", Tools.toRequestBody(String.valueOf(userId)));
        map.put("name", Tools.toRequestBody(nameEditText.getText().toString().trim()));
        map.put("email", Tools.toRequestBody(emailEditText.getText().toString().trim()));
        map.put("gender", Tools.toRequestBody(String.valueOf(gender)));
        map.put("birthday", Tools.toRequestBody(birthdayEditText.getText().toString().trim()));
        map.put("phone", Tools.toRequestBody(phoneEditText.getText().toString().trim()));
        Http.create().editUser(profile_image, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    GeneralResponse generalResponse;
                    try {
                        // The body stream can be read only once; an IOException here lands in the
                        // catch below and shows the generic message.
                        generalResponse = gson.fromJson(response.body().string(), GeneralResponse.class);
                        // Only status 200 with data counts as success.
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            successDialog = Dialogs.alertDialog(4,
                                    getString(R.string.user_update_success), context);
                            successDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.ok), (dialogInterface, i) -> {
                                        // The cache is overwritten only when OK is pressed; the
                                        // dialog is not cancelable, so OK is the only way out.
                                        Preferences.setString(context, "user_info", gson.toJson(generalResponse.getData()));
                                        Intent intent = new Intent();
                                        // RESULT_OK tells the caller the profile changed, and the
                                        // next onCreate reads the new cached values.
                                        setResult(RESULT_OK, intent);
                                        dialogInterface.dismiss();
                                        finish();
                                    });
                            successDialog.setCancelable(false);
                            successDialog.show();
                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                            // A 400 with a message shows the server's own text; any other status,
                            // or missing data, falls through to the generic message.
                            Dialogs.alertDialog(3, generalResponse.getMessage(), context).show();
                        } else
                            Dialogs.alertDialog(3,
                                    getString(R.string.something_wrong_happened), context).show();
                    } catch (IOException ioException) {
                        Dialogs.alertDialog(3,
                                getString(R.string.something_wrong_happened), context).show();
                        ioException.printStackTrace();
                    }
                } else
                    Dialogs.alertDialog(3,
                            getString(R.string.something_wrong_happened), context).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures show the generic message; the error text is only
                // logged.
                hideProgressDialog();
                Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Index 0 starts the camera with request code 2 and index 1 the gallery with request code 1;
     * onActivityResult dispatches on these codes.
     */
    public void showImageChooseDialog() {
        String[] listItemsArray = {getString(R.string.take_picture), getString(R.string.from_gallery)};
        AlertDialog.Builder builder = new AlertDialog
                .Builder(this);
        builder.setTitle(getString(R.string.choose));
        builder.setItems(listItemsArray, (dialog, i) -> {
            switch (i) {
                case 0:
                    Intent takePictureIntent = new Intent();
                    takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // When no app can take a picture, resolveActivity is null and the choice does
                    // nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, 2);
                    }
                    break;

                case 1:
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    String[] mimeTypes = {"image/jpeg", "image/png"};
                    // The type admits any image, while EXTRA_MIME_TYPES narrows the picker to JPEG
                    // and PNG.
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(intent, 1);
                    break;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home closes without saving. Submit validates first and sends only with a network
        // available; both cases still return the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.submit:
                if (validateInputs()) {
                    if (Tools.networkAvailable(context))
                        update();
                    else {
                        AlertDialog alertDialog = Dialogs.noInternetDialog(context);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
                        alertDialog.show();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order image, name, email; the first failure shows one message and stops. Phone
     * and birthday may be empty.
     */
    private boolean validateInputs() {
        if (!profileImageSet) {
            showErrorDialog(getString(R.string.not_selected_profile_photo));
            return false;
        }
        if (nameEditText.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.empty_name));
            return false;
        }
        // Lowercasing does not change this emptiness test; update sends the email trimmed but with
        // its case as typed.
        if (emailEditText.getText().toString().toLowerCase().trim().isEmpty()) {
            showErrorDialog(getString(R.string.empty_email));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data leave the current image and flag unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        Uri uri = data.getData();
                        try {
                            // Decodes the full image from the gallery's content Uri; on
                            // IOException the previous image and flag stay.
                            Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            profileImageView.setImageBitmap(bitmapImage);
                            profileImageSet = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        if (data.getExtras() != null) {
                            Bundle extras = data.getExtras();
                            if (extras.get("data") != null) {
                                // Without an output Uri the camera returns only a small thumbnail
                                // bitmap under "data", which is what gets shown and later
                                // uploaded.
                                Bitmap bitmapImage = (Bitmap) extras.get("data");
                                profileImageView.setImageBitmap(bitmapImage);
                                profileImageSet = true;
                            }
                        }
                        break;
                    default:
                        // A successful result with any request code other than 1 or 2 throws.
                        throw new IllegalStateException("Unexpected value: " + requestCode);
                }
            }
        }
    }

    /**
     * A new dialog is built on every call and replaces the errorDialog reference; its OK button
     * only dismisses it.
     */
    private void showErrorDialog(String message) {
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok),
                (dialogInterface, i) -> dialogInterface.dismiss());
        errorDialog.show();
        if (errorDialog != null)
            if (!errorDialog.isShowing())
                errorDialog.show();
    }

    /**
     * Shows the shared progress dialog only when it is not already up, so repeated calls do not
     * stack it.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing())
            if (progressDialog != null)
                progressDialog.show();
    }

    /**
     * Dismisses only when showing, so a second hide is harmless.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            if (progressDialog != null)
                progressDialog.dismiss();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
