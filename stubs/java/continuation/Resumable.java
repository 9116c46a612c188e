// Stand-in for kotlin.coroutines.Continuation under the name continuation.Resumable; real continuations come in through q5.Bridge.
package continuation;

public interface Resumable extends kotlin.coroutines.Continuation<Object> {
}
