package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFilesAction extends AbstractAction {
    final MainWindow owner;
    private final MainWindow dialogParent;

    OpenFilesAction(MainWindow owner, String key, MainWindow dialogParent) {
        super(key);
        this.owner = owner;
        this.dialogParent = dialogParent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        FileChooser fc = new FileChooser();
        fc.setDialogTitle(Messages.format(labels[2], new Object[0]));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        String currentPath = AppContext7.currentPath();

        // Set to multi-selection
        fc.setAcceptAllFileFilterUsed(false);
        fc.setMultiSelectionEnabled(true);
        fc.addChoosableFileFilter(MainWindow.filterSecond);
        fc.setFileFilter(MainWindow.filterSecond);
        int returnVal = fc.showDialog(this.dialogParent, Messages.format(labels[0], new Object[0]));

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();
            int index = 0;
            int state;
            // with a current path the first file is taken before the count is checked
            if (currentPath != null) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state != 0) {
                    if (index >= files.length) {
                        // set to visible
                        owner.setVisible(true);
                        return;
                    }
                    state = 0;
                } else {
                    File file = files[index];
                    owner.controller.load(file.getAbsolutePath());
                    StatusLog status = StatusLog.current();
                    status.show(status.format(new Object[]{labels[1]}));
                    index++;
                    state = 1;
                }
            }
        }
    }
        
    private final static String[] labels;

    // decodes the stored label texts when the class is loaded
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "\u0001V\u0004\n<F\u0010\u000bU \u0007\u000eF\u0013\u0000\u0008\u000e\u0014\u001fAR\u000cS\u0015\u0010\u0015A\u0016\u0001V\u0004\n<F\u0010\u000bU \u0007\u000eF\u0013\u0000\u0008\u0012\u0010\u001b[\t\u001d\u0015\u0001V\u0004\n<F\u0010\u000bU \u0007\u000eF\u0013\u0000\u0008\u0015\r\u000eC\u0019";
        int packedLength = "\u0001V\u0004\n<F\u0010\u000bU \u0007\u000eF\u0013\u0000\u0008\u000e\u0014\u001fAR\u000cS\u0015\u0010\u0015A\u0016\u0001V\u0004\n<F\u0010\u000bU \u0007\u000eF\u0013\u0000\u0008\u0012\u0010\u001b[\t\u001d\u0015\u0001V\u0004\n<F\u0010\u000bU \u0007\u000eF\u0013\u0000\u0008\u0015\r\u000eC\u0019".length();
        char segmentLength = '\u001b';
        int offset = -1;
        outer: while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int seed = 66;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int currentSeed = seed;
                    char[] target = buffer;
                    int targetPos = pos;
                    while (true) {
                        char[] out = target;
                        int outPos = targetPos;
                        int keySeed = currentSeed;
                        char ch = target[targetPos];
                        int mask;
                        switch (pos % 7) {
                            case 0:
                                mask = 44;
                                break;
                            case 1:
                                mask = 100;
                                break;
                            case 2:
                                mask = 35;
                                break;
                            case 3:
                                mask = 38;
                                break;
                            case 4:
                                mask = 56;
                                break;
                            case 5:
                                mask = 109;
                                break;
                            default:
                                mask = 62;
                                break;
                        }
                        out[outPos] = (char) (ch ^ (keySeed ^ mask));
                        pos++;
                        if (seed != 0) {
                            break;
                        }
                        currentSeed = seed;
                        target = buffer;
                        targetPos = seed;
                    }
                    state = 1;
                    continue;
                }
                int currentEnd = end;
                char[] bufferCopy = buffer;
                int seedCopy = seed;
                end = currentEnd;
                if (currentEnd <= pos) {
                    String text = new String(buffer).intern();
                    int endCopy = end;
                    decoded[count++] = text;
                    if ((offset += segmentLength) < packedLength) {
                        segmentLength = packed.charAt(offset);
                        break;
                    }
                    labels = decoded;
                    break outer;
                }
                state = 0;
            }
        }
    }
}
