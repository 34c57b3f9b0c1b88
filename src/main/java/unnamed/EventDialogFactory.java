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
        dialog.setCount(entry.getDetails() + strings[4]);
        dialog.setPrimaryToolTip(strings[15]);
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

  private MessagePanel buildRefusalSent(final DownloadEntry entry) {
    final MessagePanel panel = new MessagePanel(context.getNotificationArea());
    panel.setMessage(strings[8] + entry.getName() + strings[3]);
    return panel;
  }

  private ToggleNotificationPanel buildAskForValidation(final DownloadEntry entry) {
    final String title = strings[12];
    final String message = entry.getName();
    final String desc = entry.getDetails();
    final String resource = entry.getOrigin();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog

    dialog.setStatus(message); // message for user
    dialog.setReleaseNotes(desc); // desc
    dialog.getSecondaryButton().setVisible(false);
    dialog.getPrimaryButton().setVisible(false);
    dialog.addActionButtonListener(event -> new FileActionDialog(context.getFrame(),
                                                        context.getSession().getAccount(),
                                                        entry,
                                                        true).showAndGetResult());
    dialog.setCount(resource); // resource

    return dialog;
  }

  private ToggleNotificationPanel buildRefusal(final DownloadEntry entry) {
    final String title = strings[18] + entry.getName();
    final String message = entry.getName();
    final String desc = entry.getDetails();
    final String resource = entry.getOrigin();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog
    dialog.setStatus(message); // message for user
    dialog.setReleaseNotes(desc); // desc
    dialog.getSecondaryButton().setVisible(false);
    dialog.setCount(resource); // resource

    dialog.addPrimaryListener(ButtonFactory2.create(entry,
                                                  context,
                                                  () -> context.getNotificationArea().remove(
                                                      dialog,
                                                      true)));
    dialog.setPrimaryToolTip(strings[19]);
    dialog.getSecondaryButton().setVisible(false);
    dialog.getActionButton().setVisible(false);

    return dialog;
  }

  private ToggleNotificationPanel buildValidation(final DownloadEntry entry) {
    final String title = Messages.format(strings[2], entry.getName()); // title of the dialog
    final String message = entry.getName();
    final String desc = entry.getDetails();
    final String resource = entry.getOrigin();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog
    dialog.setStatus(message); // message for user
    dialog.setReleaseNotes(desc); // desc
    dialog.getSecondaryButton().setVisible(false);
    dialog.getPrimaryButton().setVisible(false);
    dialog.setCount(resource); // resource
    final ActionListener listener = event -> {
      try {
        Files.delete(entry.getPath());
      } catch (final IOException e) {
        if (Log.log != null) {
          Log.log.error(strings[16] + entry.getPathString() + "\n" + e.toString());
        }
      }
      context.getDownloads().refreshAll(false);
      context.getNotificationArea().remove(dialog, true);
    };
    dialog.addActionButtonListener(listener);
    dialog.setActionToolTip(Messages.format(strings[20]));
    dialog.getSecondaryButton().setVisible(false);
    dialog.getPrimaryButton().setVisible(false);
    return dialog;
  }

  private ToggleNotificationPanel buildCreation(@NotNull final DownloadEntry entry) {
    final String title = Messages.format(strings[13],
                                         entry.getSection().getType().name()); // title of the dialog
    final String message = entry.getName();
    final String desc = entry.getDetails();
    final String resource = entry.getOrigin();

    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title); // title of the dialog
    dialog.setStatus(message); // message for user
    dialog.setReleaseNotes(desc); // desc

    final ActionListener ignoreListener = event -> {
      context.getDownloads().handleAction(entry, ShareAction.IGNORE);
      context.getNotificationArea().remove(dialog, true);
    };

    dialog.setSecondaryToolTip(Messages.format(strings[10]));
    dialog.addSecondaryListener(ignoreListener);

    final ActionListener subscribeListener = event -> {
      context.getDownloads().handleAction(entry, ShareAction.SUBSCRIBE);
      context.getNotificationArea().remove(dialog, true);
    };

    dialog.setPrimaryToolTip(Messages.format(strings[5]));
    dialog.addPrimaryListener(subscribeListener);
    dialog.setCount(resource); // resource
    dialog.getActionButton().setVisible(false);
    return dialog;
  }

  private ToggleNotificationPanel buildModification(final DownloadEntry entry) {
    final String title = Messages.format(strings[14]);
    final String message = entry.getName();
    final String desc = entry.getDetails();
    final String resource = entry.getOrigin();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title);
    dialog.setStatus(message);
    dialog.setReleaseNotes(desc);
    final ActionListener listener = event -> context.getNotificationArea().remove(dialog, true);
    dialog.setToolTipText(Messages.format(strings[1]));
    dialog.addSecondaryListener(listener);

    dialog.addPrimaryListener(event -> {
      context.getDownloads().handleAction(entry, ShareAction.UPDATE);
      context.getNotificationArea().remove(dialog, true);
    });
    dialog.getActionButton().setVisible(false);
    dialog.setCount(resource);
    return dialog;
  }

  private ToggleNotificationPanel buildDeletion(@NotNull final DownloadEntry entry) {
    final String title = Messages.format(strings[11],
                                         entry.getSection().getType().name());
    final String message = entry.getName();
    final String desc = entry.getDetails();
    final String resource = entry.getOrigin();
    final ToggleNotificationPanel dialog = new ToggleNotificationPanel(context.getNotificationArea());
    dialog.setTitle(title);
    dialog.setStatus(message);
    dialog.setReleaseNotes(desc);
    final ActionListener listener = event -> context.getNotificationArea().remove(dialog, true);
    dialog.setSecondaryToolTip(Messages.format(strings[0]));
    dialog.addSecondaryListener(listener);

    final ActionListener listener1 = event -> {
      context.getDownloads().handleAction(entry, ShareAction.IGNORE);
      context.getNotificationArea().remove(dialog, true);
    };
    dialog.setPrimaryToolTip(Messages.format(strings[9]));
    dialog.addPrimaryListener(listener1);
    dialog.setCount(resource);
    dialog.getActionButton().setVisible(false);
    return dialog;
  }

  private static final String[] strings;

  // Decodes the string table: each data block holds length-prefixed chunks,
  // every character XORed with the block key and a value cycling over 7 steps.
  static {
    final String[] decoded = new String[21];
    int count = 0;
    String data = "\u0006\n\u001d9etx\u0016\u0003\u000e/.t3\u0019\u0007\u0008\"o~x\u0011\u000b\u000f&ic%[\u0016\u0013$ld?\u0005 \u0006\n\u001d9etx\u0016\u0003\u000e/.}9\u0011\u000b\u001a\"cq\"\u001c\r\u0012et\u007f9\u0019\u0016\u0015;\u001c\u0006\n\u001d9etx\u0016\u0003\u000e/.f7\u0019\u000b\u0018*ty9\u001bL\u0008\"t|3";
    int dataLength = "\u0006\n\u001d9etx\u0016\u0003\u000e/.t3\u0019\u0007\u0008\"o~x\u0011\u000b\u000f&ic%[\u0016\u0013$ld?\u0005 \u0006\n\u001d9etx\u0016\u0003\u000e/.}9\u0011\u000b\u001a\"cq\"\u001c\r\u0012et\u007f9\u0019\u0016\u0015;\u001c\u0006\n\u001d9etx\u0016\u0003\u000e/.f7\u0019\u000b\u0018*ty9\u001bL\u0008\"t|3".length();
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
      data = "YG\n^A\u0005%mn.\u001b\r^\u0015\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%h(\u001c\u001a\u00142by8\u0012(\u0008\u001b)oz)\u0017\u0006\u0019`y~;\u000b\u001a\u0012$\u0013(\u0008\u001b)oz)\u0017\u0006\u0019`mr3\u0017\u001a\u001f%o\u0012,\u000c\u00115xz1^\u001a\u0012.\u007f;;\u0011\u001bWg\u0012\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%r:\u0010\u0006\u0005%\u0012\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%r:\u0010\u0006\u0005%\u001a\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%\u007f8\u0012\u000c\u0003)dus\n\u0000\u0003,n\u0014(\u0008\u001b)oz)\u0017\u0006\u0019`y~,\u000b\u000c\u00044n\u007f\u001a\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%x/\u001b\u0008\u0003)dus\n\u0000\u0003,n\u001e\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%v2\u001a\u0000\u0011)hz)\u0017\u0006\u0019n\u007fr)\u0012\u000c\u00067\u000e\u0019/y~\u0011=\u0006\u0002,o;3\u0011\u001dW$nw8\n\u000cW\u001b0\u0006W#ji9^\u000f\u00182+o5\u001bI\u0004(ji8^\u000c\u0001%eo\t,\u000c\u00115x~9DI\u0005?\u0019\u0007,r\u0014\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%m<\u0012\u0000\u0013!\u007f~";
      dataLength = "YG\n^A\u0005%mn.\u001b\r^\u0015\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%h(\u001c\u001a\u00142by8\u0012(\u0008\u001b)oz)\u0017\u0006\u0019`y~;\u000b\u001a\u0012$\u0013(\u0008\u001b)oz)\u0017\u0006\u0019`mr3\u0017\u001a\u001f%o\u0012,\u000c\u00115xz1^\u001a\u0012.\u007f;;\u0011\u001bWg\u0012\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%r:\u0010\u0006\u0005%\u0012\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%r:\u0010\u0006\u0005%\u001a\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%\u007f8\u0012\u000c\u0003)dus\n\u0000\u0003,n\u0014(\u0008\u001b)oz)\u0017\u0006\u0019`y~,\u000b\u000c\u00044n\u007f\u001a\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%x/\u001b\u0008\u0003)dus\n\u0000\u0003,n\u001e\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%v2\u001a\u0000\u0011)hz)\u0017\u0006\u0019n\u007fr)\u0012\u000c\u00067\u000e\u0019/y~\u0011=\u0006\u0002,o;3\u0011\u001dW$nw8\n\u000cW\u001b0\u0006W#ji9^\u000f\u00182+o5\u001bI\u0004(ji8^\u000c\u0001%eo\t,\u000c\u00115x~9DI\u0005?\u0019\u0007,r\u0014\r\u0001\u00162n\u007fs\u001d\u0008\u0005$%m<\u0012\u0000\u0013!\u007f~".length();
      chunkLength = '\u0002';
      position = -1;
      key = 110;
      lastBlock = true;
    }
    strings = decoded;
  }
}
