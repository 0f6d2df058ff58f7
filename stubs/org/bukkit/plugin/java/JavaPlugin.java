// Stand-in for the Bukkit API, which cannot be had here.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin{
	private File dataFolder;
	private Config config;
	public void setDataFolder(File dataFolder){
		this.dataFolder = dataFolder;
	}
	public void onEnable(){
	}
	public void onDisable(){
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
	public Config getConfig(){
		if(config == null){
			File file = new File(dataFolder, "config.yml");
			try(InputStream in = file.exists() ? Files.newInputStream(file.toPath()) : new ByteArrayInputStream(new byte[0]);
					InputStream defaults = getClass().getResourceAsStream("/config.yml")){
				config = new Config(new Yaml().load(in), new Yaml().load(defaults));
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	public void saveConfig(){
		dataFolder.mkdirs();
		try(Writer out = Files.newBufferedWriter(new File(dataFolder, "config.yml").toPath())){
			new Yaml().dump(getConfig().values, out);
		}catch(IOException e){
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
	public static class Config{
		private final Map<String, Object> values;
		private final Map<String, Object> defaults;
		Config(Map<String, Object> values, Map<String, Object> defaults){
			this.values = values == null ? new LinkedHashMap<String, Object>() : values;
			this.defaults = defaults;
		}
		public Config options(){
			return this;
		}
		public void copyDefaults(boolean copy){
			if(copy){
				// Copies once, at call time, while in Bukkit the flag makes each later save
				// include the defaults.
				defaults.forEach(values::putIfAbsent);
			}
		}
		public List<?> getList(String path){
			return (List<?>)(values.containsKey(path) ? values : defaults).get(path);
		}
	}
}
