// Stand-in for Bukkit's RegisteredListener: one @EventHandler method of a plugin's listener.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
	private final Listener listener;
	private final Method method;
	private final EventHandler handler;
	private final Plugin plugin;

	public RegisteredListener(Listener listener, Method method, EventHandler handler, Plugin plugin) {
		this.listener = listener;
		this.method = method;
		this.handler = handler;
		this.plugin = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public EventPriority getPriority() {
		return handler.priority();
	}

	public boolean isIgnoringCancelled() {
		return handler.ignoreCancelled();
	}

	public void callEvent(Event event) throws ReflectiveOperationException {
		// This invokes the method directly, while Bukkit's callEvent first skips ignoreCancelled
		// handlers of a cancelled event.
		method.invoke(listener, event);
	}
}
