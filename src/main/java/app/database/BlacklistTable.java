/*
 * Defines the blacklist table, which has no extra indexes, and holds one row of it: an _id with a
 * phone number and a phrase, both optional in the schema.
 */
package app.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BlacklistTable implements Table {

	private long id;

	@Nullable
	private String phoneNumber;

	@Nullable
	private String phrase;

	@NonNull
	@Override
	public String[] getIndexes() {
		return new String[0];
	}

	@NonNull
	@Override
	public String getCreateStatement() {
		return "create table if not exists blacklist (_id integer primary key, phone_number text, phrase text);";
	}

	/**
	 * Reads the cursor's current row by column name, so column order is free. Unknown or
	 * null-named columns are ignored, and fields whose column is absent keep their previous
	 * values.
	 */
	public void fromCursor(@NonNull Cursor cursor) {
		for (int i = 0, size = cursor.getColumnCount(); i < size; i++) {
			final String column = cursor.getColumnName(i);

			if (column == null) {
				continue;
			}

			switch (column) {
				case "_id" -> id = cursor.getLong(i);
				case "phone_number" -> phoneNumber = cursor.getString(i);
				case "phrase" -> phrase = cursor.getString(i);
			}
		}
	}

	public final long getId() {
		return id;
	}

	@Nullable
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	@Nullable
	public final String getPhrase() {
		return phrase;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setPhoneNumber(@Nullable String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final void setPhrase(@Nullable String phrase) {
		this.phrase = phrase;
	}
}
