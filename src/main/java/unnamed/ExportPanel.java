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
		Path path = context.getApp().getUserDir().resolve(stringTable[15]);
		File file = path.toFile();

		pendingSettings = RenderQualityConfig.detectConfig();
		settings = RenderQualityConfig.detectConfig();
		String[] allQuality = {QualityLevel.NONE.getLabel().toString(), QualityLevel.MEDIUM.getLabel().toString(),
				QualityLevel.HIGH.getLabel().toString()};
		String[] qualityItems = allQuality;
		if (RenderQualityConfig.fallbackQuality.ordinal() < QualityLevel.HIGH.ordinal()) {
			qualityItems = Arrays.copyOfRange(allQuality, 0, RenderQualityConfig.fallbackQuality.ordinal() + 1);
		}

		qualityBox = new OptionField(Messages2.get(stringTable[0]), qualityItems,
				pendingSettings.getQuality().ordinal());
		String[] allDetailLevels = {Messages2.get(stringTable[13]), Messages2.get(stringTable[6]),
				Messages2.get(stringTable[14])};
		String[] detailItems = allDetailLevels;
		if (RenderQualityConfig.lowMemoryDetail.ordinal() < DetailLevel.MEDIUM.ordinal()) {
			detailItems = Arrays.copyOfRange(allDetailLevels, 0, RenderQualityConfig.lowMemoryDetail.ordinal() + 1);
		}

		smoothBox = new OptionField(Messages2.get(stringTable[10]), detailItems,
				pendingSettings.getDetailLevel().ordinal());

		pointSizeField = new OptionField(Messages2.get(stringTable[3]), 1, Preferences2.MAX_SIZE,
				Preferences2.get(false));

		lineWidthField = new OptionField(Messages2.get(stringTable[2]), 1, Preferences2.MAX_SIZE,
				Preferences2.get(true));

		transparencyField = new OptionField(Messages2.get(stringTable[11]), 1, 15, 15);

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
				Preferences2.set(false, pointSizeField.getValue().intValue());
			}

			if (event.getSource() == lineWidthField) {
				sizeChanged = true;
				Preferences2.set(true, lineWidthField.getValue().intValue());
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

		smoothBox.addActionListener(listener);
		qualityBox.addActionListener(listener);
		pointSizeField.addActionListener(listener);
		lineWidthField.addActionListener(listener);
		transparencyField.addActionListener(listener);

		exportButton.addActionListener(event -> {
			pendingSettings.copyFrom(settings);
			writeSettings(pendingSettings, file);
		});

		resetButton.addActionListener(event -> {
			RenderQualityConfig config = RenderQualityConfig.getSavedDetected();

			settings.copyFrom(config);
			pendingSettings.copyFrom(settings);
			applySettings(settings);
			writeSettings(pendingSettings, file);
			try {
				updating.set(true);
				smoothBox.setValue(pendingSettings.getDetailLevel().ordinal());
				qualityBox.setValue(pendingSettings.getQuality().ordinal());

				pointSizeField.setValue(pendingSettings.viewportWidth);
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
		return context.getModel();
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
			Log.log.debug(Log.stackTrace(e));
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
		String encoded = "O8s\u000cZ/CK.f\u000f\u00064c^)l\rn2vF$-\u0011M5wO2-\u0012]:\u007fC4z(i/v\u000fL{}E4#\u0014Z2gO`w\u000bM{aO.g\u0006Z{`O4w\nF<`\n&j\u000fM\u001bO8s\u000cZ/CK.f\u000f\u00067rH%oMD2}O\u0017j\u0007\\3\u001bO8s\u000cZ/CK.f\u000f\u00067rH%oMX4zD4P\nR>=x%p\u0017G)v\n4k\u0006\u0008(v^4j\rO(3N%w\u0006K/vN`e\u000cZ{gB)pCK4~Z5w\u0006Z{rD$#\u0010I-v\n4k\u0006E\u0018O8s\u000cZ/CK.f\u000f\u00069f^4l\r\u0006)vY%w\u0016O8s\u000cZ/CK.f\u000f\u0006?v^!j\u000f\u00067|]\u0016q'q\u000c_wuC,o>s<aE7/\u0005A7\u007fwL~(fCZ>}N%qC[>g^)m\u0004[{rX%#\u000fG8xO$#\u0001Q{r\n3w\u0002Z/3E0w\nG53K.gCK:}D/wCJ>3I(b\rO>w\n(f\u0011Mu\u000c]2b\u0013\u0008i?L)o\u000fP\u0018O8s\u000cZ/CK.f\u000f\u00067rH%oML>gK)o\u001eO8s\u000cZ/CK.f\u000f\u00067rH%oM\\)rD3s\u0002Z>}I9&y!u\u0006\u0008/{O3fC[>g^)m\u0004[{uE2#\u0017@>3D%{\u0017\u0008(gK2w\u001aO8s\u000cZ/CK.f\u000f\u0006?v^!j\u000f\u0006-vX9O\u000c_\u0019O8s\u000cZ/CK.f\u000f\u0006?v^!j\u000f\u00066vN)v\u000e";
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
			encoded = "g\u001aR8r\u0016\u0001f\u001aH)gJOs\u0018\u0017p\u0007L3e\u0010|t\u0011Y09\u0006Ya\u000bS29\u0017Mc\u001a";
			encodedLength = encoded.length();
			chunkLength = '\u0010';
			position = -1;
			key = 34;
		}

		stringTable = decoded;
	}
}
