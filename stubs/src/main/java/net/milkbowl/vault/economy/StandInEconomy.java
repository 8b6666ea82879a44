// Stand-in for an economy plugin behind Vault: balances in memory, 100 to start with.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String name) {
		return balances.getOrDefault(name, 100.0);
	}

	public void setBalance(String name, double balance) {
		balances.put(name, balance);
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player.getName()) >= amount;
	}

	/**
	 * Returns nothing, unlike Vault's withdrawPlayer, which returns an EconomyResponse.
	 */
	@Override
	public void withdrawPlayer(OfflinePlayer player, double amount) {
		setBalance(player.getName(), getBalance(player.getName()) - amount);
	}
}
