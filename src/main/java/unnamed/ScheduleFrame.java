package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ScheduleFrame extends JFrame implements KeyFilter, MouseListener {
	private JPanel mainPanel;
	private JTextField titleField;
	
	protected JTable table;
	protected AppContext7 session = null;
	protected AppContext2 store = null;
	protected DefaultTableModel tableModel;
	protected MainWindow host;
	protected Controller project;
	protected TimelineItem schedule;
	protected HashMap<String, TimelineItem> schedulesByName = new HashMap<String, TimelineItem>();
	protected JComboBox comboBox;
	protected JTextField nameInput;
	protected DateTimeDialog startPicker;
	protected DateTimeDialog endPicker;
	protected JTextField noteField;
	protected JPanel buttonPanel = new JPanel();;
	protected JPanel inputPanel;	
	protected JPanel entryPanel;
	protected JPanel listPanel;
	protected JScrollPane scrollPane;
	protected JPanel centerPanel;
	private JScrollPane rootScroll;
	protected JCheckBox flagCheck;
	private static AppState[] keyCache = null;
	private static final String[] labels;

public static void main(String[] args) {
EventQueue.invokeLater(new AppLauncher());
}

public AppContext7 getSession() {
	return session;
}

public void setSession(AppContext7 session) {
	this.session = session;
}

public HashMap<String, TimelineItem> getSchedulesByName() {
	return schedulesByName;
}

public ArrayList<Controller> getProjects(){
	return session.getSequences();
}

/**
 * Create the frame.
 */
public ScheduleFrame(String title, MainWindow host, TimelineItem schedule) {
this.host = host;
this.session = this.host.getController();
this.store = session.getStore();
this.schedule = schedule;
if(schedule != null){
this.project = (Controller) schedule.getOwner();
}
setTitle(title);
setAlwaysOnTop(true);
setBounds(100, 100, 450, 300);
mainPanel = new JPanel();
rootScroll = new JScrollPane(mainPanel);
setContentPane(rootScroll);
mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
mainPanel.setLayout(new MigLayout("", labels[55], labels[16]));
do{
if(project != null) {
	startPicker = new DateTimeDialog(2, project.getStart().getTime(), false);
	endPicker = new DateTimeDialog(2, project.getStart().getTime(), false);
break;
}
startPicker = new DateTimeDialog(2, false);
endPicker = new DateTimeDialog(2, false);
}while (false);
centerPanel = new JPanel();
mainPanel.add(centerPanel, labels[38]);
centerPanel.setLayout(new MigLayout("", labels[55], labels[4]));
inputPanel = new JPanel();
inputPanel.setLayout(new MigLayout("", labels[55], labels[4]));
inputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[39], TitledBorder.CENTER, TitledBorder.CENTER, null, null));
centerPanel.add(inputPanel, labels[61]);
entryPanel = new JPanel();
entryPanel.setLayout(new MigLayout("", labels[55], labels[4]));
entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[3], TitledBorder.CENTER, TitledBorder.CENTER, null, null));
centerPanel.add(entryPanel, labels[67]);
listPanel = new JPanel();
listPanel.setLayout(new MigLayout("", labels[55], labels[4]));
listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[14], TitledBorder.CENTER, TitledBorder.CENTER, null, null));
scrollPane = new JScrollPane();
listPanel.add(scrollPane, labels[61]);
centerPanel.add(listPanel, labels[43]);
buttonPanel.setLayout(new MigLayout("", labels[25], labels[44]));
mainPanel.add(buttonPanel, labels[23]);
addWindowFocusListener(new FocusHandler(this));
validate();
repaint(50);
}

public void buildLayout() {
buildForms();
buildFooter();
}

protected void buildForms() {
buildNameRow();
buildEntryRow();
buildTable();
}

protected void buildNameRow() {
nameInput = new JTextField();
JLabel label = new JLabel(labels[0]);
inputPanel.add(label, labels[31]);
nameInput.setText(schedule != null ? schedule.getTargetName() : "");
inputPanel.add(nameInput, labels[26]);
nameInput.setColumns(10);
}

protected void buildEntryRow() {
noteField = new JTextField();
JLabel label = new JLabel(labels[13]);
entryPanel.add(label, labels[59]);
noteField.setText("");
entryPanel.add(noteField, labels[2]);
noteField.setColumns(10);

JPanel panel = new JPanel();
panel.setLayout(new MigLayout("", labels[12], labels[54]));

JLabel flagLabel = new JLabel(labels[62]);
entryPanel.add(flagLabel, labels[36]);
flagCheck = new JCheckBox(labels[53], true);
entryPanel.add(flagCheck, labels[64]);
flagCheck.addActionListener(new FlagToggleListener(this, panel));

JButton startButton = new JButton(labels[10]);
startButton.addActionListener(ev -> {
	startPicker.setVisible(true);
});
panel.add(startButton, labels[32]);
JButton endButton = new JButton(labels[27]);
endButton.addActionListener(ev -> {
	endPicker.setVisible(true);
});
panel.add(endButton, labels[28]);

JButton addButton = new JButton(labels[21]);
addButton.addActionListener(ev -> {
		String note = noteField.getText();
		boolean period = flagCheck.isSelected();
		Date sd = startPicker.getDate();
		Date ed = endPicker.getDate();
		long diff = ed.getTime() - sd.getTime();
		Booking tr = new Booking(
				String.valueOf(
						schedule
										.getTimeRanges()
										.size()
										 + 1),
				note,
				schedule.getStart().getTimeInMillis(),
				period,
				sd.getTime(),
				ed.getTime());
		schedule.getTimeRanges().add(tr);
		tableModel.addRow(new Object[] {
				tr.getId(),
				tr.getNote(),
				AmountFormatter.format(
						tr.getAmount()),
				DateFormatter.format(
						new Date(
								tr.getStart()),
						labels[18]),
				DateFormatter.format(
						new Date(
								tr.getEnd()),
						labels[48])
		});
});
addButton.setEnabled(schedule != null);
entryPanel.add(addButton, labels[72]);

JSeparator separator = new JSeparator();
entryPanel.add(separator, labels[69]);

JSeparator separator_1 = new JSeparator();
entryPanel.add(separator_1, labels[22]);



}



protected void buildTable() {
Object[] headers = tableHeaders();
tableModel = new RowTableModel(this, null, headers );
loadRows();
table = new EntryTable(this, tableModel);
scrollPane.setViewportView(table);
bindTableClick();
}

protected void bindTableClick() {
table.addMouseListener(new TableClickListener(this));
}

protected void loadRows() {
if(schedule != null && schedule.getTimeRanges().size() > 0) {
Iterator<Booking> iterator = schedule.getTimeRanges().iterator();
while(iterator.hasNext()) {
Booking tr = iterator.next();
tableModel.addRow(new Object[] {
		tr.getId(),
		tr.getNote(),
		AmountFormatter.format(
				tr.getAmount()),
		DateFormatter.format(
				new Date(
						tr.getStart()),
				labels[48]),
		DateFormatter.format(
				new Date(
						tr.getEnd()),
				labels[48])
});
}
}
}

protected Object[] tableHeaders() {
Object[] headers = new Object[] {
                labels[24],
                labels[33],
                labels[37],
                labels[5],
                labels[41]
};
return headers;
}

protected void buildFooter() {
mainPanel.add(buttonPanel, labels[47]);
buildActionButtons();
buildSelectButton();
}

protected void buildActionButtons() {
JButton addMaintButton = new JButton(labels[42]);
addMaintButton.addActionListener(ev -> {
setVisible(false);
});
buttonPanel.add(addMaintButton, labels[29]);
JButton cancelLabel = new JButton(labels[9]);
cancelLabel.addActionListener(ev -> {
setVisible(false);
});
buttonPanel.add(cancelLabel, labels[58]);
}

private void buildSelectButton() {
String tooltip = labels[46];
String title = labels[8];
Messages hints = new Messages(null, buildDescription());

String text = "";
String imgPath = "";
int width = 32;
JButton button = ButtonFactory.createButton(null, title, //text
		title, //mouseoverText 
		title, //initially selectedText
		title, //selectedText 
		tooltip, //tooltip
		null, //initially selectedImgPath 
		new HelpAction(this, ""), //actionListener 
		hints, 
		width 
);
button.setSelected(false);
buttonPanel.add(button, labels[63]);
}

public String buildDescription() {
String intro = labels[51];
String description = labels[1] + labels[56];
if(intro != null) {
		description += labels[45] + intro + labels[57];
}
StringBuilder sb = new StringBuilder(description);
sb.append(labels[6]);
sb.append(labels[60]);
sb.append(labels[20]);
sb.append(labels[17]);
sb.append(labels[35]);
sb.append(labels[19]);
sb.append(labels[34]);
sb.append(labels[11]).append(labels[65]);
sb.append(labels[66]);
sb.append(labels[71]);
sb.append(labels[11]).append(labels[7]);
sb.append(labels[52]);
sb.append(labels[49]);
sb.append(labels[11]).append(labels[40]);
sb.append(labels[68]);
sb.append(labels[11]).append(labels[15]);
sb.append(labels[70]);
sb.append(labels[11]).append(labels[30]);
sb.append(labels[50]);
description = sb.toString();
return description;
}


@Override
public boolean consumeKey(KeyEvent ev) {
switch(ev.getKeyCode()) {
case KeyEvent.VK_CONTROL: {
return true;
}
default: return true;
}
}

@Override
public void mouseClicked(MouseEvent e) {
}

@Override
public void mousePressed(MouseEvent e) {
}

@Override
public void mouseReleased(MouseEvent e) {
}

@Override
public void mouseEntered(MouseEvent e) {}

@Override
public void mouseExited(MouseEvent e) {}

public static void setKeyCache(AppState[] keyCache) {
ScheduleFrame.keyCache = keyCache;
}

public static AppState[] getKeyCache() {
return keyCache;
}
static {
String[] decoded = new String[73];
int count = 0;
AppState[] cache = new AppState[5];
String packed = "6o86(/<Ja(;(8hK\u0006^f><!e\u000e\u0001k&=mj<R\"-#\",d\u000e,k=q92q\u0007.80#<y\n9S\u0011\u000c\u0016<n\ry\u0017\u00051z+#9\u0003^~tU^lt\u00029:n\u0016 d\u007fqt~\\\"jm/eY\u000cjd\u007fcg3\u00000pq.3s\r}/q93yBj+%({}\u000cjj%$6yBa,q93yB|+?*>;\u0011.9%,)hBo$5m>r\u0006\u0008\u000b`,>c+r\u0005\u0006!o$2(7\u00081z+#9u2L\u0004^b#o\u00049S\u0011\u000c\u0004,a>4\u000b6g'4m)}\u000ci/\"*^lt\u001e\u0006g3\u00000fqq9\"!o$2(7 Mltkm8p\r}/q93yBy#?)4k\r9i8>:wz\u000bb&\u000c\u0016\u0006\u0003^~t\u0013\u001bw3(`\u0016QOj.q\u0005\u0013&\u000fcp\">\u001bBy#%%{h\nkj38/h\r`9q/>p\ryj89u\u0004^!:o\u0003#j.\u0012\u0001k&=mk<W.xq|w{\u0010a=)\u0019\u0001k&=mk<S.xq|w}\u000eg-?5{n\u000bi\"%\u0002+j\u00069S\u0011\u000c\u0016\u0006\u000e\u0001k&=mj<R\"-#\",d\u0006'`.\u007fcu\u0008\u0001k&=mj<R\u0008\u0001k&=mk<R\u001b^lt\u0019(7l^!(ow{h\ng9q9>d\u00162e=$e\u0018\u0001k&=mk<R\"+=$<r\u001a.>#,2p\u000b`-\u0008\u0001k&=mk<R\u0004,a>4\u0008^!:oq.p\\S#.$4:{n\u0003`-4m/}\tk9q93yB`%%({}\u000cjfq:2h\n.v3s\u000by\u0010g%5qt~\\.>8.0y\u0006\"j%%><\u0011z+#9{}\u000cjj4#?<\u0001f%\"(5\u0018\u0001k&=mk<S\"+=$<r\u001a.>#,2p\u000b`-\u000b.k$693<Jc9x\u0011\u0001k&=mk<R.xq|w{\u0010a=\u0004+z/<D^lt\u001d$(h^!(ow{h\nkj89>qE}j#,5{\u0007}fq(:\u007f\n.=893<\u000bz9q!>r\u0005z\"q$5<\u000fg&=$(y\u0001a$5>\u0003'`.\u0002-E\u0011\u0001k&=mk<P.xq|w{\u0010a=\u00029S\u0004^fyo\u0006\u000bm%?>t\u0019\u0001k&=mk<S.xq|w}\u000eg-?5{n\u000bi\"%\u0013\u001bw3(`\u0016QOj.q\u0005\u0013&\u000fcp\">";
int packedLength = packed.length();
char chunkLength = 15;
int pos = -1;
setKeyCache(cache);
int key = 26;
boolean lastPart = false;
// each packed string holds length-prefixed chunks, xor-masked with the key and a 7-entry table
while (true) {
char[] chars = packed.substring(++pos, pos + chunkLength).toCharArray();
int j = 0;
do {
int mask;
switch (j % 7) {
case 0: mask = 120; break;
case 1: mask = 20; break;
case 2: mask = 80; break;
case 3: mask = 75; break;
case 4: mask = 87; break;
case 5: mask = 65; break;
default: mask = 6; break;
}
chars[j] = (char) (chars[j] ^ (key ^ mask));
j++;
} while (j < chars.length);
decoded[count++] = new String(chars).intern();
if ((pos += chunkLength) < packedLength) {
chunkLength = packed.charAt(pos);
continue;
}
if (lastPart) {
break;
}
packed = "hT\u0015YG\u000f\u0014\u0015\\\u0018[T\u000f\u0014n\u0018\u001d\u0003\u001f\u001e\n P\u0019G\t\u000cD3]\\\u0006\u000fM^<]\\\u0002\u0015\t\n;^\\\u0013\u0013\u0008\n8Q\u000f\u0013WMD!U\u001e\u0002\t\u0008NtY\u001a\u0013\u001e\u001f\n P\u0019G\u0017\u000cY \u0004S\u000b\u0012S\u0013h\u0017\t\u000bEQ\u00056W\u0018\u001eEQ\u0005<L\u0011\u000bE\u0016\u0000Q\u0011\u0002[\u001fK:_\u0019\u0014[\u0002LtY\u0012G\u0012\u0019O9\u0005h\u0017\u0010\u000eE\u00112J\u0013\n[\u001e^5J\u0008G\u000f\u0002\n1V\u0018\u0002\u000fe\r\u000fe'\u0000\t\u0002]x^\u0015\u000b\u00170\u0006hZ\u0013\u0003\u0002S\u0005h\u0017\u0014TE\u00087]\u0010\u000b[\\\nd\u00187]\u0010\u000b[]\nd\u0014\u001d\u000b\u0012\nD,\u0018\u0008\u0015\u001a\u0004F=V\u001bU\u0000P\u0019G\u0012\u0019O9\u0018\u000c\u000b\u001a\u0014YtY\u0008G\u000f\u0005OtL\u0015\n\u001e\u001e\n;^\\\u000e\u000f\u001e\n&Y\u0012\u0000\u001e\u001e\u0010tO\u0014\u000e\u0017\u0008\n;V\u0019G\u0014\u000b\n P\u0019\n[\u000eE\"]\u000e\u0014[\u0019B1\u0018\u000b\u000e\u0015\tE#\u001f\u000fG\u000f\u0004G1\u00117]\u0010\u000b[]\nd\u0018NGJAM&W\u000b\u0006\u0004]\u000e\u000e\u0014\t\u00087]\u0010\u000b[_\nd\u00087]\u0010\u000b[\\\ne=hZB7\u001e\u001fC;\\@H\u0019S\u0010tK\u0014\u0008\u000c\u001e\n P\u0019G\u0019\u0018^ W\u0012\u0014[\u0002LtL\u0014\u0002[\u001fK:_\u0019@\u0008MY Y\u000e\u0013[\u000cD0\u0018\u0019\t\u001f\u0005h\u0017\u0010\u000eE\u00117]\u0010\u000b[]\ne\u0018NGJAM&W\u000b\u0005h\u0017\u0010\u000eE\u00127]\u0010\u000b[]\n`\u0018NGJAM&W\u000b\u001f(t\u0010\u001dG\t\u000cD3]\\\u000e\u0008MA1H\u0008G\u0014\u0003I1\u0018\u0015\u0013[\u0004YtY\u0018\u0003\u001e\t\u0003h\u0017\u0010\u000eE/hT\u0015YG\u000f\u0014\u001aW\u0008\u0002GBHj\u0002\\\u0013\u0013\u0008\n ]\u0004\u0013[\u0002LtL\u0014\u0002[\u0003O#\u0018\u000e\u0006\u0015\nOh\u0017\u0010\u000eE\u00157]\u0010\u000b[\\\ng\u0014\u001d\u000b\u0012\nD,\u0018\u000e\u000e\u001c\u0005^";
packedLength = packed.length();
chunkLength = 83;
pos = -1;
key = 44;
lastPart = true;
}
labels = decoded;
}
}
