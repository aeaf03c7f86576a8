import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The right soft key asks to exit; No dismisses it, Yes saves the store and ends the MIDlet. */
public class ExitTest {
	@Test
	public void exitPromptDismissesOrSavesAndEnds() throws Exception {
		slots app = Phone.start();
		MenuCanvas menu = app.menuScreen;
		Phone.press(menu, Phone.SOFT_RIGHT);
		assertTrue(menu.exitPrompt);
		Phone.press(menu, Phone.DOWN, Phone.FIRE);
		assertEquals(0, menu.selected);
		assertTrue(app.soundOn);
		Phone.press(menu, Phone.SOFT_RIGHT);
		assertFalse(menu.exitPrompt);

		app.highScores.selectPlayer("Al");
		Phone.press(menu, Phone.SOFT_RIGHT, Phone.SOFT_LEFT);
		Phone.waitFor(() -> MIDletBridge.getMIDletContext(app) == null);
		assertEquals("Al", HighScoreStore.open(app, "slots").playerName);
	}
}
