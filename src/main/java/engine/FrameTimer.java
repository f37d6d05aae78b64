package engine;

import java.util.Random;

/**
 * Frame-count timers and a random source. Each timer fires on every
 * n-th call (one call per frame) and an argument of 0 resets it. Every name keeps its own
 * counter, because some run in the same frame (isTriggered and isDue in the particle update)
 * and the cut-scenes reset isHeld and isPressed separately.
 */
public final class FrameTimer {

	/**
	 * There is one counter per public method below, slots 0 to 8. A new timer needs its own slot
	 * and a larger array.
	 */
	private static final int[] counts = new int[9];
	private static final Random random = new Random();

	private FrameTimer() {
	}

	private static boolean fire(int slot, int n) {
		// With n = 3, calls 1 and 2 return false, and call 3 returns true and restarts the count.
		// An n of 0 or 1 fires on every call and clears the counter.
		if (++counts[slot] >= n) {
			counts[slot] = 0;
			return true;
		}
		return false;
	}

	public static boolean isHeld(int n) {
		return fire(0, n);
	}

	public static boolean isPressed(int n) {
		return fire(1, n);
	}

	public static boolean isDue(int n) {
		return fire(2, n);
	}

	public static boolean everyFrames(int n) {
		return fire(3, n);
	}

	public static boolean isReady(int n) {
		return fire(4, n);
	}

	public static boolean isTriggered(int n) {
		return fire(5, n);
	}

	public static boolean afterFrames(int n) {
		return fire(6, n);
	}

	public static boolean waitFrames(int n) {
		return fire(7, n);
	}

	public static boolean elapsed(int n) {
		return fire(8, n);
	}

	/** A random int in [0, n). */
	public static int random(int n) {
		// n must be positive, or nextInt throws IllegalArgumentException.
		return random.nextInt(n);
	}
}
