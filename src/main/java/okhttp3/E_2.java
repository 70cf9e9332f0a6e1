package okhttp3;

import androidx.navigation.x_2;

import kotlin.text.StringsKt;

import progression.ProgressionUtil;

import java.util.ArrayList;

public final class E_2 {
	/**
	 * Holds names and values in alternating slots, so the size is always even.
	 */
	public final ArrayList a = new ArrayList(20);

	public final void a(String name, String value) {
		x_2.o(name);
		x_2.u(value, name);
		this.c(name, value);
	}

	public final void b(String line) {
		// The colon search starts at index 1, so a leading colon is not taken as the separator.
		int index = StringsKt.B0(line, ':', 1, false, 4);
		if (index != -1) {
			String name = line.substring(0, index);
			String value = line.substring(index + 1);
			this.c(name, value);
		} else {
			// With no later colon, a leading colon is stripped and the name is empty; ":a:b"
			// instead gives name ":a" and value "b".
			if (line.charAt(0) == ':') {
				String value = line.substring(1);
				this.c("", value);
			} else {
				this.c("", line);
			}

		}
	}

	public final void c(String name, String value) {
		this.a.add(name);
		// Only the value is trimmed; the name is stored as given.
		this.a.add(StringsKt.trim(value).toString());
	}

	public final F_2 d() {
		return new F_2((String[]) this.a.toArray(new String[0]));
	}

	public final String e(String name) {
		int index = this.a.size() - 2;
		// Walks the name slots from the end, so the most recently added match is returned.
		int last = ProgressionUtil.lastElement(index, 0, -2);
		if (last <= index) {
			// Names are matched ignoring case.
			for (; !StringsKt.equals(name, (String) this.a.get(index), true); index -= 2) {
				if (index == last) {
					return null;
				}
			}
			return (String) this.a.get(index + 1);
		}

		return null;
	}

	public final void f(String name) {
		int index = 0;

		while (index < this.a.size()) {
			if (StringsKt.equals(name, (String) this.a.get(index), true)) {
				this.a.remove(index);
				this.a.remove(index);
				// Stepping back after removing a pair makes the next loop step check the same slot
				// again.
				index -= 2;
			}

			index += 2;
		}

	}
}
