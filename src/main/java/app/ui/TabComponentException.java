package app.ui;

import java.awt.Component;

/**Exception class for exceptions that are specific to tab components.
  */	
@SuppressWarnings("serial")
public class TabComponentException
	extends RuntimeException
{
	/**
	 * The constructor keeps neither the component nor a message.
	 */
	private static final long serialVersionUID = 1L;

	/** Construct the exception.
	  * @param component The invalid tab component.
	  */
	public TabComponentException(Component component)
	{
	}
}
