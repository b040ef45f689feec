package com.valnolio.arabickeyboard.shozi.al_keyboard_ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.valnolio.arabickeyboard.R;

/** A text field to try the keyboard in; the keyboard comes up with the screen. */
public class Al_PreviewKeyboard extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_keyboard);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
