package app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import java.util.List;

/**
 * Lists word suggestions. Tapping one replaces the word being typed in the keyboard's current
 * input with the suggestion.
 */
public class SuggestionAdapter extends BaseAdapter {
    public List<String> suggestions;
    public LayoutInflater inflater;
    public SoftKeyboard keyboard;

    public SuggestionAdapter(Context context, List<String> suggestions, SoftKeyboard keyboard) {
        super();
        this.suggestions = suggestions;
        inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        context.getSharedPreferences("arabicKeyBoard", Context.MODE_PRIVATE).edit();
        this.keyboard = keyboard;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every position, and each row gets its own click listener.
        convertView = inflater.inflate(R.layout.select_suggestion_row, null);
        final TextView textView = (TextView) convertView.findViewById(R.id.text);

        textView.setText(suggestions.get(position));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete the last word before the cursor and all text after it, then commit the suggestion
                String word = textView.getText().toString();
                InputConnection inputConnection = keyboard.getCurrentInputConnection();
                // The length of the whole extracted text bounds both reads below, so each read
                // returns everything on its side of the cursor. The word being typed is composing
                // text, which the delete below would skip, so it is committed first. An editor
                // without extracted text gives no length: nothing is read or deleted, and the
                // suggestion replaces the composing word.
                ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                CharSequence text = "";
                if (extracted != null) {
                    keyboard.commitComposing(inputConnection);
                    text = extracted.text;
                }
                CharSequence textBeforeCursor = inputConnection.getTextBeforeCursor(text.length(), 0);
                CharSequence textAfterCursor = inputConnection.getTextAfterCursor(text.length(), 0);
                try {
                    String before = textBeforeCursor.toString();
                    // Text ending in a space counts as a finished word, so nothing is deleted and
                    // the suggestion is appended. Otherwise the last word and everything after the
                    // cursor are removed. For "ab cd" that is 2 characters; for a single word
                    // "abc" it is the whole text before the cursor.
                    if (!before.endsWith(" ")) {
                        String[] words = before.split(" ");
                        inputConnection.deleteSurroundingText(words.length > 1 ? words[words.length - 1].length()
                                : textBeforeCursor.length(), textAfterCursor.length());
                    }
                } catch (Exception e) {
                    Log.d("ArabicKeyBoard", "Error " + e.getMessage());
                    e.printStackTrace();
                    // If reading the word throws, all text before and after the cursor is deleted instead.
                    inputConnection.deleteSurroundingText(textBeforeCursor.length(), textAfterCursor.length());
                    e.printStackTrace();
                }
                // The new cursor position 1 places the cursor just after the committed suggestion.
                inputConnection.commitText(word, 1);
            }
        });

        return convertView;
    }
}
