/*
 * Lists seven theme entries in a ThemeAdapter and saves the tapped one, while a Facebook
 * interstitial loads in the background. A tap writes the entry's start value to ThemePrefs under
 * "drawable", removes "backImgPath", stores the tapped position under "theme_key" in the default
 * preferences, and shows the interstitial only if it has loaded. Dismissing that ad loads a fresh
 * one and closes the screen, so without a loaded ad a tap saves the choice and the list stays
 * open.
 */
package com.valnolio.arabickeyboard.shozi.al_keyboard_ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.adapters.ThemeAdapter;
import app.model.IntRange;
import app.arabic.keyboard.shared.theme.ThemePrefs;

import com.valnolio.arabickeyboard.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class Al_keyboardSelectThem extends Activity {
    public ListView themeList;
    public ArrayList<IntRange> themeItems;
    public ThemeAdapter themeAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ThemePrefs themePrefs;

    //Facebook Ads
    public InterstitialAd interstitialAd ;
    public final String logTag = Al_keyboardSelectThem.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_them);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        themeList = (ListView) findViewById(R.id.listview);
        themeItems = new ArrayList<>();
        themePrefs = new ThemePrefs(this);
        // The list order gives the saved "theme_key" its meaning: the yellow entry is position 0
        // and light blue is 6, so inserting or reordering entries changes what earlier saved
        // positions select.
        themeItems.add(new IntRange(R.color.bg1,R.drawable.bcc0,"#FFCC00")); //yellow
        themeItems.add(new IntRange(R.color.bg2,R.drawable.bcc1,"#125688")); //blue
        themeItems.add(new IntRange(R.color.bg3,R.drawable.bcc2,"#000000")); // black
        themeItems.add(new IntRange(R.color.bg4,R.drawable.bcc3,"#2C3539")); // dark_nevy_blue
        themeItems.add(new IntRange(R.color.bg5,R.drawable.bcc4,"#99C68E")); // green
        themeItems.add(new IntRange(R.color.bg6,R.drawable.bcc5,"#2D5F8B")); // L_blue
        themeItems.add(new IntRange(R.color.bg7,R.drawable.bcc6,"#95B9C7")); // light blue
        themeAdapter = new ThemeAdapter(this, themeItems);
        themeList.setAdapter(themeAdapter);
        themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                themePrefs.editor.putInt("drawable", themeItems.get(i).start);
                themePrefs.editor.commit();
                // putString with null acts as remove, so any saved background image path is
                // cleared whenever a theme is picked.
                themePrefs.editor.putString("backImgPath", null);
                themePrefs.editor.commit();
                themeAdapter.notifyDataSetChanged();
                // The position, not the drawable, is saved here, and apply writes it
                // asynchronously.
                prefsEditor.putInt("theme_key",i).apply();
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } // End Facebook Ads
            }
        });

        // Facebook Ads
        loadInterstitial();

    }

     public void loadInterstitial(){
        // Each call replaces the field with a new ad object, so a tap always checks the most
        // recent load.
        interstitialAd = new InterstitialAd(Al_keyboardSelectThem.this, "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");

                // The reload is requested before finish(), so the screen closes only after a shown
                // ad has been dismissed.
                loadInterstitial();
                finish();

            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Interstitial ad failed to load: "
                        + adError.getErrorMessage());}
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }

        };


        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    // on Option Item Select Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the screen, and the event is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
