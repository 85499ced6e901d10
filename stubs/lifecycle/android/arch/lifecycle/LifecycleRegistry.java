// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Lifecycle} driven by its owner. Moving between states sends every step's event
 * (e.g. RESUMED to DESTROYED sends ON_PAUSE, ON_STOP, ON_DESTROY) to each
 * {@link GenericLifecycleObserver}; other observers are only stored.
 */
public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Moves to the state that follows {@code event} and tells the observers. */
    public void handleLifecycleEvent(Event event) {
        moveTo(stateAfter(event));
    }

    public void markState(State target) {
        moveTo(target);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // Bring the new observer up to the current state.
        State reached = State.INITIALIZED;
        while (state.compareTo(reached) > 0 && observers.contains(observer)) {
            Event event = upFrom(reached);
            reached = stateAfter(event);
            dispatch(observer, event);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveTo(State target) {
        while (state != target) {
            Event event = state.compareTo(target) < 0 ? upFrom(state) : downFrom(state);
            if (event == null) {
                // INITIALIZED -> DESTROYED, or leaving DESTROYED: no event to send.
                state = target;
                return;
            }
            state = stateAfter(event);
            // Observers hear events in the order they were added, even when moving down; the
            // library sends downward events in reverse order.
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                if (observers.contains(observer)) {
                    dispatch(observer, event);
                }
            }
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        // Other observers get nothing here; the library calls annotated observers too.
        if (observer instanceof GenericLifecycleObserver) {
            ((GenericLifecycleObserver) observer).onStateChanged(owner, event);
        }
    }

    private static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event " + event);
        }
    }

    private static Event upFrom(State from) {
        switch (from) {
            case INITIALIZED:
                return Event.ON_CREATE;
            case CREATED:
                return Event.ON_START;
            case STARTED:
                return Event.ON_RESUME;
            default:
                return null;
        }
    }

    private static Event downFrom(State from) {
        switch (from) {
            case RESUMED:
                return Event.ON_PAUSE;
            case STARTED:
                return Event.ON_STOP;
            case CREATED:
                return Event.ON_DESTROY;
            default:
                return null;
        }
    }
}
