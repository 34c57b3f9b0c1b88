package unnamed;

import annotations.NotNull;

import java.io.IOException;
import java.nio.file.Files;
import java.awt.event.ActionListener;

public class EventDialogFactory {

  @NotNull
  private final AppContext3 context;

  public static PanelView create(final AppContext3 context,
                                 final ShareEventType type,
                                 final DownloadEntry entry) {
    return new EventDialogFactory(context).createDialog(type, entry);
  }

  private EventDialogFactory(@NotNull final AppContext3 context) {
    this.context = context;
  }

  public PanelView createDialog(final ShareEventType type, final DownloadEntry entry) {
    final String[] stringTable = StringTable.current();
    switch (type) {
      case MODIFICATION:
        return buildModification(entry);
      case DELETION:
        return buildDeletion(entry);
      case SHARE:
      case SHARE_WITH_VALIDATION:
        return stringTable != null ? buildCreation(entry) : null;
      case VALIDATION:
        return buildValidation(entry);
      case FINALIZE_VALIDATION: {
        final ToggleNotificationPanel dialog = buildDeletion(entry);
        dialog.setTitle(strings[7]);
        return dialog;
      }
      case ASK_FOR_VALIDATION:
        return buildAskForValidation(entry);
      case FINALIZE_REFUSAL: {
        final ToggleNotificationPanel dialog = buildDeletion(entry);
        dialog.setTitle(strings[6]);
        dialog.setResource(entry.getDescription() + strings[4]);
        dialog.setPrimaryText(strings[15]);
        return dialog;
      }
      case REFUSAL:
        return buildRefusal(entry);
      case REFUSAL_IS_SENT:
        return buildRefusalSent(entry);
      case CREATION:
        return buildCreation(entry);
    }
    Log.log.error(strings[17]);
    return null;
  }

  private InfoPanel2 buildRefusalSent(final DownloadEntry entry) {
    final InfoPanel2 panel = new InfoPanel2(context.getNotificationArea());
    panel.setMessage(strings[8] + entry.getName() + strings[3]);
    return panel;
  }

  private ToggleNotificationPanel buildAskForValidation(final DownloadEntry entry) {
    final String title = strings[12];
    final String message = entry.getName();
    final String desc = entry.getDescription();
    final String resource = entry.getResource();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog

    dialog.setMessage(message); // message for user
    dialog.setDescription(desc); // desc
    dialog.getSecondaryButton().setVisible(false);
    dialog.getPrimaryButton().setVisible(false);
    dialog.setExtraAction(event -> new FileActionDialog(context.getWindow(),
                                                        context.getSession().getAccount(),
                                                        entry,
                                                        true).showAndGetResult());
    dialog.setResource(resource); // resource

    return dialog;
  }

  private ToggleNotificationPanel buildRefusal(final DownloadEntry entry) {
    final String title = strings[18] + entry.getName();
    final String message = entry.getName();
    final String desc = entry.getDescription();
    final String resource = entry.getResource();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog
    dialog.setMessage(message); // message for user
    dialog.setDescription(desc); // desc
    dialog.getSecondaryButton().setVisible(false);
    dialog.setResource(resource); // resource

    dialog.setPrimaryAction(ButtonFactory2.create(entry,
                                                  context,
                                                  () -> context.getNotificationArea().remove(
                                                      dialog,
                                                      true)));
    dialog.setPrimaryText(strings[19]);
    dialog.getSecondaryButton().setVisible(false);
    dialog.getExtraButton().setVisible(false);

    return dialog;
  }

  private ToggleNotificationPanel buildValidation(final DownloadEntry entry) {
    final String title = Messages.format(strings[2], entry.getName()); // title of the dialog
    final String message = entry.getName();
    final String desc = entry.getDescription();
    final String resource = entry.getResource();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog
    dialog.setMessage(message); // message for user
    dialog.setDescription(desc); // desc
    dialog.getSecondaryButton().setVisible(false);
    dialog.getPrimaryButton().setVisible(false);
    dialog.setResource(resource); // resource
    final ActionListener listener = event -> {
      try {
        Files.delete(entry.getPath());
      } catch (final IOException e) {
        if (Log.log != null) {
          Log.log.error(strings[16] + entry.getLocation() + "\n" + e.toString());
        }
      }
      context.getShareManager().refresh();
      context.getNotificationArea().remove(dialog, true);
    };
    dialog.setExtraAction(listener);
    dialog.setExtraText(Messages.format(strings[20]));
    dialog.getSecondaryButton().setVisible(false);
    dialog.getPrimaryButton().setVisible(false);
    return dialog;
  }

  private ToggleNotificationPanel buildCreation(@NotNull final DownloadEntry entry) {
    final String title = Messages.format(strings[13],
                                         entry.getSource().getType().name()); // title of the dialog
    final String message = entry.getName();
    final String desc = entry.getDescription();
    final String resource = entry.getResource();

    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog
    dialog.setMessage(message); // message for user
    dialog.setDescription(desc); // desc

    final ActionListener ignoreListener = event -> {
      context.getShareManager().apply(entry, ShareAction.IGNORE);
      context.getNotificationArea().remove(dialog, true);
    };

    dialog.setSecondaryText(Messages.format(strings[10]));
    dialog.setSecondaryAction(ignoreListener);

    final ActionListener subscribeListener = event -> {
      context.getShareManager().apply(entry, ShareAction.SUBSCRIBE);
      context.getNotificationArea().remove(dialog, true);
    };

    dialog.setPrimaryText(Messages.format(strings[5]));
    dialog.setPrimaryAction(subscribeListener);
    dialog.setResource(resource); // resource
    dialog.getExtraButton().setVisible(false);
    return dialog;
  }

  private ToggleNotificationPanel buildModification(final DownloadEntry entry) {
    final String title = Messages.format(strings[14]);
    final String message = entry.getName();
    final String desc = entry.getDescription();
    final String resource = entry.getResource();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setDescription(desc);
    final ActionListener listener = event -> context.getNotificationArea().remove(dialog, true);
    dialog.setToolTipText(Messages.format(strings[1]));
    dialog.setSecondaryAction(listener);

    dialog.setPrimaryAction(event -> {
      context.getShareManager().apply(entry, ShareAction.UPDATE);
      context.getNotificationArea().remove(dialog, true);
    });
    dialog.getExtraButton().setVisible(false);
    dialog.setResource(resource);
    return dialog;
  }

  private ToggleNotificationPanel buildDeletion(@NotNull final DownloadEntry entry) {
    final String title = Messages.format(strings[11],
                                         entry.getSource().getType().name());
    final String message = entry.getName();
    final String desc = entry.getDescription();
    final String resource = entry.getResource();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setDescription(desc);
    final ActionListener listener = event -> context.getNotificationArea().remove(dialog, true);
    dialog.setSecondaryText(Messages.format(strings[0]));
    dialog.setSecondaryAction(listener);

    final ActionListener listener1 = event -> {
      context.getShareManager().apply(entry, ShareAction.IGNORE);
      context.getNotificationArea().remove(dialog, true);
    };
    dialog.setPrimaryText(Messages.format(strings[9]));
    dialog.setPrimaryAction(listener1);
    dialog.setResource(resource);
    dialog.getExtraButton().setVisible(false);
    return dialog;
  }

  private static final String[] strings;

  // Decodes the string table: each data block holds length-prefixed chunks,
  // every character XORed with the block key and a value cycling over 7 steps.
  static {
    final String[] decoded = new String[21];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '$';
    int position = -1;
    int key = 101;
    boolean lastBlock = false;
    while (true) {
      position++;
      final char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 16;
            break;
          case 1:
            mask = 7;
            break;
          case 2:
            mask = 25;
            break;
          case 3:
            mask = 46;
            break;
          case 4:
            mask = 101;
            break;
          case 5:
            mask = 117;
            break;
          default:
            mask = 51;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0002';
      position = -1;
      key = 110;
      lastBlock = true;
    }
    strings = decoded;
  }
}
