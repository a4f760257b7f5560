/*
 * Defines the auto_reply table, which has no extra indexes, and holds one row of it as a type,
 * pattern and response keyed by _id. fromCursor fills these fields from the cursor's current row,
 * and the setters let callers build or change a row by hand.
 */
package app.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AutoReplyTable implements Table {

	private long id;

	@Nullable
	private String type;

	@Nullable
	private String pattern;

	@Nullable
	private String response;

	@NonNull
	@Override
	public String[] getIndexes() {
		return new String[0];
	}

	@NonNull
	@Override
	public String getCreateStatement() {
		// "if not exists" lets the statement run again harmlessly; the schema requires all three
		// text columns, while the fields here stay null until they are filled.
		return "create table if not exists auto_reply (_id integer primary key, type text not null, pattern text not null, response text not null);";
	}

	public void fromCursor(@NonNull Cursor cursor) {
		// Columns are matched by name, so their order does not matter. Unknown or null-named
		// columns are skipped, and fields that have no column in the cursor keep their earlier
		// values.
		for (int i = 0, size = cursor.getColumnCount(); i < size; i++) {
			final String column = cursor.getColumnName(i);

			if (column == null) {
				continue;
			}

			switch (column) {
				case "_id" -> id = cursor.getLong(i);
				case "type" -> type = cursor.getString(i);
				case "pattern" -> pattern = cursor.getString(i);
				case "response" -> response = cursor.getString(i);
			}
		}
	}

	public final long getId() {
		return id;
	}

	@Nullable
	public final String getPattern() {
		return pattern;
	}

	@Nullable
	public final String getResponse() {
		return response;
	}

	@Nullable
	public final String getType() {
		return type;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setPattern(@Nullable String pattern) {
		this.pattern = pattern;
	}

	public final void setResponse(@Nullable String response) {
		this.response = response;
	}

	public final void setType(@Nullable String type) {
		this.type = type;
	}
}
