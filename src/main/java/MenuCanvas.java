/*
 * Draws the main menu on a full-screen canvas and turns key presses into menu choices, which it
 * passes to app.select along with the extended flag. The normal layout has six rows (0 to 5) with
 * the sound switch on row 3; the extended layout adds a top row, giving seven (0 to 6), with sound
 * on row 4. The right soft key shows or hides an exit prompt, and while it is up the left soft key
 * ends the app. The fields selected, extended and exitPrompt are public and are also set by
 * slots.select.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas
{
	public Image logoImage, playImage, itemImage, bgImage, offImage, onImage, offSelectedImage, onSelectedImage;
	/**
	 * Kept in 0..5, or 0..6 when extended; up and down wrap around at either end.
	 */
	public int selected = 0;
	private slots app;
	public int width = 240;
	public int height = 340;
	public boolean extended = false;
	/**
	 * While true, up, down and fire do nothing, so only the soft keys answer the prompt.
	 */
	public boolean exitPrompt;
	static Hashtable vservConfigHashTable;

	public MenuCanvas(slots app)
	{
		this.app = app;
		app.currentScreen = "menu";
		selected = 0;
		// loadImages calls app.tickLogo after each image, so app.logoScreen must exist before this
		// constructor runs; eight loaded images advance logoFrame by 8.
		loadImages();
	}//end constructor MenuCanvas

	private void loadImages()
	{
		// The first failure ends loading, and every image after it stays null.
		try {
			logoImage = Image.createImage("/pxlogo.png"); 
			app.tickLogo();
			bgImage = Image.createImage("/menu_bg.png"); 
			app.tickLogo();
			itemImage = Image.createImage("/menu_i.png"); 
			app.tickLogo();
			playImage = Image.createImage("/ply.png"); 
			app.tickLogo();
			onImage = Image.createImage("/on.png");
			app.tickLogo();
			onSelectedImage = Image.createImage("/on_i.png");
			app.tickLogo();
			offImage = Image.createImage("/off.png");
			app.tickLogo();
			offSelectedImage = Image.createImage("/off_i.png");
			app.tickLogo();
		}//end try
		catch (Exception e)
		{
		}//end catch
	}// end loadImages

	public final void showNotify()
	{
			// startSound does nothing while sound is off; track 0 is the menu tune.
			app.stopSound();
			app.startSound((byte) 0);
	}//end method showNotify
	
	public final void hideNotify()
	{
			// slots.select sets currentScreen before it switches the display, so leaving for the
			// about, instructions, score or input screens keeps the music playing.
			if (app.currentScreen.equals("menu"))
				app.stopSound();
	}//end method hideNotify
	
	/**
	 * soundSetting holds the sound switch: 0 means on, 1 means off, read back the same way at
	 * startup.
	 */
	public final void syncSound()
	{
		if (app.soundOn)
			app.highScores.soundSetting = 0;
		else
			app.highScores.soundSetting = 1;
	}//end method syncSound
	
	public final void keyPressed(int keyCode)
	{
		// Key code -10 is ignored before either switch.
		if (keyCode == -10)
			return;

		switch (keyCode)
		{
				case -6: // left soft key
					if (!exitPrompt)
						app.select(selected, extended);
					else
					{
						// destroyApp saves the high scores and stops the sound before the closing
						// screen is shown.
						app.destroyApp(false);
	                vservConfigHashTable = new Hashtable();
	                vservConfigHashTable.put("showAt", "both");
	                vservConfigHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
	                vservConfigHashTable.put("categoryId", "23");
	                vservConfigHashTable.put("viewMandatory_end", "true");
	                
	                new VSERV_BCI_CLASS_000(app, vservConfigHashTable).showAtEnd();
	                return;
					}
					break;
				case -7: // right soft key
					if (exitPrompt)
						exitPrompt = false;
					else
						exitPrompt = true;
					repaint();
			}//end switch

		// The same key is also mapped to a game action, so on phones that map number keys to
		// directions they move and select as well.
		switch (this.getGameAction(keyCode))
		{
				case Canvas.DOWN:
					if (!exitPrompt)
					{
						if (!extended)
						{
							// For example, pressing down on row 5 wraps to row 0; in the extended
							// layout the wrap happens after row 6.
							if (selected < 5)
								selected++;
							else
								selected = 0;
							repaint();
						}
						else
						{
							if (selected < 6)
								selected++;
							else
								selected = 0;
							repaint();
						}
					}
					break;
				case Canvas.UP:
					if (!exitPrompt)
					{
						if (!extended)
						{
							if (selected > 0)
								selected--;
							else
								selected = 5;
							repaint();
						}
						else
						{
							if (selected > 0)
								selected--;
							else
								selected = 6;
							repaint();
						}
					}
					break;
				case Canvas.LEFT:
					// Left and right return without a repaint, so they have no effect.
					return;
				case Canvas.RIGHT:
					return;
				case Canvas.FIRE:
					if (!exitPrompt)
						app.select(selected, extended);
					break;
		}//end switch
	}//end method keyPressed

	public final void paint(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		g.drawImage(logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(playImage, 85, 90, Graphics.TOP | Graphics.LEFT);

		if (!extended)
		{

			// bgImage is drawn at 0,0 but clipped, so only the menu window shows. Rows are 30 px
			// apart and 26 px tall, and a row's highlight top is 93 + 30*(selected+1): row 0 is at
			// 123, row 5 at 273.
			g.setClip(51, 123, 140, 180);
			g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(51, 93 + (30 * (selected + 1)), 140, 26);
			g.drawImage(itemImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0, width, height);
			
			// Row 3's highlight starts at y 213, so the 50x19 switch at 220 lies inside the sound
			// row.
			g.setClip(130,220,50,19);
			if (app.soundOn && selected == 3){
			     g.drawImage(onSelectedImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}else if (app.soundOn && selected != 3){
				 g.drawImage(onImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}else if (!app.soundOn && selected == 3){
			     g.drawImage(offSelectedImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}else if (!app.soundOn && selected != 3){
				 g.drawImage(offImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}
			
			g.setClip(0, 0, width, height);
			g.setColor(255,255,51);
			
			if(!exitPrompt)			
			{
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				// The bottom anchors put the labels over the soft keys.
				g.drawString("Select",1, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
				g.drawString("Exit",this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
			}
			
		}//end if
		else
		{

			// Here the highlight top is 93 + 30*selected, so row 0 sits one row higher. Row 4 then
			// lands at 213, the same screen row as the sound switch in the normal layout.
			g.setClip(51, 93, 140, 210);
			g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(51, 93 + (30 * selected), 140, 26);
			g.drawImage(itemImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0, width, height);
			
			g.setClip(130,220,50,19);
			if (app.soundOn && selected == 4){
			     g.drawImage(onSelectedImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}else if (app.soundOn && selected != 4){
				 g.drawImage(onImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}else if (!app.soundOn && selected == 4){
			     g.drawImage(offSelectedImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}else if (!app.soundOn && selected != 4){
				 g.drawImage(offImage, 130, 220, Graphics.TOP | Graphics.LEFT);
			}
			
			g.setClip(0, 0, width, height);
			g.setColor(255,255,51);
			
			if(!exitPrompt)			
			{
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Select",1, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
				g.drawString("Exit",this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
			}
		}//end else

		if (exitPrompt)
		{
			g.setClip(0, 0, this.getWidth() ,this.getHeight());
			Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(f);
			// The box is centered on the 240x340 field: with a 12 px font, y = 170 - 24 = 146 and
			// the box is 48 px tall, 6 px wider than " Do you want ".
			int x = width / 2 - f.stringWidth(" Do you want ") / 2;
			int y = height / 2 - f.getHeight() * 4 / 2;
			g.setColor(83, 148, 41);
			g.fillRoundRect(x - 3, y, f.stringWidth(" Do you want ") + 6, f.getHeight() * 4, 8, 8);
			g.setColor(255,255,51);
			g.drawRoundRect(x - 3, y, f.stringWidth(" Do you want ") + 6, f.getHeight() * 4, 8, 8);
			g.setColor(255,255,51);
			g.drawString("  Do you want", width / 2 - f.stringWidth(" Do you want ") / 2, y + (f.getHeight() - 4), Graphics.TOP | Graphics.LEFT);
			g.drawString(" to exit? ", width / 2 - f.stringWidth(" to exit? ") / 2, y + (f.getHeight() * 2 + 4), Graphics.TOP | Graphics.LEFT);
			g.setColor(255,255,51);
			// The labels sit over the soft keys: left exits, right cancels.
			g.drawString("Yes", 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("No", this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
		}//end if
	}//end method paint

}//end class menu
