import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** This is the main MIDlet class. It creates a canvas and assigns it to the display of the device.
*/
public class SantasCause_SE4 extends MIDlet {

	public static Display display;
	GameCanvas canvas;
	boolean started;
	
	/**
	 * Constructor of the MIDlet
	 */	
	public SantasCause_SE4()
	{
		/** retrieves the display object for this MIDlet */
		display = Display.getDisplay(this);		
	}
	/**
	* starts the MIDlet and initialises a canvas object and sets as current displayable
	*/		
	public final void startApp()
	{
		// startApp can run again after a pause; the flag makes sure the canvas is built only once.
		if (!started)
		{
			try
			{
				/** the descriptor's Score-Server, when it has one, is the score server */
				String server = getAppProperty("Score-Server");
				// Without the property, the default server is kept.
				if (server != null) ScoreThread.server = server;
				/** create a new instance of the GameCanvas */
				canvas = new GameCanvas(this);
				/** set the canvas to full screen mode */
				canvas.setFullScreenMode(true);
				/** Sets the canvas as the current displayable */
				display.setCurrent(canvas);
				// Set only after everything succeeded, so a failed start is tried again on the
				// next startApp.
				started = true;
			} catch (Exception e) {
				/** startup failures are ignored */
			}
		}
	}
	/** dummy pause app doesn't do anything */
	public final void pauseApp() {}

	/** dummy destroy app doesn't do anything */
	public final void destroyApp(boolean unconditional) {}
	
	/** exit the game signal the handset is finished with this midlet. */
	public final void exitGame()
	{
		// Players are stopped before the MIDlet reports itself destroyed.
		GameCanvas.midiPlayer.stopSounds();
		notifyDestroyed();
	}
}
