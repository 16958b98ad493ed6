/**
 *
 * This BowlingScorer keeps the score and rolls of a game. The
 * scorer keeps a grid of all the rolls in run.
 *
 * <pre>
 * [frame][roll]
 * frame from 0 to 10
 * roll from 0 to 2
 *
 * roll 0: pins of the first roll, or -1 for a strike
 * roll 1: pins of the second roll, or -3 after a strike, -2 for a spare
 * roll 2: the cumulative score up to that frame, -1 while it is still open
 * </pre>
 */

class BowlingScorer {

    /**
     * Eleven rows: frames 0 to 9, and row 10 for the rolls after frame 9. Cells start at 0 until
     * reset marks them -1.
     */
    private int[][] grid = {
        {0, 0, 0},
        {0, 0, 0},
        {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0},
        {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}};

    private boolean startActive = true;
    private boolean active = startActive;
    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int[][] getGrid() {
        return grid;
    }

    public int getCell(int row, int column) {
        int rtn = -1;
        // An out-of-range cell also returns -1, which reads the same as an open total.
        if ((row >= 0 && column >= 0)) {
            if (row < grid.length && column <= 2) {
                rtn = grid[row][column];
            }
        }
        return rtn;
    }

    public void reset() {
        for (int row = 0; row < grid.length; row++) {
            // Every cell becomes -1, so each total reads as open until a roll fills it.
            grid[row][0] = -1;
            grid[row][1] = -1;
            grid[row][2] = -1;
        }
    }

    /**
     * Updates the score grid with the current roll. Note that pins of -1 means a Strike and -2 means Spare. The frame and roll are [frame][roll]. The grid shows
     * the frame, roll, and score
     * @param pins number of pins knocked down, -1 for a strike, -2 for a spare
     * @param frame the frame of the roll
     * @param roll the roll within the frame
     */

    public void recordRoll(int pins, int frame, int roll) {
        // pins = -1 if strike, -2 if spare
        if (pins == -1) { // strike
            if (frame == 10) {
                // Frames 10 and 11 are the extra rolls after frame 9; a strike there is stored in
                // row 10 as -3.
                grid[10][0] = -3;
            } else if (frame == 11) {
                grid[10][1] = -3;
            } else {
                grid[frame][0] = -1;
                grid[frame][1] = -3;
                grid[frame][2] = -1;
            }
        } else if (pins == -2) // spare
        {
            grid[frame][1] = -2;
            grid[frame][2] = -1;
        } else if (frame == 11)
        {
            grid[10][2] = pins;
        } else {
            grid[frame][roll] = pins; // fill this cell
            if (roll == 1) {
                if (frame > 0) {
                    // Adds the previous total, e.g. a previous total of 7 plus rolls of 5 and 2
                    // gives 14.
                    grid[frame][2] = grid[frame][0] + grid[frame][1] + grid[frame - 1][2]; // update cumulative score with this frame   
                } else {
                    grid[frame][2] = grid[frame][0] + grid[frame][1]; // fill the cumulative, score for this frame, totals of roll 0 + roll 1
                }
            }
        }
    }

    /**
     * Fills in the open totals of earlier frames that ended in a strike or a spare,
     * using the pins of the current roll as bonus.
     */
    public void updateScores(int frame, int rollNumber, int pins) {
        // Frame 0 has no earlier frame to close.
        if (frame == 0) {
            return;
        }
        if (frame == 1) {
            // The earlier frame already has a total, so no bonus is owed.
            if (grid[frame - 1][2] != -1) {
                return;
            }
            if (grid[frame - 1][1] == -3) { // strike
                if (rollNumber == 0) {
                    // A strike needs two following rolls, so the first roll alone cannot close it.
                    return;
                }
                if (pins == -2) {
                    grid[frame - 1][2] = 20;
                } else {
                    // The strike bonus is both rolls of this frame, e.g. 3 and 4 give 17.
                    grid[frame - 1][2] = grid[frame][0] + pins + 10;
                }

            } else if ((grid[frame - 1][1] == -2)) { // spare
                if (pins == -1) {
                    grid[frame - 1][2] = 20;

                } else {
                    grid[frame - 1][2] = 10 + pins;
                }
            }
        } else if (frame == 11) {
            if (pins == -1) {
                // Frame 11 closes frame 9: a strike adds 30, otherwise 20 plus the pins.
                grid[9][2] = grid[8][2] + 30;
            } else {
                grid[9][2] = grid[8][2] + 20 + pins;
            }
        } else if (frame > 1) {
            if (grid[frame - 1][2] != -1) {
                return;
            }
            if (grid[frame - 1][1] == -3) { // strike
                if (grid[frame - 2][2] == -1) { // blank
                    if (pins == -1) {
                        if (frame > 2) {
                            // Two strikes in a row close the frame before them at 20 plus this
                            // roll, e.g. 40, then strike, strike and 6 give 66.
                            grid[frame - 2][2] = grid[frame - 3][2] + 30;
                        } else {
                            grid[frame - 2][2] = 30;
                        }
                    } else {
                        if (frame > 2) {
                            grid[frame - 2][2] = grid[frame - 3][2] + 20 + pins;
                        } else {
                            grid[frame - 2][2] = 20 + pins;
                        }

                    }

                } else {
                    if (pins == -2) {
                        grid[frame - 1][2] = grid[frame - 2][2] + 20;
                    } else if (rollNumber == 1) {
                        // Waits for the second roll so that both rolls of this frame are known.
                        grid[frame - 1][2] = grid[frame - 2][2] + 10 + grid[frame][0] + pins;
                    }
                }
            } else if ((grid[frame - 1][1] == -2)) { // spare
                if (pins == -1) {
                    grid[frame - 1][2] = grid[frame - 2][2] + 20;
                } else {
                    grid[frame - 1][2] = grid[frame - 2][2] + 10 + pins;
                }

            }
        }
    }
}
