package app.keyboard;

import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;

import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

public class SuggestionClickListener implements AdapterView.OnItemClickListener
{

    public final SoftKeyboard keyboard;

    public SuggestionClickListener(SoftKeyboard keyboard) {

        this.keyboard = keyboard;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        InputConnection inputConnection = this.keyboard.getCurrentInputConnection();
        // position must be a valid index into phraseList. The cursor lands just after the committed
        // text.
        inputConnection.commitText(this.keyboard.phraseList.get(position).text, 1);
    }
}
