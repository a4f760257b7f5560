/*
 * Defines the draft table, with an index on conversation_id, and holds one draft row: its id, the
 * conversation it belongs to, its data text and its MIME type. fromCursor fills the row, and only
 * data and MIME type are exposed through getters.
 */
package app.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A chat message draft.
 */
public final class DraftTable implements Table {

	/**
	 * The identifier.
	 */
	private long id;

	/**
	 * The conversation identifier.
	 */
	private long conversationId;

	/**
	 * The data.
	 */
	@Nullable
	private String data;

	/**
	 * The MIME type.
	 */
	@Nullable
	private String mimeType;

    /**
     * The indexes.
     */
	@NonNull
    private static final String[] indexes = {
			"create index if not exists conversation_id_draft_index on draft (conversation_id);"
	};

    /**
     * Returns the shared static index statements, which create the conversation_id lookup index
     * when run once the table exists.
     */
    @NonNull
    @Override
    public String[] getIndexes()
	{
        return indexes;
    }

	@NonNull
	@Override
	public String getCreateStatement() {
		// The schema requires all columns, but the fields here stay at zero or null until
		// fromCursor finds the matching columns.
		return "create table if not exists draft (_id integer primary key, conversation_id integer not null, data text not null, mime_type text not null);";
	}

	/**
	 * Columns are matched by name and may come in any order; null-named and unknown columns are
	 * skipped.
	 */
	public void fromCursor(@NonNull Cursor cursor) {
		for (int i = 0, size = cursor.getColumnCount(); i < size; i++) {
			final String column = cursor.getColumnName(i);

			if (column == null) {
				continue;
			}

			switch (column) {
				case "_id" -> id = cursor.getLong(i);
				case "conversation_id" -> conversationId = cursor.getLong(i);
				case "data" -> data = cursor.getString(i);
				case "mime_type" -> mimeType = cursor.getString(i);
			}
		}
	}
	
	/**
	 * Gets the data.
	 *
	 * @return The data.
	 */
	@Nullable
	public final String getData() {
		return data;
	}

	/**
	 * Gets the MIME type.
	 *
	 * @return The MIME type.
	 */
	@Nullable
	public final String getMimeType() {
		return mimeType;
	}
}
