import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is sub-class from the FullCanvas class
 * It  is used to display intructions and other pieces of text
 *
 */
public final class TextScreen extends FullCanvas  {

	//paging variables
	public Font smallFont;
	public Font titleFont;
	
	public Vector lines = new Vector(1,1); //vector is a dynamic array, used for storing the text that will be displayed, one entry per line 
	public int scrollIndex = 0; //starting line to display
	public int linesPerPage = 6; //the number of lines that can be displayed per page
	public int height;
	
	public int topMargin = 35;

	public int maxTextWidth = 170; //the maximum number of pixels the text can be displayed at
	/**
	 * This is computed during field initialisation, from the width the canvas reports at that
	 * moment.
	 */
	public int centerX = getWidth() / 2;
	
	public String title = "";
	public boolean centerTitle;
    
	//reference to the controller midlet
	public slots controller;
	
	public boolean hasImage = false;
	public Image image;
	public int imageY;

	/**
	 * Constructor
	 */
	public TextScreen(String heading, slots controller) {
        
		this.title = heading;
		this.controller = controller;
        
		/**
		 * Initialize Paging Variables
		 **/
		int width = getWidth(); //get width
		height = getHeight(); //get the height
        
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

		// Paint draws lines scrollIndex through scrollIndex + linesPerPage inclusive, which is
		// linesPerPage + 1 lines, hence the minus one. For example, height 208, margin 35 and font
		// height 13 give 173 / 13 = 13, so linesPerPage is 12 and 13 lines are drawn.
		linesPerPage = (height - topMargin) / smallFont.getHeight();
		linesPerPage -= 1;

	} //end textscreen class
    
   
    
	/**
	 * This function is called when canvas becomes active
	 */
	public final void showNotify() {
        
	   	controller.stopSound(); //stop background audio if any
        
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
    

	/**
	 * This function is use to split the input text into separate lines
	 * and then store the text lines in the lines vector   
	 */
	private void wrapText(String text) {
        
		/* String variables to hold the current line */
		String currentLine = "";
		String newLine = null;

		while(!text.equals("")) {
            
			/* A space is always required at the end of the text */
			text += " ";

			/* Find the first word of the line */
			String firstWord = text.substring(0, text.indexOf(" ")).trim();

			// Only words that fit with their trailing space take the word-by-word path. A wider
			// word is split by characters, or put on a line of its own if it fits without the space.
			if(smallFont.stringWidth(firstWord + " ") <= maxTextWidth) {

                
				newLine = currentLine + text.substring(0, text.indexOf(" ")) + " ";

				if(smallFont.stringWidth(newLine) <=    maxTextWidth) { //add the next word to the end of the current line
					currentLine = newLine;
                    
					/* Remove the first word */
					newLine = text.trim() + " ";
					// The trim plus the added space guarantees indexOf finds a space even for the
					// last word, which then leaves text empty and ends the loop.
					text = newLine.substring(newLine.indexOf(" ")).trim();

				} else {
                    
					/* extract the current line and save */
					lines.addElement(currentLine);
					// The word that did not fit is not consumed. The next pass retries it on the
					// now-empty line.
					currentLine = "";

				} //end if

				text = text.trim();

			} else { //entire word to long for the screen, split it up                
                
				/* Add the word on its own line if the current line isnt empty */
				if(!currentLine.equals("")) {                 
					lines.addElement(currentLine);
				}

				currentLine = "";

				while(!firstWord.equals("")) {                    
                    
					newLine = currentLine + firstWord.substring(0,    1);

					if(smallFont.stringWidth(newLine) <= maxTextWidth) {
                        
						currentLine = newLine; //add one char to the buffer
						firstWord = firstWord.substring(1, firstWord.length()); //remove the char from the word
						// text is shortened in step with firstWord, so whatever is left of the
						// long word stays at the front of text.
						text = text.substring(1,    text.length()); //remove the char from the word

					} else {

						//add the current line to the paging vector
						lines.addElement(currentLine); 

						//set current line to blank
						currentLine = "";

						// When the rest of the word fits on one line, the inner loop stops. The
						// outer loop then handles the rest as a normal word.
						if(smallFont.stringWidth(firstWord) <=   maxTextWidth) { //only one word left, finish adding it
							break; //exit loop
						}

					}// end if

				} // end while
                
				 
			} // end if


		} //end while (!text.equals(""))



		/* Add the last line */
		if(!currentLine.equals("")) {    
			// The last, partly filled line is kept.
			lines.addElement(currentLine);
		}



	}//end wrap text
    
    
    
	/**
	 * This function is called by the controller to set the text that should be displayed
	 */
	public final void addLine(String text) {
		// Wrapped lines are appended to lines, which is never cleared here. Calling this a second
		// time adds to the earlier text.
		wrapText(text);
        repaint();
	}

	/**
	 * Set image that will be painted under the text.
	 * Only one can be painted currently
	 */
	public final void addLine(Image image) {
		hasImage = true;
		this.image = image;
		// This places the image just below the last text line, so it must be added after the text.
		// For example, 10 lines of height 13 give 10 * 13 + 35 = 165.
		imageY = lines.size() * smallFont.getHeight() + topMargin;
	}
    
	/**
	 * Paint method.  Draws the canvas.
	 */
	public final void paint(Graphics g) {

		//clear screen
		g.setColor(83, 148, 41);
		g.fillRect(0, 0, getWidth(), getHeight());
        
		 
		g.setColor(255, 255, 51);
		g.fillRect(0, 0, getWidth(), 30);
        
		//draw the back text
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setColor(255, 255, 51);
		g.setFont(f);
		g.drawString("Back", getWidth(), getHeight() - 2, Graphics.RIGHT |    Graphics.BOTTOM);
		
		 //draw title at top of canvas
		g.setFont(titleFont);
		g.setColor(83, 148, 41);
		
		if(centerTitle) {
			// With centerTitle set, the title is centred on centerX. Otherwise, the title is
			// centred by its measured width.
			g.drawString(title, centerX, 8, Graphics.HCENTER | Graphics.TOP);
		} else {
			int titleWidth = titleFont.stringWidth(title);
			int titleX = (getWidth() / 2) - (titleWidth / 2);
			g.drawString(title, titleX, 6, Graphics.LEFT |
				Graphics.TOP);      
		}
        
		g.setFont(f);
		g.setColor(255, 255, 51);
		int i = scrollIndex;
		int y = 0;
		//draw the lines each linePerPage at a time
		while(i < lines.size() && i <= scrollIndex + linesPerPage) {
            
			g.drawString((String)lines.elementAt(i), 10, topMargin + (y * f.getHeight()), Graphics.LEFT | Graphics.TOP); //draw current line
			i++; //next line
			y++; //move down
		}        
		
		if(hasImage) {
			  
			//draw bitmap            
			if(imageY < height && imageY + image.getHeight() > topMargin) {
				
				int x = (getWidth() / 2) - (image.getWidth() / 2);
				// The clip keeps the image out of the title area and the bottom 15 pixels where
				// Back is drawn. It is reset right after drawing.
				g.setClip(x, topMargin, image.getWidth(), getHeight() - topMargin - 15);    
				
				g.drawImage(image, x,    imageY - 7, Graphics.TOP |   Graphics.LEFT);
				
				//reset clip
				g.setClip(0, 0, getWidth(), getHeight());    
	
			}
			
		}
		
		if(scrollIndex > 0) { 
            
			// draw scroll up arrow                                                                
			g.setColor(255, 255, 51);
			int x = (getWidth() - 8) / 2;
			g.drawRect(x, 33, 7, 1);         
			g.drawRect(x + 1, 32, 5, 1);
			g.drawRect(x + 2, 31, 3, 1);
			g.drawRect(x + 3, 30, 1, 1);
            
		}
        
		if(!hasImage) {
        	if(scrollIndex + linesPerPage + 1 < lines.size()) //still more lines to scroll
			{
				// draw scroll down arrow
				g.setColor(255, 255, 51);
				int x = (getWidth() - 6) / 2;
				// The down arrow uses the rows 7 to 4 pixels above the bottom of the screen.
				g.drawRect(x, getHeight() - 7, 7, 1);         
				g.drawRect(x + 1, getHeight() - 6, 5, 1);
				g.drawRect(x + 2, getHeight() - 5, 3, 1);
				g.drawRect(x + 3, getHeight() - 4, 1, 1);            
			}
		} else {
        	// With an image, the arrow also shows while the image's bottom plus one line of text
        	// still reaches below the screen.
        	if(scrollIndex + linesPerPage + 1 < lines.size() || imageY + image.getHeight() + f.getHeight() > height) //still more lines to scroll
			{
				// draw scroll down arrow
				g.setColor(255, 255, 51);
				int x = (getWidth() - 6) / 2;
				g.drawRect(x, getHeight() - 7, 7, 1);         
				g.drawRect(x + 1, getHeight() - 6, 5, 1);
				g.drawRect(x + 2, getHeight() - 5, 3, 1);
				g.drawRect(x + 3, getHeight() - 4, 1, 1);            
			}
		}
		 
        
    
		//end paging code   
	}
   
	/**
	 * proces key presses
	 */
	public final void keyPressed(int keyCode) {
        
		if(keyCode == -10) {
			return;
		}
        
		switch(keyCode) {
			case -10: break;//do nothing
			// After returning to the menu, the game-action switch below still runs and repaints
			// this screen.
			case -7:   
				controller.currentScreen="menu";
				controller.display.setCurrent(controller.menuScreen); //menu has been pressed, return back to menu   
	        	break;
	        	
			default: break;
		}
        
        
        
		/**
		 * Use the getGameAction() function to determine if some buttons have been pressed (up, down etc)
		 */
        
		switch(getGameAction(keyCode)) {
			case UP: //up
            
				if(scrollIndex > 0) { //is there any more lines that can be scrolled?
                    
					// scrollIndex can pass the last text line only through the image-only
					// scrolling in DOWN. Without an image it stays inside lines.
					if(scrollIndex > lines.size() - 1) {
						if(hasImage) {
							if(scrollIndex - linesPerPage > 0) {
                            	scrollIndex -= linesPerPage;
                            	imageY += linesPerPage * smallFont.getHeight();
                        	} else {
                            	scrollIndex = 0;
                            	// Returning to the top recomputes imageY the same way addLine(Image)
                            	// does, instead of undoing each step.
                            	imageY = lines.size() * smallFont.getHeight() + topMargin;
                        	}
						}
                	} else {
                    
						if(scrollIndex - linesPerPage > 0) {
							//if there is stil more than an screen worth of text to scroll
							scrollIndex -= linesPerPage;//decrease and bring the text onto the screen
							if(hasImage) {
								imageY += linesPerPage * smallFont.getHeight();
							}
	                    
						} else {
							//otherwise, go back to the first line
							if(hasImage) {
								imageY = lines.size() * smallFont.getHeight() + topMargin;
							}
							scrollIndex = 0;
	       
						}
                    
                
					} // end if
                
				} //end if
                
				repaint();
            
				return;
                
			case DOWN: //down
                
				// Each page step moves imageY by linesPerPage lines so the image scrolls with the
				// text. For example, 12 * 13 = 156 pixels.
				if(scrollIndex + linesPerPage + linesPerPage < lines.size()) {
                
					scrollIndex += linesPerPage;    
					if(hasImage) {
						imageY -= linesPerPage * smallFont.getHeight();
					}
                	                    
				} else {
					if(scrollIndex + linesPerPage + 1 < lines.size()) {
						//still more text lines but only less than one screen full
						//move down have displayed current screen
						scrollIndex += linesPerPage;              
						if(hasImage) {
							imageY -= linesPerPage * smallFont.getHeight();
						} 
					} else {
						// Once the text is used up, paging continues only while the image still
						// extends below the screen.
						if(hasImage && imageY + image.getHeight() > height) {
							scrollIndex += linesPerPage;
							imageY -= linesPerPage * smallFont.getHeight();
						}
					}
				}


                
				repaint();
                
				return;           
                
			default: break; 
		} 
        
		repaint();
	}
    
}
