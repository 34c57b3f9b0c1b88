package unnamed;

import Actions.SettingsModel;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel extends JPanel
{
    private static final long serialVersionUID = -6351478280801270029L;

    @NotNull
    public SettingsModel getSettings() {
        return settings;
    }

    private static final int MAX_SPACING = 6;

    private JLabel label;
    protected final SettingsModel settings;

    protected JCheckBox firstCheckBox;

    protected JCheckBox secondCheckBox;

    protected JCheckBox thirdCheckBox;

    protected JCheckBox fourthCheckBox;

    protected JComboBox<String> choiceBox;
    @NotNull
    protected Runnable onChange;


    /** The panel of a window with 3D views: its settings are stored under the title, a stored choice redraws the views. */
    SettingsPanel(@NotNull final AppContext6 context, @NotNull final String title)
    {
        this(new SettingsModel(title, context.getModel()::refreshAll), title, null);
        // each change of the row is stored at once
        onChange = this::saveSettings;
    }

    SettingsPanel(@NotNull final SettingsModel settings, @NotNull final String title, @Nullable final Runnable onChange)
    {
        super(new MigLayout(strings[8], strings[7],
                strings[10]));
        this.settings = Objects.requireNonNull(settings);
        this.onChange = onChange;
        buildUi(title);
    }

    protected final void buildUi(final String title)
    {
        label = new JLabel(title);
        add(label, strings[6]);
        add(createChoiceBox());

        firstCheckBox = new JCheckBox(strings[5]);
        firstCheckBox.addActionListener(event -> fireChanged());
        add(firstCheckBox);

        secondCheckBox = new JCheckBox(strings[9]);
        secondCheckBox.addActionListener(event -> fireChanged());
        add(secondCheckBox);

        thirdCheckBox = new JCheckBox(strings[11]);
        thirdCheckBox.addActionListener(event -> fireChanged());
        add(thirdCheckBox);

        fourthCheckBox = new JCheckBox(strings[3]);
        fourthCheckBox.addActionListener(event -> fireChanged());
        add(fourthCheckBox);

        loadSettings();
    }

    public final boolean loadSettings()
    {
        firstCheckBox.setSelected(settings.isFirstOption());
        secondCheckBox.setSelected(settings.isSecondOption());

        thirdCheckBox.setSelected(settings.isThirdOption());

        fourthCheckBox.setSelected(settings.isFourthOption());

        // the choice last: selecting it runs the change listener, which may store the whole row
        choiceBox.setSelectedIndex(settings.getChoiceIndex());

        return true;
    }

    public final boolean saveSettings()
    {
        settings.setChoiceIndex(choiceBox.getSelectedIndex(), true, true);
        settings.setFirstOption(firstCheckBox.isSelected());
        settings.setSecondOption(secondCheckBox.isSelected());
        settings.setThirdOption(thirdCheckBox.isSelected());
        settings.setFourthOption(fourthCheckBox.isSelected());

        return true;
    }

    /**
     * Runs the change listener of this panel, if one was given.
     */
    protected void fireChanged()
    {
        if (onChange != null)
        {
            onChange.run();
        }
    }

    private JComboBox<String> createChoiceBox()
    {
        choiceBox = new JComboBox<>();

        final AppState[] suppressedFlags = ViewSettingsDialog.getFlags();
        choiceBox.addItem(Messages.get(strings[4]));
        choiceBox.addItem(Messages.get(strings[12]));
        choiceBox.addItem(Messages.get(strings[1]));
        choiceBox.addItem(Messages.get(strings[0]));
        final String patchText = Messages
                .get(strings[13]);
        for (int i = MAX_SPACING - 2; i <= MAX_SPACING; i++)
        {
            choiceBox.addItem(String.format(strings[2], patchText, i));
        }

        choiceBox.addActionListener(event -> fireChanged());
        return choiceBox;
    }

    boolean isSameAs(@Nullable final SettingsPanel other)
    {
        if (Objects.equals(this, other))
        {
            return true;
        }
        if (other == null)
        {
            return false;
        }

        return choiceBox.getSelectedIndex() == other.choiceBox.getSelectedIndex()
                && firstCheckBox.isSelected() == other.firstCheckBox.isSelected()
                && secondCheckBox.isSelected() == other.secondCheckBox.isSelected()
                && thirdCheckBox.isSelected() == other.thirdCheckBox.isSelected()
                && fourthCheckBox.isSelected() == other.fourthCheckBox.isSelected();
    }

    public void setHighlight(final boolean highlight)
    {
        label.setForeground(highlight ? Color.RED : this.getForeground());
    }

    private static final String[] strings;

    // Decodes the string table of this panel.
    static
    {
        final String[] decoded = new String[14];
        int count = 0;
        String encoded = "\u000c0zhqh%\u000c\u0005or}jl\u001c=au{cl\u001e9b\u0019\u000c0zhqh%\u000c\u0005or}jl\u001c=au{cl\u00194my\u0005Z&.9|\u0008-0b}lo4\u001a\u0018\u000c0zhqh%\u000c\u0005or}jl\u001c=au{cl\u00103h\u0004,;ol\u000c\u00184~nqa*\u000bu|yt\u0008$\u0008U{ji5\"\u001c\u0016;}ylubOy.kjg2_g\"<po&\u001a8ax}&q\u0004,=ak\u0002$\u0008\u00043:mw\u0019\u000c0zhqh%\u000c\u0005or}jl\u001c=au{cl\u001a1iy";
        int encodedLength = encoded.length();
        char chunkLength = '\u0018';
        int key = 73;
        boolean lastPart = false;
        int position = 0;
        while (true)
        {
            final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                final int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 81;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength)
            {
                chunkLength = encoded.charAt(position);
                position++;
                continue;
            }
            if (lastPart)
            {
                break;
            }
            encoded = ";\u0007M_F_\u0012;2XEJ][8\u0003MHGb\u001c2\u0007";
            encodedLength = encoded.length();
            chunkLength = '\u0017';
            key = 126;
            position = 0;
            lastPart = true;
        }
        strings = decoded;
    }

    /** Shows the panel in a window just below the button that opened it (the mode bar's grid and rotate buttons). */
    public void attachTo(AbstractButton button)
    {
        Window owner = SwingUtilities.getWindowAncestor(button);
        if (popup == null || popup.getOwner() != owner)
        {
            popup = new JWindow(owner);
            popup.getContentPane().add(this);
        }
        setVisible(true); // shown before the window takes its size from it
        popup.pack();
        if (button.isShowing())
        {
            Point corner = button.getLocationOnScreen();
            popup.setLocation(corner.x, corner.y + button.getHeight());
        }
        popup.setVisible(true);
    }

    /** The window that shows the panel below a button; none until {@link #attachTo} shows it. */
    private JWindow popup;

    @Override
    public void setVisible(final boolean visible)
    {
        super.setVisible(visible);
        if (popup != null && !visible)
        {
            popup.setVisible(false);
        }
    }
}
