/*
 * Plays a win and a loss as player A, switches sound off, saves, and reopens the store to check
 * what it kept, then starts A again from the stored balance.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** What the record store keeps across a save and a new open, and a returning player's balance. */
public class KeepingTest {
	@Test
	public void storeKeepsPlayersScoresBalancesSoundAndLastName() throws Exception {
		slots app = Phone.start();
		SlotMachineCanvas game = app.gameScreen;
		Phone.open(0);
		Phone.press(app.betScreen, Phone.FIRE, Phone.SOFT_LEFT);
		// Stops of 1 pay 500 times the bet of 1, so credits go from 99 to 599, and the losing spin
		// after it leaves 598.
		game.random = Phone.stops(1, 1, 1);
		Phone.press(game, Phone.RIGHT, Phone.RIGHT, Phone.FIRE, Phone.LEFT, Phone.LEFT, Phone.FIRE);
		Phone.waitFor(() -> !game.betPlaced);
		game.random = Phone.stops(8, 8, 9);
		Phone.press(game, Phone.RIGHT, Phone.RIGHT, Phone.FIRE, Phone.LEFT, Phone.LEFT, Phone.FIRE);
		Phone.waitFor(() -> app.highScores.balances.elementAt(0).equals(Integer.valueOf(598)));

		Phone.press(game, Phone.SOFT_LEFT);
		// The pause menu is the extended one, so three ups from item 0 wrap through 6 and 5 to
		// item 4, the sound switch.
		Phone.press(app.menuScreen, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		assertFalse(app.soundOn);
		app.highScores.selectPlayer("Bo");
		app.highScores.selectPlayer("A");
		app.highScores.save();

		HighScoreStore kept = HighScoreStore.open(app, "slots");
		assertEquals(new Vector(Arrays.asList("A", "Bo")), kept.names);
		// Scores keep each player's best credits and balances the last ones; newly selected Bo has
		// 100 in both.
		assertEquals(new Vector(Arrays.asList(599, 100)), kept.scores);
		assertEquals(new Vector(Arrays.asList(598, 100)), kept.balances);
		assertEquals(1, kept.soundSetting);
		assertEquals("A", kept.playerName);

		Phone.press(app.menuScreen, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.press(app.betScreen, Phone.SOFT_LEFT);
		Phone.waitFor(() -> Phone.shown(game));
		assertEquals(598, game.credits);
	}
}
