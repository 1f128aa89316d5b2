package events

// Events of the charging display; a Listener is a screen that takes part in them.
class EventSource {
    /**
     * A marker: it declares no members, so nothing is called through it.
     */
    interface Listener
}
