package com.valnolio.arabickeyboard.shozi.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.valnolio.arabickeyboard.R;

/**
 * The app's settings, also the input method's settings activity: entries that open the
 * enable-keyboard screen and the theme screen.
 */
public class SettingPreferenceKeboard extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_preference);
    }
}
