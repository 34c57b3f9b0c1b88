package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Vector3;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.java3d.utils.geometry.Sphere;

public class CadModelFile
{
    private String name;
    public String getName()
    {
        return name;
    }

    public void setName(String a)
    {
        this.name = a;
    }
    /** object internal properties */
    private PropertyMap properties;
    public PropertyMap getProperties()
    {
        return this.properties;
    }

    private File file;
    public File getFile()
    {
        return file;
    }

    private Point3d position = null;
    public Point3d getPosition()
    {
        return position ;
    }

    public void setPosition( Point3d a )
    {
        this.position = a;
    }
    private Vector3 orientation = null;
    public Vector3 getOrientation()
    {
        return orientation;
    }

    public void setOrientation( Vector3 a )
    {
        this.orientation = a;
    }

    public void setOrientationVector( double x, double y, double z )
    {
        this.orientation.x = x;
        this.orientation.y = y;
        this.orientation.z = z;
    }
    private Double angle = 0.0;
    public Double getAngle()
    {
        return angle ;
    }

    public void setAngle( Double a )
    {
        this.angle = a;
    }

    public Double getAngleDegrees()
    {
        return (angle / Math.PI) * 180;
    }

    public void setAngleDegrees( Double a )
    {
        angle = a * Math.PI / 180;
    }

    public void setFile( File a )
    {
        this.file = a;
    }

    public CadModelFile(File _file)
    {
        this.file = _file;
        String base = FilenameUtils.removeExtension( this.file.getName() ).toUpperCase();
        this.setName( base );
        this.properties = new PropertyMap();
        this.setPosition( new Point3d( 0.0 , 0.0 , 0.0 ));
        this.setOrientation( new Vector3( 0.0 , 0.0 , 0.0 ));
        this.setAngle( 0.0 );
        loadProperties();
    }

    private void loadProperties()
    {
        //read key/value property lines from the file
        FileReader fr = null;
        BufferedReader don = null;
        String line = "";
        try
            {
                fr = new FileReader( this.file );
                don = new BufferedReader( fr );
                while (( line = don.readLine() ) != null )
                {
                    if ( line.contains( labels[1] ) )
                    {
                        String[] parts = line.split( labels[0] );
                        String first = "";
                        first = parts [0].trim();
                        String second = "";
                        if (parts.length > 1 )
                            second = parts [1].trim();
                        this.properties.put ( first , second );
                    }
                }
                don.close();
                don = null;
                fr.close();
                fr = null;
            } catch ( Exception e )
        {
            Log.log.error( labels[2] + e );
            Log.log.error( Log.stackTrace( e ) );
        }
    }

    private static final String[] labels;

    static
    {
        String[] temp = new String[3];
        int count = 0;
        // each entry is preceded by its length character
        String raw = "@g\u0001!#_5\u001d Qg\ts.H>P&\u0003<.\u0000)\u0015\u0004&Xz\u0005#Q\"\u000b<<\u0001 P}G";
        int last = raw.length();
        int length = 2;
        int start = -1;

        while (true)
        {
            start += 1;
            char[] chars = raw.substring( start, start + length ).toCharArray();

            for (int index = 0; index < chars.length; index += 1)
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 80;
                        break;
                    case 3:
                        mask = 116;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 127;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (56 ^ mask));
            }

            temp[count++] = new String( chars ).intern();
            if ((start += length) < last)
            {
                length = raw.charAt( start );
                continue;
            }
            break;
        }

        labels = temp;
    }

    public static Matrix4 defaultCatalog = new Matrix4();

    public static Sphere defaultSphere = new Sphere();


}
