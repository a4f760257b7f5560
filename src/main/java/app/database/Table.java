package app.database;

import androidx.annotation.NonNull;

/**
 * Database table.
 */
public interface Table
{
	/**
	 * Gets the indexes.
	 *
	 * @return The indexes.
	 */
	@NonNull
	String[] getIndexes();
	
	/**
	 * Gets the create statement.
	 *
	 * @return The create statement.
	 */
	@NonNull
	String getCreateStatement();
}
