/*
 * Drives the picture viewer end to end under Robolectric. Each test starts from the Flowers folder
 * with its second page open, taps buttons or sends synthetic touches to the picture view, and
 * idles the main looper so that posted work runs. It then checks the shown name, the started
 * intents, the written files and the toasts. Save and wallpaper run on real worker threads, so
 * await polls the looper until their results reach the UI thread. The tap guard test advances
 * looper time by 1500 ms to deliver the viewer's CLICK message.
 */
package com.m.attia.englishgoodmorning2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ImageScaleDialogTest {
    /**
     * Expected start of the shown name: the app name in place of MAIN_FOLDER, then the folder.
     */
    private static final String FOLDER = "Good Morning Pictures/Flowers/";
    private CategoryActivity folder;
    private Dialog viewer;

    /** Opens the Flowers folder and taps its page at the given position. */
    private void openPage(int position) {
        Intent intent = new Intent().putExtra(Constants.CURRENT_FOLDER, Constants.MAIN_FOLDER + "/Flowers")
                .putExtra(Constants.CURRENT_FOLDER_NAME, "Flowers");
        folder = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // The click ends in show(), which posts the dialog to the main looper, so the looper must
        // idle before the latest dialog exists.
        CategoryActivityTest.clickItem(folder, position);
        idle();
        viewer = ShadowDialog.getLatestDialog();
    }

    @Before
    public void openSecondPage() {
        // Page 2 has a neighbour on both sides, so the arrows can be tested without wrapping.
        openPage(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for what a worker thread hands to the UI thread. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = null;
        // Up to 500 tries 10 ms apart, about five seconds, before it gives up and returns null.
        for (int i = 0; i < 500 && got == null; i++, Thread.sleep(10)) {
            idle();
            got = value.get();
        }
        return got;
    }

    private String shownName() {
        return ((TextView) viewer.findViewById(R.id.imageName)).getText().toString();
    }

    private void click(int id) {
        viewer.findViewById(id).performClick();
        idle();
    }

    private ImageView picture() {
        ViewGroup mainLayout = viewer.findViewById(R.id.mainLayout);
        // Exactly one child proves that updateImage removed the old picture view before adding the
        // new one.
        assertEquals(1, mainLayout.getChildCount());
        return (ImageView) mainLayout.getChildAt(0);
    }

    /**
     * Builds a one- or two-pointer event at y 200 with the given x values, pointer ids taken from
     * their index, and sends it to the current picture view.
     */
    private void touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        picture().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    @Test
    public void viewerShowsThePageAndPagesByButtonAndSwipe() {
        assertTrue(viewer.isShowing());
        assertEquals(FOLDER + "Page 2", shownName());
        click(R.id.rightArrow);
        assertEquals(FOLDER + "Page 3", shownName());
        click(R.id.leftArrow);
        assertEquals(FOLDER + "Page 2", shownName());
        // Down at 300 and up at 50 is a leftward swipe, which the test expects to page forward.
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_UP, 50);
        assertEquals(FOLDER + "Page 3", shownName());
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(FOLDER + "Page 2", shownName());
    }

    @Test
    public void pagingWrapsAtBothEndsAndTheNewMarkerIsNotShown() {
        // Stepping back from Page 1 wraps to Page 10, the last of ten.
        openPage(0);
        click(R.id.leftArrow);
        assertEquals(FOLDER + "Page 10", shownName());
        click(R.id.rightArrow);
        assertEquals(FOLDER + "Page 1", shownName());
        // Position 3 is Page 4 new.png, whose marker must not be shown.
        openPage(3);
        assertEquals(FOLDER + "Page 4", shownName());
    }

    @Test
    public void pinchScalesThePicture() {
        float before = scale();
        touch(MotionEvent.ACTION_DOWN, 60);
        // The second pointer goes down at 260, 200 from the first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260);
        // Each move widens the gap by 100: first to 300, then to 400.
        touch(MotionEvent.ACTION_MOVE, 10, 310);
        touch(MotionEvent.ACTION_MOVE, -40, 360);
        // The expected 4/3 is 400 over 300, the gap at the last move against the gap at the first
        // move.
        assertEquals(before * 4 / 3, scale(), 0.01f);
    }

    private float scale() {
        float[] values = new float[9];
        picture().getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale entry of the 3x3 matrix.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void shareStartsAChooserWithThePictureAsPng() {
        click(R.id.shareButton);
        // The chooser carries the SEND intent as its EXTRA_INTENT.
        Intent send = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // A successful decode of the streamed file proves that a real PNG was written.
        assertNotNull(BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    @Test
    public void saveWritesThePictureUnderTheAppNameAndSaysWhere() throws Exception {
        viewer.findViewById(R.id.saveImageButn).performClick();
        click(R.id.rightArrow); // paging at once saves the picture shown at the tap
        // Saved in the app-name folder under the tag name, Page 2.png.
        File file = new File(Environment.getExternalStorageDirectory(), "Good Morning Pictures/Page 2.png");
        // The toast is posted from the worker thread, so await polls until it appears.
        assertEquals("Saved to " + file.getPath(), await(ShadowToast::getTextOfLatestToast));
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    @Test
    public void setAsWallpaperSavesThePictureThenSetsIt() throws Exception {
        viewer.findViewById(R.id.setAsWall).performClick();
        click(R.id.rightArrow);
        // The worker starts the Wallpaper intent after the save, so this is awaited too.
        Intent intent = await(shadowOf(folder)::getNextStartedActivity);
        // Page 2.png and not Page 3 proves that the picture shown at the tap was used despite the
        // immediate paging.
        assertEquals("Page 2.png", ((File) intent.getSerializableExtra("ffolder")).getName());
        // Replaying the intent runs the wallpaper screen, which must set the system wallpaper and
        // finish.
        Wallpaper wallpaper = Robolectric.buildActivity(Wallpaper.class, intent).setup().get();
        assertNotNull(shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(wallpaper.isFinishing());
    }

    @Test
    public void aSecondActionTapWithinOneAndAHalfSecondsIsIgnored() {
        click(R.id.shareButton);
        click(R.id.shareButton);
        assertNotNull(shadowOf(folder).getNextStartedActivity());
        // Only one chooser started: the second tap met the guard still set.
        assertNull(shadowOf(folder).getNextStartedActivity());
        // 1500 ms of looper time delivers CLICK, which clears the guard for the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        click(R.id.shareButton);
        assertNotNull(shadowOf(folder).getNextStartedActivity());
    }
}
