package unnamed;

import annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class AbstractSettingsBuilder implements SettingsBuilder {
   public static final ValueRow emptyItem;
   public static final int TYPE_ONE = 1;
   public static final int TYPE_TWO = 2;
   public static final int TYPE_THREE = 3;
   protected static LayoutBuilder localizeStyle;
   protected static int defaultControlHeight;
   static LayoutBuilder groupHeader;
   private static AtomicBoolean visibleFlag;
   private static AtomicBoolean propagateFlag;
   private static final String[] strings;

   @Override
   public JComponent buildComponent(Item2 item) {
      Row2[] rows = this.buildRows(item);
      return ComponentFactory.build(rows);
   }

   @Override
   public Row2[] buildRows(Item2 item) {
      return new Row2[]{
         new RowGroup(null, new Row2[]{this.buildRootGroup(item)}),
         new RowGroup(null, this.buildWrappedRows(item)),
         new RowGroup(null, new Row2[]{this.buildCreatorRow(item)})
      };
   }

   @Override
   public String describe(@NotNull Item2 item) {
      String detail = ConfigReader.detail();
      List<String> out = new ArrayList<>();
      addHeaderLines(out);
      out.add(new StringBuilder(strings[35]).append(item.getTitle()).toString());

      Row2[] rows = this.buildRows(item);
      int index = 0;
      // without a detail value the first row is written before any bounds check
      if (detail == null) {
         rows[index++].addTo(out, 0);
      }

      for (; index < rows.length; index++) {
         rows[index].addTo(out, 0);
      }

      return String.join("\n", out);
   }

   private static void addHeaderLines(List<String> out) {
      out.add(strings[31]);
      out.add(strings[32]);
      out.add(strings[1]);
      out.add(strings[8]);
      out.add(strings[50]);
   }

   @Override
   public RowGroup buildRootGroup(Item2 item) {
      List<Row2> rows = new ArrayList<>(25);
      Messages title = new Messages(strings[51]);
      rows.addAll(this.buildBaseRows(item));
      List<Row2> rowList = this.buildExtraRows(item);
      rows.add(
         new RowGroup(title, rowList)
            .withFlag(visibleFlag)
      );
      Row2[] rowArray = rows.toArray(new Row2[rows.size()]);
      return new RowGroup(
         null,
         0,
         groupHeader,
         rowArray
      );
   }

   public List<Row2> buildBaseRows(Item2 item) {
      return buildFlaggedRows(
         item,
         Availability.HIDDEN,
         Availability.HIDDEN,
         Availability.ENABLED,
         Availability.ENABLED,
         Availability.ENABLED,
         Availability.ENABLED,
         Availability.HIDDEN,
         Availability.ENABLED
      );
   }

   public List<Row2> buildFlaggedRows(
      Item2 item,
      Availability propagate,
      Availability color,
      Availability drawn,
      Availability drawnInMap,
      Availability drawnIn3D,
      Availability localize,
      Availability transparency,
      Availability name
   ) {
      ColorFlags colors = new ColorFlags(color, drawn, drawnInMap, drawnIn3D, localize, name);
      FlagSet flags = new FlagSet(propagate, transparency);
      List<Row2> rows = new ArrayList<>();
      this.addColorGroup(item, colors, rows);
      this.addFlagGroup(item, flags, rows);
      this.addNameRow(item, name, rows);
      return rows;
   }

   private void addFlagGroup(Item2 item, FlagSet flags, List<Row2> rows) {
      List<Row2> inner = this.buildFlagRows(item, flags);
      LayoutBuilder layout = ComponentUtil.rowLayout();
      layout.label("");
      rows.add(
         new RowGroup(null, 1, layout, inner.toArray(new Row2[inner.size()]))
      );
   }

   private void addColorGroup(Item2 item, ColorFlags colors, List<Row2> rows) {
      List<Row2> inner = this.buildColorRows(item, colors);
      LayoutBuilder layout = ComponentUtil.columnLayout();
      layout.label("");
      rows.add(
         new RowGroup(null, 1, layout, inner.toArray(new Row2[inner.size()]))
      );
   }

   private void addNameRow(Item2 item, Availability avail, List<Row2> rows) {
      String detail = ConfigReader.detail();
      if (avail == Availability.HIDDEN) {
         rows.add(emptyItem);
         if (detail != null) {
            return;
         }
      }

      Messages empty = Messages.instance;
      List<String> labels = ControlSpec.choices(
         strings[9],
         strings[45],
         strings[6],
         strings[12]
      );
      ControlSpec buttons = new ControlSpec(
         empty,
         empty,
         null,
         labels,
         Integer.valueOf(16),
         Availability.ENABLED,
         Boolean.FALSE,
         JToggleButton.class,
         null,
         null,
         ControlSpec.NO_ACTION
      );
      FieldSpec fmt = new FieldSpec(
         empty, empty, avail, JTextField.class, Integer.valueOf(0), Boolean.TRUE
      );
      LayoutBuilder layout = ComponentUtil.labelLayout();
      rows.add(
         new NameRow(new Messages(strings[41]), FieldKind.NAME, ActionKind.SHOWNAME, item, layout, fmt, buttons)
      );
   }

   private List<Row2> buildColorRows(Item2 item, ColorFlags colors) {
      List<Row2> rows = new ArrayList<>();
      rows.add(this.createDefaultTypedRow(item, PropertyKind.COLOR, colors.color));
      String detail = ConfigReader.detail();
      rows.add(this.createDefaultTypedRow(item, PropertyKind.DRAWN, colors.drawn));
      rows.add(this.createDefaultTypedRow(item, PropertyKind.DRAWN_IN_MAP, colors.drawnInMap));
      rows.add(this.createDefaultTypedRow(item, PropertyKind.DRAWN_IN_3D, colors.drawn3D));
      if (colors.localize == Availability.HIDDEN) {
         rows.add(emptyItem);
         if (detail != null) {
            return rows;
         }
      }

      rows.add(this.createLocalizeRow(item, colors.localize));
      return rows;
   }

   private List<Row2> buildFlagRows(Item2 item, FlagSet flags) {
      String detail = ConfigReader.detail();
      List<Row2> rows = new ArrayList<>();
      if (flags.transparency == Availability.HIDDEN) {
         rows.add(emptyItem);
         if (detail == null) {
            this.addTransparencyRow(item, flags.transparency, rows);
         }
      } else {
         this.addTransparencyRow(item, flags.transparency, rows);
      }

      if (flags.propagate == Availability.HIDDEN) {
         rows.add(emptyItem);
         if (detail != null) {
            return rows;
         }
      }

      this.addPropagateRow(item, flags.propagate, rows);
      return rows;
   }

   private void addTransparencyRow(Item2 item, Availability state, List<Row2> rows) {
      if (item instanceof ItemBuilder && ((ItemBuilder)item).supportsTransparency()) {
         ControlSpec buttons = new ControlSpec(
            new Messages(strings[11]),
            Messages.instance,
            (String)null,
            Integer.valueOf(0),
            state,
            Boolean.FALSE,
            JCheckBox.class
         );
         rows.add(
            new ActionRow(new Messages(strings[28]), ItemKind2.TRANPARENCY, item, buttons, null)
         );
      }
   }

   private void addPropagateRow(Item2 item, Availability state, List<Row2> rows) {
      ControlSpec buttons = new ControlSpec(
         new Messages(strings[24]),
         Messages.instance,
         (String)null,
         Integer.valueOf(0),
         state,
         Boolean.FALSE,
         JCheckBox.class
      );
      rows.add(
         new ActionRow(new Messages(strings[40]), ItemKind2.PROPAGATE, item, buttons, null)
      );
   }

   private ValueRow createTypedRow(
      Item2 item, PropertyKind type, Availability state, Messages primaryText, Messages secondaryText
   ) {
      if (state == Availability.HIDDEN) {
         return emptyItem;
      } else {
         List<String> opts;
         switch (type) {
            case DRAWN:
               opts = this.firstChoices();
               ControlSpec b1 = new ControlSpec(
                  primaryText, secondaryText, opts, Integer.valueOf(defaultControlHeight), state, Boolean.FALSE, JToggleButton.class
               );
               return new ActionRow(new Messages(strings[17]), type, item, b1, null);
            case DRAWN_IN_3D:
               opts = this.thirdChoices();
               ControlSpec b3 = new ControlSpec(
                  primaryText, secondaryText, opts, Integer.valueOf(defaultControlHeight), state, Boolean.FALSE, JToggleButton.class
               );
               return new ActionRow(new Messages(strings[20]), type, item, b3, null);
            case DRAWN_IN_MAP:
               opts = this.secondChoices();
               ControlSpec b2 = new ControlSpec(
                  primaryText, secondaryText, opts, Integer.valueOf(defaultControlHeight), state, Boolean.FALSE, JToggleButton.class
               );
               return new ActionRow(new Messages(strings[18]), type, item, b2, null);
            case COLOR:
               String title = item instanceof ItemBuilder ? strings[37] : strings[30];
               return new ValueRow(new Messages(title), PropertyKind.COLOR, item, null);
            default:
               return emptyItem;
         }
      }
   }

   private ValueRow createDefaultTypedRow(Item2 item, PropertyKind type, Availability state) {
      return this.createTypedRow(item, type, state, Messages.instance, Messages.instance);
   }

   protected List<String> firstChoices() {
      return ControlSpec.choices(
         strings[10],
         strings[3],
         strings[13]
      );
   }

   protected List<String> secondChoices() {
      return ControlSpec.choices(
         strings[38],
         strings[27],
         strings[49]
      );
   }

   protected List<String> thirdChoices() {
      return ControlSpec.choices(
         strings[5],
         strings[47],
         strings[48]
      );
   }

   public ValueRow createLocalizeRow(Item2 item, Availability state) {
      LocalizeAction action = new LocalizeAction(this, "");
      List<String> options = ControlSpec.choices(strings[0], strings[19]);
      Messages empty = Messages.instance;
      ControlSpec buttons = new ControlSpec(
         empty, empty, null, options, Integer.valueOf(defaultControlHeight), state, Boolean.FALSE, JButton.class, null, null, action
      );
      String title = item instanceof ItemKind ? strings[2] : strings[33];
      return new ActionRow(new Messages(title), ActionKind.LOCALIZE, item, buttons, localizeStyle);
   }

   public List<Row2> buildExtraRows(Item2 item) {
      return this.noRows(item, Availability.ENABLED, Availability.ENABLED, Availability.ENABLED, Availability.ENABLED);
   }

   public List<Row2> noRows(Item2 item, Availability first, Availability second, Availability third, Availability fourth) {
      return new ArrayList<>();
   }

   @Override
   public List<Row2> buildWrappedRows(Item2 item) {
      List<Row2> inner = new ArrayList<>();
      this.collectFromSelection(inner, item);
      List<Row2> rows = new ArrayList<>();
      rows.add(
         new RowGroup(new Messages(strings[34]), 0, inner.toArray(new Row2[0]))
            .withFlag(propagateFlag)
      );
      return rows;
   }

   public boolean collectFromSelection(List<Row2> out, Item2 item) {
      SelectionManager sm = SelectionManager.getInstance();
      if (!sm.hasSelection()) {
         return false;
      } else {
         Consumer<EventVisitor> consumer = visitor -> this.addMatchedItem((SelectionEvent)visitor, item, out);
         if (sm.size() > 1) {
            Log.log.debug(new StringBuilder(strings[16]).append(item.get(FieldKind.NAME)).toString());
         }

         return sm.visit(consumer, item);
      }
   }

   private boolean addMatchedItem(SelectionEvent event, Item2 item, List<Row2> out) {
      KeyedLabel match = SelectionManager.find(event, item);
      if (match == null) {
         return false;
      } else {
         Item3 src = match.source;
         if (src == null) {
            return false;
         } else {
            out.add(new ValueRow(src.label(), src, item, ComponentUtil.labelLayout()));
            Log.log.debug(new StringBuilder(strings[43]).append(src.name()).toString());
            return true;
         }
      }
   }

   @Override
   public Row2 buildCreatorRow(Item2 item) {
      return this.buildRecordRow(item, Availability.READ_ONLY, Availability.ENABLED, Availability.READ_ONLY);
   }

   public Row2 buildRecordRow(Item2 item, Availability creator, Availability remove, Availability dateCreated) {
      LayoutBuilder creatorStyle = new LayoutBuilder(strings[39], strings[46], strings[4]);
      LayoutBuilder labelStyle = ComponentUtil.labelLayout();
      LayoutBuilder removeStyle = new LayoutBuilder(strings[22], strings[15], "");
      removeStyle.label(strings[7]);
      List<String> options = ControlSpec.choices(strings[44], strings[29]);
      ExportAction action = new ExportAction(this, "", item);
      FieldSpec fmtEditable = new FieldSpec(Messages.instance, Messages.instance, creator, JTextField.class);
      ControlSpec buttonsCreator = new ControlSpec(
         Messages.instance, Messages.instance, options, Integer.valueOf(32), remove, Boolean.FALSE, JButton.class
      );
      FieldSpec fmtReadOnly = new FieldSpec(Messages.instance, Messages.instance, dateCreated, JTextField.class);
      Messages label = new Messages(strings[52]);
      ControlSpec buttonsExport = new ControlSpec(
         label, Messages.instance, null, Integer.valueOf(32), Availability.ENABLED, Boolean.TRUE, JButton.class, null, null, action
      );
      boolean debug = DebugFlags.isEnabled();
      return new RowGroup(Messages.instance, 2, creatorStyle, new Row2[]{
         creator != null ? new NameRow(new Messages(strings[25]), FieldKind.CREATOR, item, fmtEditable, labelStyle) : emptyItem,
         remove != null
            ? new ActionRow(new Messages(strings[23]), ActionKind.REMOVE, item, buttonsCreator, removeStyle)
            : emptyItem,
         dateCreated != null ? new NameRow(new Messages(strings[26]), FieldKind.DATE_CREATED, item, fmtReadOnly, labelStyle) : emptyItem,
         (Row2)(debug ? new ActionRow(new Messages(strings[21]), FieldKind.EXPORT, item, buttonsExport, null) : emptyItem)
      });
   }

   static {
      // Decodes the string table from two packed blocks; after each entry the next char holds the next entry's length.
      String[] decoded = new String[54];
      int count = 0;
      String data = "\u007f!5\u001cvKTv\u001b['2\u0019\u007fL\u000ea!!\u000e:C\\vn8\u0012n\u0002Bz=\"\u0018~\u000c\u0017`+\"\tsLI``:\u0012yCBz43S}PAf>\rp&9\u0014yG\u0000{'2\u0019\u007fL\u0002H\u0013\u000cp&9\u0014yG\u0000`&9\nt\u000e`&9\nTCCv`>\u0012lG\\\nd'2\tr\u0002\u001f!~w'T<9\u0008jQ\u000er<3]sLJv \"\u0018~\u0002[}*3\u000f:VFv'$]nKZ\u007f+%S\u000e`&9\nTCCv`8\u0018lG\\\u000cp&9\u0014yG\u0000`&9\nt\u001c`+\"\tsLI``\"\u000f{L]c/$\u0018tAW=+8\u001cxNK\u000f`&9\nTCCv`7\u0011mCW`\u0010p&9\u0014yG\u0000z >\u0018hKZv*\u0011`>7\u00136\u0002Ir>4\u0012nVA~nc\nH\u007fdM;\u007fuN\u0015\u000b\"@+ \u0018hCB3!4\u0017\u007fAZ`n%\u0018vGMg+2Q:PAd=v\u0012|\u0002\u000e`+\"\tsLI``2\u000f{U@\u0013`+\"\tsLI``2\u000f{U@Z \u001b\u001cj\u000c\u007f!5\u001cvKTv`7\u0019~\u0012`+\"\tsLI``2\u000f{U@Z e\u0019\u000f`+\"\tsLI``3\u0005jM\\g\u0008z %\u0018nQ\u000e#\u000f`+\"\tsLI``$\u0018wMXv\u0018`+\"\tsLI``&\u000fuROt/\"\u00184AFv-=\u0010`+\"\tsLI``5\u000f\u007fCZ|<\u0014`+\"\tsLI``2\u001cnGma+7\t\u007fF\rp&9\u0014yG\u0000{'2\u0019\u007fL\u0015`+\"\tsLI``\"\u000f{L]c/$\u0018tAW\u000fa+;\u0012lG\u0000p&?\u0011~PK}\u000e`+\"\tsLI``5\u0012vM\\\nC<9\r\u007fPZz+%\u001d\\ 3]hMY3/v\u0011sLK)n\"\u0014nNK)n \u001cvWK=\u0011`+\"\tsLI``:\u0012yCBz43\u0012`+\"\tsLI``%\u0018vGMg'9\u0013\u0006Z:3\u0010 \u0002\r`+\"\tsLI``8\u0012tG\u0013`+\"\tsLI``1\u000fuW^P!:\u0012h\u000cp&9\u0014yG\u0000`&9\nt\u0017z %\u0018nQ\u000e#bv\nhC^3|z]|KB\u007f6\u0012`+\"\tsLI``&\u000fuROt/\"\u0018\r`+\"\tsLI``8\u001cwG\u0008t/&\tuR\u000e& A!!]wCZp&3\u0019:D\\|#v\trG\u000e`+:\u0018yVG| l]\u000ba+;\u0012lG\u0000z:3\u0010\u0011`&9\nTCCv`%\u0018vGMg+2\u0016H)$\u0012m\u000eHz\": AE\\|9z\u001bsNBN\rp&9\u0014yG\u0000{'2\u0019\u007fL\u0010p&9\u0014yG\u0000z >\u0018hKZv*\u0010p&9\u0014yG\u0000z >\u0018hKZv*";
      int dataLength = "\u007f!5\u001cvKTv\u001b['2\u0019\u007fL\u000ea!!\u000e:C\\vn8\u0012n\u0002Bz=\"\u0018~\u000c\u0017`+\"\tsLI``:\u0012yCBz43S}PAf>\rp&9\u0014yG\u0000{'2\u0019\u007fL\u0002H\u0013\u000cp&9\u0014yG\u0000`&9\nt\u000e`&9\nTCCv`>\u0012lG\\\nd'2\tr\u0002\u001f!~w'T<9\u0008jQ\u000er<3]sLJv \"\u0018~\u0002[}*3\u000f:VFv'$]nKZ\u007f+%S\u000e`&9\nTCCv`8\u0018lG\\\u000cp&9\u0014yG\u0000`&9\nt\u001c`+\"\tsLI``\"\u000f{L]c/$\u0018tAW=+8\u001cxNK\u000f`&9\nTCCv`7\u0011mCW`\u0010p&9\u0014yG\u0000z >\u0018hKZv*\u0011`>7\u00136\u0002Ir>4\u0012nVA~nc\nH\u007fdM;\u007fuN\u0015\u000b\"@+ \u0018hCB3!4\u0017\u007fAZ`n%\u0018vGMg+2Q:PAd=v\u0012|\u0002\u000e`+\"\tsLI``2\u000f{U@\u0013`+\"\tsLI``2\u000f{U@Z \u001b\u001cj\u000c\u007f!5\u001cvKTv`7\u0019~\u0012`+\"\tsLI``2\u000f{U@Z e\u0019\u000f`+\"\tsLI``3\u0005jM\\g\u0008z %\u0018nQ\u000e#\u000f`+\"\tsLI``$\u0018wMXv\u0018`+\"\tsLI``&\u000fuROt/\"\u00184AFv-=\u0010`+\"\tsLI``5\u000f\u007fCZ|<\u0014`+\"\tsLI``2\u001cnGma+7\t\u007fF\rp&9\u0014yG\u0000{'2\u0019\u007fL\u0015`+\"\tsLI``\"\u000f{L]c/$\u0018tAW\u000fa+;\u0012lG\u0000p&?\u0011~PK}\u000e`+\"\tsLI``5\u0012vM\\\nC<9\r\u007fPZz+%\u001d\\ 3]hMY3/v\u0011sLK)n\"\u0014nNK)n \u001cvWK=\u0011`+\"\tsLI``:\u0012yCBz43\u0012`+\"\tsLI``%\u0018vGMg'9\u0013\u0006Z:3\u0010 \u0002\r`+\"\tsLI``8\u0012tG\u0013`+\"\tsLI``1\u000fuW^P!:\u0012h\u000cp&9\u0014yG\u0000`&9\nt\u0017z %\u0018nQ\u000e#bv\nhC^3|z]|KB\u007f6\u0012`+\"\tsLI``&\u000fuROt/\"\u0018\r`+\"\tsLI``8\u001cwG\u0008t/&\tuR\u000e& A!!]wCZp&3\u0019:D\\|#v\trG\u000e`+:\u0018yVG| l]\u000ba+;\u0012lG\u0000z:3\u0010\u0011`&9\nTCCv`%\u0018vGMg+2\u0016H)$\u0012m\u000eHz\": AE\\|9z\u001bsNBN\rp&9\u0014yG\u0000{'2\u0019\u007fL\u0010p&9\u0014yG\u0000z >\u0018hKZv*\u0010p&9\u0014yG\u0000z >\u0018hKZv*"
         .length();
      char partLength = '\b';
      int key = 1;
      boolean lastBlock = false;
      int pos = -1;

      while (true) {
         pos++;
         char[] chars = data.substring(pos, pos + partLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = '\u0012';
                  break;
               case 1:
                  mask = 'O';
                  break;
               case 2:
                  mask = 'W';
                  break;
               case 3:
                  mask = '|';
                  break;
               case 4:
                  mask = 27;
                  break;
               case 5:
                  mask = '#';
                  break;
               default:
                  mask = '/';
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         pos += partLength;
         if (pos < dataLength) {
            partLength = data.charAt(pos);
            continue;
         }

         if (lastBlock) {
            break;
         }

         data = "X\u0005\u001d6QieX\u0005\u001d6QieX\u0005\u001d6QieX\u0005\u001d6\r\u0016]T\u007f\u0005:?\u0016\u0016Md\u001e1\u0014\u0016]T\u007f\u0005:?\u0016\u0016Es\u001c;*\u0011\u0016Cd\u001c-\n\u0016HAe@t/\u0017YP";
         dataLength = "X\u0005\u001d6QieX\u0005\u001d6QieX\u0005\u001d6QieX\u0005\u001d6\r\u0016]T\u007f\u0005:?\u0016\u0016Md\u001e1\u0014\u0016]T\u007f\u0005:?\u0016\u0016Es\u001c;*\u0011\u0016Cd\u001c-\n\u0016HAe@t/\u0017YP"
            .length();
         partLength = '\u0019';
         key = 119;
         lastBlock = true;
         pos = -1;
      }

      strings = decoded;
      emptyItem = new ValueRow(new Messages(strings[36]), Item2.DEFAULT, new Listener(null), null);
      localizeStyle = new LayoutBuilder()
         .title(strings[42]);
      defaultControlHeight = 32;
      groupHeader = new LayoutBuilder()
         .title(strings[14])
         .description(strings[53])
         .hint("")
         .label("");
      visibleFlag = new AtomicBoolean(false);
      propagateFlag = new AtomicBoolean(true);
   }
}
