/*
 * Checks the name keyboard on one shared app: cursor wrapping, shift, delete, clear and the
 * six-letter cap, then a refused empty name and an accepted one that starts the game. The tests
 * run in name order, and the first two leave with the right soft key.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The keyboard behind menu item 0; the test that submits runs last, as it leaves for the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NameEntryTest {
	static slots app;
	static BetScreen keys;

	@BeforeClass
	public static void start() {
		app = Phone.start();
		keys = app.betScreen;
	}

	@Test
	public void a_cursorWraps() {
		Phone.open(0);
		assertEquals(1, keys.row);
		assertEquals(0, keys.column);
		Phone.press(keys, Phone.LEFT);
		// Row 1 has columns 0 to 9, so left from 0 wraps to 9.
		assertEquals(9, keys.column);
		Phone.press(keys, Phone.RIGHT);
		assertEquals(0, keys.column);
		Phone.press(keys, Phone.RIGHT, Phone.RIGHT, Phone.UP, Phone.UP);
		// Up from row 0 wraps to row 3, where column 2 puts the cursor on the submit key at column
		// 9; down to row 0 gives column 2 back.
		assertEquals(3, keys.row);
		assertEquals(9, keys.column);
		assertEquals(keys.submitX, keys.cursorX);
		Phone.press(keys, Phone.DOWN);
		assertEquals(0, keys.row);
		assertEquals(2, keys.column);
		Phone.press(keys, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT, Phone.LEFT, Phone.LEFT);
		assertEquals(3, keys.row);
		assertEquals(8, keys.column);
		Phone.press(keys, Phone.RIGHT);
		assertEquals(0, keys.column);
		Phone.press(keys, Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.shown(app.menuScreen));
		assertEquals("menu", app.currentScreen);
	}

	@Test
	public void b_shiftDeleteClearAndSixLetters() {
		Phone.open(0);
		// The first letter comes out capital and the next small: A, then a.
		Phone.press(keys, Phone.FIRE, Phone.FIRE);
		assertEquals("Aa", keys.name);
		Phone.press(keys, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("Aau", keys.name);
		Phone.press(keys, Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.FIRE, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertEquals("AauU", keys.name);
		// The name stops at six letters, so the third of these fires adds nothing.
		Phone.press(keys, Phone.FIRE, Phone.FIRE, Phone.FIRE);
		assertEquals("AauUUU", keys.name);
		Phone.press(keys, Phone.LEFT, Phone.LEFT, Phone.FIRE);
		assertEquals("AauUU", keys.name);
		Phone.press(keys, Phone.RIGHT, Phone.FIRE);
		assertEquals("", keys.name);
		Phone.press(keys, Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.shown(app.menuScreen));
	}

	@Test
	public void c_emptyNameIsRefusedThenSubmitStartsTheGame() {
		Phone.open(0);
		assertEquals("input", app.currentScreen);
		assertEquals(app.highScores.playerName, keys.name);
		// With the name empty, neither the left soft key nor fire on the submit key leaves the
		// keyboard.
		Phone.press(keys, Phone.SOFT_LEFT, Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(9, keys.column);
		assertTrue(Phone.shown(keys));
		assertFalse(app.submitted);

		Phone.press(keys, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.RIGHT, Phone.FIRE);
		assertEquals("Al", keys.name);
		// A non-empty name is accepted: the game opens under it with 100 credits.
		Phone.press(keys, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(() -> Phone.shown(app.gameScreen));
		assertEquals("Al", app.playerName);
		assertEquals(100, app.gameScreen.credits);
		assertTrue(app.gameScreen.gameActive);
	}
}
