// Stand-in for kotlinx.coroutines.CoroutineScope under the name d6.y_2; real scopes come in through q5.Bridge.
package d6;

public interface y_2 extends kotlinx.coroutines.CoroutineScope {
}
