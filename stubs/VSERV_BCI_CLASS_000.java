/*
 * Stand-in for the VSERV ad SDK, an ad service that is not rebuilt: it shows no ad. At start it
 * runs the game's own start; at the end it ends the MIDlet.
 */
import java.util.Hashtable;

public class VSERV_BCI_CLASS_000
{
	private slots midlet;

	public VSERV_BCI_CLASS_000(slots midlet, Hashtable config)
	{
		this.midlet = midlet;
	}//end constructor VSERV_BCI_CLASS_000

	public void showAtStart()
	{
		midlet.VSERV_BCI_orgApp_Start_000();
	}//end method showAtStart

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}//end method showAtEnd

}//end class VSERV_BCI_CLASS_000
