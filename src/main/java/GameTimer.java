/**
 * Static timer for screen 3: each tick advances BowlingScene, and once timerTick * 180 exceeds
 * 35000 (tick 195) it resets the frame. stop switches it off for good.
 */
class GameTimer {

	private static int timerTick = 0;
	private static int timerLimit = 35 * 1000;
	private static boolean timerOn = true;

	public static void reset() {
		if (!timerOn) {
			return;
		}
		timerTick = 0;
		BowlingScene.advanceScene(timerTick);
	}

	public static void tick() {
		if (!timerOn) {
			return;
		}

		timerTick++;

		BowlingScene.advanceScene(timerTick);

		/* timerLimit reached: reset frame */
		if (timerTick * 180 > timerLimit) {
			timerTick = 0;

			BowlingScene.resetFrame();
		}
	}

	public static void stop() {
		timerOn = false;
		BowlingScene.resetPinsForNext();
	}
}
