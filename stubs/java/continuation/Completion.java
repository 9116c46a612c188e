// Stand-in for kotlin.coroutines.Continuation under the name continuation.Completion; real continuations come in through q5.Bridge.
package continuation;

public interface Completion extends kotlin.coroutines.Continuation<Object> {
}
