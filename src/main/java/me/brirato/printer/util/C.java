package me.brirato.printer.util;

/**
 * Chat colours. color turns the &-codes of config texts into the colour codes the client shows.
 */
public class C {
	public static final String RED = "\u00a7c";
	public static final String GREEN = "\u00a7a";
	public static final String AQUA = "\u00a7b";
	public static final String GRAY = "\u00a77";
	
	public static String color(String s) {
		return s.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
