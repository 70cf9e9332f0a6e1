/*
 * Runs one queued job whose branch is picked by e. With 0 it hands f and the D_2 held in g to
 * f.s.a. With any other value it passes g, as a z_2, to f.s.b.
 */
package r5

import java.io.IOException
import kotlin.jvm.internal.Ref

class j_2(name: String, val f: s_2, val g: Any, val e: Int) : o5.a_2(name, true) {
    override fun a(): Long {
        when (e) {
            0 -> {
                f.s.a(f, (g as Ref.ObjectRef<D_2>).element)
            }
            else -> {
                try {
                    f.s.b(g as z_2)
                } catch (e: IOException) {
                    // On IOException it logs at level 4 and calls c on g with PROTOCOL_ERROR,
                    // ignoring any second IOException.
                    t5.l_2.i(4, "Http2Connection.Listener failure for ${f.u}", e)
                    try {
                        (g as z_2).c(a_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
        return -1L
    }
}
