/*
 * Mutable holder pairing a title and GalleryResult source with an untyped item list and a count.
 */
package model;

import crashlytics.nativesession.GalleryResult;

import java.util.ArrayList;

public final class PageData {
    public String title;
    public GalleryResult source;
    public ArrayList items;

    public int count;
}
