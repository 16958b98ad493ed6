/*
 * Drives the whole MIDlet screen. The constructor fixes a 176x208 layout, loads the first screen's
 * images, starts a thread on run() and reads saved settings. run() loops forever: each pass either
 * steps a fade transition or calls updateScreen, then requests a repaint and pads the pass to 50
 * ms. screenState picks what updateScreen, paint and the key handlers do. startTransition only
 * records nextState, and updateTransition swaps images, sound and screenState midway through the
 * fade. On screen 4 keys go to GameFlow and on screen 5 to GameLogic, while saveState writes
 * settings and progress to the record store in the slot order that loadRank reads back.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class GameCanvas extends Canvas implements Runnable {

	public static boolean busy = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Starts at 2: updateScreen calls startGame on that screen's third tick, while paint shows the
	 * loading screen on black.
	 */
	static int screenState = 2;
	static int VOLUME_ID = 2;
	/**
	 * Set by hideNotify. While true, run skips update and repaint, paint overlays the mute
	 * warning, and the next key press is swallowed to clear it.
	 */
	boolean isHideNotify = false;
	/**
	 * When true, paint draws only the centred title image on black, and run skips its repaint
	 * request.
	 */
	static boolean isLoading = false;
	SoundManager soundManager = new SoundManager();
	GameLogic gameLogic;
	GameFlow gameFlow;
	GameMIDlet midlet;
	Thread thread;
	Display display;
	static Random random = new Random();
	public static boolean isRunning = true;
	/**
	 * Counts down the 30 hold ticks of a transition; updateTransition traces the full sequence.
	 */
	static int transitionCounter = 0;
	static boolean isTransition = false;
	/**
	 * Fade step from 0 to 20, passed with transitionCounter to ScreenPainter.drawFadeIn.
	 */
	static int transitionState = 0;
	static int nextState = 0;
	/**
	 * Tick counter used by screens 1 and 2 in updateScreen.
	 */
	static long timeCount = 0;
	static String time = "";
	static String attempt = "";
	static String score = "";
	static String titleText = "";
	static String hintText = "";
	static String statusText = "";
	/**
	 * Passes per second, estimated from deltaTick in run.
	 */
	public int FPS;
	boolean isGameInit = true;
	static long startTime;
	static long deltaTick;
	static long sleepTime = 0;
	RecordStorage rms = new RecordStorage();
	static int[] scores = { 0, 0, 0, 0, 0 };

	/**
	 * Creates GameLogic and GameFlow, which the key handlers, paint and updateScreen dereference
	 * on screens 4 and 5, so it must run before those screens are reached.
	 */
	public void startGame() {

		/* Muat lokasi bowling alley */
		BowlingScene.loadWorld();

		/* Muat semua object ke dalam bowling alley */
		BowlingScene.setupScene();

		/* Load common images to memory */
		ScreenPainter.loadCommonImages();

		gameLogic = new GameLogic(this);
		gameFlow = new GameFlow(this);

		// -10 matches no case in updateScreen or paint, so nothing screen-specific runs until the
		// transition swaps in screen 3.
		screenState = -10;

		startTransition(3);

		isGameInit = true;
		GameTimer.reset();
	}

	GameCanvas(Display display, GameMIDlet midlet) {

		this.midlet = midlet;
		this.display = display;

		/* Fixed 176x208 layout regardless of the reported canvas size */
		screenWidth = getWidth();
		screenHeight = getHeight();
		screenWidth = 176;
		screenHeight = 208;

		ScreenPainter.screenWidth = screenWidth;
		ScreenPainter.screenHeight = screenHeight;

		/* Fullscreen */
		setFullScreenMode(true);

		// Screen 2's images are loaded here because no transition swap has run yet to load them.
		ScreenPainter.loadScreenImages(2);

		SoundManager.ignoreSound(2);

		thread = new Thread(this);
		thread.start();
		loadRank();
	}

	/**
	 * Only screen 5 tracks releases. Indices 0 to 4 (left, right, up, down, fire) clear the held
	 * flags that GameLogic.update reads each tick, so a lost release keeps a nudge repeating.
	 */
	public void keyReleased(int keyCode) {
		int action = getGameAction(keyCode);
		switch (screenState) {
		case 5:
			/* soft keys are handled on key press only */
			if (keyCode == -6 || keyCode == -7) {
				break;
			}

			if (keyCode == Canvas.KEY_NUM4
					|| action == Canvas.LEFT) {

				gameLogic.onKeyRelease(0);

			} else if (keyCode == Canvas.KEY_NUM6 
					|| action == Canvas.RIGHT) {

				gameLogic.onKeyRelease(1);

			} else if (keyCode == Canvas.KEY_NUM2 
					|| action == Canvas.UP) {

				gameLogic.onKeyRelease(2);

			} else if (keyCode == Canvas.KEY_NUM8 
					|| action == Canvas.DOWN) {

				gameLogic.onKeyRelease(3);

			} else if (keyCode == Canvas.KEY_NUM5 
					|| action == Canvas.FIRE) {

				gameLogic.onKeyRelease(4);
			}

			break;
		}
	}

	/**
	 * On screen 5 the -7 code also pauses play through GameLogic's menu. On screens 4 and 3 only
	 * sounds 10 and 0 are stopped, and only when sound is on.
	 */
	public void hideNotify() {
		if (screenState == 5) {
			SoundManager.setEnabled(false);
			gameLogic.onKey(-7);
		} else if (screenState == 4) {
			if (SoundManager.isEnabled()) {
				SoundManager.setEnabled(false);
				SoundManager.stopSound(10);
			}
		} else if (screenState == 3) {
			if (SoundManager.isEnabled()) {
				SoundManager.setEnabled(false);
				SoundManager.stopSound(0);
			}
		}
		isHideNotify = true;
	}

	/**
	 * The first press after a hide only clears isHideNotify and is otherwise ignored.
	 */
	public void keyPressed(int keyCode) {
		if (isHideNotify) {
			isHideNotify = false;
			return;
		}

		int action = getGameAction(keyCode);
		switch (screenState) {

		// Any key on screen 3 stops its timer and sound, resets GameFlow and starts the move to
		// screen 4.
		case 3:
			GameTimer.stop();
			SoundManager.stopAll(); // Mute all sound
			gameFlow.reset();
			startTransition(4);
			break;
		case 4:
			// Directions and fire are normalised to numeric key codes, so GameFlow sees one code
			// per action; other keys pass through unchanged.
			if (keyCode == Canvas.KEY_NUM2
					|| action == Canvas.UP) {

				gameFlow.handleKey(Canvas.KEY_NUM2);

			} else if (keyCode == Canvas.KEY_NUM8
					|| action == Canvas.DOWN) {

				gameFlow.handleKey(Canvas.KEY_NUM8);

			} else if (keyCode == Canvas.KEY_NUM4
					|| action == Canvas.LEFT) {

				gameFlow.handleKey(Canvas.KEY_NUM4);

			} else if (keyCode == Canvas.KEY_NUM6
					|| action == Canvas.RIGHT) {

				gameFlow.handleKey(Canvas.KEY_NUM6);

			} else if (keyCode == Canvas.KEY_NUM5 
					|| action == Canvas.FIRE) {

				gameFlow.handleKey(Canvas.KEY_NUM5);

			} else {
				gameFlow.handleKey(keyCode);
			}
			break;
		case 5:
			/* left soft key acts as fire, right soft key opens the pause menu */
			if (keyCode == -6) {
				gameLogic.onKey(4);
			} else if (keyCode == -7) {
				gameLogic.onKey(-7);
			} else if (keyCode == Canvas.KEY_NUM4
					|| action == Canvas.LEFT) {

				gameLogic.onKey(0);

			} else if (keyCode == Canvas.KEY_NUM6
					|| action == Canvas.RIGHT) {

				gameLogic.onKey(1);

			} else if (keyCode == Canvas.KEY_NUM2 
					|| action == Canvas.UP) {

				gameLogic.onKey(2);

			} else if (keyCode == Canvas.KEY_NUM8
					|| action == Canvas.DOWN) {

				gameLogic.onKey(3);

			} else if (keyCode == Canvas.KEY_NUM5 
					|| action == Canvas.FIRE) {

				gameLogic.onKey(4);
			}
			break;
		}
	}

	/**
	 * isRunning flips twice per pass, so each pass does one update (or transition step) and one
	 * repaint request. deltaTick is the time from the end of the previous sleep to just after that
	 * request.
	 */
	public void run() {
		while (true) {
			if (!isHideNotify) {
				if (isRunning) {
					if (isTransition) {
						updateTransition();
					} else {
						updateScreen();
					}
					isRunning = false;
				}
				if (!isRunning) {
					if (!isLoading) {
						repaint();
					}
					isRunning = true;
					deltaTick = System.currentTimeMillis() - startTime;
				}
			}
			try {
				// The +1 avoids dividing by zero; for example, deltaTick 19 gives 1000 / 20 = 50.
				FPS = (int) (1000 / (deltaTick + 1));

			} catch (Exception e) {
			}
			sleepTime += deltaTick < 50 ? 50 : deltaTick;
			try {
				// Pads short passes to 50 ms: a deltaTick of 12 sleeps 38 ms, and passes of 50 ms
				// or more do not sleep.
				if (deltaTick < 50) {
					Thread.sleep(50 - deltaTick);
				}
			} catch (java.lang.Exception e) {
			}

			// Marks the start of the next pass for the deltaTick measurement.
			startTime = System.currentTimeMillis();
		}
	}

	/**
	 * Slot 0 is the sound flag, with "0" meaning on. Any exception, including parseInt on a null
	 * slot left by a failed read, falls back to Progress.resetUnlocks with sound on.
	 */
	private void loadRank() {
		try {
			String[] data = rms.readAll(); // read all data from rms
			// sound flag is stored in the first record
			if (Integer.parseInt(data[0]) == 0) {
				SoundManager.setEnabled(true);
			} else {
				SoundManager.setEnabled(false);
			}
			Progress.load(data); // import the data  
		} catch (Exception e) {
			System.out.println("getRank exception");
			Progress.resetUnlocks();
			SoundManager.setEnabled(true);
		}
	}

	/**
	 * ++i makes ids start at 1, matching readAll's slot i = id i+1. The order is sound flag (id
	 * 1), points (id 2), unlock flags for option groups 15, 21 and 27, then three scores per
	 * option of group 15. Flags use "0" for set, as loadRank does for sound; a change to this
	 * order must match what Progress.load expects from the same slots.
	 */
	void saveState() {
		int i = 0;
		// sound flag
		rms.writeRecord(SoundManager.isEnabled() ? "0" : "1", ++i);

		// total points
		rms.writeRecord(Progress.getPoints() + "", ++i);

		/* unlock flags */
		for (int option = 0; option < Progress.getOptionCount(15); option++) {
			rms.writeRecord(Progress.isUnlocked(15, option) ? "0"
					: "1", ++i);
		}
		for (int option = 0; option < Progress.getOptionCount(21); option++) {
			rms.writeRecord(Progress.isUnlocked(21, option) ? "0"
					: "1", ++i);
		}
		for (int option = 0; option < Progress.getOptionCount(27); option++) {
			rms.writeRecord(Progress.isUnlocked(27, option) ? "0"
					: "1", ++i);
		}
		/* three scores per entry */
		for (int option = 0; option < Progress.getOptionCount(15); option++) {
			rms.writeRecord(Progress.getScore(option, 0) + "", ++i);
			rms.writeRecord(Progress.getScore(option, 1) + "", ++i);
			rms.writeRecord(Progress.getScore(option, 2) + "", ++i);
		}
		// The store is closed after the last write, and nothing in this class reopens it.
		rms.close(); // close recordstore
	}

	public void paint(Graphics g) {

		if (isLoading) {
			g.setColor(0, 0, 0);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			g.drawImage(ScreenPainter.loadTitleImage, (screenWidth - ScreenPainter.loadTitleImage.getWidth()) / 2, (screenHeight - ScreenPainter.loadTitleImage.getHeight()) / 2, Graphics.TOP
					| Graphics.LEFT);
			return;
		}
		// Runs once per painted frame, except for the loading view, which returns earlier.
		ScreenPainter.advanceTick();
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		switch (screenState) {

		case 1:
			ScreenPainter.drawLoadingScreen(g);
			break;

		case 2:
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0xFFFFFF); // Set back the original color

			ScreenPainter.drawLoadingScreen(g);
			break;

		case 3:
			BowlingScene.render(g);
			ScreenPainter.drawPressAnyKey(g);
			break;

		case 4:
			BowlingScene.render(g);
			ScreenPainter.drawScreen(g, gameFlow);
			break;

		case 5:
			BowlingScene.render(g);
			ScreenPainter.drawFrameScene(g, gameLogic);
			break;

		case 6:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0, 0, 0);
			g.drawString("Please Wait.....", screenWidth / 2, 50, Graphics.HCENTER
					| Graphics.TOP);
			// Screen 6 draws its message once and moves to 7, so the next paint calls destroyApp
			// after the message has been shown.
			screenState = 7;
			break;

		case 7:
			midlet.destroyApp(true);
			break;
		}

		// The fade and the mute warning are drawn last, so they cover whichever screen was
		// painted.
		if (isTransition) {
			ScreenPainter.drawFadeIn(g, transitionState,
					transitionCounter);
		}
		if (isHideNotify) {
			ScreenPainter.drawMuteWarning(g);
		}
	}

	/**
	 * Trace starting from counter 0 and step 0. Ticks 1-10 raise transitionState to 10 and set the
	 * counter to 30. Tick 11 sees 30, swaps to nextState and starts counting down. Ticks 12-40
	 * bring the counter to 0, and ticks 41-50 raise the step to 20, ending the transition and
	 * resetting it to 0. At 50 ms a pass that is about 2.5 s, with the swap about half a second
	 * in.
	 */
	public static final void updateTransition() {
		if (transitionCounter <= 0) {
			if (++transitionState == 10) {
				transitionCounter = 30;
			}
			if (transitionState >= 20) {
				isTransition = false;
				transitionState = 0;
			}
		} else {
			if (transitionCounter == 30) {
				/* swap resources of the old screen for the new one */
				ScreenPainter.releaseScreenImages(screenState);
				SoundManager.ignoreVolume(screenState);
				ScreenPainter.loadScreenImages(nextState);
				SoundManager.ignoreSound(nextState);
				screenState = nextState;

				// This reads the values setChoices stored, so enterPlay must set them before
				// starting the transition.
				if (screenState == 5) {
					int[] choices = GameLogic.getChoices();
					BowlingScene.setupFrame(choices[0], choices[1],
							choices[2], choices[3]);

					/* show who bowler is first */
					BowlingScene
							.showBowler(choices[0] == 0);
				} else if (screenState == 4) {
					SoundManager.playSound(10);
					BowlingScene.resetPins();
				}
			}
			transitionCounter--;
		}
	}

	/**
	 * Only nextState is recorded; the counter and step are not reset. A call during a running
	 * transition therefore redirects it only if the swap at counter 30 has not happened yet.
	 */
	public static final void startTransition(int dest) {
		isTransition = true;
		nextState = dest;
	}

	public void updateScreen() {
		switch (screenState) {
		case 0:
			screenState = 0;
			return;
		case 1:
			// The check comes before the increment, so the transition starts on the 21st call,
			// with timeCount at 20.
			if (timeCount == 20) {
				timeCount = 0;
				startTransition(3);
			}
			timeCount++;
			break;
		case 2:
			// startGame runs on the third call, when timeCount has reached 2.
			if (timeCount == 2) {
				startGame();
				timeCount = 0;
			}
			timeCount++;
			break;
		case 3:
			GameTimer.tick();
			break;
		case 4:
			gameFlow.update();
			break;
		case 5:
			gameLogic.update();
			break;
		}
	}

	/**
	 * reset must run first; setMode and then setChoices configure the fresh state.
	 */
	public void enterPlay() {
		// reset also returns mode to single play and clears swapCharTextures, which setMode and
		// setChoices then set afresh.
		gameLogic.reset();

		/* to know if game is 2Players or 1Player */
		gameLogic.setMode(gameFlow.getLevel());
		int[] choices = gameFlow.getChoices();

		gameLogic.setChoices(choices[0], choices[1], choices[2],
				choices[3]);

		// Screen 5 becomes current only at the swap tick in updateTransition, about eleven passes
		// later. Until then screen 4 keeps handling keys and painting.
		startTransition(5);
	}

	/**
	 * Reached from GameLogic's pause menu (row 3) and from fire on END_GAME2. It acts only from
	 * screen 5 and returns to screen 4 with a reset GameFlow.
	 */
	public void resumePlay() {
		if (screenState != 5) {
			return;
		}
		startTransition(4);
		gameFlow.reset();
	}

	public void exitApp() {
		midlet.destroyApp(true);
	}

	public static final int randomInt(int start) {
		// Math.abs of the remainder gives 0 to start-1; for example, nextInt -7 with start 2 gives
		// abs(-1) = 1. A start of 0 throws ArithmeticException.
		return Math.abs(random.nextInt() % start);
	}
}
