// Stand-in for the Facebook SDK's com.facebook.Profile (sign-in cannot be had here): the signed-in
// account's id and name; setting it notifies the ProfileTrackers.
package com.facebook;

import java.util.ArrayList;

public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.trackers)) {
            tracker.onCurrentProfileChanged(oldProfile, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
