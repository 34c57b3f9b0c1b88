package unnamed;

import annotation.NotNull;

import java.awt.Color;
import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.Logger;

public abstract class AbstractTreeExporter {
   private static final String[] STRINGS;

   protected static ItemBuilder attachRows(SceneNode root, ItemBuilder itemBuilder, Accessory log, PropertyMap columnName) {
      if(root == null) {
         return null;
      } else {
         PropertyMap props = root.getProperties();
         Integer level = (Integer)props.get(STRINGS[10]);
         ItemBuilder rowItem = new ItemBuilder(null);
         rowItem.setName(root.getName(), false);
         rowItem.setId((long)level.intValue());
         Color category = (Color)root.getProperties().get(STRINGS[14]);
         if(category != null) {
            rowItem.setColor(category);
         }

         if(itemBuilder != null) {
            itemBuilder.add(rowItem);
         }

         columnName.put(String.valueOf(root.getProperties().get(STRINGS[17])), rowItem);
         if(root.getChildren() != null) {
            Iterator iterator = root.getChildren().iterator();

            while(iterator.hasNext()) {
               SceneNode child = (SceneNode)iterator.next();
               attachRows(child, rowItem, log, columnName);
            }
         }

         return rowItem;
      }
   }

   protected static boolean useCache = false;
   public ModelContext getSettings() {
      return this.getSession().getModelContext();
   }

   public AppContext2 getExportContext() {
      return this.getSession().getAppContext();
   }

   protected static Model attachNodes(SceneNode root, ChangeSet map, Model parent, Color category, Accessory log, PropertyMap morph, int[] scale, int useDepth) {
      if(root == null) {
         return null;
      } else {
         ItemBuilder item = new ItemBuilder(null);
         item.setName(root.getName(), false);
         int depth = scale[0] + useDepth;
         item.setId((long)depth);
         scale[0] = depth;
         if(category != null) {
            item.setColor(category);
         } else {
            item.setColor(ColorPalette.DEFAULT_COLOR);
         }

         item.setKind(0);
         Date modelPath = new Date();
         item.setCreated(modelPath);
         item.setModified(modelPath, false);
         if(parent != null) {
            parent.getBuilder().add(item);
         }

         Model model = new Model(map);
         model.setBuilder(item);
         if(parent != null) {
            parent.addChild(model);
         }

         morph.put(root, item, model);
         if(root.getChildren() != null) {
            Iterator iterator = root.getChildren().iterator();

            while(iterator.hasNext()) {
               SceneNode node = (SceneNode)iterator.next();
               attachNodes(node, map, model, category, log, morph, scale, useDepth);
            }
         }

         return model;
      }
   }

   public static ChangeSet buildTree(SceneNode root, Color category, Accessory log, PropertyMap morph, int[] scale, int useDepth) {
      ChangeSet map = new ChangeSet(false, null);
      if(root == null) {
         return null;
      } else {
         attachNodes(root, map, map.getRoot(), category, log, morph, scale, useDepth);
         return map;
      }
   }

   public static void writeReport(ItemBuilder model, String outputPath) throws IOException {
      Log.log.info(STRINGS[7]);
      ReportWriter.write(model, new File(outputPath));
   }

   public static void waitForEnter() {
      Console console = System.console();
      if(console != null) {
         console.format(STRINGS[12], new Object[0]);
         console.readLine();
      }

   }

   public abstract ItemBuilder createRoot();

   protected int depth = 0;
   protected int count = 0;
   public boolean skipEmpty = false;
   @NotNull
   protected ExportSession session;
   public boolean finished = false;
   protected ColorPalette palette = null;
   protected BiConsumer<Long, Long> progress = NoopProgress.INSTANCE::reportProgress;

   /**
    * Set a custom color palette
    */
   public void setPalette(ColorPalette p) {
      this.palette = p;
   }

   /**
    * Base implementation returns false.
    */
   public boolean canExport() {
      return false;
   }

   /**
    * Get the session's output file
    */
   public File getOutputFile() {
      return getSession().getOutputFile();
   }

   public int getDepth() {
      return depth;
   }

   public int getCount() {
      return count;
   }

   public Accessory getLogs() {
      return getSession().getLogs();
   }

   public StyleSheet2 getRenderer() {
      return getSession().getRenderer();
   }

   protected void reportProgress(ExportSession session) {
      ProgressSink sink = session.getProgressSink();
      if(sink != null) {
         this.setProgress((done, total) -> sink.updateProgress((int)(100.0F * done.longValue() / total.longValue())));
      }
   }

   void setProgress(BiConsumer<Long, Long> progress) {
      if(progress != null) {
      this.progress = progress;
      } else {
         this.progress = NoopProgress.INSTANCE::reportProgress;
      }

   }

   public ItemBuilder export(AppContext2 context, SceneNode root, Model model, Color color, boolean importItems, boolean overwrite, @NotNull StyleSheet2 renderer, int[] counts, boolean unusedFlag, AddOptions options) {
      Logger logger = Log.log;
      logger.debug(STRINGS[16]);
      PropertyMap nodeItems = new PropertyMap();
      ModelHandler handler = ModelLookup.handlerFor(model);
      ItemBuilder rootItem = TreeBuilder.build(null, root, context, model, color, importItems, overwrite, renderer, nodeItems);
      if(importItems) {
         Log.log.debug(STRINGS[8]);
      } else {
         Log.log.debug(STRINGS[15]);
      }

      PropertyMap typeCounts = new PropertyMap();
      AtomicInteger itemCount = new AtomicInteger(0);
      root.forEachNode(node -> {
         List items = node.getItems();
         if(items == null) {
            return;
         }

         ItemBuilder target;
         Model targetModel;
         // Either each node's own item, or everything under the root item
         if(!useCache) {
            target = (ItemBuilder)nodeItems.get(node);
            targetModel = (Model)nodeItems.getSecond(node);
         } else {
            target = rootItem;
            targetModel = target.getModel();
         }

         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            DataItem item = (DataItem)iterator.next();
            int processed = itemCount.incrementAndGet();
            if(importItems && handler != null && handler.getImporter() != null) {
               handler.getImporter().importItem(item, targetModel, options, overwrite, -1, null);
            } else {
               target.addItem(item);
            }

            typeCounts.put(Integer.valueOf(item.getType()), Integer.valueOf(typeCounts.getInt(Integer.valueOf(item.getType()), 0) + 1));
            if(processed % 5000 == 0) {
               Log.log.debug(String.valueOf(processed) + STRINGS[13]);
            }
         }
      });
      if(counts != null) {
         this.log(Accessory.CATEGORY, new Message(STRINGS[11]) + STRINGS[5] + counts[0]);

         for(int i = 1; i < counts.length; i++) {
            if(counts[i] > 0) {
               this.log(Accessory.CATEGORY, new Message(STRINGS[9]) + STRINGS[19] + i + STRINGS[0] + counts[i]);
            }
         }
      }

      this.log(Accessory.CATEGORY, new Message(STRINGS[4]) + STRINGS[1] + itemCount.get());
      Iterator iterator = typeCounts.entries().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         int type = (Integer)entry.getKey();
         int total = (Integer)entry.getValue();
         this.log(Accessory.CATEGORY, new Message(STRINGS[21]) + STRINGS[6] + DataItem.typeName(type) + STRINGS[3] + total);
      }

      return rootItem;
   }

   protected void logSummary() {
      this.log(Accessory.CATEGORY, new Message(STRINGS[2]).toString() + this.depth);
      this.log(Accessory.CATEGORY, new Message(STRINGS[20]).toString() + (this.depth - this.count));
      this.log(Accessory.CATEGORY, new Message(STRINGS[18]).toString() + this.count);
   }

   public AbstractTreeExporter(ExportSession session) {
      this.session = session;
   }

   @NotNull
   public ExportSession getSession() {
      return this.session;
   }

   public void log(String log, String msg) {
      this.getRenderer().append(log, msg);
   }

   static {
      // Decodes the string table
      String[] decoded = new String[22];
      int index = 0;
      String data = "CgJ+\u0002Yj\u0010\u0000+\u0010N)KR\u0011>Zl#TH\u00139\u0002Yj\u000f\u0000+\u0010N)KR\u0011>Zb%^P\u0010\u0002Yj\u0001C\u001748\u001d\u007f8UZC>\u001cnqOO\u0006/Ty4KR\u0011>\u001c*'\u0004d#OT\r-Tb%^P\u0010j\u001de%T\u001d\u000e%\u0010n=H\u0013\u000f\u0000+\u0010N)KR\u0011>Zg4MX\u000f\u0005\u000f/\u0002n=\u0010\u0000+\u0010N)KR\u0011>Zf>_X\u000f9";
      int dataLength = "CgJ+\u0002Yj\u0010\u0000+\u0010N)KR\u0011>Zl#TH\u00139\u0002Yj\u000f\u0000+\u0010N)KR\u0011>Zb%^P\u0010\u0002Yj\u0001C\u001748\u001d\u007f8UZC>\u001cnqOO\u0006/Ty4KR\u0011>\u001c*'\u0004d#OT\r-Tb%^P\u0010j\u001de%T\u001d\u000e%\u0010n=H\u0013\u000f\u0000+\u0010N)KR\u0011>Zg4MX\u000f\u0005\u000f/\u0002n=\u0010\u0000+\u0010N)KR\u0011>Zf>_X\u000f9".length();
      int partLength = 4;
      int pos = -1;
      int key = 121;
      boolean secondPart = false;

      while(true) {
         pos++;
         char[] chars = data.substring(pos, pos + partLength).toCharArray();
         int i = 0;

         do {
            int mask;
            switch(i % 7) {
               case 0:
                  mask = 26;
                  break;
               case 1:
                  mask = 51;
                  break;
               case 2:
                  mask = 13;
                  break;
               case 3:
                  mask = 114;
                  break;
               case 4:
                  mask = 40;
                  break;
               case 5:
                  mask = 66;
                  break;
               default:
                  mask = 68;
                  break;
            }

            chars[i] = (char)(chars[i] ^ (key ^ mask));
            i++;
         } while(i < chars.length);

         decoded[index++] = new String(chars).intern();
         pos += partLength;
         if(pos < dataLength) {
            partLength = data.charAt(pos);
            continue;
         }

         if(secondPart) {
            break;
         }

         secondPart = true;
         data = "^U|\u0015Ov\u0015`S|\u0014\u001c\"?.Dv\u0008H?>{B7H\u0012s>\u0010.Nm\u0003Q%p~Uv\u0005Y%#kC\u0006mHu\tI$ OC}\u000fR1pzO|FU\"5cT9\u0012Sv$fBp\u0014\u001c1\"aRi\u0015\u0018K_i\tN\"9`@9\u0012T3p}D|\u0008Yv$|B|\u0002gC\u0015mF}#D&?|S7\u000bS25b`k\tI&#\u0001.\u0015mF}#D&?|S7\u0003Q&$w`k\tI&#\u0015mF}#D&?|S7\u000fH3=}h\u007f2E&5";
         dataLength = "^U|\u0015Ov\u0015`S|\u0014\u001c\"?.Dv\u0008H?>{B7H\u0012s>\u0010.Nm\u0003Q%p~Uv\u0005Y%#kC\u0006mHu\tI$ OC}\u000fR1pzO|FU\"5cT9\u0012Sv$fBp\u0014\u001c1\"aRi\u0015\u0018K_i\tN\"9`@9\u0012T3p}D|\u0008Yv$|B|\u0002gC\u0015mF}#D&?|S7\u000bS25b`k\tI&#\u0001.\u0015mF}#D&?|S7\u0003Q&$w`k\tI&#\u0015mF}#D&?|S7\u000fH3=}h\u007f2E&5".length();
         partLength = 28;
         pos = -1;
         key = 20;
      }

      STRINGS = decoded;
   }
}
