package de.belvirio.ban.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class EngineManagerTest extends ServerTest {
  @Test
  void rankIsThePlaceByKills() {
    run("join Steve 127.0.0.5", "join Alex 127.0.0.6");
    // With 5 kills Alex leads, so his place is 1 and Steve's 2; a player without a Stats row gets
    // -1.
    TheMySQL.update("UPDATE Stats SET KILLS = 5 WHERE IP = '127.0.0.6'");
    assertEquals(1, EngineManager.getRanks(Bukkit.getPlayer("Alex")));
    assertEquals(2, EngineManager.getRanks(Bukkit.getPlayer("Steve")));
    assertEquals(-1, EngineManager.getRanks((Player) Bukkit.getOfflinePlayer("Nobody")));
  }

  @Test
  void timeIsShownInGermanUnits() {
    long now = System.currentTimeMillis();
    // 90061500 ms is 86400000 + 3600000 + 60000 + 1000 plus 500 spare, so each unit shows once
    // even if some milliseconds pass before the call; units of zero are left out, and -1 gives
    // empty text.
    assertEquals("1 Tag(e) 1 Stunde(n) 1 Minute(n) 1 Sekunde(n) ", em.getTime("Steve", now + 90061500));
    assertEquals("2 Minute(n) ", em.getTime("Steve", now + 120500));
    assertEquals("", em.getTime("Steve", -1));
  }

  @Test
  void menuItemsCarryWhatWasAsked() {
    ItemStack item = EngineManager.createItem(Material.STONE, 2, 1, "§7Stein");
    assertEquals("§7Stein", item.getItemMeta().getDisplayName());
    assertEquals(EnumSet.of(ItemFlag.HIDE_ATTRIBUTES), item.getItemMeta().getItemFlags());
    ItemStack sword = EngineManager.createEItem(Material.DIAMOND_SWORD, 1, 0, "§bSchwert", Enchantment.DAMAGE_ALL, 5);
    assertEquals(Integer.valueOf(5), sword.getItemMeta().getEnchants().get(Enchantment.DAMAGE_ALL));
    // Numeric id 160 maps to the stained glass pane, kept with amount 3, data 14 and a price lore
    // of 50 coins.
    ItemStack glass = EngineManager.createSItemWID(160, 3, 14, "§cGlas", 50);
    assertEquals(Material.STAINED_GLASS_PANE, glass.getType());
    assertEquals(3, glass.getAmount());
    assertEquals(14, glass.getDurability());
    assertEquals(Arrays.asList(" ", "§8» §cPreis: §e50 Coins"), glass.getItemMeta().getLore());
    // Only the potion also gets HIDE_POTION_EFFECTS; createPItem on stone hides attributes alone.
    assertEquals(EnumSet.of(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS), EngineManager.createSItem(Material.POTION, 1, 0, "§dTrank", 5).getItemMeta().getItemFlags());
    assertEquals(EnumSet.of(ItemFlag.HIDE_ATTRIBUTES), EngineManager.createPItem(Material.STONE, 1, 0, "§7Stein", 5).getItemMeta().getItemFlags());
    ItemStack head = EngineManager.createHead("§eKopf", "Steve");
    assertEquals(3, head.getDurability());
    assertEquals("Steve", ((SkullMeta) head.getItemMeta()).getOwner());
    Inventory inv = Bukkit.createInventory(null, 27, "§eShop");
    // fillInventory puts the same item into each of the 27 slots.
    EngineManager.fillInventory(inv, glass);
    for (int i = 0; i < inv.getSize(); i++) {
      assertEquals(glass, inv.getItem(i));
    }
  }

  @Test
  void actionBarReachesThePlayerAndIsResentOnTheScheduler() {
    run("join Steve 127.0.0.5", "join Alex 127.0.0.6");
    Player steve = Bukkit.getPlayer("Steve");
    // & becomes the colour sign and the underscore a space; the packet goes at chat position 2,
    // the action bar.
    EngineManager.sendActionBar(steve, "&aHallo_Welt");
    assertEquals("[Steve packet] chat position 2: §aHallo Welt", server.output.get(server.output.size() - 1));
    List<Integer> sent = new ArrayList<>();
    int seen = server.output.size();
    // Over 100 ticks the bar goes out at once, then at ticks 10, 30, 50 and 70, and only to Steve.
    EngineManager.sendActionBarTime(steve, "Zeit", 100);
    for (int tick = 0; tick <= 100; tick++) {
      if (tick > 0) {
        server.scheduler.tick();
      }
      if (server.output.size() > seen) {
        sent.add(tick);
        seen = server.output.size();
      }
    }
    assertEquals(Arrays.asList(0, 10, 30, 50, 70), sent);
    assertFalse(String.join("\n", server.output).contains("[Alex packet]"));
  }

  @Test
  void titlesAndTabListReachThePlayers() {
    run("join Steve 127.0.0.5", "join Alex 127.0.0.6");
    Player steve = Bukkit.getPlayer("Steve");
    int from = server.output.size();
    // An empty subtitle sends no subtitle packet; sendTitle reaches each online player in join
    // order, sendPTitle Alex only.
    EngineManager.sendTitleTime(steve, "Titel", "", 10, 70, 20);
    EngineManager.sendTitle("Alle", "&aUnter");
    EngineManager.sendPTitle("Du", "Nur", Bukkit.getPlayer("Alex"));
    EngineManager.sendTablist(steve, "Kopf", "Fuss");
    assertEquals(Arrays.asList("[Steve packet] title TIMES: 10 70 20", "[Steve packet] title TITLE: Titel",
        "[Steve packet] title TITLE: Alle", "[Steve packet] title SUBTITLE: §aUnter",
        "[Alex packet] title TITLE: Alle", "[Alex packet] title SUBTITLE: §aUnter",
        "[Alex packet] title TITLE: Du", "[Alex packet] title SUBTITLE: Nur",
        "[Steve packet] tab list header: Kopf footer: Fuss"), server.output.subList(from, server.output.size()));
  }

  @Test
  void locationIsSavedInTheConfigAndReadBack() throws Exception {
    run("join Steve 127.0.0.5");
    Location at = new Location(Bukkit.getWorld("world"), 1.7, 64.2, -3.5);
    at.setYaw(90.5f);
    at.setPitch(-10f);
    Bukkit.getPlayer("Steve").teleport(at);
    // After a restart the spot comes back at 1, 64, -4, the floors of 1.7, 64.2 and -3.5, with
    // yaw, pitch and world kept.
    EngineManager.setLocation("Spawn", Bukkit.getPlayer("Steve"));
    server.disable();
    start(new File("target/server"));
    Location back = EngineManager.getLocation("Spawn");
    assertEquals(Arrays.asList(1.0, 64.0, -4.0), Arrays.asList(back.getX(), back.getY(), back.getZ()));
    assertEquals(90.5f, back.getYaw());
    assertEquals(-10f, back.getPitch());
    assertTrue(back.getWorld() == Bukkit.getWorld("world"));
  }
}
