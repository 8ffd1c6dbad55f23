/*
 * Stand-in for the host: a Minecraft 1.8.8 server (CraftBukkit v1_8_R3) reduced to what the plug-in uses.
 * It loads one plug-in, keeps the players, runs commands, events and the scheduler, and reads the console
 * lines the README lists. Start: java -cp "Ban-server.jar:lib/*" org.bukkit.craftbukkit.v1_8_R3.CraftServer Ban.jar
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
	public static CraftServer instance;

	/** Every line printed, in order, for callers that read it back. */
	public final List<String> output = new ArrayList<>();
	public final ConsoleCommandSender console = new ConsoleCommandSender();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final PluginManager pluginManager = new PluginManager();
	public final World world = new World("world");
	private final File folder;
	private final List<CraftPlayer> online = new ArrayList<>();
	private final Map<String, String> names = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private JavaPlugin plugin;

	/** folder holds plugins/; the server that was made last is the one Bukkit hands out. */
	public CraftServer(File folder) {
		this.folder = folder;
		instance = this;
	}

	/** Loads and enables the plug-in from the jar, or from the class path when jar is null. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		ClassLoader loader = jar == null ? getClass().getClassLoader() : new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), (Map<String, Map<String, Object>>) description.get("commands"));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	/** Prints a line; a line break inside a message is shown as \n, so each message stays on one line. */
	public void print(String line) {
		line = line.replace("\n", "\\n");
		output.add(line);
		System.out.println(line);
	}

	/** The online player of exactly that name, without regard to case, or null. */
	private CraftPlayer online(String name) {
		for (CraftPlayer p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** The online player of that name, else the first whose name starts with it. */
	public CraftPlayer getPlayer(String name) {
		CraftPlayer exact = online(name);
		if (exact != null) {
			return exact;
		}
		for (CraftPlayer p : online) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	/** The online player of that name, else an offline one under the name that player last joined with. */
	public CraftPlayer getOfflinePlayer(String name) {
		CraftPlayer player = online(name);
		if (player != null) {
			return player;
		}
		String known = names.get(name.toLowerCase());
		return new CraftPlayer(known == null ? name : known, null);
	}

	/** A copy, so that players may be kicked while it is iterated. */
	public List<CraftPlayer> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public void kick(CraftPlayer player, String message) {
		if (online.remove(player)) {
			print("[" + player.getName() + " kicked] " + message);
		}
	}

	/** The login check first; a refused player gets the kick text and stays offline. */
	public void join(String name, String ip) throws IOException {
		CraftPlayer old = online(name);
		if (old != null) {
			kick(old, "You logged in from another location");
		}
		CraftPlayer player = new CraftPlayer(name, new InetSocketAddress(InetAddress.getByName(ip), 50000 + online.size()));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print("[" + name + " kicked] " + login.getKickMessage());
			return;
		}
		names.put(name.toLowerCase(), name);
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void chat(CraftPlayer player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (CraftPlayer p : getOnlinePlayers()) {
				p.sendMessage("<" + player.getName() + "> " + message);
			}
		}
	}

	/** Runs a command line (without its slash) for the sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** One console line, as the README lists them. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+", 3);
		try {
			if (w[0].isEmpty()) {
				return;
			} else if (w[0].equals("join") && w.length == 3) {
				join(w[1], w[2]);
			} else if (w[0].equals("quit") && w.length == 2) {
				online.remove(getPlayer(w[1]));
			} else if (w[0].equals("op") && w.length == 2) {
				ops.add(w[1].toLowerCase());
			} else if ((w[0].equals("chat") || w[0].equals("as")) && w.length == 3) {
				CraftPlayer player = getPlayer(w[1]);
				if (player == null) {
					console.sendMessage(w[1] + " is not online");
				} else if (w[0].equals("chat")) {
					chat(player, w[2]);
				} else {
					dispatch(player, w[2]);
				}
			} else {
				dispatch(console, line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads console lines, ticks 20 times a second, and at the end of input waits for the scheduler. */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		server.load(args.length > 0 ? new File(args[0]) : null);
		final String end = new String("end of input");
		final BlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String l = in.readLine(); l != null; l = in.readLine()) {
					input.add(l);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			input.add(end);
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime();
		boolean open = true;
		while (open || !server.scheduler.isIdle()) {
			String l = open ? input.poll(50, TimeUnit.MILLISECONDS) : null;
			if (l == end) {
				open = false;
			} else if (l != null) {
				server.line(l);
			} else if (!open) {
				Thread.sleep(50);
			}
			for (; System.nanoTime() >= nextTick; nextTick += 50_000_000L) {
				server.scheduler.tick();
			}
		}
		server.disable();
	}
}
