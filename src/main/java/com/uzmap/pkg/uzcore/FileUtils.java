package com.uzmap.pkg.uzcore;

import java.io.File;

public class FileUtils {

	/** Deletes a file, or a directory with all it holds. */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
