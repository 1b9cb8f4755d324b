/*
 * Checks MainActivity's home screen under Robolectric by reading the intent each row starts, so no
 * other app is launched. The setup method clears the first-run flag and builds a fresh activity
 * for each test, so no splash dialog blocks clicks. The splash test alone sets the flag again and
 * follows the dialog until it closes. Started intents come from the activity's shadow, which hands
 * out each one only once. The browse test passes its intent to a CategoryActivity to check the
 * list that opens.
 */
package com.m.attia.englishgoodmorning2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.MainPageEntry;
import com.custom.api.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The tests expect this label as the header and the first row, as the title of the top-level
     * list, and as the feedback subject.
     */
    private static final String APP = "Good Morning Pictures";
    private MainActivity activity;

    @Before
    public void startAfterSplash() {
        // This must be set before the activity is built. When it is true, the splash appears, and
        // row clicks do nothing until it closes.
        Utils.isFirstTime = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gives null when the click started nothing. Robolectric removes the intent it returns, so a
     * later call sees only later starts.
     */
    private Intent clickRow(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenShowsTheAppNameAndFiveRowsWithIcons() {
        assertEquals(APP, text(R.id.mainScreenHeader));
        assertEquals(APP, text(R.id.button1Text));
        assertEquals("Send to a friend", text(R.id.button2Text));
        assertEquals("Rate this app", text(R.id.button3Text));
        assertEquals("Feedback", text(R.id.button4Text));
        assertEquals("Our work", text(R.id.button5Text));
        assertNotNull(((ImageView) activity.findViewById(R.id.button5Image)).getDrawable());
    }

    @Test
    public void splashShowsOnTheFirstRunOnlyAndTheRowsRespondOnceItCloses() {
        Utils.isFirstTime = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashDialog);
        // While the splash is showing, the row starts nothing.
        assertNull(clickRow(R.id.button1Layout));
        // Advances the main looper's clock by two seconds, so delayed work posted on it, such as
        // closing the splash, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(clickRow(R.id.button1Layout));
        // The second activity must not show a splash, so the first run has to clear the flag. Only
        // one dialog may be recorded in total.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitRowClosesTheHomeScreen() {
        activity.findViewById(R.id.exitLayout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseOpensTheTopLevelListUnderTheAppName() {
        Intent intent = clickRow(R.id.button1Layout);
        // With no extras, the list must show the app name as its title and have two top-level
        // entries.
        assertNull(intent.getExtras());
        CategoryActivity list = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals(APP, ((TextView) list.findViewById(R.id.output)).getText().toString());
        assertEquals(2, list.getListAdapter().getCount());
    }

    @Test
    public void sendToFriendSharesTheStoreAddress() {
        // The started intent is a chooser, and the share intent sits in its EXTRA_INTENT extra.
        Intent send = clickRow(R.id.button2Layout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Constants.APP_BASE_URL + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        assertEquals("market://details?id=" + activity.getPackageName(), clickRow(R.id.button3Layout).getDataString());
    }

    @Test
    public void feedbackWritesAnEmailWithTheAppNameAsSubject() {
        Intent intent = clickRow(R.id.button4Layout);
        assertEquals("mailto:feedback@example.com", intent.getDataString());
        assertEquals(APP, intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void ourWorkOpensThePublishersPage() {
        assertEquals("market://search?q=pub:M Attia", clickRow(R.id.button5Layout).getData().toString());
    }

    @Test
    public void mainItemClickRunsTheActionNamedByItsKey() {
        for (int key : new int[] {R.string.urdu_totky_key, R.string.send_to_frnd_key, R.string.rate_app_key,
                R.string.send_feedback_key, R.string.our_work_key}) {
            // Each key must start an activity. The key is the failure message, so a failure names
            // the key that broke.
            activity.OnMainItemClick(tagged(activity.getString(key)));
            assertNotNull(activity.getString(key), shadowOf(activity).getNextStartedActivity());
        }
        // A key with no matching action must start nothing.
        activity.OnMainItemClick(tagged("no_such_action"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private View tagged(String key) {
        View view = new View(activity);
        // OnMainItemClick reads the entry from the view's tag, so a plain View built here is
        // enough to drive it.
        view.setTag(new MainPageEntry(key, key));
        return view;
    }
}
