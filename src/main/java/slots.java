import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet holding every screen. startApp only hands a config table to VSERV_BCI_CLASS_000; the game
 * setup lives in VSERV_BCI_orgApp_Start_000.
 */
public class slots extends MIDlet
{
	//public so other classes can access the individual parts of the game
	public Display display;
	public SlotMachineCanvas gameScreen;
	public TextScreen aboutScreen;
	public TextScreen instructionsScreen;
	public ScoreScreen scoreScreen;
	public MenuCanvas menuScreen;
	public HighScoreStore highScores;
	public int score;
	public String playerName;
	public boolean submitted;
	public BetScreen betScreen;
	public LogoScreen logoScreen;
	public Loader loader;
	public int logoFrameLimit;
	public int logoFrame;
	public Image helpImage;
	public String currentScreen;
	public boolean soundOn;            
      public Player player;           
      public InputStream  soundStream;
      static Hashtable vservConfigHashTable; 

	static
	{ 
	   System.gc();
	   Runtime.getRuntime().gc();
	} 

	/**
	 * MenuCanvas calls this while loading images, so logoScreen must be created before initiate().
	 */
	public final void tickLogo()
	{
		logoFrame++;
		logoScreen.repaint();
	}//end method tickLogo

	/**
	 * highScores must already be open, since betScreen copies highScores.playerName.
	 */
	public void initiate()
	{
	   
		loader = new Loader(display, this);
		menuScreen = new MenuCanvas(this);
		gameScreen = new SlotMachineCanvas(this);
		scoreScreen = new ScoreScreen(this);
		betScreen = new BetScreen(this);
		betScreen.name = highScores.playerName;
	}//end method initiate


	public void pauseApp()
	{
	   
	}//end method pauseApp

	/**
	 * Saves before stopping sound; if save throws, the sound keeps playing.
	 */
	public void destroyApp(boolean unconditional)
	{
		try{
			highScores.save();
			stopSound();
		}//end try
		catch (Exception err)
		{
		}//end catch
	}//end method destroyApp

	public void loadsound()
	{
	
	
	}//end method loadsound()


	/**
	 * The previous player is closed before a new one is made, so only one exists. The new one is
	 * only realized, and callers start it. Any failure is swallowed and can leave player null. The
	 * byte argument is unused.
	 */
	public void createPlayer(String url, byte track)
	{
	
		try
		{
			if (player != null)
			{ 
			player.stop();
			player.deallocate();
			player.close();
			player = null;
			}//end if
					    
			// The stream of the previous track is closed once its player is.
			if (soundStream != null)
			soundStream.close();
			// With no leading slash, the path is resolved relative to this class's package.
			soundStream = this.getClass().getResourceAsStream(url); 
					            
			player = Manager.createPlayer(soundStream, contentType(url));
			player.realize();
		}//end try 
		catch (Exception e)
		{
		}//end catch
		       
	}//end method createPlayer
	   
		/**
		 * Unknown extensions give null.
		 */
		private static String contentType(String url)
		{
			String contentType = null;
			if (url.endsWith("wav"))
			contentType = "audio/x-wav"; 
			else if(url.endsWith("jts"))
			contentType = "audio/x-tone-seq";
			else if(url.endsWith("mid"))
			contentType = "audio/midi";
			else
			{
			System.out.println("Cannot guess content type from URL: " + url); 
			}//end else
			return contentType;
		}//end method contentType

	    public void setLoopCount(int count)
	    {
			try
			{
				player.setLoopCount(count);
			} //end try 
			catch(Exception e)
			{
				System.out.println("Error set loop"+e.toString());
			}//end catch
	    }//end method setLoopCount(int count)


	/**
	 * Tracks: 0 menu, 1 Bonus, 2 Broke, 3 Slotfire, 4 Jack, 5 stop. Nothing plays with sound off
	 * or for other values, and a STARTED player is not restarted.
	 */
	public void startSound(byte track)
	{
		try
		{
			if (soundOn)
			{
				switch(track)
				{   
		             case 0:
				    createPlayer("slottree.mid",(byte)0);
				    if (player != null)
				    {
					if (player.getState()!=Player.STARTED)
						player.start();
					 }//end if
					break;
				     case 1:
				      createPlayer("Bonus.mid",(byte)1);
				    if (player != null)
				    {
					if (player.getState()!=Player.STARTED)
						player.start();
					 }//end if
					break;
				     case 2:
				      createPlayer("Broke.mid",(byte)2);
				    if (player != null)
				    {
					if (player.getState()!=Player.STARTED)
						player.start();
					 }//end if
					break;
				     case 3:
				      createPlayer("Slotfire.mid",(byte)3);
				    if (player != null)
				    {
					if (player.getState()!=Player.STARTED)
						player.start();
					 }//end if
					break;
				     case 4:
				      createPlayer("Jack.mid",(byte)4);
				    if (player != null)
				    {
					if (player.getState()!=Player.STARTED)
						player.start();
					 }//end if
					break;
				     case 5:
				      createPlayer("stop.mid",(byte)4);
				    if (player != null)
				    {
					if (player.getState()!=Player.STARTED)
						player.start();
					 }//end if
				break;			              
			 	}//end switch
			}//end if
		}//end try
		catch (Exception e)
		{
		}//end catch
	}//end method startSound
		
	
	/**
	 * Before any sound is loaded, player is null; the exception is caught and printed.
	 */
	public void stopSound()
	{
		try
		{
			player.stop();
		}//end try 
		catch(Exception e)
		{
			System.out.println("Error stop sound"+e.toString());
		}//end catch
	}//end method stopSound
	   
	/**
	 * submitted blocks repeats until select clears it. Empty names, or names of spaces only, are
	 * ignored.
	 */
	public void submit(String name)
	{
		if (submitted)
			return;
		else
			if (!name.trim().equals(""))
			{
				stopSound();
				playerName = name.trim();
				betScreen.animating = false;
				submitted = true;
				highScores.selectPlayer(playerName);
				score = highScores.currentScore;

				gameScreen.credits = score;
				gameScreen.newGame();
				gameScreen.gameActive = true;
				display.setCurrent(gameScreen);
			}//end else if
	}//end method submit

	/**
	 * Normal items: 0 play, 1 about, 2 instructions, 3 sound, 4 scores, 5 exit. Extended: 0
	 * resume, 1 new game, 2 about, 3 instructions, 4 sound, 5 scores, 6 exit.
	 */
	public void select(int menuItem, boolean extended)
	{
		if (!extended)
		{
			if (menuItem == 5)
			{
				menuScreen.exitPrompt = true;
				menuScreen.repaint();
			}//end if
			else
			if (menuItem == 1)
			{
				currentScreen = "abtscreen";
				display.setCurrent(aboutScreen);
			}//end else if
			else
			if (menuItem == 2)
			{
				currentScreen = "instscreen";
				display.setCurrent(instructionsScreen);
			}//end else if
			else
			if (menuItem == 4)
			{
				currentScreen = "score";
				scoreScreen.refresh();
				display.setCurrent(scoreScreen);
			}//end else if
			else
			if (menuItem == 0)
			{
				submitted = false;
				betScreen.reset();
				betScreen.animating = true;
				currentScreen = "input";
				display.setCurrent(betScreen);
			}//end else if
			// Flips soundOn and stores it through syncSound; switching on restarts the menu music.
			if (menuItem == 3 && !soundOn)
			{
				soundOn = true;
				menuScreen.syncSound();
				menuScreen.repaint();
				stopSound();
				startSound((byte) 0);
				
			}//end if
			else if (menuItem == 3 && soundOn)
			{
				soundOn = false;
				menuScreen.syncSound();
				stopSound();
				menuScreen.repaint();
			}//end else if
		}//end if
		else
			{
			if (menuItem == 6)
			{
				menuScreen.exitPrompt = true;
				menuScreen.repaint();
				return;
			}//end if
			else if (menuItem == 2)
			{
				currentScreen = "abtscreen";
				display.setCurrent(aboutScreen);
				return;
			}//end else if
			else if (menuItem == 3)
			{
				currentScreen = "instscreen";
				display.setCurrent(instructionsScreen);
				return;
			}//end else if
			else if (menuItem == 5)
			{
				currentScreen = "score";
				scoreScreen.refresh();
				display.setCurrent(scoreScreen);
				return;
			}//end else if
			else if (menuItem == 1)
			{				
				currentScreen = "input";
				submitted = false;
				betScreen.reset();
				betScreen.animating = true;
				display.setCurrent(betScreen);
				return;
			}//end else if
		else if (menuItem == 0)
			{
				stopSound();
				// Resuming drops the extended layout, so the menu next shows the normal list.
				menuScreen.extended = false;
				gameScreen.gameActive = true;
				display.setCurrent(gameScreen);
				return;
			}//end else if
			else if (menuItem == 4 && !soundOn)
			{
				soundOn = true;
				menuScreen.syncSound();
				menuScreen.repaint();
				stopSound();
				startSound((byte) 0);
			}//end else if
			else if (menuItem == 4 && soundOn)
			{
				soundOn = false;
				menuScreen.syncSound();
				stopSound();
				menuScreen.repaint();
			}//end else if
		}//end else
	}//end method select
		
	public void setscore()
	{
		highScores.selectPlayer(playerName);
		score = highScores.currentScore;
		gameScreen.credits = score;
	}//end method setscore

	/**
	 * Startup. display, highScores and logoScreen must exist before initiate(), which ticks the logo and
	 * reads highScores.
	 */
	public void VSERV_BCI_orgApp_Start_000()
	{	
	
	
		submitted = false;
		logoFrameLimit = 14;
		logoFrame = 0;
		currentScreen = "";
		   
		loadsound();
			  
		display = Display.getDisplay(this);
			  
		try
		{
			// On failure highScores stays null and the exception is only printed.
			highScores = HighScoreStore.open(this, "slots");
			helpImage = Image.createImage("/help.png");
		}//end try 
		catch (Exception e)
		{
			System.out.println("Exception:" + e);
		}//end catch
			   
		aboutScreen = new TextScreen("About", this);
		instructionsScreen = new TextScreen("Instructions", this);
		aboutScreen.addLine("Copyright:");
		aboutScreen.addLine("Sample Studio");
		aboutScreen.addLine(" ");
		aboutScreen.addLine("URL:");
		aboutScreen.addLine("www.samplestudio.example");
		aboutScreen.addLine(" ");
		aboutScreen.addLine("SUPPORT:");
		aboutScreen.addLine("support");
		aboutScreen.addLine("@samplestudio.example");
		aboutScreen.addLine(" ");
		aboutScreen.addLine("Slot Tree 2:");
		aboutScreen.addLine("Version 1.0");
	
		instructionsScreen.addLine("Using your left or right arrow key select the bet you want to place, press the 5(\'Fire\') key to confirm your choice. With the arrow key select \'Spin\' and press 5(\'Fire\') to spin. To Bet max and spin at same time select \'Play Max\' and press 5(\'Fire\').");
		instructionsScreen.addLine(" ");
		instructionsScreen.addLine(" ");
		instructionsScreen.addLine(helpImage);
		logoScreen = new LogoScreen(display, this);
		logoScreen.mode = "javalogo";
		display.setCurrent(logoScreen);
		logoScreen.repaint();
		
		
		try { 
			// Blocks this thread for 4 seconds so the first logo phase stays visible.
			Thread.sleep(4000); 
		}
		catch(Exception e) {
			 }//end catch
		
		logoScreen.mode = "logo";
		logoScreen.repaint();
		
		    

		initiate();
		
		try{ 
		
		// soundSetting 0 means sound on, as written by MenuCanvas.syncSound.
		if (highScores.soundSetting == 0)
		soundOn = true;
		else
		soundOn = false;
		
		}
		catch(Exception nosound) {
		}//end catch
		
		System.gc();
	}//end method VSERV_BCI_orgApp_Start_000
	
	
	public void VSERV_BCI_orgApp_Start_001()
			throws MIDletStateChangeException {

	}

	protected void startApp() {
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("appId_start", "YOUR_VSERV_APP_ID");
        vservConfigHashTable.put("categoryId", "23");
        vservConfigHashTable.put("viewMandatory_start", "true");
        
        new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
	}
}//end class slots
