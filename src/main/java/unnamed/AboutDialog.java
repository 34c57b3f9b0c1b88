package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class AboutDialog extends JFrame implements StatusView, KeyFilter {

  private static final long serialVersionUID = 1L;
  private AppSession app;
  
  static ResourceLocator icons;
  static boolean initialized;

  private ProgressWidget progressBar;
  private JLabel statusLabel;

  static Point dragOffset;

  private static final String[] STRINGS;

  static {
    String[] texts = new String[50];
    int count = unpack(texts, 0, ">a!VX? l(*H\u0017x\u0008\u0006Y\u0016]\n`w\u0000\u0006\u0019m,V\u0017h\u0006\u0006c?U\u000fR\u0003}xm\u000b\u0006c?U\u000f#f4h!g\u000c\u0006Y\u0016g#R[\u0000_\u0010a%\u0014>a!VX> m(,V\u0011hn%$!_\u001e{*\u001eh\"I\u0011ag}p%_X|t<v9\u0017\r\u007f *m#^\u0017x <b9_\n/a3$(H\n`r\u0016.t![\u000bg.-v\"^\rltsr(H\u000bfo3\u000e>a!VX? o(*H\u0017xx\u0008>a!VX? l\u0015>a!VX= m(,V\u0011hn%$?S\u001fgt\u0016>a!VX? o(,V\u0011hn%$._\u0016{e/\u0002\u0006Y\u0008>a!VX? o\u0012.t![\u000bg..e+_\u0015`d8*\"T\u0006\u0019m,V\u0017h\u0003}+m\u0006\u0006Y\u0016g#R\u0013\ta5N9}e<*/[\u001bdg/k8T\u001c\u0002g$\u0008>a!VX? h\u000e>a!VX? m(*H\u0017xx\u000c.t![\u000bg.1a*[\u0014\t\u000ee#I+jr4b5\u0013kmX\rfl9$$T\u001e`r0e9S\u0017a,}g,T\u0016`t}w%U\u000f/t5amI\u000cnr))8JXxi3`\"M\u0008>a!VX? i\u000c.t![\u000bg.?q$V\u000c\u0008>a!VX? n\r>a!VX? l(*H\u0017x\t\u000ee#I+jr4b\u0006\u0006c?U\u000fR\u00084j>_\u000c| h\u000b.t![\u000bg.*m&S\n\u0006Y\u0016]\n`w\u0000_\u0010\u0002},\u000b\u000ep,H\u000cfn:*c\u0014\u0016>a!VX? m(,V\u0011hn%$._\u0016{e/\u0008>a!VX? m\n\u0006c?U\u000fR[\u0000_\u0010\r>a!VX? m(*H\u0017x\u000e>a!VX? m(*H\u0017xx\u0004\u0006Y\u0016g\u0008>a!VX? m\u0016>a!VX? l(,V\u0011hn%$._\u0016{e/\u0014.t![\u000bg..e+_\u0015`d8*%S\u0016{\u0006\u0006c?U\u000fR", '\r', 2);
    unpack(texts, count, "\u001aE\u0005r|\u001b\u0004H\u000c\u000el3\\\\\r\"G\u001bq+\u0007G\u001cN\u001d{.v", '\u000e', 38);
    STRINGS = texts;
    icons = new ResourceLocator();
  }

  /**
   * Decodes length-prefixed, XOR-masked strings into the table and returns the next free index.
   */
  private static int unpack(String[] target, int index, String packed, char firstLength, int mask) {
    int length = packed.length();
    int pos = 0;
    char chunkLength = firstLength;
    while (true) {
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        chars[i] = (char) (chars[i] ^ (mask ^ keyAt(i)));
        i++;
      } while (i < chars.length);
      target[index++] = new String(chars).intern();
      pos += chunkLength;
      if (pos >= length) {
        return index;
      }
      chunkLength = packed.charAt(pos);
      pos++;
    }
  }

  private static int keyAt(int i) {
    switch (i % 7) {
      case 0:
        return 95;
      case 1:
        return 6;
      case 2:
        return 79;
      case 3:
        return 56;
      case 4:
        return 122;
      case 5:
        return 13;
      default:
        return 2;
    }
  }

  @Override
  public void setStatus(String str) { 
    statusLabel.setText(str + " ");
  }

  @Override
  public void setProgress(double val) { 
    int max = progressBar.getProgressBar().getMaximum();
    int min = progressBar.getProgressBar().getMinimum();
    progressBar.getProgressBar().setValue((int)(min + (max - min) * val));
  }

  @Override
  public void close() {
    this.setVisible(false);
  }
  
  public AboutDialog(AppSession app, String appName, BuildInfo buildInfo) {

    try {

      setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getIconUrl()));
      
      this.app = app;
      
      Container cp = getContentPane();
      setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      setTitle(appName);

      // Set undecorated and setup drag-along listeners
      setUndecorated(true);
      dragOffset = null;
      this.addMouseListener(new WindowPressListener(this));
      this.addMouseMotionListener(new WindowDragListener(this));

      getContentPane().setLayout(new MigLayout("", STRINGS[5], STRINGS[40]));

      JPanel panel = new JPanel();
      panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      panel.setBackground(UIManager.getColor(STRINGS[20]));
      cp.add(panel, STRINGS[41]);
      panel.setLayout(new MigLayout("", STRINGS[32], STRINGS[1]));
      JPanel panelText = new JPanel();

      try {
      
        panel.add(panelText, STRINGS[23]);     
        panelText.setLayout(new MigLayout("", STRINGS[49], STRINGS[19]));
      
        if(buildInfo == null) {
          Log.log.error(STRINGS[26]);
          System.exit(1);
        }
      }
      catch(IllegalArgumentException e) {
        throw wrapError(e);
      }
        
      {
        JLabel labelApp = new JLabel(buildInfo.getName());
        panelText.add(labelApp, STRINGS[38]);
        labelApp.setHorizontalAlignment(SwingConstants.CENTER);
        labelApp.setFont(new Font(STRINGS[25], Font.BOLD, 14));
      }
      String label = buildInfo.getVersion() + STRINGS[18] + buildInfo.getBuildId();      
      JLabel labelVersion = new JLabel(label);
      panelText.add(labelVersion, STRINGS[45]);
      labelVersion.setHorizontalAlignment(SwingConstants.CENTER);
      labelVersion.setFont(new Font(STRINGS[31], Font.BOLD, 14));          
      String linkTitle = Messages2.get(STRINGS[28]);        
      label = linkTitle + STRINGS[21] + buildInfo.getBuildId();
      JLabel labelBuilt = new JLabel(label);
      panelText.add(labelBuilt, STRINGS[13]);
      labelBuilt.setHorizontalAlignment(SwingConstants.CENTER);
      labelBuilt.setFont(new Font(STRINGS[31], Font.BOLD, 14));
      
      // Add more status labels
      JPanel panelWarning = new JPanel();
      panel.add(panelWarning, STRINGS[30]);
      panelWarning.setLayout(new MigLayout("", STRINGS[3], STRINGS[6]));
      
      JLabel warningWikiLabel = new JLabel(Messages2.get(STRINGS[34]));
      panelWarning.add(warningWikiLabel, STRINGS[44]);
      warningWikiLabel.setFont(new Font(STRINGS[17], Font.PLAIN, 10));
      
      JLabel versionWarningLabel = new JLabel(this.app.getDescription());
      panelWarning.add(versionWarningLabel, STRINGS[11]); 
      versionWarningLabel.setFont(new Font(STRINGS[2], Font.PLAIN, 10));
      
      JLabel warningLegalLabel = new JLabel(Messages2.get(STRINGS[24]));
      panelWarning.add(warningLegalLabel, STRINGS[15]); 
      warningLegalLabel.setFont(new Font(STRINGS[2], Font.PLAIN, 10));

      JLabel logPathLabel = new JLabel(buildInfo.getLogDirText());
      panelWarning.add(logPathLabel, STRINGS[29]);
      logPathLabel.setToolTipText(logPathLabel.getText()); // Tooltip
      logPathLabel.setFont(new Font(STRINGS[2], Font.PLAIN, 10));
      logPathLabel.setMaximumSize(new Dimension(430, 20));
      ComponentUtil.attachPathOpener(this, logPathLabel, buildInfo.getLogDir());
      
      JLabel safeModeLabel = new JLabel(Messages2.get(STRINGS[46]));
      panelWarning.add(safeModeLabel, STRINGS[27]);
      safeModeLabel.setFont(new Font(STRINGS[2], Font.PLAIN, 10));

      Path path = this.app.getDataPath(buildInfo, false);
      JLabel settingsPathLabel = new JLabel(path.toString());
      panelWarning.add(settingsPathLabel, STRINGS[22]);
      settingsPathLabel.setToolTipText(settingsPathLabel.getText()); // Tooltip
      settingsPathLabel.setFont(new Font(STRINGS[2], Font.PLAIN, 10));
      settingsPathLabel.setMaximumSize(new Dimension(430, 20));
      ComponentUtil.attachPathOpener(this, settingsPathLabel, path);
           
      // Footer panel
      JPanel footerPanel = new JPanel();
      footerPanel.setBorder(null);
      getContentPane().add(footerPanel, STRINGS[0]);
      footerPanel.setLayout(new MigLayout("", STRINGS[35], STRINGS[14]));
      JLabel imageLabel = new JLabel("");
      imageLabel.setIcon(ResourceLocator.getIconVariant(false));      
      footerPanel.add(imageLabel, STRINGS[39]);
      Locale loc = Messages2.getLocale();
      String languageCode = loc.getDisplayLanguage(loc);
      JLabel labelLanguage = new JLabel();
      labelLanguage.setText(languageCode);
      labelLanguage.setHorizontalAlignment(SwingConstants.LEFT);
      labelLanguage.setFont(new Font(STRINGS[31], Font.ITALIC, 9));
      footerPanel.add(labelLanguage, STRINGS[7]);
      JLabel labelBuild = new JLabel();
      
      String version = Messages.format(STRINGS[9], new Object[0]) + this.app.getEnvironment().getProduct().getVersion()
          + STRINGS[4] + BuildInfo2.getRuntimeInfo() + STRINGS[4] + BuildInfo2.getSystemInfo(); 
      if (Feature.SafeMode.isEnabled()) {
        version += STRINGS[36] + Messages.format(STRINGS[16], new Object[0]) + ")";
      }
      labelBuild.setText(version);

      labelBuild.setHorizontalAlignment(SwingConstants.RIGHT);
      labelBuild.setFont(new Font(STRINGS[31], Font.ITALIC, 9));
      footerPanel.add(labelBuild, STRINGS[12]);
      
      // Status panel
      JPanel statusPanel = new JPanel();
      getContentPane().add(statusPanel, STRINGS[10]);
      statusPanel.setLayout(new MigLayout(STRINGS[33], STRINGS[47], STRINGS[43]));
      
      statusLabel = new JLabel(STRINGS[37]);
      statusLabel.setFont(new Font(STRINGS[2], Font.ITALIC, 10));
      statusPanel.add(statusLabel, STRINGS[42]);

      // Progress widget
      progressBar = new ProgressWidget();
      progressBar.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      progressBar.getProgressBar().setBounds(10, 260, 348, 18);     
      statusPanel.add(progressBar.getProgressBar(), STRINGS[48]);
      
      // Set appropriate size, layout
      setSize(508, 375);      
      pack();
      setLocationRelativeTo(null);
      
      if (Feature.TOUCH_SCREEN.isEnabled()) {
        setAlwaysOnTop(true);
        toFront();
      }
      
    } catch (IllegalArgumentException | SecurityException e) {
      
      // Show any potential error and close VM
      Log.log.error(e.getMessage());
      Log.log.info(STRINGS[8]);
      System.exit(0);
      
    }
  }

  @Override
  public boolean consumeKey(KeyEvent event) {

    return true;
  
  }

  private static IllegalArgumentException wrapError(IllegalArgumentException e) {
    return e;
  }
  
}
