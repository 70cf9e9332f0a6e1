/*
 * Maps content URIs of the form /root-name/relative-path to files under named root directories.
 * getFileForUri looks up the root, canonicalizes the joined path, and refuses any result that
 * isChildPath does not place inside that root.
 */
package compat.content;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class UriFileResolver {
    public final HashMap roots;
    public final String authority;

    public UriFileResolver(String authority) {
        this.roots = new HashMap();
        this.authority = authority;
    }

    public static boolean isChildPath(String normalizedChild, String normalizedParent) {
        String normalizedChild2 = FileProvider.a(normalizedChild);
        String normalizedParent2 = FileProvider.a(normalizedParent);

        // After both strings pass through FileProvider.a, the appended slash keeps a sibling from
        // matching: /data/files2 starts with /data/files but not with /data/files/.
        return normalizedChild2.equals(normalizedParent2) || normalizedChild2.startsWith(normalizedParent2 + "/");
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // 47 is the character '/', so this finds the slash that ends the root name:
        // /images/a%20b.png yields root images and path a b.png.
        int splitIndex = encodedPath.indexOf(47, 1);

        String name = Uri.decode(encodedPath.substring(1, splitIndex));
        String pathUri = Uri.decode(encodedPath.substring(splitIndex + 1));

        File mRoot = (File) roots.get(name);
        if (mRoot == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }

        File file = new File(mRoot, pathUri);

        try {
            // Canonicalizing resolves .. segments and symbolic links before the containment check,
            // so a path such as root/../etc is judged by where it really points.
            file = file.getCanonicalFile();
        } catch (IOException io) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }

        if (!isChildPath(file.getPath(), mRoot.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }

        return file;
    }
}
