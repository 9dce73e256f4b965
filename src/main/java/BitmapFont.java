/*
 * Draws text from one sprite-sheet image in which each glyph is a rectangle located by per-glyph
 * offset, width and height tables. The constructor finds where the 'A', 'a' and '0' runs start in
 * the character map, and charIndex uses those positions to turn characters into glyph indices.
 * Plain strings are measured and drawn directly. Longer text goes through three steps: encodeText
 * turns it into index bytes, wrapText computes line starts, and drawLines draws a window of those
 * lines. Each draw call restores the clip to the full view and resets rowHeight afterwards.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* Handles the font - sprites
*/
public final class BitmapFont
{
	Image image;
	byte[] charMap;
	byte[] charWidths;
	byte[] charHeights;
	/**
	 * Starts of the 'A'–'Z', 'a'–'z' and '0'–'9' runs, then where the linear search for other
	 * characters begins; -1 means unset.
	 */
	byte[] charRanges = {-1,-1,-1,-1};
	byte lineHeight;
	byte spacing;
	/**
	 * Row pitch for drawLines, at least lineHeight; every draw call resets it, so setRowHeight
	 * only affects the next draw.
	 */
	byte rowHeight;
	/**
	 * Where each glyph sits in the sheet, subtracted from the pen position so the glyph's cell
	 * lands at the pen.
	 */
	int[] offsetX;
	int[] offsetY;
	/**
	 * Clip rectangle used instead of the full view when a draw call passes fullScreen false.
	 */
	int clipX;
	int clipY;
	int clipWidth;
	int clipHeight;
	int viewWidth;
	int viewHeight;

	public BitmapFont(String imageFile, byte lineHeight, byte[] charMap, byte[] widthMap, byte[] heightMap, int[] offsetXMap, int[] offsetYMap, byte spaceCharIndex, byte spacing, int viewWidth, int viewHeight)
	{
		this.charMap = charMap;
		this.lineHeight = lineHeight;
		rowHeight = lineHeight;
		this.charWidths = widthMap;
		this.charHeights = heightMap;
		this.offsetX = offsetXMap;
		this.offsetY = offsetYMap;
		this.spacing = spacing;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		charRanges[3] = spaceCharIndex;
	
		// Each run is assumed contiguous, so the loop jumps past it after the first letter, e.g.
		// 'A' at 10 sets charRanges[0]=10 and resumes at 36.
		for(byte b=0; b<charMap.length; b++)
		{
			if(charMap[b]=='A')
			{
				charRanges[0] = b;
				b+=25;
			} else if(charMap[b]=='a')
			{
				charRanges[1] = b;
				b+=25;
			} else if(charMap[b]=='0')
			{
				charRanges[2] = b;
				b+=9;
			}
		}
	
		try
		{
			// On failure the image stays null and the error is only printed.
			image = Image.createImage(imageFile);
		} catch(Exception error)
		{
			System.out.println("Can't create font image");
		}
	}
	
	/**
	 * Draws a string at the given anchor position
	 */
	public final void drawString(Graphics g, String text, int x, int y, int anchor, boolean fullScreen)
	{
		int textWidth = stringWidth(text);

		// Bit 1 centres on x: a 30-pixel string moves x back 15; bit 4 ends the string at x.
		if((anchor & 1) == 1)
		{
			x -= textWidth/2;
		} else if((anchor & 4) == 4)
		{
			x -= textWidth;
		}

		if((anchor & 16) == 16)
		{
			y -= lineHeight/2;
		} else if((anchor & 64) == 64)
		{
			y -= lineHeight;
		}

		int pixIndex = x;

		for(int i=0; i<text.length(); i++)
		{
			int index = charIndex(text.charAt(i));

			if (index != -1)
			{
				// The clip is reset for every glyph because clipRect only narrows the current
				// clip, so without the reset each glyph would be cut by the previous one.
				if (!fullScreen)
				{
					g.setClip(clipX, clipY, clipWidth, clipHeight);
				} else {
					g.setClip(0, 0, viewWidth, viewHeight);
				}
				g.clipRect(pixIndex, y, charWidths[index], charHeights[index]);
				// The whole sheet is drawn anchored top-left, and the clip lets only this glyph's
				// cell show.
				g.drawImage(image, pixIndex-offsetX[index], y-offsetY[index], 0x14);
				pixIndex += charWidths[index] + spacing;
			} else {
				// Characters with no glyph advance 4 pixels, the same width used for spaces
				// throughout.
				pixIndex += 4;
			}
		}

		rowHeight = lineHeight;
		g.setClip(0,0,viewWidth,viewHeight);
	}
                                
	private final int charIndex(char c)
	{
		if(c >= 'A' && c <= 'Z')
		{
			// Offset from the run start, e.g. 'C' with charRanges[0]=10 gives 12.
			return charRanges[0] + c-'A';
		} else if(c >= 'a' && c <= 'z')
		{
			return charRanges[1] + c-'a';
		} else if(c >= '0' && c <= '9')
		{
			return charRanges[2] + c-'0';
		} else if(charRanges[3]>=0 && charRanges[3]<charMap.length)
		{
			int index = charRanges[3];

			// Any other character is searched for from charRanges[3] to the end of the map; not
			// finding it yields -1.
			while(index<charMap.length && charMap[index]!=(byte)c)
				index++;
			
			if(index>=charMap.length)
				index = -1;

			return index;
		} else {
			return -1;
		}
	}

	/**
	 * Converts text to glyph indices; '^' becomes 0x7e (line break) and ' ' becomes 0x7d
	 */
	public final byte[] encodeText(String text)
	{
		byte[] encoded = new byte[text.length()];
		
		for(int i=0; i<text.length(); i++)
		{
			if(text.charAt(i)=='^')
			{
				encoded[i] = (byte)0x7e;
			} else if(text.charAt(i)==' ')
			{
				encoded[i] = (byte)0x7d;
			} else {
				// Characters without a glyph become (byte)-1, i.e. 0xff, which the measuring code
				// counts as 4 pixels.
				encoded[i] = (byte)charIndex(text.charAt(i));
			}
		}
		
		return encoded;
	}
	
	/**
	 * Returns the start index of each line of the encoded text when wrapped to the given width
	 */
	public final int[] wrapText(byte[] text, int wrapWidth)
	{
		IntStack lineStartIndices = new IntStack();
	
		// The first line always starts at 0; each push records the index where a new line begins.
		lineStartIndices.push(0);
		boolean wordWrap = false;
		boolean forceNewLine = false;
		int lastLineStart = 0;
		int wordWidth = 0;
		int lastSpaceChar = -1;
		int lineWidth = 0;
		
		for(int i=0; i<text.length; i++)
		{
			if(text[i]==(byte)0x7d)	// if this is a space char
			{
				// A word that overflowed earlier is moved to a new line once its end is reached,
				// starting at the position saved in lastLineStart.
				if(wordWrap && lastLineStart!=lineStartIndices.peek())
				{
					lineStartIndices.push(lastLineStart);
					lineWidth = wordWidth + 4;
					lastSpaceChar = lastLineStart - 1;
					lastLineStart = i + 1;
					wordWidth = 0;
				} else if(lineWidth==0) {
					wordWidth = 0;
					lineWidth += 4;
					lastSpaceChar = i;
					lastLineStart = i + 1;

					// A lone space that follows a word starts a new line here, unless it follows a
					// '^' break.
					if(!lineStartIndices.isEmpty() && i!=0 && text[i-1]!=(byte)0x7d && !forceNewLine)
					{
						lineStartIndices.push(lastLineStart);
						lineWidth = 0;
					}

				} else if(lineWidth+4 >= wrapWidth) {
						lineWidth = 0;
						wordWidth = 0;
						lastSpaceChar = i;
						lastLineStart = i + 1;
						lineStartIndices.push(lastLineStart);
				} else if(lineWidth+4 < wrapWidth)
				{
					wordWidth = 0;
					lastLineStart = i + 1;
					lineWidth += 4;
				}
				wordWrap = false;
				forceNewLine = false;
			} else if(text[i]==(byte)0x7e)	// if this is a force-wrap char
			{
				if(wordWrap)
				{
					lineStartIndices.push(lastLineStart);
					wordWrap = false;
				}
				
				forceNewLine = true;
				lineWidth = 0;
				wordWidth = 0;
				lastSpaceChar = i;
				lastLineStart = i + 1;
				lineStartIndices.push(lastLineStart);
			} else if(text[i]>=0 && text[i]<charMap.length) {	// if this is a letter
				lineWidth += charWidths[text[i]] + spacing;
				wordWidth += charWidths[text[i]] + spacing;
			} else {	// any other character
				lineWidth += 4;
				wordWidth += 4;
			}
			
			
			// If the overflowing word already begins the current line, the break goes just before
			// this character; otherwise wordWrap defers the break to the word's start.
			if(lineWidth>wrapWidth) // if we have exceeded the max width allowed, start a new word-wrap
			{
				if(text[i]>=0 && text[i]<charMap.length)
				{
					lineWidth = charWidths[text[i]] + spacing;
				} else if(text[i]==(byte)0x7d || text[i]==(byte)0xff)
				{
					lineWidth = 4;
				}
				lastSpaceChar = i - 1;
				// check this line start isn't the same as the last one
				if(lastLineStart==lineStartIndices.peek())
				{
					lastLineStart = lastSpaceChar + 1;
					lineStartIndices.push(lastLineStart);
					wordWidth = 0;
				}
				wordWrap = true;
			} else if(wordWidth>wrapWidth) // else if this word does not fit onto one line...
			{
				lastLineStart = lastSpaceChar + 1;
				lineStartIndices.push(lastLineStart);
				wordWidth = 0;
				
				for(int j=lastLineStart; j<=i; j++)
				{
					if(text[j]>=0 && text[j]<charMap.length)
					{
						wordWidth += charWidths[text[j]] + spacing;
					} else if(text[j]==(byte)0x7d || text[j]==(byte)0xff)
					{
						wordWidth += 4;
					}
				}
				
				lineWidth = wordWidth;
			}
		}

		// Adds a trailing start when breaks were made, using the smaller of lastSpaceChar+1 and
		// lastLineStart.
		if(lineStartIndices.size()>1 && lastSpaceChar+1!=lineStartIndices.peek())
		{
			lineStartIndices.push(((lastSpaceChar+1<lastLineStart) ? lastSpaceChar+1 : lastLineStart));
		}
		
		return lineStartIndices.toArray();
	}
	
	/**
	 * Prints byte array strings
	 */
	public final void drawLines(Graphics g, byte[] text, int[] lineStartIndices, int x, int y, int firstLine, int totalLinesToDraw, int anchor, boolean fullScreen)
	{
		if((anchor & 16) == 16)
		{
			y -= lineHeight/2;
		} else if((anchor & 64) == 64)
		{
			y -= lineHeight;
		}

		for(int line=firstLine; line<firstLine+totalLinesToDraw && line<lineStartIndices.length; line++)
		{
			int pixIndex;
				
			if ((anchor & 2) == 2)
			{
				pixIndex = x;
			} else {
				// Measures up to the character before the next line start, or to the end of the
				// text for the last line.
				int lineWidth = measureRange(text, lineStartIndices[line], (line<(lineStartIndices.length-1) ? lineStartIndices[line+1]-1 : text.length-1));

				if((anchor & 1) == 1)
				{
					// Bit 2 draws from x; otherwise bit 1 centres the line and any other value
					// right-aligns it.
					pixIndex = x - lineWidth/2;
				} else
				{
					pixIndex = x - lineWidth;
				}
			}

			for(int i=lineStartIndices[line]; i<((line<lineStartIndices.length-1) ? lineStartIndices[line+1] : text.length); i++)
			{
				if(text[i]>=0 && text[i]<charMap.length)
				{
					if (!fullScreen)
					{
						g.setClip(clipX, clipY, clipWidth, clipHeight);
					} else {
						g.setClip(0, 0, viewWidth, viewHeight);
					}
					g.clipRect(pixIndex, y + ((line-firstLine)*rowHeight), charWidths[text[i]], charHeights[text[i]]);
					g.drawImage(image, pixIndex-offsetX[text[i]], (y + ((line-firstLine)*rowHeight))-offsetY[text[i]], 0x14);
					pixIndex += charWidths[text[i]] + spacing;
				} else if(text[i]==(byte)0x7d || text[i]==(byte)0xff)
				{
					pixIndex += 4;
				}
			}
		}

		rowHeight = lineHeight;
		g.setClip(0,0,viewWidth,viewHeight);

	}
	
	/**
	 * Width includes trailing spacing, so stringWidth of "AB" with widths 5 and 6 and spacing 1 is
	 * 13.
	 */
	public final int charWidth(char let)
	{
		int index = charIndex(let);

		if(index==-1)
		{
			return 4;
		} else {
			return charWidths[index] + spacing;
		}
	}

	/**
	 * Returns the width in pixels
	 */
	public final int stringWidth(String text)
	{
		int totalWidth = 0;
		for(int i=0; i<text.length(); i++)
		{
			totalWidth += charWidth(text.charAt(i));
		}
		return totalWidth;
	}
	
	/**
	 * endIndex is inclusive; '^' markers add nothing, while spaces and unknown characters add 4.
	 */
	public final int measureRange(byte[] text, int startIndex, int endIndex)
	{
		int totalWidth = 0;
		for(int i=startIndex; i<=endIndex; i++)
		{
			if(text[i]>=0 && text[i]<charMap.length)
			{
				totalWidth += charWidths[text[i]] + spacing;
			} else if(text[i]==(byte)0x7d || text[i]==(byte)0xff)
			{
				totalWidth += 4;
			}
		}
		return totalWidth;
	}

	public final void setRowHeight(byte newHeight)
	{
		// Heights below lineHeight are raised to it, so rows never overlap.
		rowHeight = (newHeight>lineHeight) ? newHeight : lineHeight;
	}
}
