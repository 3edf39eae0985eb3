/*
 * An activity for previewing a shirt design. A clip-art view, built from an image file in the
 * app's external files directory, sits over a shirt template; the template picture follows two
 * shared fields, templateCount (which template) and flipCount (front or back), and a color filter
 * tints a separate image view. To save, the activity takes a snapshot of the design, shows it in a
 * full-screen dialog, and then writes it as a JPEG into the public Pictures folder or passes it to
 * a share intent through MediaStore. Storage permission is checked before that dialog opens, and
 * the permission callback opens it once the request is granted. Mobile Ads banner and interstitial
 * loading begin in onCreate, and each save may also show a rate prompt gated by shared
 * preferences.
 */
package com.talvato.tshirtdesigner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.michaldrabik.tapbarmenulib.TapBarMenu;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ShirtActivity extends AppCompatActivity {

    //Ad
    private AdView adView;
    /**
     * Holds the adaptive banner. getAdSize sizes the ad from this container's laid-out width.
     */
    private FrameLayout adContainerView;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show or fails
     * to load. displayInterstitialAd shows it only when it is non-null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set true by resumeInterstitialAdTimer and false only in onFinish. onResume restarts the
     * countdown only while this is true.
     */
    private boolean interstitialTimerIsInProgress;
    /**
     * Remaining countdown time, refreshed on every 50 ms tick. onPause cancels the timer and
     * leaves this value in place, so onResume continues from it rather than from the full length.
     */
    private long interstitialTimerMilliseconds;
    /**
     * Full countdown length that startInterstitialAdTimer passes on from onCreate.
     */
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000;
    /**
     * Replaced on every resume. Because onCreate always creates it before onPause can run, onPause
     * cancels it without a null check.
     */
    private CountDownTimer interstitialCountDownTimer;

    //Normal
    public static final int STORAGE_REQUEST_PERMISSION = 106;

    /**
     * Built once in onCreate. openSaveDialog looks up its child views and reattaches their
     * listeners on each call.
     */
    Dialog saveDialog;
    RelativeLayout outputLayout,root;
    RelativeLayout body;
    TapBarMenu tapBarMenu;
    LinearLayout back,save;
    FloatingActionButton colorShirt,flipShirt;
    ImageView image_background,image_color;
    ImageView shirt1,shirt2,shirt3;

    /**
     * editor and prefs both point at the same private "appdata" preferences, so values written
     * through editor are read back through prefs.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Reloaded from the "rateCount" key on each save. A value of 0 means the rate prompt may still
     * appear.
     */
    int rateCount;
    /**
     * Used as the view id of the clip-art view added in onCreate.
     */
    int count = 1000;
    /**
     * 0 shows the front image of the current template and 1 shows the back. Only the flip button
     * toggles it.
     */
    int flipCount = 0;
    /**
     * The shirt buttons set it to 1, 2 or 3. The flip handler also maps 4 to the sweatshirt
     * images.
     */
    int templateCount = 1;
    /**
     * The clip-art view reads its picture from images/image.png under the app's external files
     * directory.
     */
    File file ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shirt);

        Window window = this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Both fields refer to the "appdata" preferences; the editor is kept for the rate dialog's
        // buttons.
        editor = getSharedPreferences("appdata", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("appdata", MODE_PRIVATE);
        // Initialization runs with an empty completion callback, so the ad loads below do not wait
        // for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(
                    InitializationStatus initializationStatus) {
            }
        });
        // Sets the relative audio volume used by ads to one tenth.
        MobileAds.setAppVolume(0.1f);
        adContainerView = findViewById(R.id.bannerAd);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // Starts the interstitial load first, then the 3000 ms countdown. Because the load reports
        // back through a callback, startInterstitialAdTimer can still find interstitialAd null and
        // request another load.
        loadInterstitialAd();
        startInterstitialAdTimer();
        //CREATING DIALOG VIEW
        saveDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        saveDialog.setContentView(R.layout.dialog_save_shirt);

        // Applies Toasty's current global configuration before any toast in this activity is
        // shown.
        Toasty.Config.getInstance().apply();

        image_background = findViewById(R.id.image_background);
        image_color = findViewById(R.id.image_color);
        body = findViewById(R.id.body);
        outputLayout = findViewById(R.id.outputLayout);
        root = findViewById(R.id.root);
        back = findViewById(R.id.back);
        save = findViewById(R.id.save);
        tapBarMenu = findViewById(R.id.tapBarMenu);
        flipShirt = findViewById(R.id.flipShirt);
        colorShirt = findViewById(R.id.colorShirt);
        shirt1 = findViewById(R.id.shirt1);
        shirt2 = findViewById(R.id.shirt2);
        shirt3 = findViewById(R.id.shirt3);

        file = new File(getExternalFilesDir(null) + "/images/image.png");

            // The clip art is added to root and given a fixed id. The Uri points at the file built
            // above, and the last argument is passed to DesignClipArt as given.
            DesignClipArt designClipArt = new DesignClipArt(ShirtActivity.this, null, Uri.fromFile(file),2);
            root.addView(designClipArt);
            designClipArt.setId(count);
            // Clicks on the clip art, on body and on root all call disableAll, so tapping anywhere
            // on the canvas deselects every clip-art view.
            designClipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableAll();
                }
            });
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableAll();
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableAll();
                }
            });

        tapBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap bar menu opens and closes on its own click.
                tapBarMenu.toggle();
            }
        });
        flipShirt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press toggles flipCount and shows the other side of the current template.
                // If templateCount is outside 1 to 4, flipCount still toggles but the image does
                // not change. For example, with template 2 on the front, one press shows shirt2b
                // and a second press shows shirt2f again.
                if (flipCount == 0) {
                    flipCount = 1;
                    if (templateCount == 1) {
                        image_background.setImageResource(R.drawable.shirt1b);
                    } else if (templateCount == 2) {
                        image_background.setImageResource(R.drawable.shirt2b);
                    } else if (templateCount == 3) {
                        image_background.setImageResource(R.drawable.shirt3b);
                    } else if (templateCount == 4) {
                        image_background.setImageResource(R.drawable.template_sweatshirt_back);
                    }
                } else {
                    flipCount = 0;
                    if (templateCount == 1) {
                        image_background.setImageResource(R.drawable.shirt1f);
                    } else if (templateCount == 2) {
                        image_background.setImageResource(R.drawable.shirt2f);
                    } else if (templateCount == 3) {
                        image_background.setImageResource(R.drawable.shirt3f);
                    } else if (templateCount == 4) {
                        image_background.setImageResource(R.drawable.template_sweatshirt_front);
                    }
                }
            }
        });
        colorShirt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always starts at white rather than at the last chosen color. The
                // false argument turns off the alpha slider.
                int initialColor = ContextCompat.getColor(ShirtActivity.this, R.color.colorWhite);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(ShirtActivity.this, initialColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Only the tint of image_color changes. The template image and flipCount
                        // are not affected, so the color stays the same after a flip or a template
                        // change.
                        image_color.setColorFilter(color);
                    }
                });
                dialog.show();
            }
        });

        shirt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three icons are reset to off before the pressed one is turned on, so exactly
                // one shows as selected. The new template keeps the current side: when flipCount
                // is 1, choosing a template shows its back image.
                disableButtons();
                shirt1.setImageResource(R.drawable.ic_action_shirt1_on);
                templateCount = 1;
                if(flipCount == 0){
                    image_background.setImageResource(R.drawable.shirt1f);
                } else {
                    image_background.setImageResource(R.drawable.shirt1b);
                }
            }
        });

        shirt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                shirt2.setImageResource(R.drawable.ic_action_shirt2_on);
                templateCount = 2;
                if(flipCount == 0){
                    image_background.setImageResource(R.drawable.shirt2f);
                } else {
                    image_background.setImageResource(R.drawable.shirt2b);
                }
            }
        });

        shirt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                shirt3.setImageResource(R.drawable.ic_action_shirt3_on);
                templateCount = 3;
                if(flipCount == 0){
                    image_background.setImageResource(R.drawable.shirt3f);
                } else {
                    image_background.setImageResource(R.drawable.shirt3b);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Android Q and later, the check always passes and the dialog opens directly.
                // On earlier versions, a permission request is sent and onRequestPermissionsResult
                // opens the dialog if the user grants it.
                if (isStoragePermissionGranted()) {
                    openSaveDialog();
                } else {
                    ActivityCompat.requestPermissions(ShirtActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_PERMISSION);
                }
            }
        });
    }

    private void openSaveDialog() {
        // The dialog is shown before its views are looked up. Each call attaches fresh listeners,
        // which replace the ones set on earlier openings.
        saveDialog.show();
        TextView saveTitle = saveDialog.findViewById(R.id.saveTitle);
        final LinearLayout saveButton = saveDialog.findViewById(R.id.savePic);
        LinearLayout cancelButton = saveDialog.findViewById(R.id.cancelSave);
        TextView shareOn = saveDialog.findViewById(R.id.shareOn);
        ImageView shareGeneral = saveDialog.findViewById(R.id.shareGeneral);
        ImageView shareFacebook = saveDialog.findViewById(R.id.shareFacebook);
        ImageView shareInstagram = saveDialog.findViewById(R.id.shareInstagram);
        ImageView shareTwitter = saveDialog.findViewById(R.id.shareTwitter);
        ImageView shareWhatsapp = saveDialog.findViewById(R.id.shareWhatsapp);
        ImageView shareMessenger = saveDialog.findViewById(R.id.shareMessenger);
        ImageView shareSnapchat = saveDialog.findViewById(R.id.shareSnapchat);
        ImageView shareVk = saveDialog.findViewById(R.id.shareVk);
        ImageView shareTumblr = saveDialog.findViewById(R.id.shareTumblr);
        ImageView shareGooglePlus = saveDialog.findViewById(R.id.shareGooglePlus);
        ImageView sharePinterest = saveDialog.findViewById(R.id.sharePinterest);
        ImageView shareTelegram = saveDialog.findViewById(R.id.shareTelegram);
        final ImageView imageSave = saveDialog.findViewById(R.id.image_save);
        final RelativeLayout saveOutputLayout = saveDialog.findViewById(R.id.saveOutputLayout);

        // The preview is a snapshot of outputLayout. Taking it also deselects all clip art through
        // getBitmap.
        imageSave.setImageBitmap(getBitmap(outputLayout, 1));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved and shared images come from saveOutputLayout, the dialog's own layout
                // around the preview, not from outputLayout itself.
                Bitmap modifiedImage = getBitmap(saveOutputLayout, 2);
                if (saveMyImage(modifiedImage, getString(R.string.app_name))) {
                    Toasty.info(getBaseContext(), "Image Saved Successfully.", Toast.LENGTH_SHORT, false).show();
                } else {
                    Toasty.error(getBaseContext(), "Image could not be saved.", Toast.LENGTH_SHORT, false).show();
                }
                // Runs whether or not the save succeeded. The interstitial appears only if one is
                // loaded, and the rate prompt is then considered using the stored rateCount.
                displayInterstitialAd();
                rateCount = prefs.getInt("rateCount", 0);
                randomlyShowRateDialog(rateCount);
            }
        });

        shareGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // insertImage takes two new snapshots of the same layout and adds one to the media
                // store. The content URI string it returns is parsed and attached as EXTRA_STREAM
                // to a chooser.
                getBitmap(saveOutputLayout, 2).compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), getBitmap(saveOutputLayout, 2), "image", "Share Image");
                Uri imageUri = Uri.parse(imagePath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }
        });
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each app button takes a snapshot and inserts it into MediaStore through
                // getImageUri before SharingToSocialMedia checks whether the target package is
                // installed. Every press therefore adds a media entry, even when only the install
                // warning appears.
                SharingToSocialMedia("com.facebook.katana", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.twitter.android", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.instagram.android", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareSnapchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.snapchat.android", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.whatsapp", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareVk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.vkontakte.android", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareTumblr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.tumblr", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        sharePinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.pinterest", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.facebook.orca", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("com.google.android.apps.plus", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
        shareTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharingToSocialMedia("org.telegram.messenger", getImageUri(ShirtActivity.this, getBitmap(saveOutputLayout, 2)));
            }
        });
    }

    public boolean isStoragePermissionGranted() {
        // On Android Q and later, this returns true without any check. Below Q, the result depends
        // only on whether READ_EXTERNAL_STORAGE is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_REQUEST_PERMISSION: {
                // On a grant, the public Pictures/<app name> folder and the app's images directory
                // are created if absent, then the dialog opens.
                // An empty grantResults, as when the request is cancelled, is treated as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // The return values of mkdirs are ignored. If creation fails, the dialog still
                    // opens, and saveMyImage reports the failure later when it tries to write.
                    File picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                    if (!picturesFolder.exists()) {
                        picturesFolder.mkdirs();
                    }
                    File file = new File(getExternalFilesDir(null) + "/images/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    openSaveDialog();
                } else {
                    // Covers a denial and an empty result, and the dialog does not open.
                    Toasty.error(ShirtActivity.this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
            }
        }
    }

    /**
     * Builds a SEND intent for any image type. setPackage restricts it to the named app, so no
     * chooser appears.
     */
    public void SharingToSocialMedia(String packageName, Uri imageUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        if (checkAppInstall(packageName)) {
            shareIntent.setPackage(packageName);
            startActivity(shareIntent);
        } else {
            Toasty.warning(getBaseContext(), "Install application first.", Toast.LENGTH_SHORT, false).show();
        }
    }

    private boolean checkAppInstall(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and that
            // exception becomes a false result.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Cancelling keeps interstitialTimerIsInProgress and the last tick value. For example, if
        // the activity pauses about 1200 ms into the 3000 ms countdown, onResume restarts the
        // timer at roughly 1800 ms.
        interstitialCountDownTimer.cancel();
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // onResume also runs right after onCreate. At that point the flag is true and the stored
        // value is still 3000, so a new 3000 ms timer replaces the one just started;
        // createInterstitialAdTimer cancels the earlier one.
        if (interstitialTimerIsInProgress) {
            resumeInterstitialAdTimer(interstitialTimerMilliseconds);
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs from the container's post() callback, after layout, so getAdSize can read a real width.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container first keeps only one banner in it, even if loadBanner runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is in pixels and depends on layout having happened. A value of 0 falls back to
        // the screen width.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size. For example, 1080 px at a density of 2.625
        // gives 411.43, which truncates to 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Determine the adaptive ads ad size for this device.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loading happens in the background. interstitialAd is set only later, inside onAdLoaded.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is attached before the ad can be shown, so the field is
                        // cleared in time for every outcome.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // After dismissal the used ad is dropped and a new one is
                                        // requested, so one can be ready for the next save.
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(
                                            @NonNull AdError adError) {
                                        // A failed show only clears the field. No new load is
                                        // started here.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {}
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A failed load leaves the field null, so displayInterstitialAd shows
                        // nothing until a later load succeeds.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the ad only when one has loaded. In either case it then starts another load, separate
     * from the reload that the dismissal callback performs.
     */
    public void displayInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitialAd();
    }

    private void startInterstitialAdTimer() {
        // Requests an ad only when none is stored, then starts the full-length countdown.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
        resumeInterstitialAdTimer(INTERSTITIAL_LENGTH_MILLISECONDS);
    }

    private void createInterstitialAdTimer(long milliseconds) {
        // Any previous timer is cancelled first, so at most one countdown updates the shared
        // fields.
        if (interstitialCountDownTimer != null) {
            interstitialCountDownTimer.cancel();
        }
        interstitialCountDownTimer =
                new CountDownTimer(milliseconds, /* countDownInterval= */ 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        interstitialTimerMilliseconds = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        interstitialTimerIsInProgress = false;
                    }
                };
    }

    private void resumeInterstitialAdTimer(long milliseconds) {
        // The flag is set before the timer starts, so onPause and onResume see the countdown as in
        // progress from this point on.
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = milliseconds;
        createInterstitialAdTimer(interstitialTimerMilliseconds);
        interstitialCountDownTimer.start();
    }

    private Uri getImageUri(Context activity, Bitmap image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // insertImage receives the bitmap itself. It returns a content URI string, which is parsed
        // into the share Uri.
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String imagePath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, "image", "Share Image");
        return Uri.parse(imagePath);
    }

    public Bitmap getBitmap(RelativeLayout layout, int from) {
        // Deselects all clip art first, so the capture shows the deselected state of each
        // DesignClipArt.
        disableAll();
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // createBitmap makes a separate bitmap from the cache. This matters because disabling the
        // cache on the next line discards the cached drawing.
        Bitmap bm = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return bm;
    }

    /**
     * Writes IMG-<yyyyMMdd-HHmmss>.jpg at full JPEG quality into Pictures/<app name>, then
     * registers it in MediaStore. Two saves within the same second share a name, and the second
     * overwrites the file. Any exception is printed; it returns whether the file was written.
     */
    public boolean saveMyImage(Bitmap bitmap, String title) {
        // Becomes true right after the file is closed. If the MediaStore insert that follows
        // throws, the method still returns true.
        boolean saved = false;
        try {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            // The stamp is fifteen characters: eight date digits, a hyphen, then six time digits.
            // DISPLAY_NAME receives it without the .jpg extension.
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
            File imagePath = new File(mediaStorageDir.getAbsolutePath() + "/IMG-" + timeStamp + ".jpg");
            try (FileOutputStream fileOutputStream = new FileOutputStream(imagePath)) {
                // The try-with-resources block closes the stream even if compress or flush throws.
                // The exception then falls through to the outer catch with saved still false.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            saved = true;

            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.ImageColumns.TITLE, title);
            image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, timeStamp);
            image.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image");
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = imagePath.getParentFile();
            // The bucket id is the hashCode of the lowercased folder path, and the bucket name is
            // the lowercased folder name. Files saved to the same folder therefore share one
            // bucket.
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // The raw "_size" and "_data" columns record the file's byte length and absolute path
            // in the inserted row.
            image.put("_size", imagePath.length());
            image.put("_data", imagePath.getAbsolutePath());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    //RANDOMLY SHOW RATE DIALOG
    public void randomlyShowRateDialog(int rateCount) {

        Random random = new Random();
        Random random1 = new Random();
        Random random2 = new Random();
        Random random3 = new Random();
        Random random4 = new Random();
        // Five independent draws, each from 1 to 4. i1 chooses which of the other four becomes i.
        int i1 = random.nextInt(4) + 1;
        int i2 = random1.nextInt(4) + 1;
        int i3 = random2.nextInt(4) + 1;
        int i4 = random3.nextInt(4) + 1;
        int i5 = random4.nextInt(4) + 1;
        int i = 1;
        // i1 is always between 1 and 4, so one branch always replaces the initial 1. Each
        // candidate is uniform over 1 to 4, so i is too, and the check below passes for about half
        // of all saves.
        if (i1 == 1) {
            i = i2;
        } else if (i1 == 2) {
            i = i3;
        } else if (i1 == 3) {
            i = i4;
        } else if (i1 == 4) {
            i = i5;
        }
        // The prompt can appear only while the stored count is 0. "Rate Now" and "Never" both
        // store 1, which stops it for good, while "Later" stores nothing, so the prompt can return
        // on a later save.
        if (rateCount == 0) {
            if (i == 1 || i == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog dialog = builder
                        .setMessage("How was the app?")
                        .setTitle("Support us with 5 Stars")
                        .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the store listing for this app's own package name, then
                                // records that the user has rated.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                startActivity(browserIntent);
                                editor.putInt("rateCount", 1);
                                // apply() writes the preference in the background. The next save
                                // reads it through prefs, which refers to the same file.
                                editor.apply();
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton("Never", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                editor.putInt("rateCount", 1);
                                editor.apply();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity immediately. Every other key returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    public void disableAll() {
        // Only direct children of root are checked, so a DesignClipArt nested deeper in the view
        // tree is not deselected.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof DesignClipArt) {
                ((DesignClipArt) root.getChildAt(i)).disableAll();
            }
        }
    }
    public void disableButtons(){
        // Sets all three template icons to off. Each shirt button calls this before switching its
        // own icon on.
        shirt1.setImageResource(R.drawable.ic_action_shirt1_off);
        shirt2.setImageResource(R.drawable.ic_action_shirt2_off);
        shirt3.setImageResource(R.drawable.ic_action_shirt3_off);
    }
    public Bitmap getBitmapFromAssets(String fileName){
        AssetManager am = getAssets();
        InputStream is = null;
        // If opening the asset fails, the exception is printed and is stays null.
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            // The stream is closed only when it was opened. A failure while closing is printed,
            // and the decoded bitmap is still returned.
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
