/*
 * Runs the shirt-design editing screen: the root layout collects movable clip-art views (asset
 * stickers and shapes, gallery images routed through a uCrop crop, and editable text) over a
 * background image or colour. Toolbar taps open one bottom panel at a time, and the
 * stickersDialogCount value together with disableButtons, disableDialogs and disableAll brings
 * every panel and clip back to a closed state. Saving and sharing take a snapshot of a layout as a
 * Bitmap through getBitmap, then write it to Pictures, to the MediaStore or to the app's files
 * folder. A ten-second countdown drawn on the watermark button, plus a loaded rewarded ad, decide
 * when the watermark can be removed. An interstitial ad is shown after each save.
 */
package com.talvato.tshirtdesigner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.github.naz013.colorslider.ColorSlider;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editing screen. Toolbar buttons open one bottom panel at a time (stickers, shapes, text, colour
 * picker). A tap on the canvas or the root closes them all. Image and save actions are gated on
 * storage permission. Each text tool button opens one option panel for the selected text clip art.
 */
public class EditActivity extends AppCompatActivity {

    //read and write storage permission response code
    public static final int STICKER_GALLERY_REQUEST_PERMISSION = 102;
    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult. Each value must differ from the others, because the switch there
     * picks the action to resume by this code alone.
     */
    public static final int BACKGROUND_GALLERY_REQUEST_PERMISSION = 104;
    /**
     * Resumes openSaveDialog once write access is granted on devices below Android 10.
     */
    public static final int SAVE_REQUEST_PERMISSION = 106;
    /**
     * Resumes openShirtDialog once write access is granted on devices below Android 10.
     */
    public static final int SAVE_SHIRT_REQUEST_PERMISSION = 108;

    //intent code
    public static final int STICKER_GALLERY_CODE = 202;
    /**
     * These codes are never handed to the system as request codes. pickFromGallery uses them to
     * choose which launcher to start, and imageCount stores them so that advancedConfig and
     * handleCropResult can tell a background crop from a sticker crop.
     */
    public static final int BACKGROUND_GALLERY_CODE = 204;

    //file information
    public static final String ACTION_OF_INTENT = Intent.ACTION_GET_CONTENT;
    public static final String TYPE_OF_INTENT = "image/*";

    //permitted mime types that can be used in the file picker
    public static final String[] MIME_TYPES = new String[] {"image/jpeg", "image/jpg", "image/png", "image/bmp", "image/webp"};

    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    /**
     * File names under the fonts/ asset folder. RecyclerViewAdapter prefixes "fonts/" to each one,
     * and the array order is the order shown in the font strip, so the position a user taps is the
     * index read here.
     */
    String[] alFont;
    LinearLayout save, back;
    /**
     * Built once in onCreate and reused for every save. removeWatermark, appLogoFrame and
     * appLogoLayout are looked up from it at that time, so the countdown and the rewarded-ad
     * callback can update them even while the dialog is hidden.
     */
    Dialog saveDialog;
    /**
     * root is the parent that every added ClipArt and TextClipArt goes into, so disableAll walks
     * its children. body is the canvas whose measured size feeds checkDim. outputLayout is the
     * view captured for the save preview and the shirt screen.
     */
    RelativeLayout root, body, appLogoLayout, shapesDialog, outputLayout, textSizeDialog, textTypeDialog;
    /**
     * Stay 0 until the first layout pass. The global layout listener in onCreate fills them once,
     * and only after that is setWidthHeight called, which divides by them.
     */
    double bodyW, bodyH;

    /**
     * image_background shows the cropped background photo or the picked colour. image_transparent
     * is resized by setWidthHeight to fit body along one axis.
     */
    ImageView bgColor, appLogoFrame, image_background, image_transparent;

    //dialogs view
    View textDialog, stickersDialog, stickersColorsDialog;
    /**
     * Toolbar and text-tool buttons. disableButtons resets only shapes, stickers and addText to
     * their off icons.
     */
    ImageView text, textColor, textAlign, textShadow, textBoldItalic, textSize, textType, textRotation, stickers,
            shapes, addTshirt, addImage, addText, removeWatermark;

    //shapes
    ImageView cir, hall, bubbles, smiley, heart;

    //stickers
    ImageView sport, mus, fes, d, love, flow, hol, but, animals, text1, car, birthday, backgrounds, star;

    /**
     * One of the six text option panels. disableTextDialogs hides them all before a text tool
     * shows its own.
     */
    HorizontalScrollView textAlignDialog;
    LinearLayout textBoldItalicDialog, textShadowDialog, textRotationDialog;
    /**
     * True from the moment a rewarded ad request is sent until its load callback runs. startTime
     * reads it so that it does not send a second request while one is pending.
     */
    boolean isLoading;
    /**
     * Holds the crop output only while handleCropResult runs. It is reset to null right after use.
     */
    Uri resultUri;
    /**
     * shapesGridView belongs to the shapes panel and stickersGridView to the stickers panel. A
     * fresh GridResources adapter is set on them each time a category is chosen.
     */
    GridView shapesGridView, stickersGridView;

    /**
     * Replaced whenever a text clip is created or tapped, so a font chosen from the strip goes to
     * that clip and not to an older one.
     */
    private RecyclerViewAdapter mAdapter;
    /**
     * countDownTimer drives the watermark countdown. interstitialCountDownTimer runs the short
     * interstitial timer whose remaining time survives onPause and onResume.
     */
    private CountDownTimer countDownTimer, interstitialCountDownTimer;

    /**
     * Null when no interstitial is loaded, and again after one is dismissed or fails to show.
     * displayInterstitialAd shows it only when it is not null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Null until a load succeeds, and reset to null after the ad fails to show or is dismissed.
     * The countdown's onFinish enables the watermark button only while this holds an ad.
     */
    private RewardedAd rewardedAd;

    /**
     * Seconds left on the watermark countdown, rounded up by onTick. resumeTime restarts the timer
     * from this value after a pause.
     */
    private long timeRemaining = COUNTER_TIME;
    // 0 = no panel open, 1 = stickers panel, 2 = shapes panel (stickersDialogCount)
    int count = 1000, stickersDialogCount = 0, imageCount = 0;

    /**
     * Set by pauseTime and cleared by resumeTime and startTime. onResume restarts the countdown
     * only when this is true.
     */
    private boolean timePaused;
    /**
     * Becomes true when the countdown ends while a rewarded ad is loaded. From then on onResume no
     * longer restarts the countdown.
     */
    private boolean timeOver;

    /**
     * Starting length, in milliseconds, of the interstitial timer started from onCreate.
     */
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000;
    /**
     * Countdown length in seconds. createTimer multiplies by 1000, so the watermark countdown
     * lasts 10 000 ms.
     */
    private static final long COUNTER_TIME = 10;
    /**
     * True while the interstitial timer runs. onFinish clears it, and onResume restarts the timer
     * only when it is still true.
     */
    private boolean interstitialTimerIsInProgress;
    /**
     * Updated on every 50 ms tick with the milliseconds left, so onResume can continue from the
     * point reached before onPause.
     */
    private long interstitialTimerMilliseconds;

    /**
     * Horizontal strip of fonts. Its adapter is bound to one text clip at a time.
     */
    RecyclerView fontsRecyclerView;

    /**
     * Handles the result of the sticker gallery pick. A cancelled pick, or one that returns no
     * Intent, is ignored. With an image uri the crop starts in sticker mode, and a null uri shows
     * an error toast instead.
     */
    private final ActivityResultLauncher<Intent> stickerGalleryResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
    {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
        {
            final Uri imageUri = result.getData().getData();

            if (imageUri != null)
            {
                try
                {
                    // Set before startCropActivity, because advancedConfig reads imageCount to
                    // choose free-style cropping and handleCropResult later reads it to add a
                    // ClipArt rather than replace the background.
                    imageCount = STICKER_GALLERY_CODE;
                    startCropActivity(imageUri);
                }
                catch (Exception exception)
                {

                }
            }
            else
            {
                Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
            }
        }
    });

    /**
     * Mirrors the sticker launcher but marks the crop as a background crop, so the cropper locks a
     * 3:4 ratio and the output replaces image_background.
     */
    private final ActivityResultLauncher<Intent> backgroundGalleryResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
    {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
        {
            final Uri imageUri = result.getData().getData();

            if (imageUri != null)
            {
                try
                {
                    imageCount = BACKGROUND_GALLERY_CODE;
                    startCropActivity(imageUri);
                }
                catch (Exception exception)
                {

                }
            }
            else
            {
                Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
            }
        }
    });

    /**
     * Receives the cropper's result. RESULT_OK with data goes to handleCropResult,
     * UCrop.RESULT_ERROR with data goes to handleCropError, and any other code, such as a
     * cancelled crop, is ignored.
     */
    private final ActivityResultLauncher<Intent> uCropResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
    {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
        {
            handleCropResult(result.getData());
        }
        else if (result.getResultCode() == UCrop.RESULT_ERROR && result.getData() != null)
        {
            handleCropError(result.getData());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // Paints the status bar with the app's primary colour, the same colour advancedConfig
        // gives the cropper's status bar.
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        // Initialises the Mobile Ads SDK. The completion callback is empty, so ad loads below are
        // sent without waiting for it.
        MobileAds.initialize(this,initializationStatus -> {
        });

        // Plays ad audio at one tenth of the app's volume scale.
        MobileAds.setAppVolume(0.1f);

        // Requests the first interstitial, then starts the 3000 ms interstitial timer. Its
        // progress is kept across onPause and onResume.
        loadInterstitialAd();
        startInterstitialAdTimer();

        // A full-screen light theme without an action bar, so the save screen covers the whole
        // editor.
        saveDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        saveDialog.setContentView(R.layout.dialog_save);

        // Looked up once here. The countdown timer's onTick draws on removeWatermark, so this
        // lookup must come before startTime below.
        removeWatermark = saveDialog.findViewById(R.id.removeWatermark);
        appLogoFrame = saveDialog.findViewById(R.id.appLogoFrame);
        appLogoLayout = saveDialog.findViewById(R.id.appLogoLayout);

        // The watermark button stays disabled until the countdown ends with a rewarded ad loaded.
        removeWatermark.setEnabled(false);

        // loadRewardedAd sets isLoading to true before its callback runs, so the check inside
        // startTime sees a pending request and does not send a second one.
        loadRewardedAd();
        startTime();

        image_background = findViewById(R.id.image_background);

        image_transparent = findViewById(R.id.image_transparent);
        body = findViewById(R.id.body);
        outputLayout = findViewById(R.id.outputLayout);
        root = findViewById(R.id.root);

        // The view's width and height read 0 before layout. This listener waits for the first
        // layout pass, removes itself so it runs only once, stores the size and then fits
        // image_transparent.
        body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                body.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bodyW = body.getWidth();
                bodyH = body.getHeight();
                setWidthHeight();
            }
        });


        backgrounds = findViewById(R.id.backgrounds);


        bgColor = findViewById(R.id.bgColor);
        addImage = findViewById(R.id.addImage);
        stickers = findViewById(R.id.stickers);
        shapes = findViewById(R.id.shapes);
        addText = findViewById(R.id.addText);
        addTshirt = findViewById(R.id.addTshirt);

        animals = findViewById(R.id.animals);
        but = findViewById(R.id.but);
        car = findViewById(R.id.car);
        cir = findViewById(R.id.cir);
        d = findViewById(R.id.d);
        love = findViewById(R.id.love);
        heart = findViewById(R.id.heart);
        bubbles = findViewById(R.id.bubble);
        fes = findViewById(R.id.fes);
        flow = findViewById(R.id.flow);
        hall = findViewById(R.id.hall);
        hol = findViewById(R.id.hol);
        mus = findViewById(R.id.mus);
        sport = findViewById(R.id.sport);
        star = findViewById(R.id.star);
        birthday = findViewById(R.id.birthday);
        smiley = findViewById(R.id.smiley);
        text = findViewById(R.id.text);
        text1 = findViewById(R.id.text1);
        back = findViewById(R.id.back);
        save = findViewById(R.id.save);
        textDialog = findViewById(R.id.textDialog);
        stickersDialog = findViewById(R.id.stickersDialog);
        stickersColorsDialog = findViewById(R.id.stickersColorsDialog);
        shapesDialog = findViewById(R.id.shapesDialog);
        shapesGridView = findViewById(R.id.shapesGridView);

        stickersGridView = findViewById(R.id.stickersGridView);

        textType = findViewById(R.id.type);
        textColor = findViewById(R.id.color);
        textSize = findViewById(R.id.size);
        textAlign = findViewById(R.id.align);
        textBoldItalic = findViewById(R.id.boldItalic);
        textShadow = findViewById(R.id.shadow);
        textRotation = findViewById(R.id.rotate);
        textTypeDialog = findViewById(R.id.textTypeDialog);
        textSizeDialog = findViewById(R.id.textSizeDialog);
        textAlignDialog = findViewById(R.id.textAlignDialog);
        textBoldItalicDialog = findViewById(R.id.textBoldItalicDialog);

        textShadowDialog = findViewById(R.id.textShadowDialog);
        textRotationDialog = findViewById(R.id.textRotationDialog);

        fontsRecyclerView = findViewById(R.id.fontsRecyclerView);


        // A horizontal LinearLayoutManager lays the font samples out in a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontsRecyclerView.setLayoutManager(linearLayoutManager);
        alFont = new String[]{
                "_app_font.ttf",
                "font_3_1_alte_haas_grotesk_bold.ttf",
                "font_3_2_alte_haas_grotesk_regular.ttf",
                "font_3_3_arial_black_regular.ttf",
                "font_3_4_comfortaa_regular.ttf",
                "font_3_5_corbert_regular.otf",
                "font_3_6_drugs_regular.otf",
                "font_3_7_londonmm_regular.ttf",
                "font_4_1_hipsterish_normal.ttf",
                "AvenirLTStd-Light.otf",

                "font_1_1_chapaza.ttf",
                "font_1_2_romanserif_regular.ttf",
                "font_2_1_a_little_sunshine.ttf",
                "font_2_2_bradley_hand_bold.ttf",
                "font_2_3_dancing_in_the_minefields.ttf",
                "font_2_4_grandam.ttf",
                "font_2_5_nothing_you_could_do.ttf",
                "font_4_2_with_serifs.ttf",
                "font_5_1_code3x.ttf",
                "National BookItalic.otf",

                "NuptialScriptLTStd.otf",
                "OnlyYouProBold.otf",
                "OnlyYouProWordsTwo.otf",
                "2-Questa_Grande_Regular.otf",
                "Age.otf",
                "AlexBrush-Regular-OTF.otf",
                "AvenirLTStd-Book.otf",
                "Barrio-Regular.otf",
                "BebasNeue Light.otf",
                "BebasNeue-Bold.otf",

                "burnstown_dam.otf",
                "Canter Bold Strips.otf",
                "Canter Light.otf",
                "Chunkfive.otf",
                "CoronaLTStd-Italic.otf",
                "Lobster 1.4.otf",
                "Love_Potion_Ornaments.otf",
                "Lumberjack_New_jane.otf",
                "Lunchbox_Slab_Bold.otf",
                "Lunchbox_Slab_Light.otf",

                "Masana Grata.otf",
                "Masana Propia.otf",
                "Mathlete-Bulky.otf",
                "ahundredmiles.ttf",
                "Avenir-Medium.ttf",
                "Binz.ttf",
                "Blunt.ttf",
                "CaviarDreams.ttf",
                "digiclock.ttf",
                "FreeUniversal-Bold.ttf",

                "GoodDog.otf",
                "GreatVibes-Regular.ttf",
                "gtw.ttf",
                "HandTest.ttf",
                "Jester.ttf",
                "Junction 02.otf",
                "Laine.ttf",
                "MfStillKindaRidiculous.ttf",
                "NotCourierSans.otf",
                "OldFolksShuffle.ttf",

                "OSP-DIN.ttf",
                "otfpoc.otf",
                "Pacifico.ttf",
                "MavenProLight-100.otf",
                "Metropolis 1920.otf",
                "Mission-Script.otf",
                "Molot.otf",
                "Museo Slab.otf",
                "MuseoSans_300.otf",
                "MuseoSans_500.otf",

                "MuseoSans_700.otf",
                "MuseoSans_900.otf",
                "Flyer_Wonderful.otf",
                "Folksolid.otf",
                "GarageGothic-Bold.otf",
                "GrandHotel-Regular.otf",
                "GreatVibes-Regular.otf",
                "GrotaSansRounded-BlackItalic.otf",
                "ITCAvantGardeStd-XLt.otf",
                "KaufmannStd-Bold.otf",

                "Kautiva Pro Black Italic.otf",
                "knewave.otf",
                "Langdon.otf",
                "Lavanderia Delicate.otf",
                "Lavanderia Regular.otf",
                "Lavanderia Sturdy.otf",
                "LeagueGothic-Italic.otf",
                "LeagueGothic-Regular.otf",
                "LearningCurve_OT.otf",
                "Liberator.otf",


                "Orbits-Thin.otf",

                "Pequena Swash.otf",
                "PintassilgoPrints - Blueshift Stick.otf",
                "provence.otf",
                "Polsku.ttf",
                "PressStart2P.ttf",
                "Primal _ream.otf",
                "Quicksand-Regular.otf",
                "Roboto-Thin.ttf",
                "RomanAntique.ttf",
                "Semplicita_Light.otf",
                "SerreriaSobria.otf",
                "She-Stole-the-Night.ttf",
                "Sofia-Regular.ttf",
                "Strato-linked.ttf",
                "vinque.ttf",
                "waltographUI.ttf",
                "Windsong.ttf",
                "YanoneKaffeesatz-Bold.otf",
                "Yonder-Regular.otf",
                "Quicksand_Dash.otf",



                "Quirky Nots.otf",
                "Ribbon_V2_2011.otf",
                "Rochester-Regular.otf",
                "Sequi_regular.otf",
                "ThunderPants.otf",
                "Trend Handmade.otf",
                "Trend Ornaments.otf",
                "Trend Slab.otf",
                "True North Black.otf",
                "vagabond_new_jane.otf",
                "Vagabond_Revised.otf",
                "Venera-900.otf",
                "Vetka.otf",
                "Wisdom Script.otf",
        };

        // A tap on the canvas background clears the open-panel state, turns the toolbar icons off,
        // hides every panel and calls disableAll on each clip in root.
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickersDialogCount =0;

                disableButtons();
                disableDialogs();
                disableAll();
            }
        });

        // Same reset as a tap on body, for taps that land on root outside the canvas.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickersDialogCount =0;

                disableButtons();
                disableDialogs();
                disableAll();
            }
        });

        // Opens the font panel alone among the six text option panels. The fonts themselves are
        // bound to a clip by createText and its tap listener.
        textType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textTypeDialog.setVisibility(View.VISIBLE);
            }
        });

        // Setting a listener, even an empty one, makes the panel clickable. A tap on its blank
        // area is then consumed by the panel rather than passed on to an ancestor's click
        // handling.
        textSizeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Empty listener that makes the shadow panel consume taps on its blank area.
        textShadowDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Empty listener that makes the rotation panel consume taps on its blank area.
        textRotationDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Empty listener that makes the sticker colour panel consume taps on its blank area.
        stickersColorsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



        // From Android 10 the picker opens without a permission check. Below that, read and write
        // access are requested together, and onRequestPermissionsResult reopens the picker once
        // the first result is granted.
        backgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    pickFromGallery(BACKGROUND_GALLERY_CODE);
                } else{
                    if (ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, BACKGROUND_GALLERY_REQUEST_PERMISSION);
                    } else {
                        pickFromGallery(BACKGROUND_GALLERY_CODE);
                    }
                }
            }
        });

        // Same permission flow as the background button, but it runs the sticker path, so the
        // cropped image becomes a new ClipArt.
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    pickFromGallery(STICKER_GALLERY_CODE);
                } else{
                    if (ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STICKER_GALLERY_REQUEST_PERMISSION);
                    } else {
                        pickFromGallery(STICKER_GALLERY_CODE);
                    }
                }
            }
        });



        // Opens a colour picker with alpha support. On OK the background image is reset to
        // R.drawable.img and the chosen colour is set behind it, replacing any cropped photo.
        // Cancel leaves everything as it was.
        bgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int defaultColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, defaultColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        image_background.setImageResource(R.drawable.img);
                        image_background.setBackgroundColor(color);
                    }
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                dialog.show();
            }
        });

        // Toggles the stickers panel. When it is not already open, it marks state 1, lights only
        // the stickers icon, shows the panel with the animals category selected and deselects all
        // clips. A second tap while it is open takes the else branch and closes everything.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickersDialogCount !=1){
                    stickersDialogCount =1;

                    disableButtons();

                    stickers.setImageResource(R.drawable.ic_action_stickers_on);

                    disableDialogs();
                    stickersDialog.setVisibility(View.VISIBLE);

                    disableStickerButtons();
                    animals.setImageResource(R.drawable.ic_action_animal_on);

                    // Full-size paths and thumbnail paths are paired by index in GridResources, so
                    // entry n of each array must name the same sticker. Both lists hold 73
                    // entries.
                    String[] alAnimals = {"animal/animal_0001.png","animal/animal_0002.png","animal/animal_0003.png","animal/animal_0004.png","animal/animal_0005.png","animal/animal_0006.png","animal/animal_0007.png","animal/animal_0008.png","animal/animal_0009.png","animal/animal_0010.png","animal/animal_0011.png","animal/animal_0012.png","animal/animal_0013.png","animal/animal_0014.png","animal/animal_0015.png","animal/animal_0016.png","animal/animal_0017.png","animal/animal_0018.png","animal/animal_0019.png","animal/animal_0020.png","animal/animal_0021.png","animal/animal_0022.png","animal/animal_0023.png","animal/animal_0024.png","animal/animal_0025.png","animal/animal_0026.png","animal/animal_0027.png","animal/animal_0028.png","animal/animal_0029.png","animal/animal_0030.png","animal/animal_0031.png","animal/animal_0032.png","animal/animal_0033.png","animal/animal_0034.png","animal/animal_0035.png","animal/animal_0036.png","animal/animal_0037.png","animal/animal_0038.png","animal/animal_0039.png","animal/animal_0040.png","animal/animal_0041.png","animal/animal_0042.png","animal/animal_0043.png","animal/animal_0044.png","animal/animal_0045.png","animal/animal_0046.png","animal/animal_0047.png","animal/animal_0048.png","animal/animal_0049.png","animal/animal_0050.png","animal/animal_0051.png","animal/animal_0052.png","animal/animal_0053.png","animal/animal_0054.png","animal/animal_0055.png","animal/animal_0056.png","animal/animal_0057.png","animal/animal_0058.png","animal/animal_0059.png","animal/animal_0060.png","animal/animal_0061.png","animal/animal_0062.png","animal/animal_0063.png","animal/animal_0064.png","animal/animal_0065.png","animal/animal_0066.png","animal/animal_0067.png","animal/animal_0068.png","animal/animal_0069.png","animal/animal_0070.png","animal/animal_0071.png","animal/animal_0072.png","animal/animal_0073.png"};
                    String[] alAnimalsThumbs = {"animal/thumb_animal_0001.png","animal/thumb_animal_0002.png","animal/thumb_animal_0003.png","animal/thumb_animal_0004.png","animal/thumb_animal_0005.png","animal/thumb_animal_0006.png","animal/thumb_animal_0007.png","animal/thumb_animal_0008.png","animal/thumb_animal_0009.png","animal/thumb_animal_0010.png","animal/thumb_animal_0011.png","animal/thumb_animal_0012.png","animal/thumb_animal_0013.png","animal/thumb_animal_0014.png","animal/thumb_animal_0015.png","animal/thumb_animal_0016.png","animal/thumb_animal_0017.png","animal/thumb_animal_0018.png","animal/thumb_animal_0019.png","animal/thumb_animal_0020.png","animal/thumb_animal_0021.png","animal/thumb_animal_0022.png","animal/thumb_animal_0023.png","animal/thumb_animal_0024.png","animal/thumb_animal_0025.png","animal/thumb_animal_0026.png","animal/thumb_animal_0027.png","animal/thumb_animal_0028.png","animal/thumb_animal_0029.png","animal/thumb_animal_0030.png","animal/thumb_animal_0031.png","animal/thumb_animal_0032.png","animal/thumb_animal_0033.png","animal/thumb_animal_0034.png","animal/thumb_animal_0035.png","animal/thumb_animal_0036.png","animal/thumb_animal_0037.png","animal/thumb_animal_0038.png","animal/thumb_animal_0039.png","animal/thumb_animal_0040.png","animal/thumb_animal_0041.png","animal/thumb_animal_0042.png","animal/thumb_animal_0043.png","animal/thumb_animal_0044.png","animal/thumb_animal_0045.png","animal/thumb_animal_0046.png","animal/thumb_animal_0047.png","animal/thumb_animal_0048.png","animal/thumb_animal_0049.png","animal/thumb_animal_0050.png","animal/thumb_animal_0051.png","animal/thumb_animal_0052.png","animal/thumb_animal_0053.png","animal/thumb_animal_0054.png","animal/thumb_animal_0055.png","animal/thumb_animal_0056.png","animal/thumb_animal_0057.png","animal/thumb_animal_0058.png","animal/thumb_animal_0059.png","animal/thumb_animal_0060.png","animal/thumb_animal_0061.png","animal/thumb_animal_0062.png","animal/thumb_animal_0063.png","animal/thumb_animal_0064.png","animal/thumb_animal_0065.png","animal/thumb_animal_0066.png","animal/thumb_animal_0067.png","animal/thumb_animal_0068.png","animal/thumb_animal_0069.png","animal/thumb_animal_0070.png","animal/thumb_animal_0071.png","animal/thumb_animal_0072.png","animal/thumb_animal_0073.png"};
                    stickersGridView.setAdapter(new GridResources(EditActivity.this, alAnimalsThumbs, alAnimals));
                    disableAll();
                } else{
                    stickersDialogCount =0;

                    disableButtons();
                    disableDialogs();
                    disableAll();
                }
            }
        });

        // Same toggle as the stickers button, for state 2. It fills shapesGridView rather than
        // stickersGridView and has no category row to reset.
        shapes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickersDialogCount !=2){
                    stickersDialogCount =2;

                    disableButtons();

                    shapes.setImageResource(R.drawable.ic_action_shape_on);

                    disableDialogs();
                    shapesDialog.setVisibility(View.VISIBLE);

                    // The numbering skips some values (for example 64, 66 and 69). Pairing is by
                    // position, so the thumbnail list must skip exactly the same numbers in the
                    // same order.
                    String[] alShapes = {"shapes/shape_0.png","shapes/shape_1.png","shapes/shape_2.png","shapes/shape_3.png","shapes/shape_4.png","shapes/shape_5.png","shapes/shape_6.png","shapes/shape_7.png","shapes/shape_8.png","shapes/shape_9.png","shapes/shape_10.png","shapes/shape_11.png","shapes/shape_12.png","shapes/shape_13.png","shapes/shape_14.png","shapes/shape_15.png","shapes/shape_16.png","shapes/shape_17.png","shapes/shape_18.png","shapes/shape_19.png","shapes/shape_20.png","shapes/shape_21.png","shapes/shape_22.png","shapes/shape_23.png","shapes/shape_24.png","shapes/shape_25.png","shapes/shape_26.png","shapes/shape_27.png","shapes/shape_28.png","shapes/shape_29.png","shapes/shape_30.png","shapes/shape_31.png","shapes/shape_32.png","shapes/shape_33.png","shapes/shape_34.png","shapes/shape_35.png","shapes/shape_36.png","shapes/shape_37.png","shapes/shape_38.png","shapes/shape_39.png","shapes/shape_40.png","shapes/shape_41.png","shapes/shape_42.png","shapes/shape_43.png","shapes/shape_44.png","shapes/shape_45.png","shapes/shape_46.png","shapes/shape_47.png","shapes/shape_48.png","shapes/shape_49.png","shapes/shape_50.png","shapes/shape_51.png","shapes/shape_52.png","shapes/shape_53.png","shapes/shape_54.png","shapes/shape_55.png","shapes/shape_56.png","shapes/shape_57.png","shapes/shape_58.png","shapes/shape_59.png","shapes/shape_60.png","shapes/shape_61.png","shapes/shape_62.png","shapes/shape_63.png","shapes/shape_65.png","shapes/shape_67.png","shapes/shape_68.png","shapes/shape_70.png","shapes/shape_72.png","shapes/shape_74.png","shapes/shape_77.png","shapes/shape_78.png","shapes/shape_80.png","shapes/shape_82.png","shapes/shape_83.png","shapes/shape_84.png","shapes/shape_85.png","shapes/shape_86.png","shapes/shape_87.png","shapes/shape_88.png","shapes/shape_89.png","shapes/shape_90.png","shapes/shape_91.png","shapes/shape_92.png","shapes/shape_93.png","shapes/shape_94.png","shapes/shape_95.png","shapes/shape_96.png","shapes/shape_97.png","shapes/shape_98.png","shapes/shape_99.png","shapes/shape_100.png","shapes/shape_102.png","shapes/shape_106.png","shapes/shape_108.png","shapes/shape_112.png","shapes/shape_114.png","shapes/shape_116.png","shapes/shape_118.png","shapes/shape_120.png","shapes/shape_121.png","shapes/shape_122.png","shapes/shape_123.png","shapes/shape_124.png","shapes/shape_125.png","shapes/shape_126.png","shapes/shape_127.png","shapes/shape_128.png","shapes/shape_129.png","shapes/shape_130.png","shapes/shape_131.png","shapes/shape_132.png","shapes/shape_133.png","shapes/shape_134.png","shapes/shape_135.png","shapes/shape_136.png","shapes/shape_137.png","shapes/shape_138.png","shapes/shape_139.png","shapes/shape_140.png","shapes/shape_141.png","shapes/shape_142.png","shapes/shape_143.png","shapes/shape_144.png","shapes/shape_145.png","shapes/shape_146.png","shapes/shape_147.png","shapes/shape_148.png","shapes/shape_149.png","shapes/shape_150.png","shapes/shape_151.png","shapes/shape_152.png","shapes/shape_153.png","shapes/shape_154.png","shapes/shape_155.png","shapes/shape_157.png","shapes/shape_159.png","shapes/shape_160.png","shapes/shape_161.png","shapes/shape_162.png","shapes/shape_163.png","shapes/shape_164.png","shapes/shape_165.png","shapes/shape_166.png","shapes/shape_167.png","shapes/shape_168.png","shapes/shape_169.png","shapes/shape_170.png","shapes/shape_171.png","shapes/shape_172.png","shapes/shape_176.png","shapes/shape_177.png","shapes/shape_178.png","shapes/shape_179.png","shapes/shape_180.png","shapes/shape_181.png","shapes/shape_182.png","shapes/shape_183.png","shapes/shape_184.png","shapes/shape_185.png","shapes/shape_186.png","shapes/shape_187.png","shapes/shape_188.png","shapes/shape_189.png","shapes/shape_190.png","shapes/shape_191.png","shapes/shape_192.png","shapes/shape_193.png","shapes/shape_194.png","shapes/shape_195.png","shapes/shape_196.png","shapes/shape_197.png","shapes/shape_198.png","shapes/shape_199.png","shapes/shape_200.png"};
                    String[] alShapesThumbs = {"shapes/thumb_shape_0.png","shapes/thumb_shape_1.png","shapes/thumb_shape_2.png","shapes/thumb_shape_3.png","shapes/thumb_shape_4.png","shapes/thumb_shape_5.png","shapes/thumb_shape_6.png","shapes/thumb_shape_7.png","shapes/thumb_shape_8.png","shapes/thumb_shape_9.png","shapes/thumb_shape_10.png","shapes/thumb_shape_11.png","shapes/thumb_shape_12.png","shapes/thumb_shape_13.png","shapes/thumb_shape_14.png","shapes/thumb_shape_15.png","shapes/thumb_shape_16.png","shapes/thumb_shape_17.png","shapes/thumb_shape_18.png","shapes/thumb_shape_19.png","shapes/thumb_shape_20.png","shapes/thumb_shape_21.png","shapes/thumb_shape_22.png","shapes/thumb_shape_23.png","shapes/thumb_shape_24.png","shapes/thumb_shape_25.png","shapes/thumb_shape_26.png","shapes/thumb_shape_27.png","shapes/thumb_shape_28.png","shapes/thumb_shape_29.png","shapes/thumb_shape_30.png","shapes/thumb_shape_31.png","shapes/thumb_shape_32.png","shapes/thumb_shape_33.png","shapes/thumb_shape_34.png","shapes/thumb_shape_35.png","shapes/thumb_shape_36.png","shapes/thumb_shape_37.png","shapes/thumb_shape_38.png","shapes/thumb_shape_39.png","shapes/thumb_shape_40.png","shapes/thumb_shape_41.png","shapes/thumb_shape_42.png","shapes/thumb_shape_43.png","shapes/thumb_shape_44.png","shapes/thumb_shape_45.png","shapes/thumb_shape_46.png","shapes/thumb_shape_47.png","shapes/thumb_shape_48.png","shapes/thumb_shape_49.png","shapes/thumb_shape_50.png","shapes/thumb_shape_51.png","shapes/thumb_shape_52.png","shapes/thumb_shape_53.png","shapes/thumb_shape_54.png","shapes/thumb_shape_55.png","shapes/thumb_shape_56.png","shapes/thumb_shape_57.png","shapes/thumb_shape_58.png","shapes/thumb_shape_59.png","shapes/thumb_shape_60.png","shapes/thumb_shape_61.png","shapes/thumb_shape_62.png","shapes/thumb_shape_63.png","shapes/thumb_shape_65.png","shapes/thumb_shape_67.png","shapes/thumb_shape_68.png","shapes/thumb_shape_70.png","shapes/thumb_shape_72.png","shapes/thumb_shape_74.png","shapes/thumb_shape_77.png","shapes/thumb_shape_78.png","shapes/thumb_shape_80.png","shapes/thumb_shape_82.png","shapes/thumb_shape_83.png","shapes/thumb_shape_84.png","shapes/thumb_shape_85.png","shapes/thumb_shape_86.png","shapes/thumb_shape_87.png","shapes/thumb_shape_88.png","shapes/thumb_shape_89.png","shapes/thumb_shape_90.png","shapes/thumb_shape_91.png","shapes/thumb_shape_92.png","shapes/thumb_shape_93.png","shapes/thumb_shape_94.png","shapes/thumb_shape_95.png","shapes/thumb_shape_96.png","shapes/thumb_shape_97.png","shapes/thumb_shape_98.png","shapes/thumb_shape_99.png","shapes/thumb_shape_100.png","shapes/thumb_shape_102.png","shapes/thumb_shape_106.png","shapes/thumb_shape_108.png","shapes/thumb_shape_112.png","shapes/thumb_shape_114.png","shapes/thumb_shape_116.png","shapes/thumb_shape_118.png","shapes/thumb_shape_120.png","shapes/thumb_shape_121.png","shapes/thumb_shape_122.png","shapes/thumb_shape_123.png","shapes/thumb_shape_124.png","shapes/thumb_shape_125.png","shapes/thumb_shape_126.png","shapes/thumb_shape_127.png","shapes/thumb_shape_128.png","shapes/thumb_shape_129.png","shapes/thumb_shape_130.png","shapes/thumb_shape_131.png","shapes/thumb_shape_132.png","shapes/thumb_shape_133.png","shapes/thumb_shape_134.png","shapes/thumb_shape_135.png","shapes/thumb_shape_136.png","shapes/thumb_shape_137.png","shapes/thumb_shape_138.png","shapes/thumb_shape_139.png","shapes/thumb_shape_140.png","shapes/thumb_shape_141.png","shapes/thumb_shape_142.png","shapes/thumb_shape_143.png","shapes/thumb_shape_144.png","shapes/thumb_shape_145.png","shapes/thumb_shape_146.png","shapes/thumb_shape_147.png","shapes/thumb_shape_148.png","shapes/thumb_shape_149.png","shapes/thumb_shape_150.png","shapes/thumb_shape_151.png","shapes/thumb_shape_152.png","shapes/thumb_shape_153.png","shapes/thumb_shape_154.png","shapes/thumb_shape_155.png","shapes/thumb_shape_157.png","shapes/thumb_shape_159.png","shapes/thumb_shape_160.png","shapes/thumb_shape_161.png","shapes/thumb_shape_162.png","shapes/thumb_shape_163.png","shapes/thumb_shape_164.png","shapes/thumb_shape_165.png","shapes/thumb_shape_166.png","shapes/thumb_shape_167.png","shapes/thumb_shape_168.png","shapes/thumb_shape_169.png","shapes/thumb_shape_170.png","shapes/thumb_shape_171.png","shapes/thumb_shape_172.png","shapes/thumb_shape_176.png","shapes/thumb_shape_177.png","shapes/thumb_shape_178.png","shapes/thumb_shape_179.png","shapes/thumb_shape_180.png","shapes/thumb_shape_181.png","shapes/thumb_shape_182.png","shapes/thumb_shape_183.png","shapes/thumb_shape_184.png","shapes/thumb_shape_185.png","shapes/thumb_shape_186.png","shapes/thumb_shape_187.png","shapes/thumb_shape_188.png","shapes/thumb_shape_189.png","shapes/thumb_shape_190.png","shapes/thumb_shape_191.png","shapes/thumb_shape_192.png","shapes/thumb_shape_193.png","shapes/thumb_shape_194.png","shapes/thumb_shape_195.png","shapes/thumb_shape_196.png","shapes/thumb_shape_197.png","shapes/thumb_shape_198.png","shapes/thumb_shape_199.png","shapes/thumb_shape_200.png"};
                    shapesGridView.setAdapter(new GridResources(EditActivity.this, alShapesThumbs, alShapes));
                    disableAll();
                } else{
                    stickersDialogCount =0;

                    disableButtons();
                    disableDialogs();
                    disableAll();
                }
            }
        });

        // Category buttons first turn every category icon off, then light their own and swap the
        // grid's adapter. Only the grid contents change; the panel stays open.
        animals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                animals.setImageResource(R.drawable.ic_action_animal_on);

                String[] alAnimals = {"animal/animal_0001.png","animal/animal_0002.png","animal/animal_0003.png","animal/animal_0004.png","animal/animal_0005.png","animal/animal_0006.png","animal/animal_0007.png","animal/animal_0008.png","animal/animal_0009.png","animal/animal_0010.png","animal/animal_0011.png","animal/animal_0012.png","animal/animal_0013.png","animal/animal_0014.png","animal/animal_0015.png","animal/animal_0016.png","animal/animal_0017.png","animal/animal_0018.png","animal/animal_0019.png","animal/animal_0020.png","animal/animal_0021.png","animal/animal_0022.png","animal/animal_0023.png","animal/animal_0024.png","animal/animal_0025.png","animal/animal_0026.png","animal/animal_0027.png","animal/animal_0028.png","animal/animal_0029.png","animal/animal_0030.png","animal/animal_0031.png","animal/animal_0032.png","animal/animal_0033.png","animal/animal_0034.png","animal/animal_0035.png","animal/animal_0036.png","animal/animal_0037.png","animal/animal_0038.png","animal/animal_0039.png","animal/animal_0040.png","animal/animal_0041.png","animal/animal_0042.png","animal/animal_0043.png","animal/animal_0044.png","animal/animal_0045.png","animal/animal_0046.png","animal/animal_0047.png","animal/animal_0048.png","animal/animal_0049.png","animal/animal_0050.png","animal/animal_0051.png","animal/animal_0052.png","animal/animal_0053.png","animal/animal_0054.png","animal/animal_0055.png","animal/animal_0056.png","animal/animal_0057.png","animal/animal_0058.png","animal/animal_0059.png","animal/animal_0060.png","animal/animal_0061.png","animal/animal_0062.png","animal/animal_0063.png","animal/animal_0064.png","animal/animal_0065.png","animal/animal_0066.png","animal/animal_0067.png","animal/animal_0068.png","animal/animal_0069.png","animal/animal_0070.png","animal/animal_0071.png","animal/animal_0072.png","animal/animal_0073.png"};
                String[] alAnimalsThumbs = {"animal/thumb_animal_0001.png","animal/thumb_animal_0002.png","animal/thumb_animal_0003.png","animal/thumb_animal_0004.png","animal/thumb_animal_0005.png","animal/thumb_animal_0006.png","animal/thumb_animal_0007.png","animal/thumb_animal_0008.png","animal/thumb_animal_0009.png","animal/thumb_animal_0010.png","animal/thumb_animal_0011.png","animal/thumb_animal_0012.png","animal/thumb_animal_0013.png","animal/thumb_animal_0014.png","animal/thumb_animal_0015.png","animal/thumb_animal_0016.png","animal/thumb_animal_0017.png","animal/thumb_animal_0018.png","animal/thumb_animal_0019.png","animal/thumb_animal_0020.png","animal/thumb_animal_0021.png","animal/thumb_animal_0022.png","animal/thumb_animal_0023.png","animal/thumb_animal_0024.png","animal/thumb_animal_0025.png","animal/thumb_animal_0026.png","animal/thumb_animal_0027.png","animal/thumb_animal_0028.png","animal/thumb_animal_0029.png","animal/thumb_animal_0030.png","animal/thumb_animal_0031.png","animal/thumb_animal_0032.png","animal/thumb_animal_0033.png","animal/thumb_animal_0034.png","animal/thumb_animal_0035.png","animal/thumb_animal_0036.png","animal/thumb_animal_0037.png","animal/thumb_animal_0038.png","animal/thumb_animal_0039.png","animal/thumb_animal_0040.png","animal/thumb_animal_0041.png","animal/thumb_animal_0042.png","animal/thumb_animal_0043.png","animal/thumb_animal_0044.png","animal/thumb_animal_0045.png","animal/thumb_animal_0046.png","animal/thumb_animal_0047.png","animal/thumb_animal_0048.png","animal/thumb_animal_0049.png","animal/thumb_animal_0050.png","animal/thumb_animal_0051.png","animal/thumb_animal_0052.png","animal/thumb_animal_0053.png","animal/thumb_animal_0054.png","animal/thumb_animal_0055.png","animal/thumb_animal_0056.png","animal/thumb_animal_0057.png","animal/thumb_animal_0058.png","animal/thumb_animal_0059.png","animal/thumb_animal_0060.png","animal/thumb_animal_0061.png","animal/thumb_animal_0062.png","animal/thumb_animal_0063.png","animal/thumb_animal_0064.png","animal/thumb_animal_0065.png","animal/thumb_animal_0066.png","animal/thumb_animal_0067.png","animal/thumb_animal_0068.png","animal/thumb_animal_0069.png","animal/thumb_animal_0070.png","animal/thumb_animal_0071.png","animal/thumb_animal_0072.png","animal/thumb_animal_0073.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alAnimalsThumbs, alAnimals));
            }
        });

        // Switches the sticker grid to the 15 entries of the but folder.
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                but.setImageResource(R.drawable.ic_action_but_on);

                String[] alstickers = {"but/but_1.png","but/but_2.png","but/but_3.png","but/but_4.png","but/but_5.png","but/but_6.png","but/but_7.png","but/but_8.png","but/but_9.png","but/but_10.png","but/but_11.png","but/but_12.png","but/but_13.png","but/but_14.png","but/but_15.png"};
                String[] alstickersThumbs = {"but/thumb_but_1.png","but/thumb_but_2.png","but/thumb_but_3.png","but/thumb_but_4.png","but/thumb_but_5.png","but/thumb_but_6.png","but/thumb_but_7.png","but/thumb_but_8.png","but/thumb_but_9.png","but/thumb_but_10.png","but/thumb_but_11.png","but/thumb_but_12.png","but/thumb_but_13.png","but/thumb_but_14.png","but/thumb_but_15.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 15 entries of the car folder.
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                car.setImageResource(R.drawable.ic_action_car_on);

                String[] alstickers = {"car/car_1.png","car/car_2.png","car/car_3.png","car/car_4.png","car/car_5.png","car/car_6.png","car/car_7.png","car/car_8.png","car/car_9.png","car/car_10.png","car/car_11.png","car/car_12.png","car/car_13.png","car/car_14.png","car/car_15.png"};
                String[] alstickersThumbs = {"car/thumb_car_1.png","car/thumb_car_2.png","car/thumb_car_3.png","car/thumb_car_4.png","car/thumb_car_5.png","car/thumb_car_6.png","car/thumb_car_7.png","car/thumb_car_8.png","car/thumb_car_9.png","car/thumb_car_10.png","car/thumb_car_11.png","car/thumb_car_12.png","car/thumb_car_13.png","car/thumb_car_14.png","car/thumb_car_15.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 44 entries of the circle folder.
        cir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                cir.setImageResource(R.drawable.ic_action_circle_on);

                String[] alstickers = {"circle/circle_0001.png","circle/circle_0002.png","circle/circle_0003.png","circle/circle_0004.png","circle/circle_0005.png","circle/circle_0006.png","circle/circle_0007.png","circle/circle_0008.png","circle/circle_0009.png","circle/circle_0010.png","circle/circle_0011.png","circle/circle_0012.png","circle/circle_0013.png","circle/circle_0014.png","circle/circle_0015.png","circle/circle_0016.png","circle/circle_0017.png","circle/circle_0018.png","circle/circle_0019.png","circle/circle_0020.png","circle/circle_0021.png","circle/circle_0022.png","circle/circle_0023.png","circle/circle_0024.png","circle/circle_0025.png","circle/circle_0026.png","circle/circle_0027.png","circle/circle_0028.png","circle/circle_0029.png","circle/circle_0030.png","circle/circle_0031.png","circle/circle_0032.png","circle/circle_0033.png","circle/circle_0034.png","circle/circle_0035.png","circle/circle_0036.png","circle/circle_0037.png","circle/circle_0038.png","circle/circle_0039.png","circle/circle_0040.png","circle/circle_0041.png","circle/circle_0042.png","circle/circle_0043.png","circle/circle_0044.png"};
                String[] alstickersThumbs = {"circle/thumb_circle_0001.png","circle/thumb_circle_0002.png","circle/thumb_circle_0003.png","circle/thumb_circle_0004.png","circle/thumb_circle_0005.png","circle/thumb_circle_0006.png","circle/thumb_circle_0007.png","circle/thumb_circle_0008.png","circle/thumb_circle_0009.png","circle/thumb_circle_0010.png","circle/thumb_circle_0011.png","circle/thumb_circle_0012.png","circle/thumb_circle_0013.png","circle/thumb_circle_0014.png","circle/thumb_circle_0015.png","circle/thumb_circle_0016.png","circle/thumb_circle_0017.png","circle/thumb_circle_0018.png","circle/thumb_circle_0019.png","circle/thumb_circle_0020.png","circle/thumb_circle_0021.png","circle/thumb_circle_0022.png","circle/thumb_circle_0023.png","circle/thumb_circle_0024.png","circle/thumb_circle_0025.png","circle/thumb_circle_0026.png","circle/thumb_circle_0027.png","circle/thumb_circle_0028.png","circle/thumb_circle_0029.png","circle/thumb_circle_0030.png","circle/thumb_circle_0031.png","circle/thumb_circle_0032.png","circle/thumb_circle_0033.png","circle/thumb_circle_0034.png","circle/thumb_circle_0035.png","circle/thumb_circle_0036.png","circle/thumb_circle_0037.png","circle/thumb_circle_0038.png","circle/thumb_circle_0039.png","circle/thumb_circle_0040.png","circle/thumb_circle_0041.png","circle/thumb_circle_0042.png","circle/thumb_circle_0043.png","circle/thumb_circle_0044.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 83 entries of the d folder.
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                d.setImageResource(R.drawable.ic_action_d_on);

                String[] alstickers = {"d/d1.png","d/d2.png","d/d3.png","d/d4.png","d/d5.png","d/d6.png","d/d7.png","d/d8.png","d/d9.png","d/d10.png","d/d11.png","d/d12.png","d/d13.png","d/d14.png","d/d15.png","d/d16.png","d/d17.png","d/d18.png","d/d19.png","d/d20.png","d/d21.png","d/d22.png","d/d23.png","d/d24.png","d/d25.png","d/d26.png","d/d27.png","d/d28.png","d/d29.png","d/d30.png","d/d31.png","d/d32.png","d/d33.png","d/d34.png","d/d35.png","d/d36.png","d/d37.png","d/d38.png","d/d39.png","d/d40.png","d/d41.png","d/d42.png","d/d43.png","d/d44.png","d/d45.png","d/d46.png","d/d47.png","d/d48.png","d/d49.png","d/d50.png","d/d51.png","d/d52.png","d/d53.png","d/d54.png","d/d55.png","d/d56.png","d/d57.png","d/d58.png","d/d59.png","d/d60.png","d/d61.png","d/d62.png","d/d63.png","d/d64.png","d/d65.png","d/d66.png","d/d67.png","d/d68.png","d/d69.png","d/d70.png","d/d71.png","d/d72.png","d/d73.png","d/d74.png","d/d75.png","d/d76.png","d/d77.png","d/d78.png","d/d79.png","d/d80.png","d/d81.png","d/d82.png","d/d83.png"};
                String[] alstickersThumbs = {"d/thumb_d1.png","d/thumb_d2.png","d/thumb_d3.png","d/thumb_d4.png","d/thumb_d5.png","d/thumb_d6.png","d/thumb_d7.png","d/thumb_d8.png","d/thumb_d9.png","d/thumb_d10.png","d/thumb_d11.png","d/thumb_d12.png","d/thumb_d13.png","d/thumb_d14.png","d/thumb_d15.png","d/thumb_d16.png","d/thumb_d17.png","d/thumb_d18.png","d/thumb_d19.png","d/thumb_d20.png","d/thumb_d21.png","d/thumb_d22.png","d/thumb_d23.png","d/thumb_d24.png","d/thumb_d25.png","d/thumb_d26.png","d/thumb_d27.png","d/thumb_d28.png","d/thumb_d29.png","d/thumb_d30.png","d/thumb_d31.png","d/thumb_d32.png","d/thumb_d33.png","d/thumb_d34.png","d/thumb_d35.png","d/thumb_d36.png","d/thumb_d37.png","d/thumb_d38.png","d/thumb_d39.png","d/thumb_d40.png","d/thumb_d41.png","d/thumb_d42.png","d/thumb_d43.png","d/thumb_d44.png","d/thumb_d45.png","d/thumb_d46.png","d/thumb_d47.png","d/thumb_d48.png","d/thumb_d49.png","d/thumb_d50.png","d/thumb_d51.png","d/thumb_d52.png","d/thumb_d53.png","d/thumb_d54.png","d/thumb_d55.png","d/thumb_d56.png","d/thumb_d57.png","d/thumb_d58.png","d/thumb_d59.png","d/thumb_d60.png","d/thumb_d61.png","d/thumb_d62.png","d/thumb_d63.png","d/thumb_d64.png","d/thumb_d65.png","d/thumb_d66.png","d/thumb_d67.png","d/thumb_d68.png","d/thumb_d69.png","d/thumb_d70.png","d/thumb_d71.png","d/thumb_d72.png","d/thumb_d73.png","d/thumb_d74.png","d/thumb_d75.png","d/thumb_d76.png","d/thumb_d77.png","d/thumb_d78.png","d/thumb_d79.png","d/thumb_d80.png","d/thumb_d81.png","d/thumb_d82.png","d/thumb_d83.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 28 entries of the love folder.
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                love.setImageResource(R.drawable.ic_action_love_on);

                String[] alstickers = {"love/love_0001.png","love/love_0002.png","love/love_0003.png","love/love_0004.png","love/love_0005.png","love/love_0006.png","love/love_0007.png","love/love_0008.png","love/love_0009.png","love/love_0010.png","love/love_0011.png","love/love_0012.png","love/love_0013.png","love/love_0014.png","love/love_0015.png","love/love_0016.png","love/love_0017.png","love/love_0018.png","love/love_0019.png","love/love_0020.png","love/love_0021.png","love/love_0022.png","love/love_0023.png","love/love_0024.png","love/love_0025.png","love/love_0026.png","love/love_0027.png","love/love_0028.png"};
                String[] alstickersThumbs = {"love/thumb_love_0001.png","love/thumb_love_0002.png","love/thumb_love_0003.png","love/thumb_love_0004.png","love/thumb_love_0005.png","love/thumb_love_0006.png","love/thumb_love_0007.png","love/thumb_love_0008.png","love/thumb_love_0009.png","love/thumb_love_0010.png","love/thumb_love_0011.png","love/thumb_love_0012.png","love/thumb_love_0013.png","love/thumb_love_0014.png","love/thumb_love_0015.png","love/thumb_love_0016.png","love/thumb_love_0017.png","love/thumb_love_0018.png","love/thumb_love_0019.png","love/thumb_love_0020.png","love/thumb_love_0021.png","love/thumb_love_0022.png","love/thumb_love_0023.png","love/thumb_love_0024.png","love/thumb_love_0025.png","love/thumb_love_0026.png","love/thumb_love_0027.png","love/thumb_love_0028.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 25 entries of the heart folder.
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                heart.setImageResource(R.drawable.ic_action_heart_on);

                String[] alstickers = {"heart/heart_0001.png","heart/heart_0002.png","heart/heart_0003.png","heart/heart_0004.png","heart/heart_0005.png","heart/heart_0006.png","heart/heart_0007.png","heart/heart_0008.png","heart/heart_0009.png","heart/heart_0010.png","heart/heart_0011.png","heart/heart_0012.png","heart/heart_0013.png","heart/heart_0014.png","heart/heart_0015.png","heart/heart_0016.png","heart/heart_0017.png","heart/heart_0018.png","heart/heart_0019.png","heart/heart_0020.png","heart/heart_0021.png","heart/heart_0022.png","heart/heart_0023.png","heart/heart_0024.png","heart/heart_0025.png"};
                String[] alstickersThumbs = {"heart/thumb_heart_0001.png","heart/thumb_heart_0002.png","heart/thumb_heart_0003.png","heart/thumb_heart_0004.png","heart/thumb_heart_0005.png","heart/thumb_heart_0006.png","heart/thumb_heart_0007.png","heart/thumb_heart_0008.png","heart/thumb_heart_0009.png","heart/thumb_heart_0010.png","heart/thumb_heart_0011.png","heart/thumb_heart_0012.png","heart/thumb_heart_0013.png","heart/thumb_heart_0014.png","heart/thumb_heart_0015.png","heart/thumb_heart_0016.png","heart/thumb_heart_0017.png","heart/thumb_heart_0018.png","heart/thumb_heart_0019.png","heart/thumb_heart_0020.png","heart/thumb_heart_0021.png","heart/thumb_heart_0022.png","heart/thumb_heart_0023.png","heart/thumb_heart_0024.png","heart/thumb_heart_0025.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 32 entries of the bubble folder.
        bubbles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                bubbles.setImageResource(R.drawable.ic_action_bubble_on);

                String[] alstickers = {"bubble/bubble_0001.png","bubble/bubble_0002.png","bubble/bubble_0003.png","bubble/bubble_0004.png","bubble/bubble_0005.png","bubble/bubble_0006.png","bubble/bubble_0007.png","bubble/bubble_0008.png","bubble/bubble_0009.png","bubble/bubble_0010.png","bubble/bubble_0011.png","bubble/bubble_0012.png","bubble/bubble_0013.png","bubble/bubble_0014.png","bubble/bubble_0015.png","bubble/bubble_0016.png","bubble/bubble_0017.png","bubble/bubble_0018.png","bubble/bubble_0019.png","bubble/bubble_0020.png","bubble/bubble_0021.png","bubble/bubble_0022.png","bubble/bubble_0023.png","bubble/bubble_0024.png","bubble/bubble_0025.png","bubble/bubble_0026.png","bubble/bubble_0027.png","bubble/bubble_0028.png","bubble/bubble_0029.png","bubble/bubble_0030.png","bubble/bubble_0031.png","bubble/bubble_0032.png"};
                String[] alstickersThumbs = {"bubble/thumb_bubble_0001.png","bubble/thumb_bubble_0002.png","bubble/thumb_bubble_0003.png","bubble/thumb_bubble_0004.png","bubble/thumb_bubble_0005.png","bubble/thumb_bubble_0006.png","bubble/thumb_bubble_0007.png","bubble/thumb_bubble_0008.png","bubble/thumb_bubble_0009.png","bubble/thumb_bubble_0010.png","bubble/thumb_bubble_0011.png","bubble/thumb_bubble_0012.png","bubble/thumb_bubble_0013.png","bubble/thumb_bubble_0014.png","bubble/thumb_bubble_0015.png","bubble/thumb_bubble_0016.png","bubble/thumb_bubble_0017.png","bubble/thumb_bubble_0018.png","bubble/thumb_bubble_0019.png","bubble/thumb_bubble_0020.png","bubble/thumb_bubble_0021.png","bubble/thumb_bubble_0022.png","bubble/thumb_bubble_0023.png","bubble/thumb_bubble_0024.png","bubble/thumb_bubble_0025.png","bubble/thumb_bubble_0026.png","bubble/thumb_bubble_0027.png","bubble/thumb_bubble_0028.png","bubble/thumb_bubble_0029.png","bubble/thumb_bubble_0030.png","bubble/thumb_bubble_0031.png","bubble/thumb_bubble_0032.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 31 entries of the fes folder.
        fes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                fes.setImageResource(R.drawable.ic_action_fes_on);

                String[] alstickers = {"fes/fes_1.png","fes/fes_2.png","fes/fes_3.png","fes/fes_4.png","fes/fes_5.png","fes/fes_6.png","fes/fes_7.png","fes/fes_8.png","fes/fes_9.png","fes/fes_10.png","fes/fes_11.png","fes/fes_12.png","fes/fes_13.png","fes/fes_14.png","fes/fes_15.png","fes/fes_16.png","fes/fes_17.png","fes/fes_18.png","fes/fes_19.png","fes/fes_20.png","fes/fes_21.png","fes/fes_22.png","fes/fes_23.png","fes/fes_24.png","fes/fes_25.png","fes/fes_26.png","fes/fes_27.png","fes/fes_28.png","fes/fes_29.png","fes/fes_30.png","fes/fes_31.png"};
                String[] alstickersThumbs = {"fes/thumb_fes_1.png","fes/thumb_fes_2.png","fes/thumb_fes_3.png","fes/thumb_fes_4.png","fes/thumb_fes_5.png","fes/thumb_fes_6.png","fes/thumb_fes_7.png","fes/thumb_fes_8.png","fes/thumb_fes_9.png","fes/thumb_fes_10.png","fes/thumb_fes_11.png","fes/thumb_fes_12.png","fes/thumb_fes_13.png","fes/thumb_fes_14.png","fes/thumb_fes_15.png","fes/thumb_fes_16.png","fes/thumb_fes_17.png","fes/thumb_fes_18.png","fes/thumb_fes_19.png","fes/thumb_fes_20.png","fes/thumb_fes_21.png","fes/thumb_fes_22.png","fes/thumb_fes_23.png","fes/thumb_fes_24.png","fes/thumb_fes_25.png","fes/thumb_fes_26.png","fes/thumb_fes_27.png","fes/thumb_fes_28.png","fes/thumb_fes_29.png","fes/thumb_fes_30.png","fes/thumb_fes_31.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 15 entries of the flow folder.
        flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                flow.setImageResource(R.drawable.ic_action_flow_on);

                String[] alstickers = {"flow/flow_1.png","flow/flow_2.png","flow/flow_3.png","flow/flow_4.png","flow/flow_5.png","flow/flow_6.png","flow/flow_7.png","flow/flow_8.png","flow/flow_9.png","flow/flow_10.png","flow/flow_11.png","flow/flow_12.png","flow/flow_13.png","flow/flow_14.png","flow/flow_15.png"};
                String[] alstickersThumbs = {"flow/thumb_flow_1.png","flow/thumb_flow_2.png","flow/thumb_flow_3.png","flow/thumb_flow_4.png","flow/thumb_flow_5.png","flow/thumb_flow_6.png","flow/thumb_flow_7.png","flow/thumb_flow_8.png","flow/thumb_flow_9.png","flow/thumb_flow_10.png","flow/thumb_flow_11.png","flow/thumb_flow_12.png","flow/thumb_flow_13.png","flow/thumb_flow_14.png","flow/thumb_flow_15.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        hall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                hall.setImageResource(R.drawable.ic_action_halloween_on);

                // Holds two naming series from the same folder, 27 halloween_ files followed by 20
                // hall_ files (47 entries). The thumbnail array lists them in the same order so
                // that the indexes still pair.
                String[] alstickers = {"hall/halloween_0001.png","hall/halloween_0002.png","hall/halloween_0003.png","hall/halloween_0004.png","hall/halloween_0005.png","hall/halloween_0006.png","hall/halloween_0007.png","hall/halloween_0008.png","hall/halloween_0009.png","hall/halloween_0010.png","hall/halloween_0011.png","hall/halloween_0012.png","hall/halloween_0013.png","hall/halloween_0014.png","hall/halloween_0015.png","hall/halloween_0016.png","hall/halloween_0017.png","hall/halloween_0018.png","hall/halloween_0019.png","hall/halloween_0020.png","hall/halloween_0021.png","hall/halloween_0022.png","hall/halloween_0023.png","hall/halloween_0024.png","hall/halloween_0025.png","hall/halloween_0026.png","hall/halloween_0027.png","hall/hall_1.png","hall/hall_2.png","hall/hall_3.png","hall/hall_4.png","hall/hall_5.png","hall/hall_6.png","hall/hall_7.png","hall/hall_8.png","hall/hall_9.png","hall/hall_10.png","hall/hall_11.png","hall/hall_12.png","hall/hall_13.png","hall/hall_14.png","hall/hall_15.png","hall/hall_16.png","hall/hall_17.png","hall/hall_18.png","hall/hall_19.png","hall/hall_20.png"};
                String[] alstickersThumbs = {"hall/thumb_halloween_0001.png","hall/thumb_halloween_0002.png","hall/thumb_halloween_0003.png","hall/thumb_halloween_0004.png","hall/thumb_halloween_0005.png","hall/thumb_halloween_0006.png","hall/thumb_halloween_0007.png","hall/thumb_halloween_0008.png","hall/thumb_halloween_0009.png","hall/thumb_halloween_0010.png","hall/thumb_halloween_0011.png","hall/thumb_halloween_0012.png","hall/thumb_halloween_0013.png","hall/thumb_halloween_0014.png","hall/thumb_halloween_0015.png","hall/thumb_halloween_0016.png","hall/thumb_halloween_0017.png","hall/thumb_halloween_0018.png","hall/thumb_halloween_0019.png","hall/thumb_halloween_0020.png","hall/thumb_halloween_0021.png","hall/thumb_halloween_0022.png","hall/thumb_halloween_0023.png","hall/thumb_halloween_0024.png","hall/thumb_halloween_0025.png","hall/thumb_halloween_0026.png","hall/thumb_halloween_0027.png","hall/thumb_hall_1.png","hall/thumb_hall_2.png","hall/thumb_hall_3.png","hall/thumb_hall_4.png","hall/thumb_hall_5.png","hall/thumb_hall_6.png","hall/thumb_hall_7.png","hall/thumb_hall_8.png","hall/thumb_hall_9.png","hall/thumb_hall_10.png","hall/thumb_hall_11.png","hall/thumb_hall_12.png","hall/thumb_hall_13.png","hall/thumb_hall_14.png","hall/thumb_hall_15.png","hall/thumb_hall_16.png","hall/thumb_hall_17.png","hall/thumb_hall_18.png","hall/thumb_hall_19.png","hall/thumb_hall_20.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 25 entries of the hol folder.
        hol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                hol.setImageResource(R.drawable.ic_action_hol_on);

                String[] alstickers = {"hol/hol_1.png","hol/hol_2.png","hol/hol_3.png","hol/hol_4.png","hol/hol_5.png","hol/hol_6.png","hol/hol_7.png","hol/hol_8.png","hol/hol_9.png","hol/hol_10.png","hol/hol_11.png","hol/hol_12.png","hol/hol_13.png","hol/hol_14.png","hol/hol_15.png","hol/hol_16.png","hol/hol_17.png","hol/hol_18.png","hol/hol_19.png","hol/hol_20.png","hol/hol_21.png","hol/hol_22.png","hol/hol_23.png","hol/hol_24.png","hol/hol_25.png"};
                String[] alstickersThumbs = {"hol/thumb_hol_1.png","hol/thumb_hol_2.png","hol/thumb_hol_3.png","hol/thumb_hol_4.png","hol/thumb_hol_5.png","hol/thumb_hol_6.png","hol/thumb_hol_7.png","hol/thumb_hol_8.png","hol/thumb_hol_9.png","hol/thumb_hol_10.png","hol/thumb_hol_11.png","hol/thumb_hol_12.png","hol/thumb_hol_13.png","hol/thumb_hol_14.png","hol/thumb_hol_15.png","hol/thumb_hol_16.png","hol/thumb_hol_17.png","hol/thumb_hol_18.png","hol/thumb_hol_19.png","hol/thumb_hol_20.png","hol/thumb_hol_21.png","hol/thumb_hol_22.png","hol/thumb_hol_23.png","hol/thumb_hol_24.png","hol/thumb_hol_25.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 17 entries of the music folder.
        mus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                mus.setImageResource(R.drawable.ic_action_music_on);

                String[] alstickers = {"music/music_0001.png","music/music_0002.png","music/music_0003.png","music/music_0004.png","music/music_0005.png","music/music_0006.png","music/music_0007.png","music/music_0008.png","music/music_0009.png","music/music_0010.png","music/music_0011.png","music/music_0012.png","music/music_0013.png","music/music_0014.png","music/music_0015.png","music/music_0016.png","music/music_0017.png"};
                String[] alstickersThumbs = {"music/thumb_music_0001.png","music/thumb_music_0002.png","music/thumb_music_0003.png","music/thumb_music_0004.png","music/thumb_music_0005.png","music/thumb_music_0006.png","music/thumb_music_0007.png","music/thumb_music_0008.png","music/thumb_music_0009.png","music/thumb_music_0010.png","music/thumb_music_0011.png","music/thumb_music_0012.png","music/thumb_music_0013.png","music/thumb_music_0014.png","music/thumb_music_0015.png","music/thumb_music_0016.png","music/thumb_music_0017.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 18 entries of the sport folder.
        sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                sport.setImageResource(R.drawable.ic_action_sport_on);

                String[] alstickers = {"sport/sport_1.png","sport/sport_2.png","sport/sport_3.png","sport/sport_4.png","sport/sport_5.png","sport/sport_6.png","sport/sport_7.png","sport/sport_8.png","sport/sport_9.png","sport/sport_10.png","sport/sport_11.png","sport/sport_12.png","sport/sport_13.png","sport/sport_14.png","sport/sport_15.png","sport/sport_16.png","sport/sport_17.png","sport/sport_18.png"};
                String[] alstickersThumbs = {"sport/thumb_sport_1.png","sport/thumb_sport_2.png","sport/thumb_sport_3.png","sport/thumb_sport_4.png","sport/thumb_sport_5.png","sport/thumb_sport_6.png","sport/thumb_sport_7.png","sport/thumb_sport_8.png","sport/thumb_sport_9.png","sport/thumb_sport_10.png","sport/thumb_sport_11.png","sport/thumb_sport_12.png","sport/thumb_sport_13.png","sport/thumb_sport_14.png","sport/thumb_sport_15.png","sport/thumb_sport_16.png","sport/thumb_sport_17.png","sport/thumb_sport_18.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 11 entries of the star folder.
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                star.setImageResource(R.drawable.ic_action_star_on);

                String[] alstickers = {"star/star_1.png","star/star_2.png","star/star_3.png","star/star_4.png","star/star_5.png","star/star_6.png","star/star_7.png","star/star_8.png","star/star_9.png","star/star_10.png","star/star_11.png"};
                String[] alstickersThumbs = {"star/thumb_star_1.png","star/thumb_star_2.png","star/thumb_star_3.png","star/thumb_star_4.png","star/thumb_star_5.png","star/thumb_star_6.png","star/thumb_star_7.png","star/thumb_star_8.png","star/thumb_star_9.png","star/thumb_star_10.png","star/thumb_star_11.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 26 entries of the birthday folder.
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                birthday.setImageResource(R.drawable.ic_action_birthday_on);

                String[] alstickers = {"birthday/birthday_0001.png","birthday/birthday_0002.png","birthday/birthday_0003.png","birthday/birthday_0004.png","birthday/birthday_0005.png","birthday/birthday_0006.png","birthday/birthday_0007.png","birthday/birthday_0008.png","birthday/birthday_0009.png","birthday/birthday_0010.png","birthday/birthday_0011.png","birthday/birthday_0012.png","birthday/birthday_0013.png","birthday/birthday_0014.png","birthday/birthday_0015.png","birthday/birthday_0016.png","birthday/birthday_0017.png","birthday/birthday_0018.png","birthday/birthday_0019.png","birthday/birthday_0020.png","birthday/birthday_0021.png","birthday/birthday_0022.png","birthday/birthday_0023.png","birthday/birthday_0024.png","birthday/birthday_0025.png","birthday/birthday_0026.png"};
                String[] alstickersThumbs = {"birthday/thumb_birthday_0001.png","birthday/thumb_birthday_0002.png","birthday/thumb_birthday_0003.png","birthday/thumb_birthday_0004.png","birthday/thumb_birthday_0005.png","birthday/thumb_birthday_0006.png","birthday/thumb_birthday_0007.png","birthday/thumb_birthday_0008.png","birthday/thumb_birthday_0009.png","birthday/thumb_birthday_0010.png","birthday/thumb_birthday_0011.png","birthday/thumb_birthday_0012.png","birthday/thumb_birthday_0013.png","birthday/thumb_birthday_0014.png","birthday/thumb_birthday_0015.png","birthday/thumb_birthday_0016.png","birthday/thumb_birthday_0017.png","birthday/thumb_birthday_0018.png","birthday/thumb_birthday_0019.png","birthday/thumb_birthday_0020.png","birthday/thumb_birthday_0021.png","birthday/thumb_birthday_0022.png","birthday/thumb_birthday_0023.png","birthday/thumb_birthday_0024.png","birthday/thumb_birthday_0025.png","birthday/thumb_birthday_0026.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Switches the sticker grid to the 80 entries of the smiley folder.
        smiley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                smiley.setImageResource(R.drawable.ic_action_smiley_on);

                String[] alstickers = {"smiley/smiley_0001.png","smiley/smiley_0002.png","smiley/smiley_0003.png","smiley/smiley_0004.png","smiley/smiley_0005.png","smiley/smiley_0006.png","smiley/smiley_0007.png","smiley/smiley_0008.png","smiley/smiley_0009.png","smiley/smiley_0010.png","smiley/smiley_0011.png","smiley/smiley_0012.png","smiley/smiley_0013.png","smiley/smiley_0014.png","smiley/smiley_0015.png","smiley/smiley_0016.png","smiley/smiley_0017.png","smiley/smiley_0018.png","smiley/smiley_0019.png","smiley/smiley_0020.png","smiley/smiley_0021.png","smiley/smiley_0022.png","smiley/smiley_0023.png","smiley/smiley_0024.png","smiley/smiley_0025.png","smiley/smiley_0026.png","smiley/smiley_0027.png","smiley/smiley_0028.png","smiley/smiley_0029.png","smiley/smiley_0030.png","smiley/smiley_0031.png","smiley/smiley_0032.png","smiley/smiley_0033.png","smiley/smiley_0034.png","smiley/smiley_0035.png","smiley/smiley_0036.png","smiley/smiley_0037.png","smiley/smiley_0038.png","smiley/smiley_0039.png","smiley/smiley_0040.png","smiley/smiley_0041.png","smiley/smiley_0042.png","smiley/smiley_0043.png","smiley/smiley_0044.png","smiley/smiley_0045.png","smiley/smiley_0046.png","smiley/smiley_0047.png","smiley/smiley_0048.png","smiley/smiley_0049.png","smiley/smiley_0050.png","smiley/smiley_0051.png","smiley/smiley_0052.png","smiley/smiley_0053.png","smiley/smiley_0054.png","smiley/smiley_0055.png","smiley/smiley_0056.png","smiley/smiley_0057.png","smiley/smiley_0058.png","smiley/smiley_0059.png","smiley/smiley_0060.png","smiley/smiley_0061.png","smiley/smiley_0062.png","smiley/smiley_0063.png","smiley/smiley_0064.png","smiley/smiley_0065.png","smiley/smiley_0066.png","smiley/smiley_0067.png","smiley/smiley_0068.png","smiley/smiley_0069.png","smiley/smiley_0070.png","smiley/smiley_0071.png","smiley/smiley_0072.png","smiley/smiley_0073.png","smiley/smiley_0074.png","smiley/smiley_0075.png","smiley/smiley_0076.png","smiley/smiley_0077.png","smiley/smiley_0078.png","smiley/smiley_0079.png","smiley/smiley_0080.png"};
                String[] alstickersThumbs = {"smiley/thumb_smiley_0001.png","smiley/thumb_smiley_0002.png","smiley/thumb_smiley_0003.png","smiley/thumb_smiley_0004.png","smiley/thumb_smiley_0005.png","smiley/thumb_smiley_0006.png","smiley/thumb_smiley_0007.png","smiley/thumb_smiley_0008.png","smiley/thumb_smiley_0009.png","smiley/thumb_smiley_0010.png","smiley/thumb_smiley_0011.png","smiley/thumb_smiley_0012.png","smiley/thumb_smiley_0013.png","smiley/thumb_smiley_0014.png","smiley/thumb_smiley_0015.png","smiley/thumb_smiley_0016.png","smiley/thumb_smiley_0017.png","smiley/thumb_smiley_0018.png","smiley/thumb_smiley_0019.png","smiley/thumb_smiley_0020.png","smiley/thumb_smiley_0021.png","smiley/thumb_smiley_0022.png","smiley/thumb_smiley_0023.png","smiley/thumb_smiley_0024.png","smiley/thumb_smiley_0025.png","smiley/thumb_smiley_0026.png","smiley/thumb_smiley_0027.png","smiley/thumb_smiley_0028.png","smiley/thumb_smiley_0029.png","smiley/thumb_smiley_0030.png","smiley/thumb_smiley_0031.png","smiley/thumb_smiley_0032.png","smiley/thumb_smiley_0033.png","smiley/thumb_smiley_0034.png","smiley/thumb_smiley_0035.png","smiley/thumb_smiley_0036.png","smiley/thumb_smiley_0037.png","smiley/thumb_smiley_0038.png","smiley/thumb_smiley_0039.png","smiley/thumb_smiley_0040.png","smiley/thumb_smiley_0041.png","smiley/thumb_smiley_0042.png","smiley/thumb_smiley_0043.png","smiley/thumb_smiley_0044.png","smiley/thumb_smiley_0045.png","smiley/thumb_smiley_0046.png","smiley/thumb_smiley_0047.png","smiley/thumb_smiley_0048.png","smiley/thumb_smiley_0049.png","smiley/thumb_smiley_0050.png","smiley/thumb_smiley_0051.png","smiley/thumb_smiley_0052.png","smiley/thumb_smiley_0053.png","smiley/thumb_smiley_0054.png","smiley/thumb_smiley_0055.png","smiley/thumb_smiley_0056.png","smiley/thumb_smiley_0057.png","smiley/thumb_smiley_0058.png","smiley/thumb_smiley_0059.png","smiley/thumb_smiley_0060.png","smiley/thumb_smiley_0061.png","smiley/thumb_smiley_0062.png","smiley/thumb_smiley_0063.png","smiley/thumb_smiley_0064.png","smiley/thumb_smiley_0065.png","smiley/thumb_smiley_0066.png","smiley/thumb_smiley_0067.png","smiley/thumb_smiley_0068.png","smiley/thumb_smiley_0069.png","smiley/thumb_smiley_0070.png","smiley/thumb_smiley_0071.png","smiley/thumb_smiley_0072.png","smiley/thumb_smiley_0073.png","smiley/thumb_smiley_0074.png","smiley/thumb_smiley_0075.png","smiley/thumb_smiley_0076.png","smiley/thumb_smiley_0077.png","smiley/thumb_smiley_0078.png","smiley/thumb_smiley_0079.png","smiley/thumb_smiley_0080.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // A sticker category of text images from the text folder, added as image clip art. It is
        // not the editable text that addText creates.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                text.setImageResource(R.drawable.ic_action_text_on);


                String[] alstickers = {"text/text_00001.png","text/text_00002.png","text/text_00003.png","text/text_00004.png","text/text_00005.png","text/text_00006.png","text/text_00007.png","text/text_00008.png","text/text_00009.png","text/text_00010.png","text/text_00011.png","text/text_00012.png","text/text_00013.png","text/text_00014.png","text/text_00015.png","text/text_00016.png","text/text_00017.png","text/text_00018.png","text/text_00019.png","text/text_00020.png","text/text_00021.png","text/text_00022.png","text/text_00023.png","text/text_00024.png","text/text_00025.png","text/text_00026.png","text/text_00027.png","text/text_00028.png","text/text_00029.png","text/text_00030.png"};
                String[] alstickersThumbs = {"text/thumb_text_00001.png","text/thumb_text_00002.png","text/thumb_text_00003.png","text/thumb_text_00004.png","text/thumb_text_00005.png","text/thumb_text_00006.png","text/thumb_text_00007.png","text/thumb_text_00008.png","text/thumb_text_00009.png","text/thumb_text_00010.png","text/thumb_text_00011.png","text/thumb_text_00012.png","text/thumb_text_00013.png","text/thumb_text_00014.png","text/thumb_text_00015.png","text/thumb_text_00016.png","text/thumb_text_00017.png","text/thumb_text_00018.png","text/thumb_text_00019.png","text/thumb_text_00020.png","text/thumb_text_00021.png","text/thumb_text_00022.png","text/thumb_text_00023.png","text/thumb_text_00024.png","text/thumb_text_00025.png","text/thumb_text_00026.png","text/thumb_text_00027.png","text/thumb_text_00028.png","text/thumb_text_00029.png","text/thumb_text_00030.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableStickerButtons();
                text1.setImageResource(R.drawable.ic_action_text1_on);


                // Both lists go from 13 straight to 15, giving 23 entries, so the indexes still
                // pair.
                String[] alstickers = {"text1/text_1.png","text1/text_2.png","text1/text_3.png","text1/text_4.png","text1/text_5.png","text1/text_6.png","text1/text_7.png","text1/text_8.png","text1/text_9.png","text1/text_10.png","text1/text_11.png","text1/text_12.png","text1/text_13.png","text1/text_15.png","text1/text_16.png","text1/text_17.png","text1/text_18.png","text1/text_19.png","text1/text_20.png","text1/text_21.png","text1/text_22.png","text1/text_23.png","text1/text_24.png"};
                String[] alstickersThumbs = {"text1/thumb_text_1.png","text1/thumb_text_2.png","text1/thumb_text_3.png","text1/thumb_text_4.png","text1/thumb_text_5.png","text1/thumb_text_6.png","text1/thumb_text_7.png","text1/thumb_text_8.png","text1/thumb_text_9.png","text1/thumb_text_10.png","text1/thumb_text_11.png","text1/thumb_text_12.png","text1/thumb_text_13.png","text1/thumb_text_15.png","text1/thumb_text_16.png","text1/thumb_text_17.png","text1/thumb_text_18.png","text1/thumb_text_19.png","text1/thumb_text_20.png","text1/thumb_text_21.png","text1/thumb_text_22.png","text1/thumb_text_23.png","text1/thumb_text_24.png"};
                stickersGridView.setAdapter(new GridResources(EditActivity.this, alstickersThumbs, alstickers));
            }
        });

        // Each tap adds another editable text clip holding "Text Here". createText binds the font
        // strip and text controls to it. The state value is reset to 0, so the back key treats the
        // text panel as closed.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickersDialogCount =0;

                disableButtons();

                addText.setImageResource(R.drawable.ic_action_add_text_on);
                disableDialogs();
                textDialog.setVisibility(View.VISIBLE);
                disableAll();

                createText("Text Here");
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });

        // On Android 10 and above isStoragePermissionGranted returns true, so the shirt screen
        // opens at once. Below that, write access is requested first and
        // onRequestPermissionsResult continues the flow.
        addTshirt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isStoragePermissionGranted()){
                    openShirtDialog();
                } else{
                    ActivityCompat.requestPermissions(EditActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},SAVE_SHIRT_REQUEST_PERMISSION);
                }
            }
        });

        // Same gate as the shirt button, but it continues to openSaveDialog.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isStoragePermissionGranted()){
                    openSaveDialog();
                } else{
                    ActivityCompat.requestPermissions(EditActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},SAVE_REQUEST_PERMISSION);
                }
            }
        });
    }

    /**
     * Closes every panel and deselects the clips, writes a mode-1 snapshot of outputLayout to
     * images/image.png in the app's files folder, then starts ShirtActivity. The file is fully
     * written before the new activity starts, because saveMyImage runs on this thread.
     */
    private void openShirtDialog(){
        stickersDialogCount = 0;
        disableButtons();
        disableDialogs();
        disableAll();
        saveMyImage(getBitmap(outputLayout,1));
        startActivity(new Intent(this,ShirtActivity.class));
    }

    /**
     * Resets the editor, shows the save dialog and rebinds every button on it. setOnClickListener
     * replaces any earlier listener, so opening the dialog again does not stack handlers. The
     * preview uses outputLayout in mode 1, while save and share capture saveOutputLayout in mode
     * 2.
     */
    private void openSaveDialog(){

        stickersDialogCount = 0;

        disableButtons();
        disableDialogs();
        disableAll();

        saveDialog.show();

        disableDialogs();

        LinearLayout saveImageLayout=saveDialog.findViewById(R.id.savePic);
        LinearLayout cancelSaveLayout=saveDialog.findViewById(R.id.cancelSave);
        ImageView shareGeneral=saveDialog.findViewById(R.id.shareGeneral);
        ImageView mShareFb=saveDialog.findViewById(R.id.shareFacebook);
        ImageView mShareIn=saveDialog.findViewById(R.id.shareInstagram);
        ImageView mShareTw=saveDialog.findViewById(R.id.shareTwitter);
        ImageView mShareWa=saveDialog.findViewById(R.id.shareWhatsapp);
        ImageView mShareMe=saveDialog.findViewById(R.id.shareMessenger);
        ImageView mShareSc=saveDialog.findViewById(R.id.shareSnapchat);
        ImageView mShareVk=saveDialog.findViewById(R.id.shareVk);
        ImageView mShareTu=saveDialog.findViewById(R.id.shareTumblr);
        ImageView mShareGp=saveDialog.findViewById(R.id.shareGooglePlus);
        ImageView mSharePi=saveDialog.findViewById(R.id.sharePinterest);
        ImageView mShareTg=saveDialog.findViewById(R.id.shareTelegram);

        ImageView imageSave=saveDialog.findViewById(R.id.image_save);

        final RelativeLayout saveOutputLayout=saveDialog.findViewById(R.id.saveOutputLayout);

        // Preview image for the dialog, taken in mode 1, so getBitmap does not hide the logo frame
        // or the watermark button.
        imageSave.setImageBitmap(getBitmap(outputLayout,1));

        cancelSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });

        // Saves a fresh mode-2 capture to Pictures, shows a toast that matches the returned flag,
        // then shows an interstitial whether or not the save worked.
        saveImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap =  getBitmap(saveOutputLayout,2);
                if (saveMyImageDirectly(bitmap,getString(R.string.app_name))) {
                    Toasty.info(getBaseContext(), "Image Saved Successfully.", Toast.LENGTH_SHORT, false).show();
                } else {
                    Toasty.error(getBaseContext(), "Image could not be saved.", Toast.LENGTH_SHORT, false).show();
                }
                displayInterstitialAd();
            }
        });

        // Asks for confirmation before playing the rewarded video. The button is only enabled once
        // the countdown ends with an ad loaded. Cancel just closes the confirmation dialog.
        removeWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(EditActivity.this)
                        .setTitle("Remove the watermark?")
                        .setMessage("Please watch a short video to share your photo without the watermark")
                        .setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                displayRewardedVideoAd();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        });

        shareGeneral.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("image/*");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    getBitmap(saveOutputLayout,2).compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),  getBitmap(saveOutputLayout,2), "image", "Share Image")));
                    startActivity(Intent.createChooser(share, "Share Via"));
                }
            });

            // Each of these buttons stores a fresh mode-2 capture through getImageUri and passes
            // that uri with a fixed package name. The capture is stored before the installed
            // check, so a new image row exists even when the target app is absent.
            mShareFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.facebook.katana", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareTw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.twitter.android", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.instagram.android", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });


            mShareSc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.snapchat.android", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.whatsapp", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareVk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.vkontakte.android", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareTu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.tumblr", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mSharePi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.pinterest", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.facebook.orca", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

            mShareGp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("com.google.android.apps.plus", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });
            mShareTg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharingToSocialMedia("org.telegram.messenger", getImageUri(EditActivity.this,getBitmap(saveOutputLayout,2)));
                }
            });

    }

    public void SharingToSocialMedia(String appName, Uri imageUri) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        if (checkAppInstall(appName)) {
            share.setPackage(appName);
            startActivity(share);
        } else {
            Toasty.warning(getBaseContext(), "Install application first.", Toast.LENGTH_SHORT, false).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and the
     * catch turns that into false.
     */
    private boolean checkAppInstall(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stores the bitmap in the shared image collection with title "image" and description "Share
     * Image", then parses the returned location string into a Uri for the share Intent.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "image", "Share Image");
        return Uri.parse(path);
    }

    /**
     * Writes a JPEG to Pictures/<app_name>. The title argument only fills the TITLE column, not
     * the folder. The name is IMG- plus a yyyyMMdd-HHmmss stamp, so two saves in the same second
     * write the same file name. Returns whether the file was written; a refused MediaStore row is
     * only printed.
     */
    public boolean saveMyImageDirectly(Bitmap bmp,String title){
        boolean saved = false;
        try {
            // The folder Pictures/<app_name> on shared storage. mkdirs also creates any parent
            // folders it needs, and its result is not checked, so a failure shows up as an
            // exception when the stream is opened.
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // Second-level stamp in the device's default locale, e.g. 20240102-153045 gives
            // IMG-20240102-153045.jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
            File file = new File(myDir.getAbsolutePath() + "/" + "IMG-" + timeStamp + ".jpg");
            // try-with-resources closes the stream even when compress throws. Any exception skips
            // the saved flag and is caught below.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // Set only after the JPEG stream has closed, so a failure in the MediaStore steps that
            // follow still returns true.
            saved = true;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            // DISPLAY_NAME takes the bare stamp without the IMG- prefix or the .jpg extension.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image");
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File f = file.getParentFile();
            // The bucket id is the hashCode of the lower-cased folder path, and the bucket name is
            // the lower-cased folder name, so every save in this folder gets the same bucket
            // values.
            String path = f.toString().toLowerCase();
            String name = f.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            // Points the row at the file already written, so the gallery lists that file and does
            // not copy the bitmap again.
            values.put("_data", file.getAbsolutePath());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Stops both timers. The interstitial timer's last tick stays in interstitialTimerMilliseconds
     * with the in-progress flag still true, and pauseTime keeps timeRemaining, so onResume can
     * continue both.
     */
    public void onPause() {
        interstitialCountDownTimer.cancel();
        pauseTime();
        super.onPause();
    }

    /**
     * After onCreate, timePaused is false, so the first onResume leaves the running countdown
     * alone. After a pause, the watermark countdown restarts only if it had not already finished
     * with an ad loaded.
     */
    public void onResume() {
        super.onResume();
        // Example: paused with 1200 ms left, the interstitial timer restarts as a new 1200 ms
        // timer.
        if (interstitialTimerIsInProgress) {
            resumeInterstitialAdTimer(interstitialTimerMilliseconds);
        }
        if (!timeOver) {
            if (timePaused) {
                resumeTime();
            }
        }
    }

    /**
     * Loads one interstitial asynchronously. After a dismissal the callback clears the field and
     * starts the next load. A failure to show or to load just clears the field, so the next load
     * only starts when displayInterstitialAd is called.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interAd) {
                        interstitialAd = interAd;

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

    }

    /**
     * Shows the loaded ad, if any, then always asks for another load. The state of the 3000 ms
     * interstitial timer is not read here.
     */
    public void displayInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitialAd();
    }

    /**
     * Starts the timer at its full length. The load request is skipped when an interstitial is
     * already stored.
     */
    private void startInterstitialAdTimer() {
        if(interstitialAd == null) loadInterstitialAd();
        resumeInterstitialAdTimer(INTERSTITIAL_LENGTH_MILLISECONDS);
    }
    /**
     * Cancels any earlier timer so only one runs. Each 50 ms tick records the time left, and
     * onFinish clears the in-progress flag so onResume stops restarting it.
     */
    private void createInterstitialAdTimer(long milliseconds) {
        if (interstitialCountDownTimer != null) interstitialCountDownTimer.cancel();
        interstitialCountDownTimer = new CountDownTimer(milliseconds, 50) {
            public void onTick(long millisUntilFinished) {
                interstitialTimerMilliseconds = millisUntilFinished;
            }
            public void onFinish() {
                interstitialTimerIsInProgress = false;
            }
        };
    }

    /**
     * Sets the flag and the remaining time before starting, so a pause that comes straight after
     * still resumes from this value.
     */
    private void resumeInterstitialAdTimer(final long milliseconds) {
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = milliseconds;
        createInterstitialAdTimer(milliseconds);
        interstitialCountDownTimer.start();
    }


    /**
     * Does nothing while an ad is already stored. Otherwise it marks a request as pending, and
     * either callback clears the pending flag, storing the ad only on success.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            isLoading = false;
                        }
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            isLoading = false;
                        }
                    });
        }
    }

    /**
     * Returns silently when no ad is loaded. The callback is attached before show so that a
     * dismissal clears the field and starts loading the next ad, and a failure to show clears it
     * without reloading.
     */
    private void displayRewardedVideoAd() {

        if (rewardedAd == null)
            return;

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                loadRewardedAd();
            }
        });
        // Watching the reward hides the watermark logo
        rewardedAd.show(this, rewardItem -> appLogoLayout.setVisibility(View.GONE));
    }


    /**
     * countDownTimer is always set by this point, because onCreate calls startTime before the
     * first onPause.
     */
    private void pauseTime() {
        countDownTimer.cancel();
        timePaused = true;
    }

    /**
     * Restarts from the rounded-up seconds, so a resume can add up to one second. Example: paused
     * with 3400 ms left, timeRemaining is 4, and the new timer runs 4000 ms.
     */
    private void resumeTime() {
        createTimer(timeRemaining);
        timePaused = false;
    }

    /**
     * Sends a rewarded ad request only when none is stored and none is pending, then runs a full
     * 10-second countdown.
     */
    private void startTime() {
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }

        createTimer(COUNTER_TIME);
        timePaused = false;
        timeOver = false;
    }

    /**
     * Ticks every 50 ms and draws the whole seconds left, rounded up, on the watermark button.
     * When it ends with no ad loaded, startTime starts another 10 seconds, so the countdown
     * repeats until an ad arrives.
     */
    private void createTimer(long time) {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(time * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one: 9950 ms gives 10, 1000 ms gives 2, and 999 ms gives
                // 1, so the label counts from 10 down to 1.
                timeRemaining = ((millisUntilFinished / 1000) + 1);
                removeWatermark.setImageBitmap(textAsBitmap("" + timeRemaining));
            }

            @Override
            public void onFinish() {
                // The button becomes usable and shows the close icon only when an ad is ready.
                // timeOver stops onResume from restarting the countdown.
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

    /**
     * Renders the text in 100 px anti-aliased type on a bitmap exactly as large as the glyphs.
     * ascent is negative, so the baseline sits -ascent pixels from the top, and the height is
     * baseline plus descent. An empty string would give width 0, which Bitmap.createBitmap
     * rejects; the countdown always passes at least one digit.
     */
    public Bitmap textAsBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(100);
        paint.setColor(ContextCompat.getColor(this, R.color.colorCamera));
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent();
        int width = (int) paint.measureText(text);
        int height = (int) (baseline + paint.descent());
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Walks only the direct children of root and calls each ClipArt's or TextClipArt's own
     * disableAll. Other children are skipped.
     */
    public void disableAll() {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) root.getChildAt(i)).disableAll();
            } else if (root.getChildAt(i) instanceof TextClipArt) {
                ((TextClipArt) root.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Hides the four bottom panels. The six text option panels inside the text panel are left to
     * disableTextDialogs.
     */
    public void disableDialogs() {
        shapesDialog.setVisibility(View.GONE);
        textDialog.setVisibility(View.GONE);
        stickersDialog.setVisibility(View.GONE);
        stickersColorsDialog.setVisibility(View.GONE);
    }

    /**
     * Turns only the three toolbar toggles off. The category icons are reset by
     * disableStickerButtons.
     */
    public void disableButtons() {
        shapes.setImageResource(R.drawable.ic_action_shape_off);
        stickers.setImageResource(R.drawable.ic_action_stickers_off);
        addText.setImageResource(R.drawable.ic_action_add_text_off);
    }

    /**
     * Turns all 19 category icons off, so the caller can then light just the chosen one.
     */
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

    /**
     * Hides all six text option panels so a text tool can then show only its own.
     */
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
        if (code == STICKER_GALLERY_CODE)
            stickerGalleryResult.launch(intent);
        else
            backgroundGalleryResult.launch(intent);
    }

    /**
     * Every crop writes to the same SampleCropImage.jpg in the cache folder, so each new crop
     * overwrites the last one. The result comes back through uCropResult.
     */
    private void startCropActivity(Uri uri) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg")));
        uCrop = advancedConfig(uCrop);
        Intent intent = uCrop.getIntent(EditActivity.this);
        uCropResult.launch(intent);
    }

    /**
     * Output is JPEG at quality 100. Background crops are locked to a 3:4 ratio, and every other
     * crop allows a free-style crop frame.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        if (imageCount == BACKGROUND_GALLERY_CODE) {
            options.withAspectRatio(3, 4);
        } else {
            options.setFreeStyleCropEnabled(true);
        }

        options.setToolbarColor(getResources().getColor(R.color.colorWhite));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorAccent));
        options.setToolbarTitle(getResources().getString(R.string.cropTitle));

        return uCrop.withOptions(options);
    }

    /**
     * A background crop replaces image_background. Any other crop becomes a new ClipArt in root
     * with the next id. Tapping that clip closes the panels but, unlike asset stickers, does not
     * open the colour panel.
     */
    private void handleCropResult(@NonNull Intent result) {
        resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            if (imageCount == BACKGROUND_GALLERY_CODE) {
                setBackgroundImage(resultUri);
            } else {
                ClipArt clipArt = new ClipArt(this, null, resultUri, 2);
                root.addView(clipArt);
                clipArt.setId(count++);
                clipArt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disableAll();
                        disableDialogs();
                        disableButtons();
                        stickersDialogCount = 0;
                    }
                });
            }
            resultUri = null;
        } else {
            Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
        }
    }

    /**
     * Shows the cropper's error message in a long toast. When the result carries no error, nothing
     * is shown.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(EditActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * From Android 10 this always returns true, so the save and shirt actions never ask. Below
     * that it reports whether write access is granted.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the first grant result is checked. For the gallery requests, that first entry is the
     * read permission, because read is listed before write.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case BACKGROUND_GALLERY_REQUEST_PERMISSION:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    pickFromGallery(BACKGROUND_GALLERY_CODE);
                } else {
                    Toasty.error(this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
                break;
            case SAVE_REQUEST_PERMISSION:
                //called when user presses ALLOW or DENY from Permission Request Popup
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Creates Pictures/<app_name> and the app's images/ folder before continuing.
                    // The save and shirt methods later create them again if they are absent.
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
            case SAVE_SHIRT_REQUEST_PERMISSION:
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
            case STICKER_GALLERY_REQUEST_PERMISSION:
                //called when user presses ALLOW or DENY from Permission Request Popup
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    pickFromGallery(STICKER_GALLERY_CODE);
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
            // Decodes the full cropped file through the content resolver. An IOException leaves
            // the previous background in place and only prints the trace.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            image_background.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits image_transparent into body, centred. When checkDim returns 0 it spans the full width
     * with wrapped height; otherwise it spans the full height with wrapped width.
     */
    public void setWidthHeight() {
        if (checkDim() == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            image_transparent.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            image_transparent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Compares how much of body the transparent bitmap fills along each axis. Example: a 600×800
     * bitmap in a 1080×1200 body gives 0.556 against 0.667, so it returns 1 and the image spans
     * the height. Called only after body is measured; with zero sizes the double division yields
     * infinities instead of throwing.
     */
    public int checkDim() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.transparent);
        double bW = b.getWidth();
        double bH = b.getHeight();
        if ((bW / bodyW) > (bH / bodyH)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * With the stickers or shapes panel open, back only closes the panels. Otherwise it asks
     * before exiting. The text panel sets state 0, so back from it goes straight to the exit
     * dialog. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    /**
     * Yes finishes the activity. No only dismisses the dialog.
     */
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

    /**
     * Calls disableAll on every clip before the capture. In mode 2, while appLogoLayout is still
     * visible, appLogoFrame and removeWatermark are hidden for the capture and shown again
     * afterwards. Once the rewarded ad has hidden appLogoLayout, neither step runs.
     */
    public Bitmap getBitmap(RelativeLayout layout, int mode) {
        if (mode == 2 && appLogoLayout.getVisibility() == View.VISIBLE) {
            appLogoFrame.setVisibility(View.GONE);
            removeWatermark.setVisibility(View.GONE);
        }
        disableAll();
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());

        layout.setDrawingCacheEnabled(false);
        if (mode == 2 && appLogoLayout.getVisibility() == View.VISIBLE) {
            appLogoFrame.setVisibility(View.VISIBLE);
            removeWatermark.setVisibility(View.VISIBLE);
        }
        return bitmap;
    }

    /**
     * Always writes images/image.png in the app's files folder, replacing the previous one. PNG is
     * lossless, so the quality value has no effect. An I/O error is only printed.
     */
    public void saveMyImage(Bitmap bitmap) {
        File dir = new File(getExternalFilesDir(null) + "/" + "images/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "image.png");
        try (OutputStream out = new FileOutputStream(file)) {

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a new text clip to root with the next id and binds the font strip and text controls to
     * it. A later tap on the clip reopens the text panel on the font tab and binds everything to
     * that clip again, so the controls act on whichever clip was loaded most recently.
     */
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

                mAdapter = new RecyclerViewAdapter(EditActivity.this, alFont, textClipArt);
                fontsRecyclerView.setAdapter(mAdapter);

            }
        });
        mAdapter = new RecyclerViewAdapter(this, alFont, textClipArt);
        fontsRecyclerView.setAdapter(mAdapter);
        disableDialogs();

        textDialog.setVisibility(View.VISIBLE);
        disableTextDialogs();
        textTypeDialog.setVisibility(View.VISIBLE);

        loadTextData(textClipArt);
    }

    /*
     * Loads the text clip art's values into the text controls and wires the
     * click and seek listeners that change the text's size, alignment, style,
     * color, shadow and rotation.
     */
    private void loadTextData(final TextClipArt textClipArt){
        // These views are shared by all text clips. Each loadTextData call replaces their
        // listeners with ones bound to this clip.
        final ImageView align_tl = findViewById(R.id.align_tl);
        final ImageView align_tc = findViewById(R.id.align_tc);
        final ImageView align_tr = findViewById(R.id.align_tr);
        final ImageView align_cl = findViewById(R.id.align_cl);
        final ImageView align_center = findViewById(R.id.align_center);
        final ImageView align_cr = findViewById(R.id.align_cr);
        final ImageView align_bl = findViewById(R.id.align_bl);
        final ImageView align_bc = findViewById(R.id.align_bc);
        final ImageView align_br = findViewById(R.id.align_br);

        ImageView underlineButton = findViewById(R.id.underline);
        final ImageView boldButton = findViewById(R.id.bold);
        final ImageView italicButton = findViewById(R.id.italic);
        final SeekBar sizeSeekBar = findViewById(R.id.textSizeSeekBar);
        final SeekBar shadowSeekBar = findViewById(R.id.shadowSizeSeekBar);
        SeekBar rotateXSeekBar = findViewById(R.id.textRotateX) ;
        SeekBar rotateYSeekBar = findViewById(R.id.textRotateY) ;
        ImageView setShadowColorButton = findViewById(R.id.setShadowColor);

        // The gravity values checked below are all different, so at most one branch lights its
        // icon. A gravity outside these nine leaves the icons as they were before.
        int align = textClipArt.text.getGravity();
        if(align == (Gravity.LEFT | Gravity.TOP)){
            align_tl.setImageResource(R.drawable.ic_align_tl_on);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }
        if(align == (Gravity.CENTER_HORIZONTAL | Gravity.TOP)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc_on);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.RIGHT | Gravity.TOP)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr_on);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.LEFT | Gravity.CENTER_VERTICAL)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl_on);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == Gravity.CENTER){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center_on);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.RIGHT | Gravity.CENTER_VERTICAL)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr_on);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.LEFT | Gravity.BOTTOM)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl_on);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc_on);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.RIGHT | Gravity.BOTTOM)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br_on);
        }

        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textSizeDialog.setVisibility(View.VISIBLE);
                // SeekBar.setProgress calls onProgressChanged when the value changes. The listener
                // reads progress as progress / 2 dip, so the text's size in pixels is turned into
                // that scale first and opening this panel keeps the size. The progress is also
                // clamped to the bar's range.
                sizeSeekBar.setProgress((int) (2 * textClipArt.text.getTextSize() / getResources().getDisplayMetrics().density));
            }
        });

        textAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textAlignDialog.setVisibility(View.VISIBLE);
            }
        });

        textBoldItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textBoldItalicDialog.setVisibility(View.VISIBLE);
            }
        });

        textShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textShadowDialog.setVisibility(View.VISIBLE);
                // setProgress truncates a fractional radius: 5.7 becomes 5, and if that changes
                // the bar's value, its listener writes 5 back into shadowRadius.
                shadowSeekBar.setProgress((int) textClipArt.shadowRadius);
            }
        });

        textRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textRotationDialog.setVisibility(View.VISIBLE);
            }
        });

        // The picker always starts at colorText, not at the clip's current colour. Cancel leaves
        // the text colour unchanged.
        textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int initialColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, initialColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                            textClipArt.text.setTextColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Integer division turns progress into dip: 45 gives 22, 44 also gives 22, and 0
                // or 1 give 0. Two bar steps make up one dip.
                textClipArt.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i / 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The bar sets only the radius. The stored x and y offsets and colour are reused, so the
        // shadow keeps its position and colour while it grows.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textClipArt.shadowRadius = i;
                textClipArt.text.setShadowLayer(textClipArt.shadowRadius, textClipArt.shadowX, textClipArt.shadowY, textClipArt.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Stores the colour on the clip so that later radius changes keep it, then reapplies the
        // shadow with the current radius and offsets.
        setShadowColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int initialColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, initialColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        textClipArt.shadowColor = color;
                        textClipArt.text.setShadowLayer(textClipArt.shadowRadius, textClipArt.shadowX, textClipArt.shadowY, color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        // Each of the nine alignment buttons sets one gravity combination on the text and lights
        // only its own icon, so exactly one icon shows as on after a tap.
        align_tl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.TOP);
                align_tl.setImageResource(R.drawable.ic_align_tl_on);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc_on);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.TOP);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr_on);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl_on);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.CENTER);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center_on);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr_on);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl_on);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc_on);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_br.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br_on);
            }
        });

        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles one bit of the paint flags: when the underline bit is set it is cleared,
                // otherwise it is added. Every other flag is kept.
                int paintFlags = textClipArt.text.getPaintFlags();
                if( (paintFlags & Paint.UNDERLINE_TEXT_FLAG) > 0 ){
                    textClipArt.text.setPaintFlags(paintFlags & ~Paint.UNDERLINE_TEXT_FLAG);
                }else{
                    textClipArt.text.setPaintFlags(paintFlags | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the bold part of the style: NORMAL goes to BOLD, BOLD_ITALIC to ITALIC,
                // ITALIC to BOLD_ITALIC, and BOLD falls through to NORMAL. Each step derives a new
                // typeface from the current one.
                if(textClipArt.text.getTypeface().getStyle() == Typeface.NORMAL){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.ITALIC));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.ITALIC){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD_ITALIC));
                    return;
                }

                textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.NORMAL));
            }
        });

        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the bold cycle for italic: NORMAL goes to ITALIC, BOLD_ITALIC to BOLD,
                // BOLD to BOLD_ITALIC, and ITALIC falls through to NORMAL.
                if(textClipArt.text.getTypeface().getStyle() == Typeface.NORMAL){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.ITALIC));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.BOLD){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD_ITALIC));
                    return;
                }

                textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.NORMAL));
            }
        });

        rotateXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Applies the bar's progress directly as degrees of rotation around the X axis.
                // The range comes from the bar's own settings in the layout.
                textClipArt.text.setRotationX(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rotateYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textClipArt.text.setRotationY(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shows the sticker colour panel and rebinds its slider, colour button and rotation bars to
     * this clip, replacing the listeners left by the previous clip. The rotation bars are not
     * moved to the clip's current angles.
     */
    private void loadColorData(final ClipArt ca){
        stickersColorsDialog.setVisibility(View.VISIBLE);

        SeekBar seekBarX = findViewById(R.id.rotateX);
        SeekBar seekBarY = findViewById(R.id.rotateY);
        ImageView colorButton = findViewById(R.id.setStickerColor);
        ColorSlider colorSlider = findViewById(R.id.stickersColorSlider);

        colorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                // ImageView.setColorFilter(int) tints with SRC_ATOP, so the colour replaces the
                // visible pixels and keeps the image's transparency.
                ca.image.setColorFilter(color);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mDefaultColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                // Passing false shows the picker without an alpha slider. OK applies the same tint
                // as the slider.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, mDefaultColor, false,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        ca.image.setColorFilter(color);
                    }
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                }
                });
                dialog.show();
            }
        });
        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ca.image.setRotationX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ca.image.setRotationY(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * When the asset cannot be opened the stream stays null, and BitmapFactory.decodeStream
     * returns null, so callers receive null rather than an exception. The stream is closed after
     * decoding.
     */
    public Bitmap getBitmapFromAssets(String nameOfFile) {
        AssetManager am = getAssets();
        InputStream is = null;
        try {
            is = am.open(nameOfFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Lists the fonts for one text clip. A tap sets that font on the clip, replacing any bold or
     * italic typeface made by the style buttons. A new adapter is created whenever another clip is
     * selected.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private String[] alFont;
        private Context mContext;
        private TextClipArt tca;

        public RecyclerViewAdapter(Context mContext, String[] alFont, TextClipArt tca) {
            this.alFont = alFont;
            this.tca = tca;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Loads the font file again on every bind, and shows each row's name in its own
            // typeface.
            final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+alFont[position]);
            holder.textFont.setTypeface(typeface);
            holder.textFont.setTag(position);
            holder.fontLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tca.text.setTypeface(typeface);
                }
            });
        }

        @Override
        public int getItemCount(){
            return alFont.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout fontLayout;
            public TextView textFont;

            public ViewHolder(View itemView) {
                super(itemView);
                fontLayout = itemView.findViewById(R.id.fontLayout);
                textFont = itemView.findViewById(R.id.textFont);
            }
        }
    }

    /**
     * Grid adapter that pairs thumbnail and full-size asset paths. Thumbnails are decoded for
     * display. A tap decodes the full-size asset into a new ClipArt in root and opens the colour
     * panel for it.
     */
    class GridResources extends BaseAdapter{

        ArrayList<StickerItem> mydata;
        Context context;

        GridResources(Context context, String [] smallPaths, String [] normalPaths){
            this.context=context;
            this.mydata =new ArrayList<>();
            int i=0;
            // Arguments are evaluated left to right, so smallPaths[i] is read before
            // normalPaths[i++] increments i, and both come from the same index. The loop runs over
            // the thumbnail array's length.
            while(i < smallPaths.length)
                mydata.add(new StickerItem(smallPaths[i], normalPaths[i++]));
        }

        @Override
        public int getCount() {
            return mydata.size();
        }

        @Override
        public Object getItem(int position) {
            return mydata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new item and decodes its thumbnail on every call, without reusing
            // convertView.
            View itemView=getLayoutInflater().inflate(R.layout.item_sticker,
                    parent,false);
            RelativeLayout iconLayout = itemView.findViewById(R.id.iconLayout);
            ImageView imageView=itemView.findViewById(R.id.iconImage);
            final StickerItem stickerItem=mydata.get(position);

            imageView.setImageBitmap(getBitmapFromAssets(stickerItem.smallPath));

            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap adds a separate clip with the next id. The panels close and the
                    // colour panel opens for the new clip straight away, and a later tap on the
                    // clip reopens the colour panel for it.
                    final ClipArt ca = new ClipArt(EditActivity.this, getBitmapFromAssets(stickerItem.normalPath), null, 1);
                    root.addView(ca);
                    ca.setId(count++);
                    ca.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableAll();
                            disableDialogs();
                            disableButtons();
                            stickersDialogCount = 0;
                            loadColorData(ca);
                        }
                    });

                    disableDialogs();
                    disableButtons();
                    stickersDialogCount = 0;
                    loadColorData(ca);
                }
            });

            return itemView;
        }
    }
}
