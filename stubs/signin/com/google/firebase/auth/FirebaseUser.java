// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (firebase-auth is not served
// here).
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;
    private final String displayName;

    FirebaseUser(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
