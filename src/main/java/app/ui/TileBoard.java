/*
 * Grid of ImageOverlay tiles stored row-major in one array, painted through an offscreen buffer
 * and selectable by mouse click. The constructor only sizes the array; setDimensions or
 * setCellSize runs updateLayout, which computes the board size and has createTiles fill the array.
 * Painting skips any empty slot and a click on one selects nothing. A click highlights one tile,
 * clears the previous highlight and passes the tile to every registered TileListener. The flip
 * methods mirror only the overlay images, leaving tile objects and positions in place.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Set;

public class TileBoard extends Component implements MouseListener {

	private static final long serialVersionUID = 1L;

	protected ImageOverlay[] spareTiles;

	protected int columns, rows;
	protected Dimension boardSize;
	protected Image buffer;
	protected int offsetX, offsetY;


	protected Color tileColor, backgroundColor;
	protected short tileWidth, tileHeight;
	protected short cellWidthHint, cellHeightHint;

	protected int selectedIndex;

	protected short borderWidth;
	protected short borderHeight;
	

	protected ImageOverlay[] tiles;

	protected final Set<TileListener> listeners;

	public static final short DEFAULT_TILE_WIDTH = 48;
	public static final short DEFAULT_TILE_HEIGHT = 50;
	/**
	 * Derived from the tile defaults: 48 - 1 = 47 and 50 - 2 = 48.
	 */
	public static final short DEFAULT_GAP = DEFAULT_TILE_WIDTH - 1;
	public static final short DEFAULT_BORDER = DEFAULT_TILE_HEIGHT - 2;

	public void notifyListeners(int event, Object object) {
	
	 for(var i: listeners) 
	{
		 i.handleEvent(event, object); 
	}
}

	public void addListener(TileListener tileListener) {

		listeners.add(tileListener);
	}

	public void removeListener(TileListener tileListener) {

		listeners.remove(tileListener);
	}

	public void clearListeners() {

		listeners.clear();
	}

	public Dimension getPreferredSize() {
		
		return boardSize;
	}

	public Dimension getMinimumSize() {

		return getPreferredSize();
	}

	public Dimension getMaximumSize() {

		return getPreferredSize();
	}

	public int getColumns() {

		return columns;
	}

	public int getRows() {

		return rows;
	}

	public void flipHorizontal() {

		// Each row swaps images from both ends inward until the indexes meet; with 5 columns it
		// swaps 0 with 4 and 1 with 3 and leaves column 2. Needs tiles already created.
		for(int y = 0, h = columns - 1; y < rows; y++, h = columns - 1) {
				
			for(int x = 0; x < h; x++, h--) {
				
				ImageOverlay io0 = this.getTile(x, y);
				ImageOverlay io1 = this.getTile(h, y);
				Image buff = io0.getOverlayImage();
				io0.setOverlayImage(io1.getOverlayImage());
				io1.setOverlayImage(buff);
				
			}
		}
	}

	public void flipVertical() {

		// Same inward swap per column, pairing row y with row rows - 1 - y.
		for(int x = 0, h = rows-1; x < columns; x++, h = rows-1) { 
			
			for(int y = 0; y < h ; y++, h--) {
		
		ImageOverlay io0 = this.getTile(x, y);
		ImageOverlay io1 = this.getTile(x, h);
		Image buff = io0.getOverlayImage();
		io0.setOverlayImage(io1.getOverlayImage());
		io1.setOverlayImage(buff);
		
			}
		}
	}

	public ImageOverlay getTile(int x, int y) {

		// Row-major: with 8 columns, tile (3, 2) is index 19. x is not checked against columns, so
		// it must lie in range.
		return tiles[y * columns + x];
	}

	public ImageOverlay getTile(int index) {
		
		return tiles[index];
	}

	/**
	 * Non-positive values are ignored. The tiles array takes the new size, and the old selection
	 * names no tile in it.
	 */
	public void setDimensions(int columns, int rows) {

		if (columns > 0 && rows > 0) {
			this.columns = columns;
			this.rows = rows;
			tiles = new ImageOverlay[columns * rows];
			selectedIndex = -1;
			updateLayout();
		}
	}

	public short getBorderWidth() {

		return borderWidth;
	}

	public short getBorderHeight() {

		return borderHeight;
	}

	public void setCellWidthHint(short cellWidthHint) {

		this.cellWidthHint = cellWidthHint;
	}


	public void setCellWidthHint2(short cellWidthHint) {

		this.cellWidthHint = cellWidthHint;
	}

	/**
	 * updateLayout recreates every tile, so images set on the old tiles are dropped.
	 */
	public void setCellSize(short tileWidth, short tileHeight) {

		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		updateLayout();
	}

	public short getCellWidth() {

		return tileWidth;
	}

	public short getCellHeight() {

		return tileHeight;
	}

	protected void updateLayout() {
		
		// Example: 8 columns of 48 with borderWidth 4 gives 8 * 48 + 2 = 386. boardSize is changed
		// in place because getPreferredSize returns this same object.
		boardSize.width = columns * getCellWidth() + borderWidth / 2;
		boardSize.height = rows * getCellHeight() + borderHeight / 2;
		// Dropping the buffer makes paintBoard create one at the new size; invalidate lets the
		// container ask for the new preferred size.
		buffer = null;
		
		invalidate();
		createTiles();
	}

	public void clearTileImages() {
		for(int i = 0; i< tiles.length; i++)
		{
			tiles[i].setOverlayImage(null); 
			
		}
		
	}

	public ImageOverlay getSelectedTile() {

		ImageOverlay imageOverlay = null;
		if (selectedIndex >= 0) {
			imageOverlay = tiles[selectedIndex];
		}
		return imageOverlay;
	}

	public int getSelectedIndex() {

		return selectedIndex;
	}

	protected void layoutTiles() {
		
		for (int i = 0; i < tiles.length; i++) {
			// Same placement as createTiles, for moving existing tiles without replacing them.
			tiles[i].setBaseX((i % columns) * tileWidth + borderWidth / 2);
			tiles[i].setBaseY(i / columns * tileHeight + borderHeight / 2);
		}
	}

	protected void createTiles() {

		for (int i = 0; i < tiles.length; i++) {
			// Each tile is shrunk and shifted by half a border: with borderWidth 4 and 48-wide
			// cells, tile 5 of an 8-column row starts at x 242 and is 46 wide.
			tiles[i] = new ImageOverlay(tileColor, tileWidth - (borderWidth / 2), tileHeight - (borderHeight / 2));
			tiles[i].setAnchorX(i);
			tiles[i].setBaseX((i % columns) * tileWidth + borderWidth / 2);
			tiles[i].setBaseY(i / columns * tileHeight + borderHeight / 2);
		}

	}

	public TileBoard(int rows, int columns, Color color) {

		this(rows, columns, color, color);
	}

	/**
	 * Note the argument order: rows comes before columns.
	 */
	public TileBoard(int rows, int columns, Color backgroundColor, Color tileColor) {
		
		this.backgroundColor = backgroundColor;
		this.tileColor = tileColor;
		this.columns = columns;
		this.rows = rows;

		cellWidthHint = DEFAULT_GAP;
		cellHeightHint = DEFAULT_BORDER;
		tileWidth = DEFAULT_TILE_WIDTH;
		tileHeight = DEFAULT_TILE_HEIGHT;
		this.backgroundColor = backgroundColor;
		setBackground(this.backgroundColor);
		selectedIndex = -1;
		offsetY = 0;
		offsetX = 0;

		addMouseListener(this);

		boardSize = new Dimension();
		
		tiles = new ImageOverlay[this.columns * this.rows];
		
		// A HashSet keeps each listener once and notifies in no set order.
		listeners = new HashSet<TileListener>();

	}

	public void update(Graphics graphics) {

		paint(graphics);
	}

	public void paint(Graphics graphics) {

		paintBoard(graphics);
	}

	public void paintBoard(Graphics graphics) {

		if (graphics != null) {
			// The buffer is reused across paints until updateLayout clears it.
			if (buffer == null) {
				buffer = createImage(boardSize.width, boardSize.height);
			}
			
			Graphics bufferGraphics = buffer.getGraphics();
			
			bufferGraphics.setColor(backgroundColor);
			bufferGraphics.fillRect(0, 0, boardSize.width, boardSize.height);
			
			for (int i = 0; i < tiles.length; i++) {
				if (tiles[i] != null) {
					tiles[i].paint(bufferGraphics);
				}
			}
			

			graphics.drawImage(buffer, offsetX, offsetY, null);
			bufferGraphics.dispose();
		}
	}

	@Override
	public void mouseClicked(MouseEvent me) {

		// With 48 by 50 cells a click at (100, 120) gives column 2 and row 2, index 2 + 2 *
		// columns.
		int column = me.getX() / tileWidth;
		int row = me.getY() / tileHeight;
		// Clicks beside or below the grid, or before the tiles are made, select nothing.
		if (column >= columns || row >= rows || tiles[column + (row * columns)] == null)
			return;

		if (selectedIndex >= 0)
			tiles[selectedIndex].setHighlighted(false);
		selectedIndex = column + (row * columns);
		tiles[selectedIndex].setHighlighted(true);

		// Listeners are notified even when the clicked tile was already selected.
		this.notifyListeners(TileListener.DEFAULT_EVENT, tiles[selectedIndex]);

		repaint();
	}

	@Override
	public void mouseEntered(MouseEvent me) { }

	@Override
	public void mouseExited(MouseEvent me) { }

	@Override
	public void mousePressed(MouseEvent me) { }

	@Override
	public void mouseReleased(MouseEvent me) { }

}
