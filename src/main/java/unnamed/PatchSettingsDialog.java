package unnamed;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class PatchSettingsDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    private PatchSettings settings;
    private JColorChooser colorChooser;
    private JButton primaryColorButton;
    private JButton secondaryColorButton;
    private int colorIndex;
    private final ButtonGroup modeGroup;
    private int result;
    private PatchMode mode;
    private JSlider strengthSlider;
    private JRadioButton noneRadio;
    private JRadioButton patchRadio;
    private JRadioButton flattenRadio;
    private JRadioButton hqRadio;
    private JTextField valueField;
    private JLabel valueLabel;
    private JTextField secondValueField;
    private JLabel secondValueLabel;
    private DoubleSlider offsetSlider;
    private DoubleSlider scaleSlider;
    private DoubleSlider sizeSlider;
    private JSlider levelSlider;
    private JTextArea infoArea;
    private JLabel statusLabel;
    private int state;
    private JButton okButton;
    private JButton cancelButton;
    private JButton resetButton;
    private String okText;
    private String cancelText;
    private PatchManager patchManager;
    private static final String[] strings;

    static {
        final String[] decoded = new String[84];
        int count = 0;
        String packed = "`u_??&Pfsc*\">z`Ov7:\u0014\u001fKIp;%\u001aBO\\m6*:cRIh7*gKZJa4c?FW]a\u0005\u001b\u0000!qw\u0008XMh4my\u0007\u0003!KIp;%\u001aBO\\m6*:cRIh7*gDTFb1?$\tOAp4(\u0008XMh4my\u0007\u0008!KIp;%\u001aBO\\m6*:cRIh7*gK^^a4c=HTDp1=!KIp;%\u001aBO\\m6*:cRIh7*gTXIh=c=HTDp1=\u0018`Ov7:\u0014|fsY\u0003\u0010\u0012z`u_\u0005\u0016\u0014|fsY KIp;%\u001aBO\\m6*:cRIh7*gSR\\h=c:R]Nm \nXIj;(%\tKFc\u000eXMh4mx\u0007\t\u0004c*\">_\u001fKIp;%\u001aBO\\m6*:cRIh7*gH]Nw=9gK^Np\u0006\u001e\u00065>m$\u0008XMh4my\u0007\r\u0012XMh4mx\u0007\u000e\u00087x|e@IGs #KIp;%\u001aBO\\m6*:cRIh7*gDTFb1?$\tVMw+,.B$KIp;%\u001aBO\\m6*:cRIh7*gTOZa6*=O\u0015\\k7!=NK\u001eKIp;%\u001aBO\\m6*:cRIh7*gSBXav=(SX@\u0008XMh4my\u0007\n\u0008XMh4m{\u0007\u0008\u001eKIp;%\u001aBO\\m6*:cRIh7*gKZJa4c=^KM\u0005RKk6>";
        int packedLength = "`u_??&Pfsc*\">z`Ov7:\u0014\u001fKIp;%\u001aBO\\m6*:cRIh7*gKZJa4c?FW]a\u0005\u001b\u0000!qw\u0008XMh4my\u0007\u0003!KIp;%\u001aBO\\m6*:cRIh7*gDTFb1?$\tOAp4(\u0008XMh4my\u0007\u0008!KIp;%\u001aBO\\m6*:cRIh7*gK^^a4c=HTDp1=!KIp;%\u001aBO\\m6*:cRIh7*gTXIh=c=HTDp1=\u0018`Ov7:\u0014|fsY\u0003\u0010\u0012z`u_\u0005\u0016\u0014|fsY KIp;%\u001aBO\\m6*:cRIh7*gSR\\h=c:R]Nm \nXIj;(%\tKFc\u000eXMh4mx\u0007\t\u0004c*\">_\u001fKIp;%\u001aBO\\m6*:cRIh7*gH]Nw=9gK^Np\u0006\u001e\u00065>m$\u0008XMh4my\u0007\r\u0012XMh4mx\u0007\u000e\u00087x|e@IGs #KIp;%\u001aBO\\m6*:cRIh7*gDTFb1?$\tVMw+,.B$KIp;%\u001aBO\\m6*:cRIh7*gTOZa6*=O\u0015\\k7!=NK\u001eKIp;%\u001aBO\\m6*:cRIh7*gSBXav=(SX@\u0008XMh4my\u0007\n\u0008XMh4m{\u0007\u0008\u001eKIp;%\u001aBO\\m6*:cRIh7*gKZJa4c=^KM\u0005RKk6>".length();
        char chunkLength = '\u0014';
        int position = -1;
        int key = 9;
        boolean secondPart = false;
        // The table is stored in two packed parts; every chunk is XOR-encoded with its part's key.
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 50;
                        break;
                    }
                    case 1: {
                        mask = 33;
                        break;
                    }
                    case 2: {
                        mask = 13;
                        break;
                    }
                    case 3: {
                        mask = 81;
                        break;
                    }
                    case 4: {
                        mask = 68;
                        break;
                    }
                    case 5: {
                        mask = 64;
                        break;
                    }
                    default: {
                        mask = 46;
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "6\u00139i}sY\u0006\u00196ife\u0012\u0006\u00136j3&Y]Vi&\";\u001e\u0017\u0019-~ \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\n\u000c\u000c?(gx\u0016\t\u00023v(\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(|e\u0010\u0002\u001f4g\u007f9\u0018\u0006\u00023i}\u001d\u0006\u00136j3$Y\\Z)v\u007f~\rEDvg\u007f~\u001e\u000b\u000eztzp\u0011\u0011\u001e\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\u0010\u001f\u0013\u0004@Xh` \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(u{\u0018\u0011\u0002?h!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u001a\u0004\u00189c\u007f\u000c#\u001f(ug7\u001a\n\u001a5sa\u001d\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(}x\u0017\u0000\u0008\u0006\u00136j3$Y\\(\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(u{\u0018\u0011\u0002?h=c\u0016\n\u001a.oc\u0004@Xk`!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u000f\u0004\u001a/c=c\u0016\n\u001a.oc\u0008\u0006\u00136j3'YR\u0012\u0006\u00136j3&YTVi&\";\u001e\u0017\u0019-~%\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u001a\u0004\u00189c\u007f{\u0010\u000b\u0011\u0005\u000c\u00155h`(\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=d\u001c\u0006\u00194b=c\u0016\n\u001a.oc!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001c\u0017\u00045t=y\u00166\u0002;rv\u000e\u0006\u00136j3$YWZ=t|`\u0001\u001f\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j={\u001c\u0013\u00136\u000e\u0006\u00136j3%YQZ=t|`\u0001\u0003E\u0006\"\u001d\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u0016\u000e \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=x\u001f\u0003\u0005?r'\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=q\u0010\u0017\u0005.(gx\u0016\t\u00023v\"\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\r\u0017\u00134ag\u007f \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=t\u0016\t\u0019(u\u001f\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=q\u0010\u0017\u0005.\u0012\u0006\u00136j3&YRVi&\";\u001e\u0017\u0019-~\u000e\u0006\u00136j3&YQZ=t|`\u0001\u0011\u0006\u00136j3'YUVn&\";\u001e\u0017\u0019-\u0008\u0006\u00136j3&YV\u0005@]t7u \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0016\u0003\u0010)cg9\u000b\u000c\u00112r\u001f\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\u001a\u0004\u001a?&\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(|e\u0010\u0002\u001f4g\u007f9\u0011\u000c\u0018.%\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\u001c\u0006\u00194bEv\u0015\u0010\u0013\u0008\u0006\u00136j3'Y\\'\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\n\u0000\u00155hwA\u0018\t\u0003?(gx\u0016\t\u00023v \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=d\u001c\u0006\u00194b\u0008\u0006\u00136j3'YP\u0008\u0006\u00136j3'YQ\u001b\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?({f\u0006\n\u001dtv}p\u0012\u0006\u00136j3&YSVi&\";\u001e\u0017\u0019-~\u0008\u0006\u00136j3'YW(1\u001e3u3g\u0018\u0011\u00152&~x\u001d\u0000V2g`7\u0017\nV)cgc\u0010\u000b\u0011)&w~\u0018\t\u0019=<3\u0008\u0006\u00136j3%YW&\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(cv\r\u0006\u001etr|x\u0015\u0011\u001f*\u0008\u0006\u00136j3$YV%\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(}x\u0017\u0000X.i|{\r\u000c\u0006\"\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0016\u0003\u0010)cg9\r\n\u00196rzg \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(~v\r\u0006\u001e?u#\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?({fW\u0011\u00195jg~\t\u0007E^j+\">C!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(|e\u0010\u0002\u001f4g\u007f \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u000b\u0000\u0005?r\u0006@Xk`3o";
            packedLength = "6\u00139i}sY\u0006\u00196ife\u0012\u0006\u00136j3&Y]Vi&\";\u001e\u0017\u0019-~ \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\n\u000c\u000c?(gx\u0016\t\u00023v(\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(|e\u0010\u0002\u001f4g\u007f9\u0018\u0006\u00023i}\u001d\u0006\u00136j3$Y\\Z)v\u007f~\rEDvg\u007f~\u001e\u000b\u000eztzp\u0011\u0011\u001e\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\u0010\u001f\u0013\u0004@Xh` \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(u{\u0018\u0011\u0002?h!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u001a\u0004\u00189c\u007f\u000c#\u001f(ug7\u001a\n\u001a5sa\u001d\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(}x\u0017\u0000\u0008\u0006\u00136j3$Y\\(\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(u{\u0018\u0011\u0002?h=c\u0016\n\u001a.oc\u0004@Xk`!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u000f\u0004\u001a/c=c\u0016\n\u001a.oc\u0008\u0006\u00136j3'YR\u0012\u0006\u00136j3&YTVi&\";\u001e\u0017\u0019-~%\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u001a\u0004\u00189c\u007f{\u0010\u000b\u0011\u0005\u000c\u00155h`(\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=d\u001c\u0006\u00194b=c\u0016\n\u001a.oc!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001c\u0017\u00045t=y\u00166\u0002;rv\u000e\u0006\u00136j3$YWZ=t|`\u0001\u001f\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j={\u001c\u0013\u00136\u000e\u0006\u00136j3%YQZ=t|`\u0001\u0003E\u0006\"\u001d\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u0016\u000e \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=x\u001f\u0003\u0005?r'\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=q\u0010\u0017\u0005.(gx\u0016\t\u00023v\"\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\r\u0017\u00134ag\u007f \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=t\u0016\t\u0019(u\u001f\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=q\u0010\u0017\u0005.\u0012\u0006\u00136j3&YRVi&\";\u001e\u0017\u0019-~\u000e\u0006\u00136j3&YQZ=t|`\u0001\u0011\u0006\u00136j3'YUVn&\";\u001e\u0017\u0019-\u0008\u0006\u00136j3&YV\u0005@]t7u \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0016\u0003\u0010)cg9\u000b\u000c\u00112r\u001f\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\u001a\u0004\u001a?&\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(|e\u0010\u0002\u001f4g\u007f9\u0011\u000c\u0018.%\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0015\u0004\u0014?j=d\u001c\u0006\u00194bEv\u0015\u0010\u0013\u0008\u0006\u00136j3'Y\\'\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\n\u0000\u00155hwA\u0018\t\u0003?(gx\u0016\t\u00023v \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001a\n\u001a5t=d\u001c\u0006\u00194b\u0008\u0006\u00136j3'YP\u0008\u0006\u00136j3'YQ\u001b\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?({f\u0006\n\u001dtv}p\u0012\u0006\u00136j3&YSVi&\";\u001e\u0017\u0019-~\u0008\u0006\u00136j3'YW(1\u001e3u3g\u0018\u0011\u00152&~x\u001d\u0000V2g`7\u0017\nV)cgc\u0010\u000b\u0011)&w~\u0018\t\u0019=<3\u0008\u0006\u00136j3%YW&\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(cv\r\u0006\u001etr|x\u0015\u0011\u001f*\u0008\u0006\u00136j3$YV%\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?(}x\u0017\u0000X.i|{\r\u000c\u0006\"\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0016\u0003\u0010)cg9\r\n\u00196rzg \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(~v\r\u0006\u001e?u#\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\r\u001c\u0006?({fW\u0011\u00195jg~\t\u0007E^j+\">C!\u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u0010\u000b\u00105(|e\u0010\u0002\u001f4g\u007f \u0015\u0017.e{D\u001c\u0011\u00023htd=\u000c\u00176it9\u001b\u0010\u0002.i}9\u000b\u0000\u0005?r\u0006@Xk`3o".length();
            chunkLength = '\r';
            position = -1;
            key = 87;
            secondPart = true;
        }
        strings = decoded;
    }

    public PatchSettingsDialog(final Window window, final PatchMode mode) {
        super(window, mode.getDisplayName() + Messages.format(PatchSettingsDialog.strings[9], new Object[0]), ModalityType.APPLICATION_MODAL);
        this.settings = null;
        this.modeGroup = new ButtonGroup();
        this.result = 2;
        this.mode = PatchMode.VIRTUAL;
        this.state = 0;
        this.mode = mode;
        this.patchManager = PatchManager.getInstance();
        this.okText = Messages.format(PatchSettingsDialog.strings[48], new Object[0]);
        this.cancelText = Messages.format(PatchSettingsDialog.strings[31], new Object[0]);
        this.colorChooser = new JColorChooser();
        this.colorChooser.setPreviewPanel(new JPanel());
        this.getContentPane().setLayout(new MigLayout("", PatchSettingsDialog.strings[0], PatchSettingsDialog.strings[8]));
        this.initInfoArea();
        this.initStrengthRow();
        this.initValueFields();
        this.initModeRadios();
        this.initColorButtons();
        this.initScaleRow();
        this.initSizeRow();
        this.initLevelRow();
        this.initOffsetRow();
        this.initActionButtons();
        this.pack();
        this.setLocationRelativeTo(window);
        this.applySettings(new PatchSettings(Storage.getInstance().loadSettings(this.mode)));
        this.updateInfoText();
        this.updateControlStates();
    }

    private void initStrengthRow() {
        final String tooltip = Messages.format(PatchSettingsDialog.strings[17], new Object[0]);
        this.statusLabel = new JLabel(Messages.format(PatchSettingsDialog.strings[51], new Object[0]) + ":");
        this.getContentPane().add(this.statusLabel, PatchSettingsDialog.strings[19]);
        this.statusLabel.setToolTipText(tooltip);
        this.strengthSlider = new JSlider(1, 128);
        this.strengthSlider.setToolTipText(tooltip);
        this.strengthSlider.setValue(0);
        this.getContentPane().add(this.strengthSlider, PatchSettingsDialog.strings[39]);
        SliderLabels.install(this.strengthSlider, integer -> integer + PatchSettingsDialog.strings[47]);
        this.strengthSlider.addChangeListener(new SliderChangeListener(this));
    }

    private void initValueFields() {
        final String tooltip = Messages.format(PatchSettingsDialog.strings[37], new Object[0]);
        this.valueLabel = new JLabel(Messages.format(PatchSettingsDialog.strings[1], new Object[0]) + PatchSettingsDialog.strings[2]);
        this.getContentPane().add(this.valueLabel, PatchSettingsDialog.strings[71]);
        this.valueLabel.setToolTipText(tooltip);
        this.valueField = new JTextField();
        this.valueField.setToolTipText(tooltip);
        this.valueField.setColumns(10);
        this.getContentPane().add(this.valueField, PatchSettingsDialog.strings[11]);
        final String secondTooltip = Messages.format(PatchSettingsDialog.strings[64], new Object[0]);
        (this.secondValueLabel = new JLabel(Messages.format(PatchSettingsDialog.strings[62], new Object[0]) + PatchSettingsDialog.strings[80])).setToolTipText(secondTooltip);
        this.getContentPane().add(this.secondValueLabel, PatchSettingsDialog.strings[73]);
        (this.secondValueField = new JTextField()).setToolTipText(secondTooltip);
        this.secondValueField.setColumns(10);
        this.getContentPane().add(this.secondValueField, PatchSettingsDialog.strings[44]);
    }

    private void initModeRadios() {
        this.getContentPane().add(new JLabel(Messages.format(PatchSettingsDialog.strings[21], new Object[0]) + ":"), PatchSettingsDialog.strings[5]);
        (this.noneRadio = new JRadioButton(Messages.format(PatchSettingsDialog.strings[33], new Object[0]))).setToolTipText(Messages.format(PatchSettingsDialog.strings[76], new Object[0]));
        this.modeGroup.add(this.noneRadio);
        this.noneRadio.addActionListener(event -> this.updateEnabledStates());
        this.getContentPane().add(this.noneRadio, PatchSettingsDialog.strings[57]);
        (this.patchRadio = new JRadioButton(Messages.format(PatchSettingsDialog.strings[18], new Object[0]))).setToolTipText(Messages.format(PatchSettingsDialog.strings[74], new Object[0]));
        this.modeGroup.add(this.patchRadio);
        this.patchRadio.addActionListener(event -> this.updateEnabledStates());
        this.getContentPane().add(this.patchRadio, PatchSettingsDialog.strings[20]);
        (this.flattenRadio = new JRadioButton(Messages.format(PatchSettingsDialog.strings[30], new Object[0]))).setToolTipText(Messages.format(PatchSettingsDialog.strings[35], new Object[0]));
        this.modeGroup.add(this.flattenRadio);
        this.flattenRadio.addActionListener(event -> this.updateEnabledStates());
        this.getContentPane().add(this.flattenRadio, PatchSettingsDialog.strings[75]);
        (this.hqRadio = new JRadioButton(Messages.format(PatchSettingsDialog.strings[68], new Object[0]))).setToolTipText(Messages.format(PatchSettingsDialog.strings[79], new Object[0]));
        this.modeGroup.add(this.hqRadio);
        this.hqRadio.addActionListener(event -> this.updateEnabledStates());
        this.getContentPane().add(this.hqRadio, PatchSettingsDialog.strings[75]);
    }

    private void initColorButtons() {
        this.getContentPane().add(new JLabel(Messages.format(PatchSettingsDialog.strings[52], new Object[0]) + ":"), PatchSettingsDialog.strings[67]);
        final ActionListener actionListener = event -> {
            final Color color = this.colorChooser.getColor();
            if (color != null) {
                final int max = Math.max(1, ImageWriter.alphaOf(color));
                final Color color2 = new Color(color.getRed(), color.getGreen(), color.getBlue(), max);
                if (this.colorIndex == 0) {
                    this.settings.setPrimaryColor(color2);
                    this.primaryColorButton.setBackground(color2);
                }
                else {
                    this.settings.setSecondaryColor(color2);
                    this.secondaryColorButton.setBackground(color2);
                }
            }
        };
        (this.primaryColorButton = new JButton(Messages.format(PatchSettingsDialog.strings[53], new Object[0]))).setToolTipText(Messages.format(PatchSettingsDialog.strings[50], new Object[0]));
        this.primaryColorButton.addActionListener(event -> {
            this.colorIndex = 0;
            JColorChooser.createDialog(this, PatchSettingsDialog.strings[32], true, this.colorChooser, actionListener, null).setVisible(true);
        });
        this.getContentPane().add(this.primaryColorButton, PatchSettingsDialog.strings[55]);
        (this.secondaryColorButton = new JButton(Messages.format(PatchSettingsDialog.strings[65], new Object[0]))).setToolTipText(Messages.format(PatchSettingsDialog.strings[42], new Object[0]));
        this.secondaryColorButton.addActionListener(event -> {
            this.colorIndex = 1;
            JColorChooser.createDialog(this, PatchSettingsDialog.strings[23], true, this.colorChooser, actionListener, null).setVisible(true);
        });
        this.getContentPane().add(this.secondaryColorButton, PatchSettingsDialog.strings[46]);
        ComponentUtil.refresh();
    }

    private void initScaleRow() {
        final String tooltip = Messages.format(PatchSettingsDialog.strings[7], new Object[0]);
        final JLabel label = new JLabel(Messages.format(PatchSettingsDialog.strings[60], new Object[0]) + ":");
        label.setToolTipText(tooltip);
        this.getContentPane().add(label, PatchSettingsDialog.strings[66]);
        (this.scaleSlider = new DoubleSlider(0.10000000149011612, 4.099999904632568, 0.10000000149011612)).setToolTipText(tooltip);
        this.getContentPane().add(this.scaleSlider, PatchSettingsDialog.strings[15]);
        SliderLabels.install(this.scaleSlider, this.scaleSlider.valueMapper().andThen(value -> String.format(PatchSettingsDialog.strings[83], value)));
    }

    private void initSizeRow() {
        final String tooltip = Messages.format(PatchSettingsDialog.strings[25], new Object[0]);
        final JLabel label = new JLabel(Messages.format(PatchSettingsDialog.strings[28], new Object[0]) + ":");
        label.setToolTipText(tooltip);
        this.getContentPane().add(label, PatchSettingsDialog.strings[14]);
        (this.sizeSlider = new DoubleSlider(0.10000000149011612, 6.099999904632568, 0.10000000149011612)).setToolTipText(tooltip);
        this.getContentPane().add(this.sizeSlider, PatchSettingsDialog.strings[70]);
        SliderLabels.install(this.sizeSlider, this.sizeSlider.valueMapper().andThen(value -> String.format(PatchSettingsDialog.strings[13], value)));
    }

    private void initLevelRow() {
        final String tooltip = Messages.format(PatchSettingsDialog.strings[6], new Object[0]);
        final JLabel label = new JLabel(Messages.format(PatchSettingsDialog.strings[45], new Object[0]) + ":");
        label.setToolTipText(tooltip);
        this.getContentPane().add(label, PatchSettingsDialog.strings[38]);
        (this.levelSlider = new JSlider(1, 2)).setToolTipText(tooltip);
        this.levelSlider.setValue(1);
        this.getContentPane().add(this.levelSlider, PatchSettingsDialog.strings[54]);
        SliderLabels.install(this.levelSlider, integer -> "" + integer);
    }

    private void initOffsetRow() {
        final String tooltip = Messages.format(PatchSettingsDialog.strings[77], new Object[0]);
        final JLabel label = new JLabel(Messages.format(PatchSettingsDialog.strings[49], new Object[0]) + ":");
        label.setToolTipText(tooltip);
        this.getContentPane().add(label, PatchSettingsDialog.strings[3]);
        (this.offsetSlider = new DoubleSlider(-1.0, 1.0, 0.1)).setToolTipText(tooltip);
        final Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        labelTable.put(0, new JLabel(Messages.format(PatchSettingsDialog.strings[12], new Object[0])));
        labelTable.put(20, new JLabel(Messages.format(PatchSettingsDialog.strings[59], new Object[0])));
        this.offsetSlider.setLabelTable(labelTable);
        this.offsetSlider.setPaintLabels(true);
        this.getContentPane().add(this.offsetSlider, PatchSettingsDialog.strings[24]);
        SliderLabels.install(this.offsetSlider, this.offsetSlider.valueMapper().andThen(value -> String.format(PatchSettingsDialog.strings[58], value)));
    }

    private void initInfoArea() {
        this.infoArea = new JTextArea();
        this.infoArea.setWrapStyleWord(true);
        this.infoArea.setLineWrap(true);
        this.infoArea.setEditable(false);
        this.getContentPane().add(this.infoArea, PatchSettingsDialog.strings[56]);
    }

    private void initActionButtons() {
        (this.resetButton = new JButton(Messages.format(PatchSettingsDialog.strings[82], new Object[0]))).addActionListener(event -> this.resetSettings());
        this.getContentPane().add(this.resetButton, PatchSettingsDialog.strings[63]);
        (this.okButton = new JButton(this.okText)).setIcon(IconLoader.loadIconFromDirectory(PatchSettingsDialog.strings[22], PatchSettingsDialog.strings[69], 12));
        this.okButton.addActionListener(event -> {
            if (this.commitSettings()) {
                applyAndRefresh(this.settings, this.patchManager.isAutoApply());
                this.updateControlStates();
                if (1 != 0) {
                    this.result = 0;
                    this.setVisible(false);
                }
            }
        });
        this.getContentPane().add(this.okButton, PatchSettingsDialog.strings[27]);
        (this.cancelButton = new JButton(this.cancelText)).setIcon(IconLoader.loadIconFromDirectory(PatchSettingsDialog.strings[41], PatchSettingsDialog.strings[10], 12));
        this.cancelButton.addActionListener(event -> {
            this.cancelButton.setText(Messages.format(PatchSettingsDialog.strings[40], new Object[0]));
            this.cancelButton.setEnabled(false);
            if (this.mode != PatchMode.DEMO_HQ_FLATTEN || this.state != 1) {
                this.setVisible(false);
            }
            else {
                PatchManager.getInstance().cancel();
            }
        });
        this.getContentPane().add(this.cancelButton, PatchSettingsDialog.strings[34]);
    }

    private void updateInfoText() {
        final PatchState patchState = this.patchManager.getState();
        if (patchState == null) {
            JOptionPane.showMessageDialog(null, Messages.format(PatchSettingsDialog.strings[43], new Object[0]), "", 2);
        }
        String message = PatchManager.describeState(patchState);
        if (message != null) {
            if (patchState == PatchState.ORIG && this.mode == PatchMode.DEMO_PATCH) {
                message = message + Messages.format(PatchSettingsDialog.strings[81], new Object[0]) + Messages.format(PatchSettingsDialog.strings[26], new Object[0]) + Messages.format(PatchSettingsDialog.strings[61], new Object[0]);
            }
            this.infoArea.setText(message);
            ComponentUtil.setHighlight(this.infoArea, 2);
        }
    }

    private void updateControlStates() {
        final int state = this.state;
        ComponentUtil.setEnabledRecursive(this, state == 0);
        this.okButton.setEnabled(state != 1);
        this.resetButton.setEnabled(state == 0);
        this.cancelButton.setEnabled(!PatchManager.getInstance().isCancelled() && state != 2);
        if (state == 0) {
            this.updateEnabledStates();
        }
        final boolean enabled = this.mode != PatchMode.VIRTUAL;
        this.statusLabel.setEnabled(enabled);
        this.strengthSlider.setEnabled(enabled);
        this.offsetSlider.setEnabled(!PatchManager.offsetLocked);
    }

    private void resetSettings() {
        this.applySettings((PatchSettings)null);
    }

    private void applySettings(final PatchSettings settings) {
        this.settings = ((settings == null) ? new PatchSettings(this.mode) : settings);
        this.modeGroup.clearSelection();
        switch (this.settings.getType()) {
            case 0: {
                this.noneRadio.setSelected(true);
                break;
            }
            case 1: {
                this.patchRadio.setSelected(true);
                break;
            }
            case 2: {
                this.flattenRadio.setSelected(true);
                break;
            }
            case 3: {
                this.hqRadio.setSelected(true);
                break;
            }
        }
        this.updateEnabledStates();
        this.primaryColorButton.setBackground(this.settings.getPrimaryColor());
        this.secondaryColorButton.setBackground(this.settings.getSecondaryColor());
        this.valueField.setText(String.format(PatchSettingsDialog.strings[36], this.settings.getValue()));
        this.secondValueField.setText(String.format(PatchSettingsDialog.strings[29], this.settings.getSecondValue()));
        this.offsetSlider.setDoubleValue(this.settings.getOffset());
        this.scaleSlider.setDoubleValue(this.settings.getScale());
        this.sizeSlider.setDoubleValue(this.settings.getSize());
        this.levelSlider.setValue(this.settings.getLevel());
        this.strengthSlider.setValue(this.settings.getStrength());
        this.updatePreview();
    }

    final void updatePreview() {
        if (this.mode != PatchMode.DEMO_PATCH && this.mode != PatchMode.DEMO_HQ_FLATTEN) {
            return;
        }
        final float strength = this.strengthSlider.getValue();
        final int count = this.patchManager.findMatches(null, strength).size();
        final int level;
        if (count <= 0) {
            level = ((this.mode == PatchMode.DEMO_PATCH) ? 2 : 3);
        }
        else {
            level = 0;
        }
        ComponentUtil.setHighlight(this.statusLabel, level);
        ComponentUtil.setHighlight(this.infoArea, level);
        this.infoArea.setText(count + Messages.format(PatchSettingsDialog.strings[78], new Object[0]));
    }

    private void updateEnabledStates() {
        this.secondaryColorButton.setEnabled(!this.noneRadio.isSelected());
        this.valueField.setEnabled(!this.noneRadio.isSelected());
        this.valueLabel.setEnabled(!this.noneRadio.isSelected());
        this.secondValueField.setEnabled(this.patchRadio.isSelected());
        this.secondValueLabel.setEnabled(this.patchRadio.isSelected());
    }

    public boolean commitSettings() {
        if (this.noneRadio.isSelected()) {
            this.settings.setType((byte)0);
        }
        else if (this.patchRadio.isSelected()) {
            this.settings.setType((byte)1);
        }
        else if (this.flattenRadio.isSelected()) {
            this.settings.setType((byte)2);
        }
        else if (this.hqRadio.isSelected()) {
            this.settings.setType((byte)3);
        }
        try {
            this.settings.setValue(IntParser.parse(this.valueField.getText(), 0.0, 100.0).floatValue());
            this.settings.setSecondValue(IntParser.parse(this.secondValueField.getText(), 0.0, 1.0).floatValue());
        }
        catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
            Log.log.error(Log.stackTrace(ex));
            return false;
        }
        this.settings.setOffset((float)this.offsetSlider.getDoubleValue());
        this.settings.setScale((float)this.scaleSlider.getDoubleValue());
        this.settings.setSize((float)this.sizeSlider.getDoubleValue());
        this.settings.setLevel((byte)this.levelSlider.getValue());
        this.settings.setStrength((byte)this.strengthSlider.getValue());
        PatchManager.getInstance();
        final Window windowAncestor = SwingUtilities.getWindowAncestor(this);
        final int confirmDialog = JOptionPane.showConfirmDialog(windowAncestor, Messages.format(PatchSettingsDialog.strings[16], new Object[0]), Messages.format(PatchSettingsDialog.strings[4], new Object[0]), 0, 1);
        return confirmDialog != 1;
    }

    public PatchSettings getSettings() {
        return this.settings;
    }

    public int showDialog() {
        this.setVisible(true);
        return this.result;
    }

    public static boolean showPatchDialog(final Window window, final PatchMode patchMode, final boolean flag) {
        switch (patchMode) {
            case VIRTUAL:
            case DEMO_PATCH:
            case DEMO_HQ_FLATTEN: {
                final PatchSettingsDialog patchSettingsDialog = new PatchSettingsDialog(window, patchMode);
                if (patchSettingsDialog.showDialog() == 0) {
                    final PatchSettings settings = patchSettingsDialog.getSettings();
                    PatchManager.getInstance().beginUpdate();
                    applyAndRefresh(settings, false);
                    return true;
                }
                return false;
            }
            default: {
                Log.log.error(PatchSettingsDialog.strings[72] + patchMode);
                return false;
            }
        }
    }

    private static void applyAndRefresh(final PatchSettings settings, final boolean autoApply) {
        PatchManager.getInstance().apply(settings, autoApply);
        AppContext3.getInstance().getController().getView().refresh();
    }
}
