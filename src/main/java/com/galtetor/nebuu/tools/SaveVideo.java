package com.galtetor.nebuu.tools;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the files that a round records, in the Nebuu folder under the public Pictures directory.
 */
public class SaveVideo {
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * A new file for the given media type; only videos (type 2) are recorded, other types give
     * null, and so does a folder that can't be made.
     */
    public static File getOutputMediaFile(int type) {
        if (type != MEDIA_TYPE_VIDEO) {
            return null;
        }
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Nebuu");
        // exists() comes first because mkdirs() gives false for a folder that is already there.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("SaveVideo", "failed to create directory " + mediaStorageDir);
            return null;
        }
        // Names are unique only to the second, so two calls in the same second give the same file.
        // Locale.US keeps the digits ASCII.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(mediaStorageDir, "VID_" + timeStamp + ".3gp");
    }
}
