// Stand-in for Bukkit's CommandMap: the server's known commands by label and alias.
package org.bukkit.command;

import java.util.HashMap;
import java.util.Map;

public class CommandMap {
	private final Map<String, Command> knownCommands = new HashMap<>();

	/**
	 * Registers the command under its name, its aliases and "fallbackPrefix:name".
	 */
	public boolean register(String fallbackPrefix, Command command) {
		knownCommands.put(fallbackPrefix + ":" + command.getName(), command);
		knownCommands.put(command.getName(), command);
		for (String alias : command.getAliases()) {
			knownCommands.put(alias, command);
		}
		return true;
	}

	public Command getCommand(String label) {
		return knownCommands.get(label.toLowerCase());
	}

	public Map<String, Command> getKnownCommands() {
		return knownCommands;
	}
}
