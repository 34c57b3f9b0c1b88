package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.miginfocom.swing.MigLayout;

public class ProjectSettingsDialog extends JDialog
        implements PathListener
{
    private static final String ICON_FOLDER;
    private static final String FONT_FAMILY;
    private static final long serialVersionUID = 1L;
    private static final String[] STRINGS;

    // Decodes the string table used throughout the dialog.
    static
    {
        String[] strings = new String[120];
        int count = 0;
        String data = "H\u007f\u0002PL_a\u001b:\\\u001c]C&Yu\u0019\u0010\u000b\u000e1R:_\u000c\u0005By\u0001R\u001f\u0014[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\t\u0018\u0016[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@H\u0005\u001b-N\u0008H\u007f\u0002PL_a\u001a\u001b[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@Z\u0003\u0003%Nh@R\t\u0018![h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005t\u000bKB\u001b.Dv\u001aU\u001c\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007A-Bn\u000b\u0004pG5a\u0017[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\r\u0001\"Nv\u001d[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@W\u0005\u0001%\u0005o\u0000W\u0002\u00006E\u0008Gu\rWB\u001f/L\u0015[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\npG5a7\u00083Dm3\u0005xu\u001bH\u0004\u0019[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@Y\u0014\u00062_s\u0000[\u0006p}\u001cS\u001b2\u0006os\u000fP\u0003\u0008\u000cH\u007f\u0002PL_a\u001b:\\\u001c]#[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005~\u000bZ\r\u001a-_4\u000fZ\u0018\n3\u0014[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\t\u0018\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@U\u0001\u001f.Yn@H\u0003\u0000-_s\u001e\u0001\u000b\u0008H\u007f\u0002PL]a\u001b\u0008H\u007f\u0002PL_a\u001b\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\u0004\u0000.X\u007f@L\u001e\u0000+Ny\u001a\u0015H\u007f\u0002PL^a\u001a6\u000fP\u0005\u0008/S:\u001cU\u000b\u00075\u0008Dj\u000bRB\u001f/L\u001b[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@H\u0005\u001b-N4\u0002U\u0018\n [h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\u001e\u0000+Ny\u001a\u0012\u0005\u00017Jv\u0007X\u0004pG5a\u0007E\u007f\u0019\u0012\u001c\u0001&\u0005By\u0001R\u001f\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\u0004\u0000.X\u007f@H\u0003\u0000-_s\u001e\u0012H\u007f\u0002PL_a\u0019:Z\u001c]C&Yu\u0019D\u0013[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007\u000cH\u007f\u0002PL^a\u001b:]\u001c]\u0016[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@H\u0005\u001b-N\u000cp}\u001cS\u001b2\u001aLh\u0001K1\nH{\u0000_\t\u0003o[t\t\u0014[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\t\u0018\u000eH\u007f\u0002PL^a\u001a6\tN\u0003\u00189\u0014H\u007f\u0002PL_a\u001a6\u000fP\u0005\u0008/S:\u0002Y\n\u001b\u000cH\u007f\u0002PL_a\u001b:]\u001c]\u001e[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\u001e\u0000+Ny\u001a\u0012\u001a\u000e-B~\tx{\u0000O?\n3B|\u000cpG5[\u001e\u00006vA3g1\u0017[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\r\u0001\"Nv\u0013[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007\u0003E\u007f\u0019\u001d[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005n\u0001S\u0000\u001b([\u000eH\u007f\u0002PL^a\u001b6\tN\u0003\u00189\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@J\t\u001d2Bu\u0000\u000eH\u007f\u0002PL_a\u001b6\tN\u0003\u00189\u000fMu\u0002X\t\u001dlDj\u000bRB\u001f/L\u0011Jj\u001e\u0011\u0005\u000c.E7\u0002U\u0018\no[t\t\u0008Bt\u001dY\u0018\u001ca\u001b$[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005~\u000bZ\r\u001a-_4\u000cY\n\u00003N\u0008Bt\u0008SB\u001f/L\u0008H\u007f\u0002PL_a\u001a\"[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u001a\n3\\h\u0007H\tA,Ni\u001d]\u000b\n\u0008H\u007f\u0002PL]a\u001a\u001b[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005\u007f\u0003L\u0018\u0016\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007A-Bn\u000b\rH\u007f\u0002PL_a\u00196\tN\u0003\u0018\u0006Dq@L\u0002\u0008\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@^\u001e\u00006X\u007f@H\u0003\u0000-_s\u001e\u0005\u00014\u001eN\u0006\u000cJj\u001e\u0011\u0005\u000c.E4\u001eR\u000b\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@O\t\u001c2Bu\u0000\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@^\u001e\u00006X\u007f@H\u0003\u0000-_s\u001e\u0006pG5a72\u0008Bt\u001dY\u0018\u001ca\u001b\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005u\u0019RB\u000e'_\u007f\u001c\u0004pG5a&[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005\u007f\u0016U\u001f\u001b(E}@H\u0003\u0000-_s\u001e![h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005t\u000bKB\u001b.Dv\u001aU\u001c [h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005u\u0019RB\r$Mu\u001cY&[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005\u007f\u0016U\u001f\u001b(E}@H\u0003\u0000-_s\u001e\u0012H\u007f\u0002PL_a\u001a:Z\u001c]C&Yu\u0019D";
        int dataLength = "H\u007f\u0002PL_a\u001b:\\\u001c]C&Yu\u0019\u0010\u000b\u000e1R:_\u000c\u0005By\u0001R\u001f\u0014[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\t\u0018\u0016[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@H\u0005\u001b-N\u0008H\u007f\u0002PL_a\u001a\u001b[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@Z\u0003\u0003%Nh@R\t\u0018![h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005t\u000bKB\u001b.Dv\u001aU\u001c\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007A-Bn\u000b\u0004pG5a\u0017[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\r\u0001\"Nv\u001d[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@W\u0005\u0001%\u0005o\u0000W\u0002\u00006E\u0008Gu\rWB\u001f/L\u0015[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\npG5a7\u00083Dm3\u0005xu\u001bH\u0004\u0019[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@Y\u0014\u00062_s\u0000[\u0006p}\u001cS\u001b2\u0006os\u000fP\u0003\u0008\u000cH\u007f\u0002PL_a\u001b:\\\u001c]#[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005~\u000bZ\r\u001a-_4\u000fZ\u0018\n3\u0014[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\t\u0018\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@U\u0001\u001f.Yn@H\u0003\u0000-_s\u001e\u0001\u000b\u0008H\u007f\u0002PL]a\u001b\u0008H\u007f\u0002PL_a\u001b\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\u0004\u0000.X\u007f@L\u001e\u0000+Ny\u001a\u0015H\u007f\u0002PL^a\u001a6\u000fP\u0005\u0008/S:\u001cU\u000b\u00075\u0008Dj\u000bRB\u001f/L\u001b[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@H\u0005\u001b-N4\u0002U\u0018\n [h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\u001e\u0000+Ny\u001a\u0012\u0005\u00017Jv\u0007X\u0004pG5a\u0007E\u007f\u0019\u0012\u001c\u0001&\u0005By\u0001R\u001f\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\u0004\u0000.X\u007f@H\u0003\u0000-_s\u001e\u0012H\u007f\u0002PL_a\u0019:Z\u001c]C&Yu\u0019D\u0013[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007\u000cH\u007f\u0002PL^a\u001b:]\u001c]\u0016[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@H\u0005\u001b-N\u000cp}\u001cS\u001b2\u001aLh\u0001K1\nH{\u0000_\t\u0003o[t\t\u0014[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\t\u0018\u000eH\u007f\u0002PL^a\u001a6\tN\u0003\u00189\u0014H\u007f\u0002PL_a\u001a6\u000fP\u0005\u0008/S:\u0002Y\n\u001b\u000cH\u007f\u0002PL_a\u001b:]\u001c]\u001e[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\u001e\u0000+Ny\u001a\u0012\u001a\u000e-B~\tx{\u0000O?\n3B|\u000cpG5[\u001e\u00006vA3g1\u0017[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@_\r\u0001\"Nv\u0013[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007\u0003E\u007f\u0019\u001d[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005n\u0001S\u0000\u001b([\u000eH\u007f\u0002PL^a\u001b6\tN\u0003\u00189\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@J\t\u001d2Bu\u0000\u000eH\u007f\u0002PL_a\u001b6\tN\u0003\u00189\u000fMu\u0002X\t\u001dlDj\u000bRB\u001f/L\u0011Jj\u001e\u0011\u0005\u000c.E7\u0002U\u0018\no[t\t\u0008Bt\u001dY\u0018\u001ca\u001b$[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005~\u000bZ\r\u001a-_4\u000cY\n\u00003N\u0008Bt\u0008SB\u001f/L\u0008H\u007f\u0002PL_a\u001a\"[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u001a\n3\\h\u0007H\tA,Ni\u001d]\u000b\n\u0008H\u007f\u0002PL]a\u001a\u001b[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005\u007f\u0003L\u0018\u0016\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@S\u0007A-Bn\u000b\rH\u007f\u0002PL_a\u00196\tN\u0003\u0018\u0006Dq@L\u0002\u0008\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@^\u001e\u00006X\u007f@H\u0003\u0000-_s\u001e\u0005\u00014\u001eN\u0006\u000cJj\u001e\u0011\u0005\u000c.E4\u001eR\u000b\u0018[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@O\t\u001c2Bu\u0000\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@^\u001e\u00006X\u007f@H\u0003\u0000-_s\u001e\u0006pG5a72\u0008Bt\u001dY\u0018\u001ca\u001b\u001f[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005u\u0019RB\u000e'_\u007f\u001c\u0004pG5a&[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005\u007f\u0016U\u001f\u001b(E}@H\u0003\u0000-_s\u001e![h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005t\u000bKB\u001b.Dv\u001aU\u001c [h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@R\r\u0002$\u0005u\u0019RB\r$Mu\u001cY&[h\u0001V\t\u000c5\u0005i\u000bH\u0018\u0006/Li@L\r\u001b)\u0005\u007f\u0016U\u001f\u001b(E}@H\u0003\u0000-_s\u001e\u0012H\u007f\u0002PL_a\u001a:Z\u001c]C&Yu\u0019D".length();
        char segmentLength = '\u0019';
        int mask = 66;
        boolean lastPart = false;
        int offset = -1;
        while(true)
        {
            offset++;
            char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do
            {
                int key;
                switch(index % 7)
                {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 88;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 126;
                        break;
                    case 4:
                        key = 46;
                        break;
                    case 5:
                        key = 45;
                        break;
                    default:
                        key = 3;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ key));
                index++;
            }
            while(index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += segmentLength;
            if(offset < dataLength)
            {
                segmentLength = data.charAt(offset);
                continue;
            }
            if(lastPart)
            {
                break;
            }
            lastPart = true;
            data = "\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0018^Ke\u0015\"W\n\u0015 I\u0004IL8\u000c#^\u0008\u0015#J\u000eOK6L(\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u001bIW|\u0019.MERV`\u001d!P\u000f\u0015Ly\u0013!M\u0002K\u0004'\u0010b6\u0001\\\u000c'\u0010b\u000cIWa!\u0016d0f\u0001\\\u001d\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u001bIW|\u0019.MEUWx\u0019\u00059?K\u0004I\u0019\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u000eCQe\u0008$W\u000c\u001e\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0008SWy\u000f(\u0017\rTTr\u0019?\u000e\u001f(U\u0007\u001b\t6Ma^\u0019TOn\u000e\u001f(U\u0007\u001b\u00086Ma^\u0019TOn\u0008\u001f(U\u0007\u001b\u000b6M\u0013\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004P \u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\rTTr\u0019?\u0017\u0019^Yr\u0013#U\u0012\u001e\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\rTTr\u0019?\u0017\u000eCQe\u0008>\u001f\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\rRTb\u0019?\u0017\u001bIW|\u0019.M#\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004M]d\u000b?P\u001f^\u0016g\t(J\u001fRWx\u0008'\u0010b\u000cIWa!\u0006?,W\u0008^T\n\u001a\"U\u000f^J8\u000c#^\u001e\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0002VHy\u000e9\u0017\rZQz\u0019)\n'\u0010b\u000cIWa!\u0016d\u000e\u001a\"U\u000f^J;\u0012(NEKVq\u0006?(W\u001f^J\u0006>8P\u0007_\u0018\u0008\u001f(U\u0007\u001b\u000b6L\u001d\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0005ZUsR9V\u0004WL\u007f\u000c\u0015\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0005ZUs\u0008\u001f(U\u0007\u001b\u00086L\u000e\u001f(U\u0007\u001b\t6Ma^\u0019TOn\u0008\u001f(U\u0007\u001b\n6M\u001b\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u001fRLz\u0019cU\u0002O]\t\u0019?K\u0004I\u0016f\u0012*\u0002\u0019#\u001d\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004K]xR=K\u0004Q]u\u0008 \u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004M]d\u000b?P\u001f^\u0016b\u00159U\u000e\u00023\u0006";
            dataLength = "\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0018^Ke\u0015\"W\n\u0015 I\u0004IL8\u000c#^\u0008\u0015#J\u000eOK6L(\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u001bIW|\u0019.MERV`\u001d!P\u000f\u0015Ly\u0013!M\u0002K\u0004'\u0010b6\u0001\\\u000c'\u0010b\u000cIWa!\u0016d0f\u0001\\\u001d\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u001bIW|\u0019.MEUWx\u0019\u00059?K\u0004I\u0019\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u000eCQe\u0008$W\u000c\u001e\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0008SWy\u000f(\u0017\rTTr\u0019?\u000e\u001f(U\u0007\u001b\t6Ma^\u0019TOn\u000e\u001f(U\u0007\u001b\u00086Ma^\u0019TOn\u0008\u001f(U\u0007\u001b\u000b6M\u0013\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004P \u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\rTTr\u0019?\u0017\u0019^Yr\u0013#U\u0012\u001e\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\rTTr\u0019?\u0017\u000eCQe\u0008>\u001f\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\rRTb\u0019?\u0017\u001bIW|\u0019.M#\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004M]d\u000b?P\u001f^\u0016g\t(J\u001fRWx\u0008'\u0010b\u000cIWa!\u0006?,W\u0008^T\n\u001a\"U\u000f^J8\u000c#^\u001e\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0002VHy\u000e9\u0017\rZQz\u0019)\n'\u0010b\u000cIWa!\u0016d\u000e\u001a\"U\u000f^J;\u0012(NEKVq\u0006?(W\u001f^J\u0006>8P\u0007_\u0018\u0008\u001f(U\u0007\u001b\u000b6L\u001d\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0005ZUsR9V\u0004WL\u007f\u000c\u0015\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0005ZUs\u0008\u001f(U\u0007\u001b\u00086L\u000e\u001f(U\u0007\u001b\t6Ma^\u0019TOn\u0008\u001f(U\u0007\u001b\n6M\u001b\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u001fRLz\u0019cU\u0002O]\t\u0019?K\u0004I\u0016f\u0012*\u0002\u0019#\u001d\u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004K]xR=K\u0004Q]u\u0008 \u000c?V\u0001^[bR>\\\u001fOQx\u001b>\u0017\u0004M]d\u000b?P\u001f^\u0016b\u00159U\u000e\u00023\u0006".length();
            segmentLength = '\u0018';
            mask = 21;
            offset = -1;
        }
        STRINGS = strings;
        FONT_FAMILY = STRINGS[45];
        ICON_FOLDER = STRINGS[1];
    }

    private final AppSession session;
    private final CatalogStore catalog;
    private BuildInfo project = null;

    private String projectName = "";

    private String projectLabelText = "";


    private String selectedDirectory;

    /** The folder of the project loaded last: the catalogue's earlier choice is restored only when another project is loaded. */
    private Path restoredRoot;

    public boolean confirmed = false;
    private UUID sessionId = null;

    private boolean updatingCombo = false;

    private final JPanel contentPanel = new JPanel();

    private JButton okButton;

    private JButton cancelButton;
    private JComboBox<CatalogEntry> projectCombo;
    private JTextField nameField;

    private JTextField pathField;
    private JTextField browseField;

    private JRadioButton createNewRadio;

    private JRadioButton openExistingRadio;

    private JLabel projectLabel;

    private JLabel statusLabel;
    private JLabel browseStatusLabel;

    private JLabel newProjectStatusLabel;

    private JLabel existingProjectStatusLabel;

    private JLabel infoLabel;
    private JLabel buildInfoLabel;
    private JLabel nameLabel;

    private JButton browseButton;

    private LanguageChooser languageChooser;

    private String currentLanguage = "";

    public String selectedLanguage = "";

    ActionListener escapeAction = e -> setVisible(false);

    private final ButtonGroup radioGroup = new ButtonGroup();


    private JPanel newProjectPanel;
    private JPanel existingProjectPanel;
    private JPanel comboPanel;

    private JLabel versionLabel;

    private JButton settingsButton;
    private JButton helpButton;

    private boolean serviceAvailable;

    private boolean fullMode;

    public BuildInfo getProject()
    {
        return project;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public UUID getSessionId()
    {
        return sessionId;
    }

    public ProjectSettingsDialog(AppSession session, CatalogStore catalog,
            BuildInfo project)
    {
        super(null, Dialog.ModalityType.TOOLKIT_MODAL);
        this.session = session;
        this.catalog = catalog;
        fullMode = AppContext2.getOrDefault(AppContext2::isFullMode, false);

        if(project != null)
        {
            this.project = project;
  
            serviceAvailable = false;
        }
        else
        {
            serviceAvailable = true;
        }

        KeyStroke escKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(escapeAction, 
        escKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setResizable(false);

        Toolkit toolkit = Toolkit.getDefaultToolkit();

        setIconImage(toolkit.getImage(ResourceLocator.getPrefixedResource(fullMode ? STRINGS[68] : STRINGS[55])));

        if(serviceAvailable)
        {
            List<CatalogEntry> entries = catalog.sortedEntries();
            Camera microscope = AppContext4.getContext().getCamera();
    
            if(microscope != null)
            projectLabelText = microscope.getName() + STRINGS[22] + microscope.getVersion();
    
            else if(!CollectionUtils.isEmpty(entries) )
            {
            CatalogEntry first = entries.get(0);
            projectLabelText = first.getTitle() + STRINGS[22] + first.getVersion();
       
            }
            else
            { 
            projectLabelText = Messages2.get(STRINGS[88]);
             
            }
    
        }
        else
        {
            projectLabelText = this.project.getName() + STRINGS[22] + this.project.getVersion();
       
        }

        sessionId = UUID.randomUUID();
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

        String title = fullMode ? Messages2.get(STRINGS[3]) : Messages2.get(STRINGS[114]);
        setTitle(title);

        setBounds(100, 100, 747, 439);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - this.getWidth())/2;
        int y = (screenSize.height - this.getHeight())/2;
        setLocation(x,y);

        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, STRINGS[106]);
        contentPanel.setLayout(new MigLayout("", STRINGS[16], STRINGS[13]));

        buildInfoPanel();
        buildToolbar();
        buildOptionsPanel();
        buildButtons();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        updatingCombo = true;
        updateFieldVisibility();
        updateTexts();
        languageChooser.select(currentLanguage);

        setVisible(true);
    }

    public ProjectSettingsDialog(AppSession session,CatalogStore catalog)
    {
        this(session,catalog,null);
    }

    private void buildInfoPanel()
    {
        JPanel infoPanel = new JPanel();
        contentPanel.add(infoPanel,STRINGS[53]);

        infoPanel.setLayout(new MigLayout(Messages2.get(STRINGS[82]),
            STRINGS[38],STRINGS[8]));

        JLabel logoLabel = new JLabel("");
        logoLabel.setHorizontalAlignment(JLabel.CENTER);
        logoLabel.setIcon(ResourceLocator.getIconVariant(true));

        infoPanel.add(logoLabel,STRINGS[0]);

        versionLabel = new JLabel("");
        versionLabel.setFont(new Font(STRINGS[45],Font.ITALIC,9));
        versionLabel.setHorizontalAlignment(SwingConstants.LEFT);

        infoPanel.add(versionLabel,STRINGS[42]);

        buildInfoLabel = new JLabel("");
        buildInfoLabel.setText(STRINGS[107]+BuildInfo2.getVersionText()+" "+BuildInfo2.getBuildDate()+" ");
        buildInfoLabel.setToolTipText(Messages2.get(STRINGS[69])
        +session.getSessionSummary());
        buildInfoLabel.setFont(new Font(STRINGS[45],Font.ITALIC,9));
        buildInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        infoPanel.add(buildInfoLabel,STRINGS[26]);
    }

    private void buildToolbar()
    {
        comboPanel = new JPanel();
        contentPanel.add(comboPanel,STRINGS[93]);
        comboPanel.setLayout(new MigLayout("",STRINGS[86],STRINGS[74]));

        infoLabel = new JLabel("");
        comboPanel.add(infoLabel,STRINGS[24]);
        infoLabel.addMouseListener(new InfoLabelListener(this));
        infoLabel.setIcon(IconLoader.loadIconFromDirectory(
        STRINGS[1],STRINGS[58],16));

        projectLabel = new JLabel(STRINGS[87]+projectLabelText);
        comboPanel.add(projectLabel,STRINGS[36]);
        projectLabel.setAlignmentX(4.0F);
        projectLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        projectLabel.setFont(new Font(STRINGS[45],Font.BOLD,12));

        statusLabel = new JLabel("");
        comboPanel.add(statusLabel,STRINGS[4]);
        statusLabel.setIcon(IconLoader.loadIconFromDirectory(
        STRINGS[1],STRINGS[65],12));
        
        buildProjectCombo();

        settingsButton = new JButton("",IconLoader.loadIconFromDirectory(
        STRINGS[1],STRINGS[27],16));
        settingsButton.addActionListener(e -> chooseProjectFolder());
        comboPanel.add(settingsButton,STRINGS[113]);
        settingsButton.setEnabled(serviceAvailable);
        if(!fullMode) return;

        helpButton = new JButton("",IconLoader.loadIconFromDirectory(
        STRINGS[1],STRINGS[81],16));
        helpButton.addActionListener(e -> {if(!openProjectFile()) showError();});
        helpButton.setEnabled(serviceAvailable);
        if(!Feature.MSCREATOR.isEnabled()) return;
        comboPanel.add(helpButton,STRINGS[94]);
    }

    private void showError()
    {
        String msg = Messages2.get(STRINGS[103]);
        Log.log.error(msg);
        JOptionPane.showMessageDialog(this,msg,STRINGS[89],JOptionPane.ERROR_MESSAGE);
    }

    private void buildOptionsPanel()
    {
        JPanel optionsPanel = new JPanel();
        optionsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        contentPanel.add(optionsPanel, STRINGS[64]);

        optionsPanel.setLayout(new MigLayout("",STRINGS[46],STRINGS[71]));

        buildNamePanel(optionsPanel);
        buildBrowsePanel(optionsPanel);

        newProjectPanel = new JPanel();
        optionsPanel.add(newProjectPanel, STRINGS[79]);
        newProjectPanel.setLayout(new MigLayout(STRINGS[56],STRINGS[100],STRINGS[84]));

        createNewRadio = new JRadioButton(Messages2.get(STRINGS[20]));
        newProjectPanel.add(createNewRadio, STRINGS[18]);

        radioGroup.add(createNewRadio);
        createNewRadio.addActionListener(e -> {
        pathField.setEnabled(createNewRadio.isSelected());
		setControlsEnabled(true);
        });

        createNewRadio.setFont(new Font(STRINGS[45],Font.ITALIC,11));
        createNewRadio.setVerticalAlignment(SwingConstants.TOP);
        createNewRadio.setText(Messages2.get(STRINGS[2]));

        newProjectStatusLabel = new JLabel("");
        newProjectPanel.add(newProjectStatusLabel, STRINGS[59]);

        newProjectStatusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[65],12));

        pathField = new JTextField("");
        styleReadOnlyField(pathField,STRINGS[6]);
        newProjectPanel.add(pathField, STRINGS[92]);

        existingProjectPanel = new JPanel();
        optionsPanel.add(existingProjectPanel, STRINGS[34]);
        existingProjectPanel.setLayout(new MigLayout(STRINGS[72],STRINGS[104],STRINGS[30]));

        openExistingRadio = new JRadioButton(Messages2.get(STRINGS[90]));
        existingProjectPanel.add(openExistingRadio, STRINGS[43]);
        openExistingRadio.addActionListener(e -> 
        {
		browseField.setEnabled(openExistingRadio.isSelected());
		setControlsEnabled(true);
        });

        openExistingRadio.setSelected(true);

        radioGroup.add(openExistingRadio);

        openExistingRadio.setFont(new Font(STRINGS[45],Font.ITALIC,11));
        openExistingRadio.setVerticalAlignment(SwingConstants.TOP);

        existingProjectStatusLabel = new JLabel("");
        existingProjectStatusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[65],12));
        existingProjectPanel.add(existingProjectStatusLabel, STRINGS[4]);

        browseField = new JTextField("");
        styleReadOnlyField(browseField,STRINGS[75]);
        existingProjectPanel.add(browseField, STRINGS[112]);

        browseButton = new JButton("");
        browseButton.setIcon(IconLoader. loadIconFromDirectory(STRINGS[1],STRINGS[102], 16));
        existingProjectPanel.add(browseButton, STRINGS[61]);
        browseButton.setToolTipText(Messages2.get(STRINGS[66]));
        browseButton.addActionListener(e -> chooseFolder());

        browseStatusLabel = new JLabel("");
        browseStatusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[65],12));
        optionsPanel.add(browseStatusLabel, STRINGS[23]);
    }

    private void chooseFolder()
    {
        String path = browseField.getText();
        File fileDir = new File(path);

        FileChooser dialog = new FileChooser(fileDir);
        dialog.setDialogTitle(Messages2.get(STRINGS[91]));
        dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        dialog.setAcceptAllFileFilterUsed(false);

        int returnVal = dialog.showOpenDialog(this);
        File selectedDir = null;

        if(returnVal == JFileChooser.APPROVE_OPTION) 
        {
        selectedDir = dialog.getSelectedFile();
        }

        if(selectedDir != null) 
        {
        selectedDirectory = selectedDir.getAbsolutePath();
        updatePathFields();
        setControlsEnabled(true);
        }
    }
    
    private void buildNamePanel(JPanel optionsPanel)
    {
        nameField = new JTextField("");
        nameField.setHorizontalAlignment(SwingConstants.CENTER);
        nameField.setToolTipText(Messages2.get(STRINGS[50]));
        nameField.addKeyListener(new ProjectNameKeyListener(this));

        nameLabel = new JLabel(Messages2.get(STRINGS[110]));
        nameLabel.setFont(new Font(STRINGS[45],Font.BOLD,12));

        optionsPanel.add(nameLabel, STRINGS[111]);

        String key = catalog.getNameKey();
        String defaultName = session.getDefaultName();

        if(CollectionUtils.isBlank(key))
        {
        nameField.setText(defaultName);
        }
        else
        nameField.setText(key);

        nameField.setFont(new Font(STRINGS[45],Font.BOLD,14));
        nameField.setColumns(10);

        optionsPanel.add(nameField,STRINGS[51]);
    }

    private void buildBrowsePanel(JPanel optionsPanel)
    {
        languageChooser = new LanguageChooser();
        languageChooser.setVisible(true);

        languageChooser.addActionListener(e ->
        {
		if(updatingCombo)
		{
			selectedLanguage = languageChooser.getSelected();
    
			Locale locale = new Locale(selectedLanguage);
			Messages2.setLocale(locale);
			Observables.fireLocaleChanged(locale);
			updateTexts();
        }
		});

        optionsPanel.add(languageChooser,STRINGS[108]);
    }

    private void styleReadOnlyField(JTextField field, String tooltipKey)
    {
        field.setEditable(false);
        field.setBorder(null);
        field.setBackground(null);
        field.setOpaque(false);
        field.setFont(new Font(STRINGS[17],Font.PLAIN,11));
        field.setColumns(10);
        field.setToolTipText(Messages2.get(tooltipKey));
    }

    private void buildButtons()
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        getContentPane().add(buttonPanel, STRINGS[14]);

        cancelButton = new JButton(Messages2.get(STRINGS[9]),
        IconLoader.loadIconFromDirectory(
        STRINGS[1], STRINGS[39], 12));
        cancelButton.addActionListener(e -> {
        projectName = "";
        project = null;
        confirmed = false;
        setVisible(false);
        dispose();
        });

        cancelButton.setFont(new Font(STRINGS[45],Font.PLAIN,14));
        cancelButton.setActionCommand(STRINGS[101]);

        buttonPanel.add(cancelButton);

        String text = fullMode ? Messages2.get(STRINGS[48]) : Messages2.get(STRINGS[7]);

        okButton = new JButton(text,
        IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[65], 12));
        okButton.addActionListener(e -> acceptAndClose());

        okButton.setFont(new Font(STRINGS[45],Font.BOLD,14));
        okButton.setEnabled(false);
        okButton.setActionCommand(STRINGS[119]);

        buttonPanel.add(okButton);

        getRootPane().setDefaultButton(okButton);
    }

    private void buildProjectCombo()
    {
        projectCombo = new JComboBox<>();
        projectCombo.setEditable(serviceAvailable);
        projectCombo.setEnabled(serviceAvailable);

        comboPanel.add(projectCombo, STRINGS[41]);

        populateProjectCombo();
    }

    private void populateProjectCombo()
    {
        Vector<CatalogEntry> items = new Vector<>();

        if(serviceAvailable)
        {
        projectCombo.setRenderer(new BasicComboBoxRenderer());
        projectCombo.setEditor(new ProjectNameEditor());
        projectCombo.addActionListener(e -> updateButtonStates());

        new ToolbarToggle(comboPanel, this::setPathFromString);
        new ToolbarToggle(projectCombo, this::setPathFromString);

        List<CatalogEntry> entries = catalog.sortedEntries();

        if(entries !=null)
        for(CatalogEntry s1:entries)
        items.add(s1);
        }
        else
        {
        CatalogEntry entry = catalog.findOrCreate(
        session,project);

        if(entry !=null)
        items.add(entry);
        }

        DefaultComboBoxModel<CatalogEntry> model =
        new DefaultComboBoxModel<>(items);
        projectCombo.setModel(model);

        if(!items.isEmpty())
        projectCombo.setSelectedIndex(0);
    }

    private void setPathFromString(String text)
    {
        if(CollectionUtils.isBlank(text)) return;
        setProjectPath(Paths.get(text));
    }

    private void setProjectPath(Path path)
    {
        project = BuildInfo.load(path,false);
        
        boolean defaultEntry =
        catalog.findEntry(
        session.getEntryKey(),project) == null
        || project.getRootPath().equals(restoredRoot);
        restoredRoot = project.getRootPath();

        CatalogEntry entries = catalog.findOrCreate(
        session,project);

        entries.setProject(project.getRootPath());

        if(!defaultEntry)
        {
		selectedDirectory = entries.getPathString();
		createNewRadio.setSelected(entries.isNewProject());
		openExistingRadio.setSelected(!entries.isNewProject());
		}

        updatingCombo = false;

        try
        {
        projectCombo.removeItem(entries);
        projectCombo.insertItemAt(entries,0);
        }
        finally
        {
        updatingCombo = true;
        }

        projectCombo.setSelectedIndex(0);
    }

    private boolean openProjectFile()
    {
        Path path = currentPath();
        File file = ParentHost.showChooser(ChooserMode.OPEN_ONE,path.toFile(),
        new Messages(STRINGS[117]));

        if(file == null) return false;

        if(ModelContext.load(file.toPath(),
            BuildInfo.class,BuildInfo.DEFAULT_OPTIONS) == null)
            return false;

        setProjectFile(FileNames.resolveFile(file,false));
        return true;
    }

    private void setProjectFile(File file)
    {
        if(file == null) return;
        
        project = BuildInfo.load(file.toPath(),true);

        Path parent = file.toPath().getParent();
        projectCombo.getEditor()
        .setItem(parent.toString());

        setProjectPath(parent);
        project.reload();
        updatePathFields();
    }

    private boolean chooseProjectFolder()
    {
        Path path = currentPath();
        List<ExtensionFilter> filters = new ArrayList<>();

        filters.add(new ExtensionFilter(Messages2.get(STRINGS[98]),
        new String[]{STRINGS[67]}));

        ChooserResult result = ParentHost.showChooser(ChooserMode.OPEN_ONE,path.toFile(),
        "",filters, null,new Messages(STRINGS[25]));

        if(!result.isApproved())
        return false;

        File file = result.getFile();

        if(file.isDirectory())
        file = FileNames.resolveFile(file,false);
        
        setProjectFile(file);
        return true;
    }

    private boolean isValidProjectDir(Path path)
    {
        if(CollectionUtils.isEmptyPath(path)) return false;
        File dir = path.toFile();
        boolean isDir = dir.isDirectory();

        if(!isDir) return false;

        File projFile = FileNames.resolveFile(dir,false);
        return projFile !=null && projFile.exists();
    }

    private boolean saveProject()
    {
        Path path = currentPath();

        if(!isValidProjectDir(path))
        return false;

        setProjectPath(path);
        project.reload();
        updatePathFields();
        return true;
    }

    @NotNull
    private Path currentPath()
    {
        CatalogEntry entry = selectedEntry();
        Path comboPath = Paths.get(projectCombo.
        getEditor()
        .getItem().toString());

        if(!CollectionUtils.isEmptyPath(comboPath))
        return comboPath;

        if(entry !=null)
        return entry.toPath();

        return Checks.EMPTY_PATH;
    }

    private CatalogEntry selectedEntry()
    {
        Object item = projectCombo.getSelectedItem();
        CatalogEntry entry = null;

        if(item instanceof CatalogEntry)
        entry = (CatalogEntry) item;
        return entry;
    }

    private void updateStatusIcons(boolean validProject)
    {
        String toolTip;
        Color very;

        if(validProject)
        {
        toolTip = Messages2.get(STRINGS[44]);
        very = Color.BLACK;
        statusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[65],12));
        projectLabelText = project.getName()+STRINGS[85]+project.getVersion();
        infoLabel.setVisible(true);
        infoLabel.setToolTipText(ComponentToolTip.buildHtml(project));
        }
        else
        {
        toolTip = Messages2.get(STRINGS[83]);
        very = Color.RED;
        statusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[115],12));
        projectLabelText = Messages2.get(STRINGS[29]);
        infoLabel.setVisible(false);
        }

        statusLabel.setToolTipText(toolTip);
        projectLabel.setForeground(very);
        projectLabel.setText(projectLabelText);
        projectLabel.setToolTipText(toolTip);

        projectCombo.setForeground(very);
        projectCombo.setToolTipText(toolTip);
    }

    private void updateFieldVisibility()
    {
        if(!updatingCombo) return;

        nameField.setEditable(!session.isReadOnlyMode());

        boolean canCreate = session.canCreateNew(project);

        createNewRadio.setSelected(canCreate);

        if(canCreate)
        {
        existingProjectPanel.setVisible(!session.hasHints());
    
        }
        else
        {
        newProjectPanel.setVisible(!session.hasHints());
       
        }
    }

    private void updateButtonStates()
    {
        boolean projectOK = false;

        if(updatingCombo)
        {
        browseField.setEnabled(openExistingRadio.isSelected());
        pathField.setEnabled(createNewRadio.isSelected());
        browseButton.setEnabled(openExistingRadio.isSelected());

        projectOK = saveProject();
        updateStatusIcons(projectOK);
        updatePathFields();

        boolean nameOK = validateName();
        boolean controlsOK = setControlsEnabled(projectOK &&nameOK);

        okButton.setEnabled(projectOK &&nameOK &&controlsOK);
        }
    }

    final void refreshState()
    {
        boolean validName = validateName();
        setControlsEnabled(validName &&isValidProjectDir(currentPath()));
    }

    private boolean setControlsEnabled(boolean projectOK)
    {
        boolean okEnabled = false;

        if(!updatingCombo) return okEnabled;
        pathField.setEnabled(createNewRadio.isSelected());

        browseField.setEnabled(openExistingRadio.isSelected());
        browseButton.setEnabled(openExistingRadio.isSelected());

        if(projectOK)
        {
        createNewRadio.setEnabled(true);
        openExistingRadio.setEnabled(true);

        boolean newSelected = createNewRadio.isSelected();
        newProjectStatusLabel.setVisible(newSelected);
        existingProjectStatusLabel.setVisible(!newSelected);

        setHintsVisible(!newSelected);

        if(newSelected)
        okEnabled = updateLabelStatus(newSelected,newProjectStatusLabel);
        else
        okEnabled = updateLabelStatus(newSelected,existingProjectStatusLabel);
        okButton.setEnabled(okEnabled);
        return okEnabled;
        }
        else
        {
        okEnabled = false;
        }
        createNewRadio.setEnabled(false);
        pathField.setEnabled(false);
        newProjectStatusLabel.setVisible(false);

        openExistingRadio.setEnabled(false);
        browseField.setEnabled(false);
        browseButton.setEnabled(false);
        existingProjectStatusLabel.setVisible(false);

        okButton.setEnabled(okEnabled);
        return okEnabled;
    }

    private void setHintsVisible(boolean visible)
    {
        if(visible)
        {
        pathField.setEnabled(false);
        newProjectStatusLabel.setVisible(false);
        }
        else
        {
        browseField.setEnabled(false);
        browseButton.setEnabled(false);
        existingProjectStatusLabel.setVisible(false);
        }
    }

    private boolean updateLabelStatus(boolean newProject,JLabel text)
    {
        boolean writable = false;
        File file = null;

        if(newProject)
        file = defaultProjectPath().toFile();
        else
        file = resolvedPath().toFile();

        if(file !=null)
        {
        okButton.setText(fullMode?Messages2.get(STRINGS[95]):Messages2.get(STRINGS[63]));

        if(file.exists())
        {
        text.setIcon(IconLoader.loadIconFromDirectory(STRINGS[32],STRINGS[54],12));
        text.setToolTipText(Messages2.get(STRINGS[97]));
        okButton.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1], STRINGS[65], 12));
        writable = file.canWrite();
        }
        else
        {
        text.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[105],12));
        text.setToolTipText(Messages2.get(STRINGS[5]));
        okButton.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[31],12));
        writable = true;
        }
        }
        if(!writable)
        {
        text.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1], STRINGS[11], 12));
        text.setToolTipText(Messages2.get(STRINGS[96]));
        }
        return writable;
    }

    private boolean validateName()
    {
        String display = nameField.getText();

        if(display.trim().equals(""))
        {
        browseStatusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[115],12));
        browseStatusLabel.setToolTipText(Messages2.get(STRINGS[62]));
        return false;
        }

        projectName = Storage.normalize(display);
        session.setLastName(projectName);
        if(!projectName.equals(display.trim())) nameField.setText(projectName);

        if(project !=null && 
        CatalogStore.matches(
        session.getBaseDirectory(),session.getDefaultProjectName(),project))
        {
        browseStatusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[65],12));
        browseStatusLabel.setToolTipText(Messages2.get(STRINGS[57])+projectName+Messages2.get(STRINGS[19]));
        }
        else
        {
        browseStatusLabel.setIcon(IconLoader.loadIconFromDirectory(STRINGS[1],STRINGS[31],12));
        browseStatusLabel.setToolTipText(Messages2.get(STRINGS[77])+projectName+Messages2.get(STRINGS[73])); 
        }

        updatePathFields();
        return true;
    }

    private void updatePathFields()
    {
        browseField.setText(resolvedPath().toString());
        pathField.setText(defaultProjectPath().toString());
    }

    private Path defaultProjectPath()
    {
        Path path = Checks.EMPTY_PATH;
        if(project==null) return path;
 
        path = session.resolvePath(project,false,project.getRootPath().toString());
        return path;
    }

    private Path resolvedPath()
    {
        String resolved = resolveBaseName();
        return session.resolvePath(project, false, resolved);
    }

    private String resolveBaseName()
    {
        if(!CollectionUtils.isBlank(selectedDirectory))
        return selectedDirectory;
        return session.getDefaultDirectory();
    }

    private void updateTexts()
    {
        currentLanguage = getLocale().getLanguage();

        if(currentLanguage.equals(""))
        currentLanguage = STRINGS[116];

        selectedLanguage = currentLanguage;

        String title = fullMode ? Messages2.get(STRINGS[37]) : Messages2.get(STRINGS[28]);

        setTitle(title);

        String versionText = Messages2.get(STRINGS[52]);
        Checksum sum = session.getChecksum();

        if(sum != null)
        {
        EdfKind edfType = sum.getKind();
        versionText = String.format(versionText,
        Messages.format(edfType.getDisplayName())+" ");
     
        }
        else 
        {
        versionText = String.format(versionText,
        Messages.format(STRINGS[10])+" ");
      
        }

        versionLabel.setText(versionText);
        buildInfoLabel.setToolTipText(Messages2.get(STRINGS[80])+ session.getSessionSummary());
        settingsButton.setToolTipText(Messages2.get(STRINGS[33]));

        if(helpButton != null)
        helpButton.setToolTipText(Messages2.get(STRINGS[21]));
        nameField.setToolTipText(Messages2.get(STRINGS[109]));

        nameLabel.setText(Messages2.get(STRINGS[12]));

        pathField.setToolTipText(Messages2.get(STRINGS[76]));
        browseButton.setToolTipText(Messages2.get(STRINGS[70]));

        browseField.setToolTipText(Messages2.get(STRINGS[78]));

        cancelButton.setText(Messages2.get(STRINGS[47]));
        okButton.setText(fullMode?Messages2.get(STRINGS[35]):Messages2.get(STRINGS[63]));

        createNewRadio.setText(Messages2.get(STRINGS[40]));
        openExistingRadio.setText(Messages2.get(STRINGS[15]));

        updateButtonStates();
    }

    private void acceptAndClose()
    {
        try
        {
            if(!selectedLanguage.equals(""))
            AppSession.setLanguage(selectedLanguage);

            session.prepare();
            projectName = nameField.getText().trim();
            catalog.setNameKey(projectName);

            Path resolvedPath =createNewRadio.isSelected()?defaultProjectPath():resolvedPath();
            Path target = resolvedPath;
            File dir = target.toFile();

            if(!dir.exists())
            {
                dir.mkdirs();
            }
            else if(dir.list().length > 0 && session.confirmOverwrite())
            {
                String message = Messages2.get(STRINGS[60])+ "\n" + resolvedPath + "\n"+Messages2.get(STRINGS[99]);

                System.out.println(message);

                int result = JOptionPane.showConfirmDialog(this, message, Messages2.get(STRINGS[118]), JOptionPane.OK_CANCEL_OPTION);

                if(result != JOptionPane.OK_OPTION)
                {
                    target = Checks.EMPTY_PATH;
                }
            }

            if(!CollectionUtils.isEmptyPath(target))
            {
                catalog.setNameKey(projectName);
                CatalogEntry entry = catalog.findOrCreate(session,project);
                entry.setOutput(target);
                entry.setNewProject(createNewRadio.isSelected());

                if(createNewRadio.isSelected())
                {
                    session.setPending(STRINGS[49]);
                }
                else
                {
                    String baseName = resolveBaseName();
                    session.setPending(baseName);
                    entry.setPathString(baseName);
                }

                confirmed = true;
                setVisible(false);
                dispose();
            }
        }
        catch(HeadlessException ex)
        {
            setVisible(false);
            Log.log.debug(Log.stackTrace(ex));
            System.exit(-1);
        }
    }

    @Override
    public void onStateChanged(PathEvent event)
    {
    }
}
