package dialogs

/**
 * Holds only the callback marker below; it declares no members of its own.
 */
interface DialogHost {
    /** Implemented by the intermediate charging screen; no members are called. */
    interface DialogCallback
}
