/*
 * Declares the folder table's schema, a name and four integer color columns, with no extra
 * indexes; it holds a ColorPalette created in the constructor but reads no rows.
 */
package app.database;

import androidx.annotation.NonNull;

import app.colors.ColorPalette;

public final class FolderTable implements Table {

	@NonNull
	private ColorPalette palette;

	public FolderTable() {
		palette = new ColorPalette();
	}

	@NonNull
	@Override
	public String[] getIndexes() {
		return new String[0];
	}

	@NonNull
	@Override
	public String getCreateStatement() {
		return "create table if not exists folder (_id integer primary key, name text not null, color integer not null, color_dark integer not null, color_light integer not null, color_accent integer not null);";
	}
}
