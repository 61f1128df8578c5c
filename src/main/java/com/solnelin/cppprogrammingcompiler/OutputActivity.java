/*
 * Displays program output, passed in the launching intent under "OUTPUT", as an HTML page of green
 * text on a dark background in a WebView. refreshWebView rebuilds that page from the stored output
 * and the "fontSize" and "wordwrap" preferences. It runs once in onCreate and again after each
 * menu action. The options menu shows one of two word-wrap items at a time, and choosing it saves
 * the flag and reloads the page.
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
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

public class OutputActivity extends AppCompatActivity {

    WebView webView;
    /**
     * Taken once from the launching intent and placed into the page body unchanged on each
     * refresh.
     */
    String output;
    /**
     * Saved by onCreateOptionsMenu so onOptionsItemSelected can flip the word-wrap items.
     */
    private Menu menu;

    private KProgressHUD hud;

    SharedPreferences sharedPref;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setHomeAsUpIndicator(R.drawable.back);

        // Assigned before refreshWebView runs, since it reads font size and word wrap from these
        // preferences.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Only an exact "C++" gives the C++ title; any other stored value shows the C title, and
        // an absent key counts as C++.
        String compilerMode = sharedPref.getString("compilerMode", "C++");
        if(compilerMode.equals("C++")) setTitle("C++ Compiler Output");
        else setTitle("C Compiler Output");

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2);

        webView = findViewById(R.id.webView);
        output = getIntent().getStringExtra("OUTPUT");
        refreshWebView();

        // Admob
        Boolean unlock = sharedPref.getBoolean("unlock", false);
        mAdView = findViewById(R.id.adView);

        // The banner is requested only when "unlock" is false or missing; otherwise GONE removes
        // it so it takes no layout space.
        if(unlock == false){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }
    }

    void refreshWebView(){
        // Word wrap counts as on when never saved; the rule makes pre blocks wrap long lines
        // instead of scrolling sideways.
        String strWordWrap = "";
        if(sharedPref.getBoolean("wordwrap", true) == true)
            strWordWrap = " pre { overflow-x: auto;white-space: pre-wrap;white-space: -moz-pre-wrap;white-space: -pre-wrap;white-space: -o-pre-wrap;word-wrap: break-word;}";

        int intFontSize = sharedPref.getInt("fontSize", 14);
        // The font size goes into the body rule in pixels, so the default 14 yields
        // font-size:14px; the settings screen only saves values from 8 to 72.
        String htmlData = "<!doctype html> <html> <head> <meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=1, user-scalable=0\" /> <style> body {margin:0;padding:2px; background-color:#21221C;color:#32CD32;font-size:" + String.valueOf(intFontSize) + "px} " + strWordWrap + " </style> <body> " + output + " </body> </html>";
        webView.loadDataWithBaseURL("", htmlData, "text/html","UTF-8", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_output, menu);

        MenuItem itemWordWrapOn = menu.findItem(R.id.action_wordwrap_on);
        MenuItem itemWordWrapOff = menu.findItem(R.id.action_wordwrap_off);

        // Each time the menu is built, only the item that would change the current state is shown,
        // along with a toast stating that state.
        if(sharedPref.getBoolean("wordwrap", true) == true){
            itemWordWrapOn.setVisible(false);
            itemWordWrapOff.setVisible(true);
            Toast.makeText(this, "Word wrap is enabled", Toast.LENGTH_SHORT).show();
        }else{
            itemWordWrapOn.setVisible(true);
            itemWordWrapOff.setVisible(false);
            Toast.makeText(this, "Word wrap is disabled", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        SharedPreferences.Editor editor = sharedPref.edit();

        MenuItem itemWordWrapOn = menu.findItem(R.id.action_wordwrap_on);
        MenuItem itemWordWrapOff = menu.findItem(R.id.action_wordwrap_off);

        // Home closes the screen but still reaches the commit and refresh below, with no change
        // pending.
        if(id == android.R.id.home){
            finish();
        }else if (id == R.id.action_wordwrap_on){
            itemWordWrapOn.setVisible(false);
            itemWordWrapOff.setVisible(true);
            editor.putBoolean("wordwrap", true);
        }else if (id == R.id.action_wordwrap_off){
            itemWordWrapOn.setVisible(true);
            itemWordWrapOff.setVisible(false);
            editor.putBoolean("wordwrap", false);
        }else{
            return super.onOptionsItemSelected(item);
        }

        // The flag is stored before refreshWebView reads it back to rebuild the page.
        editor.commit();
        refreshWebView();
        return true;
    }
}
