/*
 * Robolectric tests start OutputActivity through Screens.start with the text to show in the
 * "OUTPUT" extra. They then check what the screen derives from that text and from the stored
 * preferences: the action bar title, the HTML loaded into its WebView, the word-wrap menu items
 * and the ad banner. Any preference a test relies on is written with commit() before the screen
 * starts, so the screen reads it during setup.
 */
package com.solnelin.cppprogrammingcompiler;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solnelin.cppprogrammingcompiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutputActivityTest {

    private static OutputActivity start(String output) {
        return Screens.start(OutputActivity.class, new Intent().putExtra("OUTPUT", output));
    }

    @Test
    public void showsOutputWithDefaults() {
        // The "<" in the output is expected unchanged inside the body, so the page embeds the
        // extra as raw HTML.
        OutputActivity activity = start("<pre>a < b</pre>");

        assertEquals("C++ Compiler Output", activity.getSupportActionBar().getTitle().toString());
        String page = page(activity);
        // Exactly one space is expected on each side of the output between the body tags.
        assertTrue(page.contains("<body> <pre>a < b</pre> </body>"));
        // With no stored preferences, the page uses a 14px font and wraps lines.
        assertTrue(page.contains("font-size:14px"));
        assertTrue(page.contains("white-space: pre-wrap"));
    }

    @Test
    public void storedPrefsChooseTitleFontSizeAndNoWrap() {
        prefs().edit().putString("compilerMode", "C").putInt("fontSize", 22).putBoolean("wordwrap", false).commit();
        OutputActivity activity = start("x");

        assertEquals("C Compiler Output", activity.getSupportActionBar().getTitle().toString());
        assertTrue(page(activity).contains("font-size:22px"));
        // With wrapping off, the pre-wrap rule is left out of the page entirely rather than
        // switched to another value.
        assertFalse(page(activity).contains("pre-wrap"));
    }

    @Test
    public void wordWrapMenuOffersOtherStateAndRebuildsPage() {
        OutputActivity activity = start("x");
        // Only the item that switches to the other wrap state is visible. While wrapping is on,
        // only "off" can be chosen.
        Menu menu = menu(activity);
        assertFalse(menu.findItem(R.id.action_wordwrap_on).isVisible());
        assertTrue(menu.findItem(R.id.action_wordwrap_off).isVisible());

        choose(activity, R.id.action_wordwrap_off);
        // The default of true makes this pass only if false was actually stored.
        assertFalse(prefs().getBoolean("wordwrap", true));
        assertTrue(menu.findItem(R.id.action_wordwrap_on).isVisible());
        assertFalse(menu.findItem(R.id.action_wordwrap_off).isVisible());
        assertFalse(page(activity).contains("pre-wrap"));

        choose(activity, R.id.action_wordwrap_on);
        // The default of false likewise proves true was stored.
        assertTrue(prefs().getBoolean("wordwrap", false));
        assertFalse(menu.findItem(R.id.action_wordwrap_on).isVisible());
        assertTrue(page(activity).contains("pre-wrap"));
    }

    @Test
    public void upClosesTheScreen() {
        OutputActivity activity = start("x");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adLoadsUntilUnlocked() {
        AdView ad = start("x").findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // AdView sets the text "Ad" only inside loadAd, so this shows an ad was requested.
        assertEquals("Ad", ad.getText().toString());

        prefs().edit().putBoolean("unlock", true).commit();
        ad = start("x").findViewById(R.id.adView);
        // Once "unlock" is stored, the view is GONE and its text stays empty, so loadAd was never
        // called.
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals("", ad.getText().toString());
    }
}
