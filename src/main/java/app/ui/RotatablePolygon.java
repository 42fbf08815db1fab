/*
 * Extends Polygon with an origin point, a rotation in degrees, and fill and outline colours. draw
 * paints only the stored points, so origin and rotation are just recorded. Changes to them call
 * the overridable onChanged hook while auto redraw is on.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class RotatablePolygon extends Polygon
{
	private static final long serialVersionUID = 1L;

	protected int originX;

	protected int originY;

	protected Color fillColor;

	protected Color outlineColor;

	protected short rotation;

	protected boolean autoRedraw;

	public RotatablePolygon()
	{
		super();
		setAutoRedraw(true);
	}

	public RotatablePolygon(int xpoints[], int ypoints[], int npoints)
	{
		super(xpoints, ypoints, npoints);
		setAutoRedraw(true);
	}

	public boolean isAutoRedraw()
	{
		return autoRedraw;
	}

	public void setAutoRedraw(boolean flag)
	{
		autoRedraw = flag;
	}

	public void translate(int dx, int dy)
	{
		super.translate(dx, dy);
		// The origin moves with the points, but onChanged is not called here.
		originX = originX + dx;
		originY = originY + dy;
	}

	public void setOrigin(int x, int y)
	{
		originX = x;
		originY = y;
		redrawIfAuto();
	}

	public void rotate(short degrees)
	{
		// The sum wraps by Java remainder, which keeps the sign: 350 + 20 gives 10, while -30
		// stays -30.
		rotation = (short) ((rotation + degrees) % 360);
		redrawIfAuto();
	}

	public int getOriginX()
	{
		return originX;
	}

	public int getOriginY()
	{
		return originY;
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(Color color)
	{
		fillColor = color;
	}

	public Color getOutlineColor()
	{
		return outlineColor;
	}

	public void setOutlineColor(Color color)
	{
		outlineColor = color;
	}

	public void setRotation(short degrees)
	{
		// The value is stored as given without wrapping, so 400 stays 400.
		rotation = degrees;
		redrawIfAuto();
	}

	public short getRotation()
	{
		return rotation;
	}

	// Hook run after origin or rotation changes while auto redraw is on.
	public void onChanged()
	{
	}

	public void draw(Graphics g)
	{
		// Fill comes before outline so the edge stays on top; a null colour skips its step.
		if (fillColor != null)
		{
			g.setColor(fillColor);
			g.fillPolygon(xpoints, ypoints, npoints);
		}
		if (outlineColor != null)
		{
			g.setColor(outlineColor);
			g.drawPolygon(xpoints, ypoints, npoints);
		}
	}

	protected void redrawIfAuto()
	{
		if (autoRedraw) onChanged();
	}
}
