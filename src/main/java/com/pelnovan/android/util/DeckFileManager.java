/*
 * Creates the app's "decks" and "freepack" folders under the application files directory and hands
 * out the per-deck JSON file inside "decks". The folder fields are static and set only by init, so
 * init has to run before getDeckFile is used.
 */
package com.pelnovan.android.util;

import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;

import java.io.File;
import java.io.IOException;

public class DeckFileManager {

	private static File decksDir;
	private static File freepackDir;

	/**
	 * The given application object is not used; the folders are built from
	 * PelnovanApplication.appContext.
	 */
	public static void init(PelnovanApplication app) {
		createDirectories();
	}

	private static void createDirectories() {
		decksDir = new File(PelnovanApplication.appContext.getFilesDir(), "decks");
		// mkdir only creates the last folder and simply returns false when it already exists, so
		// calling init again does no harm.
		decksDir.mkdir();

		freepackDir = new File(PelnovanApplication.appContext.getFilesDir(), "freepack");
		freepackDir.mkdir();
	}

	/**
	 * Returns the deck's file named after the id with a ".json" suffix, creating it empty when
	 * missing. Returns null for a null or empty id, or when creation fails with an IOException.
	 */
	public static File getDeckFile(String deckId) {
		File result = null;

		if (TextUtils.isEmpty(deckId)) {
			Logger.log(DeckFileManager.class, "Illegal deckId: \"" + deckId + "\"");
		} else {
			File file = new File(decksDir, deckId + ".json");
			// An existing file is returned as it is, without being truncated or checked.
			if (!file.exists()) {
				try {
					file.createNewFile();
					result = file;
				} catch (IOException e) {
					Logger.log(DeckFileManager.class, "Unable to create deck file.");
					Logger.log(DeckFileManager.class, e.toString());
				}
			} else {
				result = file;
			}
		}

		return result;
	}

}
