/*
 * Applies a new D_2 to conn while holding conn.P and then conn, stores it in conn.J, queues a j_2
 * with e = 0, and passes it to conn.P.a. After both locks are released, the change in a() is added
 * to the f of each stream in conn.t.
 */
package r5

import java.io.IOException
import kotlin.jvm.internal.Ref

class l_2(name: String, val e: m_2, val g: D_2) : o5.a_2(name, true) {
    /**
     * Always false, so new values are always combined with the previous ones.
     */
    val f = false

    override fun a(): Long {
        val reader = e
        val clearPrevious = f
        var settings = g
        val previous2 = Ref.ObjectRef<D_2>()
        val conn = reader.s
        val delta: Long
        val streams: Array<z_2>?
        synchronized(conn.P) {
            synchronized(conn) {
                val previous = conn.J
                // Merge the new settings over the previous ones unless they replace them
                if (!clearPrevious) {
                    val merged = D_2()
                    merged.b(previous)
                    merged.b(settings)
                    settings = merged
                }
                previous2.element = settings
                // For example, if previous.a() is 100 and the new a() is 150, delta is 50, and
                // each stream's f grows by 50.
                val change = settings.a().toLong() - previous.a().toLong()
                delta = change
                // Streams whose window has to follow the changed setting
                streams =
                    if (change != 0L && !conn.t.isEmpty()) conn.t.values
                        .toTypedArray() else null
                conn.J = previous2.element
                conn.B
                    .c(
                        j_2(
                            conn.u + " onSettings",
                            conn,
                            previous2,
                            0
                        ), 0L
                    )
            }
            try {
                conn.P.a(previous2.element)
            } catch (e: IOException) {
                conn.b(e)
            }
        }

        streams?.let {
            it.forEach { stream ->
                synchronized(stream) {
                    stream.f += delta
                    // Only a positive delta wakes threads waiting on the stream.
                    if (delta > 0L) (stream as Object).notifyAll()
                }
            }
        }
        return -1L
    }
}
