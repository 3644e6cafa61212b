/*
 * Lets a signed-in celebrity view and edit their profile: price, response time, description,
 * availability and photo. On creation it reads the stored user from preferences and fetches the
 * celebrity record from the server. It fills the form, writes the returned values back into the
 * stored user, and only then reveals the form. A new photo can come from the camera or the gallery
 * through onActivityResult. The submit menu item sends a multipart update only after the load has
 * finished and validation passes, and a successful update closes the screen with RESULT_OK.
 */
package com.ralledor.project.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityEditCelebrityProfileBinding;
import com.ralledor.project.models.Celebrity;
import com.ralledor.project.models.CelebrityView;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCelebrityProfileActivity extends AppCompatActivity {

    /**
     * The activity itself, passed to the preferences, dialog, Glide and Tools helpers throughout.
     */
    Context context = this;

    ImageView  profileImageView;
    FloatingActionButton editImage;
    EditText priceEditText, responseTimeEditText, descriptionEditText;
    Switch isAvailable;
    Button changePassword;
    Toolbar toolbar;
    AlertDialog successDialog, errorDialog, progressDialog;
    /**
     * Set when the server returns a non-empty profile image or when a new picture is picked;
     * validateInputs refuses to submit while it is false.
     */
    boolean profileImageSet = false;
    /**
     * Deserialized from the "user_info" preference; load copies server values into it and stores
     * it back under the same key.
     */
    User user;
    Gson gson = new Gson();
    /**
     * Stays 0 when the stored user or its id is missing, and that 0 is then sent by both load and
     * update.
     */
    int celebrityId;
    /**
     * Mirrors the availability switch as 1 or 0; update recomputes it just before each request.
     */
    int available = 0;
    ActivityEditCelebrityProfileBinding binding;
    ProgressBar loading;
    ScrollView scrollView;
    String filePath;
    /**
     * Becomes true only after a successful load has filled the form; until then the submit item
     * does nothing.
     */
    boolean viewLoaded = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditCelebrityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String userInfo = Preferences.getString(context, "user_info");
        user = gson.fromJson(userInfo, User.class);

        // Must run before load and before the listeners below, because those read the view fields
        // it assigns.
        initViews();
        if (user != null && user.getId() != null){
            celebrityId = user.getId();
        }
        // Without a network the form could never be filled, so a non-cancelable dialog is shown
        // whose close button finishes the activity.
        if (context != null && Tools.networkAvailable(context)){
            load(celebrityId);
        } else {
            AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.close),
                    (dialog, i) -> {
                        noInternetDialog.dismiss();
                        finish();
                    });
            noInternetDialog.show();
        }

        // The toolbar becomes the action bar so its up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        editImage.setOnClickListener(v -> showImageChooseDialog());

        // The field named changePassword holds the layout's "book" view; tapping it opens the
        // password screen.
        changePassword.setOnClickListener(v -> Tools.startActivity(EditCelebrityProfileActivity.this, ChangePasswordActivity.class));

    }

    @Override protected void attachBaseContext(Context newBase) {
        // The base context is passed through Locale.onAttach before the activity uses it for
        // resources.
        super.attachBaseContext(Locale.onAttach(newBase));
    }

    /**
     * Copies the binding's views into fields and builds the progress dialog once, so update can
     * show and hide the same instance.
     */
    private void initViews(){
        profileImageView = binding.image;
        priceEditText = binding.price;
        responseTimeEditText = binding.responseTime;
        descriptionEditText = binding.description;
        isAvailable = binding.isAvailable;
        editImage = binding.editImage;
        changePassword = binding.book;
        toolbar = binding.toolbar;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        loading = binding.loading;
        scrollView = binding.scrollView;
    }

    /**
     * Posts {"celebrity_id": id} as JSON and handles the reply on the callback. Status 200 with
     * data fills the form. Status 400 with a message shows that message, and any other outcome
     * shows a generic error. Both of those error dialogs close the screen on OK.
     */
    private void load(int celebrityId) {
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        object.add("celebrity_id", gson.toJsonTree(celebrityId));
        Call<GeneralResponse> call = Http.create().getCelebrity(object);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                // The spinner is hidden for every HTTP response, whatever its status.
                loading.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    try {
                        // The body is serialized and parsed again. Its data part is a generic
                        // object, so it is turned back into JSON and then parsed a second time as
                        // CelebrityView.
                        GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            String dataJson = gson.toJson(generalResponse.getData());
                            CelebrityView celebrityView = gson.fromJson(dataJson, CelebrityView.class);

                            Celebrity celebrity = celebrityView.getCelebrity();
                            // When the response carries no celebrity, the form stays hidden,
                            // viewLoaded stays false, and no dialog is shown.
                            if (celebrity != null){
                                if (celebrity.getPrice() != null){
                                    // The integer price is shown as text, for example 150 becomes
                                    // "150".
                                    String price = Integer.toString(celebrity.getPrice());
                                    priceEditText.setText(price);
                                    user.setPrice(celebrity.getPrice());
                                }
                                if (celebrity.getResponseTime() != null){
                                    responseTimeEditText.setText(celebrity.getResponseTime());
                                    user.setResponseTime(celebrity.getResponseTime());
                                }
                                if (celebrity.getDescription() != null){
                                    descriptionEditText.setText(celebrity.getDescription());
                                    user.setDescription(celebrity.getDescription());
                                }
                                if (celebrity.getIsAvailable() != null){
                                    // Only the value 1 checks the switch; 0 or any other number
                                    // leaves it unchecked.
                                    if (celebrity.getIsAvailable() == 1){
                                        isAvailable.setChecked(true);
                                    } else {
                                        isAvailable.setChecked(false);
                                    }
                                    user.setIsAvailable(celebrity.getIsAvailable());
                                }
                                // Glide loads the image asynchronously, showing the spinner
                                // drawable meanwhile. Setting profileImageSet here lets an
                                // unchanged photo pass validation.
                                if (celebrity.getProfileImage() != null && !celebrity.getProfileImage().isEmpty()){
                                    Glide.with(context)
                                            .load("http://images.example" + celebrity.getProfileImage())
                                            .placeholder(R.drawable.custom_spinner)
                                            .into(profileImageView);
                                    profileImageSet = true;
                                    user.setProfileImage(celebrity.getProfileImage());
                                }
                                // Only fields the server returned non-null are overwritten on the
                                // user; the other stored values are saved back unchanged.
                                String newUserInfo = gson.toJson(user);
                                Preferences.setString(context, "user_info", newUserInfo);
                                scrollView.setVisibility(View.VISIBLE);
                                viewLoaded = true;
                            }
                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null){
                            showErrorDialogToFinish(generalResponse.getMessage());
                        } else {
                            showErrorDialogToFinish(getString(R.string.something_wrong_happened));
                        }
                    } catch (Exception e){
                        showErrorDialogToFinish(getString(R.string.something_wrong_happened));
                        e.printStackTrace();
                    }
                } else {
                    showErrorDialogToFinish(getString(R.string.something_wrong_happened));
                }
            }
            // A transport failure also closes the screen once the dialog is confirmed, because
            // there is no data to edit.
            @Override public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                showErrorDialogToFinish(getString(R.string.something_wrong_happened));
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The photo is taken from whatever bitmap the image view currently shows. It is written out
     * through Tools.getImageUri, resolved to a file path, and sent as the "profile_image" part, so
     * the image is uploaded on every update even when unchanged.
     */
    private void update() {
        Bitmap bitmap = ((BitmapDrawable) profileImageView.getDrawable()).getBitmap();
        Uri uri = Tools.getImageUri(context, bitmap);
        filePath = Tools.getRealPathFromUri(context, uri);
        // The progress dialog is shown before the request and hidden first thing in both
        // callbacks.
        showProgressDialog();

        if (isAvailable.isChecked()){
            available = 1;
        } else {
            available = 0;
        }

        MultipartBody.Part profile_image = Tools.toFilePartImage("profile_image", filePath);
        Map<String, RequestBody> body = new HashMap<>();
        // Every value travels as a text part; the price field is sent under the key "amount", and
        // the trimmed text of each field is used.
        body.put("celebrity_id", Tools.toRequestBody(String.valueOf(celebrityId)));
        body.put("amount", Tools.toRequestBody(priceEditText.getText().toString().trim()));
        body.put("response_time", Tools.toRequestBody(responseTimeEditText.getText().toString().trim()));
        body.put("description", Tools.toRequestBody(descriptionEditText.getText().toString().trim()));
        body.put("is_available", Tools.toRequestBody(String.valueOf(available)));

        Call<ResponseBody> call = Http.create().editCelebrity(profile_image, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                // The body can be read only once, so string() is called a single time and the
                // result is parsed as GeneralResponse.
                if (response.isSuccessful() && response.body() != null) {

                    Gson gson = new Gson();
                    String json;
                    try {
                        json = response.body().string();
                        GeneralResponse generalResponse = gson.fromJson(json, GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            // Success uses a non-cancelable dialog, so the user must press OK,
                            // which is the only path that reports RESULT_OK and closes the screen.
                            successDialog = Dialogs.alertDialog(4, getString(R.string.celebrity_update_success), context);
                            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                                    (dialog, which) -> {
                                        // The result intent carries no extras; the caller learns
                                        // only the result code.
                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        dialog.dismiss();
                                        finish();
                                    });
                            successDialog.setCancelable(false);
                            successDialog.show();
                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null){
                            // A 400 with a message shows it without finishing, so the user can
                            // correct the form and submit again.
                            Dialogs.alertDialog(3, generalResponse.getMessage(), context).show();
                        } else {
                            Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                        }
                    } catch (IOException e) {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                        e.printStackTrace();
                    }
                } else {
                    Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();
                Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Offers the camera (request code 2) or the gallery (request code 1); these codes must match
     * the cases in onActivityResult.
     */
    public void showImageChooseDialog() {
        String[] items = {getString(R.string.take_picture), getString(R.string.from_gallery)};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.choose))
                .setItems(items, (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            Intent intent = new Intent();
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera is launched only if some app can handle the capture
                            // intent; otherwise choosing it does nothing.
                            if (intent.resolveActivity(getPackageManager()) != null){
                                startActivityForResult(intent, 2);
                            }
                            break;
                        case 1:
                            Intent selectImage = new Intent(Intent.ACTION_PICK);
                            selectImage.setType("image/*");
                            String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
                            selectImage.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            startActivityForResult(selectImage, 1);
                            break;
                    }
                }).create();
        dialog.show();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the submit item that onOptionsItemSelected routes to update.
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.submit:
                // Before the load completes, a tap on submit is ignored silently; validateInputs
                // shows its own dialog when it fails.
                if (viewLoaded && validateInputs()){
                    if (Tools.networkAvailable(context)){
                        update();
                    } else {
                        // Unlike the dialog in onCreate, this one can be dismissed and leaves the
                        // activity open, keeping the user's edits.
                        AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                        noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                                (dialog, which) -> dialog.dismiss());
                        noInternetDialog.show();
                    }
                }
                break;
        }
        // After handling either item, the call still falls through to the superclass, whose return
        // value is used.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks photo, price, response time and description in that order and stops at the first
     * failure. For example, with both price and description empty, only the no-price dialog
     * appears.
     */
    private boolean validateInputs() {
        if (!profileImageSet) {
            showErrorDialog(getString(R.string.not_selected_profile_photo));
            return false;
        } else if (priceEditText.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.no_price));
            return false;
        } else if (responseTimeEditText.getText().toString().toLowerCase().trim().isEmpty()) {
            showErrorDialog(getString(R.string.no_response_time));
            return false;
        } else if (descriptionEditText.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.no_description));
            return false;
        }
        return true;
    }

    /**
     * Only RESULT_OK with a data intent is handled; a cancelled pick leaves the current image and
     * flag as they were.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    Uri selectedImageUri = data.getData();
                    try {
                        // The gallery case decodes the full image behind the returned Uri; on
                        // IOException the image and profileImageSet stay unchanged.
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                        profileImageView.setImageBitmap(bmp);
                        profileImageSet = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Without an output Uri, the camera app returns a small bitmap in the "data"
                    // extra, and that bitmap becomes the profile image.
                    if (data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        if (extras.get("data") != null) {
                            Bitmap imageBitmap = (Bitmap) extras.get("data");
                            profileImageView.setImageBitmap(imageBitmap);
                            profileImageSet = true;
                        }
                    }
                    break;
                default:
                    // Any other request code that comes back with RESULT_OK and data throws.
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        }
    }

    /**
     * Used for validation errors; OK only dismisses the dialog, so the user stays on the form.
     */
    private void showErrorDialog(String message){
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog, which) -> dialog.dismiss());
        errorDialog.show();
        if (errorDialog != null && !errorDialog.isShowing()){
            errorDialog.show();
        }
    }

    /**
     * Used when the profile cannot be loaded. Pressing OK closes the activity because the form
     * would be empty. Nothing is shown once the screen is finishing, as the answer can arrive
     * after the user has left.
     */
    private void showErrorDialogToFinish(String message){
        // The callback can fire after the user has already left, so nothing is shown once the
        // activity is finishing.
        if (isFinishing()){
            return;
        }
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        errorDialog.show();
        if (errorDialog != null && !errorDialog.isShowing()){
            errorDialog.show();
        }
    }

    /**
     * Shows the shared progress dialog only when it is not already visible, so repeated calls do
     * not stack it.
     */
    private void showProgressDialog(){
        if (!progressDialog.isShowing() && progressDialog != null){
            progressDialog.show();
        }
    }

    private void hideProgressDialog(){
        // Dismisses the progress dialog only when it is visible, so both update callbacks can call
        // this freely.
        if (progressDialog.isShowing() && progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
