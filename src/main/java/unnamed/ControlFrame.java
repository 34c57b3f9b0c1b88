package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

public class ControlFrame extends JFrame {

	private JPanel contentPanel;
	private JPanel sectionsPanel;
	private JPanel infoPanel;
	private JPanel parameterPanel;
	private JPanel timePanel;

	SceneObject selected = null;
	AppContext7 sceneManager = null;
	TimelineItem node = null;

	Vector3 position = new Vector3();
	double pitchValue = 0;
	double yawValue = 0;
	double rollValue = 0;
	Vector3 origin = Dynamics.getOrigin();
	double angle = 0;
	double scaleValue = 0;
	double fovValue = 0;
	double depthValue = 0;

	private JSlider xSlider;
	private JSlider ySlider;
	private JSlider zSlider;
	private JSlider rollSlider;
	private JSlider scaleSlider;
	private JSlider fovSlider;
	private JSlider timeSlider;
	// the snapped children that the user was asked about while the frame is open
	private final Set<Segment> askedToUnsnap = new HashSet<>();
	// each child's placement when the frame first moved it: like their parent, the children move from there
	private final Map<SceneObject, Transform> childOrigins = new HashMap<>();

	private static final String[] TEXT;

	static {
		String[] strings = new String[33];
		int count = 0;
		String packed = "IT\n!\u001d\u001d~wLK-\u001ePoq]K6\u0019\u0002||LK-\u001a\u001a~zL\rz]\u0007.X@;+\u0014\u000c0\u0017\u0007\u0008Be0%\n\u001flD\u000cK]\u0018'\u000cPxxU\u000e0\u0019\r5Y\u0007+\u001f\u001ec9J\u0002%\u0010\u0004\rz]\u0007.X@;(\u0014\u000c0\u0017\u0007\nBe0%\n\u001flDc6\u000ez]\u0007.XA;)\u0014\u000c0\u0017\u0007c\u0003`Y\u001c\u0008z]\u0007.X@;)\u0004kW\u0007.\u0004Be0\u001f\u0005}]\u001b6\u0010\u0008MQ\u0006'XXh0\u0008z]\u0007.X@;(\u0008z]\u0007.XA;)CMP\u000eb\u0011\u0004~t\u0018\u00021X\u0003uxH\u001b'\u001cPov\u0018\u00026\u000bPkxJ\u000e,\u000c^;LV\u0018,\u0019\u0000;pLK6\u0017PvvN\u000eb\u0011\u0004;vVK+\u000c\u0003;vO\u0005}\u0006B_\u0019-\u000f-\rz]\u0007.X@;)\u0014\u000c0\u0017\u0007\u0004MQ\u0006'\u0003\u007fW\u001d\u0006MY\u0019%\u001d\u0004\u000bK]\u0018'\u000cPvv\\\u000e.\u0008z]\u0007.XA;(";
		int packedLength = packed.length();
		int partLength = 30;
		int index = -1;
		int key = 77;
		boolean secondPart = false;
		while (true) {
			index++;
			char[] chars = packed.substring(index, index + partLength).toCharArray();
			// each character is masked with the key and a repeating seven-value pattern
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 84;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 38;
					break;
				case 3:
					mask = 15;
					break;
				case 4:
					mask = 53;
					break;
				case 5:
					mask = 61;
					break;
				default:
					mask = 86;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			strings[count++] = new String(chars).intern();
			if ((index += partLength) < packedLength) {
				partLength = packed.charAt(index);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "W={Omj\u0008\u0018?eL:\"YK\u0005\u000b3}Cr\u000c(4hPjw\u001d[3}Ew\u0005\u00089hL\u007f\u0007\u0018?eL:#Y\u0007\u0018?eL:\"Y\u000748cEyfC\u000b ={Om>\u001f\u00126e}";
			packedLength = packed.length();
			partLength = 6;
			index = -1;
			key = 47;
		}
		TEXT = strings;
	}

	public ControlFrame(MainWindow window, TimelineItem selectedNode) {

		if (selectedNode == null) {
			return;
		}


		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 700, 300);
		setPreferredSize(new Dimension(700, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", TEXT[17], TEXT[32]));
		setAlwaysOnTop(true);

		sceneManager = window.getController();
		node = selectedNode;
		selected = node.getTarget();
		if (selected == null) {
			return;
		}

		if (node == null) {
			return;
		}


		sectionsPanel = new JPanel();
		sectionsPanel.setLayout(new MigLayout("", TEXT[2], TEXT[6]));
		contentPanel.add(sectionsPanel, TEXT[18]);

		infoPanel = new JPanel();
		infoPanel.setLayout(new MigLayout("", TEXT[2], TEXT[11]));
		infoPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), TEXT[21], TitledBorder.CENTER, TitledBorder.TOP, null,
				null));
		sectionsPanel.add(infoPanel, TEXT[18]);

		JLabel nameLabel = new JLabel(TEXT[31]);
		infoPanel.add(nameLabel, TEXT[25]);

		JLabel idLabel = new JLabel(selected.getDisplayName());
		infoPanel.add(idLabel, TEXT[15]);

		JButton resetModelButton = new JButton(TEXT[22]);
		resetModelButton.addActionListener(e -> {

            Transform reset = new Transform();
            reset.setIdentity();
            AppState[] nlists = ScheduleFrame.getKeyCache();
            selected.applyTransform(reset, selected.getProperties(), true, true, true, true);

            if (selected instanceof Bounds2) {
                sceneManager.getEditor().detach((ChildSelector) selected);
                if (sceneManager.getEditor().getAnchor() == null) {
                    return;
                }
                sceneManager.getEditor().placeBounds((Bounds2) selected, sceneManager.getEditor().getAnchor(),null);
                if(nlists != null) {
                    return;
                }
            }

            if (selected instanceof ItemBuilder) {

                if (sceneManager.getEditor().getAnchor() == null) {
                    return;
                }
                sceneManager.getEditor().placeBuilder((ItemBuilder) selected, sceneManager.getEditor().getAnchor());
            }

        });
		infoPanel.add(resetModelButton, TEXT[14]);

		JButton resetCamButton = new JButton(TEXT[3]);
		resetCamButton.addActionListener(e -> {

            resetView();
        });
		infoPanel.add(resetCamButton, TEXT[23]);

		parameterPanel = new JPanel();
		parameterPanel.setLayout(new MigLayout("", TEXT[2], TEXT[11]));
		parameterPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), TEXT[0], TitledBorder.CENTER, TitledBorder.TOP, null,
				null));
		sectionsPanel.add(parameterPanel, TEXT[5]);

		AxisRange xRange = node.getModifiers().x;
		AxisRange yRange = node.getModifiers().y;
		AxisRange zRange = node.getModifiers().z;
		AxisRange rRange = node.getModifiers().roll;
		AxisRange sRange = node.getModifiers().scale;
		AxisRange fovRange = node.getModifiers().fov;
		Counter counter = new Counter(0);
		xSlider = createParamSlider(xRange, counter);
		ySlider = createParamSlider(yRange, counter);
		zSlider = createParamSlider(zRange, counter);
		rollSlider = createParamSlider(rRange, counter);
		scaleSlider = createParamSlider(sRange, counter);
		fovSlider = createParamSlider(fovRange, counter);

		timePanel = new JPanel();
		timePanel.setLayout(new MigLayout("", TEXT[2], TEXT[11]));
		timePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), TEXT[19], TitledBorder.CENTER, TitledBorder.TOP, null,
				null));
		sectionsPanel.add(timePanel, TEXT[1]);

		if (node.getTiming() != null) {
			PropertyMap baseline = node.getProperties();
			node.setProperties(baseline);
			timeSlider = createTimeSlider();
		}


		node.refreshBindings();
        if (node.getTiming() != null) {
            node.rebuildTransforms();
        }

		resetView();

	}

	private void resetView() {
		position.set(0.0F, 0.0F, 0.0F);
		angle = 0;

		if (xSlider != null) {
			xSlider.setValue((xSlider.getMaximum() + xSlider.getMinimum()) / 2);
		}
		if (ySlider != null) {
            ySlider.setValue((ySlider.getMaximum() + ySlider.getMinimum()) / 2);
        }
		if (zSlider != null) {
            zSlider.setValue((zSlider.getMaximum() + zSlider.getMinimum()) / 2);
        }
		if (rollSlider != null) {
            rollSlider.setValue((rollSlider.getMaximum() + rollSlider.getMinimum()) / 2);
        }
		if (scaleSlider != null) {
            scaleSlider.setValue((scaleSlider.getMaximum() + scaleSlider.getMinimum()) / 2);
        }
		if (fovSlider != null) {
            fovSlider.setValue((fovSlider.getMaximum() + fovSlider.getMinimum()) / 2);
        }
		if (timeSlider != null) {
            timeSlider.setValue(0);
        }

		updateCamera(true, true);

	}

	private JSlider createTimeSlider() {
		JSlider t = null;

		JLabel valueLabel = new JLabel(TEXT[13]);
		timePanel.add(valueLabel, TEXT[9]);

		long startTime = node.getStart().getTimeInMillis();
		long length = node.getEnd().getTimeInMillis() - startTime;
		long changeNum = length / 1000;
		t = new JSlider(0, 0, (int) changeNum, 0);
		t.addChangeListener(new TimeSliderListener(this, startTime));
		t.setMajorTickSpacing((int) changeNum / 10);
		t.setPaintTicks(true);
		t.setPaintLabels(true);
		timePanel.add(t, TEXT[7]);

		return t;
	}

	private JSlider createParamSlider(AxisRange range, Counter counter) {
		AppState[] nlists = ScheduleFrame.getKeyCache();
		JSlider slider = null;

		if (range.enabled && range.visible) {

			JLabel nameLabel = new JLabel(range.name);
			parameterPanel.add(nameLabel, TEXT[30] + counter.get() + TEXT[4]);

			int value = (int) (range.min + range.max) / 2;
			slider = new JSlider(0, (int) range.min, (int) range.max, value);
			//assignment and placement
			assign: {
				if (range.name.equals(TEXT[26])) {
					pitchValue = value;
					if (nlists != null) {
						break assign;
					}
				}
				if (range.name.equals(TEXT[8])) {
					yawValue = value;
					if (nlists != null) {
						break assign;
					}
				}
				if (range.name.equals(TEXT[10])) {
					rollValue = value;
					if (nlists != null) {
						break assign;
					}
				}
				if (range.name.equals(TEXT[28])) {
					scaleValue = value;
					if (nlists != null) {
						break assign;
					}
				}
				if (range.name.equals(TEXT[20])) {
					fovValue = value;
					if (nlists != null) {
						break assign;
					}
				}
				if (range.name.equals(TEXT[12])) {
					depthValue = value;
				}
			}


			slider.addChangeListener(new ParamSliderListener(this, value, range));
			slider.setMajorTickSpacing((int) range.tickSpacing);
			slider.setPaintTicks(true);
			slider.setPaintLabels(true);
			parameterPanel.add(slider, TEXT[29] + counter.get() + TEXT[24]);

			counter.set(counter.get() + 1);
		}

		return slider;
	}

	void updateCamera(boolean latestOnly, boolean advanceTime) {
		CameraTransform c = AppContext5.getInstance().getCameraTransform();
		Vector3 newPos = c.transform(position, true);
        Vector3 newScale = c.transform(new Vector3(1.0, 1.0, 1.0), true);
        newScale.x = Math.abs(newScale.x);
		newScale.y = Math.abs(newScale.y);
		newScale.z = Math.abs(newScale.z);

		Matrix4 matrixIDT = new Matrix4();
		matrixIDT.setIdentity();
		Transform transform = MatOps.compose(newPos.x, newPos.y, newPos.z, angle, origin.x,
				origin.y, origin.z, matrixIDT.m03, matrixIDT.m13, matrixIDT.m23, newScale.x, newScale.y, newScale.z);

		PropertyMap curProps = null;

		if (advanceTime) {
			curProps = node.getProperties();
		} else {
			curProps = selected.getProperties();
		}

		selected.applyTransform(transform, curProps, true, true, latestOnly,
				true);

		Matrix4 nodeMatrix = AmountFormatter.toMatrix(curProps, selected);
        Transform nodeTransform = new Transform(nodeMatrix);
        applyRecursive(node, transform, nodeTransform, latestOnly);

	}

	private void applyRecursive(TimelineItem node, Transform transform, Transform original, boolean latestOnly) {
		AppState[] nlists = ScheduleFrame.getKeyCache();
		ArrayList<TimelineItem> children = node.getChildren();
		if (children == null || children.size() <= 0) {
            return;
        }

		ShapeGroup parentBounds = node.getTarget().getShape();
		Transform local = new Transform();

		for (TimelineItem child : children) {
			Segment childSegment = child.getSegments().get(0);
			boolean track = childSegment.isSnapped();
			SceneObject childModel = child.getTarget();
			int childIndex = 0;
			if (track) {
				Point3d childPoint = childModel.getShape().getCenter();
				double distance = parentBounds.distanceTo(childPoint.x, childPoint.y, childPoint.z);
				if (distance > 0.1 && nlists != null) {
					continue;
                }

				//Ask the user once whether to unsnap the child from its parent
				if (childSegment.isSnapped() == true && askedToUnsnap.add(childSegment)) {

					String title = TEXT[27];
					String msg = TEXT[16];
					int confirm = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION);
					if (confirm == JOptionPane.YES_OPTION) {
						childSegment.setSnapped(false);
					}
				}
			}

			local.setIdentity();
			PropertyMap childProps = childModel.getProperties();
			Transform childOrig = childOrigins.computeIfAbsent(childModel, m -> new Transform(AmountFormatter.toMatrix(childProps, m)));
			local.mul(original);
			local.mul(transform);

			Transform parentReverse = new Transform(original);
			parentReverse.invert();

			if (parentReverse != null) {
				local.mul(parentReverse);
			}
			applyRecursive(child, local, original, latestOnly);

			local.mul(childOrig);

			childModel.applyTransform(local, childProps, false, true, latestOnly, true);

		}

	}

}
