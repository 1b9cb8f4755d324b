/*
 * Short-lived screen that decodes a saved picture file, hands it to WallpaperManager, toasts the
 * outcome and closes at once, without a layout of its own.
 */
package com.custom.api;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/** Sets the picture file given in the extra "ffolder" as the wallpaper, then finishes. */
public class Wallpaper extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a File; ImageScaleDialog puts the saved PNG's File there.
        File file = (File) getIntent().getSerializableExtra("ffolder");
        try {
            WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(file.getPath()));
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("Wallpaper", String.valueOf(e.getMessage()));
            Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
        // The screen finishes on both outcomes, so the user returns to the screen beneath.
        finish();
    }
}
