/*
 * Static helpers for screens: a connectivity check, starting a screen by class, a country id and a
 * language index kept in Preferences, turning a picked image, video or bitmap into a local file
 * path, and building OkHttp multipart parts and text bodies for uploads. An upload typically gets
 * a file path from getRealPathFromUri, or from getImageUri for a bitmap in memory. It then wraps
 * the file with toFilePartImage or toFilePartVideo and the form fields with toRequestBody.
 */
package com.ralledor.project.utilities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Tools {

    /**
     * True only when an active network exists and reports connected; with no active network
     * getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean networkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Builds an explicit Intent to the given class, with no extras or flags added.
     */
    public static void startActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static void setCountryId(int countryId, Context context) {
        Preferences.setInt(context, "country_id", countryId);
    }

    /**
     * Reads what setCountryId wrote under the same "country_id" key; the value before any write
     * depends on Preferences.getInt.
     */
    public static int getCountryId(Context context) {
        return Preferences.getInt(context, "country_id");
    }

    /**
     * index is the position in language_array: 0 en, 1 tr, 2 az, 3 ru.
     */
    public static void setLocale(int index, Context context) {
        // Stored under "language_index", the key getLocale reads back.
        Preferences.setInt(context, "language_index", index);
    }

    public static int getLocale(Context context) {
        return Preferences.getInt(context, "language_index");
    }

    /**
     * Writes the bitmap as a JPEG into the cache dir and returns its file Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        // The name is fixed, so each call overwrites the last image and earlier Uris point at the
        // newest bitmap.
        File file = new File(context.getCacheDir(), "image.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the least lossy JPEG; on an IOException the trace is printed and
            // the Uri of the file is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * A file Uri gives its path, a content Uri the MediaStore file path. When the provider has
     * none, its stream is copied into the cache dir and that copy's path is returned.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        // Try-with-resources closes the cursor even on the early return. A null cursor, an empty
        // result, a missing DATA column or a null value all fall through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null)
                    return cursor.getString(index);
            }
        }
        // The millisecond timestamp keeps successive picks from overwriting each other, unlike the
        // fixed name in getImageUri.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // If opening or copying fails, the trace is printed and the path is returned anyway,
            // whether or not the copy completed.
            IOUtil.copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static String getRealPathFromUriVideo(Context context, Uri uri) {
        // Videos go through the same lookup and copy as images.
        return getRealPathFromUri(context, uri);
    }

    public static MultipartBody.Part toFilePartImage(String partName, String filePath) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData(partName, file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * The file goes through a ProgressRequestBody, so callbacks hears the upload's percent.
     */
    public static MultipartBody.Part toFilePartVideo(String partName, String filePath,
                                                     ProgressRequestBody.UploadCallbacks callbacks) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData(partName, file.getName(),
                new ProgressRequestBody(file, "video/*", callbacks));
    }

    public static RequestBody toRequestBody(String value) {
        // Wraps a plain form value, such as an id, as a text/plain part for multipart calls.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
