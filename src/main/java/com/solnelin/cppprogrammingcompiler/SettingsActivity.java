/*
 * Edits the editor and compiler preferences kept in the default shared preferences: compiler mode,
 * language standard, font size, tab width and seven on/off switches. onCreate loads each stored
 * value, or its default when the key is absent, into the widgets. Nothing is written until the
 * home item is chosen. That item checks the two numbers, saves every field in one commit, sets
 * GlobalVar.settingsChanged and closes the screen. The reset item only puts default values back
 * into the widgets. Spinner indexes are mapped to stored strings by hand when loading, saving and
 * resetting, and these must agree.
 */
package com.solnelin.cppprogrammingcompiler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.LinkedList;

import org.angmarch.views.NiceSpinner;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Read in onCreate to fill the widgets and written only from the home branch.
     */
    SharedPreferences sharedPref;

    NiceSpinner compilerSpinner;
    /**
     * Index 0 means C++ and 1 means C.
     */
    NiceSpinner compilerModeSpinner;

    /**
     * Plain text fields; their contents are parsed and range-checked only when saving.
     */
    private EditText txtFontSize, txtTabSpace;
    private Switch switchLineHighlight, switchIndentation, switchSoftTabs, switchSyntaxHighlight, switchCodeCompletion, switchBracketCompletion, switchKeyboard;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        setTitle("Settings");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Set compiler mode
        compilerModeSpinner = findViewById(R.id.compiler_mode_spinner);
        // The list order fixes the indexes used when loading, saving and resetting. Keep all four
        // in step.
        LinkedList<String> strCompilerModes = new LinkedList<>(Arrays.asList("C++", "C"));
        compilerModeSpinner.attachDataSource(strCompilerModes);

        compilerModeSpinner.setBackgroundColor(getResources().getColor(R.color.black));
        compilerModeSpinner.setTextColor(getResources().getColor(R.color.green));
        compilerModeSpinner.setArrowDrawable(R.drawable.dropdown_arrow);
        compilerModeSpinner.setArrowTintColor(getResources().getColor(R.color.green));
        compilerModeSpinner.setTextSize(18);

        String compilerMode = sharedPref.getString("compilerMode", "C++");

        // A stored mode matching neither string sets no index, leaving the spinner's selection as
        // it was.
        if(compilerMode.equals("C++"))compilerModeSpinner.setSelectedIndex(0);
        else if(compilerMode.equals("C"))compilerModeSpinner.setSelectedIndex(1);

        // Set compiler version
        compilerSpinner = findViewById(R.id.nice_spinner);
        // Index 2 is "11", the default used when loading and by reset. The order must match the
        // index checks when loading and saving.
        LinkedList<String> strCompilerVersions = new LinkedList<>(Arrays.asList("98", "03", "11", "14", "17", "20"));
        compilerSpinner.attachDataSource(strCompilerVersions);

        compilerSpinner.setBackgroundColor(getResources().getColor(R.color.black));
        compilerSpinner.setTextColor(getResources().getColor(R.color.green));
        compilerSpinner.setArrowDrawable(R.drawable.dropdown_arrow);
        compilerSpinner.setArrowTintColor(getResources().getColor(R.color.green));
        compilerSpinner.setTextSize(18);

        String compilerVersion = sharedPref.getString("compilerVersion", "11");

        // Each stored string selects its list position, for example "17" selects index 4; a value
        // matching none of the six sets no index.
        if     (compilerVersion.equals("98"))compilerSpinner.setSelectedIndex(0);
        else if(compilerVersion.equals("03"))compilerSpinner.setSelectedIndex(1);
        else if(compilerVersion.equals("11"))compilerSpinner.setSelectedIndex(2);
        else if(compilerVersion.equals("14"))compilerSpinner.setSelectedIndex(3);
        else if(compilerVersion.equals("17"))compilerSpinner.setSelectedIndex(4);
        else if(compilerVersion.equals("20"))compilerSpinner.setSelectedIndex(5);

        txtFontSize = findViewById(R.id.txtFontSize);
        // Numbers are shown as text for editing, with the cursor placed after the last digit.
        txtFontSize.setText(String.valueOf(sharedPref.getInt("fontSize", 14)));
        txtFontSize.setSelection(txtFontSize.getText().length());

        txtTabSpace = findViewById(R.id.txtTabSpace);
        txtTabSpace.setText(String.valueOf(sharedPref.getInt("tabSpace", 4)));
        txtTabSpace.setSelection(txtTabSpace.getText().length());

        switchSoftTabs = findViewById(R.id.switchSoftTabs);
        // Every switch counts as on when its key was never saved, the same values reset restores.
        switchSoftTabs.setChecked(sharedPref.getBoolean("softTabs", true));

        switchLineHighlight = findViewById(R.id.switchLineHighlight);
        switchLineHighlight.setChecked(sharedPref.getBoolean("lineHighlight", true));

        switchIndentation = findViewById(R.id.switchIndentation);
        switchIndentation.setChecked(sharedPref.getBoolean("autoIndentation", true));

        switchSyntaxHighlight = findViewById(R.id.switchSyntaxHighlight);
        switchSyntaxHighlight.setChecked(sharedPref.getBoolean("syntaxHighlight", true));

        switchCodeCompletion = findViewById(R.id.switchCodeCompletion);
        switchCodeCompletion.setChecked(sharedPref.getBoolean("codeCompletion", true));

        switchBracketCompletion = findViewById(R.id.switchBracketCompletion);
        switchBracketCompletion.setChecked(sharedPref.getBoolean("bracketCompletion", true));

        switchKeyboard = findViewById(R.id.switchKeyboard);
        switchKeyboard.setChecked(sharedPref.getBoolean("extendedKeyboard", true));

        // Admob
        Boolean unlock = sharedPref.getBoolean("unlock", false);
        mAdView = findViewById(R.id.adView);

        // The banner is requested only when "unlock" is false or missing; otherwise it is removed
        // from the layout.
        if(unlock == false){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Home doubles as save-and-close; this branch holds the only write of the fields.
        if(id == android.R.id.home) {
            // Font size falls back to 14 when the text is not an integer or lies outside 8 to 72:
            // "100" and "abc" both save 14, while "8" is kept.
            int fontSize = 14;
            try{
                fontSize = Integer.parseInt(txtFontSize.getText().toString());
                if(fontSize < 8 || fontSize > 72) fontSize = 14;
            } catch (Exception e) {
                fontSize = 14;
            }

            // Tab width follows the same scheme with range 2 to 16 and fallback 4, so "1" saves 4.
            int tabSpace = 4;
            try{
                tabSpace = Integer.parseInt(txtTabSpace.getText().toString());
                if(tabSpace < 2 || tabSpace > 16) tabSpace = 4;
            } catch (Exception e) {
                tabSpace = 4;
            }

            // Raised on every save, whether or not any value actually changed.
            GlobalVar.settingsChanged = true;
            SharedPreferences.Editor editor = sharedPref.edit();

            // The index maps back to the strings onCreate matches, so a saved choice reloads to
            // the same position.
            if      (compilerModeSpinner.getSelectedIndex() == 0) editor.putString("compilerMode",    "C++");
            else if (compilerModeSpinner.getSelectedIndex() == 1) editor.putString("compilerMode",    "C");

            // For example, index 3 stores "14", which onCreate maps back to index 3.
            if      (compilerSpinner.getSelectedIndex() == 0) editor.putString("compilerVersion",    "98");
            else if (compilerSpinner.getSelectedIndex() == 1) editor.putString("compilerVersion",    "03");
            else if (compilerSpinner.getSelectedIndex() == 2) editor.putString("compilerVersion",    "11");
            else if (compilerSpinner.getSelectedIndex() == 3) editor.putString("compilerVersion",    "14");
            else if (compilerSpinner.getSelectedIndex() == 4) editor.putString("compilerVersion",    "17");
            else if (compilerSpinner.getSelectedIndex() == 5) editor.putString("compilerVersion",    "20");

            // Validated numbers are stored as ints, matching the getInt reads in onCreate.
            editor.putInt("fontSize", fontSize);
            editor.putInt("tabSpace", tabSpace);

            editor.putBoolean("softTabs", switchSoftTabs.isChecked());
            editor.putBoolean("lineHighlight", switchLineHighlight.isChecked());
            editor.putBoolean("autoIndentation", switchIndentation.isChecked());
            editor.putBoolean("syntaxHighlight", switchSyntaxHighlight.isChecked());
            editor.putBoolean("codeCompletion", switchCodeCompletion.isChecked());
            editor.putBoolean("bracketCompletion", switchBracketCompletion.isChecked());
            editor.putBoolean("extendedKeyboard", switchKeyboard.isChecked());
            // All fields are written in one commit before the screen closes.
            editor.commit();
            finish();
        }else if(id == R.id.action_reset){
            // Reset only changes the widgets; nothing is stored until home is chosen.
            compilerModeSpinner.setSelectedIndex(0);

            compilerSpinner    .setSelectedIndex(2);
            // These match the defaults onCreate uses for missing keys.
            txtFontSize        .setText("14");
            txtTabSpace        .setText("4");
            switchSoftTabs     .setChecked(true);
            switchLineHighlight.setChecked(true);
            switchIndentation  .setChecked(true);
            switchSyntaxHighlight.setChecked(true);
            switchCodeCompletion.setChecked(true);
            switchBracketCompletion.setChecked(true);
            switchKeyboard     .setChecked(true);
        }else{
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
