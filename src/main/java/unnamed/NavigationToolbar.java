package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class NavigationToolbar extends Container implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener, ComponentListener, ItemListener, ActionListener {

    //Indicates orientation of the menu horizontal or vertical (BoxLayout.X_AXIS or BoxLayout.Y_AXIS)
    private int axis = BoxLayout.X_AXIS;

    //A reference to the model
    private AppContext2 model;
    
    EngineOptions view;

    private int buttonSize = 30;

    /**
     * Number of buttons in the navigation toolbar.
     */
    private int buttonCount = 0;

    /**
     * Main panel that holds controls
     */
    private JPanel expandedPanel;

    /**
     * panel used for collapsed state
     */
    private JPanel collapsedPanel;

    /**
     * <code>true</code> to show collapsed state
     */
    private boolean collapsed = true;

    private static final String[] strings;

    JButton gridButton;
    private JButton orthographicButton;
    private JButton selectionButton;
    private PovSelection selection;

    private JButton lockButton;
    private ShapeGroup clipboard;

    static {
        // decodes the string table
        String[] decoded = new String[41];
        int count = 0;
        String data = "v*1'WI\u0012q$)`WZ\u000f|e3!_D\u0012q;i _|\u0007j,\":\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h)BA\u0002G$)`@F\u0001\u0011v*1'WI\u0012q$)`FA\u0003ox#\u0012v*1'WI\u0012q$)`VG\u0014o*5*\u0010v*1'WI\u0012q$)`BA\u0001p?\u0013v*1'WI\u0012q$)`\\G\u0005se((V\u000fv*1'WI\u0012q$)`TG\u0011v\u0017v*1'WI\u0012q$)`_Z\u0012p$ <QX\u000eq(\u0014v*1'WI\u0012q$)`WZ\u000f|e/'TM\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G>7`@F\u0001\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h\"_K\rG$)`@F\u0001\u0006[.):UZ\nz*$%WZ\tm%#\u001fq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011G-5!^\\Hh% \u0011v*1'WI\u0012q$)`UP\u0016y%#\u000fv*1'WI\u0012q$)`\\G\u0005s\u001dq(( C\u0007\u0008y=.)Q\\\u000fw%h-_D\ny;4+\u001eX\u0008\u007f\u000fv*1'WI\u0012q$)`WZ\u000f|\u001eq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G/(9^\u0006\u0016v,\u0015v*1'WI\u0012q$)`FA\u0003oe!<_F\u0012\u0014v*1'WI\u0012q$)`WZ\u000f|e4&__\u000fv*1'WI\u0012q$)`\\M\u0000l\u001fq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G9.)X\\Hh% \u001fq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011G9.)X\\Hh% \u001eq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G'\"(D\u0006\u0016v,\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011G>7`@F\u0001\u0013v*1'WI\u0012q$)`SG\nt*7=U\u0013v*1'WI\u0012q$)`RI\u0005s<&<T\u0006l$ )\\M\u001bq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011+/i>^O\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h4_G\u000bG\")`@F\u0001!q(( C\u0007\u0008y=.)Q\\\u000fw%h!B\\\u000ew,5/@@\u000f{e7 W\u0007l$(\"RI\u0014\u0012v*1'WI\u0012q$)`\\G\u0005se( \u001bq(( C\u0007\u0008y=.)Q\\\u000fw%h+HX\u0007v/i>^O\u0019q(( C\u0007\u0008y=.)Q\\\u000fw%h)BA\u00026;))\u0019q(( C\u0007\u0008y=.)Q\\\u000fw%h\"_K\r6;))\u001dq(( C\u0007\u0008y=.)Q\\\u000fw%h4_G\u000bG$2:\u001eX\u0008\u007f\u0012v*1'WI\u0012q$)`FA\u0003oe2>\u0015v*1'WI\u0012q$)`FA\u0003oe5'W@\u0012";
        int dataLength = "v*1'WI\u0012q$)`WZ\u000f|e3!_D\u0012q;i _|\u0007j,\":\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h)BA\u0002G$)`@F\u0001\u0011v*1'WI\u0012q$)`FA\u0003ox#\u0012v*1'WI\u0012q$)`VG\u0014o*5*\u0010v*1'WI\u0012q$)`BA\u0001p?\u0013v*1'WI\u0012q$)`\\G\u0005se((V\u000fv*1'WI\u0012q$)`TG\u0011v\u0017v*1'WI\u0012q$)`_Z\u0012p$ <QX\u000eq(\u0014v*1'WI\u0012q$)`WZ\u000f|e/'TM\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G>7`@F\u0001\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h\"_K\rG$)`@F\u0001\u0006[.):UZ\nz*$%WZ\tm%#\u001fq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011G-5!^\\Hh% \u0011v*1'WI\u0012q$)`UP\u0016y%#\u000fv*1'WI\u0012q$)`\\G\u0005s\u001dq(( C\u0007\u0008y=.)Q\\\u000fw%h-_D\ny;4+\u001eX\u0008\u007f\u000fv*1'WI\u0012q$)`WZ\u000f|\u001eq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G/(9^\u0006\u0016v,\u0015v*1'WI\u0012q$)`FA\u0003oe!<_F\u0012\u0014v*1'WI\u0012q$)`WZ\u000f|e4&__\u000fv*1'WI\u0012q$)`\\M\u0000l\u001fq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G9.)X\\Hh% \u001fq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011G9.)X\\Hh% \u001eq(( C\u0007\u0008y=.)Q\\\u000fw%h#_^\u0003G'\"(D\u0006\u0016v,\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011G>7`@F\u0001\u0013v*1'WI\u0012q$)`SG\nt*7=U\u0013v*1'WI\u0012q$)`RI\u0005s<&<T\u0006l$ )\\M\u001bq(( C\u0007\u0008y=.)Q\\\u000fw%h8YM\u0011+/i>^O\u001cq(( C\u0007\u0008y=.)Q\\\u000fw%h4_G\u000bG\")`@F\u0001!q(( C\u0007\u0008y=.)Q\\\u000fw%h!B\\\u000ew,5/@@\u000f{e7 W\u0007l$(\"RI\u0014\u0012v*1'WI\u0012q$)`\\G\u0005se( \u001bq(( C\u0007\u0008y=.)Q\\\u000fw%h+HX\u0007v/i>^O\u0019q(( C\u0007\u0008y=.)Q\\\u000fw%h)BA\u00026;))\u0019q(( C\u0007\u0008y=.)Q\\\u000fw%h\"_K\r6;))\u001dq(( C\u0007\u0008y=.)Q\\\u000fw%h4_G\u000bG$2:\u001eX\u0008\u007f\u0012v*1'WI\u0012q$)`FA\u0003oe2>\u0015v*1'WI\u0012q$)`FA\u0003oe5'W@\u0012"
                .length();
        char partLength = ' ';
        int key = 16;
        boolean lastPart = false;
        int index = -1;
        while (true) {
            index++;
            char[] chars = data.substring(index, index + partLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 8;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 87;
                        break;
                    case 3:
                        mask = 94;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            index += partLength;
            if (index < dataLength) {
                partLength = data.charAt(index);
            } else if (!lastPart) {
                data = "x$?)YG\u001c\u007f*'n]J\u0001{'g5N";
                dataLength = "x$?)YG\u001c\u007f*'n]J\u0001{'g5N"
                        .length();
                partLength = '\u0013';
                index = -1;
                key = 30;
                lastPart = true;
            } else {
                strings = decoded;
                break;
            }
        }
    }

	public void setProjectionMode(Projection newMode) {
		if (orthographicButton != null) {
	    	orthographicButton.setSelected(newMode == Projection.ORTHOGRAPHIC);
		}
	}

    public int getButtonSize() {
        return buttonSize;
    }

    public JPanel getCollapsedPanel() {
        return collapsedPanel;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public Component getView() {
        return view;
    }

    public NavigationToolbar(int axis, AppContext2 model, EngineOptions view) {
        this.axis = axis;
        this.model = model;
        this.view = view;
        setLayout(new BorderLayout());
        expandedPanel = buildExpandedPanel();
        collapsedPanel = buildCollapsedPanel();
        add(expandedPanel, strings[11]);
        setBackground(null);
        setPreferredSize(new Dimension(buttonSize, buttonSize));
        setVisible(true);
    }

    public JPanel buildExpandedPanel() {
        JPanel sub = new JPanel();
        sub.setLayout(new BoxLayout(sub, axis));
        String type = strings[32];

        List collapseNames = ButtonFactory.listOf(new String[] { strings[16] });
        JButton collapseButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, collapseNames, type, "", null, new Messages(strings[26]), buttonSize);
        buttonCount++;
        collapseButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(collapseButton);
        collapseButton.addActionListener(event -> setCollapsed(true));
        collapseButton.addMouseListener(new CollapseButtonMouseListener(this));

        List leftNames = ButtonFactory.listOf(new String[] { strings[24] });
        JButton leftButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leftNames, type, "", null, new Messages(strings[21]), buttonSize);
        buttonCount++;
        leftButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(leftButton);
        leftButton.addMouseListener(createMoveListener(MoveDirection.MOVE_LEFT));

        List upNames = ButtonFactory.listOf(new String[] { strings[9] });
        JButton upButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, upNames, type, "", null, new Messages(strings[40]), buttonSize);
        buttonCount++;
        upButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(upButton);
        upButton.addMouseListener(createMoveListener(MoveDirection.MOVE_UP));

        List downNames = ButtonFactory.listOf(new String[] { strings[18] });
        JButton downButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, downNames, type, "", null, new Messages(strings[6]), buttonSize);
        buttonCount++;
        downButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(downButton);
        downButton.addMouseListener(createMoveListener(MoveDirection.MOVE_DOWN));

        List rightNames = ButtonFactory.listOf(new String[] { strings[22] });
        JButton rightButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, rightNames, type, "", null, new Messages(strings[4]), buttonSize);
        buttonCount++;
        rightButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(rightButton);
        rightButton.addMouseListener(createMoveListener(MoveDirection.MOVE_RIGHT));

        List forwardNames = ButtonFactory.listOf(new String[] { strings[30] });
        JButton forwardButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, forwardNames, type, "", null, new Messages(strings[3]), buttonSize);
        buttonCount++;
        forwardButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(forwardButton);
        forwardButton.addMouseListener(createMoveListener(MoveDirection.MOVE_FORWARD));

        List backwardNames = ButtonFactory.listOf(new String[] { strings[37] });
        JButton backwardButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, backwardNames, type, "", null, new Messages(strings[27]), buttonSize);
        buttonCount++;
        backwardButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        sub.add(backwardButton);
        backwardButton.addMouseListener(createMoveListener(MoveDirection.MOVE_BACKWARD));

        if (view.getViewMode() == ViewMode.VIEW3D) {
            List view3DNames = ButtonFactory.listOf(new String[] { strings[29] });
            JButton view3DButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, view3DNames, type, "", null, new Messages(strings[2]), buttonSize);
            buttonCount++;
            view3DButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
            sub.add(view3DButton);
            view3DButton.addMouseListener(new View3DButtonMouseListener(this));

            List frontNames = ButtonFactory.listOf(new String[] { strings[13] });
            JButton frontButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, frontNames, type, "", null, new Messages(strings[19]), buttonSize);
            buttonCount++;
            frontButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
            sub.add(frontButton);
            frontButton.addMouseListener(createViewListener(ViewDirection.FRONT));

            List rightViewNames = ButtonFactory.listOf(new String[] { strings[23] });
            JButton rightViewButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, rightViewNames, type, "", null, new Messages(strings[39]), buttonSize);
            buttonCount++;
            rightViewButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
            sub.add(rightViewButton);
            rightViewButton.addMouseListener(createViewListener(ViewDirection.RIGHT));

            List upViewNames = ButtonFactory.listOf(new String[] { strings[25] });
            JButton upViewButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, upViewNames, type, "", null, new Messages(strings[38]), buttonSize);
            buttonCount++;
            upViewButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
            sub.add(upViewButton);
            upViewButton.addMouseListener(createViewListener(ViewDirection.UP));

            List orthographicNames = ButtonFactory.listOf(new String[] { strings[31] });
            orthographicButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, orthographicNames, type, "", null, new Messages(strings[7]), buttonSize);
            buttonCount++;
            orthographicButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
            sub.add(orthographicButton);
            orthographicButton.addMouseListener(new OrthographicButtonMouseListener(this));

            List gridNames = ButtonFactory.listOf(strings[35], strings[1]);
            gridButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, gridNames, type, "", null, new Messages(strings[17]), buttonSize);
            gridButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
            buttonCount++;

            if (view instanceof EngineOptions) {
                EngineOptions img = view;
                AppContext4 model = AppContext4.getContext();
                boolean flag = (model.isGridEnabled(false));
                gridButton.setSelected(flag && img.isGridVisible());
                sub.add(gridButton);
                gridButton.addMouseListener(new GridButtonMouseListener(this, model, img, flag));
            }

            lockButton = new JButton();
            String[] p38 = new String[2];
            p38[0] = strings[36];
            p38[1] = strings[10];
            List lockNames = ButtonFactory.listOf(p38);
            lockButton = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, lockNames, strings[28], "", null, new Messages(strings[15]), buttonSize);
            buttonCount++;
            lockButton.setPreferredSize(new Dimension(buttonSize, buttonSize));

            if (view instanceof Prefs) {
                Prefs mgr = (Prefs) view;
                sub.add(lockButton);
                lockButton.addMouseListener(new LockButtonMouseListener(this, mgr));
            }
        }

        updateButtonStates();

        return sub;
    }

    private MouseAdapter createMoveListener(final MoveDirection direction) {
        return new MoveButtonMouseListener(this, direction);
    }

    private MouseAdapter createViewListener(final ViewDirection direction) {
        return new ViewDirectionMouseListener(this, direction);
    }

    public void updateButtonStates() {
        AppState[] states = EngineOptions.getAppStates();
        if (model == null) return;
        AppContext4 mgr = AppContext4.getContext();
        Camera camera = mgr.getCamera();
 
        boolean b = mgr.isGridEnabled(false);
        boolean gridOn = mgr.isGridEnabled(true);

        if (view instanceof Prefs) {
            final Prefs view1 = (Prefs) view;

            boolean b1 = view1.isGridVisible();
            gridButton.setSelected(gridOn && b1);
            gridButton.setEnabled(b);

            String tooltip = (b1) ? strings[8] : strings[20];

            if (camera.getProject() == null) {
                tooltip = strings[0];
            }

            gridButton.setToolTipText(Messages.format(tooltip, new Object[0]));

            if (selectionButton != null) {
                boolean b3 = (selection != null) || (clipboard != null);
                selectionButton.setSelected(b3);
                selectionButton.setEnabled(true);
            }

            boolean b2 = view1.isLocked();
            lockButton.setSelected(b2);

            tooltip = b2 ? strings[33] : strings[5];
            lockButton.setToolTipText(Messages.format(tooltip, new Object[0]));
            if (states == null) return;
        }
        if (selectionButton != null) {
            selectionButton.setEnabled(false);
            lockButton.setSelected(false);
        }
    }

    private JPanel buildCollapsedPanel() {
        JPanel sub = new JPanel();

        String backgŕound = strings[12];
        final String type = backgŕound;

        sub.addMouseListener(new CollapsedPanelMouseListener(this));

        sub.setLayout(new BorderLayout());
        sub.setBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, view.getBorderColor()));

        List p7 = ButtonFactory.listOf(new String[] { strings[34] });

        JButton expandPopup = ButtonFactory.createButton(Messages.TOOLBAR_STYLE,
                p7,
                type,
                "",
                null,
                new Messages(strings[14]),
                buttonSize
        );

        sub.add(expandPopup);
        sub.setVisible(true);

        expandPopup.addMouseListener(new ExpandButtonMouseListener(this));

        return sub;
    }

    /**
     * toggle toolbar collapsed mode
     *
     * @param collapsed <code>true</code> to collapse
     */
    public void setCollapsed(boolean collapsed) {
        AppState[] states = EngineOptions.getAppStates();
        this.collapsed = collapsed;

        if (this.collapsed) {
            setVisible(false);
            collapsedPanel.setVisible(true);
            if (states == null) return;
        }
        setVisible(true);
        collapsedPanel.setVisible(false);
        updateButtonStates();
    }

    public int getButtonCount() {
        return buttonCount;
    }

    public int getAxis() {
        return axis;
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void itemStateChanged(ItemEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
