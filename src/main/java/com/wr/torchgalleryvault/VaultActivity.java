/*
 * Vault home screen: four icons open the image, video, audio and note folder screens, and two more
 * open settings and the store listing. On first launch it shows a warning dialog until the user
 * accepts it. On each resume it either asks for a rating, once a stored counter has reached four,
 * or runs the ad sequence: an interstitial while AppUtils.showInterstitial is set, otherwise a
 * banner. The exitOnPause flag decides whether a pause calls ExitActivity.exitApp. It becomes true
 * only in the interstitial listener and is cleared before each navigation the screen starts
 * itself.
 */
package com.wr.torchgalleryvault;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.wr.torchgalleryvault.Audio.AudioFoldersActivity;
import com.wr.torchgalleryvault.Image.ImageFoldersActivity;
import com.wr.torchgalleryvault.Note.NoteListActivity;
import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;
import com.wr.torchgalleryvault.Video.VideoFoldersActivity;

public class VaultActivity extends AppCompatActivity implements OnClickListener {

    Toolbar toolbar;
    ImageView imagesIcon;
    ImageView videosIcon;
    ImageView audiosIcon;
    ImageView notesIcon;
    ImageView settingsIcon;
    ImageView rateUsIcon;
    boolean showInfoOnResume;
    /**
     * When true, onPause calls ExitActivity.exitApp. It starts false, is set to true only in the
     * interstitial listener's d callback, and is cleared before the screen starts any navigation
     * of its own.
     */
    boolean exitOnPause;
    Preferences preferences;
    private AdView adView;

    /**
     * The banner container stays hidden while the ad loads. On success, banner_container1 and the
     * tvAdshowing label appear, and 1500 ms later the label is hidden and the banner is shown. On
     * error the container is hidden again.
     */
    private void loadBannerAd(){
        adView = new AdView(this, AppUtils.BANNER_PLACEMENT_ID, AdSize.c);
        final LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.setVisibility(View.GONE);
        // Clearing the container first keeps a single AdView in it when this runs again, which
        // happens on every resume that has no interstitial.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AbstractAdListener(){
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                final TextView view = findViewById(R.id.tvAdshowing);
                LinearLayout bottom = findViewById(R.id.banner_container1);
                bottom.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                super.onError(ad, error);
                bannerContainer.setVisibility(View.GONE);
            }

        });
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imagesIcon = findViewById(R.id.ivVaultActivityImages);
        videosIcon = findViewById(R.id.ivVaultActivityVideos);
        audiosIcon = findViewById(R.id.ivVaultActivityAudios);
        notesIcon = findViewById(R.id.ivVaultActivityNotes);
        settingsIcon = findViewById(R.id.ivVaultActivitySetting);
        rateUsIcon = findViewById(R.id.ivVaultActivityRateus);
    }

    private void loadPreferences() {
        preferences = Preferences.getInstance(this);
        // The info dialog returns on every onCreate until its "got it" button stores INFO_SHOWN.
        // Dismissing it any other way does not set the flag.
        if (!preferences.getBoolean(Preferences.INFO_SHOWN, false)) {
            showInfoOnResume = true;
            showInfoDialog();
        }
    }

    private void setClickListeners() {
        imagesIcon.setOnClickListener(this);
        videosIcon.setOnClickListener(this);
        audiosIcon.setOnClickListener(this);
        notesIcon.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        rateUsIcon.setOnClickListener(this);
    }

    private void showInterstitialAd() {
        // While the flag is set, a non-cancelable loading dialog shows for 2500 ms before the
        // interstitial calls run. The banner is loaded only from the listener, after the flag has
        // been cleared, so the next resume takes the else branch.
        if(AppUtils.showInterstitial){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.ad_loading, null));
            final AlertDialog dialog =builder.create();
            dialog.setCancelable(false);
            dialog.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    // Cleared before the ad calls, so a pause that comes before the listener's d
                    // callback does not reach exitApp.
                    exitOnPause = false;
                    AppUtils.interstitialAd.b();
                    AppUtils.interstitialAd.a(new AbstractAdListener(){
                        @Override
                        public void d(Ad ad) {
                            super.d(ad);
                            AppUtils.showInterstitial = false;
                            exitOnPause = true;
                            loadBannerAd();
                        }
                    });
                }
            }, 2500);

        }else {
            // With no interstitial pending, the banner loads directly and pausing does not call
            // exitApp.
            loadBannerAd();
            exitOnPause = false;
        }

    }

    private void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
        builder.setTitle(Html.fromHtml("<font color=#ff1744> Please Read Carefully </font>"));
        builder.setMessage(Html.fromHtml("<b> [ Uninstall ] </b> <br><br>  Before Uninstall App, Unlock all files. Otherwise data will lost forever.<br><br><b>[ Reset or Format ] </b> <br><br>  Before Reset or Format phone, Unlock all files. Otherwise data will lost forever.<br><br><b>[ Prevent Uninstall ] </b> <br><br>  For Prevent Accidental unistall please enable Prevent Uninstall from our app settings.<br><br><b>[ Forgot Passcode ] </b> <br><br>  Please save your email id to this app. When you forgot your passcode it will help you to recover."));
        builder.setPositiveButton("got it", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                preferences.putBoolean(Preferences.INFO_SHOWN, true);
            }
        });
        builder.show();
    }

    /**
     * Tries the market: URI first. When no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same listing opens as a web URL instead.
     */
    private void openPlayStore() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils.PACKAGE_NAME));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppUtils.PACKAGE_NAME)));
        }
    }

    private void showRateDialog() {
        View view = getLayoutInflater().inflate(R.layout.check_box, null);
        final CheckBox neverAskAgain = view.findViewById(R.id.cbNeverAskAgain);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
        // The dialog cannot be cancelled, so the user must press one of the two buttons. Both
        // store RATE_NEVER_ASK when the box is ticked, which stops onResume from showing this
        // dialog again.
        builder.setTitle("Like Us ?").setMessage("If you enjoy this app then please give 5 star on play store. Thanks").setView(view).setCancelable(false).setPositiveButton("GIVE 5 STAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (neverAskAgain.isChecked()) {
                    preferences.putBoolean(Preferences.RATE_NEVER_ASK, true);
                }
                // Cleared before launching the store so the pause that follows does not call
                // exitApp.
                exitOnPause = false;
                openPlayStore();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (neverAskAgain.isChecked()) {
                    preferences.putBoolean(Preferences.RATE_NEVER_ASK, true);
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Cleared before the dialog so that, if the user confirms, the finishing activity's
        // onPause does not call exitApp.
        exitOnPause = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Are you want to exit?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Calls the inherited back handling directly; calling onBackPressed here would
                // show this dialog again.
                VaultActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("no", null);
        builder.show();
    }

    @Override
    public void onClick(View clickedView) {
        Intent intent;
        switch (clickedView.getId()) {
            case R.id.ivVaultActivityAudios:
                exitOnPause = false;
                intent = new Intent(this, AudioFoldersActivity.class);
                break;
            case R.id.ivVaultActivityVideos:
                exitOnPause = false;
                intent = new Intent(this, VideoFoldersActivity.class);
                break;
            case R.id.ivVaultActivityImages:
                exitOnPause = false;
                intent = new Intent(this, ImageFoldersActivity.class);
                break;
            case R.id.ivVaultActivityNotes:
                exitOnPause = false;
                intent = new Intent(this, NoteListActivity.class);
                break;
            case R.id.ivVaultActivitySetting:
                // While AppUtils.settingsLocked is set, the tap is ignored and exitOnPause is left
                // unchanged.
                if (AppUtils.settingsLocked) {
                    return;
                }
                exitOnPause = false;
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.ivVaultActivityRateus:
                exitOnPause = false;
                // The store opens on top and this screen is not finished, so returning from the
                // store lands here again.
                openPlayStore();
                return;
            default:
                return;
        }
        // Each folder and settings target replaces this screen: the target is started and this
        // activity finishes itself.
        startActivity(intent);
        overridePendingTransition(R.anim.one_enter, R.anim.one_exit);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vault_activity);
        initViews();
        loadPreferences();
        setClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vault_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuVaultActivityInfo) {
            showInfoDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exitOnPause) {
            ExitActivity.exitApp(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: with a stored counter of 4 and never-ask unset, the counter is reset to 0 and
        // the rate dialog shows instead of the ads. A counter of 3 goes straight to
        // showInterstitialAd.
        if (preferences.getInt(Preferences.RATE_COUNTER, 0) >= 4 && !preferences.getBoolean(Preferences.RATE_NEVER_ASK, false)) {
            preferences.putInt(Preferences.RATE_COUNTER, 0);
            showInfoOnResume = true;
            showRateDialog();
        } else {
            showInterstitialAd();
        }
    }

}
