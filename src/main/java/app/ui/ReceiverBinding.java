package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.SpecialEffectsController;

import java.io.File;

import loading.Loader;
import loading.LoaderFactory;
import loading.LoaderRegistry;
import media.UriDelegatingLoader;
import signals.CancelSignal;
import states.States;

/**
 * Base class for managing a single dynamic {@link BroadcastReceiver} registration
 * on a host's context.
 *
 * Lifecycle:
 *
 *   {@code register()}  registers the receiver after unregistering any existing one.
 *   {@code unregister()}  safely unregisters the receiver (ignores
 *       "not registered" errors).
 *
 * Subclasses must implement:
 *
 * {@link #getIntentFilter()}  which actions to listen to.
 * {@link #dispatch()}  behavior when an event is received.
 */
public abstract class ReceiverBinding implements LoaderFactory {

    /**
     * What receiver and owner hold depends on the methods used. For register() they are an
     * ActionReceiver and a HostDelegate. For buildLoader() they are a Context and a Class, and for
     * release() a SpecialEffectsController.Operation and a CancelSignal. A mismatch shows up as ClassCastException.
     */
    public Object receiver;

    public final Object owner;

    // ---- lifecycle ----

    /**
     * Registers this receiver with the host's context.
     *
     * Always unregisters first to prevent duplicate registrations.
     */
    public final void register() {
        unregister();

        IntentFilter filter = getIntentFilter();

        // The earlier registration is already gone by this point, so a null or empty filter leaves
        // nothing registered.
        if (filter == null || filter.countActions() == 0) {
            return;
        }

        // unregister() above always clears receiver, so each call builds a fresh kind-0
        // ActionReceiver that calls back dispatch().
        if (receiver == null) {
            receiver = new ActionReceiver(0, this);
        }

        ((HostDelegate) owner).context.registerReceiver((BroadcastReceiver) receiver, filter);
    }

    /**
     * Unregisters the receiver if it is currently registered.
     *
     * Errors ("receiver not registered") are swallowed.
     */
    public final void unregister() {
        if (receiver != null) {
            try {
                ((HostDelegate) owner).context.unregisterReceiver((BroadcastReceiver) receiver);
            } catch (IllegalArgumentException e) {

            }
            // Cleared even when the platform reports it was not registered, so a second call does
            // nothing.
            receiver = null;
        }
    }

    // ---- required implementations ----

    /**
     * @return the actions this receiver should respond to.
     */
    public abstract IntentFilter getIntentFilter();

    public abstract int getType();

    /**
     * Handles incoming broadcasts.
     */
    public abstract void dispatch();

    public ReceiverBinding(HostDelegate owner) {
        this.owner = owner;
    }

    public ReceiverBinding(Object receiver, Object owner) {
        this.receiver = receiver;
        this.owner = owner;
    }

    @Override
    public final Loader buildLoader(LoaderRegistry factories) {
        Class<?> type = (Class<?>) this.owner;
        return new UriDelegatingLoader(
                (Context) this.receiver,
                factories.build(File.class, type),
                factories.build(Uri.class, type),
                type
        );
    }

    /** Removes the signal from the operation and completes it once no signals remain. */
    public final void release() {
        SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) receiver;
        CancelSignal listener = (CancelSignal) owner;
        // remove returns false for a listener that is absent, so a repeated release does not run
        // complete() again.
        if (operation.specialEffectsSignals.remove(listener) && operation.specialEffectsSignals.isEmpty()) {
            operation.complete();
        }
    }

    /** True when both states are equal or neither of them is state 2. */
    public final boolean matchesState() {
        int taskState = States.stateOf(((SpecialEffectsController.Operation) receiver).fragment.mView);
        int receiverState = ((SpecialEffectsController.Operation) receiver).finalState;
        // Example: 2 and 2 match, 1 and 3 match, 2 and 1 do not.
        return taskState == receiverState || (taskState != 2 && receiverState != 2);
    }
}
