// Stand-in for the Bukkit API, which cannot be had here.
package org.bukkit.command;

public interface CommandSender{
	void sendMessage(String message);
}
