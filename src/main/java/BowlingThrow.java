/**
 * Drives one computer-controlled bowling throw. Each tick calls update(), which steps a small
 * state machine. On its first tick it picks throw parameters for the current phase and standing
 * pins and moves the bowler. It then waits on BowlingScene's ball and bowler timers before
 * reporting the throw finished. computeOutcome chooses one of several throw strategies, each
 * writing startX, curl, target and strength as percentages scaled over Board ranges, and the
 * getters read them. Callers set phase, mirrored and the standing pins before a state-0 tick,
 * because the outcome is computed only there.
 */
class BowlingThrow {
    /**
     * Throw step: 0 picks and places, 1 waits on the ball timer, 3 waits on the bowler timer, and
     * 30 finishes; the shown code sets no other value.
     */
    int state = 0;
    /**
     * One flag per pin index 0 to 9; phases 1 and 2 count these and aim at the lowest standing
     * index.
     */
    boolean[] pinsStanding;
    /**
     * When false, computeOutcome negates startX and curl so the throw comes from the opposite
     * side.
     */
    boolean mirrored;
    /**
     * Selects the strategy in computeOutcome: 0, 1 and 2 choose differently, and any other value
     * gives fixed parameters.
     */
    int phase;

    BowlingThrow() {
        this.pinsStanding = new boolean[]{true, true, true, true, true, true, true, true, true, true};
        this.mirrored = true;
        this.phase = 0;
        this.reset();
    }

    public void reset() {
        this.setState(0);
        for (int i = 0; i < 10; ++i) {
            this.pinsStanding[i] = true;
        }
        this.mirrored = true;
        this.phase = 0;
    }

    /**
     * Copies exactly ten entries, so standing must hold at least ten; the values are copied into
     * the internal array, not shared with the caller.
     */
    public void setPinsStanding(boolean[] standing) {
        for (int i = 0; i < 10; ++i) {
            this.pinsStanding[i] = standing[i];
        }
    }

    /**
     * Advances one step per call and returns true only on the call that passes through state 30.
     * That call also puts the machine back at state 0, so the next call starts a new throw with
     * fresh parameters.
     */
    public boolean update() {
            boolean result = false;
            switch (this.state) {
                case 0: {
                    this.computeOutcome();
                    BowlingScene.moveBowler(this.getStartX());
                    this.setState(1);
                    break;
                }
                case 1: {
                    // Stays in state 1 until the scene's ball timer returns more than 1600, then
                    // jumps straight to state 3.
                    if (BowlingScene.advanceBallTime() <= 1600) break;
                    this.setState(3);
                    break;
                }
                case 3: {
                    // Then waits while the bowler timer, advanced in the mirrored direction, stays
                    // at or below 4200.
                    if (BowlingScene.advanceBowler(this.mirrored) <= 4200) break;
                    this.setState(30);
                    break;
                }
                case 30: {
                    this.setState(0);
                    result = true;
                    break;
                }
            }
            return result;
    }

    private void setState(int s) {
        state = s;
    }

    public void setPhase(int p) {
        phase = p;
    }

    public void setMirrored(boolean m) {
        mirrored = m;
    }

    public int getTarget() {
        return target;
    }

    public float getStrength() {
        return strength;
    }

    public float getCurl() {
        return curl;
    }

    public int getStartX() {
        return startX;
    }

    public int getPhase() {
        return phase;
    }

    /**
     * Runs once per throw from state 0; the side flip at the end applies to whichever branch
     * filled the four fields.
     */
    private void computeOutcome() {
        switch (phase) {
        case 0:
            // Opening phase: draws above 5 go to throwRandom, the rest to throwNormal.
            if (GameCanvas.randomInt(10) > 5)
                throwRandom();
            else
                throwNormal();
            break;
        case 1:
            // Counts standing pins and remembers the lowest standing index. With no pin standing,
            // first stays -1 and is later used as an index, so this phase expects at least one pin
            // up.
            int count = 0;
            int first = -1;
            for (int i = 0; i < 10; i++)
                if (pinsStanding[i]) {
                    count++;
                    if (first == -1) {
                        first = i;
                    }
                }

        
            // Full rack: mostly random, sometimes a strike pattern. More than five standing
            // favours a strike pattern, and five or fewer aim straight at the first standing pin.
            if (count == 10) {
                if (GameCanvas.randomInt(10) < 8)
                    throwRandom();
                else
                    throwStrike();
            }else if (count > 5) {
                if (GameCanvas.randomInt(10) < 8)
                    throwStrike();
                else
                    throwFirstPin(first);
            }else {
                throwFirstPin(first);
            }
            break;
        case 2:
            count = 0;
            first = -1;
            for (int i = 0; i < 10; i++)
                if (pinsStanding[i]) {
                    count++;
                    if (first == -1) {
                        first = i;
                    }
                }

            
            // Full rack in phase 2: split between a clean and a jittered strike pattern; otherwise
            // a spare attempt at the lowest standing pin.
            if (count == 10) {
                if (GameCanvas.randomInt(10) < 5)
                    throwStrike();
                else
                    throwHardSet();
            }else {
                throwSpare(first);
            }
            break;
        default:
            startX = 3;
            curl = 0.0f;
            target = Board.angleBounds[1];
            strength = 0.0f;
        }

        System.out.println("Result " + startX + " " + curl + " " + target + " " + strength);
        // Strategies compute for the mirrored side; when not mirrored, both horizontal quantities
        // flip sign.
        if (!mirrored) {
            startX = -startX;
            curl = -curl;
        }
    }

    private void throwNormal() {
        int line = 20 + GameCanvas.randomInt(60);
        int curlPercent = 0 + GameCanvas.randomInt(60);
        int targetPercent = 20 + GameCanvas.randomInt(80);
        int spinPercent = 0 + GameCanvas.randomInt(60);
        int range = Board.shiftRange[1] - Board.shiftRange[0];
        int rangeAngle = Board.angleBounds[1] - Board.angleBounds[0];
        startX = Board.shiftRange[0] + line * range / 100;
        // Starting right of centre means no curl and only 30% of the spin scale. From the left,
        // curl scales with curlPercent, and spin is cut to 70% when curlPercent is below 50.
        if (startX > 0) {
            curl = 0.0f;
        } else {
            curl = curlPercent * Board.tiltRange[1] / 100.0f;
        }
        // Multiplying before dividing by 100 keeps integer math from truncating small percentages
        // to zero.
        target = Board.angleBounds[0] + rangeAngle * targetPercent / 100;
        if (startX > 0) {
            strength = Board.spinBounds[1] * spinPercent * 0.3f / 100.0f;
        } else if (curlPercent < 50) {
            strength = Board.spinBounds[1] * spinPercent * 0.7f / 100.0f;
        } else {
            strength = spinPercent * Board.spinBounds[1] / 100.0f;
        }
    }

    private void throwHardSet() {
        // Rows are line, curl, target and spin percentages, the same table as throwStrike. It is
        // rebuilt on every call, so the jitter added below never accumulates across throws.
        int[][] setValues = new int[][]{{83, -5, 94, 10}, {71, 0, 76, 12}, {57, 21, 89, 31}, {33, 43, 72, 49}, {18, 61, 35, 55}};
        int set = GameCanvas.randomInt(setValues.length);
        System.out.println("hard set : " + set);
        for (int i = 0; i < 4; i++) {
            // Each of the four percentages is shifted by -2 plus randomInt(4), making a slightly
            // off version of the strike set.
            int error = -2 + GameCanvas.randomInt(4);
            setValues[set][i] += error;
        }
        startX = Board.shiftRange[0] + setValues[set][0] * (Board.shiftRange[1] - Board.shiftRange[0]) / 100;
        curl = setValues[set][1] * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * setValues[set][2] / 100;
        strength = setValues[set][3] * Board.spinBounds[1] / 100.0f;
    }

    private void throwRandom() {
        // The line picks a band of 20: lines further right get less curl, a higher target and less
        // spin. The last band can give a negative curlPercent, curling the other way.
        int line = GameCanvas.randomInt(100);
        startX = Board.shiftRange[0] + line * (Board.shiftRange[1] - Board.shiftRange[0]) / 100;
        int curlPercent = 0;
        int targetPercent = 0;
        int spinPercent = 0;
        if (line < 20) {
            curlPercent = 50 + GameCanvas.randomInt(20);
            targetPercent = 30 + GameCanvas.randomInt(20);
            spinPercent = 45 + GameCanvas.randomInt(15);
        } else if (line < 40) {
            curlPercent = 35 + GameCanvas.randomInt(15);
            targetPercent = 50 + GameCanvas.randomInt(25);
            spinPercent = 35 + GameCanvas.randomInt(20);
        } else if (line < 60) {
            curlPercent = 20 + GameCanvas.randomInt(15);
            targetPercent = 75 + GameCanvas.randomInt(25);
            spinPercent = 30 + GameCanvas.randomInt(15);
        } else if (line < 80) {
            curlPercent = 0 + GameCanvas.randomInt(15);
            targetPercent = 75 + GameCanvas.randomInt(20);
            spinPercent = 10 + GameCanvas.randomInt(15);
        } else {
            curlPercent = -10 + GameCanvas.randomInt(10);
            targetPercent = 75 + GameCanvas.randomInt(25);
            spinPercent = 0 + GameCanvas.randomInt(15);
        }
        curl = curlPercent * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * targetPercent / 100;
        strength = spinPercent * Board.spinBounds[1] / 100.0f;
        System.out.println("\t\t\t\trandom : " + line + " " + curlPercent + " " + targetPercent + " " + spinPercent);
    }

    /**
     * Aims directly at one pin: startX begins at that pin's x from Peg.positions. Small random
     * line, curl and spin errors are added, with a high target percentage.
     */
    private void throwFirstPin(int pinToHit) {
        int line = -3 + GameCanvas.randomInt(6);// line error
        int curlPercent = 0 + GameCanvas.randomInt(5);// curl
        int targetPercent = 80 + GameCanvas.randomInt(20);// target
        int spinPercent = 0 + GameCanvas.randomInt(10);// spin
        startX = (int) Peg.positions[pinToHit][0];
        if (!mirrored) {
            startX = -startX;
        }
        if (pinToHit == 6 || pinToHit == 9) {
            curlPercent = 0;
            spinPercent /= 2;
            if (startX * line > 0) {
                line = 0;
            }
        }
        startX += line;
        curl = curlPercent * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * targetPercent / 100;
        strength = spinPercent * Board.spinBounds[1] / 100.0f;
        System.out.println("1st pin  " + pinToHit + " startPos  " + startX);
        System.out.println("\t\t\t\tchoosen : " + line + " " + curlPercent + " " + targetPercent + " " + spinPercent);
    }

    /**
     * Same aiming as throwFirstPin with tighter errors and a higher target percentage; used in
     * phase 2 when not all pins stand.
     */
    private void throwSpare(int pinToHit) {
        int line = -2 + GameCanvas.randomInt(4);// line error
        int curlPercent = 0 + GameCanvas.randomInt(3);// curl
        int targetPercent = 90 + GameCanvas.randomInt(10);// target
        int spinPercent = 0 + GameCanvas.randomInt(10);// spin
        startX = (int) Peg.positions[pinToHit][0];
        if (!mirrored) {
            startX = -startX;
        }
        if (pinToHit == 6 || pinToHit == 9) {
            curlPercent = 0;
            spinPercent /= 2;
            if (startX * line > 0) {
                line = 0;
            }
        }
        startX += line;
        curl = curlPercent * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * targetPercent / 100;
        strength = spinPercent * Board.spinBounds[1] / 100.0f;
    }

    private void throwStrike() {
        // Fixed patterns; one is chosen at random and applied without jitter.
        int[][] setValues = new int[][]{{83, -5, 94, 10}, {71, 0, 76, 12}, {57, 21, 89, 31}, {33, 43, 72, 49}, {18, 61, 35, 55}};
        int set = GameCanvas.randomInt(setValues.length);
        System.out.println("strike set : " + set);
        startX = Board.shiftRange[0] + setValues[set][0] * (Board.shiftRange[1] - Board.shiftRange[0]) / 100;
        curl = setValues[set][1] * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * setValues[set][2] / 100;
        strength = setValues[set][3] * Board.spinBounds[1] / 100.0f;
    }
    /**
     * Outputs of the latest computeOutcome, read through the getters; startX and curl already
     * carry the mirror sign.
     */
    private int startX;
    private int target;
    private float curl;
    private float strength;
}
