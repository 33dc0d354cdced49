/*
 * Holder whose four untyped fields mean different things depending on the constructor. Built with
 * no arguments, it runs tasks one at a time: enqueue stores this manager in the task, adds the vp1
 * to an ArrayDeque and, when nothing is active, startNext polls it and runs it on a one-thread
 * ThreadPoolExecutor. Built from so1, vo1 and wo1 values, usually through createImpression's
 * checks, it holds session settings. Built from a uf0, build later passes a context, a string and
 * a b4_2 through g.a_2.z and assembles a pg0 from them and the uf0.
 */
package app.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ads.b4_2;

import app.ads.model.pg0;
import app.ads.model.so1;
import app.ads.model.uf0;
import app.ads.model.vo1;
import app.ads.model.vp1;
import app.ads.model.wo1;

public final class AdSessionManager {

    // What these fields hold depends on the constructor that was used.
    public Object tasks;

    public Object active;

    public final Object workQueue;

    public Object mDelegate;

    public AdSessionManager() {

        this.tasks = new ArrayDeque<>();
        this.active = null;

        this.workQueue = new LinkedBlockingQueue<>();
        // A core and maximum size of one makes submitted tasks run strictly one after another,
        // with workQueue as the executor's queue.
        this.mDelegate= new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, (BlockingQueue) workQueue);
    }

    public AdSessionManager(LinearLayout layout, CoordinatorLayout coordinator, TextView label, MaterialCardView card) {
        this.workQueue = layout;
        this.mDelegate = coordinator;
        this.tasks = label;
        this.active = card;
	}

	public AdSessionManager(so1 creativeType, vo1 impressionType, wo1 impressionOwner, wo1 videoEventsOwner) {
		this.tasks = creativeType;
        this.active = impressionType;
        this.workQueue = impressionOwner;
        // A null videoEventsOwner is stored as wo1.NONE, so this constructor never leaves
        // mDelegate null.
        if (videoEventsOwner == null) {
            this.mDelegate = wo1.NONE;
        } else {
            this.mDelegate = videoEventsOwner;
        }
	}

    public AdSessionManager(uf0 graph) {
        this.workQueue = graph;
    }

    public void enqueue(vp1 vp) {
        vp.a = this;
        ((ArrayDeque) tasks).add(vp);
        // A new task starts at once only when nothing is active; otherwise it waits in tasks, and
        // the queue moves on only when startNext is called again after the active task ends.
        if ((vp1) active == null) {
            startNext();
        }
    }

    public void startNext() {
        // Assigns active even when poll returns null, so an empty deque resets active to null and
        // the next enqueue starts its task immediately.
        if ((active = (vp1) ((ArrayDeque) tasks).poll()) != null) {
            ((vp1) active).executeOnExecutor((ThreadPoolExecutor) mDelegate);
        }
    }

    public static AdSessionManager createImpression(so1 creativeType, vo1 impressionType,
                                                 wo1 impressionOwner, wo1 videoEventsOwner, boolean isolateVerificationScripts){

        // Rejects NONE as impression owner, and rejects either type set to DEFINED_BY_JAVASCRIPT
        // while the owner is NATIVE: so1.DEFINED_BY_JAVASCRIPT with wo1.NATIVE throws, while the
        // same creative type with any other owner except NONE is accepted.
        if(impressionOwner == wo1.NONE){
            throw new IllegalArgumentException("Impression owner is none");
        }

        if(creativeType == so1.DEFINED_BY_JAVASCRIPT &&
                impressionOwner == wo1.NATIVE){
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }

        if(impressionType == vo1.DEFINED_BY_JAVASCRIPT &&
                impressionOwner == wo1.NATIVE){
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }

        return new AdSessionManager(creativeType, impressionType, impressionOwner, videoEventsOwner);
    }

	public pg0 build(){
        // Needs mDelegate to hold a Context, tasks a String and active a b4_2; the uf0 constructor
        // sets none of these, so they must be assigned before build, or the casts fail.
        g.a_2.z((Context) mDelegate, Context.class);
        g.a_2.z((String) tasks, String.class);
        g.a_2.z((b4_2) active, b4_2.class);
        return new pg0((uf0) workQueue, (Context) mDelegate, (String) tasks, (b4_2) active);
    }
}
