/*
 * Fills each grid cell with one emoji's text and passes a tap on that cell to the listener held in
 * oEmojiClickListener. Cells are reused through a ViewHolder kept as the view's tag, so each
 * inflated cell looks up its TextView only once.
 */
package app.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnolio.arabickeyboard.R;

import app.emoji.data.Emojicon;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
    /**
     * Must be set before any cell is tapped, since the click handler calls it without a null
     * check.
     */
    public EmojiGrid.EmojiClickListener oEmojiClickListener;

    public static class ViewHolder {
        public TextView icon;
    }

    public EmojiAdapter(Context context, Emojicon[] emojicons) {
        super(context, R.layout.emojicon_item, emojicons);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emojicon_item, null);

            holder = new ViewHolder();
            holder.icon = (TextView) convertView.findViewById(R.id.emojicon_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Emojicon emoji = getItem(position);
        holder.icon.setText(emoji.text);

        // A new listener is attached on every bind, so a recycled cell reports the emoji at its
        // current position rather than the one it first showed.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oEmojiClickListener.onEmojiconClicked(getItem(position));
            }
        });

        return convertView;
    }
}
