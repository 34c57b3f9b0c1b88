/*
 * Holds export options as public fields with defaults, and lets callers copy one options set into
 * a new instance.
 */
package unnamed;

import java.awt.Color;
import java.io.File;

public class ExportSettings {
   public Model root;
   public Color highlightColor;
   public AddOptions rootFilter;
   public ItemBuilder style;

   public boolean showHidden = false;
   public File templateFile;
   public File outputFile = null;
   public boolean includeBlank = true;
   public boolean exportEnabled = true;
   public int maxDepth = Integer.MAX_VALUE - 1;
   public boolean sortByDate = false;
   public boolean compact = false;
   public boolean verbose = false;

   public ExportSettings() {
   }

   /**
    * Copies all thirteen fields from o; object fields such as root, style and the files are shared
    * references, not duplicates, and a null o throws NullPointerException.
    */
   public ExportSettings(ExportSettings o) {
      showHidden = o.showHidden;
      root = o.root;
      highlightColor = o.highlightColor;
      rootFilter = o.rootFilter;
      outputFile = o.outputFile;
      includeBlank = o.includeBlank;
      exportEnabled = o.exportEnabled;
      templateFile = o.templateFile;
      style = o.style;
      maxDepth = o.maxDepth;
      sortByDate = o.sortByDate;
      compact = o.compact;
      verbose = o.verbose;
   }
}
