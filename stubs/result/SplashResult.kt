// Stand-in for the premium library's splash result type.
package result

sealed class SplashResult<out T> {
    class Success<out T>(val value: T) : SplashResult<T>()
}
