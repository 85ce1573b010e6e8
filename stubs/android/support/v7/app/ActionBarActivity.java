/*
 * Stand-in for the support library's ActionBarActivity, which no registry here serves. The
 * platform's Activity already gives the options menu and the action bar that MainActivity uses.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty; lacks the real getSupportActionBar.
 */
public class ActionBarActivity extends Activity {
}
