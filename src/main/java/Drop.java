/**
 * One falling symbol of the win effect
 */
public final class Drop
{
	public int x;
	public int y;
	public int speed;
	public int symbol;

	public final void setup(int x, int y, int speed, int symbol)
	{
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.symbol = symbol;
	}//end method setup

	public final void move()
	{
		y += speed;
	}//end method move

}//end class Drop
