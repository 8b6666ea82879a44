// Stand-in for Bukkit's ConsoleCommandSender: prints what it is sent as "[CONSOLE] text".
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<>();

	@Override
	public void sendMessage(String message) {
		String text = message.replaceAll("\u00a7.", "");
		messages.add(text);
		System.out.println("[" + getName() + "] " + text);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	/**
	 * Every message received, colour codes stripped.
	 */
	public List<String> getMessages() {
		return messages;
	}
}
