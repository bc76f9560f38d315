/* Stand-in for the Dhaval2404 ImagePicker library (not served by any registry): the screen that ImagePicker starts. */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Opens the gallery, then scales and compresses the picked image into a JPEG file and returns its Uri. */
public class ImagePickerActivity extends Activity {
    private static final int GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                throw new IllegalStateException("nothing picked");
            }
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            int maxWidth = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
            int maxHeight = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
            float scale = 1f;
            if (maxWidth > 0 && maxHeight > 0) {
                scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            }
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            int maxBytes = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0) * 1024;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (maxBytes > 0 && bytes.size() > maxBytes && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File dir = new File(getIntent().getStringExtra(ImagePicker.EXTRA_SAVE_DIR));
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // Any failure, including a failed decode or write, comes back as RESULT_CANCELED with
            // no data in this stub, unlike the library, which keeps RESULT_CANCELED for a
            // cancelled pick and reports errors as ImagePicker.RESULT_ERROR with a message that
            // ImagePicker.getError reads.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
