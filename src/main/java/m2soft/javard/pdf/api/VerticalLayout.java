package m2soft.javard.pdf.api;

class VerticalLayout {
	float startX, startY, endX, endY;
	public int numOfCharsOnLine;
	public boolean isLastCharNoCharSpacing;
	
	/**
	 * Object created when vertical text is set
	 * @param startX starting point X coordinate
	 * @param startY starting point Y coordinate
	 * @param endX ending point X coordinate
	 * @param endY ending point Y coordinate
	 */
	public VerticalLayout(float startX, float startY, float endX, float endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		numOfCharsOnLine = 0;
		isLastCharNoCharSpacing = false;
	}
	
	/**
	 * @param paddingLeft
	 * @param paddingTop
	 * @param paddingRight
	 * @param paddingBottom
	 * @param fontSize
	 * @param vAlignType
	 * adjust the vertical text space
	 */
	public void calcLayout(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float fontSize, int vAlignType) {
		switch (vAlignType) {
		case 1:
			paddingRight += fontSize / 2;
			break;
		case 2:
			break;
		case 3:
			paddingLeft += fontSize / 2;
			break;
		}
		
		this.startX += paddingLeft;
		this.startY -= paddingTop;
		this.endX -= paddingRight;
		this.endY += paddingBottom;
	}
	
	/**
	 * @param lnSpace
	 * @param halfFontSize
	 * @return possible maximum vertical lines
	 */
	public int calcMaxLines(float lnSpace, float halfFontSize) {
		float Width;
		int maxLines;
		float totalSpace;
		float xRemainder;
		
		Width = Math.abs(this.endX - this.startX);
		totalSpace = lnSpace + halfFontSize;
		maxLines = (int)(Width / totalSpace);
		xRemainder = Width % totalSpace;
		if (xRemainder >= halfFontSize) {
			maxLines++;
		}
		
		return maxLines;
	}
	
	/**
	 * @param xPos
	 * @param numOfLines
	 * @param leading
	 * @return the number of vertical lines that can be shown
	 */
	public int calcDispNumOfLines(float xPos, int numOfLines, float leading) {
		int lnNo = 1;
		float tempXPos;
		
		tempXPos = xPos;
		for (int i = 1; i < numOfLines; i++) {
			tempXPos -= leading;
			if (tempXPos <= this.startX) {
				break;
			} else {
				lnNo++;
			}
		}
		
		return lnNo;
	}
	
	/**
	 * @param fontSize
	 * @param fontLtSpace
	 * calculate the number of characters to be displayed in a vertical line
	 */
	private void calcNumOfCharsOnLine(float fontSize, float fontLtSpace) {
		float height;
		float totalHeight;
		float yRemainder;
		
		height = Math.abs(this.endY - this.startY);
		totalHeight = fontSize + fontLtSpace;
		this.numOfCharsOnLine = (int) (height / totalHeight);
		yRemainder = height % totalHeight;
		if (yRemainder >= fontSize) {
			this.numOfCharsOnLine++;
			this.isLastCharNoCharSpacing = true;
		}
	}
	
	/**
	 * @param fontSize
	 * @param strLength
	 * @param fontLtSpace
	 * @return the number of vertical lines to display all given characters
	 */
	public int calcNumOfLines(float fontSize, float strLength, float fontLtSpace) {
		calcNumOfCharsOnLine(fontSize, fontLtSpace);
		int numOfLines = (int)(strLength / this.numOfCharsOnLine);
		float remainder = strLength % this.numOfCharsOnLine;
		if (remainder > 0) {
			numOfLines++;
		}
		return numOfLines;
	}
}
