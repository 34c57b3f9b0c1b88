package Actions;

import unnamed.Storage;

/**
 * The settings behind a SettingsPanel: a choice (its index in the panel's list) and four options, kept in the user's
 * preferences under the name of the settings.
 */
public class SettingsModel
{
    private final String name;
    private final Runnable onStored;
    private int choiceIndex;
    private boolean firstOption;
    private boolean secondOption;
    private boolean thirdOption;
    private boolean fourthOption;

    /** The settings stored under {@code name}; {@code onStored} (may be null) runs after the choice is stored, to show it. */
    public SettingsModel(String name, Runnable onStored)
    {
        this.name = name;
        this.onStored = onStored;
        choiceIndex = Math.max(0, parseInt(read("choice")));
        firstOption = Boolean.parseBoolean(read("first"));
        secondOption = Boolean.parseBoolean(read("second"));
        thirdOption = Boolean.parseBoolean(read("third"));
        fourthOption = Boolean.parseBoolean(read("fourth"));
    }

    private String read(String key)
    {
        return Storage.getInstance().get(name + "." + key);
    }

    private void write(String key, Object value)
    {
        Storage.getInstance().set(name + "." + key, String.valueOf(value));
    }

    private static int parseInt(String text)
    {
        try
        {
            return text == null ? 0 : Integer.parseInt(text);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public int getChoiceIndex()
    {
        return choiceIndex;
    }

    /** Sets the choice; {@code store} writes it to the preferences, {@code apply} then runs the settings' change action. */
    public void setChoiceIndex(int index, boolean store, boolean apply)
    {
        choiceIndex = index;
        if (store)
        {
            write("choice", index);
        }
        if (apply && onStored != null)
        {
            onStored.run();
        }
    }

    public boolean isFirstOption()
    {
        return firstOption;
    }

    public void setFirstOption(boolean value)
    {
        firstOption = value;
        write("first", value);
    }

    public boolean isSecondOption()
    {
        return secondOption;
    }

    public void setSecondOption(boolean value)
    {
        secondOption = value;
        write("second", value);
    }

    public boolean isThirdOption()
    {
        return thirdOption;
    }

    public void setThirdOption(boolean value)
    {
        thirdOption = value;
        write("third", value);
    }

    public boolean isFourthOption()
    {
        return fourthOption;
    }

    public void setFourthOption(boolean value)
    {
        fourthOption = value;
        write("fourth", value);
    }
}
