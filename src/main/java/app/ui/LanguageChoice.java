/*
 * Pairs a key with the label shown to users: toString gives the label, and equals compares another
 * object's string form with either the key or the label.
 */
package app.ui;

public final class LanguageChoice {
	public String key;
	public String label;

	// constructor 
	public LanguageChoice(String key, String label) {
		this.key = key;
		this.label = label;
	}
	
	// returns the label
	@Override
	public final String toString() {
		return this.label;
	}
	
	@Override
	public final boolean equals(Object obj) {
		String s;
		// A null argument matches only an entry whose key or label is "<Default>".
		if (obj == null) {
			if (this.key.equals("<Default>") || this.label.equals("<Default>")) return true;
			return false;
		}
		s = obj.toString();
		if (s.equals(this.key)) return true;
		if (s.equals(this.label)) return true;
		return false;
	}
}
