import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the start-up logos before handing over to the loader screen
 *
 */
public final class LogoScreen extends FullCanvas  {
        
	//Canvas graphics
    private Image logoImage; //bitmap drawn on the screen
    private Image javaLogoImage;
    
    //reference to the Display (used mainly to return to the menu when appropriate)
    private Display display;
    
    //reference to the Controller midlet 
    public slots controller;
    
    public String mode;

    public LogoScreen(Display display, slots controller)
    {
    	
    	//Initialize instance variables
    	this.display = display;
    	this.controller = controller;
    	
    	// If either image fails to load, only a message is printed and that image stays null.
    	try {
    		javaLogoImage = Image.createImage("/JavaPowered.png");
    		logoImage = Image.createImage("/logo.png");
    	} catch(IOException e) { System.out.println("3Failed loading images!"); }

    	repaint();
    	
    }
    
    public final void showNotify() {    		
    	repaint();
    }
    
   
    public final void paint(Graphics g) {
    	// The mode value picks which logo is drawn. Any other value draws nothing, but the
    	// handover check below still runs.
    	if (mode == "logo") {
    		// paint the screen white
    		g.setColor(255, 255, 255);
    		g.fillRect(0, 0, getWidth(), getHeight());

    		// draw the bitmap in the center 
    		int x = (getWidth() / 2) - (logoImage.getWidth() / 2);
    		// This centres the image. For example, a 208-pixel-high screen with a 60-pixel logo
    		// gives y = 104 - 30 = 74.
    		int y = (getHeight() / 2) - (logoImage.getHeight() / 2);
    		g.drawImage(logoImage, x, y, Graphics.TOP | Graphics.LEFT);
    	}
    	
    	else if (mode == "javalogo") {
    		g.setColor(255, 255, 255);
    		g.fillRect(0, 0, getWidth(), getHeight());

    		int x = (getWidth() / 2) - (javaLogoImage.getWidth() / 2);
    		int y = (getHeight() / 2) - (javaLogoImage.getHeight() / 2);
    		g.drawImage(javaLogoImage, x, y, Graphics.TOP | Graphics.LEFT);
    	}
    	
        // This check runs after drawing on every paint. Once logoFrame reaches logoFrameLimit,
        // both image references are dropped and the display hands over to the loader screen.
        if(controller.logoFrame >= controller.logoFrameLimit) {
        	if(javaLogoImage != null) {
        		javaLogoImage=null;
        	}
        
        	if(logoImage != null) {
        		logoImage=null;
        	}
        	display.setCurrent(controller.loader);
        }
        
    }
}
