package unnamed;

/** An imported item that is a group of others. */
public interface GroupElement
{
}
