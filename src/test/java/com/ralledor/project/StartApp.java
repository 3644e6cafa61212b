package com.ralledor.project;

import android.app.Activity;
import android.content.Intent;

import com.ralledor.project.activities.SplashScreenActivity;

import org.junit.Test;

/**
 * The start command (README): launches the app as the launcher does and prints the screen it
 * reaches. Not part of the test run.
 */
public class StartApp extends HostTest {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        start(SplashScreenActivity.class, launcher);
        Activity screen = follow();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(texts(screen));
    }
}
