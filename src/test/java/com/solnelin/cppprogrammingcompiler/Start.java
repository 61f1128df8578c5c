package com.solnelin.cppprogrammingcompiler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launcher, not a test: starts one screen by an Intent, as Android does, prints its title and
 * saves its window as target/SCREEN.png. Run it with
 * mvn -q test -Dtest=Start -Dscreen=output|settings|reference [-Doutput='<pre>hello</pre>']
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        String screen = System.getProperty("screen", "output");
        Class<? extends Activity> activityClass =
                screen.equals("settings") ? SettingsActivity.class
                : screen.equals("reference") ? ReferenceActivity.class
                : OutputActivity.class;
        Activity activity = Screens.start(activityClass,
                new Intent().putExtra("OUTPUT", System.getProperty("output", "")));
        System.out.println(activity.getTitle());

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
