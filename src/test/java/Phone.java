import java.util.Random;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the real MIDlet in headless MicroEmulator, once a JVM, and presses keys on the
 * screen that is shown, with the emulator's key codes.
 */
public final class Phone {
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	public static slots app;
	/** The screens shown while the MIDlet started, in order. */
	public static Vector startScreens = new Vector();

	public static synchronized slots start() {
		if (app == null) {
			new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "slots"})).start();
			waitFor(() -> {
				if (MIDletBridge.getCurrentMIDlet() instanceof slots) {
					app = (slots) MIDletBridge.getCurrentMIDlet();
					Displayable shown = app.display == null ? null : app.display.getCurrent();
					if (shown != null && (startScreens.isEmpty() || startScreens.lastElement() != shown.getClass()))
						startScreens.addElement(shown.getClass());
				}
				return app != null && shown(app.menuScreen);
			});
		}
		return app;
	}

	public static boolean shown(Displayable screen) {
		return screen != null && app.display.getCurrent() == screen && screen.isShown();
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting; shown: " + app.display.getCurrent());
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until screen is shown, then hands it the keys. */
	public static void press(Displayable screen, int... keys) {
		waitFor(() -> shown(screen));
		for (int key : keys) {
			try {
				screen.getClass().getMethod("keyPressed", int.class).invoke(screen, key);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** From the normal menu: moves to item and opens it with fire. */
	public static void open(int item) {
		while (app.menuScreen.selected != item)
			press(app.menuScreen, DOWN);
		press(app.menuScreen, FIRE);
	}

	/** A Random whose nextInt() gives these values, over and over. */
	public static Random stops(int... values) {
		return new Random() {
			int next;

			public int nextInt() {
				return values[next++ % values.length];
			}
		};
	}

	/** The strings that screen draws in one paint. */
	public static Vector drawnStrings(Displayable screen) {
		Vector strings = new Vector();
		Graphics recorder = new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				strings.addElement(s);
			}

			public void setFont(Font font) {
			}

			public void setColor(int rgb) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}
		};
		try {
			screen.getClass().getMethod("paint", Graphics.class).invoke(screen, recorder);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return strings;
	}
}
