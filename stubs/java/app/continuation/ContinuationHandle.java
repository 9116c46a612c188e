// Stand-in for kotlin.coroutines.Continuation under the name app.continuation.ContinuationHandle; real continuations come in through q5.Bridge.
package app.continuation;

public interface ContinuationHandle extends kotlin.coroutines.Continuation<Object> {
}
