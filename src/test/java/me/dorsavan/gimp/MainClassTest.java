/*
 * Drives the plug-in end to end on the stub server: each test feeds console and player lines to a
 * fresh server rooted in a temporary plug-ins folder, closes with stop, and compares all output
 * with color codes removed. Console replies print bare, player messages carry a bracketed name and
 * chat carries angle brackets, so one string shows who got what and in which order.
 */
package me.dorsavan.gimp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainClassTest{
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Building the server loads and enables the plug-in, and the closing stop calls its onDisable,
	 * so every test sees a full enable-to-disable cycle.
	 */
	private String run(String... lines) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(plugins.getRoot(), new PrintStream(out, true, "UTF-8"));
		for(String line: lines){
			server.line(line);
		}
		server.line("stop");
		// Stub ChatColor renders as a section sign plus one code character, and this pattern
		// strips each such pair.
		return out.toString("UTF-8").replaceAll("\u00a7.", "");
	}
	private File config(){
		return new File(plugins.getRoot(), "Gimp/config.yml");
	}
	@Test
	public void enableWritesDefaultConfig() throws Exception{
		run();
		assertEquals(Arrays.asList("Gimps: [I like turtles!, 'Where am I?', 'Look, a butterfly!']"), Files.readAllLines(config().toPath()));
	}
	@Test
	public void gimp() throws Exception{
		assertEquals("You gimped Bob!\n[Alice] (CONSOLE) gimped Bob!\n"
				+ "[Alice] Carol gimped Themself!\n[Carol] You gimped Yourself!\n"
				+ "[Alice] Bob gimped Alice!\n[Bob] You gimped Alice\n",
				run("join Alice gimp.notify", "join Bob", "join Carol", "gimp Bob", "Carol: /gimp ^", "Bob: /gimp Alice"));
	}
	@Test
	public void ungimp() throws Exception{
		assertEquals("You gimped Alice!\n[Alice] (CONSOLE) gimped You!\nYou gimped Bob!\n[Alice] (CONSOLE) gimped Bob!\n"
				+ "You ungimped Alice!\n[Alice] (CONSOLE) ungimped You!\n[Alice] Bob ungimped Themself!\n[Bob] You ungimped Yourself!\n"
				+ "You gimped Alice!\n[Alice] (CONSOLE) gimped You!\n[Alice] Bob ungimped You!\n[Bob] You ungimped Alice!\n",
				run("join Alice gimp.notify", "join Bob", "gimp Alice", "gimp Bob", "ungimp Alice", "Bob: /ungimp Bob", "gimp Alice", "Bob: /ungimp Alice"));
	}
	@Test
	public void gimpedChatComesFromEditedConfig() throws Exception{
		config().getParentFile().mkdirs();
		// Written before the server starts, so getConfig reads this list rather than the jar's
		// defaults.
		Files.write(config().toPath(), Arrays.asList("Gimps: [Edited line]"));
		assertEquals("You gimped Bob!\n<Bob> Edited line\n<Alice> hello\nYou ungimped Bob!\n<Bob> hello\n",
				run("join Alice", "join Bob", "gimp Bob", "Bob: hello", "Alice: hello", "ungimp Bob", "Bob: hello"));
	}
	@Test
	public void errors() throws Exception{
		// Eve joins with gimp.exempt. The last expected line is the stub server's reply to a name
		// not listed under commands in plugin.yml.
		assertEquals("Zed is not online!\n[Alice] Eve is exempt from being gimped!\nYou gimped Alice!\n[Alice] You are already gimped!\n"
				+ "Eve is not gimped!\n[Alice] Usage: /gimp [player]\nUsage: /ungimp [player]\n[Alice] Unknown command.\n",
				run("join Alice", "join Eve gimp.exempt", "gimp Zed", "Alice: /gimp Eve", "gimp Alice", "Alice: /gimp", "ungimp Eve", "Alice: /gimp a b", "ungimp", "Alice: /gimpx"));
	}
}
