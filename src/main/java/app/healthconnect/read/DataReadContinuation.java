/*
 * Resumes DataReader.readData: invokeSuspend records the result, sets the sign bit of label, and
 * calls readData again with a null argument and this continuation.
 */
package app.healthconnect.read;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class DataReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DataReader.readData(null, this);
    }

    public DataReadContinuation(Continuation continuation) {
        super(continuation);
    }
}
