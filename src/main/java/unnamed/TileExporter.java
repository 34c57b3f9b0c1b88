package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

import types.ImageKind;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;

public class TileExporter {

  public int tileRows = -1;

  public boolean borderEnabled = true;

  private static int gutter;

  private static int edgeOffset;

  private static int maxSize = 1024;

  private static int baseWidth = 128;

  public boolean saveIntermediate = false;

  public int previewSize = 4096;

  private String fileSuffix;

  @NotNull
  private File mediaFile;

  private int pageIndex;

  @NotNull
  private String fileName;

  public Settings settings;

  @NotNull
  private Path basePath;

  private int processedCount = 0;

  private String label;

  public String title = "";

  public String keywords = "";

  public int orientation = 0;

  public String description = "";

  public Date date = new Date();

  private int compression = 0;

  private int columns = 1;

  private int opacity = 0xFF;

  float baseProgress;

  public int thresholdWidth = 35000;

  GeoPosition project;

  private double skew = -1.25;

  private Point3d origin = new Point3d( 0d, 0d, 0d );

  private Vector3 axisX = new Vector3( 1d, 0d, 0d );

  private Vector3 axisY = new Vector3( 0d, 1d, 0d );

  private Vector3 axisZ = new Vector3( 0d, 0d, 1d );

  public int minTileWidth = 5000;

  @Nullable
  private Flags tileSource;

  @NotNull
  private StyleSheet2 progressListener = StyleSheet2.QUIET;

  private static final String[] strings;

  // decodes the string table from two packed, length-prefixed blocks
  static {
    String[] decoded = new String[50];
    int count = 0;
    setTag( "" );
    String packed = "OhL\tR}A?sD\u001e\\}\u0016hh@\u000bO}X%:%M\u007fH\u001bRvQ?nA\u001a\u001btSyn\t\u0017ZtP?uO_OpS?jH\u0011TjWr{\u001eO{G\u0010Iy[~:Z\u001cZtS{:]\u0010\u001bo^pvL_OqZzi\u0005ksE\u001a_\u0015[hH\u0008RvQ?nA\u001a\u001btSyn\t\u0017ZtP\u0005ksE\u001a_\u0005msN\u0017O\rHh@\u000bRvQ?n@\u0013^8\u0008@j[\u001aMqSh)\\{G\u0011Tl\u0016m\u007fH\u001b\u001bl^z:E\u001a]l\u0016w{E\u0019\u001bwP?nA\u001a\u001bhWqu[\u001eVy\nksE\u001a}wDr{]\u0005ksE\u001aH\rW{E\t^k\u0016uu@\u0011^|\u0016[hH\u0008RvQ?nA\u001a\u001bj_xr]_SyZy\rHh@\u000bRvQ?n@\u0013^k\rVwH\u0018^k\u0016m\u007fH\u001b\u00018\u0014LyH\u0013RvQ?nA\u001a\u001bhWqu[\u001eVy\u000cR\u007fD\u0010Ia\u0016yhL\u001a_!KrL_HlWksF\u0011\u001bpWl:G\u0010\u001bq[~}L\u000c\u001blY?n@\u0013^\u0018\\{G\u0011Tl\u0016m\u007fH\u001b\u001bl^z:Z\u0016A}\u0016p|\t\u0008YsG\u0016HpS{#LyH\u0013RvQ?nA\u001a\u001bhWqu[\u001eVy\u0016ku\t\u0008SwZz:]\u0016W}E\u001a\\{G\u0011Tl\u0016uu@\u0011\u001bl^z:A\u001eWnSl:F\u0019\u001b*\\{G\u0011Tl\u0016m\u007fH\u001b\u001bl^z:[\u0016\\pB?rH\u0013]8Yy:]\u0017^8F~tF\rZuW\u0005msN\u0017O\u0003ujN\u000eOhL\tR}A?iJ\u001eW}R&M\u007fH\u001bRvQ?nA\u001a\u001bj_xr]_SyZy:F\u0019\u001bl^z:Y\u001eUwD~wH\u000fPlL\rMqSh:Z\u001cZtS{\u0004s\u007fO\u000b\u0012Uu@\u0011RvQ?nA\u001a\u001bpWslL\u000c\u0014R\u007fD\u0010Ia\u0016~|]\u001aI8E|{E\u0016U\u007f";
    int packedLength = packed.length();
    char partLength = '\u0017';
    int index = -1;
    int key = 29;
    boolean lastBlock = false;
    while ( true ) {
      index++;
      char[] chars = packed.substring( index, index + partLength ).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch ( pos % 7 ) {
          case 0:
            mask = 2;
            break;
          case 1:
            mask = 7;
            break;
          case 2:
            mask = 52;
            break;
          case 3:
            mask = 98;
            break;
          case 4:
            mask = 38;
            break;
          case 5:
            mask = 5;
            break;
          default:
            mask = 43;
            break;
        }
        chars[pos] = (char) ( chars[pos] ^ ( key ^ mask ) );
        pos++;
      } while ( pos < chars.length );
      decoded[count++] = new String( chars ).intern();
      index += partLength;
      if ( index < packedLength ) {
        partLength = packed.charAt( index );
        continue;
      }
      if ( lastBlock )
        break;
      packed = "I}A\u0016O\u007f]x<]\u001c\\z\n9\rMuC\u001cN>Gku[\rXp\u0014J\u007fN\u0015TpW9hG\u001c\u001dqF|nY\u0010Xi\rNnF\rTpW9hF\u0015Xm\u0004uyI\r\u0010^i[\rXlC9l]\u001cM\u007fB|x\u0014KyN\u001dTpW9hG\u001c\u001dnQws]\u0018P\u007f\u00047v_\u001e\u0008Fl]\u001cKwUn\u0016J\u007fN\u0015TpW9h@YJv_uy\u000f\rTrUj\u0014NnF\rTpW9hG\u001c\u001dqF|nY\u0010Xi\u0005<x\u0000\\Y\u0014NnF\rTpW9hG\u001c\u001dqF|nY\u0010Xi\u0012VjJ\u000bKwUn<X\u000bTjD|r\u0015Y\u0013J\u007fN\u0015TpW9hG\u001c\u001dnB|jF\u001cJ\u0014KyN\u001dTpW9hG\u001c\u001dnQws]\u0018P\u007f\u0019Z}A\u0017Rj\u0010kyN\u001d\u001djX|<_\u0018SqBxqNY\u001aInJ\t\\lYw{\u000f\rU{\u0010muC\u001cN>VvpK\u001cO";
      packedLength = packed.length();
      partLength = '\u000f';
      index = -1;
      key = 27;
      lastBlock = true;
    }
    strings = decoded;
  }

  public Point3d getOrigin () {

    return origin;
  }

  public void setOrigin ( Point3d origin ) { this.origin = origin; }

  private double getSkew () {

    return skew;
  }

  public Path getWorkPath () { return basePath.resolve( getFileName() ); }

  public Path getOutputPath () { return getWorkPath().resolve( GeoPosition.NAMING.descriptorName( getFileName(), true ) ); }

  protected TileExporter () {

    fileSuffix = strings[40];
  }

  public TileExporter ( int pageIndex, @NotNull String fileName, @NotNull Settings settings, @NotNull File sourceFile,
      @NotNull Path basePath ) {

    fileSuffix = strings[8];
    this.pageIndex = pageIndex;
    this.fileName = Objects.requireNonNull( fileName );
    this.mediaFile = Objects.requireNonNull( sourceFile );
    this.basePath = Objects.requireNonNull( basePath );
    this.settings = Objects.requireNonNull( settings );

    if ( ( AppState.getInstance() != null ) ) {
      setTag( "" );
    }
  }

  public TileExporter ( @NotNull GeoPosition project, @Nullable StyleSheet2 progressListener ) {

    this( project.getPageIndex(), project.getFileName(), project.getSettings(), project.getImagePath().toFile(),
        project.getProjectPath().getParent() );
    this.project = project;
    description = GeoPosition.describe( project );
    borderEnabled = true;
    saveIntermediate = false;
    previewSize = 4096;
    minTileWidth = 4096;
    if ( ( progressListener != null ) )
      this.progressListener = progressListener;
    this.setOrigin( ( project.getOrigin() ) );
  }

  public TileExporter ( @NotNull Flags tileSource, @NotNull Path workingPath ) {

    String tag = getTag();
    fileSuffix = strings[8];
    this.tileSource = Objects.requireNonNull( tileSource );
    this.pageIndex = tileSource.getPageIndex();
    this.fileName = tileSource.getFileName();
    this.basePath = Objects.requireNonNull( workingPath );
    this.settings = tileSource.getSettings();
    this.label = "";
    this.mediaFile = ( this.tileSource.getFile() );
    if ( ( tag == null ) )
      AppState.register( new AppState[5] );
  }

  public String getBaseName () {

    return FilenameUtils.getBaseName( mediaFile.getName() );
  }

  public String getFileName () {
    return fileName;
  }

  @Nullable
  protected Dimension readDimensions () {

    return ImageWriter.readSize( mediaFile );
  }

  final void updateProgress ( Event data, boolean done, float totalProgress, float searchProgress, String on ) {

    float progress;
    String mpl = getTag();
    if ( ( data == null ) )
      return;
    int percent = data.getPercent();
    progress = percent;
    if ( done ) {
      progress = totalProgress + searchProgress;
      if ( ( mpl == null ) )
        progress += searchProgress;
    } else {
      progress += searchProgress;
    }
    if ( ( percent != ( (int) progress ) ) ) {
      percent = (int) progress;
      data.setPercent( percent );
      if ( tileSource != null ) {
        tileSource.setProgress( percent );
        if ( on != null ) {
          tileSource.setStatus( on );
        }
      }
    }
  }

  public BufferedImage readRegion ( Event progress, float ofProgress, Rectangle sourceRect, boolean allOrNothing ) {

    String m = getTag();
    BufferedImage image = null;
    if ( progress != null )
      baseProgress = progress.getPercent();
    else
      baseProgress = 0;
    try ( FileInputStream iis = new FileInputStream( mediaFile ) ) {
      Iterator<ImageReader> readers = ImageIO
          .getImageReadersBySuffix( FilenameUtils.getExtension( mediaFile.toString() ).toUpperCase() );
      ImageReader reader = readers.next();
      reader.setInput( ImageIO.createImageInputStream( iis ), false );
      reader.addIIOReadProgressListener( new ReadProgressListener( this, ofProgress, progress, allOrNothing, reader ) );

      if ( sourceRect == null ) image = reader.read ( 0 );
      else {

        ImageReadParam param = reader.getDefaultReadParam ();
        param.setSourceRegion ( sourceRect );
        try {
          image = reader.read ( 0, param );
        } catch ( Exception e ) {

          Log.log.debug( Log.stackTrace( e ) );
        }
      }

      reader.removeAllIIOReadProgressListeners();
      if ( ( reader.getInput() != null ) ) {
        if ( ( reader.getInput() instanceof ImageInputStream ) ) {
          ( (ImageInputStream) reader.getInput() ).close();
        }
      }
      reader.dispose();
    } catch ( Exception e ) {
      Log.log.error ( Log.stackTrace ( e ) );

      return null;
    }

    return image;
  }

  public static Range[] getDefaultRanges () { return new Range[] { new Range( 0f, 1f ), new Range( 1f, 14f ), new Range( 14f, 20f ), new Range( 20f, 30f ), new Range( 30f, 70f, 50 ), new Range( 70f, 85f ), new Range( 85f, 100f ) }; }

  @SuppressWarnings ( "unused" )
  public boolean render ( @NotNull Event progress ) {

    String rap = getTag();
    RangeSet rangeSet = progress.getRanges();
    RangeSet fRangeSet = null;
    if ( ( rangeSet != null ) ) {
      Range base = rangeSet.getRange();
      if ( ( base != null ) ) {
        Range as = base.getNotifier().getRange();
        if ( ( as == null ) ) {
          as = base;
        }
        fRangeSet = new RangeSet( as, getDefaultRanges() );
      }
    }

    float giveProgress;

    float startFraction = 0.01f;
    float progressRead = 0.14f;
    float giveLayers = 0.05f;
    float rasterFraction = 0.10f;
    float layerFraction = 0.1f;
    float distortFraction = 0.69f;

    int percent = 0;

    if ( ( progress != null ) )
      percent = progress.getPercent();
    giveProgress = percent;
    float rem = 100 - (int) giveProgress;
    updateProgress ( progress, false, 0, rem * startFraction, ( strings[38] ) );
    if ( ( fRangeSet != null ) ) {
      fRangeSet.next( new MenuTitle( strings[47] ) );
    }

    Dimension dimgSize = readDimensions();
    Layer2 dimMetadata = null;
    if ( ( project != null ) ) {
      dimMetadata = project.getLayer();
      if ( ( dimMetadata == null ) ) {
        progressListener.warn ( ( strings[18] ) );
        return false;
      }
      dimMetadata.setImageSize ( dimgSize );
    }
    if ( ( dimgSize == null ) ) {
      String message = ( strings[19] ) + mediaFile;
      progressListener.warn ( message );
      updateProgress( progress, false, 0, -1, message );
      return false;
    }
    BufferedImage rawImage = null;
    BufferedImage imgWorking;
    if ( ( dimgSize.width >= thresholdWidth ) ) {
      imgWorking = readSplitImage( progress, progressRead, dimgSize, rawImage );
    } else {
      imgWorking = readFullImage( progress, progressRead, rawImage );
    }
    if ( ( imgWorking == null ) )
      return false;
    if ( ( fRangeSet != null ) ) {
      fRangeSet.next( new MenuTitle( strings[49] ) );
    }

    Path workPath = getWorkPath();
    DefaultPaths.ensureDirectory( workPath );
    Path tilesPath = workPath.resolve( strings[11] );
    DefaultPaths.ensureDirectory( tilesPath );
    int nb = dimgSize.height;
    int rsn = dimgSize.width;
    Dimension dstImageSize = new Dimension( dimgSize );

    if ( ( saveIntermediate ) ) {

      Path background = tilesPath.resolve( fileName );

      Log.log.debug( strings[46] );
      BufferedImage snapshot = ImageWriter.scale( imgWorking, previewSize, previewSize / 2 );
      Log.log.debug( strings[26] );
      boolean ok = ImageWriter.save( snapshot,
          background.toString() + fileSuffix + ( tileSource != null ? tileSource.getFormat() : ImageFormat.JPG ).getExtension(), ImageFormat.JPG );
      Log.log.debug( strings[0] + ok );
      snapshot = null;
    }
    updateProgress ( progress, false, 0, rem * giveLayers, strings[16] );
    if ( fRangeSet != null ) {
      fRangeSet.next( new MenuTitle( strings[41] ) );
    }
    int gf = maxSize - 2 * gutter;
    int rows = Math.max( 1, nb / gf );
    tileRows = rows * 2;
    int moDivd = gf * tileRows;
    int rsnT = moDivd;
    int nbT = rsnT / 2;

    if ( rsnT != rsn ) {
      progressListener.info( strings[21] );

      imgWorking = ImageWriter.scale( imgWorking, rsnT, nbT );

      Log.log.debug( strings[2] );
      MemoryUtils.report( true );

      Runtime running = Runtime.getRuntime();
      running.freeMemory();
      running.gc();
      Log.log.debug( strings[31] );
      MemoryUtils.report( true );
      rsn = rsnT;
      nb = nbT;
      dstImageSize.setSize( rsn, nb );
    }

    updateProgress ( progress, false, 0, rem * layerFraction, strings[35] );
    if ( fRangeSet != null ) {
      fRangeSet.next( new MenuTitle( strings[14] ) );
    }
    if ( ( borderEnabled ) ) {
      BufferedImage rightImg;
      BufferedImage leftImg = null;
      leftImg = ( gutter == 0 ? null : ImageWriter.crop( imgWorking, 0, 0, gutter, nb ) );
      rightImg = ( gutter == 0 ? null : ImageWriter.crop( imgWorking, rsn - 1 - gutter, 0, gutter, nb ) );

      BufferedImage flippedLeft = leftImg == null ? null : ImageWriter.flip( leftImg );
      BufferedImage flippedRight = rightImg == null ? null : ImageWriter.flip( rightImg );

      Log.log.debug( strings[37] );

      if ( progress != null ) {
        percent = progress.getPercent();
      }
      baseProgress = percent;
      rem = 100 - (int) baseProgress;

      int sqr = tileRows * rows;
      ProgressNotifier dbgForward = null;
      if ( fRangeSet != null ) {
        Range current = fRangeSet.getRange();
        dbgForward = current.getNotifier();
        current.getNotifier().setTotal( sqr );
      }
      // with a null tag the first tile is written before the bound is checked
      for ( int i1 = 0; i1 < sqr || ( i1 == 0 && rap == null ); i1++ ) {
        writeTile( imgWorking, gutter, tileRows, rows, i1, tilesPath, label, strings[39], getFileName(), flippedLeft,
            flippedRight );
        float tp = ( ( i1 * 100 / sqr ) * distortFraction );
        updateProgress ( progress, true, baseProgress, tp, strings[7] + i1 + "" );
        if ( dbgForward != null )
          dbgForward.update( new MenuTitle( String.format( strings[43], i1 + 1, sqr ) ) );
      }
    }

    updateProgress ( progress, false, 0, rem * rasterFraction, strings[42] );
    if ( fRangeSet != null ) {
      fRangeSet.next( new MenuTitle( strings[44] ) );
    }
    int mh = baseWidth * tileRows;
    if ( ( dimgSize.width <= minTileWidth ) )
      mh = dimgSize.width;
    if ( ( mh < minTileWidth ) )
      mh = minTileWidth;
    int mw = mh;
    mh = mw / 2;
    MemoryUtils.report( true );

    progressListener.info( strings[34] );

    BufferedImage scaled = ImageWriter.scale( imgWorking, mw, mh );

    progressListener.info( strings[28] );

    MemoryUtils.report( true );
    Runtime running = Runtime.getRuntime();
    running.freeMemory();
    running.gc();
    Log.log.debug( strings[17] );
    MemoryUtils.report( true );

    BufferedImage overview = ImageWriter.scaleWithOffset( scaled, mw, mh, edgeOffset );
    File outFile = tilesPath.resolve(
        EntryFilterImpl.forFile( mediaFile ).resolve( Layer2.imageName( ViewMode2.OVERVIEW, this.fileName, true ), true ) )
        .toFile();

    boolean isOk = ImageWriter.write( overview, outFile,
        ImageFormat.fromFile( outFile ) );
    progressListener.info( strings[45] + isOk );
    String ss = "";
    int undo = 0;
    Transform ofst = MatOps.fromAxes( axisX, axisY, axisZ, origin );
    if ( ( project != null ) ) {
      project.setViewFilter( ViewFilter.UHD );
      project.setTransform( ofst );
      dimMetadata.setSourceSize( dimgSize );
      dimMetadata.setImageSize( dstImageSize );
      dimMetadata.setTileRows( tileRows );
      dimMetadata.setGutter( gutter );
      dimMetadata.setSkew( skew );
      dimMetadata.setUndo( undo );
      project.setTiled( true );
      dimMetadata.setType( strings[3] );
      project.setCompression( compression );
      project.setColumns( columns );
      project.setOpacity( opacity );
      project.setKeywords( keywords );
      project.setTitle( title );
      project.setDate( date );
      project.setBaseName( getBaseName() );
      project.getInfo().put( strings[10], (Object) strings[25] );
      project.setModified( false );
    }
    // with a null tag the export below also runs for a project
    if ( project == null || rap == null ) {
      Transform byAxes = ChangeBuilder.convert( ofst );
      Exporter.export( pageIndex, ViewFilter.UHD,
          workPath.resolve( GeoPosition.NAMING.descriptorName( getFileName(), false ) ), getFileName(),
          byAxes, dimgSize, dstImageSize, tileRows, gutter,
          skew, undo, true, ss, strings[5], compression, columns, opacity,
          keywords, title, orientation, description, date, null, settings,
          getBaseName(), ImageKind.UNDEFINED, null );
    }
    imgWorking = null;
    updateProgress ( progress, true, 0, 100f, strings[33] );
    if ( fRangeSet != null ) {
      fRangeSet.next( new MenuTitle( strings[20] ) );
    }
    return true;
  }

  public BufferedImage readFullImage ( Event progress, float giveProgress, BufferedImage imgWorking ) {

    try {
      imgWorking = readRegion( progress, giveProgress, null, false );
      if ( ( imgWorking != null ) ) {
        progressListener.info( strings[32] + getBaseName() );
        return imgWorking;
      }
    } catch ( Exception d ) {
      Log.log.error( Log.stackTrace( d ) );
    }
    progressListener.warn( ( strings[48] ) + getBaseName() );

    return null;
  }

  @Deprecated
  public BufferedImage readSplitImage ( Event progress, float giveProgress, Dimension dimgSize, BufferedImage imgWorking ) {

    try {
      int rsn = dimgSize.width;
      int randomInt = dimgSize.height;
      int pointX = (int) ( ( 0.5d ) * rsn );
      Rectangle rectFull = null;
      rectFull = new Rectangle( 0, 0, pointX, randomInt );
      Log.log.info( ( strings[1] ) );
      imgWorking = readRegion( progress, giveProgress, rectFull, false );
      if ( imgWorking == null ) {
        progressListener.warn( ( strings[9] ) );
        return null;
      }
      MemoryUtils.report( true );
      rectFull = null;
      rectFull = new Rectangle( pointX, 0, rsn - pointX, randomInt );
      Log.log.debug( ( strings[27] ) );
      BufferedImage flipImageLeft = readRegion( progress, giveProgress, rectFull, false );
      if ( flipImageLeft == null ) {
        progressListener.warn( ( strings[23] ) );
        return null;
      }
      MemoryUtils.report( true );
      Log.log.debug( ( strings[30] ) );
      BufferedImage combined = new BufferedImage( rsn, randomInt, BufferedImage.TYPE_INT_RGB );
      MemoryUtils.report( true );
      Graphics2D graphics = combined.createGraphics();
      graphics.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC, 1 ) );
      graphics.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
      Log.log.debug( strings[4] );
      graphics.drawImage( imgWorking, 0, 0, pointX, randomInt, null );
      MemoryUtils.report( true );
      Log.log.debug( strings[13] );
      graphics.drawImage( flipImageLeft, pointX, 0, rsn - pointX, randomInt, null );
      MemoryUtils.report( true );
      graphics.dispose();
      Log.log.debug( strings[12] );
      MemoryUtils.report( true );
      flipImageLeft = null;
      Runtime.getRuntime().freeMemory();
      Runtime.getRuntime().gc();
      Log.log.debug( strings[17] );
      MemoryUtils.report( true );
      imgWorking = combined;

    } catch ( Exception d ) {
      progressListener.warn( ( strings[22] ) + getBaseName() );
      imgWorking = null;
      return null;
    }

    return imgWorking;
  }

  public void writeTile ( BufferedImage tempRaster, int gutter, int tileRows, int cT, int tileNumber, Path wd,
      String tsp, String keyTerran, String terranZero, BufferedImage leftImg, BufferedImage rightImg ) {

    int hostPixelSize = tempRaster.getType();
    int trueTileSize = tempRaster.getWidth() / tileRows;
    int yBorderOutside = tileNumber / tileRows;
    int xBorderOutside = tileNumber - yBorderOutside * tileRows;
    // tile positions count from the right and bottom edges of the image
    int xPastLeftEdge = ( tileRows - 1 - xBorderOutside ) * trueTileSize;
    int yPastBottomEdge = ( cT - 1 - yBorderOutside )
        * trueTileSize;
    int tilePlusGutterSize = trueTileSize + 2 * gutter;
    final Rectangle diff;
    boolean topOutside = false;
    boolean sideOutside = false;
    String terranOne = "";
    boolean leftOutside = gutter == 0 ? false : true;
    if ( leftOutside ) {
      if ( xBorderOutside == tileRows - 1 ) {

        sideOutside = true;
        terranOne = strings[29];
        if ( yBorderOutside == cT - 1 ) {
          diff = new Rectangle( xPastLeftEdge, yPastBottomEdge, tilePlusGutterSize - gutter, tilePlusGutterSize );
        }
        else if ( yBorderOutside == 0 ) {
          diff = new Rectangle( xPastLeftEdge, yPastBottomEdge - gutter, tilePlusGutterSize - gutter,
              tilePlusGutterSize - gutter );
          topOutside = true;
        } else {
          diff = new Rectangle( xPastLeftEdge, yPastBottomEdge - gutter, tilePlusGutterSize - gutter,
              tilePlusGutterSize );
        }
      } else if ( xBorderOutside == 0 ) {

        sideOutside = true;
        terranOne = strings[6];
        if ( yBorderOutside == cT - 1 ) {
          diff = new Rectangle( xPastLeftEdge - gutter, yPastBottomEdge, tilePlusGutterSize - gutter,
              tilePlusGutterSize );
        } else if ( yBorderOutside == 0 ) {

          diff = new Rectangle( xPastLeftEdge - gutter, yPastBottomEdge - gutter, tilePlusGutterSize - gutter,
              tilePlusGutterSize - gutter );
          topOutside = true;

        } else {
          diff = new Rectangle( xPastLeftEdge - gutter, yPastBottomEdge - gutter, tilePlusGutterSize - gutter,
              tilePlusGutterSize );
        }
      } else {

        if ( yBorderOutside == cT - 1 ) {
          diff = new Rectangle( xPastLeftEdge - gutter, yPastBottomEdge, tilePlusGutterSize, tilePlusGutterSize );
        } else if ( yBorderOutside == 0 ) {

          diff = new Rectangle( xPastLeftEdge - gutter, yPastBottomEdge - gutter, tilePlusGutterSize,
              tilePlusGutterSize - gutter );
          topOutside = true;
        } else {
          diff = new Rectangle( xPastLeftEdge - gutter, yPastBottomEdge - gutter, tilePlusGutterSize, tilePlusGutterSize );
        }
      }
    } else {
      diff = new Rectangle( xPastLeftEdge, yPastBottomEdge, tilePlusGutterSize, tilePlusGutterSize );
    }
    BufferedImage writeTile = ImageWriter.flip( ImageWriter.crop( tempRaster, diff.x, diff.y, diff.width, diff.height ) );
    BufferedImage hostProcessor;
    if ( sideOutside || topOutside ) {
      Object tileData = ImageWriter.getDataElements( writeTile );
      hostProcessor = new BufferedImage( tilePlusGutterSize, tilePlusGutterSize, hostPixelSize );
      int tileX = 0;
      if ( terranOne.equals( strings[24] ) )
        tileX = gutter;
      hostProcessor.getRaster().setDataElements( tileX, 0, writeTile.getWidth(), writeTile.getHeight(), tileData );
      int edgeY = yPastBottomEdge - gutter;
      if ( yBorderOutside == cT - 1 )
        edgeY = yPastBottomEdge;
      int edgeHeight = tilePlusGutterSize;
      if ( yBorderOutside == 0 )
        edgeHeight = tilePlusGutterSize - gutter;
      // fill the missing border from the mirrored edge strip
      BufferedImage edgeImg = null;
      int edgeX = 0;
      if ( terranOne.equals( strings[24] ) ) {
        edgeImg = ImageWriter.crop( rightImg, 0, edgeY, gutter, edgeHeight );
        edgeX = 0;
      } else if ( terranOne.equals( strings[36] ) ) {
        edgeImg = ImageWriter.crop( leftImg, 0, edgeY, gutter, edgeHeight );
        edgeX = tilePlusGutterSize - gutter;
      }
      if ( edgeImg != null ) {
        Object edgeData = ImageWriter.getDataElements( edgeImg );
        hostProcessor.getRaster().setDataElements( edgeX, 0, gutter, edgeHeight, edgeData );
      }

    } else {
      hostProcessor = writeTile;
    }

    ImageWriter.write( hostProcessor,
        Layer2.tilePath( yBorderOutside, xBorderOutside, wd, tsp, keyTerran, terranZero, ViewMode2.TILE ).toFile(),
        ImageFormat.JPG );
  }

  public void advance () {

    this.processedCount++;
    Log.log.info( strings[15] + processedCount );
  }

  private static String tag;

  public static void setTag ( String tag ) { TileExporter.tag = tag; }

  public static String getTag () { return tag; }

}
