package unnamed;

import java.util.function.Consumer;

/** How a layer's columns make an image: the channels of the colours and the grid, its options, its progress sink. */
public class ImageRenderer {

    final RenderSpec spec;
    final int red, green, blue;
    final int colorRed, colorGreen, colorBlue, intensity;
    final int row, column;
    final Consumer<Double> progress;
    final int defaultChannel;
    final boolean coordinates, invert, smooth;

    /**
     * A renderer of the spec's layer: red/green/blue are the channels drawn, colorRed.. intensity the colour and
     * intensity channels, row/column the grid index channels, defaultChannel the one drawn where a colour is missing.
     */
    public ImageRenderer(RenderSpec spec, int red, int green, int blue, int colorRed, int colorGreen, int colorBlue,
                         int intensity, int row, int column, Consumer<Double> progress, int defaultChannel,
                         boolean coordinates, boolean invert, boolean smooth) {
        this.spec = spec;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.colorRed = colorRed;
        this.colorGreen = colorGreen;
        this.colorBlue = colorBlue;
        this.intensity = intensity;
        this.row = row;
        this.column = column;
        this.progress = progress;
        this.defaultChannel = defaultChannel;
        this.coordinates = coordinates;
        this.invert = invert;
        this.smooth = smooth;
    }
}
