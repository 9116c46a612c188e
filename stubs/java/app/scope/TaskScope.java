// Stand-in for kotlinx.coroutines.CoroutineScope under the name app.scope.TaskScope; real scopes come in through q5.Bridge.
package app.scope;

public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
