/*
 * Cashes bank notes on right-click. A held item tagged with BankNoteValue has that amount
 * deposited into the player's economy account, one note is consumed and a sound plays. onInteract
 * passes the event to main, for the main hand, and then to off, for the off hand. The hand checks
 * mean at most one of them acts on an event, so a note is not cashed twice per click.
 */
package me.ralrovio.withdrawx.events;

import me.ralrovio.withdrawx.Main;
import me.ralrovio.withdrawx.api.NBTEditor;
import me.ralrovio.withdrawx.api.WithdrawXAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class VaultEvents implements Listener {
    
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        main(event); off(event);
    }
    
    private void main(PlayerInteractEvent event) {
        // Where isNewerVersion is true, main ignores events fired for the off hand; otherwise it
        // handles every event.
        if(WithdrawXAPI.getInstance().isNewerVersion() && event.getHand() != EquipmentSlot.HAND) return;
        // Only right clicks redeem; left clicks and PHYSICAL actions fall through untouched.
        if(event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.PHYSICAL) return;
        Player player = event.getPlayer();
        if(WithdrawXAPI.getInstance().getItemInMainHand(player) != null && WithdrawXAPI.getInstance().getItemInMainHand(player).getType() != Material.AIR) {
            if(NBTEditor.getItemTag(WithdrawXAPI.getInstance().getItemInMainHand(player), "BankNoteValue") != null) {
                // The event is cancelled so the note does not also perform its usual right-click
                // use.
                event.setCancelled(true);
                // Unlike the other redeemable items, this value is a decimal, and the tag must be
                // stored as a Double for the unboxing cast.
                double value = (double)NBTEditor.getItemTag(WithdrawXAPI.getInstance().getItemInMainHand(player), "BankNoteValue");
                // A note worth 12.5 adds 12.5 to the balance through the economy's depositPlayer.
                Main.pl.economy.depositPlayer(player, value);
                player.sendMessage(Main.pl.getLang("redeem-money").replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)));
                // One note per click: a stack of 6 becomes 5, and a single note is cleared from
                // the hand.
                if(WithdrawXAPI.getInstance().getItemInMainHand(player).getAmount() > 1) {
                    WithdrawXAPI.getInstance().getItemInMainHand(player).setAmount(WithdrawXAPI.getInstance().getItemInMainHand(player).getAmount() - 1);
                    player.updateInventory();
                } else {
                    WithdrawXAPI.getInstance().setItemInMainHand(player, null);
                    player.updateInventory();
                }
                WithdrawXAPI.getInstance().playSound(player);
            }
        }
    }
    
    private void off(PlayerInteractEvent event) {
        // Off-hand notes are cashed only on newer versions and only when the event was fired for
        // the off hand.
        if(!WithdrawXAPI.getInstance().isNewerVersion()) return;
        if(event.getHand() != EquipmentSlot.OFF_HAND) return;
        if(event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.PHYSICAL) return;
        Player player = event.getPlayer();
        if(WithdrawXAPI.getInstance().getItemInOffHand(player) != null && WithdrawXAPI.getInstance().getItemInOffHand(player).getType() != Material.AIR) {
            if(NBTEditor.getItemTag(WithdrawXAPI.getInstance().getItemInOffHand(player), "BankNoteValue") != null) {
                event.setCancelled(true);
                double value = (double)NBTEditor.getItemTag(WithdrawXAPI.getInstance().getItemInOffHand(player), "BankNoteValue");
                Main.pl.economy.depositPlayer(player, value);
                player.sendMessage(Main.pl.getLang("redeem-money").replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)));
                if(WithdrawXAPI.getInstance().getItemInOffHand(player).getAmount() > 1) {
                    WithdrawXAPI.getInstance().getItemInOffHand(player).setAmount(WithdrawXAPI.getInstance().getItemInOffHand(player).getAmount() - 1);
                    player.updateInventory();
                } else {
                    WithdrawXAPI.getInstance().setItemInOffHand(player, null);
                    player.updateInventory();
                }
                WithdrawXAPI.getInstance().playSound(player);
            }
        }
    }
}
