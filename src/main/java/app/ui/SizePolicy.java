package app.ui;

/**
 * Directions in which a SizedPanel keeps its fixed size.
 */
public enum SizePolicy
{
    BOTH, FIXED_WIDTH, FIXED_HEIGHT
}
