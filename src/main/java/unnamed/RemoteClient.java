package unnamed;

import java.awt.Window;
import java.rmi.AlreadyBoundException;
import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The channel between instances of the program on this machine: an RMI registry on this machine's
 * port {@code mysurvey.remote.port} (a system property, 1099 by default), where a running
 * instance makes itself known and a later start finds it.
 */
public class RemoteClient {

    static final String NAME = "mysurvey";

    private final int port = Integer.getInteger("mysurvey.remote.port", Registry.REGISTRY_PORT);
    private Registry registry;
    private RemoteInstance published;

    /** True when an instance of the program runs and is known at the registry. */
    public boolean isRunning() throws RemoteException {
        try {
            LocateRegistry.getRegistry("localhost", port).lookup(NAME);
            return true;
        } catch (NotBoundException | ConnectException e) {
            return false;
        }
    }

    /** Hands the start options to the running instance; true when it serves them. */
    public boolean call(Map<String, String> opts) throws RemoteException {
        try {
            return ((RemoteInstance) LocateRegistry.getRegistry("localhost", port).lookup(NAME)).open(new HashMap<>(opts));
        } catch (NotBoundException e) {
            return false;
        }
    }

    /** Makes this instance known at the registry, in the state that its runner has reached. */
    public void publishState(ComponentState state) {
        try {
            if (published == null) {
                published = (RemoteInstance) UnicastRemoteObject.exportObject(new Instance(), 0);
            }
            try {
                registry = LocateRegistry.createRegistry(port);
            } catch (RemoteException e) {
                registry = LocateRegistry.getRegistry("localhost", port);
            }
            registry.bind(NAME, published);
            Log.log.info("instance published at port " + port + " in state " + state);
        } catch (RemoteException | AlreadyBoundException e) {
            Log.log.warn("instance not published: " + e.getMessage());
        }
    }

    /** Withdraws this instance from the registry. */
    public void shutdown() {
        try {
            if (registry != null) {
                registry.unbind(NAME);
            }
            if (published != null) {
                UnicastRemoteObject.unexportObject(published, true);
            }
        } catch (RemoteException | NotBoundException e) {
            Log.log.debug(Log.stackTrace(e));
        }
        published = null;
    }

    /**
     * This instance at the registry: a later start without a project of its own is served by
     * bringing the main window to the front; one that names a project is not, and waits.
     */
    private static class Instance implements RemoteInstance {
        @Override
        public boolean open(Map<String, String> opts) {
            Log.log.info("a later start handed over its options: " + opts);
            if (opts.containsKey(Launcher.PROJECT_OPTION) || opts.containsKey(Launcher.QUIET_OPTION)) {
                return false;
            }
            SwingUtilities.invokeLater(() -> {
                if (AppContext2.getInstance() instanceof AppContext3 runner && runner.getGui() != null) {
                    ((Window) runner.getGui().getComponent()).toFront();
                }
            });
            return true;
        }
    }
}
