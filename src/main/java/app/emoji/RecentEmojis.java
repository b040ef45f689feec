/*
 * Keeps recently used emojis, capped at 40, stored as their texts joined by commas under
 * "recent_emojis" in the "emojicon" preferences. The constructor rebuilds the list from that
 * string. Every add or remove of an object writes the whole list back.
 */
package app.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import app.emoji.data.Emojicon;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentEmojis extends ArrayList {

	public static final Object LOCK = new Object();
	public static RecentEmojis instance;
	public Context context;

	public RecentEmojis(Context context) {
		this.context = context.getApplicationContext();
		// An empty stored string yields no tokens, so the list starts empty. Each loaded entry
		// goes through add, which trims the list and saves again.
		StringTokenizer st = new StringTokenizer(this.getPrefs().getString("recent_emojis",""),",");
		while (st.hasMoreTokens()){
			this.add(Emojicon.fromString(st.nextToken()));
		}
	}

	public final SharedPreferences getPrefs() {
		return this.context.getSharedPreferences("emojicon", Context.MODE_PRIVATE);
	}

	/**
	 * Appends, then drops entries from the front until at most 40 remain. For example, the 41st
	 * add removes the entry at index 0.
	 */
	public boolean add(Emojicon emojicon) {
		boolean result = super.add(emojicon);
		while (size() > 40) {
			remove(0);
		}
		save();
		return result;
	}

	@Override
	public boolean add(Object object) {
		return add((Emojicon) object);
	}

	// Keeps at most 40 entries, trimming from the end opposite to the insertion
	@Override
	public void add(int index, Object object) {
		super.add(index, (Emojicon) object);
		// With 40 entries, add(0, e) drops the old last entry, while inserting anywhere else drops
		// the first entry.
		if (index == 0) {
			while ((size() > 40)) {
				remove(40);
			}
		}else{
			while ((size() > 40)) {
				remove(0);
			}
		}
		save();
	}

	@Override
	public boolean remove(Object object) {
		boolean result = super.remove(object);
		save();
		return result;
	}

	@Override
	public boolean equals(Object object) {
		// Equality is identity, so two lists holding the same emojis are not equal.
		return this == object;
	}
	
	public void save(){
		StringBuilder sb = new StringBuilder();
		int size = size();
		for (int i = 0; i < size; i++) {
			sb.append(((Emojicon) get(i)).text);
			if (i < size - 1) sb.append(",");
		}
		// apply writes the preferences in the background without waiting for the write to finish.
		getPrefs().edit().putString("recent_emojis", sb.toString()).apply();
	}
}
