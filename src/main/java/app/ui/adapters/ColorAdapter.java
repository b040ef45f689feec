/*
 * Lists TextValue entries for selection, showing each entry's text in a row inflated from
 * select_color_row. The row count and items come straight from the colors list, and each item id
 * is its position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnolio.arabickeyboard.R;

import app.model.TextValue;

import java.util.ArrayList;

public class ColorAdapter extends BaseAdapter {
   public ArrayList<TextValue> colors;
   public LayoutInflater inflater;

   public ColorAdapter(Context context, ArrayList<TextValue> colors) {
      super();
      this.colors = colors;
      inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   public int getCount() {
      return colors.size();
   }

   @Override
   public Object getItem(int position) {
      return colors.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A fresh row is inflated on every call, and the passed convertView is not reused.
      convertView = inflater.inflate(R.layout.select_color_row, null);

      TextView textView = (TextView) convertView.findViewById(R.id.text);

      textView.setText(colors.get(position).text);

      return convertView;
   }
}
