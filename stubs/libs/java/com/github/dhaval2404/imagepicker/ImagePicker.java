/* Stand-in for the Dhaval2404 ImagePicker library (not served by any registry): only the members the app calls. */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Picks an image from the gallery and hands back, as the result's data, the Uri of a JPEG copy in
 * saveDir that is at most maxResultSize and compress kilobytes.
 */
public class ImagePicker {
    public static final String EXTRA_MAX_WIDTH = "extra.max_width";
    public static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    public static final String EXTRA_MAX_SIZE_KB = "extra.max_size_kb";
    public static final String EXTRA_SAVE_DIR = "extra.save_dir";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int maxWidth, maxHeight, maxSizeKb;
        private File saveDir;

        public Builder(Activity activity) {
            this.activity = activity;
            this.saveDir = activity.getCacheDir();
        }

        /** The gallery is the only source this stand-in offers. */
        public Builder galleryOnly() { return this; }

        /** No crop screen here: the picked image is kept whole. */
        public Builder crop() { return this; }

        public Builder compress(int maxSizeKb) { this.maxSizeKb = maxSizeKb; return this; }

        public Builder maxResultSize(int width, int height) { this.maxWidth = width; this.maxHeight = height; return this; }

        /** The last directory given wins; a null one (storage not mounted) is ignored. */
        public Builder saveDir(File dir) {
            if (dir != null) {
                this.saveDir = dir;
            }
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            intent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            intent.putExtra(EXTRA_SAVE_DIR, saveDir.getAbsolutePath());
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
