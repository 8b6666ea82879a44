// Stand-in for Bukkit's OfflinePlayer: what Vault's Economy takes.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
