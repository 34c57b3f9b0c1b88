package unnamed;

/** An imported item that is a cluster (a group of points or parts read as one). */
public interface ClusterElement
{
}
