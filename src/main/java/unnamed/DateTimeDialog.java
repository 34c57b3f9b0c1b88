package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimeDialog extends JDialog {
	public static final int DATE_ONLY = 0;
	public static final int TIME_ONLY = 1;
	public static final int DATE_AND_TIME = 2;
	private boolean confirmed;
	private Calendar calendar;
	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JSpinner secondSpinner;
	private static final String[] strings;
	
	static {
		// Decodes the length-prefixed string table: each char is XOR-ed with the mode and a 7-step key table
		String[] buffer = new String[23];
		int current = 0;
		String data = "Nb8f{\t\n\u001d+3x4NR\u0015Nb8f{\t\n\u001c+5f2^DU'&c<Q^\u0006~b7e5]\u0004if o\u000bv`&e,\u0015LDk8W\u000bv`&e,\u0015LDk8W\u0008Nb8f{\t\n\u001d\nT~-svtg\u0000c0\u0006nf:i>U\u0004vZ\u000fW\u0008Nb8f{\u0008\n\u001d\u0002bL\rv`&e,\u0015LDk8W\u0000d\rNb8f{\t\n\u001d+3x4N\u0004yn9o\u0002vZ\u0004zo1d\u0004vZ\u000fW\u0004eh!x\rif o{XDI' c6\\\u0002bL";
		int length = data.length(); 
		char key = '\016';
		int index = -1;
		int mode = 52;
		boolean secondPart = false;
			
		while (true) {
			index++;
			String substr = data.substring(index, index + key);
			char[] chars = substr.toCharArray();
			int ctr = 0;
			
			do {
				int thisChar;
				switch (ctr % 7) {
					case 0:
						thisChar = 25;
						break;
					case 1:
						thisChar = 51;
						break;
					case 2:
						thisChar = 96;
						break;
					case 3:
						thisChar = 62;
						break;
					case 4:
						thisChar = 111;
						break;
					case 5:
						thisChar = 13;
						break;
					default:
						thisChar = 30;
						break;
				}
				chars[ctr] = (char) (chars[ctr] ^ (mode ^ thisChar));
				ctr++;
			} while (ctr < chars.length);
				
			String built = new String(chars).intern();
			buffer[current++] = built;
			
			index += key;
			if (index < length) {
				key = data.charAt(index);
				continue;
			}
			
			if (secondPart)
				break;
			
			data = "\\p*ti\u001b\u0018\u000e9!j&\\@\u0006r|(m=N";
			length = data.length(); 
			key = '\016';
			index = -1;
			mode = 38;
			secondPart = true;
		}
		
		strings = buffer;
	}
	
	public DateTimeDialog(int type) {
		this(type, new Date());
		
	}
	
	public DateTimeDialog(int type, boolean visible) {
		this(type, new Date(), visible);
		
	}
	
	public DateTimeDialog(int type, Date startDate) {
		this(type, startDate, true);
		
	}
	
	public DateTimeDialog(int type, Date startDate, boolean visible) {
		super();
		AppState[] keyCache = ScheduleFrame.getKeyCache();
		confirmed = false;
		
		if (type == DATE_ONLY)
			setTitle(strings[3]);
		
		if ((type != DATE_ONLY) || (keyCache == null)) {
			if (type == TIME_ONLY) {
				setTitle(strings[14]);
				if ((keyCache == null))
					setTitle(strings[19]);
				
			} else
				setTitle(strings[19]);
			
		}
		
		setModal(true);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new MigLayout("", strings[4], strings[12]));
		setContentPane(contentPane);
		JPanel panelDateTime = new JPanel();
		contentPane.add(panelDateTime, strings[13]);
		JButton okButton = new JButton(strings[11]);
		panelDateTime.setLayout(new MigLayout("", strings[5], strings[9]));
		panelDateTime.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[16], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		JPanel datePanel = new JPanel();
		JXDatePicker datePicker = new JXDatePicker();
		datePicker.setDate(calendar.getTime());
		datePicker.setFormats(new DateFormat[] { new SimpleDateFormat(strings[7]) });
		datePanel.add(datePicker);
		
		if ((type != TIME_ONLY))
			panelDateTime.add(datePanel, strings[0]);
		
		JPanel timePanel = new JPanel();
		timePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		JLabel hourLabel = new JLabel(strings[18]);
		timePanel.add(hourLabel);
		HourSpinnerModel hourModel = new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY));
		hourSpinner = new JSpinner(hourModel);
		timePanel.add(hourSpinner);
		JLabel minuteLabel = new JLabel(strings[22]);
		timePanel.add(minuteLabel);
		MinuteSpinnerModel minuteModel = new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE));
		minuteSpinner = new JSpinner(minuteModel);
		timePanel.add(minuteSpinner);
		JLabel secondLabel = new JLabel(strings[2]);
		timePanel.add(secondLabel);
		SecondSpinnerModel secondModel = new SecondSpinnerModel(this, calendar.get(Calendar.SECOND));
		secondSpinner = new JSpinner(secondModel);
		timePanel.add(secondSpinner);
		
		if ((type != DATE_ONLY))
			panelDateTime.add(timePanel, strings[21]);
		
		JPanel buttonPanel = new JPanel();
		contentPane.add(buttonPanel, strings[1]);
		okButton = new JButton(strings[20]);
		
		okButton.addActionListener(e -> {
			confirmed = true;
			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(datePicker.getDate());
			calendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH), ((Number) hourSpinner.getValue()).intValue(), ((Number) minuteSpinner.getValue()).intValue(), 
					((Number) secondSpinner.getValue()).intValue());
			dispose();
		
		});
		
		buttonPanel.setLayout(new MigLayout("", strings[17], strings[15]));
		buttonPanel.add(okButton, strings[6]);
		JButton cancelButton = new JButton(strings[8]);
		
		cancelButton.addActionListener(e -> {
			confirmed = false;
			dispose();
		
		});
		
		buttonPanel.add(cancelButton, strings[10]);
		
		pack();
		Dimension defaultToolkitScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((defaultToolkitScreenSize.width - getWidth()) / 2, (defaultToolkitScreenSize.height - getHeight()) / 2);
		setAlwaysOnTop(true);
		setVisible(visible);
		
		if (AppState.current() != null)
			ScheduleFrame.setKeyCache(new AppState[3]);
		
	}
	
	public boolean isConfirmed() {
		return confirmed;
	}
	
	public Date getDate() {
		return calendar.getTime();
	}
	
}
