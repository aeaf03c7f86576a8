import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Allows the user to enter a new entry for the high score table
 *
 */
public final class BetScreen extends FullCanvas implements Runnable {
        
	public int savedColumn; //column that the cursor was last in
	public int originX = 12; //store the original x and y position of the cursor which is used to reset the cursor after the user entered a name
	public int originY = 6;
        
	public boolean cursorBlinking;
	public int maxNameLength = 6;
    
	//Game variables
	public boolean firstKeyAfterReset;
	public boolean shiftOn;
	public int row;
	public int column;
	public int keyGapX = 5; //spacing on x between keys
	public int keyGapY = 8; //spacing on y between keys
	public int cursorX; // x position of cursor
	public int cursorY; //y position of cursor
	public int cursorWidth; //width of cursor
	public int cursorHeight; //height of cursor
	public int keyWidth = 12; //width of a key
	public int keyHeight = 15; //height of a key
	public String[][] keyChars; //character array
    
	public String name; //persons name
    
	/**
	 * The rectangles for the special keys are in buffer coordinates, matching the layout of the
	 * keyboard image.
	 */
	public int shiftX = 114;
	public int shiftY = 73;
	public int shiftWidth = 13;
	public int shiftHeight = 14;
        
	public int deleteX = 127;
	public int deleteY = 73;
	public int deleteWidth = 18;
	public int deleteHeight = 14;
        
	public int clearX = 150;
	public int clearY = 73;
	public int clearWidth = 28;
	public int clearHeight = 15;
    
	public int submitX = 154;
	public int submitY = 93;
	public int submitWidth = 25;
	public int submitHeight = 28;
        
	public int bufferWidth;
	public int bufferHeight;
    

	public Image bufferImage;
	public Graphics buffer;


	public boolean animating = false;
    
	public Thread t; //thread

	public Image      keyboardImage; //bitmap drawn on the screen
    
	public slots controller;
    
	/**
	 * Constructor class
	 */
	public BetScreen(slots controller) {
        
		//Initialize instance variables
        
		this.controller = controller;
		keyChars = new String[][] {
    		/* Define all the keys */
    		{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
    		{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"},
    		{"k", "l", "m", "n", "o", "p", "q", "r", "s", "t"},
    		{"u", "v", "w", "x", "y", "z", "~", "@", "#", "$"}                                                                                             
		};
        
		name = ""; //string for holding the persons name
        
		bufferWidth = 190;
		bufferHeight = 127;
        
		try {
			keyboardImage = Image.createImage("/keyboard.png");
			// tickLogo is skipped if the keyboard image fails to load.
			this.controller.tickLogo();
		} catch(IOException e) { System.err.println("2Failed loading images!"); }
        
		// This thread is started once and loops forever. It repaints every 200 ms only while both
		// cursorBlinking and animating are true, and otherwise just sleeps.
		t = new Thread(this);
		t.start();
        
		cursorBlinking = false;
        
	}
    
	private void startBlink() {
		cursorBlinking = true;
	}

	/**
	 * This function is called when canvas becomes active
	 */
	public final void showNotify() {
        
	   	controller.stopSound(); //stop background audio if any
        controller.startSound((byte)0);
        
	}
    
	/**
	 * This function is called when the canvas is hidden.
	 * Stop our Background audio.
	 */
	public final void hideNotify() {
        
		if(controller.currentScreen != "menu") { //we dont want to stop menu background audio when menu loads
			controller.stopSound(); //stop background audio
		}
        
	}
    
	private void stopBlink() {
		cursorBlinking = false;
	}
    
	public final void reset() {
        
        
		startBlink(); //start blinking
        
		//set to the values of the first key
		shiftOn = true;
		// reset starts on the "a" key, row 1 column 0, with shift on for the first letter.
		firstKeyAfterReset = true;
        
		cursorX = originX;
		cursorY = originY;
        
		column = 0;
		row = 1;
        
		savedColumn = 0;
        
		cursorWidth = keyWidth;
		cursorHeight = keyHeight;
        
		updateCursor(); //update the cursor
        
	}
    
	private void pressKey() {
    
		/* Get the key character and either delete the left most character or insert the value of the key depending on which row and column we are on */
        
		if(((row == 3 && column <= 5) || row < 3) && name.length() < maxNameLength) { //only alphanumeric keys on the third row
			//insert into the string
            
			if(!shiftOn) {           
				name = name + keyChars[row][column];
			} else {
            	               
				name = name + keyChars[row][column].toUpperCase();    
	   
				// Shift releases itself only for the first letter after reset, which capitalises
				// that letter. Shift turned on by the Shift key stays on, because toggling clears
				// firstKeyAfterReset.
				if(firstKeyAfterReset) {
					shiftOn = false;
				}       
                
				firstKeyAfterReset = false;
			}            
            
		} 
        
		if(row == 3) {
            
			/* Shift */
			if(column == 6) {
                                  
				if(shiftOn) {
					shiftOn = false;
				} else {
              		shiftOn = true;    
				}
                
				firstKeyAfterReset = false; 
            
			} 
            
			/* Delete */
			else if(column == 7) {            
                
				//store all but the last character
				if(name.length() > 0) {
					name = name.substring(0, name.length() - 1);      
				}           
            
			} 
            
			/* Clear */
			else if(column == 8) {            
                
				//clear
				name = "";      
                               
			} 
            
			/* Submit */
			else if(column == 9) {
                
				// An empty name cannot be submitted. submitted is cleared before submit is called.
				if(name.length() > 0) {
	                
					stopBlink();        
                
					controller.submitted = false;
                
					controller.submit(name);
                
				}  
			}
        
		}
        
	}
    
	/**
	 * Update the cursor movement
	 */    
	private void updateCursor() {
		if(row == 3) {
            
			if(column == 6) { //shift
            
				cursorX = shiftX;
				cursorWidth = shiftWidth;
				cursorY = shiftY;
				cursorHeight = shiftHeight;
                
			} else if(column == 7) { //delete                
                
				cursorX = deleteX;
				cursorWidth = deleteWidth;
				cursorY = deleteY;
				cursorHeight = deleteHeight;
                
			} else if(column == 8) { //clear              
                
				cursorX = clearX;
				cursorWidth = clearWidth;
				cursorY = clearY;
				cursorHeight = clearHeight;
                
			} else if(column == 9) {
                
				cursorX = submitX;
				cursorWidth = submitWidth;
				cursorY = submitY;
				cursorHeight = submitHeight;
                
			} else {
            
				cursorWidth = keyWidth;
				cursorHeight = keyHeight;
                
				// For example, column 3 on row 2 gives x = 12 + 36 + 15 = 63 and y = 6 + 30 + 16 =
				// 52.
				cursorX = originX + (cursorWidth * column) + (column * keyGapX); //calculate new cursor position
				cursorY = originY + (cursorHeight * row) + (row * keyGapY);
                
			}            
                        
		} else {
            
			cursorWidth = keyWidth;
			cursorHeight = keyHeight;
                
			cursorX = originX + (cursorWidth * column) + (column * keyGapX); //calculate new cursor position
			cursorY = originY + (cursorHeight * row) + (row * keyGapY);
                
		}
          
	}
    
	/**
	 * Function that is called when a key has been pressed
	 */
	public final void keyPressed(int keyCode) {
        
		if(keyCode == -10) {
			return;
		}
        
		switch(keyCode) {
			case -10: break; //do nothing
			// Cancel returns to the menu with the background track restarted and stops animation
			// repaints.
			case -7:
				controller.currentScreen="menu";
                controller.stopSound(); //stop audio
                controller.startSound((byte)0); //play the background 
				animating = false;
				controller.display.setCurrent(controller.menuScreen);
				break; //right soft key pressed                
            
			// The left soft key submits the same way as the Submit key, and only when the name is
			// not empty.
			case -6: if(name.length() > 0) {
	                                
					stopBlink();
					controller.submit(name);
				}        
	
				break;
                
			default: break; 
		}    
    
		/**
		 * Get the action if some specfic button has been pressed
		 */
		switch(getGameAction(keyCode)) {
			case UP: 
              
				if(row > 0) {
                    
					// On Submit, UP stays on row 3 and moves to the saved column. If the saved
					// column was 9, it goes to Clear, column 8, instead.
					if(row == 3 && column == 9) { //special case when canvas cursor has reached the submit key
                        
						if(savedColumn ==    9) {
							column = 8;
							savedColumn = 8;    
						} else {
							column = savedColumn;
						}
                                                                                 
					} else {    
						row--;
					}
                   
				} else {
                
					// UP from the top row wraps to Submit and remembers the column so DOWN can
					// return to it.
					if(row == 0) {
						//top row, wrap around to the submit key
						savedColumn = column;
						column = 9;
						row = 3;
					}
				}
                
				break;
                
			case DOWN: 
                
				if(row < 3) {
					row++;
				} else {
                
					// DOWN from Submit wraps to the saved column on the top row. DOWN from any
					// other row-3 key jumps to Submit.
					if(row == 3 && column == 9) {
						//last key, next key is the first row
						row = 0;  
						column = savedColumn;
					} else if(row == 3 && column <= 8) {
						savedColumn = column;
						column = 9;
					}                                                            
				}
                
				break;
                
			case LEFT: 
               
				if(column > 0) {
					column--;
				} else {
					// LEFT wraps from column 0 to column 9, except on row 3, where it stops at
					// Clear.
					column = 9;
                    
					if(row == 3 && column ==  9) {//on the very last exception key, move left to the clear key 
						column = 8;
					}  
				}
            
				break;
                
			case RIGHT: 
                
				if(column < 9) {
					column++;
                    
					//special case last keys
					if(row == 3 && column == 9) {
						column = 0;
					}
                    
				} else {
					column = 0;
				}
            
				break;
                
			case FIRE: 
                
				pressKey();
                
				break;            
                
			default: break; 
		}
       
		// This runs after every key so the cursor rectangle always matches row and column.
		updateCursor(); //update the cursor pixel.   
        
	}
    
	/**
	 * Implement the run() method from Runnable
	 */
	public final void run() {
        
        try { 
        	Thread.sleep(500); 
        } catch(Exception e) {}
        

        while(true) {
        
        	if(cursorBlinking) {
            
        		if(animating) {//repaint while animating
                
        			try { 
        				Thread.sleep(200); 
        			} catch(Exception e) {}
                                    
        			repaint();
        		} else {
        			try { 
        				Thread.sleep(500); 
        			} catch(Exception e) {}
        		}
                
        	} else {
        		try { 
        			Thread.sleep(1000); 
        		} catch(Exception e) {}
        	}
        
        }
        
	}
    
	/**
	 * Implement the Canvas's paint method
	 */
	public final void paint(Graphics g) {
        
        
		// The off-screen buffer is created on the first paint and reused after that.
		if(buffer == null) {
			bufferImage = Image.createImage(bufferWidth, bufferHeight);
			buffer = bufferImage.getGraphics();
		}
        
		// The keyboard image is redrawn every frame, which erases the previous cursor and shift
		// mark.
		buffer.drawImage(keyboardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		buffer.setColor(255, 255, 255);
		//draw cursor
		buffer.drawRect(cursorX, cursorY, cursorWidth, cursorHeight);
        
		/* Draw the shift indicator when shift is on */
		if(shiftOn) {
        
			buffer.setColor(255, 255, 255);        
			buffer.fillRect(shiftX + 6, shiftY + 3, 1, 1);
			buffer.fillRect(shiftX + 3, shiftY + 5, 5, 1);
			buffer.fillRect(shiftX + 4, shiftY + 4, 4, 9);                
		}                
        
		//print the name to the buffer
		buffer.setColor(0, 0, 0);
		Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		buffer.setFont(textFont);
		// The name's baseline is at 115 inside the 127-pixel-high buffer.
		buffer.drawString(name, 15, 115, Graphics.LEFT | Graphics.BOTTOM);
        
		// On screens narrower than 190 pixels, x is negative and the buffer is cut off on both
		// sides. For example, a width of 176 gives x = -7.
		int x = (getWidth() - bufferWidth) / 2;    
        
		g.setColor(83, 148, 41);
		g.fillRect(0, 0, getWidth(), getHeight());
        
		Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_LARGE);
		g.setFont(titleFont);
		g.setColor(255, 255, 51);				                   
		g.drawString("Enter your name", (getWidth() / 2) - (titleFont.stringWidth("Enter your name") / 2), 25, Graphics.LEFT | Graphics.TOP);
		g.drawImage(bufferImage, x, 75, Graphics.LEFT | Graphics.TOP);
      
		//draw the soft key labels
		g.setColor(255, 255, 51); 
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// These labels match the soft keys: -6 submits and -7 cancels.
		g.drawString("Submit", 1, getHeight(), Graphics.LEFT |    Graphics.BOTTOM);
		g.drawString("Cancel", getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        
	}
}
