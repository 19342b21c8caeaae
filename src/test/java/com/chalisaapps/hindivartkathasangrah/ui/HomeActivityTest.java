/*
 * Starts HomeActivity twice under Robolectric. The first launch must list both seeded category
 * names, set the fullscreen window flag and show the disclaimer. The second launch must show no
 * new dialog.
 */
package com.chalisaapps.hindivartkathasangrah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chalisaapps.hindivartkathasangrah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsSeededCategoriesFullScreenAndDisclaimerOnFirstLaunchOnly() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ListView is the only view set as content, so it is the first child of the content
        // frame.
        ListAdapter categories = ((ListView) content.getChildAt(0)).getAdapter();
        assertEquals(2, categories.getCount());
        assertEquals("Weekday stories", categories.getItem(0));
        assertEquals("Festival stories", categories.getItem(1));
        // Fullscreen is checked as one bit within the window's layout flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(activity.getString(R.string.disclaimer_title), shadowOf(disclaimer).getTitle().toString());

        Robolectric.buildActivity(HomeActivity.class).setup();
        // An unchanged latest dialog shows that the second launch found the first-launch flag
        // cleared and showed nothing.
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }
}
