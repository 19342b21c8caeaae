/*
 * Gathers static helpers that the app's screens call directly: HTML-to-text conversion across
 * platform versions, window setup, clipboard copying, a dialog, launching other activities and
 * stores, and two boolean flags kept in the app's private preference file. Its fields hold shared
 * state that other classes read. DatabaseHelper reads decrementStep and defaultCategoryId when it
 * builds its count update and its single-item query. The preference helpers open the file named by
 * the preference_file_key string on every call, so each setter and getter pair sees the same
 * values only while that string stays the same.
 */
package app.db;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.chalisaapps.hindivartkathasangrah.ui.HomeActivity;
import com.chalisaapps.hindivartkathasangrah.R;
import com.google.android.gms.ads.d;

public class AppUtils {

    public static Typeface defaultTypeface;
    public static Typeface contentTypeface;
    public static String facebookUrl = "https://www.facebook.com/SamplePublisher-YOUR_FACEBOOK_PAGE_ID";
    public static String facebookPageId = "YOUR_FACEBOOK_PAGE_ID";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.samplepublisher.sampleapp";
    /**
     * openPlayStore opens this first; the market scheme resolves only when an installed app
     * handles it.
     */
    public static String marketSearchUrl = "market://search?q=pub:Sample Publisher";
    /**
     * openPlayStore falls back to this web address when nothing handles the market URI, so a
     * browser can open it.
     */
    public static String developerPageUrl = "http://play.google.com/store/apps/developer?id=Sample Publisher";
    public static String supportEmail = "contact@samplepublisher.example";
    public static Typeface secondaryTypeface;
    public static boolean isInterstitialShown;
    public static boolean isAdLoaded;
    /**
     * Amount subtracted from a category's itl column on each decrementItemCount call, e.g. 10
     * becomes 8.
     */
    public static int decrementStep= 2;
    /**
     * getItem finds only rows whose cid equals this value; items stored in other categories give
     * null there.
     */
    public static int defaultCategoryId = 1;



    /**
     * Picks the HTML parser by API level: on N and later, the flags overload in legacy mode;
     * before N, the one-argument form, whose deprecation warning the annotation silences.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * A new object is built on each call; nothing is cached between calls.
     */
    public static d buildAdRequest() {
        return new d.a().a();
    }

    /**
     * Affects only the given activity's window; passing FLAG_FULLSCREEN as both value and mask
     * changes that one flag and leaves the other window flags as they were.
     */
    public static void makeFullScreen(Activity activity) {
        //remove title bar
        // requestWindowFeature must run before the activity sets its content view, or the platform
        // throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //remove notification bar
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Replaces whatever the primary clip was; the clip's label is the share_copy string, while
     * only copiedText is the copied content.
     */
    public static void copyToClipboard(Context ctx, String copiedText) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
        ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText(ctx.getResources().getString(R.string.share_copy), copiedText);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Stores the flag under key VAD and writes with commit, which blocks until the disk write
     * ends; getVadFlag reads the same key from the same file.
     */
    public static void setVadFlag(boolean isAccepted, Context context) {

        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("VAD", isAccepted);
        editor.commit(); // commit changes
    }

    /**
     * Returns false until setVadFlag has stored a value, since false is the default here.
     */
    public static boolean getVadFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return preferences.getBoolean("VAD", false);
    }

    /**
     * Builds the dialog from the disclaimer and disclaimer_title strings and shows it at once, so
     * the context must be one that can host a dialog window, such as an activity.
     */
    public static void showDisclaimer(Context context) {
        androidx.appcompat.app.d.a builder = new androidx.appcompat.app.d.a(context);
        builder.a(context.getResources().getString(R.string.disclaimer));
        builder.b(context.getResources().getString(R.string.disclaimer_title));
        builder.a(false);

        builder.a(R.string.msg_disclaimer_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
            }
        });
        androidx.appcompat.app.d alert = builder.a();
        alert.show();
    }


    /**
     * Same file and commit pattern as setVadFlag, under key IS_FIRST_TIME_LAUNCH.
     */
    public static void setFirstTimeLaunch(boolean isFirstTime, Context context) {

        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IS_FIRST_TIME_LAUNCH", isFirstTime);
        editor.commit(); // commit changes
    }

    public static boolean isFirstTimeLaunch(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false, ...) has been called.
        return preferences.getBoolean("IS_FIRST_TIME_LAUNCH", true);
    }


    /**
     * Answers by asking the package manager for the package's info: a found package returns true,
     * and NameNotFoundException returns false. The GET_ACTIVITIES flag only widens what is
     * fetched; the info itself is not used.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openHomeActivity(Context context) {

        Intent i = new Intent(context, HomeActivity.class);
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP finishes activities
        // above an existing HomeActivity instead of stacking a second one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Tries the market search URI first and, if no app handles it, opens the developer web page;
     * if neither resolves, the second ActivityNotFoundException is not caught here.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.marketSearchUrl)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerPageUrl)));
        }
    }


    /**
     * Sends a plain-text share through the system chooser, with subject and text taken from string
     * resources; any exception is logged with the calling context's class name as tag and is not
     * rethrown.
     */
    public static void shareApp(Context context) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
            intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_text));
            intent.setType("text/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.send_to)));
        } catch (Exception e) {
            Log.e(context.getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

}
