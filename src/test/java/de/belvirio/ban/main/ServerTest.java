package de.belvirio.ban.main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server with the plug-in from the class path, against empty tables of the local MariaDB. */
abstract class ServerTest {
  CraftServer server;
  final EngineManager em = new EngineManager();

  @BeforeEach
  void start() throws Exception {
    start(new File("target/server"));
    TheMySQL.update("DELETE FROM Stats");
    TheMySQL.update("DELETE FROM Bans");
    TheMySQL.update("DELETE FROM Mute");
  }

  void start(File folder) throws Exception {
    server = new CraftServer(folder);
    server.load(null);
  }

  @AfterEach
  void stop() {
    server.disable();
  }

  /** Runs console lines as the README lists them; returns what they printed, a line each. */
  String run(String... lines) {
    int from = server.output.size();
    for (String line : lines) {
      server.line(line);
    }
    return String.join("\n", server.output.subList(from, server.output.size()));
  }

  static String uuid(String name) {
    return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
  }
}
