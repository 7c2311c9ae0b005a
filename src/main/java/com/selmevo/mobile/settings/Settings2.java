package com.selmevo.mobile.settings;

import android.content.SharedPreferences;

/**
 * Key/value settings over SharedPreferences: entries are read and changed through getEntry(key),
 * and changes are kept on save().
 */
public class Settings2 {

	protected final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public Settings2(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public Entry getEntry(String key) {
		return new Entry(key);
	}

	public void save() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}

	SharedPreferences.Editor editor() {
		if (editor == null) {
			editor = preferences.edit();
		}
		return editor;
	}

	/**
	 * One setting. Values are kept as text, so an entry written as one type reads as another; an
	 * entry never written reads as "".
	 */
	public class Entry {

		private final String key;

		Entry(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			editor().putString(key, value);
		}

		public void setValue(boolean value) {
			setValue(String.valueOf(value));
		}

		public void setValue(int value) {
			setValue(String.valueOf(value));
		}

		public String getString() {
			Object value = preferences.getAll().get(key);
			return value == null ? "" : String.valueOf(value);
		}

		public boolean getBoolean() {
			return Boolean.parseBoolean(getString());
		}

		public int getInt() {
			String value = getString();
			return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
		}
	}
}
