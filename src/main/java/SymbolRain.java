import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SymbolRain
{
	public boolean running = false;
	public SlotMachineCanvas game;
	public int timeRemaining = 70;
	public Drop[] drops = new Drop[35];
	public int dropCount = 0;
	public Random rand = new Random();

	public SymbolRain(SlotMachineCanvas game)
	{
		this.game = game;
		for (int i = 0; i < 35; i++)
			drops[i] = new Drop();

	}//end constructor SymbolRain

	public final void start()
	{
		for (int i = 0; i < 35; i++)
		{
			boolean fastDrop = true;
			int speed = 0;
			int y = randomBelow(10);
			// Retries until speed exceeds 4, so every speed is 5, 6 or 7.
			while (fastDrop)
			{
				speed = randomBelow(8);
				if (speed > 4)
					fastDrop = false;
			}//end while
			int symbol = randomBelow(7);
			drops[i].setup(10 + ((i % 5) * 33), y, speed, symbol);
		}//end for
		timeRemaining = 70;
		dropCount = 1;
		running = true;
	}//end method start

	private int randomBelow(int range)
	{
		// nextInt() can be negative, so the remainder is made positive: results span 0 to range-1.
		return Math.abs(rand.nextInt() % range);
	}//end method randomBelow

	public final void tick()
	{
		timeRemaining--;
		// Rows join at 65, 60, 55, 50, 45 and 40, so dropCount ends at 7: all 35 drops.
		if ((timeRemaining % 5 == 0) && (timeRemaining > 38))
				dropCount++;

		for(int i = 0; i < dropCount * 5; i++)
			drops[i].move();

		if (timeRemaining == 15)
			stop();

	}//end method tick

	public final void paint(Graphics g, Image sym)
	{
		for(int i = 0; i < dropCount * 5; i++)
		{
			if (drops[i].y < 160)
			{
				// The clip shows one 32x28 frame; the strip is shifted left by symbol*32 to bring
				// that frame into it.
				g.setClip(drops[i].x, drops[i].y, 32, 28);
				g.drawImage(sym, drops[i].x - (drops[i].symbol * 32), drops[i].y, Graphics.TOP | Graphics.LEFT);
			}//end if
		}//end for
		g.setClip(0, 0, game.width, game.height);
	}//end method paint

	private void stop()
	{
		running = false;
		game.showingWin = false;
		game.betPlaced = false;
	}//end method stop

}//end class symbolrain
