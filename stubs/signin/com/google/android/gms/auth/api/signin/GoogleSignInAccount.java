// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInAccount (sign-in
// cannot be had here). Its id token is the stand-in's own: id, e-mail and name joined by newlines,
// which the FirebaseAuth stand-in reads back.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return id + "\n" + email + "\n" + displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
