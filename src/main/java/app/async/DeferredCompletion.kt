/*
 * Packs three unrelated one-argument callbacks into a single class, choosing the behaviour by kind
 * and casting holder and target to the types that branch needs. Kind 0 is the handler that
 * asListenableFuture registers: the argument is the deferred's completion cause, and the handler
 * settles the linked future and then drops the completer's references. Kind 1 forwards an item to
 * a BindingCallback and then refreshes a ContainerLayout. Any other kind toggles width tightening
 * on a label.
 */
package app.async

import binders.TextBinder
import binding.BindingCallback
import futures.FutureCompleter
import jobs.DeferredValue
import model.ContentItem
import textview.TightenWidthTextView
import widgets.ContainerLayout
import widgets.LabelView
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * One-argument callback whose work is selected by [kind]: 0 completes a future
 * from a finished deferred value, 1 passes an item to a callback and refreshes a
 * container, any other value switches width tightening of a label.
 */
@Suppress("UNCHECKED_CAST")
class DeferredCompletion(
    @JvmField val kind: Int,
    @JvmField val holder: Any?,
    @JvmField val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null cause means success, a CancellationException means cancellation
                // (cancel(true)), and any other throwable becomes the future's failure.
                val error = value as Throwable?
                val cont = this.holder as FutureCompleter<Any?>

                when (error) {
                    null -> {
                        val result = (this.target as DeferredValue).getCompletedValue()

                        // The attempt is marked before trying, so the flag is set even when the
                        // future has already been settled elsewhere.
                        cont.attemptedSetting = true
                        val future = cont.future
                        // If the future is gone, or set reports that it was already complete, the
                        // completer keeps its references and the call ends.
                        if (future == null || !future.delegate.set(result)) {
                            return Unit
                        }
                        // Clearing the fields after a successful set means the completer no longer
                        // keeps the future or its tag alive.
                        cont.tag = null
                        cont.future = null
                        cont.cancellationFuture = null
                    }
                    is CancellationException -> {
                        cont.attemptedSetting = true
                        val future = cont.future
                        if (future == null || !future.delegate.cancel(true)) {
                            return Unit
                        }
                        cont.tag = null
                        cont.future = null
                        cont.cancellationFuture = null
                    }
                    else -> {
                        cont.attemptedSetting = true
                        val future = cont.future
                        if (future == null || !future.delegate.setException(error)) {
                            return Unit
                        }
                        cont.tag = null
                        cont.future = null
                        cont.cancellationFuture = null
                    }
                }
            }
            1 -> {
                val item = value as ContentItem?
                val callback = this.holder as BindingCallback
                // The callback sees the item, which may be null, before the container refreshes.
                callback.invoke(item)

                val container = this.target as ContainerLayout
                container.refresh()
            }
            else -> {
                // The argument must be a non-null Boolean; null or any other type makes the cast
                // throw.
                val enabled = value as Boolean
                this.holder as TextBinder

                val view: TightenWidthTextView = this.target as LabelView
                view.setTightenWidth(enabled)
            }
        }
        return Unit
    }
}
