/*
 * Each test edits config.yml, gives Steve items through the console, turns printer mode on and
 * places a block or empties a bucket, then reads the economy balance and Steve's slots and chat.
 * The balance starts at 100, and stone costs 2 under the bundled items.yml; the worked sums below
 * rest on those two numbers.
 */
package me.brirato.printer;

import static org.junit.Assert.assertEquals;

import me.brirato.printer.util.message.MessageManager;

import org.junit.Test;

public class ChargingTest extends PluginTestCase {
	
	@Test
	public void placingChargesTheCostTimesTheMultiplier() throws Exception {
		// With the multiplier at 2, one stone costs 2 × 2 = 4, so 100 − 4 leaves 96; the default
		// alternative method keeps the stack at 10.
		start("cost-multiplier: 1.0", "cost-multiplier: 2.0");
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		steve.place();
		server.tick(1);
		assertEquals(96, server.getEconomy().getBalance("Steve"), 0);
		assertEquals("STONE x10", item(steve, 0));
	}
	
	@Test
	public void refusedPlacements() throws Exception {
		// Each refusal is checked in turn: a chest is not for sale, wool named Marker matches the
		// blocked 35/Marker entry, and glass costs more than the balance of 1.
		start("blocked_items: []", "blocked_items: [35/Marker]");
		server.console("give Steve CHEST 1");
		server.console("give Steve WOOL:14 3 Marker");
		server.console("give Steve GLASS 5");
		steve.chat("/printer on");
		steve.place();
		assertEquals(msg(MessageManager.NOT_VALID), last(steve));
		steve.hold(1);
		steve.place();
		assertEquals(msg(MessageManager.CANNOT_DO_THAT), last(steve));
		server.console("money Steve 1");
		steve.hold(2);
		steve.place();
		assertEquals(msg(MessageManager.NOT_ENOUGH_MONEY), last(steve));
		// A refused placement charges nothing and takes nothing from any stack.
		assertEquals(1, server.getEconomy().getBalance("Steve"), 0);
		assertEquals("CHEST x1", item(steve, 0));
		assertEquals("WOOL:14 x3 'Marker'", item(steve, 1));
		assertEquals("GLASS x5", item(steve, 2));
	}
	
	@Test
	public void bucketsAreChargedAndTheEmptyBucketTakenAway() throws Exception {
		start();
		server.console("give Steve WATER_BUCKET");
		steve.chat("/printer on");
		steve.empty();
		server.tick(1);
		// Emptying the water bucket costs 5, and the slot still holds a water bucket rather than
		// the empty one.
		assertEquals(95, server.getEconomy().getBalance("Steve"), 0);
		assertEquals("WATER_BUCKET x1", item(steve, 0));
	}
	
	@Test
	public void idleReportTellsTheAmountOnce() throws Exception {
		start("no_print_time: 30", "no_print_time: 1");
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		steve.place();
		steve.place();
		// Two stones at 2 each make the total 4; after 45 ticks without placing, the report is the
		// last message, and 25 more ticks add nothing, so it is sent only once.
		server.tick(45);
		assertEquals("» Printer Mode has charged you a total of 4 for this session.", last(steve));
		int count = steve.getMessages().size();
		server.tick(25);
		assertEquals(count, steve.getMessages().size());
	}
	
	@Test
	public void idleReportCanBeTurnedOff() throws Exception {
		start("no_print_time: 30", "no_print_time: 1", "on_noprint_time: true", "on_noprint_time: false");
		server.console("give Steve STONE 10");
		steve.chat("/printer on");
		steve.place();
		server.tick(45);
		// With on_noprint_time off, no report follows the toggle message.
		assertEquals(msg(MessageManager.TOGGLE_ON), last(steve));
	}
}
