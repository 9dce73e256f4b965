import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * This class is used to play sounds
 */
public final class SoundPlayer
{

	/**
	 * Players share indices with the sound file array; a file that fails to load leaves a null
	 * slot.
	 */
	private Player[] players;
	public boolean enabled = true;
	/**
	 * Level from 0 to 100 used by setAllVolumes; setVolume does not change it.
	 */
	public int volume = 100;

	/**
	 * Constructor loads the given sound files with their mime types
	 */		
	public SoundPlayer(String[] soundFile, String[] mimeType)
	{
		loadPlayers(soundFile, mimeType);
	}
	
	/**
	 * loads sound library from arrays
	 */
	private final void loadPlayers(String[] soundFile, String[] mimeType)
	{
		/** the array is re-initialised with new values */	
		players = new Player[soundFile.length];

		/** for each sound file, try and create a player object */
		for(int i = 0; i < soundFile.length; i++)
		{

			try
			{
				InputStream input = getClass().getResourceAsStream(soundFile[i]);
				players[i] = Manager.createPlayer(input,mimeType[i]);
				players[i].realize();
				players[i].prefetch();
			} catch (Exception error)
			{
				System.out.println("Exception:SoundPlayer:SoundPlayer(String[],String[]) : 'index' : " + i + " : " + error);
			}
		}
		setAllVolumes();
	}
		
	/**
	 * Sets up a sound from a file to play... Takes a String array index
	 */
	public final void setSound(int index, String soundFile, String mimeType)
	{
		try
		{
			InputStream input = getClass().getResourceAsStream(soundFile);
			/** remove the existing player from the array */
			removeSound(index);

			/** create new player for that file */
			players[index] = Manager.createPlayer(input,mimeType);
			/** re-alise and pre-fetch new player */
			players[index].realize();
			players[index].prefetch();
		} catch (Exception error)
		{
			System.out.println("Exception:SoundPlayer:setSound(int,String,String) : 'index' : " + index + " : " + error);
		}
		
		/** set the new player's volume to the current volume */
		setVolume(index, volume);
	}
		
	/**
	 * Plays a sound using an index... Takes an integer array index
	 */
	public final void playSound(int index)
	{
		/** try to play a sound, will catch exception if values out of range etc. */
		try
		{
			if(index>=0 && index<players.length)
			{
				// Stops every other player first, so only one sound plays at a time. A sound
				// already playing is not restarted, and nothing plays while disabled. A null slot
				// throws here and is only logged.
				if(players[index].getState() != Player.STARTED && enabled)
				{
					stopSounds();
					players[index].start();
				}
			} else
			{
				System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : " + index + " : Sound Not Found");
			}
		}
		catch (Exception error)
		{
			System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : " + index + " : " + error);
		}
	}
	
	/**
	 * Sets all the tracks to the current volume
	 */
	public final void setAllVolumes()
	{
		try
		{
			for(int i=0;i<players.length;i++)
			{
				if(players[i]!=null)
				{
					VolumeControl volume = (VolumeControl) players[i].getControl("VolumeControl");
					// Players without a volume control are skipped.
					if(volume!=null) volume.setLevel(this.volume);
				}
			}
		} catch (Exception error)
		{
			System.out.println("Exception:SoundPlayer:setAllVolumes() : " + error);
		}
	}

	/**
	 * Changes the volume of a player
	 */
	public final void setVolume(int index, int level)
	{
		try
		{
			if(index>=0 && index<players.length)
			{
				VolumeControl volume = (VolumeControl) players[index].getControl("VolumeControl");
				volume.setLevel(level);
			} else
			{
				System.out.println("Exception:SoundPlayer:setVolume(int,int) : 'index' : " + index + " : Sound Not Found");
			}
		} catch (Exception error)
		{
			System.out.println("Exception:SoundPlayer:setVolume(int,int) : " + error);
		}
	}
		
	/**
	 * Stops all the sound tracks in the library
	 */
	public final void stopSounds()
	{
		try
		{
			for(int i = 0;i<players.length;i++)
			{
				if(players[i]!=null)
				{
					players[i].stop();
				}
			}
		} catch (Exception error)
		{
			System.out.println("Exception:SoundPlayer:stopSounds() : " + error);
		}
	}

	/**
	 * Removes a particular sound from the array
	 * Doesn't actually reduce the size of the array though
	 */
	public final void removeSound(int index)
	{
		try
		{
			if(index>=0 && index<players.length)
			{
				if(players[index]!=null)
				{
				// Stop, deallocate, then close releases the player fully. The slot is set to null
				// so stopSounds and setAllVolumes skip it.
				players[index].stop();
				players[index].deallocate();
				players[index].close();
				players[index] = null;
				}
			} else
			{
				System.out.println("Exception:SoundPlayer:removeSound(int) : 'index' : " + index + " : Sound Not Found");
		}
	} catch (Exception error)
		{
		System.out.println("Exception:SoundPlayer:removeSound(int) : 'index' : " + index + " : " + error);
		}
	}
}
