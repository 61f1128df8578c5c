/*
 * Shows help pages from a remote site in a WebView and switches between a quick intro and a
 * tutorial from the options menu. It also shows a dialog listing external keyboard shortcuts. A
 * spinning overlay is shown when a page load starts and dismissed by the WebViewClient when a page
 * finishes. The WebView stays invisible until the first page is done. Switching pages flips the
 * visibility of both page items, and the back key steps back through the WebView history before
 * closing the screen.
 */
package com.solnelin.cppprogrammingcompiler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

public class ReferenceActivity extends AppCompatActivity {

    WebView webView;

    /**
     * Built non-cancellable, so it stays up until onPageFinished dismisses it.
     */
    private KProgressHUD hud;

    /**
     * Saved in onCreateOptionsMenu; toggleMenuItem reads the page items from it.
     */
    private Menu menu;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        setTitle("Quick Intro");

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2);

        webView = findViewById(R.id.webView);
        // The first page loads while hidden behind the overlay shown just below.
        webView.loadUrl("http://compiler-docs.example/cppcompiler/quick_intro_android.html");

        hud.show();
        // INVISIBLE rather than GONE keeps the view's layout space during the first load.
        webView.setVisibility(View.INVISIBLE);

        // Runs after every finished load, including menu switches and back steps, revealing the
        // view and dismissing the overlay each time.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.setVisibility(View.VISIBLE);
                hud.dismiss();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        // Preferences are needed here only for the ad check, so they stay local.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean unlock = sharedPref.getBoolean("unlock", false);
        mAdView = findViewById(R.id.adView);

        if(unlock == false){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_reference, menu);
        return true;
    }

    /**
     * Both items flip together, so whichever was hidden appears and the other hides; menu must
     * already be saved by onCreateOptionsMenu.
     */
    private void toggleMenuItem(){
        MenuItem itemQuickIntro = menu.findItem(R.id.action_quick_intro);
        MenuItem itemTutorial = menu.findItem(R.id.action_tutorial);
        itemQuickIntro.setVisible(!itemQuickIntro.isVisible());
        itemTutorial.setVisible(!itemTutorial.isVisible());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if(id == android.R.id.home){
            finish();
        }else if (id == R.id.action_quick_intro){
            // Title, overlay and load come before toggling; the overlay clears in onPageFinished.
            setTitle("Quick Intro");
            hud.show();
            webView.loadUrl("http://compiler-docs.example/cppcompiler/quick_intro_android.html");
            toggleMenuItem();
        }else if (id == R.id.action_tutorial){
            setTitle("Tutorial");
            hud.show();
            webView.loadUrl("https://compiler-docs.example/cppcompiler/tutorial.htm");
            toggleMenuItem();
        }else if (id == R.id.action_keyboard_shortcuts){
            // Only shows text; the button callback does nothing itself.
            new MaterialDialog.Builder(this)
                    .title("Keyboard Shortcuts")
                    .content("When using an external keyboard, you may also use the following keyboard shortcuts:\n\nRun:   Ctrl+R\nInput:  Ctrl+I\nNew:   Ctrl+N\nOpen:  Ctrl+O\nSave:  Ctrl+S\nClear: Ctrl+Shift+N")
                    .positiveText("OK")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .show();
        }else{
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back button: go back in the web history, or close when there is none
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(webView.canGoBack())
                webView.goBack();
            else
                finish();
            // Returning true consumes the key so the default handling does not also run.
            return true;
        }
        // Other keys get the default handling
        return super.onKeyDown(keyCode, event);
    }
}
