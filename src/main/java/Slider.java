/**
 * Tracks the ball's lane position and mirrors it into the scene. move takes each computed point.
 * When x leaves shiftRange, move freezes x just outside the range and marks the ball stopped;
 * later calls advance only y.
 */
class Slider {

	float position[] = new float[] { 0.0f, 0.0f };
	private boolean stopped = false;

	public void reset() {
		position[0] = 0.0f;
		position[1] = 0.0f;
		stopped = false;
		BowlingScene.setBallPosition(position[0], position[1], 0.0f);
		BowlingScene.resetBallOrientation();
		BowlingScene.moveCamera(position[0], position[1], stopped ? -4.2f
				: 0.0f);
	}

	public boolean move(float x, float y, float spin, boolean dir) {
		boolean result = true;
		position[1] = y;

		if (!stopped) {
			position[0] = x;
			if (position[0] < Board.shiftRange[0]) {
				stop();
				result = false;
				position[0] = Board.shiftRange[0] - 4.2f;
			}
			if (position[0] > Board.shiftRange[1]) {
				stop();
				result = false;
				position[0] = Board.shiftRange[1] + 4.2f;
			}
		}

		BowlingScene.setBallPosition(position[0], position[1],
				stopped ? -4.2f : 0.0f);
		BowlingScene.rotateBall(spin, dir);
		BowlingScene.moveCamera(position[0], position[1],
				stopped ? -4.2f : 0.0f);
		// This is false only on the call that stops the ball.
		return result;
	}

	private void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}
}
