package unnamed;

import javax.swing.ImageIcon;

/**
 * The tabs of the Preferences dialog, in their order: each with its title, tooltip and icon.
 */
public enum PageKind {
    GENERAL("general"),
    SHARING("sharing"),
    BINDINGS("bindings"),
    INTERFACE("interface"),
    SYSTEM("system");

    private final String name;

    PageKind(String name) {
        this.name = name;
    }

    public String getTitle() {
        return Messages.get("preferencesDialog.tab." + name);
    }

    /** The icon that the tab shows until the dialog marks the selected one; its description is the tab's tooltip. */
    public ImageIcon getTooltip() {
        ImageIcon icon = IconLoader.loadIconFromDirectory("icons/tabs/", name, 24);
        if (icon != null) {
            icon.setDescription(Messages.get("preferencesDialog.tab." + name + ".tooltip"));
        }
        return icon;
    }

    /** The name of the tab's icon in the Preferences' icon folders. */
    public String getIconName() {
        return name;
    }

    /** The tab at the index, or null. */
    public static PageKind fromIndex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
