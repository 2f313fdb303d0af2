/*
 * Scans the main sources for IconLoader lookups with a literal key and checks each key against the
 * messages or the images bundle. It then checks that every path in the images bundle loads through
 * ImageLoader.
 */
package com.torsalor.datastudio.resource;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import app.ui.ImageLoader;

/**
 * Every literal key that the code looks up through IconLoader is in its bundle, and every icon
 * path loads, so no lookup on a menu, tree or dialog fails at run time.
 */
public class ResourceKeysTest {
	/**
	 * Group 1 is the getter kind and group 2 the key. Only a string literal as the first argument
	 * matches, so a key built at run time, such as getString(prefix + name), is not checked.
	 */
	private static final Pattern LOOKUP =
			Pattern.compile("IconLoader\\.get(String|Mnemonic|Icon)\\(\\s*\"([^\"]+)\"");

	@Test
	public void everyLiteralKeyIsInItsBundle() throws IOException {
		ResourceBundle messages = ResourceBundle.getBundle("com.torsalor.datastudio.resource.DataStudioMessages");
		ResourceBundle images = ResourceBundle.getBundle("com.torsalor.datastudio.resource.DataStudioElegantImages");
		List<String> missing = new ArrayList<>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// Files.walk resolves src/main/java against the working directory, so the test must
			// run from the project root. The cast turns the filtered stream into an Iterable for
			// the loop.
			for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				Matcher m = LOOKUP.matcher(new String(Files.readAllBytes(file), "UTF-8"));
				while (m.find()) {
					// getIcon keys belong to the images bundle, while getString and getMnemonic
					// keys both belong to messages.
					ResourceBundle bundle = m.group(1).equals("Icon") ? images : messages;
					if (!bundle.containsKey(m.group(2)))
						missing.add(m.group(2) + " (" + file.getFileName() + ")");
				}
			}
		}
		// Keys are gathered first so that one failure lists all of them with their files; if any
		// key is missing, the icon check below does not run.
		assertTrue("missing keys: " + missing, missing.isEmpty());
		List<String> unloadable = new ArrayList<>();
		// A null from loadIcon counts as an icon that does not load.
		for (String key : images.keySet())
			if (ImageLoader.loadIcon(images.getString(key)) == null)
				unloadable.add(key);
		assertTrue("icons that do not load: " + unloadable, unloadable.isEmpty());
	}
}
