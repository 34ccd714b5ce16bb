/*
 * Drives the static calls the Unity game makes on MainActivity and checks what Android shows or
 * sends back: the +1 bar, the email, the stub interstitial, the share chooser and the rating
 * panel. Each test launches first, since GameCalls clears the statics. addAccounts and
 * addShareTargets fill Robolectric's account and package managers before the launch or call that
 * reads them. Replies to the game are checked as printed text through sent.
 */
package com.example.passmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameCalls {

    @Test
    public void launchAttachesHiddenPlusOneBarAfterTwoSeconds() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // At 1500 ms the timer hasn't fired, so layout is still null; 1000 ms more, 2500 in all,
        // passes the two-second mark.
        idle(1500);
        assertNull(MainActivity.layout);
        idle(1000);
        assertEquals(View.GONE, MainActivity.layout.getVisibility());
        assertSame(MainActivity.plusOneButton, MainActivity.layout.getChildAt(0));
        assertSame(controller.get().findViewById(android.R.id.content), MainActivity.layout.getParent());
        // Pausing and resuming with the bar attached must not throw.
        controller.pause().resume();
    }

    @Test
    public void gplusShowsTheBarOnlyForTrue() {
        launch();
        MainActivity.GPLUS("true");
        assertEquals(View.VISIBLE, MainActivity.layout.getVisibility());
        // Anything but "true", here "yes", hides the bar again.
        MainActivity.GPLUS("yes");
        assertEquals(View.GONE, MainActivity.layout.getVisibility());
    }

    @Test
    public void getMailIdSendsTheLastEmailAccount() {
        // "player one" isn't an email address; of the two that are, the later one is expected.
        addAccounts("first@example.com", "last@example.com", "player one");
        launch();
        MainActivity.GETMAILID();
        assertTrue(sent("email__last@example.com"));
    }

    @Test
    public void getMailIdWithoutAnEmailAccountSendsNull() {
        addAccounts("player one");
        launch();
        MainActivity.GETMAILID();
        // A missing email arrives as the text null after email__.
        assertTrue(sent("email__null"));
    }

    @Test
    public void loadAdmobTellsTheGameOnceLoaded() {
        launch();
        MainActivity.LOADADMOB();
        // The stub's loadAd only posts onAdLoaded, so nothing is sent until idle(0) runs the due
        // work.
        assertFalse(sent("admob__ad is loaded"));
        idle(0);
        assertTrue(sent("admob__ad is loaded"));
        MainActivity.LOADADMOB();
        // A second load while the flag is still set is refused with a log line.
        assertTrue(printed().contains("already loaded"));
    }

    @Test
    public void showAdmobShowsTheLoadedInterstitial() {
        launch();
        MainActivity.LOADADMOB();
        idle(0);
        MainActivity.SHOWADMOB();
        assertTrue(printed().contains("InterstitialAd ca-app-pub-0000000000000000/0000000000 shows"));
        assertFalse(Admob.IsInterstitialLoaded);
    }

    @Test
    public void showAdmobBeforeAnyLoadOnlyLogs() {
        launch();
        MainActivity.SHOWADMOB();
        assertTrue(printed().contains("not loaded yet"));
        // "shows" comes only from the stub's show, so its absence means show was never called.
        assertFalse(printed().contains("shows"));
    }

    @Test
    public void shareAllOffersGmailTheShotAndLabelsFacebookAndMms() {
        launch();
        // Gmail becomes the chooser's main intent, and Facebook and MMS become the two labelled
        // extras; com.example.chat appears in neither.
        addShareTargets("com.google.android.gm", "com.facebook.katana", "com.android.mms", "com.example.chat");
        MainActivity.SHAREALL("shots/s.png");

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Share Game", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent gmail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", gmail.getPackage());
        // "shots/s.png" is taken relative to external storage and sent as a file Uri.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/shots/s.png")),
                gmail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gmail.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.ballgame"));
        Parcelable[] labelled = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, labelled.length);
        assertEquals("text/plain", ((Intent) labelled[0]).getType());
        // Facebook's entry comes first as plain text; the MMS one is pinned to its package by
        // component.
        assertEquals("com.android.mms", ((Intent) labelled[1]).getComponent().getPackageName());

        // Even a cancelled chooser reports share__clicked once Gmail and Facebook were found.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(sent("share__clicked"));
    }

    @Test
    public void shareAllWithNeitherGmailNorFacebookIsNotSure() {
        launch();
        addShareTargets("com.example.chat");
        MainActivity.SHAREALL("shots/s.png");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With neither app, no extras are labelled, and even RESULT_OK reports share__notsure..
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(sent("share__notsure.."));
    }

    @Test
    public void showRatingAsksForFiveStars() {
        launch();
        MainActivity.SHOWRATING();
        LinearLayout panel = MainActivity.ratePanel;
        assertTrue(((TextView) panel.getChildAt(0)).getText().toString().contains("Rate it Five star"));
        LinearLayout buttons = (LinearLayout) panel.getChildAt(1);
        assertEquals("YES", ((Button) buttons.getChildAt(0)).getText());

        // Of the three buttons, child 2 opens the market page and child 1 hides the panel.
        buttons.getChildAt(2).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.ballgame"),
                shadowOf(activity).getNextStartedActivity().getData());
        buttons.getChildAt(1).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private static void addAccounts(String... names) {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        for (String name : names) {
            // All accounts have type com.google, so only the names tell the expected account
            // apart.
            shadowOf(accounts).addAccount(new Account(name, "com.google"));
        }
    }

    private static void addShareTargets(String... packageNames) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String packageName : packageNames) {
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.packageName = packageName;
            target.activityInfo.name = packageName + ".Share";
            target.nonLocalizedLabel = packageName;
            packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), target);
        }
    }
}
