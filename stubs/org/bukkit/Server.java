// Stand-in for the Bukkit server, which cannot be had here: it loads the plug-in that plugin.yml names,
// then reads the console's and players' lines from standard input, as the README tells.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	final List<Player> players = new ArrayList<Player>();
	final ConsoleCommandSender console;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;
	public Server(File plugins, PrintStream out) throws Exception{
		Bukkit.server = this;
		this.out = out;
		console = new ConsoleCommandSender(out);
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(plugins, (String)description.get("name")));
		plugin.onEnable();
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	public boolean line(String line) throws Exception{
		int colon = line.indexOf(": ");
		Player player = colon > 0 ? Bukkit.getPlayer(line.substring(0, colon)) : null;
		CommandSender sender = player == null ? console : player;
		String text = player == null ? line.trim() : line.substring(colon + 2);
		if(text.isEmpty()){
			return true;
		}
		if(player != null && !text.startsWith("/")){
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			// Chat is printed once to the shared stream rather than delivered to each recipient as
			// in Bukkit.
			out.println("<" + player.getDisplayName() + "> " + event.getMessage());
			return true;
		}
		String[] words = text.substring(player == null ? 0 : 1).trim().split("\\s+");
		if(player == null && words[0].equals("stop")){
			plugin.onDisable();
			return false;
		}
		if(player == null && words[0].equals("join")){
			// join is this stub's own console command: the second word is the name and the rest
			// are the player's permissions.
			players.add(new Player(words[1], out, Arrays.asList(words).subList(2, words.length)));
		}else if(((Map<?, ?>)description.get("commands")).containsKey(words[0])){
			// The result of onCommand is dropped, whereas Bukkit shows the command's plugin.yml
			// usage when it returns false.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}else{
			sender.sendMessage("Unknown command.");
		}
		return true;
	}
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do{
			line = in.readLine();
		}while(server.line(line == null ? "stop" : line));
	}
}
