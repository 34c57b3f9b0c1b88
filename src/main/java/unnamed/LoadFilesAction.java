package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class LoadFilesAction extends AbstractAction {
    final MainWindow owner;
    private final MainWindow dialogParent;

    LoadFilesAction(MainWindow owner, String key, MainWindow dialogParent) {
        super(key);
        this.owner = owner;
        this.dialogParent = dialogParent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        FileChooser fc = new FileChooser();
        String currentPath = AppContext7.currentPath();
        fc.setDialogTitle(Messages.format(labels[0], new Object[0]));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Set to multi-selection
        fc.setAcceptAllFileFilterUsed(false);
        fc.setMultiSelectionEnabled(true);
        fc.addChoosableFileFilter(MainWindow.filterSecond);
        fc.setFileFilter(MainWindow.filterSecond);
        int returnVal = fc.showDialog(this.dialogParent, Messages.format(labels[1], new Object[0]));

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
                    String fileName = files[index].getAbsolutePath();
                    try (FileInputStream fis = new FileInputStream(fileName)) {
                        StreamReader streamReader = new StreamReader(fis);
                        if (owner.summaryPanel != null) {
                            owner.suppressUpdates = owner.controller.read(streamReader, null);
                            StatusLog status = StatusLog.current();
                            status.show(status.format(new Object[]{labels[2]}));
                        }
                    } catch (Exception e) {
                        Log.log.error(labels[3] + Log.stackTrace(e));
                    }
                    index++;
                    state = 1;
                }
            }
        }
    }

    private final static String[] labels;

    // decodes the stored label texts when the class is loaded
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "D]i\u0013a#mMAI\u0014S#nF\u001cn\u001eK/EASd\u0018@dbIB|\u001eH$\u0016D]i\u0013a#mMAI\u0014S#nF\u001cj\u0002S>nF\u0016D]i\u0013a#mMAI\u0014S#nF\u001c{\u0003F>t[";
        int packedLength = "D]i\u0013a#mMAI\u0014S#nF\u001cn\u001eK/EASd\u0018@dbIB|\u001eH$\u0016D]i\u0013a#mMAI\u0014S#nF\u001cj\u0002S>nF\u0016D]i\u0013a#mMAI\u0014S#nF\u001c{\u0003F>t[".length();
        char segmentLength = '"';
        int offset = -1;
        outer: while (true) {
            int seed = 70;
            offset++;
            String segment = packed.substring(offset, offset + segmentLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                int phaseCopy = phase;
                char[] chars = segment.toCharArray();
                int length = chars.length;
                int pos = 0;
                int end = length;
                char[] buffer = chars;
                int keySeed = seed;
                int state;
                if (length <= 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        int currentEnd = end;
                        char[] bufferCopy = buffer;
                        int seedCopy = keySeed;
                        end = currentEnd;
                        if (currentEnd <= pos) {
                            String text = new String(buffer).intern();
                            int endCopy = end;
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += segmentLength) < packedLength) {
                                        segmentLength = packed.charAt(offset);
                                        break;
                                    }
                                    labels = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += segmentLength) < packedLength) {
                                        segmentLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "aWw\u0011I`eML\"\u0011B!o\u0002Y\"\u001bD,n\u0018\u0018";
                                    packedLength = "aWw\u0011I`eML\"\u0011B!o\u0002Y\"\u001bD,n\u0018\u0018".length();
                                    segmentLength = '\u0017';
                                    offset = -1;
                                    break;
                            }
                            seed = 76;
                            offset++;
                            segment = packed.substring(offset, offset + segmentLength);
                            phase = 0;
                            break;
                        }
                        state = 0;
                        continue;
                    }
                    int currentSeed = keySeed;
                    char[] target = buffer;
                    int targetPos = pos;
                    while (true) {
                        char[] out = target;
                        int outPos = targetPos;
                        int maskSeed = currentSeed;
                        char ch = target[targetPos];
                        int mask;
                        switch (pos % 7) {
                            case 0:
                                mask = 110;
                                break;
                            case 1:
                                mask = 116;
                                break;
                            case 2:
                                mask = 78;
                                break;
                            case 3:
                                mask = 49;
                                break;
                            case 4:
                                mask = 97;
                                break;
                            case 5:
                                mask = 12;
                                break;
                            default:
                                mask = 71;
                                break;
                        }
                        out[outPos] = (char) (ch ^ (maskSeed ^ mask));
                        pos++;
                        if (keySeed != 0) {
                            state = 1;
                            break;
                        }
                        currentSeed = keySeed;
                        target = buffer;
                        targetPos = keySeed;
                    }
                }
            }
        }
    }
}
