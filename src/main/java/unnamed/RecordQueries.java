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
		SqlExecutor.resetColumns(manager, connectionName, database, constants[18], columnNames, new String[] { constants[1] });
		SqlExecutor.updateColumn(manager, connectionName, database, constants[18], columnNames, firstColumn);
		return SqlExecutor.updateColumn(manager, connectionName, database, constants[18], columnNames, secondColumn);
	}

	public static void resetName(ConnectionManager manager, String connectionName) {
		String name = constants[25];
		SqlExecutor.resetColumn(manager, connectionName, name, constants[18], columnNames, constants[1]);
	}

	public static int deleteRecord(ConnectionManager manager, String connectionName, GeoPosition deleteTown) {
		return deleteRecords(manager, connectionName, CollectionUtils.listOf(new GeoPosition[] { deleteTown }));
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
				statement.setString(parameterIndex++, position.getName());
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
				columnNameParams.add("");
		String placeholders = String.join(constants[16], columnNameParams);
		query.append(placeholders).append("");
		int deleted = 0;
		String sql = query.toString();
		Connection conn = manager.connections.get(connectionName);
		try (PreparedStatement statement = conn.prepareStatement(sql)) {
			for (int i = 0; i < positions.size(); i++)
				if (positions.get(i) != null)
					statement.setString(i + 1, positions.get(i).getName());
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
			String column = (String) params.keyAt(j);
			String value = String.valueOf(params.get(column));
			columns[j] = column;
			values[j] = value;
		}
		String keyColumn = constants[1];
		String[] names = new String[positions.size()];
		int index = 0;
		for (GeoPosition position : positions) {
			String name = new StringBuilder("").append(position.getName()).append("").toString();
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
		return SqlExecutor.query(manager, connectionName, database, constants[18], columnNames, column, value, containedText, exact, constants[1]);
	}

	public static ResultSet queryByColumnOrdered(ConnectionManager manager, String connectionName, String levelHigh, Object value, ColumnType string, boolean equals) {
		String database = constants[25];
		return SqlExecutor.query(manager, connectionName, database, constants[18], columnNames, levelHigh, value, string, equals, constants[1]);
	}

	public static boolean exists(ConnectionManager manager, String connectionName, GeoPosition position) {
		ResultSet rows = queryByColumnOrdered(manager, connectionName, constants[1], position.getName(), ColumnType.STRING, false);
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
		Catalog catalog = position.getParent().getCatalog();
		String value = null;
		if (field.equals(constants[1])) {
			value = position.getName();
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
			value = catalog.getLabel();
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
		Catalog catalog = position.getParent().getCatalog();
		PropertyMap instance = new PropertyMap();
		String nameKey = constants[1];
		String name = position.getName();
		instance.put((Object) nameKey, (Object) name);
		String valueKey = constants[5];
		Integer value = position.getValue();
		instance.put(valueKey, value);
		String catalogKey = constants[21];
		String catalogId = catalog.getId().toString();
		instance.put((Object) catalogKey, (Object) catalogId);
		String textKey = constants[33];
		String text = position.getText();
		instance.put((Object) textKey, (Object) text);
		String labelKey = constants[8];
		String label = position.getLabel();
		instance.put((Object) labelKey, (Object) label);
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
		instance.put((Object) sourceKey, (Object) sourceTitle);
		String statusKey = constants[30];
		String status = position.getStatus().toString();
		instance.put((Object) statusKey, (Object) status);
		String regionKey = constants[10];
		String region = position.getRegion();
		instance.put((Object) regionKey, (Object) region);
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
		String packed = "";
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
			packed = "";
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
