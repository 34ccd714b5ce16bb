/*
 * Feeds SENDPHPDATA the game list as JSON text, then checks the panels MainActivity builds from
 * appList: the normal grid with its icons and store links, the exit page with its three buttons,
 * and hiding. game writes one entry with every field. TWO_GAMES pairs an icon readable from the
 * test resources with a file that doesn't exist, so one grid shows both ImageAdapter outcomes.
 */
package com.example.passmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest extends GameCalls {
    /**
     * A file: URL, so ImageAdapter's openStream reads it without a network.
     */
    private static final String RED_ICON = MoreGamesTest.class.getResource("/icons/red.png").toString();

    /**
     * Name, id and path are spliced in unescaped, so they must not hold quotes or backslashes.
     */
    private static String game(String name, String gplayid, String iconPath) {
        return "{\"gimage\":\"" + name + ".png\",\"gimage_path\":\"" + iconPath + "\",\"gamename\":\""
                + name + "\",\"gplayid\":\"" + gplayid + "\",\"gdesc\":\"about " + name + "\"}";
    }

    /**
     * The first gplayid carries an apps/ prefix that the store link must drop.
     */
    private static final String TWO_GAMES = "[" + game("Red Ball", "apps/com.x.red", RED_ICON) + ","
            + game("Lost Ball", "com.x.lost", "file:/no/such/icon.png") + "]";

    @Test
    public void sendPhpDataKeepsTheGamesBetweenTheBrackets() {
        // The "ok" before the brackets and the newline after them are cut off before parsing.
        MainActivity.SENDPHPDATA("ok" + TWO_GAMES + "\n");
        assertEquals(2, MainActivity.appList.size());
        assertEquals("Red Ball", MainActivity.appList.get(0).get(MainActivity.TAG_NAME));
        assertEquals("about Lost Ball", MainActivity.appList.get(1).get(MainActivity.TAG_APPDESC));

        // The middle entry lacks most fields; parsing stops there, keeping A and dropping both B
        // and C.
        MainActivity.SENDPHPDATA("[" + game("A", "a", RED_ICON) + ",{\"gamename\":\"B\"},"
                + game("C", "c", RED_ICON) + "]");
        assertEquals(1, MainActivity.appList.size());
        assertEquals("A", MainActivity.appList.get(0).get(MainActivity.TAG_NAME));
    }

    @Test
    public void normalPanelShowsEachGameAndOpensItsStorePage() throws Exception {
        launch();
        MainActivity.SENDPHPDATA(TWO_GAMES);
        MainActivity.SHOWMOREGAMES("normal");
        // Icons load on their own threads, so the loop sleeps in real time and runs the looper, up
        // to 100 rounds of 20 ms, until Red Ball's bitmap is posted.
        idle(20);
        for (int i = 0; i < 100 && iconOf(0).getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("Top Free Games", ((TextView) ((ViewGroup) MainActivity.moreGamesPanel.getChildAt(0)).getChildAt(0)).getText());
        assertEquals(View.VISIBLE, iconOf(0).getVisibility());
        assertEquals("Red Ball", ((TextView) cell(0).getChildAt(1)).getText());
        // The missing file fails to load, so the second icon is GONE and only Lost Ball's name
        // shows.
        assertEquals(View.GONE, iconOf(1).getVisibility());
        assertEquals("Lost Ball", ((TextView) cell(1).getChildAt(1)).getText());

        // apps/com.x.red becomes id=com.x.red, while com.x.lost is used as it is.
        assertStorePage(0, "https://play.google.com/store/apps/details?id=com.x.red");
        assertStorePage(1, "https://play.google.com/store/apps/details?id=com.x.lost");

        // A second "normal" call toggles the showing panel off.
        MainActivity.SHOWMOREGAMES("normal");
        assertEquals(View.GONE, MainActivity.moreGamesPanel.getVisibility());
        assertFalse(MainActivity.isMoreGamesShowing);
    }

    @Test
    public void normalPanelsXHidesIt() {
        launch();
        MainActivity.SENDPHPDATA(TWO_GAMES);
        MainActivity.SHOWMOREGAMES("normal");
        ((ViewGroup) MainActivity.moreGamesPanel.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, MainActivity.moreGamesPanel.getVisibility());
        assertFalse(MainActivity.isMoreGamesShowing);
    }

    @Test
    public void exitPanelAsksBeforeQuitting() {
        launch();
        MainActivity.SENDPHPDATA(TWO_GAMES);
        MainActivity.SHOWMOREGAMES("exitpage");
        assertEquals("Are You Sure You Want To Quit?", ((TextView) MainActivity.exitPanel.getChildAt(0)).getText());
        assertEquals(2, MainActivity.gridview.getAdapter().getCount());
        LinearLayout buttons = (LinearLayout) MainActivity.exitPanel.getChildAt(1);

        // Child 2 opens the market page, child 1 hides the panel without quitting, and only child
        // 0 finishes the activity.
        buttons.getChildAt(2).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.ballgame"),
                shadowOf(activity).getNextStartedActivity().getData());
        buttons.getChildAt(1).performClick();
        assertEquals(View.GONE, MainActivity.exitPanel.getVisibility());
        assertFalse(MainActivity.isMoreGamesShowing);
        assertFalse(activity.isFinishing());
        buttons.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideAllMoreGamesHidesTheBuiltPanels() {
        launch();
        MainActivity.SENDPHPDATA(TWO_GAMES);
        MainActivity.SHOWMOREGAMES("exitpage");
        MainActivity.hideallmoregames();
        assertEquals(View.GONE, MainActivity.exitPanel.getVisibility());
        assertFalse(MainActivity.isMoreGamesShowing);
    }

    @Test
    public void withNoListSentOnlyExitPageActs() {
        launch();
        // With appList null the normal panel is never built, yet exitpage still quits at once.
        MainActivity.SHOWMOREGAMES("normal");
        assertNull(MainActivity.moreGamesPanel);
        assertFalse(activity.isFinishing());
        MainActivity.SHOWMOREGAMES("exitpage");
        assertTrue(activity.isFinishing());
    }

    private static LinearLayout cell(int position) {
        return (LinearLayout) MainActivity.gridview.getChildAt(position);
    }

    private static ImageView iconOf(int position) {
        return (ImageView) cell(position).getChildAt(0);
    }

    private void assertStorePage(int position, String url) {
        // Clicks through the grid's item listener as a tap would; the store intent must also
        // target the Play Store app by package.
        MainActivity.gridview.performItemClick(cell(position), position, position);
        Intent storePage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(url), storePage.getData());
        assertEquals("com.android.vending", storePage.getPackage());
    }
}
