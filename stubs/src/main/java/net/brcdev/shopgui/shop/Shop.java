// Stand-in for ShopGUIPlus's Shop.
package net.brcdev.shopgui.shop;

public class Shop {
	private final String id;

	public Shop(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
