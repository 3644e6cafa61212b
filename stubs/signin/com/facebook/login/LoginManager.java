// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (sign-in cannot be had here).
// logInWithReadPermissions starts the sign-in screen: an Intent with ACTION_LOGIN for REQUEST_CODE.
// Its answer comes back to the activity's onActivityResult: RESULT_OK with EXTRA_ID and EXTRA_NAME
// signs in that profile, anything else is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_ID = "com.facebook.login.ID";
    public static final String EXTRA_NAME = "com.facebook.login.NAME";

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((Callbacks) callbackManager).callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /** The CallbackManager that CallbackManager.Factory makes. */
    public static class Callbacks implements CallbackManager {

        private FacebookCallback<LoginResult> callback;

        @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_ID)) {
                Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME)));
                callback.onSuccess(new LoginResult());
            } else {
                callback.onCancel();
            }
            return true;
        }
    }
}
