/*
 * Rebuilds the owner panel's target-field combo box each time a name is picked in its name combo.
 * The chosen entry's target is turned into bounds by AmountFormatter, whose length options refill
 * owner.targetFieldsByName and supply the new combo's items. The old combo is then swapped out of
 * extendedPanel for the new one, placed with the constraint decoded once in the static block.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

class ComboSelectionListener implements ActionListener
{
    private static final String PLACEHOLDER_LABEL;
    final EntryEditorPanel owner;

    // decodes the layout constraint: each character is xored with a key and a rotating mask
    static
    {
        char[] chars = "Wq\002-W".toCharArray();
        int index = 0;
        do
        {
            int mask;
            switch(index % 7)
            {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 84;
                    break;
                case 5:
                    mask = 24;
                    break;
                default:
                    mask = 49;
                    break;
            }
            // The mask repeats every seven characters and is combined with the fixed key 123, so
            // characters seven positions apart get the same xor value.
            chars[index] = (char)(chars[index] ^ (123 ^ mask));
            index++;
        } while(index < chars.length);
        PLACEHOLDER_LABEL = new String(chars).intern();
    }

    ComboSelectionListener(EntryEditorPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        SceneObject opt;
        String[] names;

        String name = (String)owner.nameCombo.getSelectedItem();
        // The selected name must be a key of entriesByName, since the lookup result is
        // dereferenced directly.
        opt = owner.entriesByName.get(name).getTarget();
        Bounds2 bounds = AmountFormatter.toBounds(opt);
        List children = bounds != null ? bounds.getLengthOptions() : null;
        names = new String[0];

        // Cleared before refilling so options from an earlier selection don't linger; a repeated
        // option name keeps only the last option in the map but appears twice in names.
        owner.targetFieldsByName.clear();
        if(children != null)
        {
            names = new String[children.size()];
            for(int i = 0; i < children.size(); i++)
            {
                LengthOption child = (LengthOption)children.get(i);
                names[i] = child.getName();
                owner.targetFieldsByName.put(child.getName(), child);
            }

        }

        // The old combo is removed first so extendedPanel holds one target combo; when there are
        // no options an empty combo still fills its place.
        owner.extendedPanel.remove(owner.targetFieldCombo);
        if(names != null && names.length > 0)
        {
            owner.targetFieldCombo = new JComboBox(names);
            owner.extendedPanel.add(owner.targetFieldCombo, PLACEHOLDER_LABEL);
        } else
        {
            owner.targetFieldCombo = new JComboBox();
            owner.extendedPanel.add(owner.targetFieldCombo, PLACEHOLDER_LABEL);
        }
    }
}
