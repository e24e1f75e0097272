/*
 * Starts the container activity under Robolectric with native graphics and idles the main looper.
 * It then prints the texts of the visible views and saves a drawing of the decor view as a PNG.
 * The screen shown comes from a system property, and the image size follows the fixed
 * w411dp-h891dp qualifiers.
 */
package com.quanovik.tk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): TkApplication from the manifest, then
 * ContainerActivity with the extra screen=main|settings (-Dscreen=...). Prints the text of the
 * visible views and writes target/app-start-SCREEN.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Defaults to main when the property is absent; the same value names the PNG.
        String screen = System.getProperty("screen", "main");
        Class<? extends Activity> container =
                (Class<? extends Activity>) Class.forName("com.quanovik.tk.ui.base.ContainerActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), container).putExtra("screen", screen);
        Activity activity = Robolectric.buildActivity(container, intent).setup().get();
        // Runs the pending main-looper work, so the first screen's fragments and views exist
        // before they are printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; drawing into it relies on the class's
        // NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/app-start-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, each tagged with the simple class name of its view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
