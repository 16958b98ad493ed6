/**
 * Static unlock, point and score store plus the shop menu state; type codes are 12 characters,
 * 15 lanes, 21 pins, 27 balls.
 */
class Progress {

	/**
	 * adjustRange shifts one unit between the two values, so each pair's sum stays fixed. For
	 * example, {2,2} with wider becomes {3,1} and then stops, because the high value would drop
	 * below 1.
	 */
	private static int rangePairs[][] = { { 2, 2 }, { 3, 3 }, { 4, 4 },
			{ 5, 5 }, { 6, 5 }, { 6, 6 }, { 7, 6 }, { 7, 7 }, { 8, 7 },
			{ 8, 8 } };

	private static boolean[] pinUnlocked = { true, false, false, false, false,
			false, false, false, false, false };

	/**
	 * resetUnlocks resets only the first two entries; the last two keep their values.
	 */
	private static boolean[] characterUnlocked = { true, true, true, true };

	private static boolean[] laneUnlocked = { true, false, false, false, false };

	private static boolean[] ballUnlocked = { true, false, false, false,
			false, false, false, false, false, false };

	private static int points = 0;

	private static String[] ballNames = { "mint", "seabed", "star",
			"rainbow", "sunset", "cherry", "toffee", "barbecue", "basketball",
			"dust" };

	private static String[] pinNames = { "classic", "polar bear", "pineapple",
			"solar", "wood", "frame", "snowman", "chocolate", "horizon",
			"soft drink" };

	private static String[] laneNames = { "classic", "duck pool", "disco",
			"gingerbread", "rainforest" };

	private static int scores[][] = { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 },
			{ 0, 0, 0 }, { 0, 0, 0 } };

	private static final int pointCosts[] = new int[] { 180, 185, 190, 195,
			200, 210, 220, 230, 240, 250 };

	/**
	 * Cached result; it changes only when checkAllUnlocked runs.
	 */
	private static boolean allUnlocked = false;

	private static int category = 0;

	private static int frameLimit = 10;

	private static int frameCount = 0;

	private static int selectedIndex = 0;

	private static int direction = 0;

	private static int waitFrames = 5;

	/**
	 * Shop state: 0 is browsing, 1 is checking, and 2 and 3 are the two choices toggled by
	 * selectNext and selectPrevious. 4 and 5 follow a failed or successful unlock, and 6 and 7
	 * follow chooseOutcome results 1 and 2.
	 */
	private static int state = 0;

	private static int stateTimer = 0;

	public static boolean isAllUnlocked() {
		return allUnlocked;
	}

	public static void checkAllUnlocked() {
		boolean res = true;
		for (int i = 0; i < laneUnlocked.length; i++) {
			// Characters are not checked here.
			if (isUnlocked(15, i) == false) {
				res = false;
			}
		}
		for (int i = 0; i < pinUnlocked.length; i++) {
			if (isUnlocked(21, i) == false) {
				res = false;
			}
		}
		for (int i = 0; i < ballUnlocked.length; i++) {
			if (isUnlocked(27, i) == false) {
				res = false;
			}
		}
		allUnlocked = res;
	}

	public static void resetUnlocks() {

		clearScores();
		resetPoints();
		for (int i = 1; i < ballUnlocked.length; i++) {
			ballUnlocked[i] = false;
		}
		ballUnlocked[0] = true;
		for (int i = 1; i < pinUnlocked.length; i++) {
			pinUnlocked[i] = false;
		}
		pinUnlocked[0] = true;
		for (int i = 1; i < laneUnlocked.length; i++) {
			laneUnlocked[i] = false;
		}
		laneUnlocked[0] = true;
		characterUnlocked[0] = true;
		characterUnlocked[1] = true;
	}

	/**
	 * An unknown type returns false. An id outside the array throws.
	 */
	public static boolean isUnlocked(int type, int id) {
		switch (type) {
		case 12:
			return characterUnlocked[id];
		case 15:
			return laneUnlocked[id];
		case 21:
			return pinUnlocked[id];
		case 27:
			return ballUnlocked[id];
		}
		return false;
	}

	/**
	 * For example, ball 3 costs 195, so unlocking it with 200 points leaves 5. An already owned
	 * item returns false and costs nothing.
	 */
	private static boolean tryUnlock(int type, int id) {
		int cost = getCost(type, id);
		// The cost is checked before ownership; characters cost 0.
		if (cost > points) {
			return false;
		}
		switch (type) {
		case 12:
			if (characterUnlocked[id] == true) {
				return false;
			} else {
				characterUnlocked[id] = true;
			}
			break;
		case 15:
			if (laneUnlocked[id] == true) {
				return false;
			} else {
				laneUnlocked[id] = true;
			}
			break;
		case 21:
			if (pinUnlocked[id] == true) {
				return false;
			} else {
				pinUnlocked[id] = true;
			}
			break;
		case 27:
			if (ballUnlocked[id] == true) {
				return false;
			} else {
				ballUnlocked[id] = true;
			}
			break;
		}
		// An unknown type falls through the switch, costs 0 and still returns true.
		points -= getCost(type, id);
		return true;
	}

	public static int getOptionCount(int type) {
		switch (type) {
		case 12:
			if (isAllUnlocked() == true) {
				// The third and fourth characters are shown, and open, once everything is unlocked.
				return 4;
			} else {
				return 2;
			}
		case 15:
			return laneUnlocked.length;
		case 21:
			return pinUnlocked.length;
		case 27:
			return ballUnlocked.length;
		}
		return 0;
	}

	private static void resetPoints() {
		points = 0;
	}

	public static void addPoints(int p) {
		points += p;
		// Capped at 999; a negative p is not floored.
		if (points > 999) {
			points = 999;
		}
	}

	public static int getPoints() {
		return points;
	}

	public static int getCost(int type, int id) {
		if (type == 15) {
			return 450;
		}
		if (type == 21) {
			return 75;
		}
		if (type == 27) {
			// Balls cost 180 to 250 by index; lanes 450, pins 75, anything else 0.
			return pointCosts[id];
		}
		return 0;
	}

	public static void adjustRange(int pos, boolean wider) {
		if (wider) {
			if ((rangePairs[pos][0] < 10) && (rangePairs[pos][1] > 1)) {
				rangePairs[pos][0]++;
				rangePairs[pos][1]--;
			}
		} else {
			if ((rangePairs[pos][1] < 10) && (rangePairs[pos][0] > 1)) {
				rangePairs[pos][0]--;
				rangePairs[pos][1]++;
			}
		}
	}

	public static int getRangeLow(int r) {
		return rangePairs[r][0];
	}

	public static int getRangeHigh(int r) {
		return rangePairs[r][1];
	}

	public static String getLaneName(int id) {
		return laneNames[id];
	}

	public static String getPinName(int id) {
		return pinNames[id];
	}

	public static String getBallName(int id) {
		return ballNames[id];
	}

	private static void clearScores() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 3; j++) {
				scores[i][j] = 0;
			}
		}
	}

	public static int getScore(int lane, int outcome) {
		return scores[lane][outcome];
	}

	public static void addScore(int lane, int outcome) {
		scores[lane][outcome]++;
		// Each lane and outcome counter is capped at 999.
		if (scores[lane][outcome] > 999) {
			scores[lane][outcome] = 999;
		}
	}

	public static void load(String[] p) {
		// p[0] is skipped; then points, 5 lane, 10 pin and 10 ball flags (0 means
		// unlocked), then 5 × 3 scores, so p needs 42 entries. Non-numeric text makes parseInt
		// throw.
		int n = 1;
		points = Integer.parseInt(p[n]);
		n++;

		for (int i = 0; i < laneUnlocked.length; i++) {
			laneUnlocked[i] = (Integer.parseInt(p[n])) == 0 ? true : false;
			n++;
		}
		for (int i = 0; i < pinUnlocked.length; i++) {
			pinUnlocked[i] = (Integer.parseInt(p[n])) == 0 ? true : false;
			n++;
		}
		for (int i = 0; i < ballUnlocked.length; i++) {
			ballUnlocked[i] = (Integer.parseInt(p[n])) == 0 ? true
					: false;
			n++;
		}
		for (int i = 0; i < laneUnlocked.length; i++) {
			scores[i][0] = Integer.parseInt(p[n]);
			n++;
			scores[i][1] = Integer.parseInt(p[n]);
			n++;
			scores[i][2] = Integer.parseInt(p[n]);
			n++;

		}

	}

	public static void resetSelection() {
		frameCount = 0;
		category = 0;
		selectedIndex = 0;
		direction = 0;
		state = 0;
	}

	public static void tick() {

		// The wait lasts until stateTimer exceeds getStateDuration, which happens on the sixth
		// tick. chooseOutcome then picks the next state.
		if (state == 1) {
			stateTimer++;
			if (stateTimer > getStateDuration()) {
				stateTimer = 0;
				switch (chooseOutcome()) {
				case 0:
					state = 2;
					break;
				case 1:
					state = 6;
					break;
				case 2:
					state = 7;
					break;
				}
			}
		}

		// Counts ticks since the last category change, up to frameLimit.
		if (frameCount < frameLimit) {
			frameCount++;
		} else {
			frameCount = frameLimit;
		}
		// Counts the slide animation away from zero. For example, -1 goes to -2, -3, -4, -5, -6
		// and then resets to 0 on the fifth tick.
		if (direction < 0) {
			direction--;
			if (direction < -waitFrames) {
				direction = 0;
			}
		} else if (direction > 0) {
			direction++;
			if (direction > waitFrames) {
				direction = 0;
			}
		}
		// Categories 0, 1 and 2 correspond to lanes, pins and balls, matching type codes 15, 21
		// and 27.
		switch (category) {
		case 0:
			BowlingScene.updateCameraZoom(4);
			break;
		case 1:
			BowlingScene.updateCameraZoom(5);
			break;
		case 2:
			BowlingScene.updateCameraZoom(6);
			break;

		}
	}

	public static void selectNext() {
		// In states 2 and 3 both arrows only swap the choice. Every other non-browsing state
		// ignores them.
		if (state == 2) {
			state = 3;
			return;
		} else if (state == 3) {
			state = 2;
			return;
		} else if (state != 0) {
			return;
		}
		switch (category) {
		case 0:
			// Wraps forward. For example, lane index 4 becomes 0.
			selectedIndex = (selectedIndex + 1) % getOptionCount(15);
			direction = -1;
			break;
		case 1:
			selectedIndex = (selectedIndex + 1)
					% getOptionCount(21);
			direction = -1;
			break;
		case 2:
			selectedIndex = (selectedIndex + 1) % getOptionCount(27);
			direction = -1;
			break;
		}
	}

	public static void selectPrevious() {
		if (state == 2) {
			state = 3;
			return;
		} else if (state == 3) {
			state = 2;
			return;
		} else if (state != 0) {
			return;
		}
		switch (category) {
		case 0:
			// Adding the count keeps the remainder non-negative. For example, index 0 becomes (0 −
			// 1 + 5) % 5 = 4.
			selectedIndex = (selectedIndex - 1 + getOptionCount(15))
					% getOptionCount(15);
			direction = 1;
			break;
		case 1:
			selectedIndex = (selectedIndex - 1 + getOptionCount(21))
					% getOptionCount(21);
			direction = 1;
			break;
		case 2:
			selectedIndex = (selectedIndex - 1 + getOptionCount(27))
					% getOptionCount(27);
			direction = 1;
			break;
		}
	}

	public static void moveBack() {
		if (state != 0) {
			return;
		}
		// Changing category restarts frameCount and selects the first item.
		if (category > 0) {
			frameCount = 0;
			category--;
			selectedIndex = 0;
		}
	}

	public static void moveForward() {
		if (state != 0) {
			return;
		}
		if (category < 2) {
			frameCount = 0;
			category++;
			selectedIndex = 0;
		}
	}

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public static int getDirection() {
		return direction;
	}

	public static int getState() {
		return state;
	}

	public static int getCategory() {
		return category;
	}

	public static int getFrameCount() {
		return frameCount;
	}

	/**
	 * From state 2 it tries the unlock. From any state other than 0 and 2 it returns to browsing.
	 */
	public static void onConfirm() {
		if (state == 0) {
			state = 1;
			stateTimer = 0;
		} else if (state == 2) {
			int type = 0;
			switch (category) {
			case 0:
				type = 15;
				break;
			case 1:
				type = 21;
				break;
			case 2:
				type = 27;
				break;
			}
			if (tryUnlock(type, selectedIndex) != true) {
				state = 4;
				stateTimer = 0;
			} else {
				state = 5;
				stateTimer = 0;
			}
		} else {
			state = 0;
			stateTimer = 0;
		}
	}

	public static int getStateTimer() {
		return stateTimer;
	}

	public static int getStateDuration() {
		return 5;
	}

	private static int chooseOutcome() {
		int type = 0;
		switch (category) {
		case 0:
			type = 15;
			break;
		case 1:
			type = 21;
			break;
		case 2:
			type = 27;
			break;
		}
		// Ownership is checked before price, so an owned item gives result 1 even when the player
		// cannot afford it.
		if (isUnlocked(type, selectedIndex) == true) {
			return 1;
		}
		int cost = getCost(type, selectedIndex);
		if (cost > points) {
			return 2;
		}
		return 0;
	}
}
