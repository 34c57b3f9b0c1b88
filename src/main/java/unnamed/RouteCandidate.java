package unnamed;

/**
 * A shape refined by a fit: its parameters (for a sphere centre x, y, z and radius) and the root
 * mean square distance of the points it was fitted to.
 */
public class RouteCandidate {

    private final double[] parameters;
    private final double rms;

    public RouteCandidate(double[] parameters, double rms) {
        this.parameters = parameters;
        this.rms = rms;
    }

    public double[] getParameters() {
        return parameters;
    }

    public double getRms() {
        return rms;
    }
}
