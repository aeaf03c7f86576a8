/*
 * Bets one credit, pauses, and resumes with the bet and credits unchanged, then starts a new game
 * through the name entry, and checks that pausing after a bust shows the normal menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The left soft key in the game opens the extended menu: resume, or a new game; after a bust, the normal menu. */
public class PauseTest {
	@Test
	public void pauseResumesOrStartsANewGame() {
		slots app = Phone.start();
		SlotMachineCanvas game = app.gameScreen;
		MenuCanvas menu = app.menuScreen;
		Phone.open(0);
		Phone.press(app.betScreen, Phone.FIRE, Phone.SOFT_LEFT);
		Phone.press(game, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertEquals(99, game.credits);

		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor(() -> Phone.shown(menu));
		assertTrue(menu.extended);
		assertFalse(game.gameActive);
		Phone.press(menu, Phone.UP);
		assertEquals(6, menu.selected);
		// Down from item 6 wraps to item 0, which resumes; item 1 instead opens the name entry,
		// and the new game has 100 credits and no bet.
		Phone.press(menu, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(() -> Phone.shown(game));
		assertTrue(game.gameActive);
		assertFalse(menu.extended);
		assertEquals(99, game.credits);
		assertEquals(1, game.bet);

		Phone.press(game, Phone.SOFT_LEFT);
		Phone.press(menu, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(() -> Phone.shown(app.betScreen));
		assertEquals("input", app.currentScreen);
		Phone.press(app.betScreen, Phone.SOFT_LEFT);
		Phone.waitFor(() -> Phone.shown(game));
		assertEquals(100, game.credits);
		assertEquals(0, game.bet);

		game.credits = 5;
		game.random = Phone.stops(8, 8, 9);
		// Losing stops with only five credits left bust the game.
		Phone.press(game, Phone.LEFT, Phone.FIRE);
		Phone.waitFor(() -> game.busted);
		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor(() -> Phone.shown(menu));
		assertFalse(menu.extended);
	}
}
