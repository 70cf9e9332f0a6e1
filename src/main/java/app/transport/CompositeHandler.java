/*
 * Packs several single-method interfaces into one class, with the type code given at construction
 * selecting what apply and d do. In apply, codes 13 and 14 turn a Throwable into a
 * SynchronizationException. Code 15 lists transport contexts that have events, and codes 16 to 20
 * read single values or flags from a Cursor. Any other code concatenates blob rows. d applies
 * colour transfer curves for codes 5 and 6 and otherwise returns its input. readFrom parses one
 * JSON object into a GalleryResult, and the remaining callbacks delegate or do nothing. Each code
 * expects a specific argument type, and a mismatch throws ClassCastException.
 */
package app.transport;

import app.analytics.AnalyticsConnector;

import app.backend.BackendContext;

import app.builders.BackendContextBuilder;

import app.encoding.ColorConstants;
import app.encoding.JsonObjectParser;

import app.eventstore.EventStore;
import app.eventstore.StoreFunction;

import app.inject.DownloadRequest;

import switching.ActivityContext;

import app.priority.PriorityCodes;

import crashlytics.nativesession.GalleryResult;

import app.security.CertificateSource;
import app.security.CertificateSourceCallback;

import app.storage.BillingService;
import app.storage.SharedPreferencesService;

import app.tasks.FailureListener;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.compose.ui.graphics.colorspace.i_2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CompositeHandler
        implements i_2

        , SharedPreferencesService
        , StoreFunction
        , FailureListener
        , ActivityContext
        , DownloadRequest,
CertificateSourceCallback,
JsonObjectParser
{

    public final int type;

    public CompositeHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object b) {

        // This variable is shared by the two throwing cases, because Java scopes switch-case
        // locals to the whole switch block.
        final Throwable e;
        switch (this.type) {
            case 13:
                e = (Throwable) b;
                BillingService billingService =
                        EventStore.billingService;
                // Codes 13 and 14 never return. They always throw, keeping the original Throwable
                // as the cause.
                throw new SynchronizationException(
                        "Timed out while trying to acquire the lock.",
                        e);
            case 14:
                e = (Throwable) b;
                billingService =
                        EventStore.billingService;
                throw new SynchronizationException(
                        "Timed out while trying to open db.", e);
            case 15:
                SQLiteDatabase db = (SQLiteDatabase) b;
                billingService =
                        EventStore.billingService;
                // The join keeps only contexts that at least one event references, and distinct
                // drops duplicates. The cursor goes to EventStore.withCursor together with a
                // type-17 handler, whose apply turns the rows into BackendContext objects.
                return (List) EventStore.withCursor(db.rawQuery(
                        "SELECT "
                                + "distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new CompositeHandler(17));
            case 16:
                Cursor cursor = (Cursor) b;
                billingService =
                        EventStore.billingService;
                // Code 16 falls back to 0 when there is no row, while code 18 returns null.
                // Callers of 18 can therefore tell "no row" apart from a stored zero.
                return cursor.moveToNext() ?
                        cursor.getLong(0) : 0L;
            case 17:
                Cursor c = (Cursor) b;
                billingService =
                        EventStore.billingService;
                ArrayList result = new ArrayList();
                while (c.moveToNext()) {
                    BackendContextBuilder builder =
                            BackendContext.builder();
                    // Column positions follow the SELECT order of code 15: 1 is backend_name, 2 is
                    // priority and 3 is extras. Column 0, _id, is not read.
                    builder.setBackendName(
                            c.getString(1));
                    builder.setPriority(PriorityCodes.fromValue(
                            c.getInt(2)));
                    String extras =
                            c.getString(3);
                    // Extras are stored as Base64 text decoded with the default flag 0. A NULL
                    // column stays null instead of becoming an empty array.
                    byte[] decoded =
                            extras == null ?
                                    null :
                                    Base64.decode(extras, 0);
                    builder.extras = decoded;
                    result.add(builder.build());
                }
                return result;
            case 18:
                Cursor curs =
                        (Cursor) b;
                billingService =
                        EventStore.billingService;
                return curs.moveToNext() ?
                        curs.getLong(0) : null;
            case 19:
                return ((Cursor) b).moveToNext();
            case 20:
                Cursor count = (Cursor) b;
                billingService = EventStore.billingService;
                // This is true when the cursor has at least one row. The cursor position is not
                // moved.
                return count.getCount() <= 0 ? false : true;
            default:
                // Reads blob column 0 from each row in order, sums the lengths, then copies every
                // part into one array. Example: parts of 3 and 5 bytes give an 8-byte array, with
                // the second part starting at offset 3. An empty cursor gives a zero-length array.
                Cursor cursorParts = (Cursor) b;
                BillingService billingServiceParts = EventStore.billingService;

                ArrayList<byte[]> parts = new ArrayList<>();
                int totalPartSizes = 0;
                while (cursorParts.moveToNext()) {
                    byte[] part = cursorParts.getBlob(0);
                    parts.add(part);
                    totalPartSizes += part.length;
                }
                byte[] combined = new byte[totalPartSizes];
                int currentPartOffset = 0;
                for (int i2 = 0; i2 < parts.size(); i2++) {
                    byte[] part2 = parts.get(i2);
                    System.arraycopy(part2, 0, combined, currentPartOffset, part2.length);
                    currentPartOffset += part2.length;
                }
                return combined;
        }
    }

    @Override
    public final List getComponents(ComponentRegistrar registrar) {
        // Returns the registrar's own component list unchanged.
        return registrar.getComponents();
    }

    // types 5 and 6 apply sRGB-style transfer curves, mirrored around zero
    @Override
    public final double d(double f) {

        switch (this.type) {
            case 5: {
                float[] colorSpaceValues = androidx.compose.ui.graphics.colorspace.e_2.a;
                // Both curves work on the absolute value, and copySign restores the sign, so
                // negative inputs mirror positive ones. Example for code 6: 0.02 falls below the
                // threshold and gives 0.07739938 × 0.02 ≈ 0.00155. −0.5 gives −(0.94787 × 0.5 +
                // 0.05213)^2.4 ≈ −0.214. Code 5 maps 0.214 back to about 0.5, so the two codes
                // invert each other.
                double magnitude = f < 0.0 ? -f : f;
                return Math.copySign(magnitude >= 0.0031308049535603718
                        ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : magnitude / 0.07739938080495357, f);
            }
            case 6: {
                float[] colorSpaceValues = androidx.compose.ui.graphics.colorspace.e_2.a;
                double magnitude = f < 0.0 ? -f : f;
                return Math.copySign(magnitude >= 0.04045
                        ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                        : 0.07739938080495357 * magnitude, f);
            }
            default:
                return f;
        }

    }

    /**
     * The callback result is ignored.
     */
    @Override
    public final void onResult(CertificateSource certificateSource) {

    }

    /**
     * Failures are ignored. Nothing is logged or rethrown.
     */
    @Override
    public final void onFailure(@NonNull Exception e) {

    }

    /**
     * Consumes exactly one JSON object. Known keys must hold strings, and unknown keys are skipped
     * with their whole value, nested objects included. A key that is absent leaves its field
     * unset, and the outcome is then up to build().
     */
    @Override
    public final Object readFrom(JsonReader reader) throws IOException {

        AnalyticsConnector _this =
                ColorConstants.analyticsConnector;


        GalleryResult galleryResult =
                new GalleryResult(3);

        // beginObject throws IOException-family errors if the next token is not an object. The
        // matching endObject below leaves the reader just past the closing brace for the caller.
        reader.beginObject();

        while (reader.hasNext()) {

            String key =
                    reader.nextName();

            switch (key) {

                case "libraryName":

                    String libraryName =
                            reader.nextString();

                    if (libraryName == null) {

                        throw new NullPointerException("Null libraryName");

                    }

                    galleryResult.libraryName =
                            libraryName;

                    break;

                case "arch":

                    String arch =
                            reader.nextString();

                    if (arch == null) {

                        throw new NullPointerException("Null arch");

                    }

                    galleryResult.arch =
                            arch;

                    break;

                case "buildId":

                    String buildId =
                            reader.nextString();

                    if (buildId == null) {

                        throw new NullPointerException("Null buildId");

                    }

                    galleryResult.buildId =
                            buildId;

                    break;

                default:
                    reader.skipValue();
                    break;

            }

        }

        // return the object
        reader.endObject();

        return galleryResult.build();

    }


}
