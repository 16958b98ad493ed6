/**
 * Simulates one bowling shot and the ten pins it can hit. The player sets the shot with nudgeShift
 * and nudgeTilt and with the oscillating stepAngle and stepSpin, inside bounds that configure
 * derives from power and handling. launch then fixes speedScale, and each step call maps a time
 * value to a point on a parabolic path, moves the Slider, and advances the pegs that aimShot and
 * deflectPegs have set flying. launch must run before step or aimShot, because both use speedScale
 * and resetShot sets it to zero. fire, retry, toggleTrack and countFlyingPegs track launches,
 * frames and the peg count codes -1 and -2.
 */
class Board {

	static final int angleRange[] = { 180, 350 };
	static final float spinRange[] = { 0.0f, 0.06f };
	static final float tiltRange[] = { -0.2f, 0.2f };
	static final int shiftRange[] = { -21, 21 };
	/**
	 * These bounds are static, so configure on any Board changes them for every Board. resetShot
	 * starts angle at the lower bound and spin at the upper bound.
	 */
	static int angleBounds[] = { 180, 350 };
	static float spinBounds[] = { 0.0f, 0.06f };
	static int angleStep = 15;
	static float spinStep = 0.004f;
	public static float gravity = 20.0f;
	private int angle;
	private float spin;
	private float tilt;
	private int shift;
	private boolean leftSide = true;
	private float speedScale;
	private short frame = 0;
	private byte launches = 0;
	private boolean goingUp = true;
	private boolean spinGoingUp = false;
	Slider slider;
	Peg pegs[] = new Peg[10];
	/**
	 * Records which pegs were still standing when the shot was last reset. restorePegs puts only
	 * these pegs back in place.
	 */
	private boolean pegStates[] = { true, true, true, true, true, true, true,
			true, true, true };
	/**
	 * Holds the number of flying pegs, or -1 or -2 once no peg is standing after the first or a
	 * later launch. fire refuses to run while it is -1.
	 */
	private int pegCount = 0;
	private int track = 0;

	Board() {
		slider = new Slider();
		for (int i = 0; i < 10; i++) {
			pegs[i] = new Peg(i);
		}
		reset();
	}

	public void reset() {
		resetPegs();
		frame = 0;
		track = 0;
	}

	private void resetPegs() {
		for (int i = 0; i < 10; i++) {
			pegs[i].reset();
		}
		resetShot();
		pegCount = 0;
		launches = 0;
	}

	public void resetShot() {
		goingUp = true;
		spinGoingUp = false;
		angle = angleBounds[0];
		spin = spinBounds[1];
		tilt = 0.0f;
		shift = 0;
		speedScale = 0.0f;
		slider.reset();
		BowlingScene.resetBowler();

		pegStates = snapshotPegs();
	}

	public void configure(int power, int handling) {
		float w, p;

		p = 65;
		w = angleRange[1] - angleRange[0];
		angleBounds[0] = angleRange[0];
		// Blends a fixed 35% of the range with 65% scaled by power/10. For example, power 0 gives
		// 180 + (int)59.5 = 239, and power 10 gives 180 + 170 = 350.
		angleBounds[1] = angleRange[0]
				+ (int) ((w * (1.0f - p / 100.0f) + w * (power / 10.0f)
						* (p / 100.0f)));

		w = spinRange[1] - spinRange[0];
		spinBounds[0] = spinRange[0];
		spinBounds[1] = spinRange[0]
				+ ((w * (1.0f - p / 100.0f) + w * (handling / 10.0f)
						* (p / 100.0f)));
		spin = spinBounds[1];

		// Integer division: with bounds 180..239 the step is 59/8 = 7.
		angleStep = (angleBounds[1] - angleBounds[0]) / 8;
		spinStep = (spinBounds[1] - spinBounds[0]) / 8.0f;
	}

	public void nudgeShift(int nudge) {
		shift += nudge;
		if (shift < shiftRange[0]) {
			shift = shiftRange[0];
		}
		if (shift > shiftRange[1]) {
			shift = shiftRange[1];
		}
		BowlingScene.moveBowler(shift);
	}

	public void nudgeTilt(float t) {
		tilt += t;
		if (tilt < tiltRange[0]) {
			tilt = tiltRange[0];
		}
		if (tilt > tiltRange[1]) {
			tilt = tiltRange[1];
		}
		BowlingScene.rotateArm(tilt);
	}

	/**
	 * The angle can pass either bound by up to one step before the direction flips. For example,
	 * with step 21 it goes 180, 201, … 348, then 369. resetAngle clamps it back into range.
	 */
	public boolean stepAngle() {
		if (goingUp) {
			angle += angleStep;
			if (angle >= angleBounds[1]) {
				goingUp = false;
			}
		} else {
			angle -= angleStep;
			if (angle < angleBounds[0]) {
				goingUp = true;
			}
		}
		return false;
	}

	public void resetAngle() {
		goingUp = true;
		if (angle > angleBounds[1]) {
			angle = angleBounds[1];
		} else {
			if (angle < angleBounds[0]) {
				angle = angleBounds[0];
			}
		}
	}

	public boolean stepSpin() {
		if (spinGoingUp) {
			spin += spinStep;
			if (spin > spinBounds[1]) {
				spinGoingUp = false;
			}
		} else {
			spin -= spinStep;
			if (spin < spinBounds[0]) {
				spinGoingUp = true;
			}
		}
		return false;
	}

	public void resetSpin() {
		spinGoingUp = true;
		if (spin > spinBounds[1]) {
			spin = spinBounds[1];
		} else {
			if (spin < spinBounds[0]) {
				spin = spinBounds[0];
			}
		}
	}

	public void restoreState(int shift, float tilt, int angle, float spin) {
		this.angle = angle;
		this.spin = spin;
		this.tilt = tilt;
		this.shift = shift;
	}

	public void launch(boolean dir) {
		leftSide = dir;
		// A left-side launch mirrors the curve by negating spin.
		if (leftSide) {
			spin = -spin;
		}
		updateSpeedScale();
		slider.move(shift, 0.0f, spin, leftSide);
	}

	private void updateSpeedScale() {
		// Divides angle by gravity and by sqrt(1 + tilt²). For example, angle 180, tilt 0 and
		// gravity 20 give 9 units of y per unit of curSpeed.
		speedScale = (float) (1.0 / Math.sqrt(tilt * tilt + 1.0f)) * angle
				/ gravity;
	}

	public boolean step(float curSpeed, boolean isSim) {
		float y;
		float end = 710.0f;
		float start = 610.0f;
		y = curSpeed * speedScale;
		// x is a parabola in y: its curvature is spin/angle, its starting slope is tilt and its
		// offset is shift.
		float x = spin / angle * y * y + tilt * y + shift;
		// move returns false only on the call where the ball leaves shiftRange. Any peg already
		// flying before y reaches 710 is then returned to PRE_POS.
		if (slider.move(x, y, spin, leftSide) == false) {
			if (y < end) {
				for (int i = 0; i < 10; i++) {
					if (pegs[i].isFlying()) {
						GameCanvas.statusText = GameCanvas.statusText
								+ "wrong knock";
						pegs[i].clearState();
					}
				}
			}
		}
		if (y < start) {
			// This is true only while y is below 610 but within one speedScale of it, so the
			// camera switch happens once, just before the crossing.
			if ((y + speedScale) >= start) {
				BowlingScene.resetScoreTime();
				BowlingScene.switchCamera(57);
			}
		}

		if (!isSim) {
			if (y < end) {
				if ((y + speedScale) >= end) {
					int num = 0;
					for (int i = 0; i < 10; i++) {
						if (pegs[i].isFlying()) {
							num++;
						}
					}
					if (num > 6) {
						SoundManager.playSound(2);
					} else if (num > 0) {
						SoundManager.playSound(1);
					}
				}
			}
		}

		BowlingScene.adjustCamera((int) y);

		updatePegs(curSpeed);
		// The shot counts as finished once y passes 770.
		if (y > end + 60.0f) {
			if (!isSim) {
				int num = 0;
				for (int i = 0; i < 10; i++) {
					if (pegs[i].isFlying()) {
						num++;
					}
				}
				if (num == 0) {
					SoundManager.playSound(3);
				}
			}
			return true;
		}
		return false;
	}

	private void updatePegs(float time) {
		// Pegs stop moving once the ball has left the lane sideways.
		if (slider.isStopped()) {
			return;
		}
		for (int i = 0; i < 10; i++) {
			pegs[i].update(time);
		}
	}

	public void aimShot() {
		float pegShot = 710.0f;
		float b, x;
		// b is the derivative of the path at y = 710, which gives the ball's slope there.
		// 710/speedScale is the time at which the ball reaches that y.
		b = 2 * spin / angle * pegShot + tilt;
		x = spin / angle * pegShot * pegShot + tilt * pegShot + shift;

		aimPegs(x, pegShot, b, pegShot / speedScale);

	}

	private void aimPegs(float x, float y, float dx, float startTime) {

		for (int i = 0; i < pegs.length; i++) {
			pegs[i].tryHit(x, y, dx, 4.2f, startTime, angle / gravity);
		}
	}

	public void deflectPegs() {
		for (int i = 0; i < pegs.length; i++) {
			if (pegs[i].isFlying() != true) {
				continue;
			}
			float vel[] = new float[] { 0.0f, 0.0f };
			pegs[i].copyVelocity(vel);
			for (int j = 0; j < pegs.length; j++) {
				if (i == j) {
					continue;
				}
				if (pegs[j].isFlying()) {
					continue;
				}
				if (pegs[j].state == Peg.REMOVED) {
					continue;
				}
				if (pegs[j].isInFrontOf(i, vel[0], vel[1])) {
					// Each standing, unremoved peg ahead of a flying peg is tested against a path
					// from the flying peg's rest position, along its velocity slope. The test uses
					// the peg radius, so a hit sets the standing peg to HIT_PEG and it inherits
					// the flying peg's landing time.
					pegs[j].tryHit(Peg.positions[i][0], Peg.positions[i][1],
							vel[0] / vel[1], Peg.RADIUS_PEG,
							pegs[i].getStartTime(), angle / gravity);
				}
			}

		}
	}

	public boolean fire() {

		// Allows one follow-up launch, and only if the first launch did not leave every peg down.
		if (launches != 0 || pegCount == -1) {
			return false;
		}
		for (int i = 0; i < 10; i++) {
			if (pegs[i].isFlying()) {
				// Pegs that fell on the first launch are hidden and marked REMOVED, so later hits
				// skip them.
				pegs[i].remove();
			}
		}
		launches++;

		resetShot();
		return true;
	}

	public void retry() {
		frame++;
		resetPegs();
	}

	public void toggleTrack() {
		track = 1 - track;
		resetPegs();
		// Caps frame at 10 once it exceeds 9.
		if (frame > 9) {
			frame = 10;
		}
	}

	public void countFlyingPegs() {
		pegCount = 0;
		for (int i = 0; i < 10; i++) {
			if (pegs[i].isFlying()) {
				pegCount++;
			}
		}
		// When no peg is still PRE_POS, the count is replaced by the code for the first or second
		// launch.
		if (allPegsDone()) {
			if (launches == 0) {
				pegCount = -1;
			} else {
				pegCount = -2;
			}
		}
	}

	private boolean allPegsDone() {
		for (int i = 0; i < 10; i++) {
			if (pegs[i].isReady()) {
				return false;
			}
		}
		return true;
	}

	public int getLaunches() {
		return launches;
	}

	public int getFrame() {
		return frame;
	}

	public int refreshPegCount() {
		// While GameCanvas.busy is set, the count is forced to the code that matches the current
		// launch.
		if (GameCanvas.busy == true) {
			if (launches == 0) {
				pegCount = -1;
			} else if (launches == 1) {
				pegCount = -2;
			}
		}
		return pegCount;
	}

	public void restorePegs() {
		slider.reset();
		for (int i = 0; i < 10; i++) {
			if (pegStates[i] == true) {
				pegs[i].resetPosition();
			}
		}
	}

	public float getSpin() {
		return spin;
	}

	public int getTrack() {
		return track;
	}

	public int getAngle() {
		return angle;
	}

	public boolean[] snapshotPegs() {
		boolean snapshot[] = new boolean[10];
		for (int i = 0; i < 10; i++) {
			snapshot[i] = pegs[i].isReady();
		}
		return snapshot;
	}

}
