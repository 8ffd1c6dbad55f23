package de.belvirio.ban.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
  static final String PREFIX = "§8[§cBan§8] §7";

  @Test
  void startCreatesTheTablesAndLoadsWithTheDatabaseDown() throws Exception {
    // Dropping Mute and restarting shows that connect recreates a missing table, since query gives
    // null when its query fails.
    TheMySQL.update("DROP TABLE Mute");
    server.disable();
    start(new File("target/server"));
    assertNotNull(TheMySQL.query("SELECT * FROM Mute"));
    server.disable();
    File config = new File("target/down/plugins/Ban/config.yml");
    config.getParentFile().mkdirs();
    // Port 1 in a separate folder makes the connection fail, so the plug-in loads without a
    // database and a command answers that MySQL is not connected, to the console and to a player
    // alike.
    Files.write(config.toPath(), "MySQL:\n  Host: localhost\n  Port: 1\n  Database: ban\n  User: ban\n  Password: ban\n".getBytes(StandardCharsets.UTF_8));
    start(new File("target/down"));
    String out = run("ban Steve 1", "join Admin 127.0.0.9", "op Admin", "as Admin checkban Steve");
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§7MySQL ist nicht verbunden"), out);
    assertTrue(out.contains("[Admin] " + PREFIX + "§7MySQL ist nicht verbunden"), out);
  }

  @Test
  void joinStoresAndRefreshesTheIp() {
    // Steve quits and joins from a new IP, which overwrites his stored IP, while Alex keeps the
    // old one.
    run("join Steve 127.0.0.5", "join Alex 127.0.0.5", "quit Steve", "join Steve 127.0.0.6");
    assertEquals("127.0.0.6", em.getIP(uuid("Steve")));
    assertEquals("127.0.0.5", em.getIP(uuid("Alex")));
  }

  @Test
  void banKicksAndRefusesEveryAccountOnTheIp() {
    String out = run("join Steve 127.0.0.5", "join Alex 127.0.0.5", "join Admin 127.0.0.9", "op Admin", "as Admin ban Steve 1");
    assertTrue(out.contains("[Steve kicked] §8× §aB§ba§cn §8×\\n\\n§7Du wurdest §eTemporär §7gebannt!\\n\\n§7Grund §eHacking"), out);
    assertTrue(out.contains("[Alex kicked] §8× §aB§ba§cn §8×\\n\\n§7Du wurdest §eTemporär"), out);
    assertTrue(out.contains("[Admin] " + PREFIX + "§eSteve§7 wurde von §eAdmin§7 für §e7 Tag(e)  gebannt! §7Grund §eHacking"), out);
    // On a new login Alex is refused, with who banned, the IP and the length added; a lookup under
    // Alex gives Steve, the name stored with the ban.
    out = run("join Alex 127.0.0.5");
    assertTrue(out.contains("[Alex kicked] §8× §aB§ba§cn §8×\\n\\n§7Du wurdest §eTemporär §7gebannt!\\n\\n§7Grund §eHacking\\n\\n§7Gebannt von §eAdmin\\n\\n§7Gebannte IP §e127.0.0.5\\n\\n§7Länge §e7 Tag(e) "), out);
    assertNull(Bukkit.getPlayer("Alex"));
    assertEquals("Steve", em.getBannedName("Alex"));
  }

  @Test
  void permanentBanHasNoEndAndShowsNoLength() {
    // ID 8 is permanent: Ende is -1 and the kick text has no length line.
    run("join Steve 127.0.0.5", "ban Steve 8");
    String out = run("join Steve 127.0.0.5");
    assertTrue(out.contains("[Steve kicked] §8× §aB§ba§cn §8×\\n\\n§7Du wurdest §ePermanent §7gebannt!\\n\\n§7Grund §eRadikalismus"), out);
    assertFalse(out.contains("Länge"), out);
    assertEquals(-1L, em.getEnd("Steve").longValue());
  }

  @Test
  void expiredBanIsDeletedAtLogin() {
    run("join Steve 127.0.0.5", "ban Steve 2");
    // An Ende of 1 ms after the epoch lies in the past, so the next login deletes the ban,
    // announces an unban by CONSOLE and lets Steve in.
    TheMySQL.update("UPDATE Bans SET Ende = 1");
    String out = run("join Steve 127.0.0.5");
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§eSteve§7 wurde von §eCONSOLE §7entbannt!"), out);
    assertNotNull(Bukkit.getPlayer("Steve"));
    assertTrue(em.getBannedPlayers().isEmpty());
  }

  @Test
  void banRefusesWrongInput() {
    // A missing ID, an ID out of range, a player who never joined and a sender without permission
    // together print the ID list, the usage and noPerm, and store nothing.
    String out = run("join Steve 127.0.0.5", "ban Steve", "ban Steve 13", "ban Nobody 1", "as Steve ban Steve 1");
    assertTrue(out.contains("[CONSOLE] §8» §7Sonstiges§8: §eAdmin Ban §8| §7ID§8: §e11 §8| §ePERM BAN"), out);
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§e/Ban <PLAYER> <ID>"), out);
    assertTrue(out.contains("[Steve] " + Engine.noPerm), out);
    assertTrue(em.getBannedPlayers().isEmpty());
    assertTrue(em.getMutedPlayers().isEmpty());
  }

  @Test
  void mutedChatIsCancelledUntilTheMuteEnds() {
    // ID 4 mutes for 30 minutes for Capslock; the chat event is cancelled, so Alex never sees the
    // line.
    String out = run("join Steve 127.0.0.5", "join Alex 127.0.0.6", "ban Steve 4", "chat Steve hallo");
    assertTrue(out.contains("[Steve] §8§m------------------------------\\n§7Du bist §eTemporär §7Gemutet!"), out);
    assertTrue(out.contains("§7Grund §eCapslock\\n§7Gemutet von §eCONSOLE\\n§7Länge §e30 Minute(n) "), out);
    assertFalse(out.contains("<Steve> hallo"), out);
    assertEquals("Steve", em.getMutedName("Steve"));
    // Once the end has passed, the next chat goes through and removes the mute.
    TheMySQL.update("UPDATE Mute SET Ende = 1");
    assertTrue(run("chat Steve hallo").contains("[Alex] <Steve> hallo"));
    assertTrue(em.getMutedPlayers().isEmpty());
  }

  @Test
  void unbanAndUnmuteClearTheIp() {
    run("join Steve 127.0.0.5", "join Admin 127.0.0.9", "op Admin", "ban Steve 3", "ban Steve 1");
    // Unban answers the sender Admin, unmute's message goes to the console, and unban without a
    // name prints its usage.
    String out = run("as Admin unban Steve", "as Admin unmute Steve", "unban");
    assertTrue(out.contains("[Admin] " + PREFIX + "§eSteve§7 wurde von §eAdmin §7entbannt!"), out);
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§eSteve§7 wurde von §eAdmin§7 entmutet!"), out);
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§e/unban <SPIELER>"), out);
    assertFalse(em.isBanned("Steve"));
    assertFalse(em.isMuted("Steve"));
  }

  @Test
  void consoleKicksAnOnlinePlayer() {
    // "Ste" finds Steve by name prefix and the rest is the reason; "kick Admin" has no reason,
    // gives the usage and leaves Admin online.
    String out = run("join Steve 127.0.0.5", "join Admin 127.0.0.9", "op Admin", "kick Ste Spam im Chat", "kick Nobody x", "kick Admin");
    assertTrue(out.contains("[Steve kicked] §8× §aB§ba§cn §8×\\n§7Du wurdest  §eGekickt§7!\\n\\n§7Gekickt von §eCONSOLE\\n\\n§7Grund §eSpam im Chat "), out);
    assertTrue(out.contains("[Admin] " + PREFIX + "§7Der Spieler §eSteve§7 wurde von §eCONSOLE §7für §eSpam im Chat §7 gekickt!"), out);
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§cDer Spieler §6Nobody§c ist nicht online!"), out);
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§e/kick <SPIELER> <GRUND>"), out);
    assertNotNull(Bukkit.getPlayer("Admin"));
  }

  @Test
  void listsShowBannedAndMutedNames() {
    // IDs 8 and 1 ban, 5 mutes; each list prints a count, then every name as Permanent or
    // Temporär.
    run("join Steve 127.0.0.5", "join Alex 127.0.0.6", "join Bob 127.0.0.7", "ban Steve 8", "ban Alex 1", "ban Bob 5");
    String out = run("banlist", "mutelist");
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§7Es sind §e2§7 Spieler sind Gebannt!\n[CONSOLE] §eSteve§7(§e§5Permanent§7), §eAlex§7(§e§eTemporär§7), "), out);
    assertTrue(out.contains("[CONSOLE] " + PREFIX + "§7Es sind §e1§7 Spieler gemutet!\n[CONSOLE] §eBob§7(§e§eTemporär§7), "), out);
  }

  @Test
  void checkbanShowsBanAndMute() {
    // ID 9 bans with an empty length, as getTime gives for an end of -1; ID 11 mutes for two hours
    // for Werbung.
    String out = run("join Steve 127.0.0.5", "join Admin 127.0.0.9", "op Admin", "ban Steve 9", "ban Steve 11", "as Admin checkban Steve");
    assertTrue(out.contains("[Admin] §8» §7Gebannt §aJa\n[Admin] §8» §7Banlänge §e\n[Admin] §8» §7Bangrund §eAdmin Ban\n[Admin] §8» §7Gebannt von §eCONSOLE"), out);
    assertTrue(out.contains("[Admin] §8» §7Gemutet §aJa\n[Admin] §8» §7Mutelänge §e2 Stunde(n) \n[Admin] §8» §7Mutegrund §eWerbung"), out);
  }
}
