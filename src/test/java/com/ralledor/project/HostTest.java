package com.ralledor.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The app's host for a test: the backend stand-in on the API address, Firebase started by its
 * provider as Android starts it, a device's external media folder, and screens started and
 * followed as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected static Backend backend;

    @Before
    public void startHost() throws ClassNotFoundException {
        // Retrofit answers on the main thread only on its Android platform, which it picks by
        // java.vm.name, "Dalvik" on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, HostTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (backend == null) {
            backend = Backend.start(URI.create(BuildConfig.API_BASE_URL).getPort());
        } else {
            backend.reset();
        }
        // A device always has an external media folder; the host has none until one is added.
        ShadowEnvironment.addExternalDir("storage");
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class,
                    "com.ralledor.project.firebaseinitprovider");
        }
    }

    /** Starts a screen through its whole start-up, as the system does. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The latest screen the app asked for that no test took yet, or null. */
    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the latest screen the app asked for; fails if there is none. */
    @SuppressWarnings("unchecked")
    protected static Activity follow() throws ClassNotFoundException {
        Intent intent = nextIntent();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the main thread until the condition holds, letting the backend answer meanwhile. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last. */
    protected static String dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog shown last and lets it act. */
    protected static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the backend and stores the user as LoginActivity does. */
    protected static User signIn(String email, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        GeneralResponse response = Http.create().login(body).execute().body();
        Gson gson = new Gson();
        Preferences.setString(RuntimeEnvironment.getApplication(), "user_info",
                gson.toJson(response.getData()));
        return gson.fromJson(gson.toJson(response.getData()), User.class);
    }

    /** Books a video as customer 1, as BookActivity sends it; returns the booking id. */
    protected static int book(int celebrityId, String myName, String otherName, int isPublic,
                              String description) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("celebrity_id", celebrityId);
        body.addProperty("customer_id", 1);
        body.addProperty("from_whom", otherName.isEmpty() ? 1 : 2);
        body.addProperty("my_name", myName);
        body.addProperty("other_name", otherName);
        body.addProperty("is_public", isPublic);
        body.addProperty("description", description);
        GeneralResponse response = Http.create().getBookId(body).execute().body();
        return new Gson().toJsonTree(response.getData()).getAsJsonObject()
                .get("video_book_id").getAsInt();
    }

    /** A row the backend now holds, with the fields no answer carries (e.g. firebase_key). */
    protected static JsonObject stored(String list, int id) {
        return backend.get(list, id);
    }
}
