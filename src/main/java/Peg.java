/**
 * Represents one of ten pins at fixed rest positions in four rows. tryHit checks whether a
 * hitter's straight path passes within the sum of the two radii. If it does, launch solves for the
 * first contact point along that path, records the knock direction and the landing time, and sets
 * the state to HIT, or to HIT_PEG when another peg was the hitter. update then moves the peg
 * outward from its rest position once the time passes landing. remove and clearState end or undo a
 * hit.
 */
class Peg {
	static final float positions[][] = { { 0.0f, 720.0f },
			{ 6.0f, 730.39f }, { -6.0f, 730.39f },
			{ 12.0f, 740.78f }, { 0.0f, 740.78f }, { -12.0f, 740.78f },
			{ 18.0f, 751.17f }, { 6.0f, 751.17f }, { -6.0f, 751.17f },
			{ -18.0f, 751.17f } };

	static final int SPEED = 1500;
	static final int PRE_POS = 0;
	static final int HIT = 1;
	static final int HIT_PEG = 2;
	static final int REMOVED = 3;
	static final float RADIUS_PEG = 2.5f;

	int index = -1;

	float speed = 0.0f;

	float pos[] = { 0.0f, 0.0f };

	float vel[] = { 0.0f, 0.0f };

	byte state = PRE_POS;

	int flg = 0xf;

	float landing;

	Peg(int index_) {
		index = index_;
		reset();
	}

	public void reset() {
		pos[0] = positions[index][0];
		pos[1] = positions[index][1];
		vel[0] = 0.0f;
		vel[1] = 0.0f;
		state = PRE_POS;
		landing = 0.0f;
		speed = 0.0f;
		BowlingScene.placePin(index, pos[0], pos[1], 0);
		BowlingScene.setPinRendering(index, true);
	}

	public void resetPosition() {
		pos[0] = positions[index][0];
		pos[1] = positions[index][1];
		BowlingScene.placePin(index, pos[0], pos[1], 0);
		BowlingScene.setPinRendering(index, true);
	}

	public void tryHit(float bx, float by, float dx, float radius, float startTime,
			float speed_) {
		if (state == REMOVED) {
			return;
		}
		// distance of this peg from the hitter's path
		float d = (float) ((pos[0] - bx - dx * (pos[1] - by)) / Math
				.sqrt(1.0f + dx * dx));
		// Takes the absolute value. For example, with dx = 0 the distance is just |pos[0] − bx|.
		d = (d > 0.0f) ? d : -d;
		if (d < (radius + RADIUS_PEG)) {
			launch(bx, by, dx / (float) Math.sqrt(1.0f + dx * dx),
					1.0f / (float) Math.sqrt(1.0f + dx * dx), radius,
					startTime, speed_);
		}
	}

	/**
	 * The path is B + t·u with u = (dx, dy) a unit vector. It solves |B + t·u − P|² = r² and keeps
	 * the smaller root, which is the first contact.
	 */
	private void launch(float bx, float by, float dx, float dy, float radius,
			float startTime, float speed_) {
		float r = RADIUS_PEG + radius;
		float ba = bx - pos[0];
		float bb = by - pos[1];
		float bc = dx * dx + dy * dy;
		float b = 2.0f * (dx * ba + dy * bb);
		float c = ba * ba + bb * bb - r * r;
		// distance along the path at which the hitter touches this peg
		float d = (float) (-b - Math.sqrt(b * b - 4.0f * bc * c)) / 2.0f / bc;
		speed = speed_;
		landing = d / speed + startTime;
		vel[0] = ba + dx * d;
		vel[1] = bb + dy * d;
		// At contact the two centres are exactly r apart, so dividing by r gives a unit vector
		// pointing from the hitter toward this peg.
		vel[0] = -vel[0] / r;
		vel[1] = -vel[1] / r;
		if (radius == RADIUS_PEG) {
			state = HIT_PEG;
		} else {
			state = HIT;
		}
	}

	public boolean isFlying() {
		return (state == HIT) || (state == HIT_PEG);
	}

	public void copyVelocity(float dst[]) {
		dst[0] = vel[0];
		dst[1] = vel[1];
	}

	public boolean isInFrontOf(int other, float dx, float dy) {
		if ((pos[0] - positions[other][0]) * dx < 0) {
			return false;
		}
		if ((pos[1] - positions[other][1]) * dy < 0) {
			return false;
		}
		return true;
	}

	public void update(float curSpeed) {
		if (isFlying() == false) {
			return;
		}
		if (curSpeed < landing) {
			return;
		}

		// The peg travels from its rest position, not from pos, at speed times the elapsed time.
		pos[0] = positions[index][0] + vel[0] * (curSpeed - landing) * speed;
		pos[1] = positions[index][1] + vel[1] * (curSpeed - landing) * speed;

		BowlingScene.placePin(index, pos[0], pos[1], (int) ((curSpeed - landing) * SPEED));
	}

	public boolean isReady() {
		return state == PRE_POS;
	}

	public void remove() {
		state = REMOVED;
		BowlingScene.setPinRendering(index, false);
	}

	public float getStartTime() {
		return landing;
	}

	public void clearState() {
		state = PRE_POS;
	}
}
