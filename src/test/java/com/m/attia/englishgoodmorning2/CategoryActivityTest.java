/*
 * Robolectric tests for the folder screen. Opening the first top-level entry must start
 * CategoryActivity for the Flowers folder, and that folder's pages must list in number order, not
 * text order. Utils.isDirectory must tell folders from files by their extension.
 */
package com.m.attia.englishgoodmorning2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Entity;
import com.custom.api.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * Builds the row through the list's own adapter and clicks it at that position, with the
     * position doubling as the id; ImageScaleDialogTest reuses this helper.
     */
    static void clickItem(CategoryActivity activity, int position) {
        ListView list = activity.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void folderOpensItsPagesInNumberOrderUnderItsPath() {
        CategoryActivity top = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        clickItem(top, 0);
        Intent intent = shadowOf(top).getNextStartedActivity();
        // The first top-level entry must be Flowers, passed as MAIN_FOLDER/Flowers.
        assertEquals(Constants.MAIN_FOLDER + "/Flowers", intent.getStringExtra(Constants.CURRENT_FOLDER));

        // The captured intent is replayed into a second activity, as the system would start it.
        CategoryActivity folder = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals("Good Morning Pictures/Flowers", ((TextView) folder.findViewById(R.id.output)).getText().toString());
        ListAdapter pages = folder.getListAdapter();
        // Page 10 last shows the numeric sort, and Page 4 new keeps its marker in the list.
        String[] expected = {"Page 1.png", "Page 2.png", "Page 3.png", "Page 4 new.png", "Page 5.png",
                "Page 6.png", "Page 7.png", "Page 8.png", "Page 9.png", "Page 10.png"};
        assertEquals(expected.length, pages.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((Entity) pages.getItem(i)).getfName());
        }
    }

    @Test
    public void aNameWithoutExtensionIsAFolder() {
        assertTrue(Utils.isDirectory("Flowers"));
        assertFalse(Utils.isDirectory("Page 1.png"));
    }
}
