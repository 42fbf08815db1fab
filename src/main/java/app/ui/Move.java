package app.ui;

/**
 * Represents a move
 */
public class Move {
    /**
     * A move stores only a start square and a distance. No field holds one of the direction
     * constants.
     */
    protected final GameModel game;
    protected final int row;
    protected final int column;
    protected final int distance;

    public static final int
        /** Constant used to indicare the north direction. */
        DIR_NORTH = 0,

        /** Constant used to indicare the east direction. */
        DIR_EAST = 1,

        /** Constant used to indicare the south direction. */
        DIR_SOUTH = 2,

        /** Constant used to indicare the west direction. */
        DIR_WEST = 3;

    /**
     * Creates a new Move object.
     *
     * @param game Current game model
     * @param row Row position of selected piece
     * @param col Column position of selected piece
     * @param distance Distance to move in specified direction
     */
    public Move(GameModel game, int row, int col, int distance) {
        // Values are stored as given, with no range or null checks.
        this.game = game;
        this.row = row;
        this.column = col;
        this.distance = distance;
    }

    /**
     * Returns game model associated with move
     *
     * @return GameModel
     */
    public GameModel getGame() {
        return game;
    }

    /**
     * @return int
     */
    public int getRow() {
        return row;
    }

    /**
     * @return int
     */
    public int getColumn() {
        return column;
    }

    /**
     * @return int
     */
    public int getDistance() {
        return distance;
    }
}
