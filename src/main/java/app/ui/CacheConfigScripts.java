/*
 * Builds the text of an sp_cacheconfig command for a CacheInfo, or returns an empty string when
 * the ServerProfile does not support cache configuration. The two append methods produce identical
 * text. Example: name c1, timestamp 64 and label mixed give "sp_cacheconfig 'c1'", then " , '64K'"
 * and " , mixed" on following lines.
 */
package app.ui;

public final class CacheConfigScripts {

	public static String appendCacheConfig(ServerProfile info, CacheInfo script, String newline) {
		StringBuffer buffer = new StringBuffer();

		if (info.supportsCacheConfig()) {

			// Single quotes in the name are escaped by SqlQuoting.escape, because the name sits
			// inside a quoted literal.
			buffer.append("sp_cacheconfig '" + SqlQuoting.escape(script.name,'\'') + "'");
		    buffer.append(newline + " , '" + script.timestamp + "K'");

			// A label of "default" is omitted, and any other label is appended without quotes.
			if (!script.label.equals("default")) {
				buffer.append(newline + " , " + script.label);
			}
		}

		return buffer.toString();
	}

	public static String appendCacheConfigSeparated(ServerProfile info, CacheInfo script, String newline) {
		StringBuffer buffer = new StringBuffer();

		if (info.supportsCacheConfig()) {

  			buffer.append("sp_cacheconfig '" + SqlQuoting.escape(script.name,'\'') + "'");
		    buffer.append(newline + " , '" + script.timestamp + "K'");

			if (!script.label.equals("default")) {
				buffer.append(newline + " , " + script.label);
			}
		}

		return buffer.toString();
	}

	public static String resetCacheConfig(ServerProfile info, CacheInfo script) {
		StringBuffer buffer = new StringBuffer();

		if (info.supportsCacheConfig()) {

			// The size is set to '0K'.
			buffer.append("sp_cacheconfig '" + SqlQuoting.escape(script.name,'\'') + "', '0K'");
		}

		return buffer.toString();
	}
}
