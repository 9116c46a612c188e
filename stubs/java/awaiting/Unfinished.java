// Stand-in for kotlinx.coroutines.NotCompleted under the name awaiting.Unfinished: the state of a task not yet resumed.
package awaiting;

public interface Unfinished {
    Unfinished ACTIVE = new Unfinished() {
    };
}
