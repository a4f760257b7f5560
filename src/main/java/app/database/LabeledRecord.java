/*
 * A BaseRecord with a mutable label, which may be null.
 */
package app.database;

public final class LabeledRecord extends BaseRecord {

	private String label;

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}
