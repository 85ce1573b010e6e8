/*
 * Runs a text adventure's opening screen: it loads story text and three answer labels from the
 * activity's private preferences, seeds those preferences with chapter one when the key for the
 * story text is absent, and serves an options menu. onCreate reads state that resetGame writes, so
 * a first launch calls resetGame before any view is filled. The menu's restart item resets that
 * stored state and then starts a new instance of this activity, whose onCreate shows the reset
 * text.
 */
package com.prinevel.thinice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.TextView;

public class MainActivity extends ActionBarActivity {

    /**
     * Each constant is a preferences key; resetGame writes every one, while onCreate reads just
     * the four text keys.
     */
    private static String LEVEL = "level";
    private static String TEXTNRONE = "textnrone";
    private static String RBTEXTONE = "rbtextone";
    private static String RBTEXTTWO = "rbtexttwo";
    private static String RBTEXTTHREE = "rbtextthree";
    private static String WOMANP = "womanp";
    private static String MANP = "manp";
    private static String TRANSGENDERP = "transgenderp";
    private static String STRAIGHTP = "straightp";
    private static String GAYP = "gayp";
    private static String BIP = "bip";
    private static String ENDGAME = "endgame";
    private static String ONLYTEXT = "onlytext";
    private static String SEESOMETHINGOUTSIDEP = "seesomethingoutside";
    private static String GOFORARUNP = "goforarunp";
    private static String PLAYVIDEOGAMESP = "playvideogamesp";
    private static String INLOVEWITHSARAHP = "inlovewithsarahp";
    private static String INLOVEWITHJONAHP = "inlovewithjonahp";
    private static String UNHARMEDP = "unharmedp";
    private static String COFFEEMACHINEP = "coffeemachinep";
    private static String CAMERAP = "camerap";
    private static String FLASHLIGHTP= "flashlightp";

    /**
     * Story text view, looked up in onCreate after the layout is set, so it is only usable after
     * that point.
     */
    private TextView myGameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The presence check on the story-text key stands for "a game has been saved"; the
        // counters are not consulted.
        SharedPreferences myGamePrefs = getPreferences(MODE_PRIVATE);
        if (!myGamePrefs.contains(TEXTNRONE)) {
            resetGame();
        }
        myGameTextView = findViewById(R.id.myGameTextView);
        // The empty default shows a blank view rather than failing if a key is missing.
        myGameTextView.setText(myGamePrefs.getString(TEXTNRONE, ""));
        ((RadioButton) findViewById(R.id.a)).setText(myGamePrefs.getString(RBTEXTONE, ""));
        ((RadioButton) findViewById(R.id.b)).setText(myGamePrefs.getString(RBTEXTTWO, ""));
        ((RadioButton) findViewById(R.id.c)).setText(myGamePrefs.getString(RBTEXTTHREE, ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The three checks are separate ifs, but menu ids are distinct, so at most one branch runs
        // per click.
        if (id == R.id.moregames) {
            Intent intent= new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW with a web address hands the page to whatever app on the device handles
            // links.
            intent.setData(Uri.parse("http://www.publisher.example/games.html"));
            startActivity(intent);
        }
        if (id == R.id.aboutus) {
            Intent intent= new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.publisher.example/about.html"));
            startActivity(intent);
        }
        if (id == R.id.restartgame) {
            // State is reset before the new activity starts, so its onCreate finds the story-text
            // key present and displays the freshly written chapter one text.
            resetGame();
            Intent intent = new Intent (this, MainActivity.class);
            startActivity(intent);
        }
        // The superclass result is returned even after a handled item, so the click is still
        // reported to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restores the start of chapter one: writes the opening story text, the three answer labels,
     * and sets the level and every choice counter to 0.
     */
    private void resetGame() {
        // getPreferences(MODE_PRIVATE) opens this activity's private preferences file, so the
        // reset only touches state this activity stores itself.
        SharedPreferences myGamePrefs = getPreferences(MODE_PRIVATE);
        // Each counter starts at 0; a later chapter would add to these, so a reset must clear all
        // of them, not just the text.
        int currentLevel = 0;
        int currentWomanP = 0;
        int currentManP = 0;
        int currentTransgenderP = 0;
        int currentStraightP = 0;
        int currentGayP = 0;
        int currentBiP = 0;
        int currentEndgameP = 0;
        int currentOnlyText = 0;
        int currentSeeSomethingOutsideP = 0;
        int currentGoForARunP = 0;
        int currentPlayVideoGamesP = 0;
        int currentInLoveWithSarahP = 0;
        int currentInLoveWithJonahP = 0;
        int currentUnharmedP = 0;
        int currentCoffeeMachineP = 0;
        int currentCameraP = 0;
        int currentFlashlightP = 0;

        // Stored as one string ending in a question that the three buttons answer.
        String textofmyfirsttextview = "CHAPTER 1: FACES FROM THE PAST\n\nA hand is gripping your wrist, claws are " +
                "scratching your skin. \nYou open your mouth to scream.  \nThat's when the ice breaks. \n\n" +
                "The shock from the cold water makes your body go numb. You look up through the glass-like layer; " +
                "it looks like a broken mirror. \nYou're holding your breath, fighting to break through the surface, " +
                "but the undercurrents drags you further down under the ice.\nSuddenly a dark shadow appears above you. " +
                "You see a face. \n\nYou wake up gasping for air. " +
                "\nAs you're reaching for the light switch you tell yourself that it was only a dream. That you're safe " +
                "in your apartment. No one is hunting you. There's no ice, no cold water. No monsters. " +
                "\nThere's nobody here but you and the ghosts from your past. And you won't let them scare you. (Or at " +
                "least that's what you're thinking.) You're a strong and sensible... ?\n\n";
        // Trailing newlines are part of the stored labels and pad the buttons' text.
        String textofmyfirstbutton = "Man \n";
        String textofmysecondbutton = "Woman \n";
        String textofmythirdbutton = "I'm so over that whole gender thing \n\n";

        // All writes go through one editor so the text and counters land together in a single
        // commit.
        SharedPreferences.Editor editor = myGamePrefs.edit();
        editor.putString(TEXTNRONE, textofmyfirsttextview);
        editor.putString(RBTEXTONE, textofmyfirstbutton);
        editor.putString(RBTEXTTWO, textofmysecondbutton);
        editor.putString(RBTEXTTHREE, textofmythirdbutton);
        editor.putInt(LEVEL, currentLevel);
        editor.putInt(WOMANP, currentWomanP);
        editor.putInt(MANP, currentManP);
        editor.putInt(TRANSGENDERP, currentTransgenderP);
        editor.putInt(STRAIGHTP, currentStraightP);
        editor.putInt(GAYP, currentGayP);
        editor.putInt(BIP, currentBiP);
        editor.putInt(ENDGAME, currentEndgameP);
        editor.putInt(ONLYTEXT, currentOnlyText);
        editor.putInt(SEESOMETHINGOUTSIDEP, currentSeeSomethingOutsideP);
        editor.putInt(GOFORARUNP, currentGoForARunP);
        editor.putInt(PLAYVIDEOGAMESP, currentPlayVideoGamesP);
        editor.putInt(INLOVEWITHSARAHP, currentInLoveWithSarahP);
        editor.putInt(INLOVEWITHJONAHP, currentInLoveWithJonahP);
        editor.putInt(UNHARMEDP, currentUnharmedP);
        editor.putInt(COFFEEMACHINEP, currentCoffeeMachineP);
        editor.putInt(CAMERAP, currentCameraP);
        editor.putInt(FLASHLIGHTP, currentFlashlightP);
        // commit writes synchronously, so when onCreate calls resetGame and then reads the keys,
        // the new values are already stored; its boolean result is not checked.
        editor.commit();
    }
}
