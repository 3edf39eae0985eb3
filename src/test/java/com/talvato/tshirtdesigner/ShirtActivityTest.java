/*
 * Drives ShirtActivity under Robolectric with native graphics the way a user would, by clicking
 * its views and dialog buttons, and checks what results: shown drawables, the tint filter, toasts,
 * started intents, content-resolver inserts and the "appdata" preferences. Before each test a
 * blank 30×40 PNG is written to images/image.png under the external files folder as the design the
 * screen opens with, then the activity is built and the main looper drained. Most helpers come
 * from EditActivityTest. One test lowers Build.VERSION.SDK_INT by reflection, so the value read
 * when the test instance is created is written back after every test.
 */
package com.talvato.tshirtdesigner;

import static com.talvato.tshirtdesigner.EditActivityTest.blockPicturesFolder;
import static com.talvato.tshirtdesigner.EditActivityTest.drag;
import static com.talvato.tshirtdesigner.EditActivityTest.idle;
import static com.talvato.tshirtdesigner.EditActivityTest.press;
import static com.talvato.tshirtdesigner.EditActivityTest.savedPicture;
import static com.talvato.tshirtdesigner.EditActivityTest.shows;
import static com.talvato.tshirtdesigner.EditActivityTest.toast;
import static com.talvato.tshirtdesigner.EditActivityTest.touchColourSquare;
import static com.talvato.tshirtdesigner.EditActivityTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The T-shirt screen's jobs, driven through its views as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShirtActivityTest {

    /**
     * Read when JUnit creates the test instance, before any test body can change it; restoreSdk
     * writes it back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private ShirtActivity activity;

    @Before
    public void open() throws Exception {
        File design = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "images/image.png");
        // The images folder may not exist yet; without mkdirs the FileOutputStream below throws
        // FileNotFoundException.
        design.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(design)) {
            // A freshly created ARGB_8888 bitmap is fully transparent; PNG is lossless, so the
            // quality argument 100 has no effect.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() takes the activity through create, start and resume and attaches it to a window
        // before the test touches its views.
        activity = Robolectric.buildActivity(ShirtActivity.class).setup().get();
        // Runs what the activity posted to the main looper while starting, so the tests see its
        // effects.
        idle();
    }

    @After
    public void restoreSdk() {
        // Needed after belowAndroid10SaveAsksForStorageFirst sets the value to P.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * T is inferred from the caller's target type, so a wrong expected type fails with
     * ClassCastException at the caller, not here.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Lets the work the click posted to the main looper run before the next assertion.
        idle();
    }

    private DesignClipArt design() {
        // Assumes the DesignClipArt is the root RelativeLayout's first child; a view inserted
        // before it breaks every test using this.
        return (DesignClipArt) ((RelativeLayout) view(R.id.root)).getChildAt(0);
    }

    private void save() {
        // saveDialog must already exist, which the tests ensure by clicking R.id.save first.
        activity.saveDialog.findViewById(R.id.savePic).performClick();
        idle();
    }

    private AlertDialog rateDialog() {
        // Yields null unless the latest AlertDialog is still showing and carries the rating title,
        // so a dismissed prompt or any other dialog counts as no prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && "Support us with 5 Stars".equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
    }

    /** Asks until the random draw shows the rate prompt. */
    private void showRateDialog() {
        // Up to 60 draws; the assertion below fails the test if none of them showed the prompt.
        for (int i = 0; i < 60 && rateDialog() == null; i++) {
            activity.randomlyShowRateDialog(0);
        }
        assertNotNull(rateDialog());
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the rating choice is read from here under rateCount.
        return activity.getSharedPreferences("appdata", 0);
    }

    @Test
    public void opensWithTheDesignOnTheShirtAndABanner() {
        // The design opens loaded, the banner frame holds exactly one child, and the shirt starts
        // on template 1's front, suffix f.
        assertNotNull(design().image.getDrawable());
        assertEquals(1, ((FrameLayout) view(R.id.bannerAd)).getChildCount());
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt1f));
    }

    @Test
    public void templatesKeepTheSideAndFlipSwitchesIt() {
        // Choosing a template turns its icon on and the other two off.
        click(R.id.shirt2);
        assertTrue(shows(view(R.id.shirt2), R.drawable.ic_action_shirt2_on));
        assertTrue(shows(view(R.id.shirt1), R.drawable.ic_action_shirt1_off));
        assertTrue(shows(view(R.id.shirt3), R.drawable.ic_action_shirt3_off));
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt2f));
        // Worked trace: shirt2 gives shirt2f, flip gives shirt2b, shirt3 keeps the back as
        // shirt3b, shirt1 gives shirt1b, flip again gives shirt1f, and shirt3 then gives shirt3f.
        click(R.id.flipShirt);
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt2b));
        click(R.id.shirt3);
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt3b));
        assertTrue(shows(view(R.id.shirt2), R.drawable.ic_action_shirt2_off));
        click(R.id.shirt1);
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt1b));
        click(R.id.flipShirt);
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt1f));
        click(R.id.shirt3);
        assertTrue(shows(view(R.id.image_background), R.drawable.shirt3f));
    }

    @Test
    public void colourPickerTintsTheShirt() {
        click(R.id.colorShirt);
        touchColourSquare();
        // The helper's touch and the positive button must together give red, applied with SRC_ATOP
        // to the colour layer; assertEquals relies on PorterDuffColorFilter comparing colour and
        // mode.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), ((ImageView) view(R.id.image_color)).getColorFilter());
    }

    @Test
    public void templateMenuTogglesOpenAndClosed() {
        // The parent of the shirt1 icon is the menu item whose visibility the bar toggles; it
        // starts hidden.
        View item = (View) ((View) view(R.id.shirt1)).getParent();
        assertFalse(visible(item));
        click(R.id.tapBarMenu);
        assertTrue(visible(item));
        click(R.id.tapBarMenu);
        assertFalse(visible(item));
    }

    @Test
    public void designMovesResizesAndIsDeselectedByATapOnTheShirt() {
        DesignClipArt design = design();
        float x = design.getX();
        // A drag from (10,10) to (40,10) on the image moves the design 30 px right; the 0.5
        // tolerance absorbs float rounding.
        drag(design.image, 10, 10, 40, 10);
        assertEquals(x + 30, design.getX(), 0.5);
        int width = design.getWidth();
        // Dragging child 4 by 20 px each way is expected to widen the design by 40 px.
        drag(design.getChildAt(4), 5, 5, 25, 25);
        assertEquals(width + 40, design.getWidth());
        // Child 1 is visible while the design is selected; a click on the shirt body must hide it.
        assertTrue(visible(design.getChildAt(1)));
        click(R.id.body);
        assertFalse(visible(design.getChildAt(1)));
    }

    @Test
    public void saveAndShareTheShirtPicture() {
        click(R.id.save);
        assertTrue(activity.saveDialog.isShowing());
        assertNotNull(((ImageView) activity.saveDialog.findViewById(R.id.image_save)).getDrawable());
        save();
        // The saved file must decode as a picture and its absolute path must be the _data value of
        // the content resolver's first insert.
        File saved = savedPicture(activity);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        assertEquals(saved.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        assertEquals("Image Saved Successfully.", toast());

        // The general share opens a chooser; the Telegram share only toasts, as Robolectric's
        // package manager has no such app installed.
        activity.saveDialog.findViewById(R.id.shareGeneral).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.saveDialog.findViewById(R.id.shareTelegram).performClick();
        assertEquals("Install application first.", toast());
        activity.saveDialog.findViewById(R.id.cancelSave).performClick();
        assertFalse(activity.saveDialog.isShowing());
    }

    @Test
    public void saveThatCannotWriteIsNotReportedAsSaved() throws Exception {
        // After blockPicturesFolder, the save must report failure and make no content-resolver
        // insert.
        blockPicturesFolder(activity);
        click(R.id.save);
        save();
        assertEquals("Image could not be saved.", toast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void belowAndroid10SaveAsksForStorageFirst() {
        // Forcing SDK_INT to P (28) takes the pre-Android-10 branch: save requests storage
        // permission with STORAGE_REQUEST_PERMISSION instead of opening the dialog.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        click(R.id.save);
        assertFalse(activity.saveDialog.isShowing());
        assertEquals(ShirtActivity.STORAGE_REQUEST_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] write = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // -1 is PERMISSION_DENIED and gives the permission message toast; 0 below is
        // PERMISSION_GRANTED and opens the save dialog.
        activity.onRequestPermissionsResult(ShirtActivity.STORAGE_REQUEST_PERMISSION, write, new int[]{-1});
        assertEquals(activity.getString(R.string.permissionMessage), toast());
        activity.onRequestPermissionsResult(ShirtActivity.STORAGE_REQUEST_PERMISSION, write, new int[]{0});
        assertTrue(activity.saveDialog.isShowing());
    }

    @Test
    public void backReturnsToTheEditor() {
        click(R.id.back);
        assertTrue(activity.isFinishing());
        // A second instance is built because the first is already finishing and so cannot show the
        // back key's effect.
        ShirtActivity other = Robolectric.buildActivity(ShirtActivity.class).setup().get();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    // A save asks for a rating while none is stored; Rate Now and Never store one, Later does not.
    @Test
    public void rateDialogAfterSavesAndItsButtons() {
        click(R.id.save);
        // Saves repeatedly, up to 60 times, until a save happens to show the prompt.
        for (int i = 0; i < 60 && rateDialog() == null; i++) {
            save();
        }
        assertNotNull(rateDialog());
        // The negative button, Later, leaves rateCount unset.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().contains("rateCount"));

        showRateDialog();
        // The neutral button, Never, stores rateCount 1.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, prefs().getInt("rateCount", 0));

        // Clearing the preferences brings back the no-rating state; commit writes synchronously
        // before the next draw.
        prefs().edit().clear().commit();
        showRateDialog();
        // The positive button, Rate Now, also stores 1 and opens a VIEW intent whose data ends
        // with id= and the package name.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("rateCount", 0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));

        // With rateCount stored, 60 more saves and draws with argument 1 must show no prompt;
        // rateDialog counts only a showing dialog.
        for (int i = 0; i < 60; i++) {
            save();
            activity.randomlyShowRateDialog(1);
        }
        assertNull(rateDialog());
    }
}
