/*
 * Robolectric tests for SettingsActivity, a form with two NiceSpinners, for compiler mode and
 * version, two numeric fields, for font size and tab space, and seven switches. On start the
 * widgets show stored preferences, else defaults. Pressing Up validates the numbers, stores every
 * setting, sets GlobalVar.settingsChanged and closes the screen. The Reset menu item only puts
 * defaults back into the widgets. One test then starts OutputActivity to show that another screen
 * reads the saved values.
 */
package com.solnelin.cppprogrammingcompiler;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.solnelin.cppprogrammingcompiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The view ids and the preference keys name the same seven switches. The tests use each array
     * only as a whole set, all on or all off, so their order is never relied on.
     */
    private static final int[] SWITCHES = {R.id.switchSoftTabs, R.id.switchLineHighlight, R.id.switchIndentation,
            R.id.switchSyntaxHighlight, R.id.switchCodeCompletion, R.id.switchBracketCompletion, R.id.switchKeyboard};
    private static final String[] SWITCH_PREFS = {"softTabs", "lineHighlight", "autoIndentation",
            "syntaxHighlight", "codeCompletion", "bracketCompletion", "extendedKeyboard"};

    private static SettingsActivity start() {
        return Screens.start(SettingsActivity.class, new Intent());
    }

    /**
     * NiceSpinner extends TextView, so this also reads a spinner's selected label.
     */
    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(SettingsActivity activity, String fontSize, String tabSpace) {
        ((EditText) activity.findViewById(R.id.txtFontSize)).setText(fontSize);
        ((EditText) activity.findViewById(R.id.txtTabSpace)).setText(tabSpace);
    }

    /**
     * Defaults are: C++ mode, version 11, font size 14, tab space 4, and every switch on.
     */
    private static void assertDefaultsShown(SettingsActivity activity) {
        assertEquals("C++", text(activity, R.id.compiler_mode_spinner));
        assertEquals("11", text(activity, R.id.nice_spinner));
        assertEquals("14", text(activity, R.id.txtFontSize));
        assertEquals("4", text(activity, R.id.txtTabSpace));
        for (int id : SWITCHES) assertTrue(((Switch) activity.findViewById(id)).isChecked());
    }

    @Test
    public void showsStoredSettingsElseDefaults() {
        assertDefaultsShown(start());

        // Only syntaxHighlight is stored among the switches, so the other six still show their
        // default of on.
        prefs().edit().putString("compilerMode", "C").putString("compilerVersion", "17")
                .putInt("fontSize", 30).putInt("tabSpace", 8).putBoolean("syntaxHighlight", false).commit();
        SettingsActivity activity = start();
        assertEquals("C", text(activity, R.id.compiler_mode_spinner));
        assertEquals("17", text(activity, R.id.nice_spinner));
        assertEquals("30", text(activity, R.id.txtFontSize));
        assertEquals("8", text(activity, R.id.txtTabSpace));
        assertFalse(((Switch) activity.findViewById(R.id.switchSyntaxHighlight)).isChecked());
    }

    @Test
    public void pickedSpinnerItemsAreSaved() {
        SettingsActivity activity = start();
        // Tapping a NiceSpinner opens an AlertDialog single-choice list of its items.
        activity.findViewById(R.id.nice_spinner).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Picking position 5 runs setSelectedIndex(5), whose label here is "20", then dismisses
        // the list.
        shadowOf(list).clickOnItem(5);

        assertFalse(list.isShowing());
        assertEquals("20", text(activity, R.id.nice_spinner));
        // Nothing is stored until Up, so the version is read back only after it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("20", prefs().getString("compilerVersion", null));
    }

    @Test
    public void upSavesEverythingAndOutputScreenUsesIt() {
        // The flag is static, so it is cleared first to prove this save is what set it.
        GlobalVar.settingsChanged = false;
        SettingsActivity activity = start();
        ((NiceSpinner) activity.findViewById(R.id.compiler_mode_spinner)).setSelectedIndex(1);
        // 72 is accepted as a font size and 2 as a tab space. Index 1 of the mode spinner is "C".
        type(activity, "72", "2");
        for (int id : SWITCHES) ((Switch) activity.findViewById(id)).setChecked(false);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertTrue(GlobalVar.settingsChanged);
        assertEquals("C", prefs().getString("compilerMode", null));
        // The untouched version spinner saves its shown default, "11".
        assertEquals("11", prefs().getString("compilerVersion", null));
        assertEquals(2, prefs().getInt("tabSpace", 0));
        for (String key : SWITCH_PREFS) assertFalse(key, prefs().getBoolean(key, true));

        // OutputActivity picks up the saved mode for its title and the saved font size for its
        // page.
        OutputActivity output = Screens.start(OutputActivity.class, new Intent().putExtra("OUTPUT", "x"));
        assertEquals("C Compiler Output", output.getSupportActionBar().getTitle().toString());
        assertTrue(page(output).contains("font-size:72px"));
    }

    @Test
    public void outOfRangeEmptyOrNonNumericFieldsFallBack() {
        SettingsActivity activity = start();
        // The accepted ranges shown are 8 to 72 for font size and 2 to 16 for tab space. A
        // rejected value stores the default, not the previous value. For example, after 8 and 16
        // are saved, typing 7 and 1 stores 14 and 4. Empty and non-integer text also fall back.
        String[][] cases = {
                // font size, tab space, saved font size, saved tab space
                {"8", "16", "8", "16"},
                {"7", "1", "14", "4"},
                {"73", "17", "14", "4"},
                {"", "", "14", "4"},
                {"big", "2.5", "14", "4"},
        };
        // One activity is reused, and each Up press saves the current fields again.
        for (String[] c : cases) {
            type(activity, c[0], c[1]);
            shadowOf(activity).clickMenuItem(android.R.id.home);
            // The typed text is the assertion message, so a failure names its case.
            assertEquals(c[0], Integer.parseInt(c[2]), prefs().getInt("fontSize", 0));
            assertEquals(c[1], Integer.parseInt(c[3]), prefs().getInt("tabSpace", 0));
        }
    }

    @Test
    public void resetRestoresDefaultsButStoresNothing() {
        // Stored values that differ from the defaults show whether reset writes anything.
        prefs().edit().putString("compilerMode", "C").putInt("fontSize", 30).putBoolean("softTabs", false).commit();
        SettingsActivity activity = start();
        ((NiceSpinner) activity.findViewById(R.id.nice_spinner)).setSelectedIndex(0);
        type(activity, "40", "9");
        ((Switch) activity.findViewById(R.id.switchKeyboard)).setChecked(false);

        // Reset is chosen through the menu, so the screen stays open, unlike Up.
        choose(activity, R.id.action_reset);
        assertDefaultsShown(activity);
        assertFalse(activity.isFinishing());
        // The stored preferences keep their old values, because reset changes only the widgets.
        assertEquals("C", prefs().getString("compilerMode", null));
        assertEquals(30, prefs().getInt("fontSize", 0));
        assertFalse(prefs().getBoolean("softTabs", true));
    }
}
