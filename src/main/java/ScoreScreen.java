import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Displays the top five scores
 *
 *
 */
public final class ScoreScreen extends FullCanvas  {

	//Reference to the controller (return to menu screen when appropriate)    
	private slots controller;

	//The top 5 names and scores.  They are stored seperate from the controller to allow easy access and modification
	private String[]  topNames; //names of people with the top 5 scores 
	
	/**
	 * Both arrays are created by refresh with five slots each, and index i of one matches index
	 * i of the other.
	 */
	private int[]  topScores;  //top 5 scores
    
	/**
	 * Constructor
	 */
	public ScoreScreen(slots controller) {
        
		this.controller = controller;
        
	}
    
	/*
	 * This function is called by the midp framework when the canvas becomes active
	 */    
	public final void showNotify() {
		   
		controller.stopSound(); //stop any audio that was playing
        // The background track is restarted every time this screen is shown.
        controller.startSound((byte)0); //play the background     
	}
    
	/**
	 * This function is called by the midp framework when the canvas is replaced with another canvas
	 * Stop our background audio
	 */
	public final void hideNotify() {
        
		// Sound keeps playing when leaving for the menu, so the menu does not restart from
		// silence.
		if(controller.currentScreen != "menu") {//we dont want to have audio in the background when menu screen is visible
			controller.stopSound(); //stop background audio
		}
	}
	/**
	 * Sorts the high score table by score and copies out the top five entries.
	 */
	public final void refresh() {
		/*first sort the entire high score table*/
		topNames = new String[5];
		topScores = new int[5];
		
		//sort algorithm (this is an implementation of the bubble sort algorithm)													
		int size = controller.highScores.names.size(); //get the size of the array
		
		// Each pass i compares position i with every later entry. Afterwards, position i holds the
		// highest remaining score, giving descending order. Equal scores are never swapped.
		for(int i = 0; i < size - 1; i++) { //loop through the high scores
			
			for(int j = i + 1; j < size; j++) { //loop through the high scores
											
				int s1 = ((Integer)controller.highScores.scores.elementAt(i)).intValue(); //extract the ith score from the vector
				int s2 = ((Integer)controller.highScores.scores.elementAt(j)).intValue(); //extract the jth score from the vector
                
				// All three vectors are swapped together so that each name, score and balance stays at
				// the same index. The loop size comes from names, so scores and balances must be at
				// least that long.
				if(s2 > s1) { //swap scores and corresposing values in the vector if the i score is less than the jth score
					controller.highScores.scores.setElementAt(new Integer(s2),i);
					controller.highScores.scores.setElementAt(new Integer(s1),j); 
					
					int b1 = ((Integer)controller.highScores.balances.elementAt(i)).intValue(); //extract the ith balance from the vector
	                int b2 = ((Integer)controller.highScores.balances.elementAt(j)).intValue(); //extract the jth balance from the vector
	                
	                controller.highScores.balances.setElementAt(new Integer(b2),i);
	                controller.highScores.balances.setElementAt(new Integer(b1),j);
	                
	                String s3 = (String)controller.highScores.names.elementAt(i);
	                String s4 = (String)controller.highScores.names.elementAt(j);
					controller.highScores.names.setElementAt(s4,i);
					controller.highScores.names.setElementAt(s3,j); 

                    
				} //end if swap statement
			} //end for (int j..
            
		} //end for(int i...
        
		// At most five entries are copied. With fewer stored entries, the remaining slots stay
		// null with score 0, and paint skips them.
		for(int i=0;i<5&&i<controller.highScores.names.size();i++){
			topNames[i] = (String)controller.highScores.names.elementAt(i);
			topScores[i] = ((Integer)controller.highScores.scores.elementAt(i)).intValue();
		}
		
		
		repaint();
        
	} //end refresh

    
	/**
	 * Allow the user to exit the screen using the Key Codes
	 */
	public final void keyPressed(int keyCode) {
        
		switch(keyCode) {
			case -10: break; //do nothing
			case -7:      
				//replace the display current screen with the menu screen
				controller.currentScreen="menu";
				controller.display.setCurrent(controller.menuScreen);
				break; //right balck soft key has been pressed
			default: break; //undefined event
		}

	}
    
    
    
	/**
	 * Draw the score screen canvas 
	 */
	public final void paint(Graphics g) {
        
        /* Background Colour of the Canvas */
		g.setColor(83, 148, 41);
        
		//clear the background of the canvas
		g.fillRect(0, 0, getWidth(), getHeight()); 

		//draw the top bar
		g.setColor(255, 255, 51);
		g.fillRect(0, 0, getWidth(), 35);

		//label the bottom right of the canvas "Back"
		g.setColor(255, 255, 51);
		g.drawString("Back", getWidth(), getHeight(), Graphics.RIGHT |    Graphics.BOTTOM);
		g.setColor(83, 148, 41);

		//draw title at top of canvas
		Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		int titleWidth = titleFont.stringWidth("High Score");
		int titleX = (getWidth() / 2) - (titleWidth / 2);
		g.setFont(titleFont);
		g.drawString("High Score", titleX, 6, Graphics.LEFT | Graphics.TOP);
        
		//change graphics context to the values font
		Font scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		g.setFont(scoreFont);
		g.setColor(33, 86, 47);
		// Rows start just below the 35-pixel top bar and are 20 pixels apart. Five rows use y =
		// 40, 60, 80, 100 and 120.
		int y = 40; //initialize starting y location to 40 pixes
		boolean first=true;
		/**
		 * Only entries with a name and a score above 100 are shown;
		 * if there are none, "no score" is displayed instead.
		 * */
		for(int i=0;i<topNames.length;i++)
		{
			if(topNames[i]!=null)
			{
				// Scores of 100 or less are skipped even when they rank in the top five, so fewer
				// than five rows may be drawn.
				if(topScores[i]>100)
				{
					first=false;
				//for each element display the element name and its value below the current one
				g.drawString(topNames[i], 5, y, Graphics.LEFT | Graphics.TOP);
				g.drawString(":" + topScores[i], (2 * getWidth())/3, y, Graphics.LEFT | Graphics.TOP);
				y+=20; //go down 20 pixels for each element
				}
			}
		}
		// first is still true only when no row was drawn.
		if(first)//if there were no scores above 100
		{
			//instead of displaying the scores diplay no score
			int noScoreWidth=scoreFont.stringWidth("No Score Exist.");
			g.drawString("No Score Exist.", (getWidth()/2)-(noScoreWidth/2), 50, Graphics.LEFT | Graphics.TOP);
		}
	}
}
