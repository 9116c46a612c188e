// Stand-in for kotlinx.coroutines.CoroutineScope under the name scope.TaskScope; real scopes come in through q5.Bridge.
package scope;

public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
