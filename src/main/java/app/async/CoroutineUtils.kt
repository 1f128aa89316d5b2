/*
 * Holds static helpers reached through the companion object, plus an instance method b that
 * returns a new n_2 on each call. asListenableFuture links a FutureCompleter and a CompleterFuture
 * to each other, then registers a kind 0 DeferredCompletion on the deferred so that the deferred's
 * outcome settles the future. The two coroutine helpers pick between two wrapper types by whether
 * the completion's context is the EmptyCoroutineContext singleton. updateScrollOffsets feeds
 * updateScrollOffset, which pushes the summed Z of ancestor views into an ElevatedShapeDrawable.
 * lenientFormat fills %s placeholders in order and lists any surplus arguments in brackets.
 */
package app.async

import android.view.View
import android.view.ViewGroup
import com.google.gson.internal.c_2
import com.google.gson.internal.n_2
import com.google.gson.internal.o_2
import com.yandex.mobile.ads.impl.wo2
import futures.CompleterFuture
import futures.FutureCompleter
import jobs.DeferredValue
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import shape.CutCorner
import shape.ElevatedShapeDrawable
import shape.RoundCorner
import viewcompat.CompatCallback
import viewcompat.ViewSupport

open class CoroutineUtils : o_2<Any> {
    override fun b(): Any {
        return n_2<Any?, Any?>()
    }

    companion object {
        @JvmStatic
        fun asListenableFuture(deferred: DeferredValue): CompleterFuture<Any?> {
            val storage = FutureCompleter<Any?>()
            val future = CompleterFuture<Any?>(storage)
            // DeferredCompletion reads storage.future to settle the result, so this back-link must
            // exist before registering; if future were null, the completion would return without
            // setting anything.
            storage.future = future
            // The tag stays the CompatCallback class if registration throws, and becomes the
            // descriptive string only after onCompletion returns normally.
            storage.tag = CompatCallback::class.java
            try {
                val onComplete = DeferredCompletion(0, storage, deferred)
                deferred.onCompletion(onComplete)
                storage.tag = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                // A failure while registering is not thrown to the caller; the returned future
                // fails with that exception instead.
                future.delegate.setException(e)
            }
            return future
        }

        @JvmStatic
        fun createFactory(type: Int): c_2 {
            when (type) {
                0 -> return RoundCorner()
                1 -> return CutCorner()
            }
            return RoundCorner()
        }

        /**
         * Returns the intercepted form when the continuation is an oj.c_2, and otherwise returns
         * the same continuation object.
         */
        @JvmStatic
        fun intercepted(
            continuation: Continuation<Any?>
        ): Continuation<Any?> =
            (continuation as? oj.c_2)?.intercepted() ?: continuation

        /**
         * Invokes [block] with [param] and a continuation that wraps
         * [resultContinuation], returning the block's result.
         */
        @JvmStatic
        fun startCoroutine(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            param: Any?,
            resultContinuation: Continuation<Any?>,
        ): Any? {
            // The identity check (===) selects the wrapper: nj.d_2 for the empty context and
            // nj.e_2, which also receives the context, for any other context.
            val context = resultContinuation.context
            val completion: oj.a_2 = if (context === EmptyCoroutineContext)
                nj.d_2(resultContinuation)
            else
                nj.e_2(resultContinuation, context)
            // The block runs at once on the calling thread, and its return value is passed back
            // unchanged.
            return block.invoke(param, completion)
        }

        /**
         * Creates a coroutine for [block] with [param] that reports to
         * [completion], without starting it.
         */
        @JvmStatic
        fun createCoroutine(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            param: Any?,
            completion: Continuation<Any?>,
        ): Continuation<*> {
            // A block that is already an oj.a_2 builds the coroutine through its own create; any
            // other block is wrapped in nj.b_2 or nj.c_2, again chosen by whether the context is
            // the empty singleton.
            if (block is oj.a_2) {
                return block.create(param, completion)
            } else {
                val newContext = completion.context
                return if (newContext === EmptyCoroutineContext)
                    nj.b_2(block, param, completion)
                else
                    nj.c_2(completion, newContext, block, param)
            }
        }

        @JvmStatic
        fun updateScrollOffset(view: View, drawable: ElevatedShapeDrawable) {
            // Nothing is computed unless the drawable's elevation overlay exists and is enabled; a
            // null overlay counts as disabled.
            if (drawable.drawableState.elevationOverlay?.enabled == true) {
                var parent = view.parent
                var offset = 0f
                // Adds the Z of every ancestor up to the first parent that is not a View. For
                // example, a parent with Z 4 inside a grandparent with Z 2 gives an offset of 6.
                while (parent is View) {
                    offset += ViewSupport.Api21.getZ(parent)
                    parent = parent.parent
                }
                val state = drawable.drawableState
                // The drawable is written to and updateZ is called only when the sum changed, so
                // repeated calls with the same layout do no work.
                if (state.parentAbsoluteElevation != offset) {
                    state.parentAbsoluteElevation = offset
                    drawable.updateZ()
                }
            }
        }

        @JvmStatic
        fun lenientFormat(
            template: String,
            vararg args: Any?,
        ): String {
            var index: Int
            val builder: StringBuilder
            var templateStart: Int

            // the arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
            val args = args as Array<Any?>
            // First pass: each argument is overwritten in the array with its string form. A null
            // becomes "null", and a toString that throws is logged at WARNING and replaced by a
            // marker built from the class name, the identity hash in hex and the thrown
            // exception's class name.
            index = 0
            while (index < args.size) {
                val arg = args[index]
                args[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        wo2.f("<", objectToString, " threw ").append(e.javaClass.name).append(">").toString()
                    }
                }
                index++
            }

            // Capacity is a guess of 16 characters per argument; a 20-character template with 3
            // arguments starts at 68.
            builder = StringBuilder(template.length + 16 * args.size)

            var nextArg = 0

            templateStart = 0

            // Placeholders are consumed left to right until the arguments or the placeholders run
            // out. For example, "a=%s b=%s" with one argument 1 gives "a=1 b=%s", and the second
            // %s stays literal.
            while (nextArg < args.size) {
                val placeholderStart = template.indexOf("%s", startIndex = templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[nextArg])
                templateStart = placeholderStart + 2
                nextArg += 1
            }
            // Appends whatever follows the last substituted placeholder, or the whole template if
            // none matched.
            builder.append(template, templateStart, template.length)

            // Leftover arguments are appended in brackets, separated by commas. For example, "x
            // %s" with 1, 2, 3 gives "x 1 [2, 3]", and a template without placeholders given a and
            // b gives "t [a, b]".
            if (nextArg < args.size) {
                builder.append(" [")
                builder.append(args[nextArg])
                nextArg += 1

                while (nextArg < args.size) {
                    builder.append(", ")
                    builder.append(args[nextArg])
                    nextArg += 1
                }
                builder.append(']')
            }

            return builder.toString()
        }

        @JvmStatic
        fun updateScrollOffsets(view: ViewGroup) {
            val background = view.background
            // Views whose background is not an ElevatedShapeDrawable, including those with no
            // background, are left untouched.
            if (background is ElevatedShapeDrawable) {
                updateScrollOffset(view, background)
            }
        }
    }
}
