/*
 * Renders each screen by drawing its decor view into an ARGB bitmap and writing it as PNG; the
 * T-shirt screen is built from the very intent the editor's click recorded, so it gets the same
 * extras a real start would.
 */
package com.talvato.tshirtdesigner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the manifest's launcher activity), opens the T-shirt screen from
 * it through its T-shirt button and writes pictures of both screens to target/:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher activity, and takes the first match
        // if it declares several.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Activity editor = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picture(editor, "target/editor.png");

        editor.findViewById(R.id.addTshirt).performClick();
        // Robolectric records the start instead of performing it, so the next line builds the
        // screen from that intent.
        Intent shirt = shadowOf(editor).getNextStartedActivity();
        Activity shirtScreen = Robolectric.buildActivity(ShirtActivity.class, shirt).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picture(shirtScreen, "target/shirt.png");
    }

    private static void picture(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on a zero width or height, so the decor
        // view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must exist or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
