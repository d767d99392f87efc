/*
 * Tests ReceiverBinding through CountingBinding, a subclass that supplies a fixed IntentFilter and
 * counts dispatch calls. register and unregister tie a broadcast receiver to the application
 * context, and the broadcast helper sends an intent and then idles the main looper so delivery
 * happens before a count is read. release and matchesState are checked with a
 * SpecialEffectsController.Operation passed as the receiver argument and a CancelSignal as the
 * owner.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signals.CancelSignal;

@RunWith(RobolectricTestRunner.class)
public class ReceiverBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Listens to one filter and counts dispatch() calls. */
    private static final class CountingBinding extends ReceiverBinding {
        final IntentFilter filter;
        int dispatched;

        CountingBinding(Object receiver, Object owner, IntentFilter filter) {
            super(receiver, owner);
            this.filter = filter;
        }

        @Override
        public IntentFilter getIntentFilter() {
            return filter;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void dispatch() {
            dispatched++;
        }
    }

    private CountingBinding bindingFor(IntentFilter filter) {
        // The owner is a HostDelegate on the application context and the receiver argument is
        // null; these bindings only register, receive and unregister.
        return new CountingBinding(null, new HostDelegate(context, null), filter);
    }

    private void broadcast(String action) {
        // Delivery is posted to the main looper, so without the idle the count would be read
        // before dispatch had run.
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredBindingDispatchesMatchingBroadcastsUntilUnregistered() {
        CountingBinding binding = bindingFor(new IntentFilter("TICK"));

        binding.register();
        broadcast("TICK");
        broadcast("OTHER");
        // Only the action in the filter triggers dispatch; "OTHER" is ignored.
        assertEquals(1, binding.dispatched);

        binding.unregister();
        broadcast("TICK");
        assertEquals(1, binding.dispatched);
    }

    @Test
    public void registeringAgainReplacesTheReceiver() {
        CountingBinding binding = bindingFor(new IntentFilter("TICK"));

        binding.register();
        // A second register replaces the first receiver rather than adding another, so one
        // broadcast still dispatches once.
        binding.register();
        broadcast("TICK");

        assertEquals(1, binding.dispatched);
    }

    @Test
    public void filterWithoutActionsRegistersNothing() {
        CountingBinding binding = bindingFor(new IntentFilter());

        binding.register();
        broadcast("TICK");

        // A filter with no actions leaves the receiver field null, and nothing is ever dispatched.
        assertNull(binding.receiver);
        assertEquals(0, binding.dispatched);
    }

    @Test
    public void releaseCompletesTheOperationWhenItsLastSignalGoes() {
        // An operation with final state 2 holds two cancel signals; each release with one signal
        // as owner removes that signal, and the operation completes only when the last one has
        // gone.
        SpecialEffectsController.Operation operation = new SpecialEffectsController.Operation(2, new Fragment());
        CancelSignal first = new CancelSignal();
        CancelSignal second = new CancelSignal();
        operation.specialEffectsSignals.add(first);
        operation.specialEffectsSignals.add(second);

        new CountingBinding(operation, first, null).release();
        assertFalse(operation.completed);

        new CountingBinding(operation, second, null).release();
        assertTrue(operation.completed);
    }

    @Test
    public void matchesStateComparesTheViewStateWithTheFinalState() {
        Fragment fragment = new Fragment();
        fragment.mView = new View(context);

        // A visible view at full alpha matches final state 2 but not 3, alpha 0 breaks the match,
        // and GONE matches 1; VISIBLE | INVISIBLE | GONE is 0 | 4 | 8 = 12, which is none of the
        // three values, so the state lookup throws.
        assertTrue(matches(fragment, 2));
        assertFalse(matches(fragment, 3));
        fragment.mView.setAlpha(0f);
        assertFalse(matches(fragment, 2));
        fragment.mView.setAlpha(1f);
        fragment.mView.setVisibility(View.GONE);
        assertTrue(matches(fragment, 1));
        fragment.mView.setVisibility(View.VISIBLE | View.INVISIBLE | View.GONE);
        assertThrows(IllegalArgumentException.class, () -> matches(fragment, 2));
    }

    private static boolean matches(Fragment fragment, int finalState) {
        // Owner and filter are null; only the operation, built from the fragment and final state,
        // is needed for these checks.
        return new CountingBinding(new SpecialEffectsController.Operation(finalState, fragment), null, null).matchesState();
    }
}
