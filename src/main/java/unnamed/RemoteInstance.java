package unnamed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * A running instance of the program, as a later start reaches it.
 */
public interface RemoteInstance extends Remote {

    /** Takes the start options of a later start; true when the running instance serves them and the later start can end. */
    boolean open(Map<String, String> opts) throws RemoteException;
}
