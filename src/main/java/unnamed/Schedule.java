package unnamed;

import annotations.Evaluated;

import geometry.Point3;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;

public class Schedule implements Buildable {
	private String name = "";
	public String getName() {
		return name;
	}
	
	public void setName(final String value) {
		name = value;
	}
	
	private boolean enabled = false;
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(final boolean value) {
		enabled = value;
	}
		
	public Object getValue(final String name) {
		return Expressions.evaluate(name, this);
	}
	
	@Evaluated
	public Object getText(final String name) {
		Object value = getValue(name);
		if (value == null) {
			return new String("");
		}
				
		return value.toString();
	}
	
	protected ScheduleView owner;
	protected AppContext context;
		
	public ScheduleView getOwner() {
		return owner;
	}

	public void setOwner(ScheduleView value) {
		owner = value;
	}
	
	public AppContext getContext() {
		return owner != null ? owner.getContext() : null;
	}
	
	public Schedule(final ScheduleView value) {
		owner = value;
	} 
	
	private String description = "";
	
	@Evaluated
	public String getDescription() {
		return description;
	}
	
	public void setDescription(final String value) {
		description = value;
	}
	
	@Evaluated
	public String getTitle() {
		return "";
	}
	
	public String getNote() {
		return "";
	}
	
	@Evaluated
	public String getAttribute(final String name) {
		return "";
	}

	@Evaluated
	public String getLabel(final String name) {
		return "";
	}

	private Calendar startTime;
	
	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar value) {
		startTime = value;
	}
	
	private Calendar endTime;
	
	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar value) {
		endTime = value;
	}
	
	public String formatStart(final String format) {
		return DateFormatter.format(startTime.getTime(), format);
	}
	
	public String formatEnd(final String format) {
		return DateFormatter.format(endTime.getTime(), format);
	}
	
	public double getDurationDays() {
		long startTimeInMillis = startTime.getTimeInMillis();
		long endTimeInMillis = endTime.getTimeInMillis();
		return (endTimeInMillis - startTimeInMillis) / 60000L / (double) MINUTES_PER_DAY;
	}
	
	public String getDurationText() {
		return new StringBuilder().append(getDurationDays()).toString();
	}
	
	@Evaluated
	public String getDurationLabel() {
		long duration = (long)getDurationDays();
		return AmountFormatter.format(duration);
	}
	
	private ArrayList<Subsection> entries = new ArrayList<Subsection>();
	
	public ArrayList<Subsection> getEntries() {
		return entries;
	}
	
	@Evaluated
	public String getFirstEntryName() {
		if (entries == null || entries.size() < 1) {
			return "";
		}
		
		Subsection value = entries.get(0);
		return value.getName();
	}
	
	@Evaluated
	public String getSecondEntryName() {
		if (entries == null || entries.size() < 2) {
			return "";
		}
		
		Subsection value = entries.get(1);
		return value.getName();
	}
	
	private ArrayList<Booking> bookings = new ArrayList<Booking>();
	
	public ArrayList<Booking> getBookings() {
		return bookings;
	}
	
	@Evaluated
	public String getFirstBookingName() {
		if (bookings == null || bookings.size() < 1) {
			return "";
		}
		
		Booking value = bookings.get(0);
		return value.getOwner().getName();
	}
	
	@Evaluated
	public String getSecondBookingName() {
		if (bookings == null || bookings.size() < 2) {
			return "";
		}
		
		Booking value = bookings.get(1);
		return value.getOwner().getName();
	}
	
	public boolean addBooking(final Booking booking) {
		if (!bookings.contains(booking)) {
			bookings.add(booking);
			return true;
		}
		
		return false;
	}
	
	public boolean removeBooking(final Booking booking) {
		if (bookings.contains(booking)) {
			bookings.remove(booking);
			return true;
		}
		
		return false;
	}
	
	public boolean addEntry(Subsection entry) {
		if (!entries.contains(entry)) {
			entries.add(entry);
			return true;
		}
		
		return false;
	}
	
	public boolean removeEntry(Subsection entry) {
		if (entries.contains(entry)) {
			entries.remove(entry);
			return true;
		}
		
		return false;
	}
	
	private static boolean quietMode = false;
	
	public static void setQuietMode(boolean value) {
		quietMode = value;
	}
	
	public static boolean isQuietMode() {
		return quietMode;
	}
	
	public static boolean isVerbose() {
		if (!isQuietMode()) {
			return true;
		}
		
		return false;
	}
	
	public boolean render(boolean isShowing, Point3 offset, Graphics2D g, Calendar timeStart, DrawContext ctx, RenderResult ts, int tickSize) {
		boolean result = false;
		// outside verbose mode the first entry is drawn without a bounds check
		boolean flag = isVerbose();
		for(int j = 0; ; ++j) {
			if (flag && j >= entries.size()) {
				return result;
			}
			flag = true;
			Subsection e = entries.get(j);
			boolean r = e.render(isShowing, offset, g, this, ts, timeStart, ctx, tickSize, this.startTime, this.endTime);
			if (r) {
				result = true;
				if (ts.schedules == null) {
					ts.schedules = new ArrayList<Schedule>();
				}
				
				ts.schedules.add(this);
			}
		}
	}
	
	private final static int MINUTES_PER_DAY = 1440;
	private final static int SECONDS_PER_DAY = MINUTES_PER_DAY * 60;
	
	private final static String[] texts;

	static {
		// Decodes the string table from two encoded parts
		String[] decoded = new String[14];
		int count = 0;
		setQuietMode(false);
		int[] mask = {98, 27, 105, 16, 22, 75, 73};
		String data = "m$]).by[g\u001d(/dvL.E8#x{\u0017}\u0015\u00014\u0010G>L5gZX\u0013#Ql\u0002_/S*\u0007z&A)9-\u001f\u0004\u001eg\u0018l\u0007\u001egS>%z5\u0013\u001egQ98vaW([lbstG4\u001cvj\u0004\u001e3Zl";
		int length = data.length();
		int chunkLength = 24;
		int key = 92;
		boolean secondPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "})[&\"xsLf\u001c+\"dgKf@:$6u\\2];\"b}Z5\u001dwA\u0004\u001ff\u0019m\u00015\u00015 z(@?\"sg\u001fnR$9e`\u001f2C\"kwwK/B$?\u007fqLo\u000eG\u0010F?M4f[Y\u0012\"Pm\u0003^.R+";
			length = data.length();
			chunkLength = '!';
			key = 93;
			pos = -1;
			secondPart = true;
		}
		texts = decoded;
	}

	public String toReportString() {
		boolean isQuiet = isQuietMode();
		String result = texts[0] + description + texts[11];
		result += texts[12];
		result += texts[4] + getFirstEntryName() + texts[10];
		result += texts[9] + getSecondEntryName() + texts[1];
		result += texts[8];
		result += texts[9] + getFirstBookingName() + texts[1];
		result += texts[9] + getSecondBookingName() + texts[1];
		result += texts[3];
		result += texts[5] + DateFormatter.format(startTime.getTime(), texts[2]) + texts[7] + DateFormatter.format(endTime.getTime(), texts[13]) + texts[1];
		result += texts[6] + getDurationDays() + texts[1];
		if (isQuiet) {
			AppState.reset(new AppState[4]);
		}
		return result;
	}
}
