/*
 * Writes a 100,000-byte temporary file through ProgressRequestBody into an in-memory okio Buffer
 * and records every callback. Progress must be reported more than twice, rise strictly, end at
 * exactly 100 and be followed by a single finish. Writing the same body again after the file is
 * deleted must throw IOException and report a single error.
 */
package com.ralledor.project.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralledor.project.HostTest;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

public class ProgressRequestBodyTest extends HostTest {

    /** Rule: while written, the body reports rising percentages up to 100, then onFinish; a failed read onError. */
    @Test
    public void percentages() throws Exception {
        File file = File.createTempFile("upload", ".mp4");
        Files.write(file.toPath(), new byte[100_000]);
        List<Integer> percentages = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(file, "video/*", new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                percentages.add(percentage);
            }

            @Override
            public void onError() {
                ends.add("error");
            }

            @Override
            public void onFinish() {
                ends.add("finish");
            }
        });
        Buffer sink = new Buffer();
        body.writeTo(sink);
        // The main looper is idled before any check, since the callbacks are expected to be
        // delivered through it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100_000, sink.size());
        // More than two reports that rise strictly, so progress must come in steps, not a single
        // jump to 100.
        assertTrue(percentages.size() > 2);
        for (int i = 1; i < percentages.size(); i++) {
            assertTrue(percentages.get(i - 1) < percentages.get(i));
        }
        assertEquals(100, (int) percentages.get(percentages.size() - 1));
        assertEquals(Collections.singletonList("finish"), ends);

        ends.clear();
        // Deleting the file makes the reused body's next read fail.
        file.delete();
        try {
            body.writeTo(new Buffer());
            fail();
        } catch (IOException expected) {
            // The error is also checked only after the looper is idled, and must be the only
            // callback this time.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList("error"), ends);
        }
    }
}
