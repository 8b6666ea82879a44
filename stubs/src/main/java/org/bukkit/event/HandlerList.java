// Stand-in for Bukkit's HandlerList: one event type's handlers, kept in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	private static final List<HandlerList> allLists = new ArrayList<>();
	private final List<RegisteredListener> handlers = new ArrayList<>();

	public HandlerList() {
		allLists.add(this);
	}

	public void register(RegisteredListener listener) {
		// A listener registered twice runs twice here; Bukkit throws IllegalStateException.
		handlers.add(listener);
		handlers.sort(Comparator.comparing(RegisteredListener::getPriority));
	}

	public RegisteredListener[] getRegisteredListeners() {
		return handlers.toArray(new RegisteredListener[0]);
	}

	public static void unregisterAll(Plugin plugin) {
		for (HandlerList list : allLists) {
			list.handlers.removeIf(listener -> listener.getPlugin() == plugin);
		}
	}
}
