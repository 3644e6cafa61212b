// Stand-in for the Facebook SDK's com.facebook.CallbackManager (sign-in cannot be had here): passes
// the sign-in screen's result on to the callback LoginManager registered.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new LoginManager.Callbacks();
        }
    }
}
