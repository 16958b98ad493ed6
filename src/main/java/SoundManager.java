/*
 * Plays the game's sounds through one shared MIDP Player. playSound maps a game sound id to an
 * index in soundFiles, calls loadSound only when another file is wanted, and then starts the
 * player. loadSound closes the previous player and builds a new one from a class resource: MIDI
 * for indices 0, 6 and 7, AMR for the rest. It prefetches the player, sets its volume and records
 * the index in currentSound, and the player for index 7 restarts itself at end of media while
 * sound is enabled. duck and lowerVolume step down the loaded player's volume, and each load
 * clears the duck; failures are swallowed or appended to GameCanvas.titleText.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

class SoundManager {
    /**
     * Checked by playSound before anything is loaded or started, and by the looping listener
     * before a restart; stopping never looks at it.
     */
    private static boolean enabled = true;
    /**
     * The only player; loadSound closes and replaces it, so at most one sound plays at a time and
     * a new sound cuts off the previous one.
     */
    public static Player player;
    /**
     * Index into soundFiles of the loaded player, not the id passed to playSound; -1 until the
     * first load succeeds, and unchanged when a load fails.
     */
    static int currentSound = -1;
    /**
     * Indexed by loadSound; the index also picks the MIME type and whether the player loops.
     */
    static final String[] soundFiles = new String[]{"/sound/fp.mid", "/sound/fewPins.amr", "/sound/morePins.amr", "/sound/zeroPin.amr", "/sound/ballRun.amr", "/sound/strike.amr", "/sound/gameover.mid", "/sound/bgm.mid"};
    /**
     * Taken from the current player on each load, so it belongs to the player last loaded, or is
     * null before the first load.
     */
    private static VolumeControl volumeControl;
    /**
     * Set by duck and reset on every load, so a lowered volume lasts only until the next sound is
     * loaded.
     */
    private static boolean ducked = false;

    public static void ignoreSound(int id) {
    }

    public static void ignoreVolume(int level) {
    }

    public static void duck() {
        ducked = true;
    }

    /**
     * Lowers the current player's level by 2 per call, floored at 0; for example a level of 1
     * gives -1, which is clamped to 0. Does nothing before duck or after a load has cleared the
     * duck.
     */
    public static void lowerVolume() {
        if (ducked && volumeControl != null) {
            int current = volumeControl.getLevel() - 2;
            if (current < 0) {
                current = 0;
            }
            volumeControl.setLevel(current);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Throws away the old player and builds a new one for soundFiles[id] at the given
     * VolumeControl level (0 to 100). Any exception is swallowed, so on failure player may stay
     * null and currentSound keeps its old value, and the caller's player.start then throws.
     */
    public static void loadSound(int id, int volume) {
        try {
            // A player that is already CLOSED is not stopped or deallocated again; only an open
            // one is torn down.
            if (player != null && player.getState() != Player.CLOSED) {
                player.stop();
                player.deallocate();
                player.close();
            }
            player = null;
            System.gc();
            // resources are resolved through this class, looked up by its name
            Class cls = Class.forName("SoundManager");
            InputStream in = cls.getResourceAsStream(soundFiles[id]);
            // The type is passed explicitly because the player is built from a bare stream;
            // indices 0, 6 and 7 are MIDI files, the rest AMR.
            if (id == 0 || id == 6 || id == 7) {
                player = Manager.createPlayer(in, "audio/midi");
            } else {
                player = Manager.createPlayer(in, "audio/amr");
            }
            // Realize then prefetch acquire the decoder and buffers now, so the later start in
            // playSound begins with little delay.
            player.realize();
            player.prefetch();
            if (id == 7) {
                // Only index 7 loops: on END_OF_MEDIA the player is started again, unless sound
                // was disabled in the meantime.
                player.addPlayerListener(new PlayerListener() {
                    public void playerUpdate(Player p, String event, Object data) {
                        if (event == PlayerListener.END_OF_MEDIA && SoundManager.isSoundOn()) {
                            try {
                                p.start();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
            // A fresh player starts at the given level, so any earlier duck no longer applies.
            ducked = false;
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
            volumeControl.setLevel(volume);
            currentSound = id;
        } catch (Exception e) {
        }
    }

    /**
     * Ids 0 to 3 play the file with the same index, 6 and 7 play indices 4 and 5, 8 plays index 6,
     * and 10 plays index 7 at level 50. Id 0 plays at level 60 and the others at 80, and any other
     * id does nothing. While sound is disabled nothing is loaded or started.
     */
    public static void playSound(int id) {
        if (enabled) {
            GameCanvas.statusText = "start sound " + id;
            try {
                switch (id) {
                    case 0:
                        if (player != null) {
                            // A player already holding the same file is restarted as it is,
                            // keeping its current level, instead of being reloaded.
                            if (currentSound != id) {
                                loadSound(0, 60);
                            }
                        } else {
                            loadSound(0, 60);
                        }
                        player.start();
                        break;
                    case 1:
                        if (player != null) {
                            if (currentSound != id) {
                                loadSound(1, 80);
                            }
                        } else {
                            loadSound(1, 80);
                        }
                        player.start();
                        break;
                    case 2:
                        if (player != null) {
                            if (currentSound != id) {
                                loadSound(2, 80);
                            }
                        } else {
                            loadSound(2, 80);
                        }
                        player.start();
                        break;
                    case 3:
                        if (player != null) {
                            if (currentSound != id) {
                                loadSound(3, 80);
                            }
                        } else {
                            loadSound(3, 80);
                        }
                        player.start();
                        break;
                    case 6:
                        if (player != null) {
                            if (currentSound != 4) {
                                loadSound(4, 80);
                            }
                        } else {
                            loadSound(4, 80);
                        }
                        player.start();
                        break;
                    case 7:
                        if (player != null) {
                            if (currentSound != 5) {
                                loadSound(5, 80);
                            }
                        } else {
                            loadSound(5, 80);
                        }
                        player.start();
                        break;
                    case 8:
                        if (player != null) {
                            if (currentSound != id) {
                                loadSound(6, 80);
                            }
                        } else {
                            loadSound(6, 80);
                        }
                        player.start();
                        break;
                    case 10:
                        if (player != null) {
                            if (currentSound != id) {
                                loadSound(7, 50);
                            }
                        } else {
                            loadSound(7, 50);
                        }
                        // Clears the duck even when the loaded player is reused without a reload.
                        SoundManager.ducked = false;
                        player.start();
                        break;
                }
            } catch (Exception e) {
                // A failed load leaves player null, so the start throws and its message lands
                // here.
                GameCanvas.titleText += "Exception in playing Sound " + id + " " + e;
            }
        }
    }

    /**
     * Stops the current player, whatever it plays; a player that is not started, or was never
     * loaded, is left alone.
     */
    public static void stopAll() {
        try {
            if (player != null && player.getState() == Player.STARTED) {
                player.stop();
            }
        } catch (Exception e) {
            GameCanvas.titleText += "stop all exception";
        }
    }

    /**
     * Every listed id stops the one shared player if it is playing, so the id only decides whether
     * anything happens; an unlisted id is ignored. With no player loaded the call throws and the
     * message is appended to titleText.
     */
    public static void stopSound(int id) {
        try {
            switch (id) {
                case 0:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 1:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 2:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 3:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 6:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 7:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 8:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
                case 10:
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            GameCanvas.titleText += "Exception in stop sound" + id;
        }
    }

    /**
     * Same value as isEnabled; the looping listener reads it to decide whether to restart.
     */
    static boolean isSoundOn() {
        return enabled;
    }
}
