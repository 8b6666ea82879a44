package me.brirato.printer.util.message;

/**
 * A token in a message, such as "<amount>", and the text that replaces it.
 */
public class PlaceHolder {
	private final String placeHolder;
	private final String replace;
	
	public PlaceHolder(String placeHolder, String replace) {
		this.placeHolder = placeHolder;
		this.replace = replace;
	}
	
	public String getPlaceHolder() {
		return placeHolder;
	}
	
	public String getReplace() {
		return replace;
	}
}
