import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
* Handles the high score table and record store settings
*/
public final class ScoreTable
{

	/** the record store object */
	static RecordStore recordStore;

	/** records to be saved */
	static String[] records =
		{ 	/* the index and value of each of these records will be saved in the database */
			"1",		// 0 unlocked levels
			"1",		// 1 music setting, "0" means enabled
			"50",		// 2 snow limit
				
			"A^60",		// 3 high score table entries, name^score
			"B^50",		// 4
			"C^40",		// 5
			"D^30",		// 6
			"E^20"		// 7
	};	

	/** array that holds names */
	static String[] names = new String[5];
	/** array that holds scores */
	static int[] scores = new int[5];
	/** array that holds online names */
	static String[] onlineNames = new String[10];
	/** array that holds online scores */
	static String[] onlineScores = new String[10];

	/** this is RMS open record store that checks whether the record store exists, and creates one if it doesn't. */
	static final void loadRecords()
	{
		try
		{
			/** the parameters are the name and mode, mode specifies whether to create the store if it does not exist */
			recordStore = RecordStore.openRecordStore("recGameSet", true);
			
			// If no records in database, insert default values
			if(recordStore.getNumRecords()==0)
			{
				for(int i=0; i<records.length; i++)
				{
					// Record ids start at 1, so records[i] is stored as record i+1; loadRecords
					// and saveRecords rely on this order.
					byte[] s = records[i].getBytes();
					/** add a complete record to the end of the database, loads records into their index locations */
					/** Record Store indices start at 1 rather than 0 */
					recordStore.addRecord(s, 0, s.length);
				}

				for(int i=0; i<names.length; i++)
				{
					// Entries 3 to 7 hold name^score; the name is taken before the first '^' and
					// the score after it.
					names[i] = records[i+3].substring(0, records[i+3].indexOf('^'));
					scores[i] = Integer.parseInt(records[i+3].substring(records[i+3].indexOf('^')+1));
				}
						 
			} else {
				// if records already exist, try to load them into the program
				byte[] s = new byte[1];
				for(int i=1; i<=recordStore.getNumRecords(); i++)
				{
				  // The buffer grows to the largest record seen; getRecord returns the number of
				  // bytes actually read.
				  if(recordStore.getRecordSize(i)>s.length)
				  {
					 s = new byte[recordStore.getRecordSize(i)];
				  }
				  int data = recordStore.getRecord(i,s,0);
				  records[i-1] = new String(s, 0, data);
				  
				// Records 1 to 3 are settings and records 4 to 8 are the five score entries.
				if(i==1) // load unlocked levels
					{
						GameCanvas.unlockedLevels = Integer.parseInt(records[i-1]);
					} else if(i==2) // load music enabled
					{
						if(records[i-1].equals("0"))
						{
							GameCanvas.midiPlayer.enabled = true;
						} else {
							GameCanvas.midiPlayer.enabled = false;
						}
					} else if(i==3)
					{
						SnowMenuScene.snowLimit = Integer.parseInt(records[i-1]);
					} else if(i>=4 && i<=8) // this section loads the high score table
					{
						names[(i-4)] = records[i-1].substring(0, records[i-1].indexOf('^'));
						scores[(i-4)] = Integer.parseInt(records[i-1].substring(records[i-1].indexOf('^')+1));
					}
				}
			}

			recordStore.closeRecordStore();
		} catch(Exception ex)
		{
			// On any failure the store is closed; values loaded up to that point are kept.
			try
			{
				/** catch errors, close record store if there is a problem */
				recordStore.closeRecordStore();
			} catch(Exception error) {}
		}
	}

	static final  void saveRecords()
	{
		/** if there is a problem saving the records it will catch it here */
		try
		{
			/** check to see if there are any record stores, if there are...*/
			if(RecordStore.listRecordStores() != null)
			{
				/** ...delete ours. This allows resaving instead of appending binary data */
				RecordStore.deleteRecordStore("recGameSet");
			}
			
			/** create or open a new database */
			recordStore = RecordStore.openRecordStore("recGameSet", true);

			/** save values and high scores */
			for(int i=0; i<records.length; i++)
			{
				String text = "";				
				if(i==0) // save # of unlocked levels
				{
					text = Integer.toString(GameCanvas.unlockedLevels);
				} else if(i==1) // save music enabled setting
				{
					if(GameCanvas.midiPlayer.enabled)
					{
						// "0" means music enabled, matching loadRecords.
						text = "0";
					} else {
						text = "1";
					}
				} else if(i==2) // save snow limit
				{
					text = Integer.toString(SnowMenuScene.snowLimit);
				} else if(i>=3 && i<=7)
				{
					text = names[(i-3)] + "^" + scores[(i-3)];
				}
				byte[] s = text.getBytes();
				recordStore.addRecord(s, 0, s.length);
			}

			recordStore.closeRecordStore();
		} catch(Exception error) {
			System.out.println("saveRecords() error = " + error);
		}
	}

	static final void addScore(String nameIn, int scoreIn)
	{
		int pos = 0;
		boolean done = false;
		
		// The table is kept in descending order. The search stops at the last slot, so the last
		// entry is always replaced when nothing higher matches. Adding 45 to 60,50,40,30,20 gives
		// 60,50,45,40,30.
		while(!done && pos<(scores.length-1))
		{
			if(scoreIn >= scores[pos])
			{
				done = true;
			} else {
				pos++;
			}
		}
		
		for(int i=names.length-1; i>pos; i--)
		{
			names[i] = names[i-1];
			scores[i] = scores[i-1];
		}

		names[pos] = nameIn;
		scores[pos] = scoreIn;
	}


	/**
	* Writes the local high scores table to the canvas
	*/
	static final void drawHighScores(Graphics gc)
	{
		GameCanvas.textFont.drawString(gc, "No.", 20, 43, 34, true);
		GameCanvas.textFont.drawString(gc, "Name", 70, 43, 34, true);
		GameCanvas.textFont.drawString(gc, "Score", 140, 43, 34, true);
		
			
		for(int i=0; i<names.length; i++)
		{
			GameCanvas.textFont.drawString(gc, "" + (i+1) + ".", 25, 65+(i*15), 34, true);
			GameCanvas.textFont.drawString(gc, names[i], 75, 65+(i*15), 34, true);
			GameCanvas.textFont.drawString(gc, "" + scores[i], 145, 65+(i*15), 34, true);
		}
	}
	
	/**Parses the downloaded online high scores, entries are separated by "~~"*/
	static final void parseOnlineScores(String scoreText)
	{
		// Initialise score arrays to placeholders
		for(int i=0; i<10; i++)
		{
			onlineNames[i] = "empty";
			onlineScores[i] = "--";
		}

		int currentScore = 0;
		String name = null;
		String score = null;
		String loaded = scoreText.trim();
		// The input is name~~score~~ repeated, and "null~~null" means no scores. Unfilled slots
		// keep "empty" and "--".
		if (!loaded.equals("null~~null"))
		{
			while(loaded.length()>2)
			{
				name = loaded.substring(0, loaded.indexOf('~'));
				onlineNames[currentScore] = name;
				score = loaded.substring(name.length()+2, loaded.length());
				score = score.substring(0, score.indexOf('~'));
				onlineScores[currentScore] = score;
				// Drops the name, the score and both "~~" pairs: "Bob~~120~~Ann~~90~~" leaves
				// "Ann~~90~~".
				loaded = loaded.substring(name.length()+score.length()+4, loaded.length());
				currentScore++;
			}
		}
		// Set even when the table came back empty, so the menu stops waiting.
		SnowMenuScene.scoresLoaded = true;		
	}

	/**Draws the online high score table to the canvas*/
	public final static void drawOnlineScores(Graphics graphics)
	{
		graphics.setColor(0, 0, 0);
		graphics.drawRect(5, 5, 35, 20);
		graphics.drawRect(40, 5, 70, 20);
		graphics.drawRect(110, 5, 56, 20);
		GameCanvas.textFont.drawString(graphics, "No.", 10, 8, 34, true);
		GameCanvas.textFont.drawString(graphics, "Name", 45, 8, 34, true);
		GameCanvas.textFont.drawString(graphics, "Score", 115, 8, 34, true);

		for(int i=0; i<10; i++)
		{
			graphics.setColor(0, 0, 0);
			graphics.drawRect(5, 25+(i*15), 35, 15);
			graphics.drawRect(40, 25+(i*15), 70, 15);
			graphics.drawRect(110, 25+(i*15), 56, 15);
				
			if(onlineNames[i]!=null && onlineScores[i]!=null)
			{
				GameCanvas.textFont.drawString(graphics, "" + (i+1) + ".", 15, 30+(i*15), 34, true);
					GameCanvas.textFont.drawString(graphics, onlineNames[i], 50, 30+(i*15), 34, true);
					GameCanvas.textFont.drawString(graphics, onlineScores[i], 120, 30+(i*15), 34, true);
			}
		}
	}
}
