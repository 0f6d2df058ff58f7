// Stand-in for the Bukkit API, which cannot be had here.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender{
	private final String name;
	private final PrintStream out;
	private final List<String> permissions;
	public Player(String name, PrintStream out, List<String> permissions){
		this.name = name;
		this.out = out;
		this.permissions = permissions;
	}
	public String getDisplayName(){
		return name;
	}
	/**
	 * Only listed names count, while Bukkit also applies op status and permission defaults.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}
	public void sendMessage(String message){
		out.println("[" + name + "] " + message);
	}
}
