package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import geometry.Point3d;
import lombok.SneakyThrows;

import java.net.URI;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Imports Records from a spreadsheet file. Valid entries are added to the
 * model tree of the selected project.
 */
public class RecordImportTask extends BaseTask
{
	private static final String[] strings;

	// Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked with its own key.
	static {
		String[] decoded = new String[49];
		int count = 0;
		String data = "$\u0017Kw19\u0012;\u0002Gj7s\t3\u0001]t7s\u00128\u0011Gu31\u001e\"\u0017\u0006{\"-\u000f?\u001dF\u00062\u0017^q 8#$\u0017Kw19\u0012;\u0002Gj7s\t3\u0001]t7s\u00128\u0011Gu31\u001e\"\u0017\u0006l&%\u000f\u0006>\u0017A\u007f+)\u0008%\u001dDm74\u00148\u0014$\u0017Kw19\u0012;\u0002Gj7s\t3\u0013Lq-:\u0018$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F6-2\u000f5\u0001^!$\u0017Kw19\u0012;\u0002Gj7s\u00159\u0006A~*>\u001a\"\u001bGvm0\u001e%\u0001I\u007f&\u0003:\u0013\\\u00058\u001d\\}0\u00073\u0013[l*3\u001c\u0003:\u001dF\u0012$\u0017Kw19\u0012;\u0002Gj7s\u00189\u0007Fl\u0018$\u0017Kw19\u0012;\u0002Gj7s\u001f3\u0001Kj*-\u000f?\u001dF\u0013$\u0017Kw19\u0012;\u0002Gj7s\t3\u0002Gj7\u0005:\u0013J}/\u0012$\u0017Kw19\u0012;\u0002Gj7s\u001e$\u0000Gj\u0002?\u0016\n%\u0013\\}/1\u0012\"\u0017[\u00051\u0017Gq'\u0004 \u0000Ek\u00077\u001c\\}-3\u001a\u0004:\u001bFs\u0010$\u0017Kw19\u0012;\u0002Gj7s\u00179\u0015\u00058\u001d\\}0\u00045\u001dL}\u0005:\u0013J}/\u0010$\u0017Kw19\u0012;\u0002Gj7s\t9\u0005\u0015$\u0017Kw19\u0012;\u0002Gj7s\u00187\u0006M\u007f,/\u0002\u0004&\u0016Gh\u0019$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F61(\u00158\u001bF\u007f\u00045\u001dL}\u0015$\u0017Kw19\u0012;\u0002Gj7s\u0016?\u0001Ey7>\u0013\t3\u001eMn\")\u00129\u001c\u0019$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F6.4\u0008%\u001bF\u007f\u0011$\u0017Kw19\u0012;\u0002Gj7s\u00157\u001fM\u0012$\u0017Kw19\u0012;\u0002Gj7s\u001e;\u0002\\a\u0004>\u0000Ek\u0011$\u0017Kw19\u0012;\u0002Gj7s\u001f7\u0006I\u00088\u001dZl+4\u00151\u0011$\u0017Kw19\u0012;\u0002Gj7s\u001d?\u001eM\u0004:\u001bFs\u00045\u001dL}\u0002?\u0016\u00042\u0013\\}\u00045\u001dL}\u0019$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F6 2\u0017#\u001fFk";
		int dataLength = "$\u0017Kw19\u0012;\u0002Gj7s\t3\u0001]t7s\u00128\u0011Gu31\u001e\"\u0017\u0006{\"-\u000f?\u001dF\u00062\u0017^q 8#$\u0017Kw19\u0012;\u0002Gj7s\t3\u0001]t7s\u00128\u0011Gu31\u001e\"\u0017\u0006l&%\u000f\u0006>\u0017A\u007f+)\u0008%\u001dDm74\u00148\u0014$\u0017Kw19\u0012;\u0002Gj7s\t3\u0013Lq-:\u0018$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F6-2\u000f5\u0001^!$\u0017Kw19\u0012;\u0002Gj7s\u00159\u0006A~*>\u001a\"\u001bGvm0\u001e%\u0001I\u007f&\u0003:\u0013\\\u00058\u001d\\}0\u00073\u0013[l*3\u001c\u0003:\u001dF\u0012$\u0017Kw19\u0012;\u0002Gj7s\u00189\u0007Fl\u0018$\u0017Kw19\u0012;\u0002Gj7s\u001f3\u0001Kj*-\u000f?\u001dF\u0013$\u0017Kw19\u0012;\u0002Gj7s\t3\u0002Gj7\u0005:\u0013J}/\u0012$\u0017Kw19\u0012;\u0002Gj7s\u001e$\u0000Gj\u0002?\u0016\n%\u0013\\}/1\u0012\"\u0017[\u00051\u0017Gq'\u0004 \u0000Ek\u00077\u001c\\}-3\u001a\u0004:\u001bFs\u0010$\u0017Kw19\u0012;\u0002Gj7s\u00179\u0015\u00058\u001d\\}0\u00045\u001dL}\u0005:\u0013J}/\u0010$\u0017Kw19\u0012;\u0002Gj7s\t9\u0005\u0015$\u0017Kw19\u0012;\u0002Gj7s\u00187\u0006M\u007f,/\u0002\u0004&\u0016Gh\u0019$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F61(\u00158\u001bF\u007f\u00045\u001dL}\u0015$\u0017Kw19\u0012;\u0002Gj7s\u0016?\u0001Ey7>\u0013\t3\u001eMn\")\u00129\u001c\u0019$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F6.4\u0008%\u001bF\u007f\u0011$\u0017Kw19\u0012;\u0002Gj7s\u00157\u001fM\u0012$\u0017Kw19\u0012;\u0002Gj7s\u001e;\u0002\\a\u0004>\u0000Ek\u0011$\u0017Kw19\u0012;\u0002Gj7s\u001f7\u0006I\u00088\u001dZl+4\u00151\u0011$\u0017Kw19\u0012;\u0002Gj7s\u001d?\u001eM\u0004:\u001bFs\u00045\u001dL}\u0002?\u0016\u00042\u0013\\}\u00045\u001dL}\u0019$\u0017Kw19\u0012;\u0002Gj7s\u000c7\u0000F6 2\u0017#\u001fFk".length();
		char chunkLength = '&';
		int offset = -1;
		int key = 113;
		boolean secondBlock = false;
		while (true)
		{
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			char[] chars = chunk.toCharArray();
			for (int j = 0; j < chars.length; j++)
			{
				int mask;
				switch (j % 7)
				{
					case 0:
						mask = 39;
						break;
					case 1:
						mask = 3;
						break;
					case 2:
						mask = 89;
						break;
					case 3:
						mask = 105;
						break;
					case 4:
						mask = 50;
						break;
					case 5:
						mask = 44;
						break;
					default:
						mask = 10;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondBlock)
				break;
			secondBlock = true;
			data = "2\u0001]a'/\u0004-\u0014Q|!e\u0003/\u0010Wh<(\u000c4\rQ`{8\u0018\"\u000e[m!\u0004.\u0005Sk";
			dataLength = "2\u0001]a'/\u0004-\u0014Q|!e\u0003/\u0010Wh<(\u000c4\rQ`{8\u0018\"\u000e[m!\u0004.\u0005Sk".length();
			chunkLength = '!';
			offset = -1;
			key = 103;
		}
		strings = decoded;
		fullHeaderNames = new String[]{strings[17], strings[42], "lat", "lon", "elevation", strings[26], strings[41], strings[24]};
		headerNames = new String[]{strings[43], strings[48], strings[31], strings[8], strings[11], strings[33],
				strings[10], strings[39], strings[3], strings[19], strings[37], strings[20], strings[29],
				strings[18], strings[4], strings[44], strings[9], strings[22], strings[21], strings[15],
				strings[1]};
	}

	
	/**
	 * Specify names for parsing and validation of all columns.
	 */
	public static String[] fullHeaderNames;

	/**
	 * Specify names for parsing and validation of the columns needed
	 * for import task.
	 */
	public static String[] headerNames;
	
	/**
	 * Number format in English (US) notation.
	 */
	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

	
	private static final String reportTitle = strings[14];
	
	private static final String readingMessage = strings[5];

	private static final String rowLabel = strings[27];

	private static final String failedKey = strings[0];

	private static final String failedValue = strings[2];
	
	private static final String mismatchKey = strings[32];
	
	private static final String errorTitle = strings[16];
	
	private static final String emptyMessage = strings[36];
	
	private static final String countLabel = strings[12];

	private static final String dataLabel = strings[38];
	
	
	@Nullable
	private Model project;
	private StringBuilder report;
	@NotNull
	private Outputter reporter;
	@NotNull
	private TaskItem stringLogItem;
	private TaskItem[] items =
		{
		ItemFactory.create(VectorFormat.PATH, strings[40], BaseTask::getFilePath, BaseTask::setFilePath, any -> Availability.ENABLED),
		ItemFactory.create(VectorFormat.STRING_LOG, strings[23], BaseTask::getLog, RecordImportTask::setLog, any -> Availability.ENABLED)
		};
		
	
	public RecordImportTask(@Nullable Model selectedProject, @Nullable Outputter report)
	{
		super();
		project = selectedProject;
		this.report = new StringBuilder();
		stringLogItem = items[1];
		reporter = report == null ? new Outputter() : report;
	}
	
	public RecordImportTask()
	{
		this(null, null);
	}
	
	private void parseRows(Model selectedProject, String[][] rows, List<Record> imported)
	 throws ParseException
	{
		for (int row = 0, rowCount = rows.length; row < rowCount; ++row)
		{
			Record imp = parseRecord(selectedProject, rows[row]);
			if (imp == null)
				continue;
			imported.add(imp);
		}
	}	
	
	private void finishImport(Model selectedProject, List<Record> importedRecords)
	{
		ItemBuilder parent = selectedProject != null ?
					selectedProject.getWorkspace().getRoot() : null;
		Model disco = parent != null ?
					parent.getModelNode() : null;
		for (Record r : importedRecords)
		{
			String hierarchy = (String)r.getProperty(strings[25]);
			String[] handles = CollectionUtils.isEmpty(hierarchy) ?
					new String[0] : hierarchy.split("/");
			Model target = null;
			if (disco != null)
			{
				target = disco.findOrCreate(handles, true, true, true, true);
			}
			r.removeProperty(strings[45], false);
			ItemBuilder treeParent = resolveTarget(disco, target);
			r.setParent(treeParent,(String)null);
		}
		if (disco != null)
			disco.getEvents().fire(ChangeType.STRUCTURE_MODIFIED, disco, false);
	}
	
	private @Nullable ItemBuilder resolveTarget(@Nullable Model disco,
												@Nullable Model targetOOP)
	{
		return disco == null ? null : (targetOOP == null ? disco.getBuilder() :
									targetOOP.getBuilder());
	}
	
	/**
	 * Attempt producing a {@link Record} out of the input data.
	 */
	private Record parseRecord(Model selectedProject, String[] data)
	 throws ParseException
	{
		String ID_OR_CODE = "";
		String label = "";
		StringBuilder notes = new StringBuilder();
		String annotation = "";
		String anocode = "";
		double lat = 0.0;
		double lon = 0.0;
		double elevation = 0.0;
		if (data.length == 8)
		{
			String[] unpacked = data[0].trim().split("/");
			ID_OR_CODE = unpacked[unpacked.length - 1];
			anocode = data[1].trim();
			lat = parseNumber(data[2].trim());
			lon = parseNumber(data[3].trim());
			elevation = parseNumber(data[4].trim());
			label = data[5].trim();
			annotation = data[6].trim();
			notes.append(data[7].trim());
		}
		else if (data.length == 21)
		{
			ID_OR_CODE = data[0].trim();
			anocode = data[2].trim();
			notes.append(data[16].trim());
			annotation = data[17].trim();
			lat = parseNumber(data[3].trim());
			lon = parseNumber(data[4].trim());
			elevation = parseNumber(data[5].trim());
			label = data[19].trim();
		}
		else
		{
			appendError(data);
			return null;
		}
		Point3d position = null;
		Record imp;
		if (selectedProject != null)
		{
			position = selectedProject.
			 toPoint(lat, lon, elevation, true);
			imp = new Record(AppContext2.getInstance(), selectedProject);
		}
		else
		{
			position = new Point3d(lat, lon, elevation);
			imp = new Record();
		}
		Date created = new Date();
		imp.setCreated(created);
		imp.setModified(created);
		imp.setId(ID_OR_CODE, false);
		imp.setPosition(position, null, false);
		imp.setNotes(notes.toString(), false, false);
		imp.setLink(new TypedValue(annotation, URI.class), false);
		imp.setLabel(label, false, true);
		imp.setProperty(strings[45], anocode, false);
		return imp;
	}
	
	public Record parseRecord(String[] data)
	 throws ParseException
	{
		return parseRecord((Model) null, data);
	}

	
	/**
	 * Register the error in a human-readable way in a log.
	 * 
	 * @param data data line to be appended in text format.
	 */
	private void appendError(String[] data)
	{
		String line = String.join(",", data);
		StringBuilder sb = new StringBuilder("\n");
		sb.append(Messages.format(rowLabel, new Object[0])).
		 append(data[0].trim()).append("\n");
		sb.append(Messages.format(dataLabel, new Object[0])).append("\n").append(
					line).append("\n");
		report.append(sb);
	}
	
	/**
	 * Parse a coordinate value, with zero as default.
	 */
	private double parseNumber(@Nullable String cipher)
	{
		return IntParser.parse(cipher, Double.valueOf(0.0)).doubleValue();
	}
	
	
	@Override
	public boolean setLog(String line)
	{
		String translated = this.log;
		super.setLog(line);
		fireItemChanged(stringLogItem, translated);
		return true;
	}
	
	@SneakyThrows
	private boolean runImport()
	{
		Path selected = getFilePath();
		ArrayHolder spreadsheet = ArrayHolder.load(selected);
		reporter.add(Messages.format(readingMessage, new Object[0]), selected.toString());
		List<Record> imported = new ArrayList<>();
		if (checkEmpty(spreadsheet)) return false;
		String[][] stringData = spreadsheet.getRows();
		List<String> headers = spreadsheet.getHeaders();
		if (!checkHeaders(headers, fullHeaderNames,
		 headerNames, reporter))
			return false;
		try
		{
			parseRows(project, stringData, imported);
		}
		catch (ParseException e)
		{
			reporter.add(Messages.format(errorTitle, new Object[0]),
			 e.toString());
			e.printStackTrace();
		}
		if (!imported.isEmpty())
			finishImport(project, imported);
		reporter.add(Messages.format(countLabel, new Object[0]),
		 Integer.toString(imported.size()));
		if (!CollectionUtils.isBlank(report))
		{
			reporter.add(Messages.format(reportTitle, new Object[0]), report.toString());
			reporter.add(Messages.format(failedKey, new Object[0]), Messages.format(failedValue, new Object[0]));
		}
		return true;
	}
	
	/**
	 * Check names read from the header of source spreadsheet.
	 */
	public boolean checkHeaders(List<String> headerNames,
								String[] matches,
								String[] alternative,
								Outputter reporter)
	{
		boolean check;
		if (headerNames.size() ==
		 fullHeaderNames.length)
			check = checkValues(headerNames, matches,reporter);
		else if (headerNames.size() ==
		 this.headerNames.length)
		{
			String[] altSource = new String[alternative.length];
			for (int i = 0;
			  i < alternative.length; ++i)
				if (headerNames.contains(
				 alternative[i]))
					altSource[i] =
					 headerNames.get(i);
			check = checkValues(
			 Arrays.asList(altSource), alternative, reporter);
		}
		else
		{
			reporter.add(Messages.format(failedKey, new Object[0]),
				Messages.format(failedValue, new Object[0]));
			check = false;
		}
		return check;
	}
	
	private boolean checkValues(List<String> source,
								 String[] matches,
								 Outputter reporter)
	{
		boolean check = true;
		for (int i = 0; i < matches.length; ++i)
			if (!CollectionUtils.equal(source.get(i),
			 matches[i], true))
			{
				reporter.add(Messages.format(mismatchKey, new Object[0]),
				 matches[i]);
				check = false;
			}
		if (!check)
			reporter.add(Messages.format(failedKey, new Object[0]),
			Messages.format(failedValue, new Object[0]));
		return check;
	}

	
	private boolean checkEmpty(ArrayHolder spreadsheet)
	{
		boolean check = CollectionUtils.isEmpty(spreadsheet.getRows());
		if (check)
		{
			reporter.add(Messages.format(errorTitle, new Object[0]),
				Messages.format(emptyMessage, new Object[0]));
		}
		return check;
	}

	
	@Override
	protected boolean execute()
	{
		reporter.clear();
		boolean success = runImport();
		notifyDone();
		return success;
	}
	
	private void notifyDone()
	{
		Messages subj = new Messages(strings[47]);
		Messages msg = new Messages(strings[7]);
		AppContext2.getInstance().showNotification(subj, msg,
					reporter.getEntries());
	}
	
	@Override
	protected void logWarnings()
	{
		Path file = getFilePath();
		List<Messages> messages = new ArrayList<>();
		if (isRunning())
			messages.add(new Messages(strings[30]));
		else
		{
			if (!fileExists())
				messages.add(new Messages(strings[34], file));
			else if (!ReportExporter.heightType.accepts(file))
				messages.add(new Messages(strings[6], file));
			messages.add(new Messages(strings[46]));
		}
		setLog(messages.stream().
			map(Messages::toString).
			collect(Collectors.joining("\n")));
	}
	
	@Override
	public Stream<TaskItem> streamItems()
	{
		return Stream.of(items);
	}

	
	@Override
	public String getDisplayName()
	{
		return strings[35];
	}

	
	@Override
	protected String getDescription()
	{
		return strings[13];
	}


	
	@Override
	protected String getCategory()
	{
		return strings[28];
	}

}
