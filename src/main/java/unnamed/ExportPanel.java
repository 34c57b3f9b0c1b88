package unnamed;

import annotations.NotNull;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

public class ExportPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	@NotNull
	protected final AppContext6 context;

	private OptionField qualityBox;

	private OptionField smoothBox;

	private OptionField pointSizeField;

	private OptionField lineWidthField;

	private OptionField transparencyField;

	private JButton exportButton;

	private JButton resetButton;

	public ExportPanel(@NotNull AppContext6 context) {
		this.context = Objects.requireNonNull(context);

		createPanel();
	}

	public final JPanel createPanel() {
		Path path = context.getApp().getWorkDir().resolve(stringTable[15]);
		File file = path.toFile();

		pendingSettings = RenderQualityConfig.detectConfig();
		settings = RenderQualityConfig.detectConfig();
		String[] allQuality = {QualityLevel.NONE.getLabel().toString(), QualityLevel.MEDIUM.getLabel().toString(),
				QualityLevel.HIGH.getLabel().toString()};
		String[] qualityItems = allQuality;
		if (RenderQualityConfig.fallbackQuality.ordinal() < QualityLevel.HIGH.ordinal()) {
			qualityItems = Arrays.copyOfRange(allQuality, 0, RenderQualityConfig.fallbackQuality.ordinal() + 1);
		}

		qualityBox = new OptionField(Messages2.localize(stringTable[0]), qualityItems,
				pendingSettings.getQuality().ordinal());
		String[] allDetailLevels = {Messages2.localize(stringTable[13]), Messages2.localize(stringTable[6]),
				Messages2.localize(stringTable[14])};
		String[] detailItems = allDetailLevels;
		if (RenderQualityConfig.lowMemoryDetail.ordinal() < DetailLevel.MEDIUM.ordinal()) {
			detailItems = Arrays.copyOfRange(allDetailLevels, 0, RenderQualityConfig.lowMemoryDetail.ordinal() + 1);
		}

		smoothBox = new OptionField(Messages2.localize(stringTable[10]), detailItems,
				pendingSettings.getDetailLevel().ordinal());

		pointSizeField = new OptionField(Messages2.localize(stringTable[3]), 1, Defaults.MIN,
				Preferences2.getLimit(false));

		lineWidthField = new OptionField(Messages2.localize(stringTable[2]), 1, Defaults.MIN,
				Preferences2.getLimit(true));

		transparencyField = new OptionField(Messages2.localize(stringTable[11]), 1, 15, 15);

		AtomicBoolean updating = new AtomicBoolean(false);

		pointSizeField.setEnabled(smoothBox.getValue().intValue() > 1);

		lineWidthField.setEnabled(smoothBox.getValue().intValue() > 0);

		exportButton = new JButton(Messages.format(stringTable[16], new Object[0]));
		exportButton.setToolTipText(stringTable[12]);
		resetButton = new JButton(Messages.format(stringTable[5], new Object[0]));
		resetButton.setToolTipText(stringTable[4]);

		ActionListener listener = event -> {
			if (updating.get()) {
				return;
			}

			settings.assign(QualityLevel.fromIndex(qualityBox.getValue().intValue()),
					DetailLevel.fromIndex(smoothBox.getValue().intValue()), false,
					pointSizeField.getValue().intValue(), lineWidthField.getValue().intValue());

			Integer detailIndex = smoothBox.getValue();

			pointSizeField.setEnabled(detailIndex.intValue() > 0);
			lineWidthField.setEnabled(detailIndex.intValue() > 1);

			boolean sizeChanged = false;

			if (event.getSource() == pointSizeField) {
				sizeChanged = true;
				Preferences2.setSize(false, pointSizeField.getValue().intValue());
			}

			if (event.getSource() == lineWidthField) {
				sizeChanged = true;
				Preferences2.setSize(true, lineWidthField.getValue().intValue());
			}

			if (event.getSource() == transparencyField) {
				Iterator<?> iterator = getModel().getViews(ViewMode.VIEW3D).iterator();
				while (iterator.hasNext()) {
					EngineOptions view = (EngineOptions) iterator.next();

					view.setSampleLevel(transparencyField.getValue().intValue());
					view.setSmoothing(false);
				}
			}

			if (sizeChanged) {
				Runnable refresh = (getModel()::refreshAll);

				// refresh now and once more after two seconds
				getModel().refreshAll();
				Timer timer = new Timer(2000, timerEvent -> refresh.run());

				timer.setRepeats(false);
				timer.start();
			}

			applySettings(settings);
			exportButton.setEnabled(canExport());
		};

		smoothBox.addListener(listener);
		qualityBox.addListener(listener);
		pointSizeField.addListener(listener);
		lineWidthField.addListener(listener);
		transparencyField.addListener(listener);

		exportButton.addActionListener(event -> {
			pendingSettings.copyFrom(settings);
			writeSettings(pendingSettings, file);
		});

		resetButton.addActionListener(event -> {
			RenderQualityConfig config = RenderQualityConfig.getSavedDetected();

			pendingSettings.copyFrom(config);
			applySettings(settings);
			writeSettings(pendingSettings, file);
			try {
				updating.set(true);
				smoothBox.setValue(pendingSettings.getDetailLevel().ordinal());
				qualityBox.setValue(pendingSettings.getQuality().ordinal());

				pointSizeField.applyValue(pendingSettings.viewportWidth);
				lineWidthField.setValue(pendingSettings.viewportHeight);
			}
			finally {
				updating.set(false);
			}
		});

		setLayout(new MigLayout(stringTable[9], stringTable[7], ""));

		if (RenderQualityConfig.isOverrideActive()) {
			setEnabled(false);
			add(new JLabel(stringTable[8]));
		}
		else {
			add(qualityBox);
			add(smoothBox);
			add(pointSizeField);
			add(lineWidthField);
			add(exportButton);
			add(resetButton);
			exportButton.setEnabled(canExport());

			addComponentListener(new ResizeListener(this));
		}

		return this;
	}

	RenderQualityConfig settings;

	RenderQualityConfig pendingSettings;

	private boolean canExport() {
		return true;
	}

	@Override
	public void doLayout() {
		smoothBox.doLayout();
		qualityBox.doLayout();
		pointSizeField.doLayout();
		lineWidthField.doLayout();
		transparencyField.doLayout();
		super.doLayout();
	}

	@NotNull
	private AppContext3 getModel() {
		return context.getModelContext();
	}

	private void writeSettings(RenderQualityConfig config, File file) {
		try {
			PrintWriter out = new PrintWriter(file);

			try {
				config.writeReport(out);
			}
			finally {
				out.close();
			}
		}
		catch (IOException e) {
			Log.log.debug(stringTable[1]);
			Log.log.debug(Log.describe(e));
		}
	}

	private void applySettings(RenderQualityConfig config) {
		config.applyConfig(true);

		Iterator<?> iterator = getModel().getViews().iterator();
		while (iterator.hasNext()) {
			EngineOptions view = (EngineOptions) iterator.next();
			view.setActive(true);
		}
	}

	private static final String[] stringTable;

	// decodes two blocks of length-prefixed chunks, each block with its own key
	static {
		String[] decoded = new String[17];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '&';
		int position = -1;
		int key = 29;
		boolean secondPart = false;

		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();

			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 55;
						break;
					case 1:
						mask = 93;
						break;
					case 2:
						mask = 30;
						break;
					case 3:
						mask = 126;
						break;
					case 4:
						mask = 53;
						break;
					case 5:
						mask = 70;
						break;
					default:
						mask = 14;
						break;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;

			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}

			if (secondPart) {
				break;
			}

			secondPart = true;
			encoded = "";
			encodedLength = encoded.length();
			chunkLength = '\u0010';
			position = -1;
			key = 34;
		}

		stringTable = decoded;
	}
}
