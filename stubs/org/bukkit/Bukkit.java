// Stand-in for the Bukkit API, which cannot be had here.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Bukkit{
	static Server server;
	public static Server getServer(){
		return server;
	}
	public static ConsoleCommandSender getConsoleSender(){
		return server.console;
	}
	/**
	 * Exact display-name match here, while Bukkit matches player names by prefix.
	 */
	public static Player getPlayer(String name){
		for(Player player: server.players){
			if(player.getDisplayName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}
	public static List<Player> getOnlinePlayers(){
		return server.players;
	}
}
