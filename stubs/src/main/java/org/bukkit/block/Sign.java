// Stand-in for Bukkit's Sign: a sign's lines.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(String... lines) {
		this.lines = lines;
	}

	public String[] getLines() {
		return lines;
	}
}
