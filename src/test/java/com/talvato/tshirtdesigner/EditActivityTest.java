/*
 * Drives the editor activity under Robolectric with native graphics, acting through clicks,
 * touches, dialog buttons and returned activity results as a user would. Each test gets a freshly
 * set-up activity, and the main looper is run after actions, so posted work such as dialogs,
 * toasts and timer ticks has happened before the asserts. Static helpers find, press and inspect
 * views, while pickResult and crop answer the gallery and crop screens that the activity starts.
 * The save tests check the public Pictures folder and the MediaStore insert. restoreSdk puts back
 * SDK_INT after a test that fakes an older release.
 */
package com.talvato.tshirtdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The editor's jobs, driven through its views as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * Read when the test instance is built, before any test body runs, so restoreSdk can undo the
     * change belowAndroid10SaveAsksForStorageFirst makes to a static field that would otherwise
     * carry over to later tests.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private EditActivity activity;

    @Before
    public void open() {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // layout has been measured.
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Runs every task due on the main looper now, without moving its clock forward; timed work
     * needs idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong target type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) activity.findViewById(id);
    }

    private void click(int id) {
        // Idles after the click so dialogs, toasts and posted view changes are in place for the
        // next assert.
        view(id).performClick();
        idle();
    }

    /** True when the image view shows the drawable resource res. */
    static boolean shows(ImageView image, int res) {
        // Drawables from one resource share a ConstantState, so this compares where the picture
        // came from, not its pixels; a drawable built from a bitmap never matches.
        return image.getDrawable().getConstantState() == image.getContext().getDrawable(res).getConstantState();
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static void touch(View view, int action, float x, float y) {
        // An event that is dispatched straight to the view is never offset, so x and y also serve
        // as the raw coordinates that ClipArt reads.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A single MOVE, so ClipArt sees the whole distance at once and is past the slop for any
        // distance larger than it.
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    static void tap(View view) {
        // Down and up at one point never pass the slop, so ClipArt treats it as a tap.
        drag(view, 5, 5, 5, 5);
    }

    /** Presses a button of the dialog that showed last, such as OK on a colour picker. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the dialog close and the button's listener finish its work.
        idle();
    }

    /** Touches the open colour picker's square at its top right corner: full saturation and brightness. */
    static void touchColourSquare() {
        // Touching width,0 picks full saturation and brightness with the hue left alone; the tests
        // then expect Color.RED. Only a DOWN is sent.
        View square = ShadowDialog.getLatestDialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
    }

    static String toast() {
        // Null when no toast has shown since setup, which the cancelled-pick checks rely on.
        return ShadowToast.getTextOfLatestToast();
    }

    private Uri picture(int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB PNG of the given size, so a crop's output size shows which aspect rule
            // was applied, e.g. 400 by 200 in.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the gallery pick that the activity started with resultCode and data. */
    private void pickResult(int resultCode, Intent data) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Fails unless the next started-for-result intent is a GET_CONTENT pick; receiveResult
        // then delivers it under the request code the activity used.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, resultCode, data);
        idle();
    }

    /** Runs the crop activity that the activity started and hands its result back. */
    private void crop() {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Only create is called on the cropper; whatever result it has set by then goes back to
        // the activity, including an error result.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get());
        shadowOf(activity).receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        idle();
    }

    private ClipArt addSticker() {
        click(R.id.stickers);
        GridView grid = view(R.id.stickersGridView);
        // Builds cell 0 of the current category and clicks it; the new item is the last child of
        // root because it was added last.
        grid.getAdapter().getView(0, null, grid).performClick();
        idle();
        RelativeLayout root = view(R.id.root);
        return (ClipArt) root.getChildAt(root.getChildCount() - 1);
    }

    private TextClipArt addText() {
        click(R.id.addText);
        RelativeLayout root = view(R.id.root);
        return (TextClipArt) root.getChildAt(root.getChildCount() - 1);
    }

    private ImageView removeWatermark() {
        // The save dialog is a field of the activity, so its views are looked up there rather than
        // in the activity's layout.
        return activity.saveDialog.findViewById(R.id.removeWatermark);
    }

    /** The Pictures/<app_name> folder that saves write to. */
    static File picturesFolder(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
    }

    /** The one picture that a save wrote to Pictures/<app_name>. */
    static File savedPicture(Context context) {
        File[] saved = picturesFolder(context).listFiles();
        // Exactly one file is expected, so a leftover or a second write fails the test.
        assertEquals(1, saved.length);
        return saved[0];
    }

    /** Puts a file where the Pictures/<app_name> folder should be, so that no save can write there. */
    static void blockPicturesFolder(Context context) throws Exception {
        File folder = picturesFolder(context);
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops a directory from being created there.
        folder.createNewFile();
    }

    // The watermark countdown: digits 10 to 1, then the close button once an ad loaded.
    @Test
    public void opensWithCanvasToolbarAndWatermarkCountdown() {
        // A positive width shows that layout ran during setup.
        assertTrue(view(R.id.outputLayout).getWidth() > 0);
        assertTrue(visible(view(R.id.addTshirt)));
        ImageView close = removeWatermark();
        // At 0.5 s the close button shows 10 and at 9.5 s it shows 1, still disabled; at 10.5 s it
        // is enabled with the close icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.textAsBitmap("10").sameAs(((BitmapDrawable) close.getDrawable()).getBitmap()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertTrue(activity.textAsBitmap("1").sameAs(((BitmapDrawable) close.getDrawable()).getBitmap()));
        assertFalse(close.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(close.isEnabled());
        assertTrue(shows(close, R.drawable.ic_close));
    }

    @Test
    public void countdownAsksForAnotherAdWhenTheFirstFailedToLoad() {
        // As after onAdFailedToLoad: no ad held and none loading.
        ReflectionHelpers.setField(activity, "rewardedAd", null);
        // The button is expected to end enabled with the close icon within 21 s even with no ad
        // held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(removeWatermark().isEnabled());
        assertTrue(shows(removeWatermark(), R.drawable.ic_close));
    }

    @Test
    public void backgroundColourGoesBehindTheCanvasPicture() {
        click(R.id.bgColor);
        touchColourSquare();
        press(DialogInterface.BUTTON_POSITIVE);
        ImageView background = view(R.id.image_background);
        // The canvas picture stays the default drawable; the colour goes into the view's
        // background, behind it.
        assertTrue(shows(background, R.drawable.img));
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void backgroundPhotoIsCroppedToThreeByFour() throws Exception {
        click(R.id.backgrounds);
        pickResult(Activity.RESULT_OK, new Intent().setData(picture(400, 200)));
        crop();
        Bitmap cropped = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "SampleCropImage.jpg").getPath());
        // A 400 by 200 picture cropped to 3:4 keeps its 200 px height, so the width is 200 * 3 / 4
        // = 150.
        assertEquals(150, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // Robolectric's MediaStore gives a stand-in bitmap for the crop's Uri.
        ImageView background = view(R.id.image_background);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        // The background no longer shows the default drawable.
        assertFalse(shows(background, R.drawable.img));
    }

    @Test
    public void pickWithoutPictureToastsAndCancelledPickDoesNothing() throws Exception {
        click(R.id.backgrounds);
        pickResult(Activity.RESULT_CANCELED, null);
        // A cancelled pick shows no toast and starts no crop.
        assertNull(toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        click(R.id.addImage);
        pickResult(Activity.RESULT_OK, new Intent());
        // An OK result with no data Uri toasts and starts no crop.
        assertEquals("Cannot retrieve cropped image", toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cropErrorToastsItsMessage() {
        click(R.id.backgrounds);
        pickResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.png"))));
        crop();
        // The crop's error message names the missing file.
        assertTrue(toast().contains("missing.png"));
    }

    @Test
    public void ownPictureIsCroppedFreelyOntoTheCanvas() throws Exception {
        click(R.id.addImage);
        pickResult(Activity.RESULT_OK, new Intent().setData(picture(400, 200)));
        crop();
        RelativeLayout root = view(R.id.root);
        ClipArt clipArt = (ClipArt) root.getChildAt(0);
        assertNotNull(clipArt.image.getDrawable());
        Bitmap cropped = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "SampleCropImage.jpg").getPath());
        // A free crop keeps the whole 400 by 200 picture, unlike the 3:4 background crop.
        assertEquals(400, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void stickerPanelCategoriesAndStickerTools() throws Exception {
        click(R.id.stickers);
        assertTrue(visible(view(R.id.stickersDialog)));
        assertTrue(shows(view(R.id.animals), R.drawable.ic_action_animal_on));
        GridView grid = view(R.id.stickersGridView);
        int[] categories = {R.id.animals, R.id.but, R.id.car, R.id.cir, R.id.d, R.id.love, R.id.heart, R.id.bubble,
                R.id.fes, R.id.flow, R.id.hall, R.id.hol, R.id.mus, R.id.sport, R.id.star, R.id.birthday, R.id.smiley,
                R.id.text, R.id.text1};
        String[] folders = {"animal", "but", "car", "circle", "d", "love", "heart", "bubble", "fes", "flow", "hall", "hol",
                "music", "sport", "star", "birthday", "smiley", "text", "text1"};
        int[] on = {R.drawable.ic_action_animal_on, R.drawable.ic_action_but_on, R.drawable.ic_action_car_on,
                R.drawable.ic_action_circle_on, R.drawable.ic_action_d_on, R.drawable.ic_action_love_on,
                R.drawable.ic_action_heart_on, R.drawable.ic_action_bubble_on, R.drawable.ic_action_fes_on,
                R.drawable.ic_action_flow_on, R.drawable.ic_action_halloween_on, R.drawable.ic_action_hol_on,
                R.drawable.ic_action_music_on, R.drawable.ic_action_sport_on, R.drawable.ic_action_star_on,
                R.drawable.ic_action_birthday_on, R.drawable.ic_action_smiley_on, R.drawable.ic_action_text_on,
                R.drawable.ic_action_text1_on};
        // For each category, exactly one icon is lit. Each thumbnail path sits under
        // folder/thumb_, each full path is in the same folder without thumb_, each thumbnail
        // decodes, and each full asset opens; a missing asset throws and fails the test.
        for (int c = 0; c < categories.length; c++) {
            click(categories[c]);
            for (int other = 0; other < categories.length; other++) {
                assertEquals(other == c, shows(view(categories[other]), on[other]));
            }
            assertTrue(grid.getAdapter().getCount() > 0);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                StickerItem item = (StickerItem) grid.getAdapter().getItem(i);
                assertTrue(item.smallPath, item.smallPath.startsWith(folders[c] + "/thumb_"));
                assertTrue(item.normalPath, item.normalPath.startsWith(folders[c] + "/") && !item.normalPath.contains("thumb_"));
                View cell = grid.getAdapter().getView(i, null, grid);
                assertNotNull(item.smallPath, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iconImage)).getDrawable()).getBitmap());
                activity.getAssets().open(item.normalPath).close();
            }
        }

        ClipArt sticker = addSticker();
        assertNotNull(sticker.image.getDrawable());
        assertTrue(visible(view(R.id.stickersColorsDialog)));
        View slider = view(R.id.stickersColorSlider);
        // Touching the slider tints the sticker at once; the filter is then cleared so the
        // picker's OK is seen setting it again.
        touch(slider, MotionEvent.ACTION_DOWN, 1, 1);
        assertNotNull(sticker.image.getColorFilter());
        sticker.image.clearColorFilter();
        click(R.id.setStickerColor);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(sticker.image.getColorFilter());
        ((SeekBar) view(R.id.rotateX)).setProgress(45);
        ((SeekBar) view(R.id.rotateY)).setProgress(30);
        // The seek bars' progress is applied as degrees, 45 giving 45.
        assertEquals(45f, sticker.image.getRotationX(), 0);
        assertEquals(30f, sticker.image.getRotationY(), 0);
    }

    @Test
    public void shapesPanelTogglesAndAddsShapes() {
        click(R.id.shapes);
        assertTrue(visible(view(R.id.shapesDialog)));
        assertTrue(shows(view(R.id.shapes), R.drawable.ic_action_shape_on));
        GridView grid = view(R.id.shapesGridView);
        // Cell 3 of the shapes grid becomes the first child of root as a ClipArt.
        grid.getAdapter().getView(3, null, grid).performClick();
        idle();
        assertTrue(((RelativeLayout) view(R.id.root)).getChildAt(0) instanceof ClipArt);

        // Opening stickers hides shapes and turns the shapes icon off; stickers then toggles
        // closed and open again.
        click(R.id.shapes);
        click(R.id.stickers);
        assertTrue(visible(view(R.id.stickersDialog)));
        assertFalse(visible(view(R.id.shapesDialog)));
        assertTrue(shows(view(R.id.shapes), R.drawable.ic_action_shape_off));
        click(R.id.stickers);
        assertFalse(visible(view(R.id.stickersDialog)));
        click(R.id.stickers);
        assertTrue(visible(view(R.id.stickersDialog)));
    }

    @Test
    public void clipArtMovesResizesRotatesSelectsAndDeletes() {
        ClipArt first = addSticker();
        ClipArt second = addSticker();
        float x = second.getX(), y = second.getY();
        // A drag of 50,30 moves the item by the same amount; the delta is used as a float, hence
        // the 0.5 tolerance.
        drag(second.image, 10, 10, 60, 40);
        assertEquals(x + 50, second.getX(), 0.5);
        assertEquals(y + 30, second.getY(), 0.5);

        int width = second.getWidth(), height = second.getHeight();
        int[] handle = new int[2], moved = new int[2];
        second.getChildAt(4).getLocationOnScreen(handle);
        // Child 4 is the resize handle. A 40,20 drag adds 80 and 40 to the size because the item
        // grows on both sides, and the handle moves only 40,20, so it stays under the finger.
        drag(second.getChildAt(4), 5, 5, 45, 25);
        second.getChildAt(4).getLocationOnScreen(moved);
        assertEquals(width + 80, second.getWidth());
        assertEquals(height + 40, second.getHeight());
        assertEquals(handle[0] + 40, moved[0]);
        assertEquals(handle[1] + 20, moved[1]);

        int[] parent = new int[2];
        ((View) second.getParent()).getLocationOnScreen(parent);
        // Same screen-space centre as ClipArt.angle. The finger goes from right of the centre, 0
        // degrees, to below it, 90 degrees, so the rotation becomes 90.
        float centreX = parent[0] + second.getX() + second.getWidth() / 2f;
        float centreY = parent[1] + second.getY() + second.getHeight() / 2f;
        drag(second.getChildAt(3), centreX + 100, centreY, centreX, centreY + 100);
        assertEquals(90f, second.getRotation(), 0.5);

        // A tap on the canvas body hides the frame, child 1; tapping the first item shows only its
        // frame and opens the sticker colour panel.
        activity.findViewById(R.id.body).performClick();
        assertFalse(visible(second.getChildAt(1)));
        tap(first.image);
        assertTrue(visible(first.getChildAt(1)));
        assertFalse(visible(second.getChildAt(1)));
        assertTrue(visible(view(R.id.stickersColorsDialog)));

        // Child 2 is the delete handle; root keeps only the first item.
        second.getChildAt(2).performClick();
        assertEquals(1, ((RelativeLayout) view(R.id.root)).getChildCount());
    }

    @Test
    public void textIsAddedStyledAndEdited() {
        TextClipArt text = addText();
        assertEquals("Text Here", text.text.getText().toString());
        assertTrue(visible(view(R.id.textDialog)));
        assertTrue(visible(view(R.id.textTypeDialog)));
        assertTrue(shows(view(R.id.addText), R.drawable.ic_action_add_text_on));
        assertTrue(shows(view(R.id.align_center), R.drawable.ic_align_center_on));

        RecyclerView fonts = view(R.id.fontsRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) fonts.getAdapter();
        // Each of the 125 font cells, once bound and clicked, is expected to give the text the
        // typeface shown in that cell.
        assertEquals(125, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(fonts, 0);
            adapter.bindViewHolder(holder, i);
            holder.itemView.performClick();
            assertEquals(((android.widget.TextView) holder.itemView.findViewById(R.id.textFont)).getTypeface(), text.text.getTypeface());
        }

        click(R.id.color);
        touchColourSquare();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, text.text.getCurrentTextColor());
        float size = text.text.getTextSize();
        click(R.id.size);
        assertTrue(visible(view(R.id.textSizeDialog)));
        // Opening the size panel leaves the size alone; progress 81 is expected to give 40 dp in
        // pixels.
        assertEquals(size, text.text.getTextSize(), 0.01);
        ((SeekBar) view(R.id.textSizeSeekBar)).setProgress(81);
        assertEquals(40 * activity.getResources().getDisplayMetrics().density, text.text.getTextSize(), 0.01);
        click(R.id.shadow);
        ((SeekBar) view(R.id.shadowSizeSeekBar)).setProgress(10);
        assertEquals(10f, text.text.getShadowRadius(), 0);
        click(R.id.setShadowColor);
        press(DialogInterface.BUTTON_POSITIVE);
        // The picker's OK with the square untouched gives the colorText colour and keeps the
        // radius set by the seek bar.
        assertEquals(ContextCompat.getColor(activity, R.color.colorText), text.text.getShadowColor());
        assertEquals(10f, text.text.getShadowRadius(), 0);
        click(R.id.rotate);
        ((SeekBar) view(R.id.textRotateX)).setProgress(20);
        ((SeekBar) view(R.id.textRotateY)).setProgress(70);
        assertEquals(20f, text.text.getRotationX(), 0);
        assertEquals(70f, text.text.getRotationY(), 0);
        click(R.id.underline);
        assertTrue((text.text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        // A tap focuses the EditText, so a typed key reaches the words.
        tap(text.text);
        assertTrue(text.text.isFocused());
        text.text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(text.text.getText().toString().contains("a"));
    }

    @Test
    public void tappedTextTakesTheToolsAndDeletedTextClosesThem() {
        TextClipArt first = addText();
        TextClipArt second = addText();
        tap(first.text);
        // After the tap, alignment applies only to the first text; the second keeps its centred
        // gravity.
        click(R.id.align_tl);
        assertEquals(Gravity.LEFT | Gravity.TOP, first.text.getGravity());
        assertEquals(Gravity.CENTER, second.text.getGravity());

        tap(second.text);
        // Tapping the second text shows its own alignment on the icons. Deleting it through child
        // 2 runs TextClipArt.onDelete, which hides the panel and turns the icon off.
        assertTrue(shows(view(R.id.align_center), R.drawable.ic_align_center_on));
        assertTrue(shows(view(R.id.align_tl), R.drawable.ic_align_tl));
        second.getChildAt(2).performClick();
        assertFalse(visible(view(R.id.textDialog)));
        assertTrue(shows(view(R.id.addText), R.drawable.ic_action_add_text_off));
    }

    @Test
    public void alignButtonsSetGravityAndLightOnlyTheirIcon() {
        TextClipArt text = addText();
        int[] buttons = {R.id.align_tl, R.id.align_tc, R.id.align_tr, R.id.align_cl, R.id.align_center, R.id.align_cr,
                R.id.align_bl, R.id.align_bc, R.id.align_br};
        int[] on = {R.drawable.ic_align_tl_on, R.drawable.ic_align_tc_on, R.drawable.ic_align_tr_on, R.drawable.ic_align_cl_on,
                R.drawable.ic_align_center_on, R.drawable.ic_align_cr_on, R.drawable.ic_align_bl_on, R.drawable.ic_align_bc_on,
                R.drawable.ic_align_br_on};
        int[] gravity = {Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM};
        // Each button sets its gravity and lights its own icon while every other icon goes off.
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(gravity[i], text.text.getGravity());
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(i == j, shows(view(buttons[j]), on[j]));
            }
        }
    }

    @Test
    public void boldAndItalicCycleTheStyle() {
        TextClipArt text = addText();
        int[] bold = {Typeface.BOLD, Typeface.NORMAL};
        // Bold toggles between BOLD and NORMAL; italic then combines with it, giving ITALIC,
        // BOLD_ITALIC, ITALIC, NORMAL. From bold, italic gives BOLD_ITALIC, and a second italic
        // gives back BOLD.
        for (int style : bold) {
            click(R.id.bold);
            assertEquals(style, text.text.getTypeface().getStyle());
        }
        int[] italicThenBold = {Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.ITALIC, Typeface.NORMAL};
        int[] buttons = {R.id.italic, R.id.bold, R.id.bold, R.id.italic};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(italicThenBold[i], text.text.getTypeface().getStyle());
        }
        click(R.id.bold);
        click(R.id.italic);
        assertEquals(Typeface.BOLD_ITALIC, text.text.getTypeface().getStyle());
        click(R.id.italic);
        assertEquals(Typeface.BOLD, text.text.getTypeface().getStyle());
    }

    @Test
    public void canvasTapAndBackKeyClosePanelsThenBackAsksToExit() {
        click(R.id.stickers);
        // A tap on the canvas body closes the open panel and turns its icon off.
        click(R.id.body);
        assertFalse(visible(view(R.id.stickersDialog)));
        assertTrue(shows(view(R.id.stickers), R.drawable.ic_action_stickers_off));

        click(R.id.shapes);
        // With a panel open, Back only closes it and shows no dialog; the next Back asks to exit.
        // Cancel keeps the activity open, while the back button with OK finishes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(visible(view(R.id.shapesDialog)));
        assertNull(ShadowDialog.getLatestDialog());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        click(R.id.back);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheJpegAndItsMediaStoreRow() {
        addSticker();
        click(R.id.save);
        assertTrue(activity.saveDialog.isShowing());
        assertNotNull(((ImageView) activity.saveDialog.findViewById(R.id.image_save)).getDrawable());
        // Save writes one JPEG named IMG- then eight digits, a dash and six digits; the file
        // decodes, and the first MediaStore insert's _data is its path.
        activity.saveDialog.findViewById(R.id.savePic).performClick();
        idle();
        File saved = savedPicture(activity);
        assertTrue(saved.getName().matches("IMG-\\d{8}-\\d{6}\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        assertEquals(saved.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        assertEquals("Image Saved Successfully.", toast());
        activity.saveDialog.findViewById(R.id.cancelSave).performClick();
        assertFalse(activity.saveDialog.isShowing());
    }

    @Test
    public void saveThatCannotWriteIsNotReportedAsSaved() throws Exception {
        blockPicturesFolder(activity);
        click(R.id.save);
        activity.saveDialog.findViewById(R.id.savePic).performClick();
        idle();
        // With the folder blocked, the failure toast shows and nothing is inserted into the
        // MediaStore.
        assertEquals("Image could not be saved.", toast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void belowAndroid10SaveAsksForStorageFirst() {
        // Faking Android 9 makes save ask for write access instead of opening the dialog. A result
        // of -1, PERMISSION_DENIED, only toasts; 0, PERMISSION_GRANTED, opens the dialog.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        click(R.id.save);
        assertFalse(activity.saveDialog.isShowing());
        assertEquals(EditActivity.SAVE_REQUEST_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] write = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(EditActivity.SAVE_REQUEST_PERMISSION, write, new int[]{-1});
        assertEquals(activity.getString(R.string.permissionMessage), toast());
        assertFalse(activity.saveDialog.isShowing());
        activity.onRequestPermissionsResult(EditActivity.SAVE_REQUEST_PERMISSION, write, new int[]{0});
        assertTrue(activity.saveDialog.isShowing());

        click(R.id.addImage);
        // The image button asks under its own request code; once it is granted, a gallery pick is
        // started, which pickResult checks.
        assertEquals(EditActivity.STICKER_GALLERY_REQUEST_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(EditActivity.STICKER_GALLERY_REQUEST_PERMISSION, write, new int[]{0});
        pickResult(Activity.RESULT_CANCELED, null);
    }

    @Test
    public void shareGoesToTheChooserOrTheNamedApp() {
        click(R.id.save);
        activity.saveDialog.findViewById(R.id.shareGeneral).performClick();
        // The general share opens a chooser that wraps a send carrying a stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.saveDialog.findViewById(R.id.shareWhatsapp).performClick();
        // With the named package missing, the app toasts and starts nothing; once a package with
        // that name is installed, a SEND aimed at it is started.
        assertEquals("Install application first.", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.saveDialog.findViewById(R.id.shareWhatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
    }

    @Test
    public void watchingTheRewardedAdRemovesTheWatermark() {
        // 11 s is past the 10.5 s countdown seen in the first test, so the close button is
        // enabled. Confirming the dialog hides the logo layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        click(R.id.save);
        removeWatermark().performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove the watermark?", shadowOf(ask).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(visible(activity.saveDialog.findViewById(R.id.appLogoLayout)));
    }

    @Test
    public void tShirtButtonSavesTheDesignAndOpensTheShirtScreen() {
        click(R.id.addTshirt);
        // The design is written as images/image.png under the app's external files folder before
        // the shirt screen starts.
        assertNotNull(BitmapFactory.decodeFile(activity.getExternalFilesDir(null) + "/images/image.png"));
        assertEquals(ShirtActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
