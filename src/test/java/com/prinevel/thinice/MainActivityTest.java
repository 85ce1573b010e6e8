/*
 * Robolectric tests that launch MainActivity through the package's launcher intent and check its
 * action bar, its three-item options menu, the view intents its two link items start, the restart
 * item, and what the story screen shows. Helpers seed the activity's shared preferences with a
 * saved chapter and answer texts, start the activity through its full lifecycle, and flatten the
 * story text and three answer labels into one string for comparison. Tests that seed a save must
 * commit it before launching, because the activity reads it while starting.
 */
package com.prinevel.thinice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Preference keys that restart must reset; each is seeded with 7 so a 0 read back shows it was
     * overwritten.
     */
    private static final String[] COUNTERS = {"level", "womanp", "manp", "transgenderp", "straightp",
            "gayp", "bip", "endgame", "onlytext", "seesomethingoutside", "goforarunp", "playvideogamesp",
            "inlovewithsarahp", "inlovewithjonahp", "unharmedp", "coffeemachinep", "camerap", "flashlightp"};

    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.prinevel.thinice");
    }

    private static MainActivity launch() {
        // setup() runs create, start and resume, so the views are filled from preferences before
        // any test reads them.
        return Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
    }

    /**
     * Returns the editor uncommitted so callers can add keys before one commit; the file name
     * matches what Activity.getPreferences uses for MainActivity, so the activity reads these
     * values.
     */
    private static SharedPreferences.Editor saveGame() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .edit().putString("textnrone", "CHAPTER 9").putString("rbtextone", "Run")
                .putString("rbtexttwo", "Hide").putString("rbtextthree", "Swim");
    }

    /**
     * Joins story text and the three answers with "|", giving "CHAPTER 9|Run|Hide|Swim" for the
     * seeded save.
     */
    private static String screen(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.myGameTextView)).getText() + "|"
                + ((RadioButton) activity.findViewById(R.id.a)).getText() + "|"
                + ((RadioButton) activity.findViewById(R.id.b)).getText() + "|"
                + ((RadioButton) activity.findViewById(R.id.c)).getText();
    }

    private static void assertShowsChapterOne(MainActivity activity) {
        String shown = screen(activity);
        // The whole screen is the failure message, so a mismatch shows what was displayed.
        assertTrue(shown, shown.startsWith("CHAPTER 1: FACES FROM THE PAST\n"));
        // The suffix spans the story's last words and the three answer labels, keeping their
        // trailing spaces and newlines exactly.
        assertTrue(shown, shown.endsWith("sensible... ?\n\n|Man \n|Woman \n|I'm so over that whole gender thing \n\n"));
    }

    @Test
    public void startsFromLauncherWithActionBar() {
        assertEquals(MainActivity.class.getName(), launcherIntent().getComponent().getClassName());
        assertNotNull(launch().getActionBar());
    }

    @Test
    public void optionsMenuHoldsTheThreeItems() {
        MainActivity activity = launch();
        Menu menu = new RoboMenu(activity);
        // A true result means the inflated menu should be shown.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        assertEquals("More games", menu.findItem(R.id.moregames).getTitle().toString());
        assertEquals("About us", menu.findItem(R.id.aboutus).getTitle().toString());
        assertEquals("Restart game", menu.findItem(R.id.restartgame).getTitle().toString());
    }

    @Test
    public void linkItemsOpenThePublisherPages() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.moregames);
        Intent games = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, games.getAction());
        assertEquals("http://www.publisher.example/games.html", games.getDataString());
        shadowOf(activity).clickMenuItem(R.id.aboutus);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://www.publisher.example/about.html", about.getDataString());
    }

    @Test
    public void restartGameResetsTheSaveAndStartsMainActivity() {
        MainActivity activity = launch();
        SharedPreferences.Editor editor = saveGame();
        for (String counter : COUNTERS) {
            editor.putInt(counter, 7);
        }
        // commit writes synchronously, so the values exist before the restart click resets them.
        editor.commit();

        shadowOf(activity).clickMenuItem(R.id.restartgame);

        // Reads the same file saveGame wrote; the default -1 makes an absent key fail instead of
        // passing as 0.
        SharedPreferences prefs = activity.getPreferences(0);
        for (String counter : COUNTERS) {
            assertEquals(counter, 0, prefs.getInt(counter, -1));
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Launching the started intent confirms the reset save brings the story back to chapter
        // one.
        assertShowsChapterOne(Robolectric.buildActivity(MainActivity.class, started).setup().get());
    }

    @Test
    public void firstLaunchShowsChapterOne() {
        assertShowsChapterOne(launch());
    }

    @Test
    public void launchShowsTheSavedGame() {
        saveGame().commit();
        // Only the chapter text and answers are seeded; the counters stay unset.
        assertEquals("CHAPTER 9|Run|Hide|Swim", screen(launch()));
    }
}
