/*
 * Hosts the main screen: a bottom navigation bar swaps four fragments in one container, with
 * either a search view or a title text shown above it depending on the tab. onCreate inflates the
 * layout and, only when the network is available, runs initViews to choose the starting fragment
 * and sendFirebaseToken to post the stored user's id, celebrity flag and a push token to the
 * server. Without a connection it shows a dialog whose OK button closes the activity. Two
 * preference flags steer the flow: refresh_for_lang starts the screen on the profile tab and is
 * then cleared, and refresh makes onResume recreate the activity.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityDashBoardBinding;
import com.ralledor.project.fragments.NotificationsFragment;
import com.ralledor.project.fragments.ProfileFragment;
import com.ralledor.project.fragments.SearchFragment;
import com.ralledor.project.fragments.SuggestedFragment;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardActivity extends AppCompatActivity {
	
	BottomNavigationView bottomNavigationView;
	/**
	 * Created at construction; the transaction begun here is committed once in initViews, and
	 * every later fragment change begins a fresh one, since a committed transaction can't be
	 * reused.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	public SearchView searchView;
	TextView titleTextView;
	ActivityDashBoardBinding binding;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityDashBoardBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (Tools.networkAvailable(context)) {
			// INITIALISING THE VIEWS
			initViews();
			sendFirebaseToken();
		}else {
			AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
			noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
				dialog.dismiss();
				finish();
			});
			noInternetDialog.show();
		}

	}

	private void initViews(){
		bottomNavigationView = binding.BOTTOMNAVIGATIONVIEW;
		searchView = binding.SEARCHVIEW;
		searchView.setQueryHint(getString(R.string.type_something));
		titleTextView = binding.TITLE;
		bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
		// When the flag is false, the search tab is the start page; when it is true, the profile
		// tab is shown and the flag is reset, so the next start returns to search.
		if (!(Preferences.getBoolean(context, "refresh_for_lang"))){
			bottomNavigationView.getMenu().findItem(R.id.BOTTOM_NAVIGATION_SEARCH).setChecked(true);
			// Uses add rather than replace, because the container holds no fragment at this point.
			fragmentTransaction.add(binding.container.getId(), SearchFragment.newInstance());
			fragmentTransaction.commit();
			searchView.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.GONE);
		}else {
			bottomNavigationView.getMenu().findItem(R.id.BOTTOM_NAVIGATION_MYPROFILE).setChecked(true);
			fragmentTransaction.add(binding.container.getId(), ProfileFragment.newInstance());
			fragmentTransaction.commit();
			titleTextView.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
			titleTextView.setText(R.string.my_profile);
			Preferences.setBoolean(context, "refresh_for_lang", false);
		}
	}

	private void sendFirebaseToken(){
		// user_info holds the user as JSON; if it yields no user, or a field is null, user_id and
		// is_celebrity stay 0 and the request is still sent.
		User user = new Gson().fromJson(Preferences.getString(this, "user_info"), User.class);
		int user_id = 0, is_celebrity = 0;
		if (user != null){
			if (user.getId() != null) {
				user_id = user.getId();
			}
			if (user.getIsCelebrity() != null) {
				is_celebrity = user.getIsCelebrity();
			}
		}
		JsonObject requestBody = serialize(user_id, is_celebrity, NovaFirebaseMessagingService.getToken_2(this));
		// Without a connection the token is not sent and only an error is logged.
		if (Tools.networkAvailable(this)){
			Http.create().sendRegistrationToServer(requestBody).enqueue(new Callback<GeneralResponse>() {
				@Override
				public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
					if (response.isSuccessful()){
						if (response.body() != null){
							Gson gson = new Gson();
							GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
							// Only the status inside the body decides success; a non-2xx HTTP
							// response or an empty body logs nothing.
							if (generalResponse.getStatus() == 200){
								Log.d("Success", "Firebase token sent successfully!");
							}else {
								Log.e("Failure", "Firebase token was not sent to the server...");
							}
						}
					}
				}

				@Override
				public void onFailure(Call<GeneralResponse> call, Throwable t) {
					Log.e("Failure", "Firebase token was not sent to the server...");
					Log.e("Failure", String.valueOf(t.getMessage()));
				}
			});
		}else {
			Log.e("Failure", "No internet connection, unable to send the firebase token to the server...");
		}
	}

	/**
	 * Builds the flat request body; for example, user 7, not a celebrity, with token t gives
	 * {"user_id":7,"is_celebrity":0,"firebase_key":"t"}.
	 */
	private JsonObject serialize(int user_id, int is_celebrity, String firebase_id){
		Gson gson = new Gson();
		JsonObject requestBody = new JsonObject();
		requestBody.add("user_id", gson.toJsonTree(user_id));
		requestBody.add("is_celebrity", gson.toJsonTree(is_celebrity));
		requestBody.add("firebase_key", gson.toJsonTree(firebase_id));
		return requestBody;
	}

	private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item){
			// Each selection begins its own transaction and replaces the container's fragment with
			// the one returned by that tab's newInstance.
			fragmentTransaction = fragmentManager.beginTransaction();
			switch (item.getItemId()) {
				case R.id.BOTTOM_NAVIGATION_SEARCH:
					fragmentTransaction.replace(binding.container.getId(), SearchFragment.newInstance());
					fragmentTransaction.commit();
					// Search is the only tab that shows the search view; the others hide it and
					// set the title text instead.
					titleTextView.setVisibility(View.GONE);
					searchView.setVisibility(View.VISIBLE);
					return true;
				case R.id.BOTTOM_NAVIGATION_MYPROFILE:
					fragmentTransaction.replace(binding.container.getId(), ProfileFragment.newInstance());
					fragmentTransaction.commit();
					titleTextView.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.GONE);
					titleTextView.setText(R.string.my_profile);
					return true;
				case R.id.BOTTOM_NAVIGATION_SUGGESTED:
					fragmentTransaction.replace(binding.container.getId(), SuggestedFragment.newInstance());
					fragmentTransaction.commit();
					titleTextView.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.GONE);
					titleTextView.setText(R.string.suggested_for_you);
					return true;
				case R.id.BOTTOM_NAVIGATION_NOTIFICATIONS:
					fragmentTransaction.replace(binding.container.getId(), NotificationsFragment.newInstance());
					fragmentTransaction.commit();
					titleTextView.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.GONE);
					titleTextView.setText(R.string.notifications);
					return true;
			}
			// Returning false for an unlisted item tells the navigation view not to mark it as
			// selected.
			return false;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK return for request code 1000 switches the container to the profile fragment
		// and marks the profile item as checked.
		if (resultCode == RESULT_OK && requestCode == 1000){
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(binding.container.getId(), ProfileFragment.newInstance());
			fragmentTransaction.commit();
			bottomNavigationView.getMenu().findItem(R.id.BOTTOM_NAVIGATION_MYPROFILE).setChecked(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresh flag isn't cleared here, so while it stays true every resume recreates the
		// activity.
		if (Preferences.getBoolean(context,"refresh")) {
			recreate();
		}
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Locale.onAttach wraps the base context, as in the country selection screen.
		super.attachBaseContext(Locale.onAttach(newBase));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		// Back always finishes this activity; the fragment transactions here are never added to a
		// back stack, so there is nothing to pop.
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Hides the soft keyboard on every touch while any view has focus, then dispatches the
		// event normally so the touch still reaches its target.
		View view = getCurrentFocus();
		if (view != null){
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(event);
	}
}
