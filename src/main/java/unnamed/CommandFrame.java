/*
 * Swing frame that hands each action command to an AppContext6 handler and attaches component,
 * focus and window listeners when built. A static helper raises any JFrame to the front. Default
 * closing is turned off, so closing is left to the installed window listener.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * JFrame that forwards its action commands to the command handler
 */
public class CommandFrame extends JFrame implements ActionListener,KeyListener {

	private static final long serialVersionUID = 1L;
	AppContext6 commandHandler;
	static ResourceLocator resourceLocator;


	public CommandFrame(AppContext6 p,String t) 
	{
		// CommandFrameListener gets the handler p directly, because commandHandler is not assigned
		// until a few lines later.
		addComponentListener(new CommandFrameListener(this,p));
		addWindowFocusListener(new FocusHandler(this));
		setTitle(t);
		commandHandler=p;

		installWindowListener();


		/* Set Icon */
		setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getIconUrl()));

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	private static final String warningMessage;

	// Decodes the packed warning text
	static {
		char[] chars = "C\0142'\\xkv\020=;\016e's\013>'\\fhcD(!\014xhe\020{6\016aip\01553\\i'`\01550\023\177'c\013{ \024m'q\0264:\010&".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 49;
					break;
				case 2:
					mask = 14;
					break;
				case 3:
					mask = 1;
					break;
				case 4:
					mask = 41;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 82;
					break;
			}
			// Each char is XORed with 85 ^ a mask chosen by index % 7, so the mask pattern repeats
			// every seven characters.
			chars[index] = (char) (chars[index] ^ (85 ^ mask));
			index++;
		} while (index < chars.length);
		warningMessage = new String(chars).intern();
		resourceLocator = new ResourceLocator();
	}

	/* Brings a JFrame to the front by toggling always-on-top */
	public static void forceFrameToFront(JFrame frame)
	{
		String[] flags=AppContext6.getFlags();
		if (frame.isAlwaysOnTopSupported())
		{
			// Setting always-on-top and clearing it straight away lifts the window above others
			// without leaving it pinned there.
			frame.setAlwaysOnTop(true);
			frame.setAlwaysOnTop(false);
			// The method returns silently only when the flags are null. Otherwise, or when
			// always-on-top is unsupported, it logs the warning.
			if (flags==null)
			{
				return;
			}
		}
		Log.log.warn(warningMessage);
	}


	/* Installs the window listener */
	private void installWindowListener() {
		addWindowListener(new CloseListener(this));
	}



	/* Forwards the action command to the command handler */
	@Override
	public void actionPerformed(ActionEvent event) {
		String actionCommand = event.getActionCommand();
		commandHandler.handleCommand(actionCommand);
	}

	/**
	 * All three key callbacks are empty, so key events reaching this listener have no effect.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}




}
