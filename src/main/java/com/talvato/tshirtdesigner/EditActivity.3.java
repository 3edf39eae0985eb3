package com.talvato.tshirtdesigner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditActivity extends AppCompatActivity {

    Dialog saveDialog;
    RelativeLayout outputLayout;
    ImageView removeWatermark;

    /**
     * timePaused and timeOver decide in onResume whether the main countdown is recreated from
     * timeRemaining.
     */
    private boolean timePaused = false;
    private boolean timeOver = false;
    private CountDownTimer countDownTimer;
    private long timeRemaining = 10;

    /**
     * interstitialTimerMilliseconds holds the countdown's remaining milliseconds, updated on each
     * tick.
     */
    private CountDownTimer interstitialCountDownTimer;
    private long interstitialTimerMilliseconds;
    private boolean interstitialTimerIsInProgress;
    private RewardedAd rewardedAd;
    boolean isLoading;

    int stickersDialogCount = 0;
    private InterstitialAd interstitialAd;


    /**
     * The image is saved before ShirtActivity starts.
     */
    private void openShirtDialog(){
        stickersDialogCount = 0;
        disableButtons();
        disableDialogs();
        disableAll();
        saveMyImage(getBitmap(outputLayout,1));
        startActivity(new Intent(this,ShirtActivity.class));
    }

    private void openSaveDialog(){

        stickersDialogCount = 0;

        disableButtons();
        disableDialogs();
        disableAll();

        // disableDialogs runs both before and after show(), so its second call happens with the
        // save dialog already showing.
        saveDialog.show();

        disableDialogs();

        LinearLayout saveImageLayout=(LinearLayout) saveDialog.findViewById(R.id.savePic);
        LinearLayout cancelSaveLayout=(LinearLayout) saveDialog.findViewById(R.id.cancelSave);
        ImageView shareGeneral_=(ImageView) saveDialog.findViewById(R.id.shareGeneral);
        ImageView mShareFb=(ImageView) saveDialog.findViewById(R.id.shareFacebook);
        ImageView mShareIn=(ImageView) saveDialog.findViewById(R.id.shareInstagram);
        ImageView mShareTw=(ImageView) saveDialog.findViewById(R.id.shareTwitter);
        ImageView mShareWa=(ImageView) saveDialog.findViewById(R.id.shareWhatsapp);
        ImageView mShareMe=(ImageView) saveDialog.findViewById(R.id.shareMessenger);
        ImageView mShareSc=(ImageView) saveDialog.findViewById(R.id.shareSnapchat);
        ImageView mShareVk=(ImageView) saveDialog.findViewById(R.id.shareVk);
        ImageView mShareTu=(ImageView) saveDialog.findViewById(R.id.shareTumblr);
        ImageView mShareGp=(ImageView) saveDialog.findViewById(R.id.shareGooglePlus);
        ImageView mSharePi=(ImageView) saveDialog.findViewById(R.id.sharePinterest);
        ImageView mShareTg=(ImageView) saveDialog.findViewById(R.id.shareTelegram);

        ImageView saveImage_=(ImageView) saveDialog.findViewById(R.id.image_save);

        final RelativeLayout saveOutputLayout=(RelativeLayout)saveDialog.findViewById(R.id.saveOutputLayout);

        // The preview comes from outputLayout, while saving and sharing render saveOutputLayout
        // inside the dialog.
        saveImage_.setImageBitmap(getBitmap(outputLayout,1));

        cancelSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });

        saveImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap =  getBitmap(saveOutputLayout,2);
                saveMyImageDirectly(bitmap,getString(R.string.app_name));
                Toasty.info(getBaseContext(), "Image Saved Successfully.", Toast.LENGTH_SHORT, false).show();
                // An interstitial follows every save, if one is loaded.
                displayInterstitialAd();
            }
        });

        // Set on every openSaveDialog call, replacing the previous listener.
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

        // The bitmap is rendered again on each tap, and each share adds a new MediaStore image.
        shareGeneral_.setOnClickListener(new View.OnClickListener() {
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

            // Each button renders the dialog layout, inserts it into MediaStore, then targets one
            // package by name.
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

    /**
     * setPackage sends the share only to the named app. When that app is not installed, only a
     * warning toast is shown.
     */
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
     * NameNotFoundException is the sole signal that the package is absent. Any other outcome
     * counts as installed.
     */
    private boolean checkAppInstall(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Every call inserts a new image into MediaStore. The returned Uri is parsed from the path
     * that insertImage reports.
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
     * write the same file name.
     */
    public void saveMyImageDirectly(Bitmap bmp,String title){
        try {
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
            File file = new File(myDir.getAbsolutePath() + "/" + "IMG-" + timeStamp + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image");
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File f = file.getParentFile();
            String path = f.toString().toLowerCase();
            String name = f.getName().toLowerCase();
            // The bucket id is the hash of the lowercased parent folder path, and the bucket name
            // is the lowercased folder name.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // Read after close(), so the length includes all flushed bytes.
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            // The _data column carries the absolute path, tying the MediaStore row to the file
            // just written.
            values.put("_data", file.getAbsolutePath());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling keeps interstitialTimerMilliseconds at the last tick's value, so onResume can
     * continue the countdown from there instead of restarting it.
     */
    public void onPause() {
        interstitialCountDownTimer.cancel();
        pauseTime();
        super.onPause();
    }

    /**
     * Restarts the interstitial timer from the remainder saved by its last tick, and only while a
     * countdown was running. The main timer resumes only if it was paused and has not run out.
     */
    public void onResume() {
        super.onResume();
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
     * Loads one interstitial into interstitialAd. On load failure or failed show the field becomes
     * null, so displayInterstitialAd skips showing. After a dismissal the next ad is loaded.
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
                                    public void onAdFailedToShowFullScreenContent(AdError c) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError j) {
                        interstitialAd = null;
                    }
                });

    }

    /**
     * A new load always starts, whether or not an ad was shown.
     */
    public void displayInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitialAd();
    }

    /**
     * Gives a 3000 ms (3 s) countdown and starts an ad load if none is held.
     */
    private void startInterstitialAdTimer() {
        if(interstitialAd == null) loadInterstitialAd();
        resumeInterstitialAdTimer(3000);
    }
    /**
     * Any earlier countdown is cancelled first, so only one interstitial timer ever ticks. Each 50
     * ms tick stores the remaining time, so a pause loses at most about 50 ms.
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
     * The in-progress flag and remainder are set before start(), so a pause right after this call
     * still sees a running countdown.
     */
    private void resumeInterstitialAdTimer(final long milliseconds) {
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = milliseconds;
        createInterstitialAdTimer(milliseconds);
        interstitialCountDownTimer.start();
    }


    RelativeLayout appLogoLayout;

    /**
     * Requests a rewarded ad only when none is held. isLoading stays true until either load
     * callback runs.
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
     * Returns silently when no rewarded ad has loaded yet. The callback is attached before show().
     * A dismissed ad is cleared and a new one is requested, because a shown ad cannot be shown
     * again.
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


    private void pauseTime() {
        countDownTimer.cancel();
        timePaused = true;
    }

    /**
     * A cancelled CountDownTimer cannot restart, so a new one is created from timeRemaining.
     */
    private void resumeTime() {
        createTimer(timeRemaining);
        timePaused = false;
    }
}
