package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;

/**
 * Panel hosting a 3D view in the docking layout.
 * Keeps the view's camera transform, target and zoom across
 * closing and reopening the panel.
 */

public class ViewPanel extends DockablePanel<AppContext3>
{
	private AppContext.Transform transform = null;
	private AppContext.Point32 cameraSettings = null;

	private double zoom = 20.0;
	private Boolean autoRefresh = true;
	Prefs view = null;

	private boolean busy = false;
	SimpleSelectableAction toggleAction = null;

	private String selectedIcon;
	private String icon;

	private static final String[] labels;

	static {
		String[] decoded = new String[26];
		int count = 0;
		String encoded = "6n]<sS8 \u0003d&\u0011\u0005-h^=a\u0002h+\n6n]<sS%4eV\u000c7nE'{Yl7%A=u(\u0010cTs!s+2bT$5D+4j_6~\u0017h+~]72Yd0+S62Rf4\u007fX6v\u0016-h^=a\u0018j1\u007f^~`Rm6nB;<Ge#\u00192bT$!S%1eP%s^g%i]6<Sn0jX?\u00152bT$!S%%~E<@Rm6nB;<Xe\u0005-h^=a\u000c2bT$!S%6nB6f\u000f2bT$!S%4y^4`Rx7\u00122bT$!S%%~E<@Rm6nB;\u001f-h^=a\u0018j1\u007f^~`Rm6nB;MDn(nR'wS%4eV\u0014-h^=a\u0018y!xT'?Ab!|\u001f#|P\u0005-h^=a\u0008-eW<<Ge#\n2bT$!S%4eV\u000e2bT$!S% nE2{[x\u0001i\u001a2bT$!S%1eP%s^g%i]6<D~4{^!f\u001f\u0010cTs!s+2bT$2Td1gUs|X\u007fdiTsq[d7nU\u000c2bT$!S%0bE?w\u00162bT$!S%%~E<@Rm6nB;<Xm\"";
		int encodedLength = "6n]<sS8 \u0003d&\u0011\u0005-h^=a\u0002h+\n6n]<sS%4eV\u000c7nE'{Yl7%A=u(\u0010cTs!s+2bT$5D+4j_6~\u0017h+~]72Yd0+S62Rf4\u007fX6v\u0016-h^=a\u0018j1\u007f^~`Rm6nB;<Ge#\u00192bT$!S%1eP%s^g%i]6<Sn0jX?\u00152bT$!S%%~E<@Rm6nB;<Xe\u0005-h^=a\u000c2bT$!S%6nB6f\u000f2bT$!S%4y^4`Rx7\u00122bT$!S%%~E<@Rm6nB;\u001f-h^=a\u0018j1\u007f^~`Rm6nB;MDn(nR'wS%4eV\u0014-h^=a\u0018y!xT'?Ab!|\u001f#|P\u0005-h^=a\u0008-eW<<Ge#\n2bT$!S%4eV\u000e2bT$!S% nE2{[x\u0001i\u001a2bT$!S%1eP%s^g%i]6<D~4{^!f\u001f\u0010cTs!s+2bT$2Td1gUs|X\u007fdiTsq[d7nU\u000c2bT$!S%0bE?w\u00162bT$!S%%~E<@Rm6nB;<Xm\""
				.length();
		char partLength = '\b';
		int offset = -1;
		outer: while (true) {
			int key = 74;
			offset++;
			String part = encoded.substring(offset, offset + partLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				int stageCopy = stage;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int keyCopy = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy2 = keyCopy;
						limit = limitCopy;
						if (limitCopy <= index) {
							String text = new String(buffer).intern();
							int limitCopy2 = limit;
							switch (currentStage) {
								case 0:
									decoded[count++] = text;
									if ((offset += partLength) < encodedLength) {
										partLength = encoded.charAt(offset);
										break;
									}
									labels = decoded;
									break outer;
								default:
									decoded[count++] = text;
									if ((offset += partLength) < encodedLength) {
										partLength = encoded.charAt(offset);
										continue outer;
									}
									encoded = "T\u00042BG5CQ\u0008#A\u001d?\nQ";
									encodedLength = "T\u00042BG5CQ\u0008#A\u001d?\nQ"
											.length();
									partLength = '\u000f';
									offset = -1;
									break;
							}
							key = 44;
							offset++;
							part = encoded.substring(offset, offset + partLength);
							stage = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int mixKey = keyCopy;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] targetCopy = target;
						int positionCopy = position;
						int mixKeyCopy = mixKey;
						char original = target[position];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 14;
								break;
							case 1:
								salt = 65;
								break;
							case 2:
								salt = 123;
								break;
							case 3:
								salt = 25;
								break;
							case 4:
								salt = 88;
								break;
							case 5:
								salt = 125;
								break;
							default:
								salt = 65;
								break;
						}
						targetCopy[positionCopy] = (char) (original ^ (mixKeyCopy ^ salt));
						index++;
						if (keyCopy != 0) {
							pending = 1;
							break;
						}
						mixKey = keyCopy;
						target = buffer;
						position = keyCopy;
					}
				}
			}
		}
	}

	@Override
	protected final DefaultDockActionSource createActionSource()
	{
		LocationHint hint = new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL);
		return new DefaultDockActionSource(hint);
	}

	public Prefs getView() {
		return view;
	}

	public Prefs getCurrentView() { return getView(); }

	public boolean isBusy() { return busy; }

	public void setBusy(boolean busy) { this.busy = busy; }

	public ViewPanel(AppContext6 model, String string, String string2, int n, String string3)
	{
		super(model, new Path(string3));
		selectedIcon = labels[14];
		icon = labels[7];
		initPanel();

		DefaultDockActionSource defaultDockActionSource = createActionSource();
		setActionOffers(defaultDockActionSource);
		setLayout(new BorderLayout());

		createView(string, string2, n);
		populateActions(defaultDockActionSource);
	}

	private void populateActions(DefaultDockActionSource dda)
	{
		addPrimaryAction(dda);
		addToggleAction(dda);
		addDetailsAction(dda);

		ActionFactory.createButton(dda,

				labels[0], labels[4], 18, (ActionListener) e ->
				{
					view.reload();
				});

		addInfoAction(dda);

		addCommonActions(dda);
	}

	private void addPrimaryAction(DefaultDockActionSource actionSource)
	{
		SimpleButtonAction simpleButtonAction = new SimpleButtonAction();
		simpleButtonAction.setText(Messages2.get(labels[11]));
		simpleButtonAction.setIcon(IconLoader.loadIconFromDirectory("", labels[15], 18));

		simpleButtonAction.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getModel().resetView();
			}
		});
		actionSource.add(simpleButtonAction);
	}

	private void addToggleAction(DefaultDockActionSource actionSource)
	{

		toggleAction =
				new SimpleSelectableAction.Check();
		toggleAction.setText(Messages2.get(labels[13]));
		toggleAction.setIcon(IconLoader.loadIconFromDirectory("", icon, 18));
		toggleAction.setSelectedIcon(IconLoader.loadIconFromDirectory("", selectedIcon, 18));
		toggleAction.addSelectableListener(new ToggleListener(this));
		actionSource.add(toggleAction);
	}

	final void updateToggleText()
	{
		toggleAction.setText(toggleAction.isSelected() ?
				Messages2.get(labels[9]) :
				Messages2.get(labels[24]));
	}

	private void addInfoAction(DefaultDockActionSource actionSource)
	{
		SimpleButtonAction simpleButtonAction = new SimpleButtonAction();
		simpleButtonAction.setText(Messages2.get(labels[25]));
		simpleButtonAction.setIcon(IconLoader.loadIconFromDirectory(labels[2], labels[5], 18));
		simpleButtonAction.addActionListener(e ->
		{
			ViewSettingsDialog viewSettingsDialog = getPanelHost().getSettingsDialog();

			viewSettingsDialog.selectTab(2);
			viewSettingsDialog.setLocationRelativeTo(getController().findRootWindow());
			viewSettingsDialog.setVisible(!viewSettingsDialog.isVisible());
		});
		actionSource.add(simpleButtonAction);
	}

	private void addDetailsAction(DefaultDockActionSource actionSource)
	{
		SimpleButtonAction simpleButtonAction = new SimpleButtonAction();
		simpleButtonAction.setText(Messages2.get(labels[19]));
		simpleButtonAction.setIcon(IconLoader.loadIconFromDirectory(labels[16], labels[17], 18));
		simpleButtonAction.addActionListener(e ->
		{
						new InfoDialog3(getModel()
                .getFrame(), view, getModel()).setVisible(true);
		});
		actionSource.add(simpleButtonAction);
	}


	@Override
	public synchronized void onClose()
	{
		if (isBusy()) {
			return;
		}

		setBusy(true);

		SwingUtilities.invokeLater(() -> {
			try {
				super.onClose();
			} catch (Exception e) {
				Log.log.error(labels[22]);
				return;
			}

			if (view != null && view.isActive()) {
				view.setActive(false);
				captureViewState();
				view.releaseRenderer();
				disposeView();
			}

			getPanelHost().setPanelOpen(this, false);
			setBusy(false);
		});
	}

	public void captureViewState()
	{
		autoRefresh = view.isAutoRefresh();
		Transform3D transform3D = view.getNavigator().getTransform();
		transform = new AppContext.Transform();
		transform3D.get(transform);
		cameraSettings = view.getNavigator().getTarget((Camera) null);
		zoom = view.getNavigator().getZoom();
	}

	@Override
	public void onOpen()
	{
		if (isBusy() || !getModel().hasContent()) {
			return;
		}

		setBusy(true);
		super.onOpen();
		applyViewState();
		view.setActive(true);

		ModelContext model = AppContext5.getModelContext();

		view.refreshContext(model);
		refreshPanel();
		getPanelHost().setPanelOpen(this, true);
		getModel().perform(ActionType.UPDATE_3DVIEW, null);

		setBusy(false);
	}

	public boolean isViewReady()
	{
		return view.isActive();
	}

	@Override
	public String getTitle()
	{
		return buildTitle(null);
	}

	@Override
	public String getTitleText()
	{
		Progress progress = AppContext4.getContext().getCameras().stream()
				.map(Camera::getProgress)
				.filter(Objects::nonNull)
				.findAny()
				.orElse(null);

		Prefs view1 = getView();
		List<String> hints = null;

		if (progress != null && !progress.isFinished())
		{
			hints = new ArrayList<>();
			hints.add(MessageFormat.format(Messages2.get(labels[12]),
					progress.getFraction() * 100));
		}
		else
		{
			hints = view1.getTitleHints();

			if (progress == null)
			{
				hints.remove(hints.size() - 1);
				hints.remove(hints.size() - 1);
				hints.add(labels[20]);
			}
		}

		return buildTitle(hints);
	}

	public String buildTitle(List<String> hints)
	{
		String string = getView().getCaption() != null
				? getView().getCaption()
				: Messages.format(labels[23], new Object[0]);

		if (!CollectionUtils.isEmpty(hints))
		{
			string += labels[1]
					+ String.join(labels[3], hints);
		}

		return string;
	}

	@Override
	protected boolean isAvailable()
	{
		if (!super.isAvailable())
			return false;

		boolean is3DAvailable = getModel().getDetailLevel() != DetailLevel.VERY_LOW;
		boolean hasContent = getModel().hasContent();

		if (!is3DAvailable || !hasContent)
			return false;

		return true;
	}

	@Override
	protected boolean isInteractive()
	{
		if (!getModel().hasContent() && LevelValidator.isValid()) {
			return false;
		}
		return true;
	}

	@Override
	protected java.nio.file.Path getDataPath()
	{
		return Paths.get(labels[10], labels[18]);
	}

	@Override
	protected String getUnavailableMessage()
	{
		boolean is3DAvailable = getModel().getDetailLevel() != DetailLevel.VERY_LOW;

		if (!is3DAvailable)
			return Messages.format(labels[8], new Object[0]);

		if (!getModel().hasContent() && !LevelValidator.isValid())
			return Messages.format(labels[21], new Object[]{AppContext.getInstance().getSettings().getSupport().getAddress()});

		return super.getUnavailableMessage();
	}

	private synchronized Prefs createView(String string, String string2, int n)
	{
		disposeView();
		Prefs prefs = new Prefs(getModel(), InteractionMode.AUTOMATIC, true, null);

		this.view = prefs;
		view.setNavigable(true);
		view.setPickEnabled(true);
		view.setFilter(ViewFilter.SCAN, true, true);
		view.setFilter(ViewFilter.UHD, true, true);
		view.setFilter(ViewFilter.SCANUHD, true, true);
		view.setToolbarVisible(false);
		view.setStatusVisible(false);
		view.setMinimumSize(new Dimension(20, 20));
		view.setResourceId(string);
		view.setCaption(string2);
		view.setIndex(n);
		view.initialize();

		getModel().addView(view);
		getModel().addModelListener((ModelListener2) view);
		view.getNavigator().attach();
		add(view);

		return view;
	}

	public void applyViewState()
	{
		if (view != null)
		{
			if (transform == null)
			{
				transform = new AppContext.Transform();
			}
			view.getNavigator().getTransform().get(transform);
			cameraSettings = view.getNavigator().getTarget((Camera) null);
			zoom = view.getNavigator().getZoom();
		}

		createView(view != null ? view.getResourceId() : null,
				view != null ? view.getCaption() : null,
				view != null ? view.getIndex() : -1);

		if (transform != null)
		{
			view.getNavigator().setTransform(transform, null, false);
		}
		if (cameraSettings != null)
		{
			view.getNavigator().setTarget(cameraSettings, null);
		}

		view.getNavigator().setZoom((float) zoom);

		if (autoRefresh != null)
		{
			view.getNavigator().invokeWhenReady(true, () ->
			{
				view.setAutoRefresh(autoRefresh);
			});
		}
	}

	private synchronized void disposeView()
	{
		if (view == null)
		{
			return;
		}

		getModel().removeView(view);
        getModel().removeModelListener((ModelListener2) view);
		view.getNavigator().detach();

		try
		{
			getContentPane().removeAll();
		}
		catch (Exception e)
		{
			Log.log.error(labels[6]);
		}
	}

	@Override
	public Component getViewComponent()
	{
		return getCurrentView();
	}
}
