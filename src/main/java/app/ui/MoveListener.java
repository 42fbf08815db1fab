package app.ui;

/**
 * Interface used to allow listeners to receive notification of new move
 * objects.
 */
public  interface MoveListener {
    /**
     * Notifies listener of new move.
     *
     * @param move New Move object created
     */
    public void onMove(Move move);

}
