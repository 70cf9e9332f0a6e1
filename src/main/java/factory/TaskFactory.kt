/*
 * Hands out a new Task on each invocation, typed only as Any.
 */
package factory

object TaskFactory : () -> Any {
    override fun invoke(): Any {
        return Task()
    }
}
