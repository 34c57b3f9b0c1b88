package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ToggleNotificationPanel extends JPanel implements PanelView {

    private static final long serialVersionUID = 7318150672720215839L;

    private static final String iconBase;

    private static final String layoutConstraints;
    private List<String> items = new ArrayList<String>();
    private @NotNull PanelCallback listener;

    private int index = -1;

    private static final MessageType notificationType;

    private JLabel titleLabel;

    private JLabel countLabel;

    private JButton primaryButton;

    private JButton secondaryButton;

    private JButton expandButton;

    private JTextArea textArea;
    private JLabel statusLabel;

    private JButton actionButton;
    private CardMode mode = CardMode.HOVER;

    private static final String[] strings;

    // Decodes the string table used by this panel.
    static {
        String[] decoded = new String[44];
        int count = 0;
        String data = "\u00027V]@\u0016IQ~[]\tB\u0007\u0018rN^\u0010\t\u000e\u0000\"B\u0011R\u0005[\u0008\u0008<IT\u0014VIS\u0008\u00173VX\u0004D\u001d\u0004\u000c\u000f=NX\u0006L\n\u0000&S^\u000e\u0002:\u000f\t\u00127Y^\u000eA\u0008\u0013+\n:5H^\u0017x2<\tg\u0008\u00027V]@\u0014IQ\u0018\u00027V]@\u0015IP~]C\u000fRE\t;^T\rJ\r\u0004r\t\u0001L\u000c/=NX\u0006L\n\u0000&S^\u000e\u0006%;[]\u000fB\u0019\u000f=NX\u0006L\n\u0000&S^\u000e\u000b\n\u0000 ^\u001f\u0004@\u001d\u0000;VB\u000e\u00027V]@\u0015IQ~]C\u000fR\u0011\u0013\u00081U_\u0013\n\u0007\u000e&SW\tF\u0008\u0015;U_\u0013\u0004:\u000fal\u0006:5H^\u0017x\u0013\u00081U_\u0013\n\u0007\u000e&SW\tF\u0008\u0015;U_\u0013\u000e\u00027V]@\u0015IQ~]C\u000fR\u0011\u0008\u00027V]@\u0011IQ\u0008\u00027V]@\u0015IQ\u0008\u00027V]@\u0017IQ\u0008\u00027V]@\u0017IQ\u0001L\u0006\u0004*JP\u000eA\u000f\u00027V]@\u0014IP~IA\u0001KIS\u0006' U\\Z\u0005\u0008\u0012:UFMD\u0005\r\u001c\u00027V]@\u0016IP~IA\u0001KIS~[]\tB\u0007\u0019rHX\u0007M\u001d";
        int dataLength = "\u00027V]@\u0016IQ~[]\tB\u0007\u0018rN^\u0010\t\u000e\u0000\"B\u0011R\u0005[\u0008\u0008<IT\u0014VIS\u0008\u00173VX\u0004D\u001d\u0004\u000c\u000f=NX\u0006L\n\u0000&S^\u000e\u0002:\u000f\t\u00127Y^\u000eA\u0008\u0013+\n:5H^\u0017x2<\tg\u0008\u00027V]@\u0014IQ\u0018\u00027V]@\u0015IP~]C\u000fRE\t;^T\rJ\r\u0004r\t\u0001L\u000c/=NX\u0006L\n\u0000&S^\u000e\u0006%;[]\u000fB\u0019\u000f=NX\u0006L\n\u0000&S^\u000e\u000b\n\u0000 ^\u001f\u0004@\u001d\u0000;VB\u000e\u00027V]@\u0015IQ~]C\u000fR\u0011\u0013\u00081U_\u0013\n\u0007\u000e&SW\tF\u0008\u0015;U_\u0013\u0004:\u000fal\u0006:5H^\u0017x\u0013\u00081U_\u0013\n\u0007\u000e&SW\tF\u0008\u0015;U_\u0013\u000e\u00027V]@\u0015IQ~]C\u000fR\u0011\u0008\u00027V]@\u0011IQ\u0008\u00027V]@\u0015IQ\u0008\u00027V]@\u0017IQ\u0008\u00027V]@\u0017IQ\u0001L\u0006\u0004*JP\u000eA\u000f\u00027V]@\u0014IP~IA\u0001KIS\u0006' U\\Z\u0005\u0008\u0012:UFMD\u0005\r\u001c\u00027V]@\u0016IP~IA\u0001KIS~[]\tB\u0007\u0019rHX\u0007M\u001d"
                .length();
        char chunkLength = '\u001c';
        int position = -1;
        readChunks: while (true) {
            int key = 83;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charIndex = 0;
                do {
                    int salt;
                    switch (charIndex % 7) {
                        case 0:
                            salt = 50;
                            break;
                        case 1:
                            salt = 1;
                            break;
                        case 2:
                            salt = 105;
                            break;
                        case 3:
                            salt = 98;
                            break;
                        case 4:
                            salt = 51;
                            break;
                        case 5:
                            salt = 118;
                            break;
                        default:
                            salt = 58;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (key ^ salt));
                    charIndex++;
                } while (charIndex < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        break readChunks;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue readChunks;
                        }
                        data = "cg\u0006\u0004Q\u0006\\\u0011l\u0005\u0015U\u0006\u0013Xa\u0005\u000fCZW^v\u0003\u0007Y\u0016XEk\u0005\u000fC\u000eXl\u0019\u0004D\u0006\u0019\u0001.\r\u0000@U\t\u0008Bj\u0005\u0016\u001d\u0014U]\u0015Rg\u0006\r\u0010E\u0019\u0000.\r\u0013_\u0002\u0015Yo\u0003\u000f\u0010C\t\u0006Pa\t\u0004@\u0001\u0017Rg\u0006\r\u0010D\u0019\u0001.\r\u0013_\u0002A\u001du\u0007\u0008^U\u0008\u00032\u0007Ap\u0003\u000cQ\u0007@\u0008j_1\u0006B\u001aNl\u0006Xe\u0004\u000eB\u0010\u0006je\u0018\u000eG(\u000ej_1\u0006B\u001aNlY7:m.d\u0004j_1<\u000eRg\u0006\r\u0010E\u0019\u0001.\r\u0013_\u0002A\u0005wp\u0005\u000c\n";
                        dataLength = "cg\u0006\u0004Q\u0006\\\u0011l\u0005\u0015U\u0006\u0013Xa\u0005\u000fCZW^v\u0003\u0007Y\u0016XEk\u0005\u000fC\u000eXl\u0019\u0004D\u0006\u0019\u0001.\r\u0000@U\t\u0008Bj\u0005\u0016\u001d\u0014U]\u0015Rg\u0006\r\u0010E\u0019\u0000.\r\u0013_\u0002\u0015Yo\u0003\u000f\u0010C\t\u0006Pa\t\u0004@\u0001\u0017Rg\u0006\r\u0010D\u0019\u0001.\r\u0013_\u0002A\u001du\u0007\u0008^U\u0008\u00032\u0007Ap\u0003\u000cQ\u0007@\u0008j_1\u0006B\u001aNl\u0006Xe\u0004\u000eB\u0010\u0006je\u0018\u000eG(\u000ej_1\u0006B\u001aNlY7:m.d\u0004j_1<\u000eRg\u0006\r\u0010E\u0019\u0001.\r\u0013_\u0002A\u0005wp\u0005\u000c\n"
                                .length();
                        chunkLength = '\r';
                        position = -1;
                        break;
                }
                key = 3;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
        iconBase = strings[14];
        layoutConstraints = strings[1];
        notificationType = MessageType.SUBSCRIPTIONNOTIFICATION;
    }

    public ToggleNotificationPanel(@NotNull PanelCallback listener) {
        setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        this.listener = listener;
        items.add(strings[36]);
        items.add(strings[5]);

        final Border lineBorder = new LineBorder(new Color(0, 0, 0), 2, true);
        final Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED, null, null);
        setBorder(etchedBorder);
        setLayout(new MigLayout(strings[31], strings[39], strings[15]));

        final JPanel alwaysPanel = new JPanel();
        alwaysPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        add(alwaysPanel, strings[13]);
        alwaysPanel
                .setLayout(new MigLayout(ToggleNotificationPanel.layoutConstraints, strings[40], strings[41]));

        final JLabel iconLabel = new JLabel();
        iconLabel.setIcon(IconLoader.loadIconFromDirectory(ToggleNotificationPanel.iconBase,
                strings[3], 14));
        alwaysPanel.add(iconLabel, strings[20]);

        titleLabel = new JLabel(strings[10]);
        titleLabel.setFont(new Font(strings[11], Font.BOLD, 11));
        alwaysPanel.add(titleLabel, strings[35]);

        expandButton = new JButton();
        expandButton.addActionListener((e) -> {
            listener.createExpandListener(this);

        });
        expandButton.setIcon(IconLoader.loadIconFromDirectory(ToggleNotificationPanel.iconBase,
                strings[27], 16));
        expandButton.setMaximumSize(new Dimension(40, 40));


        if (this.listener != null) {
            expandButton.addActionListener(this.listener.createExpandListener(this));
        }
        alwaysPanel.add(expandButton, strings[0]);

        final JLabel timeLabel = new JLabel();
        final String dateString = DateFormatter.now();


        actionButton = new JButton("");
        actionButton.addActionListener((e) -> {
        });
        actionButton.setIcon(IconLoader.loadIconFromDirectory(strings[30],
                strings[2], 16));
        actionButton.setMaximumSize(new Dimension(40, 40));

        actionButton.setMargin(new Insets(0, 0, 0, 0));
        alwaysPanel.add(actionButton, strings[21]);
        timeLabel.setText(dateString);
        alwaysPanel.setBackground(null);
        alwaysPanel.add(timeLabel, strings[25]);

        statusLabel = new JLabel(strings[23]);
        alwaysPanel.add(statusLabel, strings[28]);

        final JPanel expandedPanel = new JPanel();
        final JToggleButton toggleCollapse = new JToggleButton();
        toggleCollapse.setIcon(IconLoader.loadIconFromDirectory(ToggleNotificationPanel.iconBase,
                strings[24], 16));
        toggleCollapse.setMaximumSize(new Dimension(40, 30));

        toggleCollapse.setToolTipText(Messages.format(strings[12], new Object[]{}));
        toggleCollapse.addActionListener((e) -> {
            expandedPanel.setVisible(toggleCollapse.isSelected());
            if (toggleCollapse.isSelected()) {
                setBorder(lineBorder);
            } else {
                setBorder(etchedBorder);
            }

            if (mode == CardMode.HOVER) {
                AppContext3.getInstance().getNotificationArea().update(this);

            }
        });

        alwaysPanel.add(toggleCollapse, strings[19]);

        add(expandedPanel, strings[8]);
        expandedPanel.setLayout(new MigLayout(ToggleNotificationPanel.layoutConstraints, strings[16], strings[37]));

        final JPanel navigationPanel = new JPanel();
        expandedPanel.add(navigationPanel, strings[42]);
        navigationPanel.setLayout(new MigLayout(ToggleNotificationPanel.layoutConstraints, strings[6], strings[4]));

        countLabel = new JLabel(strings[43]);
        navigationPanel.add(countLabel, strings[18]);

        this.secondaryButton = new JButton();
        secondaryButton.setIcon(IconLoader.loadIconFromDirectory(ToggleNotificationPanel.iconBase,
                strings[38], 16));
        this.primaryButton = new JButton();
        this.primaryButton.setIcon(IconLoader.loadIconFromDirectory(ToggleNotificationPanel.iconBase,
                strings[34], 16));

        navigationPanel.add(this.primaryButton, strings[7]);
        navigationPanel.add(this.secondaryButton, strings[22]);

        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        expandedPanel.add(scrollPane, strings[33]);

        textArea = new JTextArea();
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setText(strings[9]);
        textArea.setEditable(false);
        textArea.setToolTipText(strings[29]);
        scrollPane.setViewportView(textArea);

        expandedPanel.setVisible(expandButton.isSelected());
    }


    @Override
    public void setTitle(String title) {
        title = TextUtil.truncate(title, 24);
        titleLabel.setText(title);
        notifyListener();
    }


    @Override
    public String getTitle() {
        return titleLabel.getText();
    }


    public void setCount(String count) {
        countLabel.setText(new StringBuilder(strings[26]).append(count).toString());
    }


    public void setStatus(String status) {
        this.statusLabel.setText(status);
    }

    public void setReleaseNotes(String releaseNotes) {
        textArea.setText(releaseNotes);
    }

    public void addPrimaryListener(ActionListener action) {
        this.primaryButton.addActionListener(action);
    }

    public void setPrimaryToolTip(String title) {
        this.primaryButton.setToolTipText(title);
    }

    public Component getPrimaryButton() {
        return this.primaryButton;
    }

    public void addSecondaryListener(ActionListener action) {
        this.secondaryButton.addActionListener(action);
    }

    public void setSecondaryToolTip(String title) {
        this.secondaryButton.setToolTipText(title);
    }

    public Component getSecondaryButton() {
        return this.secondaryButton;
    }


    public void addActionButtonListener(ActionListener action) {
        actionButton.addActionListener(action);
    }

    public void setActionToolTip(String title) {
        actionButton.setToolTipText(title);
    }


    public Component getActionButton() {
        return actionButton;
    }


    @Override
    public void setIndex(int index) {
        this.index = index;

    }


    @Override
    public int getIndex() {
        return index;
    }


    @Override
    public MessageType getKind() {
        return notificationType;
    }


    @Override
    public Component asComponent(CardMode mode) {
        this.mode = mode;
        switch (this.mode) {

            case HOVER: {
                this.getExpandButton().setText("");
                this.getExpandButton().setIcon(null);

                break;
            }

            case LIST: {
                this.getExpandButton().setText("");
                this.getExpandButton().setIcon(
                        IconLoader.loadIconFromDirectory(strings[17],
                                strings[32], 16));
            }

                break;

            default:
                break;

        }
        this.setAlignmentX(LEFT_ALIGNMENT);
        this.getPreferredSize();
        this.setOpaque(false);
        return this;
    }


    @Override
    public void notifyListener() {
        listener.refresh();
    }


    @Override
    public AbstractButton getExpandButton() {
        return expandButton;
    }


    @Override
    public List<String> getItems() {
        return items;
    }


    @Override
    public void addItem(String item) {
        items.add(item);

    }


    @Override
    public void addItems(String[] texts) {
        for (String item : texts) {
            items.add(item);
        }
    }

    @Override
    public void removeItems(String[] texts) {
        for (String item : texts) {
            items.remove(item);
        }

    }

    @Override
    public void removeItem(String item) {
        items.remove(item);

    }


    @Override
    public void requestRemoval() {
        listener.remove(this);
    }


    @Override
    public @Nullable Accessory getAccessory() {
        return null;
    }

    @Override
    public void setOption(String option, String value) {
        // Intentionally empty.

    }

    @Override
    public void applyOption(String option) {
        handleOption(option);

    }

}
