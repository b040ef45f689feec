/*
 * Builds an emoji grid from a given array, or from EmojiData.emojis when none is given. It also
 * wires taps so the chosen emoji's text is committed to the keyboard's current input. The inflated
 * root is exposed through view, and emojis holds the array the adapter shows.
 */
package app.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;

import com.valnolio.arabickeyboard.R;
import com.valnolio.arabickeyboard.shozi.service.SoftKeyboard;

import app.emoji.data.Emojicon;
import app.arabic.keyboard.shared.emoji.sets.EmojiData;

import java.util.Arrays;
import java.util.List;

public class EmojiGrid {

	public Emojicon[] emojis;
	public View view;

	public EmojiGrid(Context context, Emojicon[] emojicons, SoftKeyboard oKeyboard) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.emojicon_grid, null);
		GridView gridView = (GridView) view.findViewById(R.id.Emoji_GridView);
		
		// A null array falls back to the shared set. Otherwise the elements are copied into a new
		// array of the same length, so later changes to the caller's array do not reach the grid.
		if (emojicons == null) {
			emojis = EmojiData.emojis;
		}else{
			List<Emojicon> list = Arrays.asList(emojicons);
			emojis = list.toArray(new Emojicon[list.size()]);
		}
				
		EmojiAdapter adapter = new EmojiAdapter(view.getContext(), emojis);
		// A tapped emoji is typed straight into the keyboard's current input
		adapter.oEmojiClickListener = new EmojiClickListener() {
			@Override
			public void onEmojiconClicked(Emojicon clickedEmoji){
				InputConnection inputConnection = oKeyboard.getCurrentInputConnection();
				// A cursor position of 1 places the cursor just after the inserted emoji text.
				inputConnection.commitText(clickedEmoji.text, 1);
			}
		};
		gridView.setAdapter(adapter);
	}

	public interface EmojiClickListener {
		public void onEmojiconClicked(Emojicon emojicon);
	}

}
