package com.talvato.tshirtdesigner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

public class EditActivity extends AppCompatActivity {

    //read and write storage permission response code
    public static final int STICKER_GALLERY_REQUEST_PERMISSION = 102;
    public static final int BACKGROUND_GALLERY_REQUEST_PERMISSION = 104;
    public static final int SAVE_REQUEST_PERMISSION = 106;
    public static final int SAVE_SHIRT_REQUEST_PERMISSION = 108;

    //intent code
    public static final int STICKER_GALLERY_CODE = 202;
    public static final int BACKGROUND_GALLERY_CODE = 204;

    //file information
    public static final String ACTION_OF_INTENT = Intent.ACTION_GET_CONTENT;
    public static final String TYPE_OF_INTENT = "image/*";

    //permitted mime types that can be used in the file picker
    public static final String[] MIME_TYPES = new String[] {"image/jpeg", "image/jpg", "image/png", "image/bmp", "image/webp"};

    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    String[] alFont;
    LinearLayout save, back;
    Dialog saveDialog;
    RelativeLayout root, body, appLogoLayout, shapesDialog, outputLayout, textSizeDialog, textTypeDialog;
    double bodyW, bodyH;

    ImageView bgColor, appLogoFrame, image_background, image_transparent;

    //dialogs view
    View textDialog, stickersDialog, stickersColorsDialog;
    ImageView text, textColor, textAlign, textShadow, textBoldItalic, textSize, textType, textRotation, stickers,
            shapes, addTshirt, addImage, addText, removeWatermark;

    //shapes
    ImageView cir, hall, bubbles, smiley, heart;

    //stickers
    ImageView sport, mus, fes, d, love, flow, hol, but, animals, text1, car, birthday, backgrounds, star;

    HorizontalScrollView textAlignDialog;
    LinearLayout textBoldItalicDialog, textShadowDialog, textRotationDialog;
    boolean isLoading;
    Uri resultUri;
    GridView shapesGridView, stickersGridView;

    private RecyclerViewAdapter mAdapter;
    private CountDownTimer countDownTimer, interstitialCountDownTimer;

    private InterstitialAd interstitialAd;

    private RewardedAd rewardedAd;

    /**
     * COUNTER_TIME is declared below, but as a static constant it is already set when this
     * instance field is initialised.
     */
    private long timeRemaining = COUNTER_TIME;
    int count = 1000, stickersDialogCount = 0, imageCount = 0;

    private boolean timePaused;
    private boolean timeOver;

    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000;
    private static final long COUNTER_TIME = 10;
    private boolean interstitialTimerIsInProgress;
    private long interstitialTimerMilliseconds;

    RecyclerView fontsRecyclerView;

    /**
     * Launchers are registered as field initializers, so they exist before the activity is
     * started, which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> stickerGalleryResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
    {
        // A cancelled pick, or an OK result with no data, is ignored without a message.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
        {
            final Uri imageUri = result.getData().getData();

            if (imageUri != null)
            {
                try
                {
                    // Both pickers call startCropActivity with only a URI, so imageCount is set
                    // first to record which one the crop result belongs to: STICKER_GALLERY_CODE
                    // here, BACKGROUND_GALLERY_CODE in the background picker.
                    imageCount = STICKER_GALLERY_CODE;
                    startCropActivity(imageUri);
                }
                catch (Exception exception)
                {

                }
            }
            else
            {
                // Shown only when the picker returns OK but gives no URI.
                Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
            }
        }
    });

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
     * One crop launcher serves both pickers. Only RESULT_OK and UCrop.RESULT_ERROR with data are
     * handled. Any other result code, such as a cancelled crop, does nothing.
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
}
