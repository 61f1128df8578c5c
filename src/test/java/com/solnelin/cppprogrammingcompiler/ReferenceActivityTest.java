/*
 * Robolectric tests for ReferenceActivity, a WebView screen showing one of two documentation pages
 * with JavaScript on. The screen keeps the WebView INVISIBLE behind a progress HUD until the
 * WebViewClient reports the page finished. The menu swaps between the pages and hides the item for
 * the page already shown. A separate item opens a keyboard-shortcuts dialog. Back steps through
 * WebView history before closing, while Up closes at once.
 */
package com.solnelin.cppprogrammingcompiler;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.solnelin.cppprogrammingcompiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferenceActivityTest {

    /**
     * Loaded URLs are compared as exact strings, so each constant must match the screen's URL
     * character for character, including its scheme.
     */
    private static final String QUICK_INTRO = "http://compiler-docs.example/cppcompiler/quick_intro_android.html";
    private static final String TUTORIAL = "https://compiler-docs.example/cppcompiler/tutorial.htm";

    private static ReferenceActivity start() {
        return Screens.start(ReferenceActivity.class, new Intent());
    }

    private static WebView webView(ReferenceActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void opensOnQuickIntroBehindTheHudUntilLoaded() {
        ReferenceActivity activity = start();
        WebView webView = webView(activity);
        // KProgressHUD shows a plain Dialog, so the HUD opened during start is the latest dialog
        // Robolectric saw.
        Dialog hud = ShadowDialog.getLatestDialog();

        assertEquals("Quick Intro", activity.getSupportActionBar().getTitle().toString());
        assertEquals(QUICK_INTRO, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(hud.isShowing());
        // INVISIBLE rather than GONE keeps the WebView laid out while the page loads.
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // The shadow WebView does not finish loads by itself, so the test fires the client's
        // callback by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, QUICK_INTRO);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(hud.isShowing());
    }

    @Test
    public void menuSwitchesBetweenQuickIntroAndTutorial() {
        ReferenceActivity activity = start();
        ShadowWebView web = shadowOf(webView(activity));
        // Finishing the first load dismisses the HUD before the menu is used.
        web.getWebViewClient().onPageFinished(webView(activity), QUICK_INTRO);
        Menu menu = menu(activity);
        // The menu item for the page on screen is hidden.
        assertFalse(menu.findItem(R.id.action_quick_intro).isVisible());

        choose(activity, R.id.action_tutorial);
        assertEquals("Tutorial", activity.getSupportActionBar().getTitle().toString());
        assertEquals(TUTORIAL, web.getLastLoadedUrl());
        // Switching pages shows the HUD again until the new page reports finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(menu.findItem(R.id.action_quick_intro).isVisible());
        assertFalse(menu.findItem(R.id.action_tutorial).isVisible());

        choose(activity, R.id.action_quick_intro);
        assertEquals("Quick Intro", activity.getSupportActionBar().getTitle().toString());
        assertEquals(QUICK_INTRO, web.getLastLoadedUrl());
        assertFalse(menu.findItem(R.id.action_quick_intro).isVisible());
        assertTrue(menu.findItem(R.id.action_tutorial).isVisible());
    }

    @Test
    public void keyboardShortcutsDialogClosesOnOk() {
        ReferenceActivity activity = start();
        choose(activity, R.id.action_keyboard_shortcuts);
        // The shortcuts dialog is a MaterialDialog, so its title, content and buttons can be
        // reached directly.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        assertEquals("Keyboard Shortcuts", dialog.getTitleView().getText().toString());
        assertTrue(dialog.getContentView().getText().toString().contains("Run:   Ctrl+R"));
        // The positive button is the only way out this test checks.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backWalksHistoryThenClosesAndUpClosesAtOnce() {
        ReferenceActivity activity = start();
        ShadowWebView web = shadowOf(webView(activity));
        // Two entries leave the tutorial as the current page with the intro behind it.
        web.pushEntryToHistory(QUICK_INTRO);
        web.pushEntryToHistory(TUTORIAL);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back is consumed by stepping back in WebView history, and the screen stays
        // open.
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals(QUICK_INTRO, webView(activity).getUrl());
        assertFalse(activity.isFinishing());
        // With no history left, back finishes the screen.
        assertTrue(activity.dispatchKeyEvent(back));
        assertTrue(activity.isFinishing());

        activity = start();
        web = shadowOf(webView(activity));
        web.pushEntryToHistory(QUICK_INTRO);
        web.pushEntryToHistory(TUTORIAL);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Up finishes even with history present, without a single goBack call.
        assertEquals(0, web.getGoBackInvocations());
    }
}
