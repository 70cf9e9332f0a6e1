/*
 * Plain mutable holder for a list of items, one selected GalleryResult and a count.
 */
package app.ui.grid;

import crashlytics.nativesession.GalleryResult;

import java.util.ArrayList;

    public final class GridItemState {
    public ArrayList items;
    public GalleryResult selectedItem;
    public int count;
    }
