/*
 * A hand-written Kotlin suspend lambda that reads the issue_categories string array and sets it as
 * the category spinner's adapter through OptionAdapter. The body has no suspension point, so a
 * single invokeSuspend call completes it and returns Unit. Because it touches views, it must run
 * on the main thread.
 */
package ui;

import com.eltevan.vpn.R;
import com.eltevan.vpn.iu.nu.ReportIssueActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that fills the report form's category spinner with the issue categories.
 */
public final class SpinnerSetupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReportIssueActivity activity;

    public SpinnerSetupJob(ReportIssueActivity activity, Continuation<? super SpinnerSetupJob> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Both create and invoke build a fresh instance bound to the same activity and the given
        // continuation, as SuspendLambda expects.
        return (Continuation<Unit>) (Continuation) new SpinnerSetupJob(this.activity, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        SpinnerSetupJob task = new SpinnerSetupJob(this.activity, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body runs immediately on the calling thread. Since it never suspends, invoke returns
        // Unit directly.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        String[] categories = activity.getResources().getStringArray(R.array.issue_categories);
        activity.categorySpinner.setAdapter(new OptionAdapter(activity, ArraysKt.toList(categories)));
        return Unit.INSTANCE;
    }
}
