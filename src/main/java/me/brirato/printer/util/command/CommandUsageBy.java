/*
 * Sender kinds BaseCommand accepts: anyone, players only, or console only.
 */
package me.brirato.printer.util.command;

public enum CommandUsageBy {
	ANYONE,
	PlAYER,
	CONSOLE;
}
