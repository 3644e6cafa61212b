/*
 * An okhttp request body that streams a file in 8 KB chunks and reports upload progress as whole
 * percentages. writeTo() copies the file into the sink and posts onProgressUpdate each time the
 * percentage changes. It then posts onFinish on success, or onError before rethrowing when reading
 * or writing fails.
 */
package com.ralledor.project.utilities;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file body that reports how much of it has been written. okhttp writes it on a background
 * thread, so the callbacks are posted to the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private final File file;
    private final String contentType;
    private final UploadCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, String contentType, UploadCallbacks callbacks) {
        this.file = file;
        this.contentType = contentType;
        this.callbacks = callbacks;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        // Reports the size up front so okhttp can send a Content-Length; it must match the bytes
        // writeTo writes.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        long written = 0;
        // Starts at -1 so the first chunk always posts, even when it rounds down to 0%.
        int reported = -1;
        byte[] buffer = new byte[8192];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // For a 20000-byte file: 8192 written gives 819200/20000 = 40, then 16384 gives
                // 81, then 20000 gives 100. An empty file never enters the loop, so this division
                // is never reached and only onFinish is posted.
                int percentage = (int) (100 * written / length);
                // Posted only when the whole percent changes.
                if (percentage != reported) {
                    reported = percentage;
                    // percentage is a fresh local on each pass, so each posted lambda keeps its
                    // own value.
                    handler.post(() -> callbacks.onProgressUpdate(percentage));
                }
            }
        } catch (IOException e) {
            // The exception is rethrown after posting so okhttp still fails the call.
            handler.post(callbacks::onError);
            throw e;
        }
        handler.post(callbacks::onFinish);
    }

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }
}
