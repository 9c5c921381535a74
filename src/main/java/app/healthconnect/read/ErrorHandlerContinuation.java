/*
 * A three-argument suspend lambda whose body only rethrows a failed result: invoke ignores its
 * first two arguments, builds a fresh instance bound to the completion, runs it once and returns
 * Unit.
 */
package app.healthconnect.read;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ErrorHandlerContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows when result holds a failure; otherwise the body finishes with
        // Unit.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

    public final Object invoke(Object collector, Object error, Object completion) {
        Continuation continuation = (Continuation) completion;
        ErrorHandlerContinuation handler = new ErrorHandlerContinuation(3, continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public ErrorHandlerContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
