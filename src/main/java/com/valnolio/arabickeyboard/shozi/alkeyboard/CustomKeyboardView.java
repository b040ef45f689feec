/*
 * Draws a keyboard whose keys also show a small second character in their top-right corner,
 * painted over what KeyboardView already draws. The color of those characters comes from the
 * theme_key integer in the default shared preferences. That value is read again on every draw, so
 * a changed theme shows at the next redraw, such as the one setSubtypeOnSpaceKey forces. A long
 * press on the cancel key is turned into a custom key code sent to the action listener.
 */
package com.valnolio.arabickeyboard.shozi.alkeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

import com.valnolio.arabickeyboard.R;

public class CustomKeyboardView extends KeyboardView {
  /**
   * Default shared preferences of the context passed to the constructor; only the theme_key entry
   * is read here.
   */
  public SharedPreferences preferences;

  public CustomKeyboardView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The base keys are drawn first so the corner characters land on top of them.
    super.onDraw(canvas);
    // A new Paint with 28-pixel centered text is built on every draw.
    Paint paint = new Paint();
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(28.0f);
    // theme_key values 0 through 6 each pick one of seven text colors, and a missing key reads as
    // 0; any other value skips every branch and leaves the Paint's default color.
    if (this.preferences.getInt("theme_key", 0) == 0) {
      paint.setColor(getResources().getColor(R.color.key_txt_clr1));
        } else {
      if (this.preferences.getInt("theme_key", 0) == 1) {
        paint.setColor(getResources().getColor(R.color.key_txt_clr2));
            } else {

        if (this.preferences.getInt("theme_key", 0) == 2) {
          paint.setColor(getResources().getColor(R.color.key_txt_clr3));
        } else {
          if (this.preferences.getInt("theme_key", 0) == 3) {
            paint.setColor(getResources().getColor(R.color.key_txt_clr4));
          } else {
            if (this.preferences.getInt("theme_key", 0) == 4) {
          paint.setColor(getResources().getColor(R.color.key_txt_clr5));
            } else {
              if (this.preferences.getInt("theme_key", 0) == 5) {
                paint.setColor(getResources().getColor(R.color.key_txt_clr6));
              } else {

                if (this.preferences.getInt("theme_key", 0) == 6) {

                paint.setColor(getResources().getColor(R.color.key_txt_clr7));
              }
            }
          }
        }
      }}}




    // Draw the secondary character in the top-right corner of each key
    for (Keyboard.Key key : getKeyboard().getKeys()) {
      // Keys without a text label get no corner character.
      if (key.label != null) {
        // The anchor sits 25 pixels left of the key's right edge, with the baseline 30 pixels
        // below its top. A key at x 100 with width 80 centers its corner text at x 155.
        if (key.label.equals("q")) {
          canvas.drawText("1", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("w")) {
          canvas.drawText("2", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("e")) {
          canvas.drawText("3", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("r")) {
          canvas.drawText("4", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("t")) {
          canvas.drawText("5", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("y")) {
          canvas.drawText("6", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("u")) {
          canvas.drawText("7", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("i")) {
          canvas.drawText("8", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("o")) {
          canvas.drawText("9", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("p")) {
          // The top letter row, q through p, shows the digits 1 to 9 and then 0.
          canvas.drawText("0", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0647")) {
          canvas.drawText("\u0629", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0627")) {
          canvas.drawText("\u0622", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0633")) {
          canvas.drawText("\u0634", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u062f")) {
          canvas.drawText("\u0630", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u06af")) {
          canvas.drawText("\u063a", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0647\u200d")) {
          canvas.drawText("\u062d", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0635")) {
          canvas.drawText("\u0636", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u06a9")) {
          canvas.drawText("\u062e", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0631")) {
          canvas.drawText("\u0632", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0686")) {
          canvas.drawText("\u062b", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        } else if (key.label.equals("\u0645")) {
          canvas.drawText("\u0646", key.x + key.width - 25.0f, key.y + 30.0f, paint);
        }
      }
    }
  }

  @Override
  public boolean onLongPress(Keyboard.Key key) {
    // Every key but cancel keeps the default long-press behavior. This assumes codes has at least
    // one entry.
    if (key.codes[0] != Keyboard.KEYCODE_CANCEL) {
      return super.onLongPress(key);
    }
    // For cancel, the listener gets the code -100 with null key codes. Returning true marks the
    // long press as handled, so the default long-press handling is skipped.
    getOnKeyboardActionListener().onKey(-100, null);
    return true;
  }

  /**
   * The subtype is not used; invalidating all keys makes the view redraw them, which rereads the
   * theme color.
   */
  public void setSubtypeOnSpaceKey(InputMethodSubtype inputMethodSubtype) {
    invalidateAllKeys();
  }
}
