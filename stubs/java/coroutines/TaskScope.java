// Stand-in for kotlinx.coroutines.CoroutineScope under the name coroutines.TaskScope; real scopes come in through q5.Bridge.
package coroutines;

public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
