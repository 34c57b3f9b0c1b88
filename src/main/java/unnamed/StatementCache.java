package unnamed;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The statements of one kind on one connection: one made by the supplier for each thread that asks, made again once closed. */
public class StatementCache<T extends Statement> {

    private final Supplier<T> supplier;
    private final ThreadLocal<T> current = new ThreadLocal<>();
    private final List<T> made = new ArrayList<>();

    public StatementCache(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    /** This thread's statement, made when it has none yet or its last one was closed; null when the supplier could not make one. */
    public synchronized T get() {
        T statement = current.get();
        try {
            if (statement != null && !statement.isClosed()) {
                return statement;
            }
        } catch (SQLException e) {
            Log.log.debug(Log.stackTrace(e));
        }
        statement = supplier.get();
        if (statement != null) {
            current.set(statement);
            made.add(statement);
        }
        return statement;
    }

    /** Every statement made so far, to close them with their connection. */
    public synchronized List<T> all() {
        return new ArrayList<>(made);
    }
}
