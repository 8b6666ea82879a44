// Stand-in for Vault's Economy API: the members PrinterMode calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	boolean has(OfflinePlayer player, double amount);

	void withdrawPlayer(OfflinePlayer player, double amount);
}
