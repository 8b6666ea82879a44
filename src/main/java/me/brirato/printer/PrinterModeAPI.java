/*
 * Reports whether a player is in printer mode, that is, whether UserManager holds a User for them.
 */
package me.brirato.printer;

import me.brirato.printer.player.UserManager;

import org.bukkit.entity.Player;

public class PrinterModeAPI {
	
	public static boolean isInPrinterMode(Player player) {
		if(UserManager.getInstance().getUser(player) != null) return true;
		return false;
	}

}
