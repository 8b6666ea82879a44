// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
	String getName();

	File getDataFolder();

	InputStream getResource(String filename);

	boolean isEnabled();
}
