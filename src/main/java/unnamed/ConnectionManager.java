package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

public class ConnectionManager
{
  public static boolean initialized;
  public static boolean commitAlways;
  protected String name;
  protected String url;
  public static final String TYPE_KEY;
  public static final String DRIVER_KEY;
  public String getName() {
    return this.name;
  }
  
  public String getUrl() {
    return this.url;
  }
  
  
  protected PropertyMap settings = new PropertyMap();
  protected Map<String, Map<StatementType, StatementCache<Statement>>> statements = new HashMap<>();
  @NotNull
  protected Map<String, Connection> connections = new HashMap<>();
  protected PropertyMap properties = new PropertyMap();
  protected ModelContext context;
  
  public ModelContext getContext() {
    return this.context;
  }
  
  public ConnectionManager(ModelContext context, String name, String url) {
    this.name = name;
    this.url = url;
    this.context = context;
  }
  
  public boolean isTableEmpty(String connectionName, String table) {
    boolean result = false;
    try {
      Statement stmt = getStatement(getName(), StatementType.SIMPLE);
      stmt.execute(String.valueOf(strings[1] + quoteTableName(stmt, table)));
      ResultSet rs = stmt.getResultSet();
      if (rs.next()) {
        if (rs.getInt(1) == 0) result = true; else {
          result = false;
        }
        return result;
      } 
      result = true;
    } catch (Exception ex) {
      Log.log.fatal(String.valueOf(strings[15] + ex.getMessage()));
    } 
    return result;
  }

  private static String quoteTableName(Statement stmt, String table) throws SQLException {
    String[] parts = table.split("\\.", -1);
    StringBuilder quoted = new StringBuilder();
    for (int i = 0; i < parts.length; i++) {
      if (i > 0) quoted.append('.');
      quoted.append(stmt.enquoteIdentifier(parts[i].trim(), false));
    }
    return quoted.toString();
  }

  public List<String> getColumnNames(String query) {
    Connection conn = getConnection(getName());
    List<String> names = new ArrayList<>();
    getStatement(getName(), StatementType.SIMPLE);
    String queryText = String.valueOf(strings[8] + query);
    try {
      PreparedStatement pst = conn.prepareStatement(queryText);
      ResultSetMetaData meta = pst.getMetaData();
      int numCols = meta.getColumnCount();
      for (int i = 1; i <= numCols; i++) {
        names.add(meta.getColumnName(i));
      }
    } catch (Exception ex) {
      Log.log.fatal(String.valueOf(strings[4] + ex.getMessage()));
      Log.log.fatal(String.valueOf(strings[30] + queryText));
    } 
    return names;
  }
  
  @Nullable
  public boolean registerStatement(String name, StatementType type) {
    return registerStatement(name, type, true);
  }
  
  @Nullable
  public boolean registerStatement(String name, StatementType type, boolean showWarning) {
    Connection connection = getConnection(name);
    if (connection == null) return false; 
    try {
      if (connection.isClosed()) return false; 
      Map<StatementType, StatementCache<Statement>> codes = this.statements.computeIfAbsent(name, x -> new HashMap());
      StatementCache<Statement> old = codes.put(type, new StatementCache<>(() -> {
                try {
                  return connection.createStatement();
                } catch (Exception ex) {
                  Log.log.fatal(strings[19], ex.getMessage());
                  return null;
                } 
              }));
      if (old != null) {
        for (Statement stmt : old.all())
          stmt.close(); 
        if (showWarning)
          Log.log.warn(strings[26], name, type); 
      }
      return true;
    } catch (Exception ex) {
      Log.log.fatal(strings[22], ex.getMessage());
      return false;
    } 
  }

  @Nullable
  public Connection getConnection(String name) {
    return this.connections.get(name);
  }
  
  @Nullable
  public Statement getStatement(String name, StatementType code) {
    Map<StatementType, StatementCache<Statement>> codes = this.statements.get(name);
    if (codes == null) return null; 
    StatementCache<Statement> stmt = codes.get(code);
    if (stmt == null) return null; 
    return stmt.get();
  }

  public boolean registerPreparedStatement(String name, StatementType code, String text) {
    Connection conn = getConnection(name);
    if (conn == null) return false; 
    Map<StatementType, StatementCache<Statement>> codes = this.statements.computeIfAbsent(name, s -> new HashMap());
    Supplier<Statement> supplier = () -> {
            try {
                return conn.prepareStatement(text);
            } catch (Exception ex) {
                Log.log.fatal(strings[7], ex.getMessage());
                return null;
            } 
        };
    StatementCache<Statement> old = codes.put(code, new StatementCache<>(supplier));
    if (old != null) {
      Log.log.warn(strings[5], name, code);
      try {
        for (Statement stmt : old.all()) {
          stmt.close();
        }
      } catch (SQLException e) {
        Log.log.error(strings[18], e.getMessage());
        e.printStackTrace();
      } 
    } 
    return true;
  }

  public void closeAllConnections() {
    for (Connection conn : this.connections.values())
      closeConnection(conn); 
  }
  
  public static boolean closeConnection(Connection connection) {
    return commitAndClose(connection, false);
  }
  
  public static boolean commitAndClose(Connection connection, boolean forceCommit) {
    if (connection == null) return false; 
    boolean isClosed = false;
    try {
      isClosed = connection.isClosed();
    } catch (Exception e) {
      Log.log.error(String.valueOf(strings[0] + Log.stackTrace(e)));
      return false;
    } 
    if (isClosed) {
      Log.log.error(strings[14]);
      return false;
    } 
    if (forceCommit || commitAlways) {
      try {
        connection.commit();
        AppContext2.release(connection);
      } catch (Exception e) {
        Log.log.error(String.valueOf(strings[23] + Log.stackTrace(e)));
        return false;
      } 
    } else {
      AppContext2.release(connection);
    } 
    return true;
  }


  
  public boolean disconnect(String connectionName) {
    boolean ok = true;
    if (strings[28].equals(strings[13]))
      try {
        boolean closeAllConnections = (connectionName == null || CollectionUtils.isEmpty((String) this.settings.get(connectionName)));
        if (closeAllConnections) {
          for (Map<StatementType, StatementCache<Statement>> codes : this.statements.values()) {
            for (StatementCache<Statement> statement : codes.values()) {
              try {
                if (statement != null) {
                    for (Statement statement1 : statement.all()) {
                        if (statement1 != null) {
                            statement1.close();
                        }
                    }
                }
              } catch (SQLException e) {
                Log.log.debug(Log.stackTrace(e));
              } 
            } 
          } 
          for (Connection connection : this.connections.values())
            closeQuietly(connection); 
          this.connections.clear();
          return ok;
        } 
        Map<StatementType, StatementCache<Statement>> codes = this.statements.getOrDefault(connectionName, Map.of());
        for (StatementCache<Statement> scache : codes.values()) {
          for (Statement stmt1 : scache.all()) {
            if (stmt1 != null)
              stmt1.close(); 
          } 
        } 
        Connection connection = getConnection(connectionName);
        if (connection != null) {
          closeQuietly(connection);
          this.connections.remove(connectionName);
        } 
      } catch (SQLException ex) {
        String base = String.valueOf(((url == null) ? "" : url) + strings[3] + ((name == null) ? "" : name));
        if (ex.getErrorCode() == 50000 && strings[25].equals(ex
            .getSQLState())) {
          Log.log.debug(String.valueOf(strings[21] + base));
          Log.log.debug(strings[20]);
        } else {
          Log.log.fatal(String.valueOf(strings[16] + base));
          Log.log.fatal(String.valueOf(strings[32] + Log.stackTrace(ex)));
          ok = false;
        } 
      } catch (Exception e) {
        Log.log.error(Log.stackTrace(e));
      }  
    return ok;
  }
  
  public static boolean closeQuietly(@NotNull Connection connection) {
    try {
      connection.close();
    } catch (Exception e) {
      Log.log.fatal(strings[24], e.getMessage());
    } 
    try {
      return connection.isClosed();
    } catch (Exception e) {
      Log.log.debug(Log.stackTrace(e));
      return false;
    } 
  }
  
  public Connection connect(String conName, boolean autocommit) {
    String url = (String)this.settings.get(conName);
    Properties props = (Properties)this.properties.get(conName);
    return openConnection(strings[12], url, props, autocommit);
  }
  
  public static Connection openConnection(String beginPart, String endPart, Properties props, boolean autocommit) {
    Connection result = null;
    boolean sep = canConnect(beginPart, endPart, props);
    String sUrl = String.valueOf(beginPart + endPart);
    if (!sep)
      sUrl = String.valueOf(sUrl + strings[2]); 
    SQLException e = null;
    try {
      result = openRawConnection(sUrl, props);
      result.setAutoCommit(autocommit);
    } catch (SQLException ex) {
      e = ex;
      while (e != null) {
        Log.log.fatal(String.valueOf(strings[11] + e.getMessage()));
        e = e.getNextException();
      } 
      logSqlException(e);
    } catch (Exception e_) {
      Log.log.error(Log.stackTrace(e_));
    } 
    return result;
  }
  
  private static Connection openRawConnection(String sUrl, Properties props) throws SQLException {
    return DriverManager.getConnection(sUrl, props);
  }
  
  private static boolean canConnect(String beginPart, String endPart, Properties props) {
    Connection conn = null;
    boolean sep = true;
    try {
      String checkUrl = String.valueOf(beginPart + endPart + strings[17]);
      conn = openRawConnection(checkUrl, props);
    } catch (Exception e) {
      sep = false;
    } 
    try {
      if (conn != null) {
        conn.close();
        conn = null;
      } 
    } catch (Exception ce) {
      Log.log.fatal(String.valueOf(strings[27] + ce.getMessage()));
    } 
    return sep;
  }
  
  public static void logSqlException(SQLException e) {
    while (e != null) {
      Log.log.error(strings[9]);
      Log.log.error(String.valueOf(strings[31] + e.getSQLState()));
      Log.log.error(String.valueOf(strings[10] + e.getErrorCode()));
      Log.log.error(String.valueOf(strings[29] + e.getMessage()));
      e = e.getNextException();
    } 
  }
  
  public static void setMarker(int[] marker) {
    ConnectionManager.marker = marker;
  }
  
  public static int[] getMarker() {
    return marker;
  }
  
  private static int[] marker = null;
  private static final String[] strings;
  
  // Decodes the obfuscated string table: two encoded blocks, each made of
  // length-prefixed chunks XOR-ed with a block key and a rotating mask.
  static {
    setMarker(null);
    String[] decoded = new String[33];
    int count = 0;
    String data = "m@\u0010\u0003vNDMI\u001b\u000er\u001a\u0007AO\u0010\u0008zN\rAO^\u001em[\u0010[RDM\u0015}d2(ZnDmn+#M\u0012N\u0007\u00018?VwD\u000c\u0015B\u000c\u0008xN\u0001\u0013U\u000c\u0018|\r\u000eG\u0011\u001f9W\u0005@@\u0019\u0008k\u001a\u001em@\u0010\u0003vND\\D\u001f\t9N\u000cK\u0001\u001d\u0002uO\t@\u0001\u0010\u000ct_\u0017\u0014\u0001-mN\u0010\u0003|Y\u0010GN\u0010MbG^\u000eQ\u000c\u0008i[\u0016KE^\u001em[\u0010KL\u001b\u0003m\u001a\u001fS\u0001\u000c\u0008iV\u0005MD\u001a\u0006JS\u0017\u001b|H\u001cm@\u0010\u0003vND^S\u001b\u001dxH\u0001\u000eR\n\u000cm_\tKO\nW9A\u0019\u000e}d2(ZnD\u0004\u00018?VwD";
    int dataLength = data.length();
    char chunkLength = ' ';
    int position = -1;
    int key = 72;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 102;
            break;
          case 1:
            mask = 105;
            break;
          case 2:
            mask = 54;
            break;
          case 3:
            mask = 37;
            break;
          case 4:
            mask = 81;
            break;
          case 5:
            mask = 114;
            break;
          default:
            mask = 44;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "\u0004\tK4\u0005;~2(s}\u000f-'\u000c\u0012*u{\u0012c~8<b.@\u0010\u00149iz\u000f7=47iz\u0005 imx\u000b=<ewZ'x%:~.\u0004#!wq\u0019\u00147iz\u0005 i>7i4\u0001/o29cm@ q8+bp\u0017\u00149iz\u000f7=47rz\u0014ci?='f\u000f4nmx\u0012\u00149iz\u000f7=31tw\u000f-s2;s4\rl;uq\u00017xj>fx\u0013&\u001a\u00149iz\u000f7=44hg\u0005cn#9sq\r&s#b'o\u001d\u001b\u00149iz\u000f7=4*bu\u0014&=$,f`\u0005.x9,=4\u001b>\u000f\u0013=uv\u0019cn?-s4\u0004,j9\r\u00131tw\u000f-s2;sq\u0004c\u001d\u00149iz\u000f7=%=`}\u00137x%xt`\u00017x:=i`Zcf*\u000f\u00149iz\u000f7=47jy\t7'w\u001b\u00149iz\u000f7=44hg\u0005c~86iq\u00037t86=4\u001b>\u0005\u000f\u00127%U$\u00147iz\u0005 i>7i4\u001b>'w+su\u0014&p26s4\u001b>=%=wx\u0001 x3#\u00149iz\u000f7=44hg\u0005ci?='d\u0012,\u007f2xd{\u000e-x4,n{\u000ey=\u0004#!wq\t\u001a=tg\u0001$xmx\u0007\u0006-bf\u0019y=\u000b\u0004\tK4\u00137|#==4\u0007\u00149rg\u0005y=";
      dataLength = data.length();
      chunkLength = '\u000e';
      position = -1;
      key = 49;
      lastBlock = true;
    }
    strings = decoded;
    DRIVER_KEY = strings[6];
    TYPE_KEY = strings[13];
    initialized = true;
    commitAlways = true;
  }
}
