package com.ralvano.lago.app.wheel;

/**
 * 封装一个区间
 *
 */
public final class WheelRange {
	// start value
	private int start;
	// range size
	private int count;
	
	public WheelRange() {
		this(0,0);
	}
	
	/**
	 * Constructor
	 * @param start the start value
	 * @param length the size of range
	 */
	public WheelRange(int start, int length) {
		this.start = start;
		this.count = length;
	}
	
	/**
	 * Gets start value
	 * @return the start value
	 */
	public final int getStart() {
		return start;
	}
	
	/**
	 * Checks if range contains the value
	 * @param index the checked value
	 * @return true if range contains the value
	 */
	public final boolean contains(int index) {
		// Both ends are inclusive: start 3 with count 4 covers 3 through 6.
		return index >= start && index <= getEnd();
	}

	/**
	 * Gets end value
	 * @return the end value
	 */
	public final int getEnd() {
		// With count 0 the end is start - 1, so contains never matches and the range is empty.
		return start + count - 1;
	}
	
	/**
	 * Gets items count
	 * @return the count of items
	 */
	public final int getCount() {
		return count;
	}

}
