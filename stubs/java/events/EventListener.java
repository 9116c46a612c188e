// Stand-in for a media3 event listener interface under the name events.EventListener (a type only).
package events;

public interface EventListener {
}
