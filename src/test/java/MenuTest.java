/*
 * Drives the MIDlet with key presses on one app shared by all of its tests, checking the start
 * order, menu wrapping, and each menu item's screen with the way back.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start, menu, About, Instructions, sound and high scores, each from the main menu. */
public class MenuTest {
	static slots app;

	@BeforeClass
	public static void start() {
		app = Phone.start();
	}

	@Test
	public void startShowsLogosThenLoaderThenMenuWithMusic() {
		// Each distinct screen class shown while the app starts is recorded until the menu
		// appears, so this list is the whole start order.
		assertEquals(Arrays.asList(LogoScreen.class, Loader.class, MenuCanvas.class), Phone.startScreens);
		assertEquals("menu", app.currentScreen);
		assertTrue(app.soundOn);
		// The player is polled, as it may reach STARTED only after the menu is shown.
		Phone.waitFor(() -> app.player != null && app.player.getState() == Player.STARTED);
	}

	@Test
	public void menuSelectionWrapsAndOpensWithFireOrLeftSoftKey() {
		Phone.open(0);
		Phone.press(app.menuScreen, Phone.UP);
		// The normal menu has items 0 to 5, so up from 0 wraps to 5; with extended set there is a
		// seventh item and the wrap reaches 6.
		assertEquals(5, app.menuScreen.selected);
		Phone.press(app.menuScreen, Phone.DOWN);
		assertEquals(0, app.menuScreen.selected);
		app.menuScreen.extended = true;
		Phone.press(app.menuScreen, Phone.UP);
		assertEquals(6, app.menuScreen.selected);
		Phone.press(app.menuScreen, Phone.DOWN);
		assertEquals(0, app.menuScreen.selected);
		app.menuScreen.extended = false;

		// Down and fire open item 1, About; after coming back, down reaches item 2, and the left
		// soft key opens Instructions just as fire does.
		Phone.press(app.menuScreen, Phone.DOWN, Phone.FIRE);
		Phone.press(app.aboutScreen, Phone.SOFT_RIGHT);
		Phone.press(app.menuScreen, Phone.DOWN, Phone.SOFT_LEFT);
		Phone.press(app.instructionsScreen, Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.shown(app.menuScreen));
	}

	@Test
	public void aboutShowsItsLinesAndReturns() {
		Phone.open(1);
		Phone.waitFor(() -> Phone.shown(app.aboutScreen));
		assertEquals("abtscreen", app.currentScreen);
		assertTrue(Phone.drawnStrings(app.aboutScreen).containsAll(Arrays.asList("About", "Copyright: ", "Version 1.0 ", "Back")));
		Phone.press(app.aboutScreen, Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.shown(app.menuScreen));
		assertEquals("menu", app.currentScreen);
	}

	@Test
	public void instructionsPageDownToTheHelpImageAndBack() {
		Phone.open(2);
		TextScreen screen = app.instructionsScreen;
		Phone.waitFor(() -> Phone.shown(screen));
		assertTrue(screen.lines.size() > 1);
		assertTrue(screen.hasImage);
		assertTrue(((String) screen.lines.elementAt(0)).startsWith("Using your left"));
		int top = screen.imageY;
		// The help image starts below the first page of text, so it can only be seen after
		// scrolling.
		assertTrue(top + screen.image.getHeight() > screen.height);

		// A down moves one page of lines and lifts the image by that many small-font line heights;
		// a second down changes nothing, as one page down is already the end.
		Phone.press(screen, Phone.DOWN);
		assertEquals(screen.linesPerPage, screen.scrollIndex);
		assertEquals(top - screen.linesPerPage * screen.smallFont.getHeight(), screen.imageY);
		Phone.press(screen, Phone.DOWN);
		assertEquals(screen.linesPerPage, screen.scrollIndex);
		Phone.press(screen, Phone.UP);
		assertEquals(0, screen.scrollIndex);
		assertEquals(top, screen.imageY);

		Phone.press(screen, Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.shown(app.menuScreen));
	}

	@Test
	public void soundSwitchesOffAndOnAndIsStored() {
		Phone.open(3);
		// Item 3 toggles sound at once and leaves the menu shown; soundSetting 1 stands for off
		// and 0 for on.
		assertFalse(app.soundOn);
		assertEquals(1, app.highScores.soundSetting);
		assertNotEquals(Player.STARTED, app.player.getState());
		Phone.press(app.menuScreen, Phone.FIRE);
		assertTrue(app.soundOn);
		assertEquals(0, app.highScores.soundSetting);
		assertEquals(Player.STARTED, app.player.getState());
	}

	@Test
	public void highScoresShowTheBestFiveAboveOneHundred() {
		Phone.open(4);
		Phone.waitFor(() -> Phone.shown(app.scoreScreen));
		assertTrue(Phone.drawnStrings(app.scoreScreen).contains("No Score Exist."));
		Phone.press(app.scoreScreen, Phone.SOFT_RIGHT);

		String[] names = {"Ann", "Bo", "Cy", "Di", "Ed", "Flo", "Gus"};
		int[] scores = {300, 90, 700, 150, 500, 200, 120};
		for (int i = 0; i < names.length; i++) {
			app.highScores.selectPlayer(names[i]);
			// Bo's 90 does not beat the 100 that selecting gave him, and Gus's 120 ranks sixth, so
			// five name and score pairs are drawn, best first.
			app.highScores.recordScore(names[i], scores[i]);
		}
		Phone.open(4);
		Phone.waitFor(() -> Phone.shown(app.scoreScreen));
		assertEquals(Arrays.asList("Back", "High Score", "Cy", ":700", "Ed", ":500", "Ann", ":300", "Flo", ":200", "Di", ":150"),
			Phone.drawnStrings(app.scoreScreen));
		Phone.press(app.scoreScreen, Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.shown(app.menuScreen));
	}
}
