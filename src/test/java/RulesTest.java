/*
 * Checks the pay table, the score table and text wrapping on the shared app's objects, calling the
 * private reel roll by reflection with fixed stops.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: the pay table, the score table and text wrapping. */
public class RulesTest {
	static slots app;

	@BeforeClass
	public static void start() {
		app = Phone.start();
	}

	/** Winnings for a bet of 2 on the reels that these stops give. */
	private static int pays(int... stops) throws Exception {
		SlotMachineCanvas game = app.gameScreen;
		game.bet = 2;
		game.random = Phone.stops(stops);
		Method roll = SlotMachineCanvas.class.getDeclaredMethod("rollReels");
		roll.setAccessible(true);
		roll.invoke(game);
		return game.winnings;
	}

	@Test
	public void payTable() throws Exception {
		// multiplier, then the stops; stops for symbols 0..7: 16, 24, 9, 2, 27, 1, 3, 8
		int[][] table = {
			{500, 1, 18, 1}, {250, 2, 11, 25}, {100, 27, 27, 27}, {50, 16, 19, 16}, {40, 3, 3, 3},
			{20, 9, 9, 9}, {10, 24, 24, 24}, {0, 8, 17, 26},
			{20, 8, 8, 1}, {20, 1, 8, 8}, {20, 8, 1, 8}, {5, 8, 8, 2}, {5, 2, 8, 8}, {5, 8, 2, 8},
			{30, 24, 27, 3}, {0, 3, 27, 24}, {0, 8, 8, 9}};
		for (int[] row : table)
			assertEquals(Arrays.toString(row), 2 * row[0], pays(row[1], row[2], row[3]));
		// Clears the bet left on the game screen that the other tests share.
		app.gameScreen.bet = 0;
	}

	@Test
	public void scoreTableSortsAppendsAndRecords() throws Exception {
		HighScoreStore store = HighScoreStore.open(app, "rules");
		store.selectPlayer("Ann");
		assertEquals(100, store.currentScore);
		store.recordScore("Ann", 300);
		// A lower score leaves the best at 300 but becomes Ann's balance, which selecting her
		// again restores.
		store.recordScore("Ann", 150);
		store.selectPlayer("Bo");
		store.recordScore("Bo", 500);
		// Cy was never selected and does not appear in the tables, which hold Bo and Ann, best
		// first.
		store.recordScore("Cy", 900);
		store.selectPlayer("Ann");
		assertEquals(150, store.currentScore);
		assertEquals("Ann", store.playerName);
		assertEquals(new Vector(Arrays.asList("Bo", "Ann")), store.names);
		assertEquals(new Vector(Arrays.asList(500, 300)), store.scores);
		assertEquals(new Vector(Arrays.asList(500, 150)), store.balances);
	}

	/**
	 * The timeout ends the test if wrapping a word wider than a line never finishes.
	 */
	@Test(timeout = 10000)
	public void textWrapsWordsAndSplitsLongOnes() {
		TextScreen screen = new TextScreen("T", app);
		String text = "one two three four five six seven eight nine ten eleven twelve";
		String word = "wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww";
		screen.addLine(text + " " + word);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < screen.lines.size(); i++) {
			String line = (String) screen.lines.elementAt(i);
			assertTrue(screen.smallFont.stringWidth(line) <= screen.maxTextWidth);
			joined.append(line);
		}
		assertTrue(screen.lines.size() > 3);
		// Every line fits the width and the lines join back to the text, so the long word is split
		// without losing letters.
		assertEquals(text + " " + word, joined.toString().trim());

		// a word that fits a line alone, but not with a space after it, takes a line of its own
		String near = "i";
		// Grows the word until it no longer fits with a space after it.
		while (screen.smallFont.stringWidth(near + " ") <= screen.maxTextWidth)
			near += "i";
		TextScreen narrow = new TextScreen("T", app);
		narrow.addLine("a " + near + " b");
		assertEquals(Arrays.asList("a ", near, "b "), narrow.lines);
	}
}
