package app.healthconnect.read;

import results.ResultUtils;
import kotlinx.coroutines.flow.FlowCollector;
import base.Function3;
import base.UnitResult;
import kotlin.coroutines.Continuation;
import coroutineimpl.SuspendLambda;

/**
 * Handles an error from a flow by completing with Unit. The collector and error are not used, and
 * nothing is rethrown.
 */
public final class ErrorHandlerContinuation extends SuspendLambda implements Function3 {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        return UnitResult.value;
    }

    public final Object invoke(Object collector, Object error, Object completion) {
        FlowCollector flowCollector = (FlowCollector) collector;
        Throwable throwable = (Throwable) error;
        Continuation continuation = (Continuation) completion;
        // Arity 3 matches the three invoke arguments; the body runs at once and never suspends.
        ErrorHandlerContinuation handler = new ErrorHandlerContinuation(3, continuation);
        Object unit = UnitResult.value;
        handler.invokeSuspend(unit);
        return unit;
    }

    public ErrorHandlerContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
