package androidx.compose.runtime;

import java.util.ArrayList;

/**
 * The app's list holder (it only lives under this package name): the items a page parser read,
 * in page order, in the field a. The int names the list kind; every kind starts empty.
 */
public final class f1_2 {
    public ArrayList a;

    public f1_2(int kind) {
        this.a = new ArrayList();
    }
}
