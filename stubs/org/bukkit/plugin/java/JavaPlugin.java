// Stand-in for Bukkit's JavaPlugin: the plug-in's commands, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private File configFile;
	private FileConfiguration config;

	/** Called by the server before onEnable, with what plugin.yml declares. */
	public void init(File dataFolder, Map<String, Map<String, Object>> declared) {
		configFile = new File(dataFolder, "config.yml");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
				Object usage = e.getValue() == null ? null : e.getValue().get("usage");
				commands.put(e.getKey().toLowerCase(), new PluginCommand(usage == null ? null : usage.toString()));
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** The data folder's config.yml, or the jar's one while that file is missing. */
	public FileConfiguration getConfig() {
		// Bukkit loads the data folder's file and adds the jar's config.yml as defaults; this stub
		// reads only one of the two.
		if (config == null) {
			config = new FileConfiguration();
			try (InputStream in = configFile.exists() ? Files.newInputStream(configFile.toPath()) : resource()) {
				config.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = resource()) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private InputStream resource() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
