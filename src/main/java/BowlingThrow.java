class BowlingThrow {
    int state = 0;
    boolean[] pinsStanding;
    boolean mirrored;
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

    public void setPinsStanding(boolean[] standing) {
        for (int i = 0; i < 10; ++i) {
            this.pinsStanding[i] = standing[i];
        }
    }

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
                    if (BowlingScene.advanceBallTime() <= 1600) break;
                    this.setState(3);
                    break;
                }
                case 3: {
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

    private void computeOutcome() {
        switch (phase) {
        case 0:
            if (GameCanvas.randomInt(10) > 5)
                throwRandom();
            else
                throwNormal();
            break;
        case 1:
            int count = 0;
            int first = -1;
            for (int i = 0; i < 10; i++)
                if (pinsStanding[i]) {
                    count++;
                    if (first == -1) {
                        first = i;
                    }
                }

        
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
        if (!mirrored) {
            startX = -startX;
            curl = -curl;
        }
    }

    private void throwNormal() {
        int PMRL = 20 + GameCanvas.randomInt(60);
        int PMC = 0 + GameCanvas.randomInt(60);
        int PMT = 20 + GameCanvas.randomInt(80);
        int PMS = 0 + GameCanvas.randomInt(60);
        int range = Board.shiftRange[1] - Board.shiftRange[0];
        int rangeAngle = Board.angleBounds[1] - Board.angleBounds[0];
        startX = Board.shiftRange[0] + PMRL * range / 100;
        if (startX > 0) {
            curl = 0.0f;
        } else {
            curl = PMC * Board.tiltRange[1] / 100.0f;
        }
        target = Board.angleBounds[0] + rangeAngle * PMT / 100;
        if (startX > 0) {
            strength = Board.spinBounds[1] * PMS * 0.3f / 100.0f;
        } else if (PMC < 50) {
            strength = Board.spinBounds[1] * PMS * 0.7f / 100.0f;
        } else {
            strength = PMS * Board.spinBounds[1] / 100.0f;
        }
    }

    private void throwHardSet() {
        int[][] setValues = new int[][]{{83, -5, 94, 10}, {71, 0, 76, 12}, {57, 21, 89, 31}, {33, 43, 72, 49}, {18, 61, 35, 55}};
        int set = GameCanvas.randomInt(setValues.length);
        System.out.println("hard set : " + set);
        for (int i = 0; i < 4; i++) {
            int error = -2 + GameCanvas.randomInt(4);
            setValues[set][i] += error;
        }
        startX = Board.shiftRange[0] + setValues[set][0] * (Board.shiftRange[1] - Board.shiftRange[0]) / 100;
        curl = setValues[set][1] * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * setValues[set][2] / 100;
        strength = setValues[set][3] * Board.spinBounds[1] / 100.0f;
    }

    private void throwRandom() {
        int PMRL = GameCanvas.randomInt(100);
        startX = Board.shiftRange[0] + PMRL * (Board.shiftRange[1] - Board.shiftRange[0]) / 100;
        int PMC = 0;
        int PMT = 0;
        int PMS = 0;
        if (PMRL < 20) {
            PMC = 50 + GameCanvas.randomInt(20);
            PMT = 30 + GameCanvas.randomInt(20);
            PMS = 45 + GameCanvas.randomInt(15);
        } else if (PMRL < 40) {
            PMC = 35 + GameCanvas.randomInt(15);
            PMT = 50 + GameCanvas.randomInt(25);
            PMS = 35 + GameCanvas.randomInt(20);
        } else if (PMRL < 60) {
            PMC = 20 + GameCanvas.randomInt(15);
            PMT = 75 + GameCanvas.randomInt(25);
            PMS = 30 + GameCanvas.randomInt(15);
        } else if (PMRL < 80) {
            PMC = 0 + GameCanvas.randomInt(15);
            PMT = 75 + GameCanvas.randomInt(20);
            PMS = 10 + GameCanvas.randomInt(15);
        } else {
            PMC = -10 + GameCanvas.randomInt(10);
            PMT = 75 + GameCanvas.randomInt(25);
            PMS = 0 + GameCanvas.randomInt(15);
        }
        curl = PMC * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * PMT / 100;
        strength = PMS * Board.spinBounds[1] / 100.0f;
        System.out.println("\t\t\t\trandom : " + PMRL + " " + PMC + " " + PMT + " " + PMS);
    }

    private void throwFirstPin(int pinToHit) {
        int PMRL = -3 + GameCanvas.randomInt(6);// line error
        int PMC = 0 + GameCanvas.randomInt(5);// curl
        int PMT = 80 + GameCanvas.randomInt(20);// target
        int PMS = 0 + GameCanvas.randomInt(10);// spin
        startX = (int) Peg.positions[pinToHit][0];
        if (!mirrored) {
            startX = -startX;
        }
        if (pinToHit == 6 || pinToHit == 9) {
            PMC = 0;
            PMS /= 2;
            if (startX * PMRL > 0) {
                PMRL = 0;
            }
        }
        startX += PMRL;
        curl = PMC * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * PMT / 100;
        strength = PMS * Board.spinBounds[1] / 100.0f;
        System.out.println("1st pin  " + pinToHit + " startPos  " + startX);
        System.out.println("\t\t\t\tchoosen : " + PMRL + " " + PMC + " " + PMT + " " + PMS);
    }

    private void throwSpare(int pinToHit) {
        int PMRL = -2 + GameCanvas.randomInt(4);// line error
        int PMC = 0 + GameCanvas.randomInt(3);// curl
        int PMT = 90 + GameCanvas.randomInt(10);// target
        int PMS = 0 + GameCanvas.randomInt(10);// spin
        startX = (int) Peg.positions[pinToHit][0];
        if (!mirrored) {
            startX = -startX;
        }
        if (pinToHit == 6 || pinToHit == 9) {
            PMC = 0;
            PMS /= 2;
            if (startX * PMRL > 0) {
                PMRL = 0;
            }
        }
        startX += PMRL;
        curl = PMC * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * PMT / 100;
        strength = PMS * Board.spinBounds[1] / 100.0f;
    }

    private void throwStrike() {
        int[][] setValues = new int[][]{{83, -5, 94, 10}, {71, 0, 76, 12}, {57, 21, 89, 31}, {33, 43, 72, 49}, {18, 61, 35, 55}};
        int set = GameCanvas.randomInt(setValues.length);
        System.out.println("strike set : " + set);
        startX = Board.shiftRange[0] + setValues[set][0] * (Board.shiftRange[1] - Board.shiftRange[0]) / 100;
        curl = setValues[set][1] * Board.tiltRange[1] / 100.0f;
        target = Board.angleBounds[0] + (Board.angleBounds[1] - Board.angleBounds[0]) * setValues[set][2] / 100;
        strength = setValues[set][3] * Board.spinBounds[1] / 100.0f;
    }
    private int startX;
    private int target;
    private float curl;
    private float strength;
}
