/*
 * Each test either writes data files before start or edits config.yml through start's pairs, and
 * then reads the plugin's singletons directly instead of going through chat.
 */
package me.brirato.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.brirato.printer.player.User;
import me.brirato.printer.player.UserManager;
import me.brirato.printer.util.ComparableItem;
import me.brirato.printer.util.ShopHelper;
import me.brirato.printer.util.message.MessageManager;
import me.brirato.printer.util.message.PlaceHolder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/**
 * The rules printer mode rests on: Configuration's fallbacks, ShopHelper's items.yml and cost order,
 * PageHandler's wrap-around and MessageManager's defaults and placeholders.
 */
public class RulesTest extends PluginTestCase {
	
	private void write(String file, String text) throws Exception {
		// The folder must be made here, because these files are written before start creates it.
		dataFolder().mkdirs();
		Files.write(new File(dataFolder(), file).toPath(), text.getBytes());
	}
	
	@Test
	public void configurationFallbacks() throws Exception {
		// Every edited value is unknown, so each must fall back: sideways to ALTERNATIVE, and
		// greylist and none to BLACKLIST.
		start("method: alternative", "method: sideways", "mode: blacklist", "mode: greylist", "shops_yml_mode: blacklist", "shops_yml_mode: none",
				"blocked_items: []", "blocked_items: [20, COBBLESTONE, 'minecraft:sand', 35/Marker, nothing]");
		Configuration config = Configuration.getInstance();
		assertEquals(Configuration.MethodType.ALTERNATIVE, config.getMethod());
		// Items are infinite under the alternative method.
		assertTrue(config.isItemsInfinite());
		assertEquals(Configuration.Mode.BLACKLIST, config.getCommandMode());
		assertEquals(Configuration.Mode.BLACKLIST, config.getShopsMode());
		List<String> blocked = new ArrayList<>();
		for(ComparableItem item : config.getBlockedItems()) {
			blocked.add(item.getMat() + "/" + item.getName());
		}
		// Blocked entries are read by numeric id, where 20 gives GLASS, by name, with the
		// minecraft: prefix dropped, and with a /name part; nothing still yields an entry, with
		// neither material nor name.
		assertEquals("[GLASS/null, COBBLESTONE/null, SAND/null, WOOL/Marker, null/null]", blocked.toString());
	}
	
	@Test
	public void standardMethodKeepsInfiniteItemsOffByDefault() throws Exception {
		// The method name also matches in upper case, and standard has no infinite items, so
		// placing takes one from the 64.
		start("method: alternative", "method: STANDARD");
		steve.chat("/printer on");
		steve.getInventory().setItem(0, steve.getInventory().getItem(9));
		steve.place();
		server.tick(1);
		assertEquals("STONE x63", item(steve, 0));
	}
	
	@Test
	public void shopHelperCostOrder() throws Exception {
		// The keys run to 5 with 4 missing, so the highest key is 5; key 2, which has no cost, is
		// not contained.
		write("items.yml", "items:\n  1: {id: '35/14', cost: 3}\n  2: {id: 12}\n  3: {id: nonsense}\n  5: {id: 1, cost: 2}\n");
		write("shops.yml", "shops: [ores]\n");
		new File(folder.getRoot(), "plugins/ShopGUIPlus").mkdirs();
		// shops.yml lists ores, and under the default blacklist mode that shop is skipped, leaving
		// only blocks to ShopGUIPlus.
		Files.write(new File(folder.getRoot(), "plugins/ShopGUIPlus/shops.yml").toPath(), "blocks: {SAND: 0.5, STONE: 9}\nores: {GRASS: 4}\n".getBytes());
		start();
		ShopHelper shops = ShopHelper.getInstance();
		assertEquals(5, shops.getHighestKey());
		assertEquals("{ Material: SAND }", shops.getInventory(1).toString());
		assertFalse(shops.contains(2));
		// Wool costs 3 only with data 14; plain wool costs 0.
		assertEquals(3, shops.getCost(steve, new ItemStack(Material.WOOL, 64, (short) 14)), 0);
		assertEquals(0, shops.getCost(steve, new ItemStack(Material.WOOL)), 0);
		// Stone costs 2 from items.yml, not 9 from the blocks shop, so items.yml comes first; sand
		// costs 0.5, the price of one item, although the stack holds 64.
		assertEquals(2, shops.getCost(steve, new ItemStack(Material.STONE, 10, (short) 0)), 0);
		assertEquals(0.5, shops.getCost(steve, new ItemStack(Material.SAND, 64, (short) 0)), 0);
		// Grass is sold only in the skipped ores shop, and dirt is sold nowhere, so both cost 0.
		assertEquals(0, shops.getCost(steve, new ItemStack(Material.GRASS)), 0);
		assertEquals(0, shops.getCost(steve, new ItemStack(Material.DIRT)), 0);
		
		edit("config.yml", "shops_yml_mode: blacklist", "shops_yml_mode: whitelist");
		Configuration.getInstance().reloadConfiguration();
		// Whitelist mode turns this round: only ores counts, so grass costs 4 and sand 0.
		assertEquals(4, shops.getCost(steve, new ItemStack(Material.GRASS)), 0);
		assertEquals(0, shops.getCost(steve, new ItemStack(Material.SAND)), 0);
	}
	
	@Test
	public void pagesWrapAtAFullLastPage() throws Exception {
		StringBuilder items = new StringBuilder("items:\n");
		// 25 items exactly fill the shop page, which is slots 9 to 35 less the two arrow slots,
		// with the last item at slot 35.
		for(int key = 1; key <= 25; key++) {
			items.append("  ").append(key).append(": {id: 1, cost: 1}\n");
		}
		write("items.yml", items.toString());
		start("method: alternative", "method: standard");
		steve.chat("/printer on");
		User user = UserManager.getInstance().getUser(steve);
		// When the last page is full, both directions wrap to page 0.
		user.apply(1);
		assertEquals(0, user.getPage());
		user.apply(-1);
		assertEquals(0, user.getPage());
		assertEquals("STONE x64", item(steve, 35));
	}
	
	@Test
	public void messageDefaultsAndPlaceholders() throws Exception {
		// The file sets one message, with placeholders, and leaves every other message to its
		// default.
		write("messages.yml", "not_valid: '&eSold out: <item> for <amount>'\n");
		start();
		assertEquals("\u00a7eSold out: STONE for 5", MessageManager.NOT_VALID.getValue(new PlaceHolder("<item>", "STONE"), new PlaceHolder("<amount>", "5")));
		// Placeholders are replaced in order, so the <amount> inserted by the first is replaced by
		// the second, and a null replacement prints as null.
		assertEquals("\u00a7eSold out: null for null", MessageManager.NOT_VALID.getValue(new PlaceHolder("<item>", "<amount>"), new PlaceHolder("<amount>", null)));
		// A message missing from the file falls back to its default.
		assertEquals("\u00a77» \u00a7cYour balance is too low to buy that.", MessageManager.NOT_ENOUGH_MONEY.getValue());
		// Loading must not overwrite the custom message in messages.yml.
		assertTrue(new String(Files.readAllBytes(new File(dataFolder(), "messages.yml").toPath())).contains("Sold out"));
	}
}
