/*
 * Runs the game's main menu. It sets up a full-screen window, loads a banner and a full-screen ad,
 * and applies the stored mute choice. Taps on the registered buttons go through one onClick
 * switch, which plays sounds and then opens another screen, a share chooser, a policy view, an
 * exit prompt or the settings dialog. Settings live in the private preferences held in gameData:
 * showSettings copies them into fields and the dialog's controls, radio taps change the fields,
 * and Save writes them back and reapplies the mute state. One dialog field holds whichever dialog
 * was opened last, and onStop dismisses it.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implements View.OnClickListener so that one onClick method, branching on the view id, serves
 * every button wired up in onCreate.
 */
public class OptionsScreen extends Activity implements View.OnClickListener {

    Button play, exit, report, help, about, share, rate;
    private Button setting;
    /**
     * Holds the most recently built exit or settings dialog, since each opener overwrites it. The
     * No, Cancel and Save handlers dismiss through it, and so does onStop.
     */
    private Dialog dialog;
    private AdView mAdMobAdView;
    /**
     * The interstitial ad.
     */
    private static InterstitialAd mInterstitialAd;


    /**
     * Instance interstitial used only by showAdScreen and showInterstitialAd. It is a separate
     * object from the static mInterstitialAd that onCreate creates.
     */
    InterstitialAd mAdMobInterstitialAd;
    RelativeLayout thisLayout;
    private ImageButton btnPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
        setContentView(R.layout.game_menu);
        // This must be assigned before the SOUNDOFF check below. "game_data3" is the same file the
        // settings dialog writes to.
        gameData = getSharedPreferences("game_data3", MODE_PRIVATE);

        AdView adView = (AdView) this.findViewById(R.id.adMob);
        // The request marks the emulator and one device id as test devices, so those devices
        // receive test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("b98cf34105bcee5d")
                .build();
        adView.loadAd(adRequest);

        // FOR FULL SCREEN ADS
        mInterstitialAd = new InterstitialAd(this);
        // The static field is replaced on every onCreate, so showInterstialAd always refers to the
        // ad of the most recently created menu screen. Its ad unit id comes from a string
        // resource.
        mInterstitialAd.setAdUnitId(getApplicationContext().getString(R.string.interstitial_full_screen_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Every callback only logs except onAdClosed, which requests a fresh ad so that a later
        // show call can find one loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Ads", "onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("Ads", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.e("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.e("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // load the next ad once the current one has closed
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                Log.e("Ads", "onAdClosed");
            }
        });

        // Builds the sound manager and its sounds now, so the onClick cases can use the
        // soundManager field directly without a null check.
        getSoundManager();//init sounds
        // SOUNDOFF defaults to true, and true unmutes, so a first run with nothing stored starts
        // with sound on; only a stored false mutes. The else branch repeats the test negated, so
        // exactly one branch runs.
        if (gameData.getBoolean("SOUNDOFF", true)) {
            getSoundManager().setMuted(false);
        } else if (!gameData.getBoolean("SOUNDOFF", true)) {
            getSoundManager().setMuted(true);
        }

        play = (Button) findViewById(R.id.btnPlay);
        exit = (Button) findViewById(R.id.btnExit);
        help = (Button) findViewById(R.id.btnHelp);
        about = (Button) findViewById(R.id.btnAbout);
        rate = (Button) findViewById(R.id.btnRate);
        share = (Button) findViewById(R.id.btnShare);
        report = (Button) findViewById(R.id.btnReport);
        setting = (Button) findViewById(R.id.settingBut);
        btnPolicy = (ImageButton) findViewById(R.id.btnPolicy);

        // Taps on these buttons, and on btnPolicy below, all arrive at this activity's onClick,
        // which branches on the view id.
        play.setOnClickListener(this);
        setting.setOnClickListener(this);
        about.setOnClickListener(this);
        exit.setOnClickListener(this);
        help.setOnClickListener(this);
        share.setOnClickListener(this);
        report.setOnClickListener(this);


        // The root layout is kept so the exit case can shake the whole menu rather than a single
        // button.
        thisLayout = (RelativeLayout) findViewById(R.id.menu_wrapper);


        btnPolicy.setOnClickListener(this);

    }

    /**
     * Shows the policy page bundled in the app's assets in a WebView placed inside an alert dialog
     * with one Close button.
     */
    void popDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        WebView wv = new WebView(this);

        wv.loadUrl("file:///android_asset/policy.html");

        // Loading the URL in the same view and returning true keeps followed links inside the
        // dialog instead of handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        alert.setView(wv);

        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // The shown alert is not stored in the dialog field, so onStop does not dismiss it.
        alert.show();
    }

    //EXIT ANIMATION BUTTONS
    public Animation shakeBut(int INDEX) {
        // Maps an index to an animation resource: 0 shake, 1 fade, 2 slide left, 3 wave scale, 4
        // hold, 5 zoom enter. Any other index falls to default and returns null. The exit case
        // passes 0.
        Animation AnimForBut = null;
        switch (INDEX) {
            case 0:
                AnimForBut = AnimationUtils.loadAnimation(this, R.anim.but_shake);
                break;
            case 1:
                AnimForBut = AnimationUtils.loadAnimation(this, R.anim.fade);
                break;
            case 2:
                AnimForBut = AnimationUtils.loadAnimation(this, R.anim.slide_left);
                break;
            case 3:
                AnimForBut = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
                break;
            case 4:
                AnimForBut = AnimationUtils.loadAnimation(this, R.anim.hold);
                break;
            case 5:
                AnimForBut = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
                break;
            default:
                break;
        }
        return AnimForBut;
    }

    /**
     * Creates the SoundManager on first call and passes it, with the application context, to
     * Constants.initSoundManager. Later calls return that same instance.
     */
    public SoundManager getSoundManager() {
        if (soundManager == null) {
            soundManager = new SoundManager();
            Constants.initSoundManager(getApplicationContext(), soundManager);
        }
        return soundManager;
    }

    public void fullScreen() {
        // Window features must be requested before content is set, which is why onCreate calls
        // fullScreen ahead of setContentView; Android throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Offers a plain-text message with a subject and a store link through the system chooser, so
     * the user picks the app that sends it.
     */
    private void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // With this flag, the chosen sending app is cleared from this task the next time the task
        // is reset, for example when relaunched from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.

        share.putExtra(Intent.EXTRA_SUBJECT, "Morabaraba Game App");
        share.putExtra(Intent.EXTRA_TEXT, "Hello there, Check Out this fantastic game app, \n \n download the app today from: https://play.google.com/store/apps/details?id=com.fendevo.modise.morabaraba");

        // createChooser makes the picker appear even when the user has set a default app for
        // sending text.
        startActivity(Intent.createChooser(share, "Share via..."));
        //transitions here
        overridePendingTransition(R.anim.trans_anim_one, R.anim.trans_anim_two);
    }

    /**
     * Wraps startActivity so that a missing handler yields false instead of an
     * ActivityNotFoundException; rateApp uses the result to choose a fallback.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries the store app scheme first, then the same page over https, then shows a toast,
     * stopping at the first intent an activity accepts. The View argument is not read, and the
     * soundManager field must already be set by onCreate.
     */
    public void rateApp(View v) {
        soundManager.playSound(R.raw.touch);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("market://details?id=com.fendevo.modise.morabaraba"));
        if (!MyStartActivity(rateIntent)) {

            // The same intent object is reused for the fallback; only its data URI changes.
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.fendevo.modise.morabaraba"));
            if (!MyStartActivity(rateIntent)) {

                Toast.makeText(this, "Could not open Android market, please install the market app.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each navigation case plays the touch sound, then the intent sound, starts its screen, and
     * replaces the default transition with the app's own pair of animations.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btnPolicy:
                popDialog();
                break;

            case R.id.btnPlay:
                soundManager.playSound(R.raw.touch);
                Intent intent = new Intent(getApplicationContext(), StartGameOptions.class);
                soundManager.playSound(R.raw.intent);
                startActivity(intent);
                //transitions here
                overridePendingTransition(R.anim.trans_anim_one, R.anim.trans_anim_two);
                break;
            case R.id.btnHelp:
                soundManager.playSound(R.raw.touch);
                Intent intent2 = new Intent(getApplicationContext(), Help.class);
                soundManager.playSound(R.raw.intent);
                startActivity(intent2);
                overridePendingTransition(R.anim.trans_anim_one, R.anim.trans_anim_two);
                break;
            case R.id.btnAbout:
                soundManager.playSound(R.raw.touch);
                //going to the about game screen
                Intent intent3 = new Intent(getApplicationContext(), About.class);
                soundManager.playSound(R.raw.intent);
                startActivity(intent3);
                overridePendingTransition(R.anim.trans_anim_one, R.anim.trans_anim_two);
                break;
            // Sharing applies its transition inside shareTextUrl, so this case has no override of
            // its own.
            case R.id.btnShare:
                soundManager.playSound(R.raw.touch);
                shareTextUrl();
                break;
            case R.id.btnReport:
                soundManager.playSound(R.raw.touch);
                //going to the report by players screen
                Intent reportGame = new Intent(getApplicationContext(), UserFeedBack.class);
                soundManager.playSound(R.raw.intent);
                startActivity(reportGame);
                overridePendingTransition(R.anim.trans_anim_one, R.anim.trans_anim_two);
                break;
            // Shakes the whole menu layout, then builds a new exit prompt from exit_game.
            // onBackPressed builds the same prompt again.
            case R.id.btnExit:
                thisLayout.startAnimation(shakeBut(0));
                soundManager.playSound(R.raw.touch);

                dialog = new Dialog(OptionsScreen.this);
                // Not cancelable, so back presses and outside taps leave the prompt open; only Yes
                // or No close it.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit_game);
                // Setting windowAnimations on the attributes before show makes the dialog enter
                // and leave with the DialogAnimation style.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView txt = (TextView) dialog.getWindow().findViewById(R.id.tvTitle);
                TextView txt1 = (TextView) dialog.getWindow().findViewById(R.id.tvPlayfirst2);


                // Passes the title and message views to FontLoader.setTypeface with GROBOLD, after
                // they are looked up in the dialog's window.
                FontLoader.setTypeface(getApplicationContext(), new TextView[]{txt, txt1},
                        FontLoader.Font.GROBOLD);

                final Button btnYes = (Button) dialog.getWindow().findViewById(R.id.but_yes1);
                Button btnNo = (Button) dialog.getWindow().findViewById(R.id.but_no1);
                Button button = (Button) dialog.getWindow().findViewById(R.id.but_har);
                //start listening for button clicks
                btnYes.setOnClickListener(new View.OnClickListener() {

                    // Yes starts both sounds and finishes this activity; onStop then dismisses the
                    // prompt through the dialog field.
                    @Override
                    public void onClick(View v) {
                        getSoundManager().playSound(R.raw.touch);
                        getSoundManager().playSound(R.raw.intent);
                        finish();

                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSoundManager().playSound(R.raw.touch);
                        getSoundManager().playSound(R.raw.intent);
                        // The dialog field is read at click time, so this dismisses whatever
                        // dialog the field holds at that moment.
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The intent sound plays once more as the prompt appears, after the touch sound
                // played above.
                soundManager.playSound(R.raw.intent);
                break;
            // showSettings builds a fresh dialog on every tap and stores it in the dialog field.
            case R.id.settingBut:
                soundManager.playSound(R.raw.touch);
                //This will instantiate an instance of the game settings here
                showSettings();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the last stored dialog so it is not left attached to a window that is going
        // away. Calling dismiss on a dialog that is already closed does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // Back does not leave directly because super is never called; it shows the same exit
        // prompt as the Exit button, without the shake or the touch sound.
        dialog = new Dialog(OptionsScreen.this);
        // Not cancelable, so another back press while the prompt is open does not close it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_game);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button buttonYes = (Button) dialog.getWindow().findViewById(R.id.but_yes1);

        Button buttonNo = (Button) dialog.getWindow().findViewById(R.id.but_no1);
        Button button = (Button) dialog.getWindow().findViewById(R.id.but_har);

        TextView txt = (TextView) dialog.getWindow().findViewById(R.id.tvTitle);
        TextView txt1 = (TextView) dialog.getWindow().findViewById(R.id.tvPlayfirst2);

        FontLoader.setTypeface(getApplicationContext(), new TextView[]{txt, txt1}, FontLoader.Font.GROBOLD);

        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSoundManager().playSound(R.raw.touch);
                getSoundManager().playSound(R.raw.intent);
                finish();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSoundManager().playSound(R.raw.touch);
                getSoundManager().playSound(R.raw.intent);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Requests a new ad on mAdMobInterstitialAd with the same test devices as the banner. When the
     * ad reports loaded, the activity finishes and showInterstitialAd displays the ad.
     */
    public void showAdScreen() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("b98cf34105bcee5d")
                .build();
        mAdMobInterstitialAd.loadAd(adRequest);
        mAdMobInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mAdMobInterstitialAd != null) {
                    //then have the full screen ad shown here
                    finish();
                    // finish comes before the show call, so the ad appears while this screen is
                    // already finishing.
                    showInterstitialAd();//will show the interstitial ad only when it has loaded
                } else {
                    Toast.makeText(getApplicationContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    //shows the full screen interstitial ad if it has loaded
    private void showInterstitialAd() {
        // The isLoaded check keeps show from being called on an ad that has not finished loading.
        if (mAdMobInterstitialAd.isLoaded()) {
            mAdMobInterstitialAd.show();
        }
    }


    /**
     * Settings dialog views. They are looked up again on each showSettings call because each call
     * inflates a new dialog.
     */
    private CheckBox chkSounds, chkVibrations;
    TextView textview, textviewStns;
    Switch soundSwitch, vibrationSwitch;
    RadioGroup radiogroup, radiogroupStones;
    RadioButton radiobutton1, radiobutton2, radiobutton3;
    private RadioButton radiobutton4;

    private RadioButton rdbtnStn1, rdbtnStn2, rdbtnStn3;
    /**
     * Assigned in onCreate. Holds BOARD and STONES as ints, and SOUNDOFF and VIBRATEOFF as
     * booleans, where true means on.
     */
    SharedPreferences gameData;
    /**
     * A new editor is taken in each showSettings call, and the Save handler commits through it.
     */
    SharedPreferences.Editor gameEditor;


    SoundManager soundManager;
    MediaPlayer bgMusic;
    Button bluetooth;
    /**
     * The board and stones picks: showSettings loads them from storage, radio button clicks change
     * them, and Save writes them.
     */
    private int boardNum, stonesNum;
    /**
     * Set from the two switches in the Save handler and written straight back as SOUNDOFF and
     * VIBRATEOFF.
     */
    private boolean soundOn, vibrate;


    /**
     * Builds the settings dialog, checks the controls that match the stored values, wires the
     * radio and group listeners, and shows the dialog. Picks stay in fields until Save writes
     * them.
     */
    public void showSettings() {
        //will be showing game options here
        dialog = new Dialog(OptionsScreen.this);
        // Not cancelable, so the dialog closes only through Save or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.game_settings);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setTitle("GAME SETTINGS");
        gameEditor = gameData.edit();


        //load all settings here
        textview = (TextView) dialog.findViewById(R.id.textView);
        radiogroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);


        //radio buttons for the board choice
        radiobutton1 = (RadioButton) dialog.findViewById(R.id.radio0);
        radiobutton2 = (RadioButton) dialog.findViewById(R.id.radio1);
        radiobutton3 = (RadioButton) dialog.findViewById(R.id.radio2);
        radiobutton4 = (RadioButton) dialog.findViewById(R.id.radio3);

        //for stones of the mill game
        textviewStns = (TextView) dialog.findViewById(R.id.textView11);
        radiogroupStones = (RadioGroup) dialog.findViewById(R.id.radioGroup11);

        rdbtnStn1 = (RadioButton) dialog.findViewById(R.id.radio01);
        rdbtnStn2 = (RadioButton) dialog.findViewById(R.id.radio11);
        rdbtnStn3 = (RadioButton) dialog.findViewById(R.id.radio21);
        chkSounds = (CheckBox) dialog.findViewById(R.id.checkBoxSounds);
        chkVibrations = (CheckBox) dialog.findViewById(R.id.checkBoxVibrations);
        soundSwitch = (Switch) dialog.findViewById(R.id.sounds);
        vibrationSwitch = (Switch) dialog.findViewById(R.id.vibrator);

        //loading in the save settings into the switches collected from file
        boardNum = gameData.getInt("BOARD", 0);
        // Both fields start from the stored values, so pressing Save without touching a radio
        // button writes the same numbers back.
        stonesNum = gameData.getInt("STONES", 0);
        // Only values 0 to 3 check a board button, and any other stored number checks none. For
        // example, BOARD 2 checks radio2; setChecked fires no click listener, so boardNum stays 2
        // from the read above.
        if (gameData.getInt("BOARD", 0) == 0) {
            Log.e("Buutons", "radio button one is checked");
            ((RadioButton) dialog.findViewById(R.id.radio0)).setChecked(true);

        } else if (gameData.getInt("BOARD", 0) == 1) {
            Log.e("Buutons", "radio button two is checked");
            ((RadioButton) dialog.findViewById(R.id.radio1)).setChecked(true);

        } else if (gameData.getInt("BOARD", 0) == 2) {
            Log.e("Buutons", "radio button three is checked");
            ((RadioButton) dialog.findViewById(R.id.radio2)).setChecked(true);

        } else if (gameData.getInt("BOARD", 0) == 3) {
            Log.e("Buutons", "radio button four is checked");
            ((RadioButton) dialog.findViewById(R.id.radio3)).setChecked(true);


        }
        // Stones work the same way: 0, 1 and 2 map to radio01, radio11 and radio21.
        if (gameData.getInt("STONES", 0) == 0) {
            ((RadioButton) dialog.findViewById(R.id.radio01)).setChecked(true);

        } else if (gameData.getInt("STONES", 0) == 1) {
            ((RadioButton) dialog.findViewById(R.id.radio11)).setChecked(true);
        } else if (gameData.getInt("STONES", 0) == 2) {
            ((RadioButton) dialog.findViewById(R.id.radio21)).setChecked(true);


        }

        //if the game sound is set to either true or false
        if (gameData.getBoolean("SOUNDOFF", true)) {
            ((Switch) dialog.findViewById(R.id.sounds)).setChecked(true);
            Log.e("SWITCHES", "sound switch onn");
            // Opening the dialog also reapplies the stored mute state before anything is saved.
            getSoundManager().setMuted(false);
        } else if (!gameData.getBoolean("SOUNDOFF", true)) {
            ((Switch) dialog.findViewById(R.id.sounds)).setChecked(false);
            Log.e("SWITCHES", "sound switch off");
            getSoundManager().setMuted(true);

        }
        // The vibration switch only reflects the stored value; nothing in this class acts on
        // vibration.
        if (gameData.getBoolean("VIBRATEOFF", true)) {
            ((Switch) dialog.findViewById(R.id.vibrator)).setChecked(true);
            Log.e("SWITCHES", "vibrator switch onn");
        } else if (!gameData.getBoolean("VIBRATEOFF", true)) {
            ((Switch) dialog.findViewById(R.id.vibrator)).setChecked(false);
            Log.e("SWITCHES", "vibrator switch off");

        }

        // Clicks, not check changes, update boardNum and stonesNum, so the setChecked calls above
        // never alter them.
        radiobutton1.setOnClickListener(myOptionOnClickListener);
        radiobutton2.setOnClickListener(myOptionOnClickListener);
        radiobutton3.setOnClickListener(myOptionOnClickListener);
        radiobutton4.setOnClickListener(myOptionOnClickListener);
        rdbtnStn1.setOnClickListener(myOptionOnClickListener);
        rdbtnStn2.setOnClickListener(myOptionOnClickListener);
        rdbtnStn3.setOnClickListener(myOptionOnClickListener);
        // The group listeners only relabel the text view under each group; the picks that Save
        // writes come from myOptionOnClickListener.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // This puts the value (true/false) into the variable
                boolean isChecked = checkedRadioButton.isChecked();
                // If the radiobutton that has changed in check state is now checked...
                if (isChecked) {
                    // Changes the textview's text to "<radiobutton text> selected."
                    textview.setText(checkedRadioButton.getText() + " selected.");
                }
            }
        });

        radiogroupStones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // This puts the value (true/false) into the variable
                boolean isChecked = checkedRadioButton.isChecked();
                // If the radiobutton that has changed in check state is now checked...
                if (isChecked) {
                    // Changes the textview's text to "<radiobutton text> selected."
                    textviewStns.setText(checkedRadioButton.getText() + " selected.");
                }
            }
        });

        // Both buttons are found through the dialog's window, which holds the same view tree as
        // dialog.findViewById.
        final Button btnSave = (Button) dialog.getWindow().findViewById(R.id.btnSave);
        final Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.btnCancel);

        //adding a click listener to the save button
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save closes the dialog before writing. If anything in the try block throws, it
                // is only logged and the mute state is left as it was.
                getSoundManager().playSound(R.raw.touch);
                dialog.dismiss();
                //store these settings in a file
                getSoundManager().playSound(R.raw.intent);

                try {
                    // Each commit writes synchronously and returns a success flag that is ignored.
                    // Because the editor keeps earlier puts, every commit writes all pending
                    // values.
                    gameEditor.putInt("BOARD", boardNum).commit();
                    gameEditor.putInt("STONES", stonesNum).commit();
                    // A checked sound switch is stored as SOUNDOFF true, which the code below
                    // turns into unmuted.
                    if (soundSwitch.isChecked()) {
                        soundOn = true;
                        Log.e("SOUND", "sound on");
                    } else {
                        soundOn = false;
                        Log.e("SOUND", "sound off");

                    }
                    if (vibrationSwitch.isChecked()) {
                        vibrate = true;
                        Log.e("VIBRATOR", "Vibrator on");
                    } else {
                        vibrate = false;
                        Log.e("VIBRATOR", "Vibrator off");

                    }

                    vibrate = vibrationSwitch.isChecked();
                    gameEditor.putBoolean("SOUNDOFF", soundOn).commit();
                    gameEditor.putBoolean("VIBRATEOFF", vibrate).commit();//saving summary of game settings
                    Log.e("Loaded Info", "\nAll Sed data here => " + gameData.getAll());

                    //logic that performs what happens when sound is switched on and off
                    if (gameData.getBoolean("SOUNDOFF", true)) {
                        // Reads SOUNDOFF back from the just-committed file, so the mute state
                        // follows what was actually written.
                        getSoundManager().setMuted(false);

                    } else if (!gameData.getBoolean("SOUNDOFF", true)) {
                        getSoundManager().setMuted(true);
                    }

                } catch (Exception e) {
                    Log.e("Surface Thread Stopped", "*********************************SURFACE THREAD STOPPED");
                }
                Log.e("Surface Thread Stopped", "*********************************SURFACE THREAD resumed hERE");


            }
        });

        //Adding a listener for the button cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSoundManager().playSound(R.raw.touch);
                getSoundManager().playSound(R.raw.intent);
                dialog.dismiss();
                // Cancel writes nothing; the next dialog loads the stored picks again.
                Log.e("Loaded Info", "\nBOARD =>" + gameData.getInt("BOARD", 0) + "\n" + "Board number => " + gameData.getAll());
            }
        });
        // The intent sound plays just before the dialog is shown.
        getSoundManager().playSound(R.raw.intent);


        dialog.show();
    }

    //listener method for the radio group
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {

        // Turns the tapped button's id into a pick: radio0 to radio3 give boardNum 0 to 3 when
        // checked. For example, tapping radio2 sets boardNum to 2, Save writes BOARD 2, and the
        // next showSettings checks radio2 again.
        @Override
        public void onClick(View v) {
            // Perform action on click
            boolean checked = ((RadioButton) v).isChecked();

            switch (v.getId()) {
                case R.id.radio0:
                    if (checked) {
                        boardNum = 0;
                    }
                    break;
                case R.id.radio1:
                    if (checked) {
                        boardNum = 1;
                    }
                    break;
                case R.id.radio2:
                    if (checked) {
                        boardNum = 2;
                    }
                    break;
                case R.id.radio3:
                    if (checked) {
                        boardNum = 3;
                    }
                    break;
                //for the number of stones of the mill board
                case R.id.radio01:
                    // The stone cases assign without testing checked. A tap on a radio button
                    // always leaves it checked, so both kinds of case end with the tapped button's
                    // value.
                    stonesNum = 0;
                    break;
                case R.id.radio11:
                    stonesNum = 1;
                    break;
                case R.id.radio21:
                    stonesNum = 2;
                    break;
                // Ids of other views are ignored; showSettings gives this listener only to the
                // seven radio buttons.
                default:
                    break;
            }

        }
    };

    /**
     * Only logs the focus change; behaviour is otherwise the default.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.e("OptionsScreen", "Focus ------------------------------------------ focus value " + hasFocus);
    }

    //shows the full screen interstitial ad if it has finished loading
    public static void showInterstialAd() {

        // Static so other classes can call it without an instance. It uses the ad from the latest
        // onCreate, so an OptionsScreen must have been created first. The ad is shown only once
        // loaded; otherwise the call just logs.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
        }


    }
}
