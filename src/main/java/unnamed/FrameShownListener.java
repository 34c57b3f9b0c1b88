package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Listener for showing the frame. */
class FrameShownListener extends ComponentAdapter
{

	final SettingsFrame owner;

	private static final String shownMessage;

	FrameShownListener(SettingsFrame owner)
	{
		this.owner = owner;
	}

	@Override
	public void componentShown(ComponentEvent e)
	{
		Log.log.info(shownMessage);

		owner.refreshView();

		if (owner.licenseManager != null && !owner.licenseManager.isValid())
		{
			owner.checkButton.doClick();
		}

		owner.pack();

		if (AppContext2.getInstance() != null)
		{
			AppContext2.getInstance().refresh();
		}
	}

	@Override
	public void componentHidden(ComponentEvent e)
	{
	}

	static
	{
		char[] chars = "f_\u0018\u000flR\r\nW\u0018\u001ekG\u0009^_\u0014\u0004\"\\\u0009DW\u001c\u000fp\u0011\u001bBY\u000c\u00048\u0011\u000bBS\u0018\u0001k_\u000f\nB\u0013\u000f\"]\u0001IS\u0015\u0009g".toCharArray();
		int pos = 0;
		do
		{
			int mask;
			switch (pos % 7)
			{
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 104;
					break;
				case 2:
					mask = 37;
					break;
				case 3:
					mask = 52;
					break;
				case 4:
					mask = 92;
					break;
				case 5:
					mask = 111;
					break;
				default:
					mask = 54;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (94 ^ mask));
			pos++;
		}
		while (pos < chars.length);

		shownMessage = new String(chars).intern();
	}
}
