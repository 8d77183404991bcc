/*
 * Drives the SpeedControl plug-in end to end. Each run feeds scripted lines to Server.run, with
 * the test's temporary folder as the server root. A test then checks either the Name::value lists
 * saved under Walk, Fly and Jump in config.yml, or the velocity lines printed after each move.
 * Runs in one test share the folder, so a second run starts from the config the first left.
 */
package ayxa.madvantages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plug-in in the stand-in server, which loads it from plugin.yml, by typed lines.
 */
class SpeedControlTest
{
	@TempDir
	File folder;

	/** One start of the server in the folder: types the lines, stops, and gives what it printed. */
	private String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Joins the lines with newlines so the server reads one per line; the autoflushing stream
		// has all output in out once run returns.
		Server.run(new BufferedReader(new StringReader(String.join("\n", lines))), folder, new PrintStream(out, true));
		return out.toString();
	}

	private Object config(String key) throws Exception
	{
		Map<String, Object> config = new Yaml().load(Files.readString(new File(folder, "plugins/SpeedControl/config.yml").toPath()));
		return config.get(key);
	}

	/** What each move printed of Alice's velocity. */
	private static List<String> velocities(String out)
	{
		// The prefix is 15 characters, so "Alice velocity 0.50 0.00 0.00" yields "0.50 0.00 0.00"
		// and an untouched move yields "unchanged".
		return out.lines().filter(l -> l.startsWith("Alice velocity ")).map(l -> l.substring(15)).toList();
	}

	@ParameterizedTest
	@CsvSource({"setswalk, Walk", "setsfly, Fly", "setsjump, Jump"})
	void commandStoresOwnAndOtherValuesAndRefusesTheRest(String command, String key) throws Exception
	{
		String c = " /" + command + " ";
		// Covers a value for another op, a replaced own value, a lowercase name, no arguments, the
		// console, an offline name, a player without op, and three rejected numbers.
		String out = run("join Alice op", "join Bob op", "join Carol",
			"Alice" + c + "Bob 3", "Alice" + c + "5", "Alice" + c + "6", "Alice" + c + "bob 4",
			"Alice /" + command, "/" + command + " 2", "Alice" + c + "Dave 2", "Carol" + c + "2", "Carol" + c + "Bob 2",
			"Alice" + c + "abc", "Alice" + c + "NaN", "Alice" + c + "Bob Infinity");
		// Bob keeps the first slot with his later 4, spelled as the online player rather than
		// "bob", and Alice's 6 replaces her 5; no refused line adds an entry.
		assertEquals(List.of("Bob::4", "Alice::6"), config(key));
		for (String said : List.of("[Alice] Help:", "[console] You must be a Player!", "[Alice] Player Dave isn't online!",
			"[Carol] You don't have permission to use this command.", "[Alice] Got 'NaN'(String) expected Double"))
		{
			assertTrue(out.contains(said), out);
		}
	}

	@ParameterizedTest
	@CsvSource({"setswalk, Walk", "setsfly, Fly", "setsjump, Jump"})
	void anotherPlayersValueIsStoredWhenTheSenderHasOne(String command, String key) throws Exception
	{
		run("join Alice op", "join Bob op", "Alice /" + command + " 5", "Alice /" + command + " Bob 3");
		assertEquals(List.of("Alice::5", "Bob::3"), config(key));
	}

	@ParameterizedTest
	@CsvSource({"setswalk, Walk", "setsfly, Fly", "setsjump, Jump"})
	void aNameLeavesTheEntryOfALongerNameThatStartsWithIt(String command, String key) throws Exception
	{
		// Setting Al twice must replace only Al's entry, though "Alice" starts with "Al".
		run("join Alice op", "join Al op", "Alice /" + command + " 5", "Alice /" + command + " Al 3", "Al /" + command + " 2");
		assertEquals(List.of("Alice::5", "Al::2"), config(key));
	}

	@Test
	void walkBoostsOnlyASprintingPlayerOnGround() throws Exception
	{
		String out = run("join Alice op", "Alice /setswalk 5",
			"move Alice 1.5 64 0.5 -90 0 sprinting", "move Alice 1.5 64 0.5 -90 0",
			"move Alice 1.5 64 0.5 -90 0 sprinting sneaking", "move Alice 1.5 64 0.5 -90 0 sprinting blocking",
			"block 1 63 0 AIR", "move Alice 1.5 64 0.5 -90 0 sprinting",
			"block 2 64 0 WATER", "move Alice 2.5 64 0.5 -90 0 sprinting",
			"Alice /setswalk 0", "move Alice 3.5 64 0.5 -90 0 sprinting");
		// Yaw -90 looks along (1, 0, 0), so walk value 5 shows as 0.50 on x; not sprinting,
		// sneaking, blocking, air below, water at the feet and value 0 each leave it unchanged.
		assertEquals(List.of("0.50 0.00 0.00", "unchanged", "unchanged", "unchanged", "unchanged", "unchanged", "unchanged"), velocities(out));
	}

	@Test
	void flyBoostsOnlyAFlyingPlayerWhoIsNotSprinting() throws Exception
	{
		String out = run("join Alice op", "Alice /setsfly 4",
			"move Alice 0.5 70 0.5 -90 0 flying", "move Alice 0.5 70 0.5 -90 0 flying sprinting",
			"move Alice 0.5 70 0.5 -90 0 flying sneaking", "move Alice 0.5 70 0.5 -90 0");
		assertEquals(List.of("0.40 0.00 0.00", "unchanged", "unchanged", "unchanged"), velocities(out));
	}

	@Test
	void jumpBoostsOnlyARiseWithRoomAboveAndGroundBelow() throws Exception
	{
		String out = run("join Alice op", "Alice /setsjump 5",
			"move Alice 0.5 64.5 0.5 -90 0", "move Alice 0.5 64.5 0.5 -90 0",
			"block 0 67 0 STONE", "move Alice 0.5 65 0.5 -90 0", "move Alice 0.5 80 0.5 -90 0");
		// The first move rises 0.5 from the spawn at y 64; the repeat does not rise, stone at y 67
		// leaves no room above y 65, and y 80 has air below.
		assertEquals(List.of("0.10 1.00 0.00", "unchanged", "unchanged", "unchanged"), velocities(out));
	}

	@Test
	void valuesSurviveARestartThroughConfig() throws Exception
	{
		run("join Alice op", "Alice /setswalk 5", "Alice /setsfly 4", "Alice /setsjump 5");
		// This second run only joins and moves, so the boosts come from the values the first run
		// left in config.yml.
		String out = run("join Alice", "move Alice 0.5 64.5 0.5 -90 0",
			"move Alice 1.5 64.5 0.5 -90 0 sprinting", "move Alice 1.5 70 0.5 -90 0 flying");
		assertEquals(List.of("0.10 1.00 0.00", "0.50 0.00 0.00", "0.40 0.00 0.00"), velocities(out));
	}

	@Test
	void aMalformedEntryDoesNotStopTheEntriesAfterIt() throws Exception
	{
		File config = new File(folder, "plugins/SpeedControl/config.yml");
		config.getParentFile().mkdirs();
		// Each list starts with a bare Bob, lacking the Name::value form, ahead of Alice's valid
		// entry.
		Files.writeString(config.toPath(), "Walk: [Bob, Alice::5]\nFly: [Bob, Alice::4]\nJump: [Bob, Alice::5]\n");
		String out = run("join Alice", "move Alice 0.5 64.5 0.5 -90 0",
			"move Alice 1.5 64.5 0.5 -90 0 sprinting", "move Alice 1.5 70 0.5 -90 0 flying");
		assertEquals(List.of("0.10 1.00 0.00", "0.50 0.00 0.00", "0.40 0.00 0.00"), velocities(out));
	}
}
