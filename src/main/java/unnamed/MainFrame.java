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
	private Prefs sidePanel;
	private Bounds2 selection;

	public static MainFrame getInstance() {
		return instance;
	}

	private Bounds2 selectionParent;
	public ViewController controller;
	AppContext2 owner=null;
	Accessory options=new Accessory();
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
		ItemCatalog catalog=AppContext5.getContext().getCatalog();
		Log.log.info(strings[0]);
		instance=this;
		setAlwaysOnTop(false);
		owner=p;
		this.name =title;
		this.config=config;
		addWindowFocusListener(new WindowFocusAdapter(this));
		URL url=ResourceLocator.getPrefixedResource(strings[17]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(url));
		controller=new ViewController(this.owner,this);
		this.owner.setController(controller);
		AppContext4.getInstance().addViewListener((ViewListener)controller);
		controller.setFrame(this);
		controller.setCatalog(catalog);
		Project project=controller.getProject();
		String[] args=Settings2.getTokens();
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
		int tc=Settings2.getThreadCount();
		PropertyMap left=ConfigReader.readLeft(args);
		PropertyMap right=ConfigReader.readRight(args);
		ArrayList list=Settings2.getEntries();
		PropertyMap options=Settings2.getOptions();
		ShapeTreeModel model=new ShapeTreeModel(project, args);
		model.addTreeModelListener(new TreeListener());
		ShapeTable table=new ShapeTable(controller,model,config,compare,tc,left,right,list,options);
		controller.setTable(table);
		AppContext5.getDefault().register(table);
		table.applySettings(p.getTableSettings());
		table.setAutoCreateRowSorter(true);
		String[] paramsArray=owner.getFilterKeys();
		String headerText=Settings2.getTitle();
		if (headerText!=null)
		{
			paramsArray=headerText.split("");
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
		this.setLocationRelativeTo(p.getMainWindow());
		
	
	}

	private void initSidePanel() {
		sidePanel=new SidePanel(this,this.owner,InteractionMode.MANUAL,true,null);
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
		owner.addPanelListener((PanelListener)sidePanel);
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
		ModelContext context=AppContext5.getContext();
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
		JRadioButton button1=ButtonFactory.createRadioButton(Messages.DEFAULT, strings[12], strings[14], strings[14], strings[14], grp,null,new FirstOptionAction(this,""),key,pos);
		options.add(button1);
		optionButton1=button1;
		optionButton1.setSelected(isIncludeSelection());
		JRadioButton button2=ButtonFactory.createRadioButton(Messages.DEFAULT, strings[5], strings[5], strings[5], strings[5], grp,null,new SecondOptionAction(this,""),key,pos);
		options.add(button2);
		optionButton2=button2;
		optionButton2.setSelected(isShowSecondOption());
		JRadioButton button3=ButtonFactory.createRadioButton(Messages.DEFAULT, strings[1], strings[26], strings[6], strings[16], grp,null,new ThirdOptionAction(this,""),key,pos);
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
		buttons.add(ButtonFactory.createButton(null, ButtonFactory.combineText(descriptions), grp, null, action, key, pos));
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
			AppContext2.getShared().register(this);
			if (taskId!=null)
			{
				AppContext2.getShared().unregister(this);	
			}
		}
		else
		{
			AppContext2.getShared().unregister(this);
		}
		super.setVisible(flag);

	}

	@Override
	public boolean shouldConsumeKey(KeyEvent e)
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
		ModelContext context=(selection!=null)?selection.getContext():AppContext5.getContext();

		sidePanel.showItems(items, context,false);
		if(flag)
		{
			sidePanel.getRenderer().refresh(true);
		}
	}

	@Override
	public void onSelectionEvent(SelectionEvent event) {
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
		String packed = "";
		int packedLength = "".length();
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
			packed = "";
			packedLength = "".length();
			chunkLength = '\u001a';
			pos = -1;
			key = 111;
			lastPart = true;
		}
		strings = decoded;
		TEXT = strings[15];
	}
}
