/*
 * Fills the player's storage rows, slots 9 to 35 except 17 and 26, with one page of 25 shop items.
 * A page index past the last page wraps to page 0, and one below zero goes to the last page. The
 * page actually shown is stored on the user.
 */
package me.brirato.printer.player.util;

import me.brirato.printer.player.User;
import me.brirato.printer.util.ItemBuilder;
import me.brirato.printer.util.ShopHelper;

import org.bukkit.inventory.PlayerInventory;

public class PageHandler {

    public static void apply(int page, User user) {
        PlayerInventory inv = user.getPlayer().getInventory();
        ShopHelper helper = ShopHelper.getInstance();
        for(int i = 9; i < 36; i++) {
            if (i != 26 && i != 17) {
                inv.clear(i);
            }
        }

        // Page p shows keys p*25+1 to p*25+25, because contains and getInventory add one to the
        // index. With a highest key of 50, page 2 gives 50, which is not below 50, so page 0 is
        // shown instead.
        int toAdd = page*25;

        if (toAdd < 0 || helper.getHighestKey() <= toAdd) {
            if (toAdd < 0) {
                page = pages();
            } else {
                page = 0;
            }
            toAdd = page*25;
        }

        int itemIndex = toAdd;

        for(int i = 0; i < 27; i++) {
            int slot = i + 9;
            if (slot != 26 && slot != 17) {
                // A missing key still moves the index on, so the slot gets a glass pane and later
                // items keep their positions.
                if (!helper.contains(itemIndex)) {
                    inv.setItem(slot, ItemBuilder.GLASS_PANE);
                    itemIndex++;
                } else {
                    inv.setItem(slot, helper.getInventory(itemIndex).toItemStack());
                    itemIndex++;
                }
            }
        }
        user.getPlayer().updateInventory();

        user.setPage(page);
    }

    private static int pages() {
        // The division is integer division before round: a highest key of 60 gives page 2, one of
        // 50 page 1, since key 50 is the last one on page 1.
        return round((ShopHelper.getInstance().getHighestKey() - 1)/25);
    }

    /**
     * pages() passes a whole, nonnegative number, which the last branch returns unchanged.
     */
    private static int round(double d) {
        int i = (int) d;
        double result = d - i;
        if (result>0) {
            if (result < 0.5) {
                if (d < 0) {
                    return - (i + 1);
                } else {
                    return i + 1;
                }
            } else {
                if (d < 0) {
                    return -i;
                } else {
                    return i;
                }
            }
        } else {
            if (d < 0) {
                return -i;
            } else {
                return i;
            }
        }
    }
}
