// Stand-in for Bukkit's FileUtil.
package org.bukkit.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
	/**
	 * Copies inFile over outFile; false when that fails.
	 */
	public static boolean copy(File inFile, File outFile) {
		try {
			Files.copy(inFile.toPath(), outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
