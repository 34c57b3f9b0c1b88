package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordQueries {

	private static final String tableName;
	private static final String nameColumn;
	private static String[] columnNames;

	public static boolean updateDefaults(ConnectionManager manager, String connectionName) {
		String database = constants[25];
		String firstColumn = constants[30];
		String secondColumn = constants[10];
		SqlExecutor.createTable(manager, connectionName, database, constants[18], columnNames, new String[] { constants[1] });
		SqlExecutor.addColumn(manager, connectionName, database, constants[18], columnNames, firstColumn);
		return SqlExecutor.addColumn(manager, connectionName, database, constants[18], columnNames, secondColumn);
	}

	public static void resetName(ConnectionManager manager, String connectionName) {
		String name = constants[25];
		SqlExecutor.resetColumn(manager, connectionName, name, constants[18], columnNames, constants[1]);
	}

	public static int deleteRecord(ConnectionManager manager, String connectionName, GeoPosition deleteTown) {
		return deleteRecords(manager, connectionName, CollectionUtils.asList(new GeoPosition[] { deleteTown }));
	}

	@Deprecated
	public static int insertNames(ConnectionManager manager, String connectionName, List<GeoPosition> positions) {
		if (CollectionUtils.isEmpty(positions))
			return 0;
		StringBuilder query = new StringBuilder(constants[2]);
		boolean first = true;
		for (GeoPosition position : positions) {
			String value = "?";
			if (first) {
				first = false;
				query.append(value);
				continue;
			}
			query.append((new StringBuilder("").append(value).toString()));
		}
		query.append("");
		int updated = 0;
		Connection conn = manager.connections.get(connectionName);
		try (PreparedStatement statement = conn.prepareStatement(query.toString())) {
			int parameterIndex = 1;
			for (GeoPosition position : positions)
				statement.setString(parameterIndex++, position.getId());
			updated = statement.executeUpdate();
		} catch (Exception e) {
			Log.log.fatal(constants[27] + e.getMessage());
		}
		return updated;
	}

	public static int deleteRecords(ConnectionManager manager, String connectionName, List<GeoPosition> positions) {
		if (CollectionUtils.isEmpty(positions))
			return 0;
		StringBuilder query = new StringBuilder(constants[24]);
		List<String> columnNameParams = new ArrayList<String>(positions.size());
		for (GeoPosition position : positions)
			if (position != null)
				columnNameParams.add("?");
		String placeholders = String.join(constants[16], columnNameParams);
		query.append(placeholders).append(")");
		int deleted = 0;
		String sql = query.toString();
		Connection conn = manager.connections.get(connectionName);
		try (PreparedStatement statement = conn.prepareStatement(sql)) {
			int parameterIndex = 1;
			for (int i = 0; i < positions.size(); i++)
				if (positions.get(i) != null)
					statement.setString(parameterIndex++, positions.get(i).getId());
			deleted = statement.executeUpdate();
		} catch (Exception e) {
			Log.log.fatal(constants[19] + e.getMessage());
		}
		return deleted;
	}

	public static boolean updateRecords(ConnectionManager manager, String connectionName, ArrayList<GeoPosition> positions, PropertyMap params) {
		if (CollectionUtils.isEmpty(positions))
			return false;
		String[] columns = new String[params.size()];
		String[] values = new String[params.size()];
		for (int j = 0; j < params.size(); j++) {
			String column = params.getKey(j);
			String value = String.valueOf(params.get(column));
			columns[j] = column;
			values[j] = value;
		}
		String keyColumn = constants[1];
		String[] names = new String[positions.size()];
		int index = 0;
		for (GeoPosition position : positions) {
			String name = new StringBuilder("'").append(position.getId().replace("'", "''")).append("'").toString();
			names[index] = name;
			index++;
		}
		return SqlExecutor.updateRows(manager, connectionName, constants[20], constants[18], columnNames, columns, values, keyColumn, names);
	}

	public static boolean updateRecord(ConnectionManager manager, String connectionName, GeoPosition position, PropertyMap params) {
		ArrayList<GeoPosition> positions = new ArrayList<GeoPosition>();
		positions.add(position);
		return updateRecords(manager, connectionName, positions, params);
	}

	public static boolean insertRecord(ConnectionManager manager, String connectionName, GeoPosition position) {
		PropertyMap params = toParams(position);
		return updateByParams(manager, connectionName, params);
	}

	public static boolean updateByParams(ConnectionManager manager, String connectionName, PropertyMap density) {
		return SqlExecutor.insertRow(manager, connectionName, constants[17], columnNames, constants[35], density);
	}

	public static boolean removeByParams(ConnectionManager manager, String connectionName, PropertyMap params) {
		return SqlExecutor.deleteRow(manager, connectionName, constants[18], columnNames, params);
	}

	public static boolean removeRecord(ConnectionManager manager, String connectionName, GeoPosition positionToRemove) {
		PropertyMap nv = toParams(positionToRemove);
		return SqlExecutor.deleteRow(manager, connectionName, constants[18], columnNames, nv);
	}

	public static ResultSet queryByColumn(ConnectionManager manager, String connectionName, String column, Object value, ColumnType containedText, boolean exact) {
		String database = constants[25];
		return SqlExecutor.selectRows(manager, connectionName, database, constants[18], columnNames, column, value, containedText, exact, constants[1]);
	}

	public static ResultSet queryByColumnOrdered(ConnectionManager manager, String connectionName, String levelHigh, Object value, ColumnType string, boolean equals) {
		String database = constants[25];
		return SqlExecutor.selectRows(manager, connectionName, database, constants[18], columnNames, levelHigh, value, string, equals, constants[1]);
	}

	public static boolean exists(ConnectionManager manager, String connectionName, GeoPosition position) {
		ResultSet rows = queryByColumnOrdered(manager, connectionName, constants[1], position.getId(), ColumnType.STRING, false);
		int count = 0;
		if (rows != null) {
			try {
				while (rows.next())
					count++;
			} catch (Exception e) {
				Log.log.debug(Log.stackTrace(e));
			}
		}
		return count != 0;
	}

	public static PropertyMap readRow(ResultSet resultSet) {
		return SqlExecutor.readRow(resultSet, columnNames);
	}

	public static String fieldValue(GeoPosition position, String field) {
		Catalog catalog = position.getCatalog();
		String value = null;
		if (field.equals(constants[1])) {
			value = position.getId();
			if (value == null)
				value = "";
		} else if (field.equals(constants[7])) {
			value = position.getLabel();
			if (value == null)
				value = "";
		} else if (field.equals(constants[32])) {
			value = position.getCount() + "";
		} else if (field.equals(constants[11])) {
			value = position.getStatus().toString();
			if (value == null)
				value = "";
		} else if (field.equals(constants[29])) {
			value = new java.sql.Timestamp(position.getDate().getTime())
					.toString();
		} else if (field.equals(constants[22])) {
			value = position.getSource().getTitle();
			if (value == null)
				value = "";
		} else if (field.equals(constants[13])) {
			value = position.getText();
			if (value == null)
				value = "";
		} else if (field.equals(constants[31])) {
			value = position.getValue().toString();
			if (value == null)
				value = "";
		} else if (field.equals(constants[28])) {
			value = catalog.getTitle();
			if (value == null)
				value = "";
		} else if (field.equals(constants[34])) {
			value = position.getRegion();
			if (value == null)
				value = "";
		}
		return value;
	}

	public static PropertyMap toParams(GeoPosition position) {
		Catalog catalog = position.getCatalog();
		PropertyMap instance = new PropertyMap();
		String nameKey = constants[1];
		String name = position.getId();
		instance.put(nameKey, (Object) name);
		String valueKey = constants[5];
		Integer value = position.getValue();
		instance.put(valueKey, value);
		String catalogKey = constants[21];
		String catalogId = catalog.getName().toString();
		instance.put(catalogKey, (Object) catalogId);
		String textKey = constants[33];
		String text = position.getText();
		instance.put(textKey, (Object) text);
		String labelKey = constants[8];
		String label = position.getLabel();
		instance.put(labelKey, (Object) label);
		String countKey = constants[23];
		Integer count = position.getCount();
		instance.put(countKey, count);
		String dateKey = constants[26];
		Timestamp date = new java.sql.Timestamp(position.getDate().getTime());
		instance.put(dateKey, date);
		String sourceKey = constants[12];
		String sourceTitle = position.getSource().getTitle();
		if(sourceTitle == null)
			sourceTitle = "";
		instance.put(sourceKey, (Object) sourceTitle);
		String statusKey = constants[30];
		String status = position.getStatus().toString();
		instance.put(statusKey, (Object) status);
		String regionKey = constants[10];
		String region = position.getRegion();
		instance.put(regionKey, (Object) region);
		if (AppState.current() != null)
			ConnectionManager.setMarker(new int[5]);
		return instance;
	}

	public static boolean importWorkbook(final ConnectionManager instance, String connectionName, XSSFWorkbook workbook) {
		return SqlExecutor.importWorkbook(instance, connectionName, constants[25], constants[18], columnNames, workbook);
	}

	// XOR mask for a character, chosen by its position within the encoded part
	private static int mask(int position) {
		switch (position % 7) {
			case 0 :
				return 74;
			case 1 :
				return 51;
			case 2 :
				return 45;
			case 3 :
				return 1;
			case 4 :
				return 44;
			case 5 :
				return 70;
			default :
				return 34;
		}
	}

	private static final String[] constants;
	static {
		// decodes the string table from two packed sections; each part is preceded by its length
		final String[] decoded = new String[36];
		int count = 0;
		String packed = "n\u0010\u0014\u0004i\u001f\r)(n\u0010\u0013)\u0013\u007fon\u0010\u0014#aj\u001fwp\u00138\u0000\u007f\u0006h\u0010\u0013Lie\u000ej\u001biL\u0017j\u0003r\u001b\u0013Li\u000cq\u001f\u0012/\tj\u001d\u000fluYh\ts\u0017\r)\u0012\u007f\u000ej\u000e\u0005q\u001f\u000c9\u0004\u0015q\u001f\u0012/\tj\u001d\u000forTh\u000b\u0001h\n`\"\u0014g\u0003\u0005k\u001f\u0002)\r\u0005k\u001f\u0002)\r\rq\u001f\u0012/\tj\u001d\u000fop^u\u0002\u0006u\u001b\u0007%\u000ee\u0006t\n\u00018\u0014x\u0006t\u0011\u0015>\u0002n\u0004s\u001b\u00188\u0007n\u0010\u0014)\u0006n\u001d\u000cq\u001f\u0012/\tj\u001d\u000fluYh\u0002\u000b~\u0003f\u000e\u0010\u0008t\n\u00018\u0008d\u0001t\u0017d?.\u0002._oC;,\t5NoU;#\u00033O<\u001d~\u0003f\u000e\u0010\u0007d\u001f\u0014-\rd\u0008\u0006t\u0011\u0015>\u0002n\u0005d\u0011\u0015\"\u0015(c\u001b\u000c)\u0015noa\u000c\u000f!aj\u001fwp\u00138\u0000\u007f\u0006h\u0010\u0013L\u0016c\nu\u001b`\"\u0000f\n\u0007\u0017\u000eLi\u0003f\u000e\u0010\u0004c\u001f\u0014)";
		int packedLength = packed.length();
		char partLength = '\u0003';
		int offset = -1;
		int key = 109;
		boolean secondSection = false;
		while (true) {
			char[] chars = packed.substring(++offset, offset + partLength).toCharArray();
			int pos = 0;
			do {
				chars[pos] = (char) (chars[pos] ^ (key ^ mask(pos)));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < packedLength) {
				partLength = packed.charAt(offset);
				continue;
			}
			if (secondSection)
				break;
			secondSection = true;
			packed = "\u0010NMwM!\u0011?AW~Z1\u0011t\u0000\u0007\u001aajSs\u001av\u0004\u001dajW\u0006\nt\u007fFj\u0006\u0005\u000farGz\u0005\u001aok\\k\u0004\refF\u0006\u000bey[p\u001b\u0008\nt\u007fFv\u001a\u007f\n";
			packedLength = packed.length();
			partLength = '\u0010';
			offset = -1;
			key = 19;
		}
		constants = decoded;
		nameColumn = constants[1];
		tableName = constants[18];
		columnNames = new String[] { constants[1], constants[6], constants[5], constants[14], constants[21], constants[3], constants[33],
				constants[9], constants[8], constants[3], constants[23], constants[0], constants[26], constants[4], constants[12], constants[15],
				constants[30], constants[3], constants[10], constants[3] };
	}
}
