/*
 * Turns a Parcel back into one of the app's record objects, and allocates typed arrays of them,
 * for Android's Parcelable machinery. Both createFromParcel and newArray switch on the same final
 * kind, so one instance always yields objects and arrays of a single class. Each case reads
 * forward from the Parcel's current position, so a record's values must come in the exact order
 * and with the exact types they were written. Kinds without a case (5, 18, 19, and anything
 * outside 1 to 20) still construct, and fail only when a method is called.
 */
package com.google.firebase.perf.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's own Parcelable.Creator for its parcelable records: one class for all kinds, chosen by
 * the kind passed to the constructor. Each case reads the fields back in exactly the order the
 * record's writeToParcel writes them.
 */
public final class q_2 implements Parcelable.Creator {

    /**
     * Picks the record class for both methods. It is fixed at construction, so an instance can be
     * shared as the creator for that one class.
     */
    private final int kind;

    /**
     * Takes any int without checking it. A kind with no case is only caught by the
     * IllegalStateException thrown from createFromParcel or newArray.
     */
    public q_2(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a fresh record, fills its public fields straight from the Parcel and returns it. The
     * read layout is spelled out here field by field, so it has to stay in step with the record's
     * writing side.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        // Every Parcel read advances the read position. Swapping two lines within a case, or
        // reading an int where a String was written, shifts every later field onto the wrong
        // value.
        switch (this.kind) {
            case 1: {
                app.model.legacy.ParcelableStringDoubleRecord r = new app.model.legacy.ParcelableStringDoubleRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.fieldFive = in.readString();
                r.fieldSix = in.readString();
                r.valueOne = in.readDouble();
                r.valueTwo = in.readDouble();
                return r;
            }
            case 2: {
                location.model.Location r = new location.model.Location();
                r.name = in.readString();
                r.street = in.readString();
                r.city = in.readString();
                r.region = in.readString();
                r.postalCode = in.readString();
                r.country = in.readString();
                // Unlike the other cases, latitude and longitude are read with readValue, which
                // expects the type tag that writeValue puts before the value. The result is cast
                // to Double, so a null written there comes back as a null field, and a plain
                // writeDouble on the writing side would not match this read.
                r.latitude = (Double) in.readValue(null);
                r.longitude = (Double) in.readValue(null);
                return r;
            }
            case 3: {
                parcel.model.ParcelableData r = new parcel.model.ParcelableData();
                r.firstText = in.readString();
                r.secondText = in.readString();
                r.thirdText = in.readString();
                r.fourthText = in.readString();
                r.fifthText = in.readString();
                r.sixthText = in.readString();
                r.firstNumber = in.readDouble();
                r.secondNumber = in.readDouble();
                return r;
            }
            case 4: {
                parcel2.ParcelableInfo r = new parcel2.ParcelableInfo();
                r.key = in.readString();
                r.value = in.readString();
                r.type = in.readString();
                r.source = in.readString();
                r.label = in.readString();
                r.detail = in.readString();
                // count is the only int in this record and sits between the sixth and seventh
                // strings; extra is read after it.
                r.count = in.readInt();
                r.extra = in.readString();
                return r;
            }
            // There is no case 5, so a creator built with kind 5 reaches the default branch.
            case 6: {
                app.model.records.ParcelableSevenStringRecord r = new app.model.records.ParcelableSevenStringRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.fieldFive = in.readString();
                r.fieldSix = in.readString();
                r.fieldSeven = in.readString();
                return r;
            }
            case 7: {
                app.model.records.ParcelableSixStringRecord r = new app.model.records.ParcelableSixStringRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.fieldFive = in.readString();
                r.fieldSix = in.readString();
                return r;
            }
            // Reads exactly the same six strings as kind 7 but builds a different class. The bytes
            // cannot tell the two apart, so the kind given to the constructor decides which class
            // comes back.
            case 8: {
                app.model.records.ParcelableSixStringEntry r = new app.model.records.ParcelableSixStringEntry();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.fieldFive = in.readString();
                r.fieldSix = in.readString();
                return r;
            }
            case 9: {
                app.model.records.ParcelableFourStringRecord r = new app.model.records.ParcelableFourStringRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                return r;
            }
            case 10: {
                app.model.records.ParcelableFiveStringRecord r = new app.model.records.ParcelableFiveStringRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.fieldFive = in.readString();
                return r;
            }
            case 11: {
                parcel.ParcelableState r = new parcel.ParcelableState();
                r.url = in.readString();
                // The layout is one string, then four ints in this order, then five strings.
                // Adding a field anywhere means matching its position on the writing side.
                r.responseCode = in.readInt();
                r.requestCount = in.readInt();
                r.retryCount = in.readInt();
                r.statusFlags = in.readInt();
                r.contentType = in.readString();
                r.userAgent = in.readString();
                r.host = in.readString();
                r.path = in.readString();
                r.query = in.readString();
                return r;
            }
            case 12: {
                metrics.parcel.MetricsParcel r = new metrics.parcel.MetricsParcel();
                r.name = in.readString();
                r.url = in.readString();
                r.author = in.readString();
                r.category = in.readString();
                r.description = in.readString();
                r.thumbnail = in.readString();
                r.startMillis = in.readDouble();
                r.endMillis = in.readDouble();
                return r;
            }
            case 13: {
                app.model3.ParcelableSummary r = new app.model3.ParcelableSummary();
                r.title = in.readString();
                r.subtitle = in.readString();
                r.status = in.readString();
                r.location = in.readString();
                r.author = in.readString();
                r.url = in.readString();
                r.thumbnailUrl = in.readString();
                r.latitude = in.readDouble();
                r.longitude = in.readDouble();
                return r;
            }
            case 14: {
                app.model.entries.ParcelableStringDoubleTriple r = new app.model.entries.ParcelableStringDoubleTriple();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.valueOne = in.readDouble();
                r.valueTwo = in.readDouble();
                return r;
            }
            // Same layout as kind 14 (three strings, two doubles) with a different class, so only
            // the kind keeps them apart.
            case 15: {
                app.model.entries.ParcelableStringDoubleTripleAlt r = new app.model.entries.ParcelableStringDoubleTripleAlt();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.valueOne = in.readDouble();
                r.valueTwo = in.readDouble();
                return r;
            }
            case 16: {
                app.model.entries.ParcelableStringIntRecord r = new app.model.entries.ParcelableStringIntRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.countValue = in.readInt();
                return r;
            }
            // Same five-string layout as kind 10 but a class in another package; a creator for one
            // kind will not produce the other.
            case 17: {
                app.model.entries.ParcelableFiveStringRecord r = new app.model.entries.ParcelableFiveStringRecord();
                r.fieldOne = in.readString();
                r.fieldTwo = in.readString();
                r.fieldThree = in.readString();
                r.fieldFour = in.readString();
                r.fieldFive = in.readString();
                return r;
            }
            // Kinds 18 and 19 have no case. The GalleryItem built here also carries comments:
            // CommentsAdapter reads height as a comment's nesting depth and width as its hide
            // link, and CommentsFragment matches a comment id against imageUrl.
            case 20: {
                item.GalleryItem r = new item.GalleryItem();
                r.imageUrl = in.readString();
                r.rating = in.readString();
                r.authorName = in.readString();
                r.creatorName = in.readString();
                r.authorUrl = in.readString();
                r.creatorUrl = in.readString();
                r.height = in.readInt();
                // height is the only int here and width is read as a String. A null width here
                // makes CommentsAdapter hide the row's hide button.
                r.width = in.readString();
                return r;
            }
            // Reached for any kind without a case. The message carries the kind so the failing
            // creator can be identified.
            default:
                throw new IllegalStateException("Unknown parcelable kind " + this.kind);
        }
    }

    /**
     * Returns an array of the record class for the same kind, with all size slots null. Android
     * uses it when reading typed arrays, so its class must match createFromParcel's, or storing
     * the records fails with an ArrayStoreException. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public Object[] newArray(int size) {
        // This switch must list the same kinds with the same classes as the one in
        // createFromParcel; a new kind needs a case in both.
        switch (this.kind) {
            case 1:
                return new app.model.legacy.ParcelableStringDoubleRecord[size];
            case 2:
                return new location.model.Location[size];
            case 3:
                return new parcel.model.ParcelableData[size];
            case 4:
                return new parcel2.ParcelableInfo[size];
            case 6:
                return new app.model.records.ParcelableSevenStringRecord[size];
            case 7:
                return new app.model.records.ParcelableSixStringRecord[size];
            case 8:
                return new app.model.records.ParcelableSixStringEntry[size];
            case 9:
                return new app.model.records.ParcelableFourStringRecord[size];
            case 10:
                return new app.model.records.ParcelableFiveStringRecord[size];
            case 11:
                return new parcel.ParcelableState[size];
            case 12:
                return new metrics.parcel.MetricsParcel[size];
            case 13:
                return new app.model3.ParcelableSummary[size];
            case 14:
                return new app.model.entries.ParcelableStringDoubleTriple[size];
            case 15:
                return new app.model.entries.ParcelableStringDoubleTripleAlt[size];
            case 16:
                return new app.model.entries.ParcelableStringIntRecord[size];
            case 17:
                return new app.model.entries.ParcelableFiveStringRecord[size];
            case 20:
                return new item.GalleryItem[size];
            default:
                throw new IllegalStateException("Unknown parcelable kind " + this.kind);
        }
    }
}
