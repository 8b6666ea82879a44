// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				return loadConfiguration(reader);
			} catch (Exception e) {
				Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return new YamlConfiguration(new LinkedHashMap<>());
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		// A parse failure throws here; Bukkit logs it and returns an empty configuration.
		return new YamlConfiguration(withStringKeys(new Yaml().load(reader)));
	}

	/**
	 * YAML reads a key such as 1 as a number; paths and getKeys take every key as text.
	 */
	private static Map<String, Object> withStringKeys(Object data) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (data instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
				Object value = entry.getValue();
				map.put(String.valueOf(entry.getKey()), value instanceof Map ? withStringKeys(value) : value);
			}
		}
		return map;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not created here, unlike Bukkit's save.
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}
}
