/*
 * Runnable that performs one of five deferred actions chosen by kind, using a target and an
 * argument cast per case. Cases cover adding a provider to a lazily resolved set, updating a chain
 * list and its adapter, notifying a listener through its handler, delivering a player message, and
 * running a task that reports to a completer.
 */
package r1;

import com.eltevan.vpn.ui.profile.ChainSettingsActivity;

import com.eltevan.vpn.database.ProxyEntity;
import hd.j_2$a;

import java.util.Objects;

public final class q0_2 implements Runnable
{
    
    public final int kind;
    public final Object target;
    public final Object argument;
    
    public q0_2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                final gd.q_2 lazySet = (gd.q_2)this.target;
                final ee.b_2 provider = (ee.b_2)this.argument;
                // Locking the set keeps this add from interleaving with resolution of the set.
                synchronized (lazySet) {
                    // Until the set is resolved, the provider itself is kept
                    if (lazySet.b == null) {
                        lazySet.a.add(provider);
                    }
                    else {
                        // After resolution the provider is resolved immediately and only its value
                        // is stored.
                        lazySet.b.add(provider.get());
                    }
                }
                return;
            }
            case 2: {
                ChainSettingsActivity activity = (ChainSettingsActivity)this.target;
                final ProxyEntity proxyEntity = (ProxyEntity)this.argument;
                // A non-zero position replaces the entry before it, zero appends
                if (activity.editPosition != 0) {
                    // E.g., editPosition 3 replaces list index 2, then the adapter is told u(3).
                    activity.proxyList.set(activity.editPosition - 1, proxyEntity);
                    activity.getChainAdapter().u(activity.editPosition);
                    return;
                }
                activity.proxyList.add(proxyEntity);
                // The adapter receives the new size; appending to three entries calls v(4).
                activity.getChainAdapter().v(activity.proxyList.size());
                return;
            }
            case 1: {
                final u1.h_2.a_2 listenerAndHandler = (u1.h_2.a_2)this.target;
                ((u1.h_2)this.argument).U(listenerAndHandler.a, listenerAndHandler.b);
                return;
            }
            case 0: {
                final s0_2 player = (s0_2)this.target;
                final g1_2 message = (g1_2)this.argument;
                Objects.requireNonNull(player);
                try {
                    player.b(message);
                    return;
                }
                catch (l_2 e) {
                    o1.l_2.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // After logging, the failure is rethrown unchecked so it surfaces on the
                    // thread running this task.
                    throw new RuntimeException(e);
                }
            }
            default: {
                final Runnable runnable = (Runnable)this.target;
                final hd.j_2.b_2 completer = (hd.j_2.b_2)this.argument;
                // Default case: success calls y(null) on the completer's outer object, and any
                // Exception from run is passed to z instead.
                try {
                    runnable.run();
                    ((j_2$a)completer).this$0.y(null);
                }
                catch (Exception e) {
                    ((j_2$a)completer).this$0.z(e);
                }
                return;
            }
        }
    }
}
