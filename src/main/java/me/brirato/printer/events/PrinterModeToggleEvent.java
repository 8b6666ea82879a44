/*
 * A cancellable Bukkit event that UserManager fires before it switches a player's printer mode on
 * or off. A listener that cancels it stops the switch. Status gives the direction, Reason gives
 * the cause, and the event carries the player involved.
 */
package me.brirato.printer.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PrinterModeToggleEvent extends Event implements Cancellable {
    /**
     * Bukkit finds listeners through the static getHandlerList, so both it and getHandlers must
     * return this one shared list.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private Status status;
    private Reason reason;
    private Player player;
    private boolean cancelled;

    public PrinterModeToggleEvent(Status status, Reason reason, Player player) {
        this.status = status;
        this.reason = reason;
        this.player = player;
    }

    @Override
    public String toString() {
        // Calls player.toString directly, so the player passed in must not be null; the reason is
        // not included in the text.
        return "{ event='PrinterModeToggleEvent', player='" + player.toString() + "', status='" + status.name() + "' }";
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    public Status getStatus() {
        return status;
    }

    public Reason getReason() {
        return reason;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public enum Status {
        ON,
        OFF;
    }

    public enum Reason {
        COMMAND,
        DAMAGE,
        DISCONNECT,
        SIGN_CLICK;
    }
}
