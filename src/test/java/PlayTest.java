import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A game from the keyboard: bets, spins, a win with its effect, a loss and a bust. */
public class PlayTest {
	/** The winnings as drawNumbers draws them: each digit is the sheet's shift in its window over 10. */
	private static String drawnWinnings(SlotMachineCanvas game) throws Exception {
		StringBuffer digits = new StringBuffer();
		Graphics recorder = new Graphics() {
			int clipX;

			public void setClip(int x, int y, int width, int height) {
				clipX = x;
			}

			public void drawImage(Image image, int x, int y, int anchor) {
				if (y == 158)
					digits.insert(0, (clipX - x) / 10);
			}
		};
		Method draw = SlotMachineCanvas.class.getDeclaredMethod("drawNumbers", Graphics.class);
		draw.setAccessible(true);
		draw.invoke(game, recorder);
		return digits.toString();
	}

	@Test
	public void betSpinWinLoseAndBust() throws Exception {
		slots app = Phone.start();
		SlotMachineCanvas game = app.gameScreen;
		Phone.open(0);
		Phone.press(app.betScreen, Phone.FIRE, Phone.SOFT_LEFT);
		assertEquals(100, game.credits);

		Phone.press(game, Phone.RIGHT, Phone.RIGHT);
		for (int i = 0; i < 6; i++)
			Phone.press(game, Phone.FIRE);
		assertEquals(5, game.bet);
		assertEquals(95, game.credits);

		// three 5s pay 500 times the bet
		game.random = Phone.stops(1, 1, 1);
		Phone.press(game, Phone.LEFT, Phone.LEFT, Phone.FIRE);
		assertTrue(game.betPlaced);
		Phone.waitFor(() -> game.showingWin);
		assertEquals(95 + 2500, game.credits);
		assertEquals(0, game.bet);
		assertEquals("2500", drawnWinnings(game));
		assertTrue(game.winEffect.running);
		Phone.press(game, Phone.RIGHT);
		assertEquals(0, game.selectedButton);
		Phone.waitFor(() -> !game.showingWin && !game.betPlaced);
		assertFalse(game.winEffect.running);

		// max bet, then play max on a losing spin
		Phone.press(game, Phone.LEFT, Phone.FIRE);
		assertEquals(3, game.selectedButton);
		assertEquals(5, game.bet);
		assertEquals(2590, game.credits);
		game.random = Phone.stops(8, 8, 9);
		Phone.press(game, Phone.LEFT, Phone.LEFT, Phone.FIRE);
		assertTrue(game.betPlaced);
		Phone.waitFor(() -> !game.betPlaced);
		assertFalse(game.showingWin);
		assertEquals(2590, game.credits);
		// the last balance is stored, the best stays
		Phone.waitFor(() -> app.highScores.balances.elementAt(0).equals(Integer.valueOf(2590)));
		assertEquals(2595, ((Integer) app.highScores.scores.elementAt(0)).intValue());

		// the last five credits lost: busted, and the buttons are blocked
		game.credits = 5;
		Phone.press(game, Phone.FIRE);
		Phone.waitFor(() -> app.highScores.balances.elementAt(0).equals(Integer.valueOf(100)));
		assertTrue(game.busted);
		assertEquals(0, game.credits);
		Phone.press(game, Phone.RIGHT, Phone.FIRE);
		assertEquals(1, game.selectedButton);
		assertFalse(game.betPlaced);
	}
}
