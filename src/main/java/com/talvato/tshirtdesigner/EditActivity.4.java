package com.talvato.tshirtdesigner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EditActivity extends AppCompatActivity {

    View textDialog;
    RelativeLayout root;
    ImageView removeWatermark;
    ImageView addText, shapes, stickers, cir, bubbles, but, d, smiley, flow, star;
    ImageView love, fes, car, hall, hol, sport, animals, text, text1, heart, birthday;
    HorizontalScrollView textAlignDialog;
    LinearLayout textBoldItalicDialog;
    LinearLayout textShadowDialog;
    LinearLayout textRotationDialog;
    RelativeLayout textSizeDialog, textTypeDialog;
    private RecyclerViewAdapter mAdapter;
    RecyclerView fontsRecyclerView;
    View stickersDialog;
    View stickersColorsDialog;
    RelativeLayout shapesDialog;
    int count = 1000;
    String[] alFont;
    int stickersDialogCount = 0;
    int imageCount = 0;
    Uri resultUri;
    ImageView image_background;
    ImageView image_transparent;
    ImageView mus;
    ImageView appLogoFrame;
    RelativeLayout appLogoLayout;
    double bodyH;
    double bodyW;
    private RewardedAd rewardedAd;
    boolean isLoading;
    private boolean timeOver;
    private boolean timePaused;
    private CountDownTimer countDownTimer;
    private long timeRemaining = 10;

    private void startTime() {
        if (rewardedAd != null && !isLoading) {
            loadRewardedAd();
        }

        createTimer(10);
        timePaused = false;
        timeOver = false;
    }

    private void createTimer(long time) {
        // Cancels any running countdown so only one timer writes to removeWatermark.
        if (countDownTimer != null) countDownTimer.cancel();
        // The countdown runs time * 1000 ms and ticks every 50 ms, so the label changes close to
        // each second boundary.
        countDownTimer = new CountDownTimer(time * 1000, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                // Rounds up to whole seconds, so 9,950 ms left shows 10 and 0 to 999 ms left shows
                // 1. A tick never shows 0.
                timeRemaining = ((millisUnitFinished / 1000) + 1);
                removeWatermark.setImageBitmap(textAsBitmap("" + timeRemaining));
            }

            @Override
            public void onFinish() {
                // The close button is enabled only once an ad is available. Otherwise the
                // 10-second countdown restarts, and this repeats until rewardedAd is non-null.
                if (rewardedAd != null) {
                    removeWatermark.setEnabled(true);
                    removeWatermark.setImageResource(R.drawable.ic_close);
                    timeOver = true;
                } else {
                    startTime();
                }
            }
        };
        countDownTimer.start();
    }

    public Bitmap textAsBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(100);
        paint.setColor(ContextCompat.getColor(this, R.color.colorCamera));
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent() is negative, so this is the distance from the bitmap top to the baseline. The
        // height is then ascent plus descent.
        float baseline = -paint.ascent();
        int width = (int) (paint.measureText(text) + 0.0f);
        int height = (int) (baseline + paint.descent() + 0.0f);
        // An empty string measures 0 wide, and createBitmap rejects a zero width. Callers must
        // pass non-empty text.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    public void disableAll() {
        // Only ClipArt and TextClipArt children are deselected. Other children of root are left
        // unchanged.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) root.getChildAt(i)).disableAll();
            } else if (root.getChildAt(i) instanceof TextClipArt) {
                ((TextClipArt) root.getChildAt(i)).disableAll();
            }
        }
    }

    public void disableDialogs() {
        shapesDialog.setVisibility(View.GONE);
        textDialog.setVisibility(View.GONE);
        stickersDialog.setVisibility(View.GONE);
        stickersColorsDialog.setVisibility(View.GONE);
    }

    public void disableButtons() {
        shapes.setImageResource(R.drawable.ic_action_shape_off);
        stickers.setImageResource(R.drawable.ic_action_stickers_off);
        addText.setImageResource(R.drawable.ic_action_add_text_off);
    }

    public void disableStickerButtons() {
        animals.setImageResource(R.drawable.ic_action_animal_off);
        but.setImageResource(R.drawable.ic_action_but_off);
        car.setImageResource(R.drawable.ic_action_car_off);
        cir.setImageResource(R.drawable.ic_action_circle_off);
        d.setImageResource(R.drawable.ic_action_d_off);
        love.setImageResource(R.drawable.ic_action_love_off);
        heart.setImageResource(R.drawable.ic_action_heart_off);
        bubbles.setImageResource(R.drawable.ic_action_bubble_off);
        fes.setImageResource(R.drawable.ic_action_fes_off);
        flow.setImageResource(R.drawable.ic_action_flow_off);
        hall.setImageResource(R.drawable.ic_action_halloween_off);
        hol.setImageResource(R.drawable.ic_action_hol_off);
        mus.setImageResource(R.drawable.ic_action_music_off);
        sport.setImageResource(R.drawable.ic_action_sport_off);
        star.setImageResource(R.drawable.ic_action_star_off);
        birthday.setImageResource(R.drawable.ic_action_birthday_off);
        smiley.setImageResource(R.drawable.ic_action_smiley_off);
        text.setImageResource(R.drawable.ic_action_text_off);
        text1.setImageResource(R.drawable.ic_action_text1_off);
    }

    public void disableTextDialogs() {
        textTypeDialog.setVisibility(View.GONE);
        textSizeDialog.setVisibility(View.GONE);
        textAlignDialog.setVisibility(View.GONE);
        textBoldItalicDialog.setVisibility(View.GONE);
        textShadowDialog.setVisibility(View.GONE);
        textRotationDialog.setVisibility(View.GONE);
    }

    public void pickFromGallery(int code) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only 202 goes to the sticker picker. Any other code, including 204, picks a background.
        if (code == 202)
            stickerGalleryResult.launch(intent);
        else
            backgroundGalleryResult.launch(intent);
    }

    private void startCropActivity(Uri uri) {
        // The crop output always goes to the same cache file, so each crop overwrites the previous
        // one.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg")));
        uCrop = advancedConfig(uCrop);
        Intent intent = uCrop.getIntent(EditActivity.this);
        uCropResult.launch(intent);
    }

    private UCrop advancedConfig(UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        // A background crop (204) is locked to a 3:4 ratio. Sticker crops may use any shape.
        if (imageCount == 204) {
            options.withAspectRatio((float) 3, (float) 4);
        } else {
            options.setFreeStyleCropEnabled(true);
        }

        options.setToolbarColor(getResources().getColor(R.color.colorWhite));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorAccent));
        options.setToolbarTitle(getResources().getString(R.string.cropTitle));

        return uCrop.withOptions(options);
    }

    private void handleCropResult(@NonNull Intent result) {
        resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // imageCount decides the destination. 204 replaces the background, and anything else
            // adds the crop as a new clip art.
            if (imageCount == 204) {
                setBackgroundImage(resultUri);
            } else {
                ClipArt clipArt = new ClipArt(this, null, resultUri, 2);
                root.addView(clipArt);
                // View ids come from count, which starts at 1000 and increases by one for each
                // added clip art or text.
                clipArt.setId(count++);
                clipArt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disableAll();
                        disableDialogs();
                        disableButtons();
                        // Marks that no tool panel is open, so the next back press shows the exit
                        // dialog.
                        stickersDialogCount = 0;
                    }
                });
            }
            // Cleared so a later result cannot reuse this crop.
            resultUri = null;
        } else {
            Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(EditActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public boolean isStoragePermissionGranted() {
        // From API 29 (Q) on, no runtime check is made and this always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes map to actions: 104 picks a background, 102 picks a sticker, 106 opens the
        // save dialog and 108 opens the shirt dialog. Other codes are ignored.
        switch (requestCode) {
            case 104:
                // An empty grantResults, as when the request is cancelled, is treated as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    pickFromGallery(204);
                } else {
                    Toasty.error(this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
                break;
            case 106:
                //called when user presses ALLOW or DENY from Permission Request Popup
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                    if (!pictureFile.exists()) {
                        pictureFile.mkdirs();
                    }
                    File dir = new File(getExternalFilesDir(null) + "/" + "images/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    openSaveDialog();
                } else {
                    Toasty.error(this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
                break;
            case 108:
                //called when user presses ALLOW or DENY from Permission Request Popup
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                    if (!pictureFile.exists()) {
                        pictureFile.mkdirs();
                    }
                    File dir = new File(getExternalFilesDir(null) + "/" + "images/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    openShirtDialog();
                } else {
                    Toasty.error(this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
                break;
            case 102:
                //called when user presses ALLOW or DENY from Permission Request Popup
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    pickFromGallery(202);
                } else {
                    Toasty.error(this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
                break;
        }
    }

    /**
     * Display the image at the given uri as the background
     */
    private void setBackgroundImage(Uri resultUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            image_background.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setWidthHeight() {
        // Returns 0 when the width limits the fit, so the view fills the parent's width and wraps
        // its height. Otherwise it fills the height and wraps the width.
        if (checkDim() == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which turns the centring rule on.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            image_transparent.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            image_transparent.setLayoutParams(layoutParams);
        }
    }

    public int checkDim() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.transparent);
        double bW = b.getWidth();
        double bH = b.getHeight();
        // Compares how much the drawable must scale on each axis to fit the body. For a 1000x1000
        // drawable in an 800x1200 body, 1.25 > 0.833 gives 0, so the width is the limiting side.
        // bodyW and bodyH must be set before this is called.
        if ((bW / bodyW) > (bH / bodyH)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. With no panel open it asks to exit; otherwise it
            // only closes panels and deselects items.
            if (stickersDialogCount == 0) {
                closeWindow();
            } else {
                stickersDialogCount = 0;
                disableButtons();
                disableDialogs();
                disableAll();
            }
            return true;
        }
        return false;
    }

    private void closeWindow() {  //for displaying exit dialog box
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public Bitmap getBitmap(RelativeLayout frameLayout, int i) {
        // In mode 2 the watermark logo and its close button are hidden only for the snapshot. The
        // same condition restores them afterwards, since appLogoLayout's visibility is not changed
        // in between.
        if (i == 2 && appLogoLayout.getVisibility() == View.VISIBLE) {
            appLogoFrame.setVisibility(View.GONE);
            removeWatermark.setVisibility(View.GONE);
        }
        // Clears selection state on all clip arts so it does not appear in the captured image.
        disableAll();
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        // Copies the drawing cache before the cache is disabled below, because disabling it
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());

        frameLayout.setDrawingCacheEnabled(false);
        if (i == 2 && appLogoLayout.getVisibility() == View.VISIBLE) {
            appLogoFrame.setVisibility(View.VISIBLE);
            removeWatermark.setVisibility(View.VISIBLE);
        }
        return bitmap;
    }

    public void saveMyImage(Bitmap bitmap) {
        File dir = new File(getExternalFilesDir(null) + "/" + "images/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is fixed, so each save replaces the previous image.png.
        File file = new File(dir, "image.png");
        try {

            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void createText(String text) {
        final TextClipArt textClipArt = new TextClipArt(this, this, text, textDialog, addText);
        root.addView(textClipArt);
        textClipArt.setId(count++);
        textClipArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickersDialogCount = 0;

                disableAll();
                disableButtons();
                addText.setImageResource(R.drawable.ic_action_add_text_on);
                disableDialogs();
                textDialog.setVisibility(View.VISIBLE);
                disableTextDialogs();
                textTypeDialog.setVisibility(View.VISIBLE);

                loadTextData(textClipArt);

                // Rebinds the font list to the tapped text so a font choice applies to that text.
                mAdapter = new RecyclerViewAdapter(EditActivity.this, alFont, textClipArt);
                fontsRecyclerView.setAdapter(mAdapter);

            }
        });
        // A new text starts bound to the font list, with only the font panel of the text tools
        // shown.
        mAdapter = new RecyclerViewAdapter(this, alFont, textClipArt);
        fontsRecyclerView.setAdapter(mAdapter);
        // Hides all tool panels before showing the text panel, so only one is visible.
        disableDialogs();

        textDialog.setVisibility(View.VISIBLE);
        // Hides every text sub-panel before showing the font panel.
        disableTextDialogs();
        textTypeDialog.setVisibility(View.VISIBLE);

        loadTextData(textClipArt);
    }
}
