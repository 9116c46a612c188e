// Stand-in for kotlin.coroutines.Continuation under the name o5.e_2; real continuations come in through q5.Bridge.
package o5;

public interface e_2 extends kotlin.coroutines.Continuation<Object> {
}
