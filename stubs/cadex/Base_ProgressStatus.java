package cadex;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CAD Exchanger's progress of a long operation (cadex.Base_ProgressStatus): a value from 0 to 100
 * told to the registered observers.
 */
public class Base_ProgressStatus {

    /** Told when the value changes and when it reaches 100. */
    public abstract static class Observer {

        public abstract void ChangedValue(Base_ProgressStatus status);

        public abstract void Completed(Base_ProgressStatus status);
    }

    private final List<Observer> observers = new ArrayList<>();
    private float value;

    public void Register(Observer observer) {
        observers.add(observer);
    }

    public float Value() {
        return value;
    }

    /** Sets the value and tells the observers; at 100 the operation is complete. */
    public void SetValue(float value) {
        this.value = value;
        for (Observer observer : observers) {
            observer.ChangedValue(this);
            if (value >= 100f) {
                observer.Completed(this);
            }
        }
    }
}
