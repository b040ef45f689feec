/*
 * Shows theme choices as rows of preview images, with a tick on the row that matches the stored
 * background. Each IntRange pairs a value in start, compared against
 * ThemePrefs.getBackgroundResId(), with an image resource in end. ThemePrefs is created once in
 * the constructor and read again for every row.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnolio.arabickeyboard.R;

import app.model.IntRange;
import app.arabic.keyboard.shared.theme.ThemePrefs;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {
    public ArrayList<IntRange> themes;
    public LayoutInflater inflater;
    public ThemePrefs settings;

    public ThemeAdapter(Context context, ArrayList<IntRange> themes) {
        super();
        this.themes = themes;
        inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

        settings = new ThemePrefs(context);
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and the passed convertView is not reused.
        convertView = inflater.inflate(R.layout.select_them_row, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
        LinearLayout tickImageview = (LinearLayout) convertView.findViewById(R.id.tickImageview);

        if (this.settings.preferences.getString("backColor", "#125688") != null) {
            // Only the row whose start equals settings.getBackgroundResId() shows the tick.
            tickImageview.setVisibility((settings.getBackgroundResId() == themes.get(position).start ? View.VISIBLE : View.GONE));
        }

        // The end value of the IntRange is the image resource shown as the preview.
        imageView.setImageResource(themes.get(position).end);
        return convertView;
    }
}
