/*
 * Declares a game's shared state as integer properties read and written through paired getters and
 * setters, with level read-only, and lets MoveListener objects register and unregister for
 * notification.
 */
package app.ui;

public interface GameModel {
    /**
     * Named values for the state property; setState accepts any int.
     */
    public static final int
            STATE_IDLE = 0x0,
            STATE_ACTIVE = 0x1,
            STATE_DONE = 0x2;

    public void addListener(MoveListener listener);

    public void removeListener(MoveListener listener);

    public int getStatus();

    public int getTurn();

    public int getMoveCount();

    public int getPhase();

    public int getRound();

    public int getSelection();

    public int getLevel();

    public int getState();

    public int getMode();

    public void setMoveCount(int count);

    public void setStatus(int status);

    public void setPhase(int phase);

    public void setTurn(int turn);

    public void setRound(int round);

    public void setSelection(int id);

    public void setState(int state);

    public void setMode(int mode);
}
