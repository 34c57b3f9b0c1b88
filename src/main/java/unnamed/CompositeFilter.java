package unnamed;

import java.awt.geom.Point2D;

public class CompositeFilter {

  private Condition condition = null;
  private CompositeFilter andChild = null;
  private CompositeFilter orChild = null;

  private static String[] stringTable;

  // Text constants, stored XOR-encoded in length-prefixed chunks
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[6];
    setStringTable(new String[5]);
    int count = 0;
    String blob = "J\u001ezu\u000cH\u001er\u007fB\u001dS]\u0002o+\u0016\u0001A\u0001@";
    int blobLength = "J\u001ezu\u000cH\u001er\u007fB\u001dS]\u0002o+\u0016\u0001A\u0001@".length();
    int chunkLength = 4;
    int position = -1;
    int key = 7;
    boolean lastBlob = false;
    while (true) {
      position++;
      strings[count++] = decodeChunk(blob.substring(position, position + chunkLength), key);
      position += chunkLength;
      if (position < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "\u0018@71B\u001d\u0016\u001fQue\u000c\u001eJ.!B\u0007\u0016\u0018R 7\t";
      blobLength = "\u0018@71B\u001d\u0016\u001fQue\u000c\u001eJ.!B\u0007\u0016\u0018R 7\t".length();
      chunkLength = 11;
      position = -1;
      key = 83;
      lastBlob = true;
    }
    decodedStrings = strings;
  }

  public CompositeFilter(Condition condition) {
    this.condition = condition;
  }

  public void attach(CompositeFilter child, Connective connective) {
    String[] table = getStringTable();
    switch (connective) {
      case L_AND:
        this.andChild = child;
        if (table != null) {
          return;
        }
        break;
      default:
        break;
    }
    this.orChild = child;
  }

  /*
   * The AND child has to accept first; after that either this condition or
   * the OR child has to accept.
   */
  public boolean matches(Object o) {
    if (condition == null) {
      return false;
    }
    boolean accepted = true;
    if (andChild != null) {
      accepted = andChild.matches(o);
    }
    if (!accepted) {
      return false;
    } else {
      if (condition.accepts(o)) {
        return true;
      }
    }
    boolean acceptedOr = false;
    if (orChild != null) {
      acceptedOr = orChild.matches(o);
    }
    return acceptedOr;
  }

  public static void main(String[] args) {
    String[] table = getStringTable();
    Condition condition = new Condition(decodedStrings[3], ComparisonOperator.O_LESS_OR_EQUAL, 0.5d, ValueType.V_DECIMAL);
    CompositeFilter position = new CompositeFilter(condition);
    Condition subCondition = new Condition(decodedStrings[2], ComparisonOperator.O_HIGHER_OR_EQUAL, 0.5d, ValueType.V_DECIMAL);
    CompositeFilter subPosition = new CompositeFilter(subCondition);
    position.attach(subPosition, Connective.L_AND);
    Point2D.Double p = new Point2D.Double(0.4d, 0.8d);
    boolean test_log_2 = position.matches(p);
    Log.log.debug(decodedStrings[1] + test_log_2);
    Condition condition2 = new Condition(null, ComparisonOperator.O_CONTAINS_CASE_SENSITIVE, decodedStrings[0], ValueType.V_STRING);
    CompositeFilter position2 = new CompositeFilter(condition2);
    Condition subCondition2 = new Condition(null, ComparisonOperator.O_STARTS_WITH, "road", ValueType.V_STRING);
    CompositeFilter subPosition2 = new CompositeFilter(subCondition2);
    position2.attach(subPosition2, Connective.L_AND);
    boolean test_log_3 = position2.matches(decodedStrings[5]);
    Log.log.debug(decodedStrings[4] + test_log_3);
    if (table == null) {
      AppState.initialize(new AppState[4]);
    }
  }

  public static void setStringTable(String[] value) {
    stringTable = value;
  }

  public static String[] getStringTable() {
    return stringTable;
  }

  private static String decodeChunk(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 63;
          break;
        case 1:
          mask = 118;
          break;
        case 2:
          mask = 28;
          break;
        case 3:
          mask = 22;
          break;
        case 4:
          mask = 49;
          break;
        case 5:
          mask = 58;
          break;
        default:
          mask = 32;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
