// Stand-in for the Bukkit API, which cannot be had here.
package org.bukkit;

public enum ChatColor{
	AQUA('b'), RESET('r'), BLACK('0'), RED('c'), DARK_RED('4');
	private final char code;
	ChatColor(char code){
		this.code = code;
	}
	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
