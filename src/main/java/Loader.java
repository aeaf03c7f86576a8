import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the loading screen after the logos, then hands over to the menu
 *
 */
public final class Loader extends FullCanvas implements Runnable {
    
    //reference to the Display (used to show the menu once loading is done)
    private Display display;
    
    //reference to the Controller midlet 
    public slots controller;

    public Loader(Display display, slots controller)
    {
    	this.display = display;
    	this.controller = controller;
    }
    
    // The thread starts only once the loader is shown, so the logo screen can no longer take the
    // display back after the menu.
    public final void showNotify() {
    	new Thread(this).start();
    }
    
    /**
     * betScreen is the last screen that initiate builds, so the menu is shown once it exists.
     */
    public final void run() {
    	do {
    		try { 
    			Thread.sleep(500); 
    		} catch(Exception e) {}
    	} while(controller.betScreen == null);
    	
    	controller.currentScreen = "menu";
    	display.setCurrent(controller.menuScreen);
    }
    
    public final void paint(Graphics g) {
    	g.setColor(83, 148, 41);
    	g.fillRect(0, 0, getWidth(), getHeight());
    	
    	g.setColor(255, 255, 51);
    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    	g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
}
