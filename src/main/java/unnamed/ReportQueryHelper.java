package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ReportQueryHelper {
    private static String[] columnNames;
    private static final String[] strings;

    // Decodes the class's string table and builds the column list from it.
    static {
        String[] decoded = new String[52];
        int count = 0;
        String data = "tkN\u0003\u001dT\u0003TfO\u001e\u0017\u0000W_o\u0000\u0004\u0006END0\u0000\tsoL\u0008\u0006IMP*\u0003vZp\u0008~Nf,&hfe\u000esKt(1rfv^i\"<tp\u000bsOs. iscCo#\u0006GkR\u0008\u001cT\u000caKr.:aq\u001f8\u0015X[\u0005~^e !\u0005~^e !\u000caKr.:aq\u001f8\u0015X[#sOl(&e\u0003qXo Rasg$i97mp\u0017]h( e\u0003~N\u0000$<\u0000\u000b\u0005{Ov(>\u0002~N\tcCm(!tbzZ\u0007rDa/>eg\u0008tEm 7nwd\u0008dGa!>imc\u0008gEs$&ily\u0007~Dt(5eq\u0007~Dt(5eq\u000esKt(1rfv^i\"<tp\u0010~Dt(5eq\u0017Do9Rnv{F\u0008~Nf,&hfe\u0017tkN\u0003\u001dT\u0003EoA\tRTKR*I\u0019\u0017MP\r*\u0004yKm(\tcCm(!tbzZ\u0015tkN\u0003\u001dT\u0003SoL\u0008\u0006E\u0003^~E\u0000\u0001\u001a\u0003\u0008tKt(5oqn\u0007~Dt(5eq\u0002~N\u0008gEs$&ily\u0007rDa/>eg\u000bsOs. iscCo#\u0005tEl\" \u0007~Dt(5eq\u0006cSp(;d\u0008\u0017'\u0000>#l\u0019\u0017\u0012sKt(>apcGo);fjrNt>\u0001\u0010\u0006cSp(;d\u0003vZp\u0012sKt(>apcGo);fjrNt>\u001bye\u0000\u001d\u0000OIRiTM\u001aOOSy\u0000\u0019\u001aE\u0003^~E\u0000R\u0007\u0005{Ov(>\u0004^~E\u0000\u000c\u0017cT\u0008\u001fS\u0003Us\u0000\u0004\u0016\u0008tEm 7nwd\u0005tEl\" \u000caKr.:aq\u001f8\u0015X[";
        int dataLength = "tkN\u0003\u001dT\u0003TfO\u001e\u0017\u0000W_o\u0000\u0004\u0006END0\u0000\tsoL\u0008\u0006IMP*\u0003vZp\u0008~Nf,&hfe\u000esKt(1rfv^i\"<tp\u000bsOs. iscCo#\u0006GkR\u0008\u001cT\u000caKr.:aq\u001f8\u0015X[\u0005~^e !\u0005~^e !\u000caKr.:aq\u001f8\u0015X[#sOl(&e\u0003qXo Rasg$i97mp\u0017]h( e\u0003~N\u0000$<\u0000\u000b\u0005{Ov(>\u0002~N\tcCm(!tbzZ\u0007rDa/>eg\u0008tEm 7nwd\u0008dGa!>imc\u0008gEs$&ily\u0007~Dt(5eq\u0007~Dt(5eq\u000esKt(1rfv^i\"<tp\u0010~Dt(5eq\u0017Do9Rnv{F\u0008~Nf,&hfe\u0017tkN\u0003\u001dT\u0003EoA\tRTKR*I\u0019\u0017MP\r*\u0004yKm(\tcCm(!tbzZ\u0015tkN\u0003\u001dT\u0003SoL\u0008\u0006E\u0003^~E\u0000\u0001\u001a\u0003\u0008tKt(5oqn\u0007~Dt(5eq\u0002~N\u0008gEs$&ily\u0007rDa/>eg\u000bsOs. iscCo#\u0005tEl\" \u0007~Dt(5eq\u0006cSp(;d\u0008\u0017'\u0000>#l\u0019\u0017\u0012sKt(>apcGo);fjrNt>\u0001\u0010\u0006cSp(;d\u0003vZp\u0012sKt(>apcGo);fjrNt>\u001bye\u0000\u001d\u0000OIRiTM\u001aOOSy\u0000\u0019\u001aE\u0003^~E\u0000R\u0007\u0005{Ov(>\u0004^~E\u0000\u000c\u0017cT\u0008\u001fS\u0003Us\u0000\u0004\u0016\u0008tEm 7nwd\u0005tEl\" \u000caKr.:aq\u001f8\u0015X[".length();
        char segmentLength = '\u0018';
        int position = -1;
        int key = 34;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 1;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "\u0005:\u0005YD\u001e\u0000\u001f\u0004\u0008:\u001cY";
            dataLength = "\u0005:\u0005YD\u001e\u0000\u001f\u0004\u0008:\u001cY".length();
            segmentLength = '\b';
            position = -1;
            key = 83;
            secondBlock = true;
        }
        strings = decoded;
        columnNames = new String[]{strings[30], strings[22], strings[25], strings[49], strings[33], strings[49],
                strings[23], strings[20], strings[18], strings[19], strings[50], strings[10], strings[32],
                strings[17], strings[21], strings[14], strings[16], strings[7], strings[42], strings[26],
                strings[44], strings[29], strings[36], strings[35], strings[48], strings[7]};
    }

    public static boolean validateRecord(ConnectionManager connectionManager, String string) {
        SqlExecutor.createTable(connectionManager, string, strings[41], strings[9], columnNames, new String[]{strings[30]});
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[3]);
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[47]);
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[5]);
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[12]);
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[4]);
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[28]);
        SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[38]);
        return SqlExecutor.addColumn(connectionManager, string, strings[41], strings[9], columnNames, strings[31]);
    }

    public static void deleteRecord(ConnectionManager connectionManager, String string) {
        SqlExecutor.clearTable(connectionManager, string, strings[41], strings[9], columnNames, strings[30]);
    }

    public static boolean insertRecord(ConnectionManager connectionManager, String string, PropertyMap propertyMap) {
        return SqlExecutor.insertRow(connectionManager, string, strings[9], columnNames, propertyMap);
    }

    public static boolean insertRecordFrom(ConnectionManager connectionManager, String string, ItemBuilder itemBuilder) {
        if (itemBuilder == null) {
            return false;
        }
        return SqlExecutor.insertRow(connectionManager, string, strings[9], columnNames, itemBuilder.toPropertyMap());
    }

    public static int updateRows(ConnectionManager connectionManager, String string, int n, ItemCatalog itemCatalog) {
        return ReportQueryHelper.updateRowsByIds(connectionManager, string, CollectionUtils.asList(new Integer[]{n}), itemCatalog);
    }

    public static int updateRowsByIds(ConnectionManager connectionManager, String string, List<Integer> list, ItemCatalog itemCatalog) {
        String string2 = null;
        int n = -1;
        boolean bl = true;
        if (itemCatalog.getSelected(false) != null) {
            n = (int)itemCatalog.getSelected(false).getId();
        }
        String string3 = strings[11];
        for (Integer n2 : list) {
            if (bl) {
                bl = false;
                string3 = String.valueOf(string3) + n2;
            } else {
                string3 = String.valueOf(string3) + "," + n2;
            }
            if (n2 != n) continue;
            itemCatalog.setSelected((ItemBuilder)null, true);
        }
        string2 = String.valueOf(string3) + ")";
        int n3 = 0;
        try {
            n3 = connectionManager.getStatement(string, StatementType.SIMPLE).executeUpdate(string2);
        }
        catch (Exception exception) {
            Log.log.fatal(strings[27] + exception.getMessage() + strings[37] + string2);
        }
        Log.log.debug(strings[1] + list.size() + strings[46]);
        return n3;
    }

    public static boolean updateRecord(ConnectionManager connectionManager, String string, PropertyMap propertyMap) {
        return SqlExecutor.updateRow(connectionManager, string, strings[9], columnNames, strings[30], propertyMap);
    }

    public static boolean updateRecordFrom(ConnectionManager connectionManager, String string, ItemBuilder itemBuilder) {
        if (itemBuilder == null) {
            return false;
        }
        assert (itemBuilder.getId() != 1L);
        if (itemBuilder.getId() == 1L) {
        }
        assert (itemBuilder.getId() != 1L || Boolean.TRUE != false);
        return ReportQueryHelper.updateRecord(connectionManager, string, itemBuilder.toPropertyMap());
    }

    public static ResultSet queryRows(ConnectionManager connectionManager, String string, int n, boolean bl) {
        return SqlExecutor.selectRows(connectionManager, string, strings[41], strings[9], columnNames, strings[40], n, ColumnType.INT, bl, strings[30]);
    }

    public static List<PropertyMap> findRecords(ConnectionManager connectionManager, String string, int n) {
        AppContext2.getInstance();
        ArrayList<PropertyMap> arrayList = null;
        ResultSet resultSet = ReportQueryHelper.queryRows(connectionManager, string, n, true);
        if (resultSet != null) {
            arrayList = new ArrayList<PropertyMap>();
            try {
                while (resultSet.next()) {
                    PropertyMap propertyMap = ReportQueryHelper.readRow(resultSet);
                    ItemBuilder itemBuilder = ItemBuilder.fromPropertyMap(propertyMap);
                    if (itemBuilder.isEnabled()) {
                    }
                    PropertyMap propertyMap2 = new PropertyMap();
                    propertyMap2.put(strings[45], itemBuilder);
                    propertyMap2.put(strings[6], Integer.valueOf(((Integer) propertyMap.get(strings[3])).intValue()));
                    arrayList.add(propertyMap2);
                }
            }
            catch (Exception exception) {
                Log.log.fatal(strings[24] + exception.getMessage());
            }
            try {
                resultSet.close();
            }
            catch (Exception exception) {
                Log.log.fatal(strings[0] + exception.getMessage());
            }
        }
        return arrayList;
    }

    public static PropertyMap readRow(ResultSet resultSet) {
        PropertyMap propertyMap = SqlExecutor.readRow(resultSet, columnNames);
        return propertyMap;
    }

    public static String formatValue(ItemBuilder itemBuilder, String string) {
        String string2 = null;
        Camera camera = AppContext4.getCamera(itemBuilder);
        if (camera == null) {
            Log.log.error(strings[43] + itemBuilder.getName() + strings[39]);
            return null;
        }
        switch (string.hashCode()) {
            case -1528310836: {
                if (!string.equals(strings[4])) break;
                string2 = new Timestamp(itemBuilder.getCreated().getTime()).toString();
                break;
            }
            case 663487031: {
                if (!string.equals(strings[3])) break;
                string2 = String.valueOf(itemBuilder.getParent() != null ? itemBuilder.getParent().getId() : 0L);
                break;
            }
            case 1485465561: {
                if (!string.equals(strings[31])) break;
                string2 = String.valueOf(itemBuilder.getPosition());
                break;
            }
            case 332622639: {
                if (!string.equals(strings[28])) break;
                string2 = itemBuilder.getCategory().getName();
                break;
            }
            case 2086966711: {
                if (!string.equals(strings[15])) break;
                string2 = String.valueOf(itemBuilder.isEnabled() ? 1 : 0);
                break;
            }
            case -757077946: {
                if (!string.equals(strings[5])) break;
                string2 = itemBuilder.getDescription();
                if (string2 != null) break;
                string2 = "";
                break;
            }
            case 2388619: {
                if (!string.equals(strings[51])) break;
                string2 = itemBuilder.getName();
                if (string2 != null) break;
                string2 = "";
                break;
            }
            case 1223038284: {
                if (!string.equals(strings[38])) break;
                Timestamp timestamp = itemBuilder.getModified() == null ? new Timestamp(itemBuilder.getCreated().getTime()) : new Timestamp(itemBuilder.getModified().getTime());
                string2 = timestamp.toString();
                break;
            }
            case -909688281: {
                if (!string.equals(strings[12])) break;
                string2 = String.valueOf(itemBuilder.getLevel());
                break;
            }
            case 180211188: {
                if (!string.equals(strings[47])) break;
                string2 = itemBuilder.getComment();
                if (string2 != null) break;
                string2 = "";
                break;
            }
            case 2242268: {
                if (!string.equals(strings[40])) break;
                string2 = String.valueOf(camera.getType().getId());
                break;
            }
            case 2331: {
                if (!string.equals(strings[30])) break;
                string2 = String.valueOf(itemBuilder.getId());
                break;
            }
            case 64304963: {
                if (!string.equals(strings[34])) break;
                string2 = String.valueOf(itemBuilder.getColor().getRed()) + " " + itemBuilder.getColor().getGreen() + " " + itemBuilder.getColor().getBlue();
            }
        }
        return string2;
    }

    public static boolean insertRecords(ConnectionManager connectionManager, String string, List<ItemBuilder> list, PropertyMap propertyMap) {
        if (list == null || list.size() == 0) {
            return false;
        }
        String[] arrstring = new String[propertyMap.size()];
        int n = 0;
        String[] arrstring2 = new String[propertyMap.size()];
        for (Map.Entry entry : propertyMap.entrySet()) {
            String string2 = (String)entry.getKey();
            String string3 = String.valueOf(entry.getValue());
            arrstring[n] = string2;
            arrstring2[n] = string3;
            ++n;
        }
        String[] arrstring3 = new String[list.size()];
        n = 0;
        for (ItemBuilder itemBuilder : list) {
            arrstring3[n] = String.valueOf(itemBuilder.getId());
            ++n;
        }
        return SqlExecutor.updateRows(connectionManager, string, strings[2], strings[8], columnNames, arrstring, arrstring2, strings[13], arrstring3);
    }

    public static boolean insertRecordWithValues(ConnectionManager connectionManager, String string, ItemBuilder itemBuilder, PropertyMap propertyMap) {
        ArrayList<ItemBuilder> arrayList = new ArrayList<ItemBuilder>();
        arrayList.add(itemBuilder);
        return ReportQueryHelper.insertRecords(connectionManager, string, arrayList, propertyMap);
    }

    public static boolean exportToWorkbook(ConnectionManager connectionManager, String string, XSSFWorkbook xSSFWorkbook) {
        return SqlExecutor.exportToWorkbook(connectionManager, string, strings[41], strings[9], columnNames, xSSFWorkbook);
    }
}
