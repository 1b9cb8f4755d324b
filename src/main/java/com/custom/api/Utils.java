/*
 * Static helpers the screens share: starting activities and system intents for share, rate,
 * feedback and store search; listing an assets folder into sorted Entity objects; decoding assets
 * pictures; and writing pictures to external storage as PNG. getBitmap and ShowLoading read the
 * static context field, so a screen must set it before calling them. ShowLoading and the toast in
 * saveBitmapToLocation post to the main looper, which lets worker threads call them. The single
 * static loading field keeps at most one progress dialog, and each new show dismisses the old one
 * first.
 */
package com.custom.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class Utils {
    /** The activity in front; each screen sets it when it starts or resumes. */
    public static Context context;
    /** True until the splash has run in this process. */
    public static boolean isFirstTime = true;
    /**
     * The progress dialog now on screen, or null; it is only touched inside ShowLoading's runnable
     * on the main thread.
     */
    private static ProgressDialog loading;

    /**
     * Starts the given activity class; a non-null bundle travels as the intent's extras.
     */
    public static void showNextList(Context context, Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system chooser for plain text, with the app name from appNameRes as the subject.
     */
    public static void ShareText(String text, Context context, int appNameRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appNameRes));
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens this package's store page through the market scheme.
     */
    public static void rateOurApp(Context context) {
        view(context, "market://details?id=" + context.getPackageName());
    }

    /**
     * Starts a mail app addressed to the email read from emailRes, with the app name as the
     * subject.
     */
    public static void showFeedBack(Context context, int appNameRes, int emailRes) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(emailRes)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appNameRes));
        context.startActivity(intent);
    }

    /**
     * Opens a store search for the publisher named by pubNameRes.
     */
    public static void showOurWork(Context context, int pubNameRes) {
        view(context, "market://search?q=pub:" + context.getString(pubNameRes));
    }

    private static void view(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * The entries of an assets folder: folders first, in the listed order, then the pages named
     * prefix + number, in the order of that number.
     */
    public static ArrayList<Entity> listAssetFolders(String folder, Context context, final String prefix) {
        ArrayList<Entity> entities = new ArrayList<Entity>();
        // A LinkedHashSet keeps the first-seen order while it drops the repeated subfolder names.
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        try {
            // The host (Robolectric) lists a subfolder's files too, as "sub/file": keep "sub", once.
            for (String name : context.getAssets().list(folder)) {
                names.add(name.split(Constants.SLASH)[0]);
            }
        } catch (IOException e) {
            // If the listing fails, the error is logged and not thrown, so the result is an empty
            // list.
            Log.e("Utils", String.valueOf(e.getMessage()));
        }
        for (String name : names) {
            entities.add(new Entity(name, folder + Constants.SLASH + name, folder));
        }
        // Collections.sort is stable, so every name that is not a page scores -1 and keeps its
        // listed order ahead of the pages; a page numbered 10 scores 10 and lands after 9, where
        // text order would put it after 1.
        Collections.sort(entities, new Comparator<Entity>() {
            @Override
            public int compare(Entity a, Entity b) {
                return Integer.compare(pageNumber(a.getfName(), prefix), pageNumber(b.getfName(), prefix));
            }
        });
        return entities;
    }

    /** The number after the prefix, or -1 when the name is not a page's. */
    private static int pageNumber(String name, String prefix) {
        if (!name.startsWith(prefix)) {
            return -1;
        }
        int end = prefix.length();
        // Collects the digit run right after the prefix; with prefix p and name p12x.png, the loop
        // stops at x and the method returns 12.
        while (end < name.length() && Character.isDigit(name.charAt(end))) {
            end++;
        }
        // No digit right after the prefix also gives -1; a digit run too long for an int makes
        // parseInt throw NumberFormatException.
        return end == prefix.length() ? -1 : Integer.parseInt(name.substring(prefix.length(), end));
    }

    /** Assets carry no folder flag: a name without a file extension is a folder. */
    public static boolean isDirectory(String name) {
        // A folder name that contains a dot therefore counts as a file, and a file with no
        // extension counts as a folder.
        return name.lastIndexOf('.') < 0;
    }

    /**
     * Decodes a picture from the assets through the static context, not a parameter; it returns
     * null when the asset cannot be opened, and BitmapFactory also returns null for data it cannot
     * decode.
     */
    public static Bitmap getBitmap(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed in finally, so it is released even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            Log.e("Utils", String.valueOf(e.getMessage()));
            return null;
        }
    }

    /** Shows or hides a progress dialog over the activity in front; callable from any thread. */
    public static void ShowLoading(final boolean show) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any dialog already showing is dismissed first, so repeated true calls leave a
                // single dialog and false only hides.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (show) {
                    loading = ProgressDialog.show(context, null, "Loading...", true);
                }
            }
        });
    }

    /**
     * Writes the picture as share.png at the external storage root, replacing the last one, then
     * opens a chooser that sends it as image/png; if the write fails, the error is only logged and
     * nothing starts.
     */
    public static void ShareImage(Bitmap bitmap, Context context, int appNameRes) {
        try {
            File file = writePng(bitmap, Environment.getExternalStorageDirectory(), "share");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appNameRes));
            context.startActivity(Intent.createChooser(intent, null));
        } catch (IOException e) {
            Log.e("Utils", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Writes the picture to external storage as <app name>/<name>.png, then hides the loading;
     * runs on a worker thread.
     */
    public static void saveBitmapToLocation(final Context context, Bitmap bitmap, String name,
            boolean forWallpaper, int appNameRes) {
        // The target folder is named after the string from appNameRes.
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(appNameRes));
        String message;
        try {
            // The message holds either the written path or the exception text.
            message = "Saved to " + writePng(bitmap, folder, name).getPath();
        } catch (IOException e) {
            message = "Could not save: " + e.getMessage();
        }
        // The loading is hidden on both outcomes, so a failed save does not leave it on screen.
        ShowLoading(false);
        // Wallpaper saves skip the toast, because the caller goes on to start the Wallpaper
        // screen.
        if (!forWallpaper) {
            final String text = message;
            // The toast is posted to the main looper because this method runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * A file with the same name is replaced; if the folder cannot be made, opening the stream
     * throws an IOException, which the callers turn into a log line or a message.
     */
    private static File writePng(Bitmap bitmap, File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name + Constants.PNG);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
