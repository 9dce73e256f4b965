import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
* Contains the thread used to download the score table and submit scores
*/
public final class ScoreThread extends Thread
{

	/** this determines the type of thread */
	int mode;
	// mode 0 means we are downloading a score table
	// mode 1 means we are submitting a score

	static HttpConnection connection; /** an instance of the HTTP connection */
	/**
	 * Mode 0 downloads the table and mode 1 submits a score. The connection and stream are static,
	 * so closeConnection closes whichever thread's connection is current.
	 */
	static InputStream inputStream;	/** sets up an input stream */		
	static String server = "http://203.0.113.10"; /** the score server, replaced by the MIDlet's Score-Server property */
	
	/** contructor initialises the thread mode */
	public ScoreThread(int mode)
	{
		this.mode = mode;
	}

	/** This method is run when the thread is started using start() */
	public final void run()
	{
		int length;
		
		/** depending on the thread mode... */
		switch(mode)
		{
			// the score loading thread
			case 0:
				/** try to connect to a web server */
				try
				{
					connection = (HttpConnection)Connector.open(server + "/wapsite/ShowScore.asp?game=SantasCause&series=240*320&top=10");
					inputStream = connection.openInputStream();
					int response;

					/* Next Check we get the right response from the server */
					connection.getType();
					// getLength gives -1 when the server sends no length; the else branch then
					// reads byte by byte until the end of the stream.
					length = (int)connection.getLength();
					if((response = connection.getResponseCode())!=HttpConnection.HTTP_OK) throw new Exception("Cannot connect ... " + response);
						
					String text = "";
					if (length > 0)
					{
						byte[] bText = new byte[length];
						new DataInputStream(inputStream).readFully(bText);
							
						for(int i=0;i<bText.length;i++)
							text = text + (char)(bText[i] & 0xFF);
					} else
					{
						int ch;
						while ((ch = inputStream.read()) != -1)
							text = text + (char)ch;
					}
						
					if(text!=null) ScoreTable.parseOnlineScores(text);

				} catch(Exception error) {

					/** on a communications problem reset the score request flags */
					SnowMenuScene.scoresRequested = false;
					// Clearing the flags lets the menu request the table again.
					SnowMenuScene.scoreThreadStarted = false;
					SnowMenuScene.scoresLoaded = false;
				}
				finally
				{
					/** try to disconnect gracefully, if it fails just leave it */
					try
					{
						if(inputStream!=null)
						{
							inputStream.close();
							inputStream = null;
						}
						if(connection!=null)
						{
							connection.close();
							connection = null;
						}
					} catch(Exception error) {}
				}
				return;
		
			case 1:
				try
				{
					String request = server + "/wapsite/SubmitScore.asp?game=SantasCause&name=" + SnowMenuScene.submittedName + "&score="+GameCanvas.score+"&series=240*320";
					connection = (HttpConnection)Connector.open(request);
					if(connection.getResponseCode()!=HttpConnection.HTTP_OK) throw new Exception("Cannot submit ... ");
					SnowMenuScene.submitSucceeded = true;
				} catch(Exception error) {
					SnowMenuScene.submitSucceeded = false;
					return;
				}
				finally
				{
					try
					{
						if(connection!=null)
						{
							connection.close();
							connection = null;
						}
					} catch(Exception error) {}
					// These run after a failure too, because finally runs even after the return in
					// the catch; submitSucceeded tells the two cases apart.
					SnowMenuScene.submitAttempted = true;

					SnowMenuScene.submitFinished = true;
					SnowMenuScene.sceneId = 2;
					SnowMenuScene.subMenuState = 0;
				}
				return;
			default:
				return;
		}
	}
		
	static final void closeConnection()
	{
		/** try to disconnect gracefully, if it fails just leave it */
		try
		{
			// Any failure, including a null stream, is swallowed here.
			inputStream.close();
			inputStream = null;
			connection.close();
			connection = null;
		} catch(Exception error) {}
	}
}
