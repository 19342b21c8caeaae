/*
 * Runs the AppUtils helpers under Robolectric and checks what each one visibly does: parsed HTML
 * text, stored flags, the disclaimer dialog, the clipboard, started intents and package lookups.
 * Each test reads its results through Robolectric shadows, such as the latest alert dialog or the
 * application's next started activity. The tests of shareApp and openPlayStore pass a set-up
 * Activity built by activity(), while the other tests pass the application itself.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.chalisaapps.hindivartkathasangrah.R;
import com.chalisaapps.hindivartkathasangrah.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * The test application serves as the context for the flag, clipboard, dialog and package
     * checks, and its shadow records started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // The app calls these helpers from its activities.
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fromHtmlGivesTheTextOfTheMarkup() {
        // fromHtml drops the tags, and trim removes any whitespace the paragraph element adds at
        // the ends.
        assertEquals("Hello world", AppUtils.fromHtml("<p>Hello <b>world</b></p>").toString().trim());
    }

    @Test
    public void flagsKeepTheirDefaultsUntilSet() {
        // Before any setter runs, getVadFlag reads false and isFirstTimeLaunch reads true, and the
        // values set next must read back.
        assertFalse(AppUtils.getVadFlag(app));
        assertTrue(AppUtils.isFirstTimeLaunch(app));
        AppUtils.setVadFlag(true, app);
        AppUtils.setFirstTimeLaunch(false, app);
        assertTrue(AppUtils.getVadFlag(app));
        assertFalse(AppUtils.isFirstTimeLaunch(app));
    }

    @Test
    public void disclaimerCannotBeCancelledAndItsButtonClosesIt() {
        AppUtils.showDisclaimer(app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.disclaimer_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.disclaimer), shadowOf(dialog).getMessage().toString());
        // A dialog that is not cancelable cannot be dismissed with back, so the positive button is
        // its way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handling runs through the main looper's queue, and idling it lets the
        // dismissal happen before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyToClipboardSetsThePrimaryClip() {
        AppUtils.copyToClipboard(app, "a line");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is expected as the first item of the primary clip.
        assertEquals("a line", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareAppStartsAChooserAroundATextIntent() {
        AppUtils.shareApp(activity());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.send_to), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser as its EXTRA_INTENT extra and carries the
        // subject and text strings.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.share_app_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openPlayStoreFallsBackToTheDeveloperPage() {
        Activity activity = activity();
        AppUtils.openPlayStore(activity);
        // Without activity checks any intent counts as handled, so the first attempt, the market
        // search URL, is the one that starts.
        assertEquals(Uri.parse(AppUtils.marketSearchUrl), shadowOf(app).getNextStartedActivity().getData());

        // With activities checked, only the developer page resolves.
        shadowOf(app).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerPageUrl));
        // Registering a ResolveInfo makes only the developer page intent resolvable, so the market
        // search attempt cannot start and the developer page does.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        AppUtils.openPlayStore(activity);
        assertEquals(page.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void isPackageInstalledKnowsOnlyInstalledPackages() {
        assertTrue(AppUtils.isPackageInstalled(app, app.getPackageName()));
        // This package name is not installed in the test environment, so the lookup must report
        // false.
        assertFalse(AppUtils.isPackageInstalled(app, "com.example.absent"));
    }

    @Test
    public void openHomeActivityStartsItOnANewClearedTask() {
        AppUtils.openHomeActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent would fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }
}
