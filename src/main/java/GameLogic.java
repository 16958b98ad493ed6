/*
 * Runs one bowling game as a tick-driven state machine. GameCanvas calls update once per loop pass
 * on screen 5 and forwards key presses and releases as codes 0-4 and -7. update walks a turn
 * through key-driven setup (BALL_LAUNCH, BALL_LAUNCH2), bowler animation phases timed by
 * BowlingScene, board meter steps, release and flight on Board, pin sweep, and scoring into the
 * current track's BowlingScorer. It ends at BOWL_SCORE, where fire calls handleAction to pick the
 * next turn or END_GAME. In versus mode track 1 is played by BowlingThrow through MODE_TRANSITION,
 * which loads its shot into the board and joins the same release path. setState swaps the in-game
 * images each state needs and fires camera and sound cues, while the pause menu freezes update and
 * keeps the interrupted state.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

class GameLogic {

	// ===== State constants =====
	static final int BOWLING = 0;
	static final int BALL_LAUNCH = 2;
	static final int BALL_LAUNCH2 = 4;
	static final int READY_SPIN = 5;
	static final int BALL_SPIN = 6;
	static final int BALL_SPIN2 = 7;
	static final int BALL_HALF_SPIN = 8;
	static final int BALL_HALF_SPIN2 = 9;
	static final int BALL_FULL_SPIN_AWAY = 10;
	static final int BALL_FULL_SPIN_AWAY2 = 34;
	static final int BALL_RELEASE = 12;
	static final int BALL_FLY = 14;
	static final int BALL_FALL = 16;
	static final int SWEEP = 18;
	static final int BOWL_SCORE = 22;
	static final int ALL_HIT = 24;
	static final int BALL_BACK = 26;
	static final int END_GAME = 32;
	static final int END_GAME2 = 33;
	static final int MODE_TRANSITION = 40;
	static final int MENU_OPEN = 50;
	static final int CHOOSE_HINT_LEVEL = 51;
	/**
	 * Equals BOWLING, so reset's setState(START_GAME) enters the BOWLING setup tick, and mode
	 * START_GAME means single play.
	 */
	static final int START_GAME = 0;

	/**
	 * Track 0 total minus track 1 total, computed at END_GAME in versus mode.
	 */
	private int scoreDiff;
	/**
	 * Stays -1 until the constructor's reset sets START_GAME.
	 */
	private int state = -1;
	/**
	 * Flight tick count passed to board.step. It is cleared on BALL_RELEASE and when ALL_HIT
	 * leaves for BALL_BACK.
	 */
	private long stateTimer = 0;

	/* Keys that are currently being pressed: left, right, up, down, fire */
	private boolean[] isKeyDown = { false, false, false, false, false };

	private Board board;
	private GameCanvas gameCanvas;
	/**
	 * State restored by the menu's Resume row; it is saved on each pause.
	 */
	private int pausedState = MENU_OPEN;
	/**
	 * Pause menu row, 0 to 3, wrapping both ways.
	 */
	private int cursor = 0;
	/**
	 * Ticks since the last setState, which zeroes it; ALL_HIT waits on this count.
	 */
	private long stateTime = 0;
	private boolean[] pinsStanding = { true, true, true, true, true, true, true, true, true, true };
	private int animationTime = 0;
	/**
	 * Static so GameCanvas.updateTransition can read the setup after setChoices. The order is
	 * character, lane, pins, ball.
	 */
	private static int[] choices = { 0, 0, 0, 0 };
	private BowlingThrow opponent = new BowlingThrow();
	private BowlingScorer scoreBoard[] = new BowlingScorer[2];
	/**
	 * BOWLING means single play. Any other value is versus, with opponent phase mode - 1.
	 */
	private int mode = BOWLING;
	/**
	 * Track shown on the score screen (0 or 1), toggled by left and right in versus mode.
	 */
	private int selection = 0;
	/**
	 * Set when the character choice is above 1; it swaps which character texture each side uses.
	 */
	private boolean swapCharTextures = false;

	GameLogic(GameCanvas gameCanvas) {
		board = new Board();
		scoreBoard[0] = new BowlingScorer();
		scoreBoard[1] = new BowlingScorer();
		this.gameCanvas = gameCanvas;
		reset();
	}

	/**
	 * Both tracks are re-enabled here, and enabling track 1 also sets the opponent's mirroring.
	 * setChoices and setMode later set both from the player's choices.
	 */
	public void reset() {
		stateTimer = 0;
		scoreDiff = 0;

		/* timer */
		stateTime = 0;

		mode = START_GAME;
		setState(START_GAME);

		setTrackEnabled(0, true);
		setTrackEnabled(1, true);
		setTrackValue(0, 0);
		setTrackValue(1, 0);

		board.reset();
		scoreBoard[0].reset();
		scoreBoard[1].reset();

		for (int n = 0; n < 10; n++) {
			pinsStanding[n] = true;
		}
		selection = 0;
		swapCharTextures = false;
	}

	public void update() {
		// Menu states return before stateTime counts, so pausing freezes every timer this class
		// advances.
		if (state == MENU_OPEN || state == CHOOSE_HINT_LEVEL) {
			return;
		}
		stateTime++;

		/* held keys */
		for (int key = 0; key < 5; key++) {
			if (isKeyDown[key]) {
				switch (key) {
				case 0: // Left
					if (state == BALL_LAUNCH) {
						board.nudgeShift(-1);
					} else if (state == BALL_LAUNCH2) {
						board.nudgeTilt(-0.02f);
					}
					break;
				case 1: // Right
					if (state == BALL_LAUNCH) {
						board.nudgeShift(1);
					} else if (state == BALL_LAUNCH2) {
						board.nudgeTilt(0.02f);
					}
					break;
				}
			}
		}

		switch (state) {

		// A single setup tick: it snapshots the pins, shows the bowler and moves straight to
		// BALL_LAUNCH.
		case BOWLING:
			GameCanvas.busy = false;
			copyPinsStanding();
			BowlingScene.showBowler(
					scoreBoard[board.getTrack()].isActive());

			setState(BALL_LAUNCH);
			BowlingScene.resetScoreTime();
			BowlingScene.switchCamera(54);

			// The player's turn uses texture 0 unless swapped; startRound uses the opposite
			// texture for the opponent.
			if (!swapCharTextures) {
				BowlingScene.setCharTexture(0);
			} else {
				BowlingScene.setCharTexture(1);
			}
			break;

		case READY_SPIN:
			if (BowlingScene.updateBallTime()) {
				animationTime = 0;
				setState(BALL_SPIN);
			}
			break;
		case BALL_SPIN:
			animationTime = BowlingScene.advanceBallTime();
			// The animation phases end at rising thresholds on animationTime: 1600, 2800, 4000 and
			// 4800 (the last in BALL_FULL_SPIN_AWAY2).
			if (animationTime >= 1600) {
				setState(BALL_SPIN2);
			}
			break;
		case BALL_SPIN2:
			animationTime = BowlingScene.advanceBowler(
					scoreBoard[board.getTrack()].isActive());
			if (animationTime >= 2800) {
				setState(BALL_HALF_SPIN);
			}
			break;
		case BALL_HALF_SPIN:
			// The phase ends when stepAngle returns true, or earlier when fire calls resetAngle in
			// onKey; BALL_FULL_SPIN_AWAY works the same way with stepSpin.
			if (board.stepAngle() == true) {
				setState(BALL_HALF_SPIN2);
			}
			break;
		case BALL_HALF_SPIN2:
			animationTime = BowlingScene.advanceBowler(
					scoreBoard[board.getTrack()].isActive());
			if (animationTime >= 4000) {
				setState(BALL_FULL_SPIN_AWAY);
			}
			break;
		case BALL_FULL_SPIN_AWAY:
			if (board.stepSpin() == true) {
				setState(BALL_FULL_SPIN_AWAY2);
			}
			break;

		case BALL_RELEASE:
			// Lasts one tick only: stateTimer restarts and the board is launched for the current
			// track before flight begins.
			stateTimer = 0;
			board.launch(scoreBoard[board.getTrack()].isActive());
			board.aimShot();
			board.deflectPegs();
			setState(BALL_FLY);
			break;
		case BALL_FLY:
			stateTimer++;
			// BALL_BACK drives the same step with true instead of false.
			if (board.step(stateTimer, false)) {
				copyPinsStanding();
				setState(SWEEP);
			}
			break;
		case BALL_FALL:{
				// Pins are counted and the roll is scored for the current track before the next
				// state is chosen.
				board.countFlyingPegs();
				int pinCount = board.refreshPegCount();
				int frame = board.getFrame();
				int launches = board.getLaunches();
				scoreBoard[board.getTrack()].updateScores(
						frame,
						launches,
						pinCount);
				scoreBoard[board.getTrack()].recordRoll(pinCount, frame, launches);
				// The values -1 and -2 from refreshPegCount skip the turn decision and go to
				// ALL_HIT.
				if (pinCount != -1 && pinCount != -2) {
					// With no launches left and a frame below 10, the next ball is fired;
					// track 0 returns to BOWLING, and any other track starts the opponent's
					// round.
					if (board.getLaunches() == 0) {
						if (board.getFrame() < 10) {
							board.fire();
							if (board.getTrack() == 0) {
								setState(BOWLING);
								break;
							}
							startRound();
							break;
						}
						// From frame 10 on, and whenever launches are left (below), the current
						// track's score screen comes next, and handleAction continues on fire.
						selection = board.getTrack();
						setState(BOWL_SCORE);
						break;
					}
					selection = board.getTrack();
					setState(BOWL_SCORE);
					break;
				}
				setState(ALL_HIT);
				break;
			}

		case SWEEP:
			BowlingScene.hidePins(pinsStanding);
			if (BowlingScene.advanceSweep()) {
				setState(BALL_FALL);
			}
			break;
		case BOWL_SCORE:
			BowlingScene.advanceScore();
			break;
		case ALL_HIT:
			// stateTime is already 1 on the first tick here, so the move happens on the 21st tick,
			// about one second at 50 ms a pass.
			if (stateTime > 20) {
				setState(BALL_BACK);
				stateTimer = 0;
				// Pegs are restored before BALL_BACK restarts board.step from tick 1.
				board.restorePegs();
			}
			break;
		case BALL_BACK:
			stateTimer++;
			if (board.step(stateTimer, true)) {
				selection = board.getTrack();
				setState(BOWL_SCORE);
			}
			break;

		case END_GAME:
			// Runs for a single tick: the result is recorded once, then END_GAME2 waits for fire.
			if (isActive()) { // versus mode
				scoreDiff = getTrackScore(0) - getTrackScore(1);
				int outcome = 0;

				// outcome is 0 when track 0 leads, 1 when it trails and 2 on a tie.
				if (scoreDiff > 0) {
					SoundManager.playSound(7);
					outcome = 0;
				} else if (scoreDiff < 0) {
					SoundManager.playSound(8);
					outcome = 1;
				} else { // draw
					SoundManager.playSound(8);
					outcome = 2;
				}

				/* Save score */
				Progress.addScore(getLane(), outcome);
				if (scoreDiff > 0) {
					/* points depend on the opponent's phase */
					switch (opponent.getPhase()) {
					case 0:
						Progress.addPoints(scoreDiff / 4);
						break;

					case 1:
						Progress.addPoints(scoreDiff);
						break;

					case 2:
						Progress.addPoints(scoreDiff * 2);
						break;
					}
				}
			} else {
				SoundManager.playSound(7);
			}

			setState(END_GAME2);
			break;
		case END_GAME2:
			BowlingScene.advanceScore();
			break;
		case BALL_FULL_SPIN_AWAY2:
			animationTime = BowlingScene.advanceBowler(
					scoreBoard[board.getTrack()].isActive());
			if (animationTime >= 4800) {
				setState(BALL_RELEASE);
			}
			break;
		case MODE_TRANSITION:
			// The opponent's update returns true once its shot is ready. Its start, curl, target
			// and strength are then loaded into the board, and play follows the same BALL_RELEASE
			// path as the player's.
			if (opponent.update()) {
				board.restoreState(
						opponent.getStartX(),
						opponent.getCurl(),
						opponent.getTarget(),
						opponent.getStrength());
				setState(BALL_RELEASE);
			}
			break;
		}
	}

	/* keyCode: 0 left, 1 right, 2 up, 3 down, 4 fire, -7 pause menu */
	public void onKey(int keyCode) {

		// -7 is not stored because isKeyDown has only indices 0 to 4; any other code outside 0 to
		// 4 would throw here.
		if (keyCode != -7) {
			isKeyDown[keyCode] = true; // Input keypress
		}

		switch (keyCode) {
		case -7:
			// From the hint-level screen -7 goes back to the menu; in the menu it is ignored, and
			// anywhere else it pauses.
			if (state == CHOOSE_HINT_LEVEL) {
				cursor = 0;
				setState(MENU_OPEN);
			} else if (state != MENU_OPEN) {
				// Pause
				SoundManager.stopAll(); // Mute all sound
				pausedState = state;
				cursor = 0;
				setState(MENU_OPEN);
			}
			break;
		case 2: // up - menu pilih
			if (state == MENU_OPEN) {
				// Adding 4 - 1 keeps the value non-negative, so up from row 0 wraps to row 3.
				cursor = (cursor + 4 - 1) % 4;
			}
			break;
		case 3: // Down - menu pilih
			if (state == MENU_OPEN) {
				cursor = (cursor + 1) % 4;
			}
			break;
		case 4: // Pilih  - menu pilih
			switch (state) {

			case CHOOSE_HINT_LEVEL:
				cursor = 0;
				setState(MENU_OPEN);
				break;
			case BALL_LAUNCH:
				setState(BALL_LAUNCH2);
				break;
			case MENU_OPEN:
				// Resume goes through setState, so images reload and stateTime restarts at 0.
				if (cursor == 0) { // Resume
					setState(pausedState);
				} else if (cursor == 1) {
					selection = 0;
					setState(CHOOSE_HINT_LEVEL);
				} else if (cursor == 2) { // Sound On/Off
					SoundManager.setEnabled(!SoundManager.isEnabled());
				} else if (cursor == 3) {
					// Row 3 leaves play for screen 4 through GameCanvas.
					gameCanvas.resumePlay();
				}
				break;
			case BALL_BACK:
				/* skip the return animation */
				selection = board.getTrack();
				BowlingScene.ball.setRenderingEnable(false);
				for (int n = 0; n < 10; n++) {
					BowlingScene.pins[n].setRenderingEnable(false);
				}
				setState(BOWL_SCORE);
				break;
			case END_GAME2:
				gameCanvas.resumePlay();
				break;
			case BALL_LAUNCH2:
				setState(READY_SPIN);
				break;
			case BALL_HALF_SPIN:
				board.resetAngle();
				setState(BALL_HALF_SPIN2);
				break;
			case BALL_FULL_SPIN_AWAY:
				board.resetSpin();
				setState(BALL_FULL_SPIN_AWAY2);
				break;

			case BOWL_SCORE:
				handleAction();
				break;
			}
			break;

		case 0: // Left  - menu pilih
			// Left and right both flip selection between 0 and 1, and only in versus mode on the
			// hint-level or score screen.
			if (isActive() &&
					(state == CHOOSE_HINT_LEVEL || state == BOWL_SCORE)) {
				selection = 1 - selection; // switch between 0 and 1
			}
			break;
		case 1: // Right - menu pilih
			if (isActive() &&
					(state == CHOOSE_HINT_LEVEL || state == BOWL_SCORE)) {
				selection = 1 - selection;
			}
			break;
		}
	}

	/**
	 * Runs on fire from BOWL_SCORE and picks the next turn from the frame count. A side is
	 * finished once hasLine reports its tenth-frame total.
	 */
	public void handleAction() {
		int frame = board.getFrame();
		if (isActive() == false) {
			// In single play, a frame below 9 means a retry. From 9 on, play continues until
			// track 0's total exists, then the game ends.
			if (frame < 9) {
				board.retry();
				setState(BOWLING);
				return;
			}
			if (!hasLine(0)) {
				if (board.fire()) {
					setState(BOWLING);
				} else {
					board.retry();
					setState(BOWLING);
				}
				return;
			}
			setState(END_GAME);
			return;
		}
		/* versus mode */
		int n = board.getTrack();
		if (frame < 9) {
			refreshTrack();
			if (n == 0) {
				startRound();
			} else {
				board.retry();
				setState(BOWLING);
			}
		} else if (frame == 9) {
			if (n == 0) {
				refreshTrack();
				startRound();
				return;
			}
			if (hasLine(0) && hasLine(1)) {
				setState(END_GAME);
				return;
			} else if (!hasLine(0)) {
				refreshTrack();
				board.retry();
				setState(BOWLING);
			} else {
				board.retry();
				startRound();
			}
		} else {
			if (n == 0) {
				if (!hasLine(0)) {
					if (board.fire()) {
						setState(BOWLING);
					} else {
						board.retry();
						setState(BOWLING);
					}
				} else {
					if (!hasLine(1)) {
						refreshTrack();
						startRound();
					} else {
						setState(END_GAME);
					}
				}
			} else {
				if (!hasLine(1)) {
					if (board.fire()) {
						startRound();
					} else {
						board.retry();
						startRound();
					}
				} else {
					setState(END_GAME);
				}
			}
		}
	}

	public void onKeyRelease(int keyCode) {
		isKeyDown[keyCode] = false;
	}

	/**
	 * Enabling track 1 also sets the opponent's mirroring.
	 */
	private void setTrackEnabled(int index, boolean flag) {
		scoreBoard[index].setActive(flag);
		if (index == 1) {
			opponent.setMirrored(flag);
		}
	}

	private void setTrackValue(int index, int value) {
		scoreBoard[index].setPosition(value);
	}

	public void setChoices(int character, int lane, int pins, int ball) {
		// An even character enables track 0; a value above 1 swaps the character textures used for
		// both sides.
		setTrackEnabled(0, (character % 2 == 0));
		choices[0] = character;
		choices[1] = lane;
		choices[2] = pins;
		choices[3] = ball;
		setTrackValue(0, ball);

		if (character > 1) {
			swapCharTextures = true;
		}
		// The board's range comes from the Progress entries for the chosen ball index; only reset
		// clears swapCharTextures set just above.
		board.configure(Progress.getRangeLow(ball), Progress.getRangeHigh(ball));
	}

	/**
	 * Returns the live static array, so callers see later setChoices writes.
	 */
	public static int[] getChoices() {
		return choices;
	}

	public static int getLane() {
		return choices[1];
	}

	public int getState() {
		return state;
	}

	/**
	 * Switches the board to the other track and rebuilds the frame meshes for that track.
	 */
	private void refreshTrack() {
		board.toggleTrack();
		int idTrack = board.getTrack();
		BowlingScene.setFrameMeshes(idTrack, scoreBoard[idTrack].isActive());
	}

	public boolean[] getPinsStanding() {
		return pinsStanding;
	}

	public int getAnimationTime() {
		return animationTime;
	}

	public int[][] getTrackCells(int type) {
		return scoreBoard[type].getGrid();
	}

	public void setMode(int n) {
		mode = n;
		// A non-zero mode picks the opponent's side at random (track 1 is enabled when the draw is
		// 0) and a random ball texture among group 27's options. For example, mode 3 gives
		// opponent phase 2.
		if (mode != BOWLING) {
			/* Randomly pick player */
			int side = GameCanvas.randomInt(2);
			int ballTexture = GameCanvas.randomInt(Progress
					.getOptionCount(27));
			setTrackEnabled(1, (side == 0));
			setTrackValue(1, ballTexture);
			BowlingScene.loadBallTexture(1, ballTexture);
			opponent.setPhase(mode - 1);
		}
	}

	public int getActiveTrack() {
		// Single play always reports track 0.
		return isActive() == false ? 0 : board.getTrack();
	}

	public boolean isActive() {
		return mode != BOWLING;
	}

	public boolean hasLine(int n) {
		// Cell (9, 2) holds -1 until the side's final total is written; getTrackScore reads the
		// same cell.
		return scoreBoard[n].getCell(9, 2) != -1;
	}

	private int getTrackScore(int n) {
		return scoreBoard[n].getCell(9, 2);
	}

	public int getSelection() {
		return selection;
	}

	/**
	 * Opponent counterpart of the BOWLING setup tick: it shares the pin snapshot with
	 * BowlingThrow, switches to camera 55 and uses the opposite character texture.
	 */
	private void startRound() {
		GameCanvas.busy = false;
		copyPinsStanding();

		BowlingScene.switchCamera(55);
		BowlingScene.showBowler(
				scoreBoard[1].isActive());
		opponent.setPinsStanding(pinsStanding);
		setState(MODE_TRANSITION);
		if (!swapCharTextures) {
			BowlingScene.setCharTexture(1);
		} else {
			BowlingScene.setCharTexture(0);
		}
	}

	public int getMenuIndex() {
		return cursor;
	}

	public int getScoreDiff() {
		return scoreDiff;
	}

	public int getStateTicks() {
		return (int) stateTime;
	}

	public int getPinCount() {
		return board.refreshPegCount();
	}

	public float getSpin() {
		return board.getSpin();
	}

	private void copyPinsStanding() {
		// Replaces the array reference with the one snapshotPegs returns.
		pinsStanding = board.snapshotPegs();
	}

	public int getFrame() {
		return board.getFrame();
	}

	/**
	 * Image work comes first. END_GAME2 keeps only the overlay, MENU_OPEN only the slot and panel
	 * images, and every other state only the scroll arrow; a failed createImage is swallowed and
	 * leaves that image null. Then state and stateTime change, and the switch fires the new
	 * state's camera or sound cue.
	 */
	private void setState(int newState) {
		/* load only the images the new state needs */
		try {
			if (newState == END_GAME2) {
				ScreenPainter.slotImages[0] = null;
				ScreenPainter.slotImages[1] = null;
				ScreenPainter.panelImage = null;
				ScreenPainter.scrollArrowImage = null;
				if (ScreenPainter.overlayImage == null) {
					ScreenPainter.overlayImage =
							Image.createImage("/inGame/youwin.png");
				}
			} else if (newState == MENU_OPEN) {
				ScreenPainter.scrollArrowImage = null;
				ScreenPainter.overlayImage = null;
				if ((ScreenPainter.slotImages[0] == null) || (ScreenPainter.slotImages[1] == null) || (ScreenPainter.panelImage == null)) {
					ScreenPainter.slotImages[0] =
							Image.createImage("/inGame/button_name01b.png");
					ScreenPainter.slotImages[1] =
							Image.createImage("/inGame/button_name02b.png");
					ScreenPainter.panelImage =
							Image.createImage("/inGame/menubar03.png");
				}
			} else {
				ScreenPainter.slotImages[0] = null;
				ScreenPainter.slotImages[1] = null;
				ScreenPainter.panelImage = null;
				ScreenPainter.overlayImage = null;
				if (ScreenPainter.scrollArrowImage == null) {
					ScreenPainter.scrollArrowImage =
							Image.createImage("/inGame/bar_val02.png");
				}
			}
		} catch (Exception e) {
		}
		state = newState;
		stateTime = 0;

		switch (newState) {
		case BOWLING:
			BowlingScene.switchCamera(54);
			break;
		case BALL_BACK:
			BowlingScene.showBallView();
			break;
		case BALL_RELEASE:
			BowlingScene.showBallView();
			SoundManager.stopSound(7);
			SoundManager.playSound(6);
			break;
		case BALL_FLY:
			// Sound 6 is replayed only if a player exists and is not started, so the one started
			// at BALL_RELEASE is not restarted.
			if (SoundManager.player != null && SoundManager.player.getState() != Player.STARTED) {
				SoundManager.playSound(6);
			}
			break;
		case ALL_HIT:
			SoundManager.playSound(7);
			break;
		case BOWL_SCORE:
			BowlingScene.switchCamera(57);
			break;
		case BALL_LAUNCH2:
			BowlingScene.setSweeper(true);
			break;
		case BALL_SPIN:
			BowlingScene.setSweeper(false);
			break;
		case BALL_SPIN2:
			BowlingScene.switchCamera(55);
			break;
		default:
			break;
		}
	}

	public int getTrackValue(int track, int row, int column) {
		return scoreBoard[track].getCell(row, column);
	}

	public int getAngle() {
		return board.getAngle();
	}
}
