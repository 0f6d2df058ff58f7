/*
 * A Bukkit plugin that lets the console or a player mark online players so that their chat
 * messages are swapped for a random line from the "Gimps" config list, and lets them undo the
 * mark. onEnable registers this class as its own listener, writes config defaults and creates the
 * shared list. onCommand adds players to that list for /gimp and removes them for /ungimp, telling
 * the sender and any online holders of gimp.notify. onPlayerChat reads the same list from the chat
 * event, so whatever the commands change takes effect on the player's next message.
 */
package me.dorsavan.gimp;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener{
	
	private ConsoleCommandSender csend;
	/**
	 * Holds the marked players as Player objects. A contains check comes before every add, so
	 * nobody is listed twice. The copy-on-write list lets the asynchronous chat thread read it
	 * without locking while commands change it.
	 */
	private CopyOnWriteArrayList<Player> gimps;
	@Override
	public void onEnable(){
		csend = Bukkit.getConsoleSender();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		loadConfiguration();
		gimps = new CopyOnWriteArrayList<Player>();
	}
	@Override
	public void onDisable(){
	}
	public void loadConfiguration(){
		// Copies any default keys that are missing from the loaded config, so that saveConfig
		// writes them to the file on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	/**
	 * Returns true for both of its command names whatever the outcome, so Bukkit does not print
	 * its own usage text. Returns false for any other name.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("gimp")){
			// The console must name exactly one player and has no self-target form. It is told the
			// result directly, while notices go only to holders of gimp.notify, and the target
			// sees a "You!" variant.
			if(sender instanceof Player == false){
				if(args.length == 1){
					// Resolves the name against online players only. It yields null when none
					// matches, which leads to the "not online" reply.
					Player gimped = Bukkit.getPlayer(args[0]);
					if(gimped != null){
						if(!gimped.hasPermission("gimp.exempt")){
							if(!gimps.contains(gimped)){
								gimps.add(gimped);
								sender.sendMessage(ChatColor.AQUA + "You " + ChatColor.RESET + "gimped " + gimped.getDisplayName() + "!");
								for(Player on: Bukkit.getOnlinePlayers()){
									if(on.hasPermission("gimp.notify")){
										if(on == gimped){
											on.sendMessage(ChatColor.BLACK + "(CONSOLE)" + ChatColor.RESET + " gimped " + ChatColor.AQUA +"You!" );
										}else{
											on.sendMessage(ChatColor.BLACK + "(CONSOLE)" + ChatColor.RESET + " gimped " + gimped.getDisplayName() + "!" );
										}
									}
								}
							}else{
								sender.sendMessage(gimped.getDisplayName() + ChatColor.RED + " is already gimped!");
							}
						}else{
							sender.sendMessage(ChatColor.RED+gimped.getDisplayName()+" is exempt from being gimped!");
						}
					}else{
						sender.sendMessage(ChatColor.RED+args[0]+" is not online!");
					}
				}else{
					sender.sendMessage("Usage: /gimp [player]");
				}
				return true;
			}
			// Self-targeting skips the gimp.exempt check. The sender always gets a confirmation,
			// even without gimp.notify.
			Player player = (Player)sender;
			// No argument, "^" or the sender's own name targets the sender
			if(args.length == 0 || (args.length == 1 && (args[0].equals("^") || Bukkit.getPlayer(args[0]) == player))){
				if(!gimps.contains(player)){
					gimps.add(player);
					for(Player on: Bukkit.getOnlinePlayers()){
						if(on == player){
							on.sendMessage(ChatColor.AQUA + "You " + ChatColor.RESET + "gimped" + ChatColor.AQUA +" Yourself!");
						}else{
							if(on.hasPermission("gimp.notify")){
								on.sendMessage(player.getDisplayName() + " gimped " + ChatColor.AQUA +"Themself!");	
							}
						}
					}
				}else{
					player.sendMessage(ChatColor.RED+"You are already gimped!");
				}
			}else if(args.length == 1){
				Player gimped = Bukkit.getPlayer(args[0]);
				if(gimped != null){
					if(!gimped.hasPermission("gimp.exempt")){
						if(!gimps.contains(gimped)){
							gimps.add(gimped);
							// The sender always gets a confirmation. The target is told only if
							// they hold gimp.notify, and then they get the same third-person text
							// as other watchers.
							for(Player on: Bukkit.getOnlinePlayers()){
								if(on == player){
									on.sendMessage(ChatColor.AQUA + "You " + ChatColor.RESET + "gimped " + gimped.getDisplayName());
								}else{
									if(on.hasPermission("gimp.notify")){
										on.sendMessage(player.getDisplayName() + " gimped " + gimped.getDisplayName() + "!");	
									}
								}
							}
						}else{
							player.sendMessage(gimped.getDisplayName() + ChatColor.RED + " is already gimped!");
						}
					}else{
						player.sendMessage(ChatColor.DARK_RED+gimped.getDisplayName()+" is exempt from being gimped!");
					}
				}else{
					player.sendMessage(ChatColor.RED+args[0]+" is not online!");
				}
			}else{
				player.sendMessage("Usage: /gimp [player]");
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("ungimp")){
			// Mirrors the console /gimp branch. Ungimping has no exempt check, so any listed
			// player can be removed.
			if(sender instanceof Player == false){
				if(args.length == 1){
					Player ungimped = Bukkit.getPlayer(args[0]);
					if(ungimped != null){
						if(gimps.contains(ungimped)){
							gimps.remove(ungimped);
							sender.sendMessage(ChatColor.AQUA + "You " + ChatColor.RESET + "ungimped " + ungimped.getDisplayName() + "!");
							for(Player on: Bukkit.getOnlinePlayers()){
								if(on.hasPermission("gimp.notify")){
									if(on == ungimped){
										on.sendMessage(ChatColor.BLACK+"(CONSOLE) "+ChatColor.RESET+"ungimped"+ChatColor.AQUA+" You!");
									}else{
										on.sendMessage(ChatColor.BLACK + "(CONSOLE) " + ChatColor.RESET + "ungimped " + ungimped.getDisplayName() + "!");
									}
								}
							}
						}else{
							sender.sendMessage(ungimped.getDisplayName() + ChatColor.RED + " is not gimped!");
						}
					}else{
						sender.sendMessage(ChatColor.RED+args[0]+" is not online!");
					}
				}else{
					sender.sendMessage("Usage: /ungimp [player]");
				}
				return true;
			}
			Player player = (Player)sender;
			// No argument, "^" or the sender's own name targets the sender
			if(args.length == 0 || (args.length == 1 && (args[0].equals("^") || Bukkit.getPlayer(args[0]) == player))){
				// For example, "/ungimp ^" from a listed player removes them here, while the same
				// command from an unlisted player gives "You are not gimped!".
				if(gimps.contains(player)){
					gimps.remove(player);
					for(Player on: Bukkit.getOnlinePlayers()){
						if(player == on){
							on.sendMessage(ChatColor.AQUA + "You " + ChatColor.RESET + "ungimped" + ChatColor.AQUA +" Yourself!");
						}else{
							if(on.hasPermission("gimp.notify")){
								on.sendMessage(player.getDisplayName()+" ungimped "+ChatColor.AQUA+"Themself!");	
							}
						}
					}
				}else{
					player.sendMessage(ChatColor.RED+"You are not gimped!");
				}
			}else if(args.length == 1){
				Player ungimped = Bukkit.getPlayer(args[0]);
				if(ungimped != null){
					if(gimps.contains(ungimped)){
						gimps.remove(ungimped);
						// Unlike /gimp, the target here gets a "You!" variant when they hold
						// gimp.notify.
						for(Player on: Bukkit.getOnlinePlayers()){
							if(on == player){
								on.sendMessage(ChatColor.AQUA + "You " + ChatColor.RESET + "ungimped " + ungimped.getDisplayName() + "!");
							}else{
								if(on.hasPermission("gimp.notify")){
									if(on == ungimped){
										on.sendMessage(player.getDisplayName()+" ungimped"+ChatColor.AQUA+" You!");
									}else{
										on.sendMessage(player.getDisplayName() + " ungimped " + ungimped.getDisplayName() + "!");
									}
								}
							}
						}
					}else{
						player.sendMessage(ungimped.getDisplayName() + ChatColor.RED + " is not gimped!");
					}
				}else{
					player.sendMessage(ChatColor.RED+args[0]+" is not online!");
				}
			}else{
				player.sendMessage("Usage: /ungimp [player]");
			}
			return true;
		}
		return false;
	}
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		Player gimp = e.getPlayer();
		// nextInt(size) picks an index from 0 to size−1, so a three-entry list yields 0, 1 or 2. A
		// new Random is made for each message. If the list is empty, nextInt(0) throws and the
		// message is left unchanged. Each entry is cast to String.
		if(gimps.contains(gimp)){
			// Replace the message with a random line from the "Gimps" config list
			e.setMessage((String) getConfig().getList("Gimps").get(new Random().nextInt(getConfig().getList("Gimps").size())));
		}
		
	}
}
