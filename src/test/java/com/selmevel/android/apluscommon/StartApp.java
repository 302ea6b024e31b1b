/*
 * Launches MainActivity in Robolectric with native graphics on a 411 x 731 dp screen. It is
 * started as a plain ACTION_MAIN, or as an ACTION_VIEW for the absolute path in the app.file
 * property when that property is set. The main looper then runs for about two seconds before the
 * window's decor view is drawn into a bitmap and written as a PNG. The looper has to run first, or
 * posted layout and loading work would not yet appear in the image.
 */
package com.selmevel.android.apluscommon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host: MainActivity, handed the file named by -Dapp.file
 * as another app would hand it, and saves what it shows to -Dapp.png (target/app.png). Run by
 * README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String file = System.getProperty("app.file", "");
        if (file.length() > 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file).getAbsoluteFile()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Sleeping between idles lets real time pass, so results that arrive after a delay are
        // still drawn; a single idle would only run what is already queued.
        for (int i = 0; i < 20; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it matches the configured screen
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("app.png", "target/app.png"));
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen is in " + png.getAbsolutePath());
    }
}
