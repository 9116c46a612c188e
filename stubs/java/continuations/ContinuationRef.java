// Stand-in for kotlin.coroutines.Continuation under the name continuations.ContinuationRef; real continuations come in through q5.Bridge.
package continuations;

public interface ContinuationRef extends kotlin.coroutines.Continuation<Object> {
}
