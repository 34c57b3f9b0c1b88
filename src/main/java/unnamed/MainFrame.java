package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class MainFrame extends JFrame implements ProjectWindow, KeyFilter, SelectionListener, ModelEventListener {
	public static final double HALF_VALUE = 0.5;
	public static final String TEXT;
	public static final int ZERO = 0;
	private static MainFrame instance;
	private ShapeSceneView sidePanel;
	private Bounds2 selection;

	public static MainFrame getInstance() {
		return instance;
	}

	private Bounds2 selectionParent;
	public ShapeTab controller;
	AppContext2 owner=null;
	Accessory options=new Accessory(){};
	private String name="";

	ProgressWidget store=new ProgressWidget();
	boolean keysBlocked=false;
	long timestamp;
	private PropertyMap config=new PropertyMap();

	public Bounds2 getSelection() {
		return selection;
	}

	public Bounds2 getSelectionParent() {
		return selectionParent;
	}

	private JRadioButton optionButton1=null;
	private JRadioButton optionButton2=null;
	private JRadioButton optionButton3=null;
	private boolean includeSelection=true;
	private boolean showSecondOption=true;
	private boolean includeParent=true;

	public AppContext2 getAppContext() {
		return owner;
	}

	public String getFrameName() {
		return name;
	}

	public boolean isIncludeSelection() {
		return includeSelection;
	}

	public boolean isShowSecondOption() {
		return showSecondOption;
	}

	public boolean isIncludeParent() {
		return includeParent;
	}

	public void setIncludeSelection(boolean includeSelection) {
		this.includeSelection = includeSelection;
	}

	public void setShowSecondOption(boolean showSecondOption) {
		this.showSecondOption = showSecondOption;
	}

	public void setIncludeParent(boolean includeParent) {
		this.includeParent = includeParent;
	}



	public MainFrame(AppContext2 p, PropertyMap map, String title, PropertyMap config)
	{
		String sessionId=MainFrame.getSessionId();
		ItemCatalog catalog=AppContext5.getModelContext().getCatalog();
		Log.log.info(strings[0]);
		instance=this;
		setAlwaysOnTop(false);
		owner=p;
		this.name =title;
		this.config=config;
		addWindowFocusListener(new WindowFocusAdapter(this));
		URL url=ResourceLocator.getPrefixedResource(strings[17]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(url));
		controller=new ShapeTab(this.owner,this);
		this.owner.setController(controller);
		AppContext4.getContext().addViewListener((ViewListener)controller);
		controller.setFrame(this);
		controller.setCatalog(catalog);
		Bundle project=controller.getProject();
		String[] args=Settings2.getNames();
		String idStr="";
		String taskId=sessionId;
		String session=taskId;
		if (args!=null)
		{
			int index=0;
			// while a session is set, the first entry is read before the bounds check
			boolean checkBounds=true;
			if (session!=null)
			{
				FlagHolder.setFlags(new FlagHolder[4]);
				checkBounds=false;
			}
			while (!checkBounds||index<args.length)
			{
				idStr=idStr+args[index]+"\n";
				index++;
				checkBounds=true;
			}
			
		}
		Log.log.info(strings[21]+idStr);
		boolean compare=Settings2.isDefault();
		int tc=Settings2.getCount();
		PropertyMap left=ConfigReader.getColumnWidths(args);
		PropertyMap right=ConfigReader.getColumnLabels(args);
		ArrayList list=Settings2.getChildren();
		PropertyMap options=Settings2.getRoot();
		ShapeTreeModel model=new ShapeTreeModel(project, args);
		model.addTreeModelListener(new TreeListener());
		ShapeTable table=new ShapeTable(controller,model,config,compare,tc,left,right,list,options);
		controller.setTable(table);
		AppContext5.getInstance().register(table);
		table.applySettings(p.getTableSettings());
		table.setAutoCreateRowSorter(true);
		String[] paramsArray=owner.getFilterKeys();
		String headerText=Settings2.getTitle();
		if (headerText!=null)
		{
			paramsArray=headerText.split(",");
		}
		FilterPanel filter=new FilterPanel(owner,paramsArray);
		filter.setTable(table);
		JPanel rowView=new JPanel(new BorderLayout());
		rowView.add(filter,strings[11]);
		rowView.add(new JScrollPane(table),strings[13]);
		JToolBar toolbar=this.createToolBar();
		this.getContentPane().add(strings[3], toolbar);
		if (Settings2.enabled)
		{
			this.initSidePanel();
			JSplitPane split=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,rowView,this.sidePanel);
			split.setOneTouchExpandable(true);
			split.setDividerLocation(0.6);
			split.setResizeWeight(HALF_VALUE/2d);
			this.getContentPane().add(strings[20], split);
			if (session!=null)
			{
				this.getContentPane().add(strings[20], rowView);
			}
			
		}
		else
		{
			this.getContentPane().add(strings[20], rowView);
			
		}
		this.setTitle(Messages.format(strings[8], new Object[0]));
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.pack();
		this.setSize(1300,800);
		this.setLocationRelativeTo(p.getFrame());
		
	
	}

	private void initSidePanel() {
		sidePanel=new ShapeSceneView(this,this.owner,InteractionMode.MANUAL,true,null);
		this.sidePanel.setViewName(strings[19]);
		this.sidePanel.setShowToolbar(false);
		this.sidePanel.setFilterState(ViewFilter.SCAN, false,true);
		this.sidePanel.setFilterState(ViewFilter.UHD,false,true);
		this.sidePanel.setFilterState(ViewFilter.SCANUHD,false,true);
		this.sidePanel.setShowStatus(false);
		this.sidePanel.setShowTitle(false);
		this.sidePanel.setEmbedded(true);
		this.sidePanel.setDetachable(false);
		this.sidePanel.setMinimumSize(new Dimension(20,20));
		this.sidePanel.setConfigKey(strings[25]);
		this.sidePanel.setLayoutKey(strings[24]);
		this.sidePanel.setAutoUpdate(true);
		owner.addModelListener((PanelListener)sidePanel);
		this.sidePanel.getRenderer().setStyle(RenderStyle.ESON);
		this.sidePanel.getRenderer().setShowGrid(false);
		owner.registerCanvas(sidePanel.getRenderer().getCanvas());
		owner.addPanel(this.sidePanel);
	}

	public void updateDetail(DetailModel detail)
	{
		if(sidePanel!=null)
		{
			sidePanel.setDetail(detail);
		}
	}

	public void showWindow(boolean visible)
	{
		ModelContext context=AppContext5.getModelContext();
		if(visible&&sidePanel!=null)
		{
			sidePanel.setActive(visible);
			sidePanel.setContext(context);
		}
		this.setVisible(visible);
	}

	private JToolBar createToolBar()
	{
		JToolBar toolbar=new JToolBar(SwingConstants.HORIZONTAL);
		toolbar.setFloatable(false);
		String grp=strings[9];
		Messages key=null;
		int pos=26;
		JToolBar options=new JToolBar();
		options.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), 
        new EmptyBorder(0, 1, 0, 1)));
		JRadioButton button1=ButtonFactory.createToggle(Messages.TOOLBAR_STYLE, strings[12], strings[14], strings[14], strings[14], grp,null,new FirstOptionAction(this,""),key,pos);
		options.add(button1);
		optionButton1=button1;
		optionButton1.setSelected(isIncludeSelection());
		JRadioButton button2=ButtonFactory.createToggle(Messages.TOOLBAR_STYLE, strings[5], strings[5], strings[5], strings[5], grp,null,new SecondOptionAction(this,""),key,pos);
		options.add(button2);
		optionButton2=button2;
		optionButton2.setSelected(isShowSecondOption());
		JRadioButton button3=ButtonFactory.createToggle(Messages.TOOLBAR_STYLE, strings[1], strings[26], strings[6], strings[16], grp,null,new ThirdOptionAction(this,""),key,pos);
		options.add(button3);
		optionButton3=button3;
		optionButton3.setSelected(isIncludeParent());
		toolbar.add(options);
		toolbar.addSeparator();
		JToolBar buttons=new JToolBar();
		buttons.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), 
        new EmptyBorder(0, 1, 0, 1)));
		ReloadAction action=new ReloadAction(this,"");
		String[] descriptions={strings[2]};
		buttons.add(ButtonFactory.createButton(null, ButtonFactory.listOf(descriptions), grp, null, action, key, pos));
		toolbar.add(buttons);
		toolbar.addSeparator();
		toolbar.invalidate();
		return toolbar;
	}

	@Override
	public void onProgressUpdate(ProgressEvent event) {
		PropertyMap out=event.getProperties();
		String taskId=MainFrame.getSessionId();
		String[] strings = MainFrame.strings;
		ExportJob job=(ExportJob)out.get(strings[23]);
		int type=((Integer)out.get(strings[22])).intValue();
		String session=taskId;
		int phase=((Integer)out.get(strings[18])).intValue();
		int count=((Integer)out.get(strings[4])).intValue();
		double percent=(((Double) out.get(strings[10])).doubleValue());
		if(store!=null)
		{

			if (phase==3)
			{
				SwingUtilities.invokeLater(new HideProgressTask(this));
				if (session==null)
				{
					out.put(MainFrame.strings[7], percent);
					return;
				}
			}
			SwingUtilities.invokeLater(new ShowProgressTask(this));

			SwingUtilities.invokeLater(new UpdatePercentTask(this,(int)(100*percent)));
		}
		out.put(MainFrame.strings[7], percent);
	}

	@Override
	public void setVisible(boolean flag)
	{
		String taskId=MainFrame.getSessionId();
		if (flag)
		{
			AppContext3.getInstance().register(this);
			if (taskId!=null)
			{
				AppContext3.getInstance().unregister(this);	
			}
		}
		else
		{
			AppContext3.getInstance().unregister(this);
		}
		super.setVisible(flag);

	}

	@Override
	public boolean consumeKey(KeyEvent e)
	{
		boolean retorno=false;
		if (keysBlocked)
		{
			switch(e.getKeyCode())
			{
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
				retorno=true;
				break;
			default:
				break;
			}

		}
		return retorno;
	}

	public void setSelection(Bounds2 bounds) {
		this.selection=(bounds!=null&&bounds.isSelectable())?bounds:null;
		this.selectionParent=(this.selection!=null)?this.selection.getParent():null;


		this.refreshSelection(true);
	}

	public void refreshSelection(boolean flag) {
		if(this.sidePanel==null)
		{
			return;
		}
		Set<Bounds2> items=new HashSet<Bounds2>();
		if(selection!=null)
		{

			if(this.includeSelection)
			{
				items.add(selection);
			}
			if(this.includeParent&&selectionParent!=null)
			{
				items.add(selectionParent);
			}
		}
		ModelContext context=(selection!=null)?selection.getContext():AppContext5.getModelContext();

		sidePanel.showItems(items, context,false);
		if(flag)
		{
			sidePanel.getRenderer().refresh(true);
		}
	}

	@Override
	public void onSelectionEvent(ViewChangeEvent event) {
		ViewChangeKind type=event.getKind();
		switch(type)
		{
		case SELECTION_CHANGED:

			setSelection(CollectionUtils.first(event.getItems()));
			break;

		case HOVER_CHANGED:
		case VIEW_CHANGED:
		case UNDEFINED:
		}
	}

	@Override
	public void modelAdded(ModelEvent event) 
	{
	}
	@Override
	public void modelRemoved(ModelEvent event) 
	{

	}
	@Override
	public void modelChanged(ModelEvent event) 
	{
	}
	@Override
	public void modelLoaded(ModelEvent event) 
	{
	}
	@Override
	public void modelCleared(ModelEvent event) 
	{
	}

	private static String sessionId;
	private static final String[] strings;

	

	public static void setSessionId(String sid) {
		sessionId=sid;
	}

	public static String getSessionId() {
		return sessionId;
	}

	// Decodes the packed string table
	static {
		String[] decoded = new String[27];
		int count = 0;
		String packed = "M0V2\u0018\u007f6\"4[9Qf8l$\\+Q~7\"4[9Qb9c0V/\nd/_8\u0014c\u007fr.T\u0014k#\\2\u0002>#g3V(\\g8g7\u001d,\u001fv\u0005L/A(\u0019\u0005a/F2\u0005\nn%T9\u001fu\u007fr.T\u000fd/_8\u0014c|m0V2_a?e\u0006p%@)\u001de\u000fo!Z27c0o%\u001d(\u0018e=g\u0006k#\\2\u0002>\u0007r%A?\u0014\u007f%\u0005L/A(\u0019\u0007g9Vr\u0001\u007f6\u0006A%](\u0014c\u0010g9V\u0003\u0002t=g#G9\u0015?!l'\u000bQ(R,\u00141%c\"_9\u000fd/_8\u0014c|m0V2_a?e\u0010k#\\2\u0002>\u001e`*V?\u0005?!l'\u0005r(R/\u0014\rQ(R,\u00141!p%E5\u0014f\u0006A%](\u0014c";
		int packedLength = "M0V2\u0018\u007f6\"4[9Qf8l$\\+Q~7\"4[9Qb9c0V/\nd/_8\u0014c\u007fr.T\u0014k#\\2\u0002>#g3V(\\g8g7\u001d,\u001fv\u0005L/A(\u0019\u0005a/F2\u0005\nn%T9\u001fu\u007fr.T\u000fd/_8\u0014c|m0V2_a?e\u0006p%@)\u001de\u000fo!Z27c0o%\u001d(\u0018e=g\u0006k#\\2\u0002>\u0007r%A?\u0014\u007f%\u0005L/A(\u0019\u0007g9Vr\u0001\u007f6\u0006A%](\u0014c\u0010g9V\u0003\u0002t=g#G9\u0015?!l'\u000bQ(R,\u00141%c\"_9\u000fd/_8\u0014c|m0V2_a?e\u0010k#\\2\u0002>\u001e`*V?\u0005?!l'\u0005r(R/\u0014\rQ(R,\u00141!p%E5\u0014f\u0006A%](\u0014c".length();
		MainFrame.setSessionId(null);
		char chunkLength = ' ';
		int pos = -1;
		int key = 106;
		boolean lastPart = false;
		while (true) {
			char[] chars = packed.substring(++pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 104;
						break;
					case 1:
						mask = 42;
						break;
					case 2:
						mask = 89;
						break;
					case 3:
						mask = 54;
						break;
					case 4:
						mask = 27;
						break;
					case 5:
						mask = 123;
						break;
					default:
						mask = 59;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "T-W)\u00114 f'Z<Tw;k0[7Tz5j EcT\u0004s<F<\u0003m*T\u0019t-W)\u0011@5e)Sw\u0004f1q,S.Zx5~*C-\u0012t-W)\u0011@5e)Sw\u0004f1q,S.\u000fa*Z=\u0011fyh5S7Zd:`";
			packedLength = "T-W)\u00114 f'Z<Tw;k0[7Tz5j EcT\u0004s<F<\u0003m*T\u0019t-W)\u0011@5e)Sw\u0004f1q,S.Zx5~*C-\u0012t-W)\u0011@5e)Sw\u0004f1q,S.\u000fa*Z=\u0011fyh5S7Zd:`".length();
			chunkLength = '\u001a';
			pos = -1;
			key = 111;
			lastPart = true;
		}
		strings = decoded;
		TEXT = strings[15];
	}
}
