/*
 * Wraps one list that, depending on what it holds, works as an int max-heap, a list of
 * space-separated tags, or a registry of transcoder or decoder entries. The heap methods keep the
 * list in array-heap order, with the children of index k at 2k+1 and 2k+2. The tag methods test
 * for fixed tag strings. The lookup methods scan entries in list order and take the first match or
 * collect all matches. An instance must be used only with methods that fit its elements, since
 * they are cast to Number, TranscoderEntry or DecoderEntry.
 */
package app.util.collections;

import com.bumptech.glide.load.Encoder;

import androidx.compose.runtime.u;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import transcode.TranscoderEntry;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import registry.DecoderEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class SortedIntQueue {

    public final List items;

    /**
     * Mode 5 leaves the list null; every other mode, like the no-argument constructor, starts with
     * an empty ArrayList.
     */
    public SortedIntQueue(int mode){
        ArrayList<Object> arrayList;
        switch (mode){
            case 1:
                arrayList = new ArrayList<>();
                items = arrayList;
                break;
            case 2:
                arrayList = new ArrayList<>();
                items = arrayList;
                break;
            case 3:
                arrayList = new ArrayList<>();
                items = arrayList;
                break;
            case 4:
                arrayList = new ArrayList<>();
                items = arrayList;
                break;
            case 5:
                items = null;
                break;
            case 6:
                arrayList = new ArrayList<>();
                items = arrayList;
                break;
            default:
                arrayList = new ArrayList<>();
                items = arrayList;
                break;
        }
    }

    public SortedIntQueue() {
        items = new ArrayList<>();
    }

    /**
     * Splits on single spaces, so "r-mature t-image" gives [r-mature, t-image]. The list from
     * Arrays.asList is fixed size, so insert and poll, which add and remove, throw
     * UnsupportedOperationException on it.
     */
    public SortedIntQueue(String string) {
        List<String> newList = Arrays.asList(string.split(" "));
        items = newList;
    }

    /**
     * If the requested type already fits the resource type, the unit transcoder is returned
     * without a scan. Otherwise the first entry in list order whose source accepts the resource
     * and whose result fits the requested type wins, and no match throws IllegalArgumentException.
     */
    public synchronized ResourceTranscoder findTranscoder(Class resourceClass, Class transcodeClass){
        ResourceTranscoder resourceTranscoder2;
        ResourceTranscoder resourceTranscoder;
        if(transcodeClass.isAssignableFrom(resourceClass)){
            resourceTranscoder2 = UnitTranscoder.get();
        } else {
            List entries = items;
            Iterator iterator = entries.iterator();
            Object obj = null;
            while (true) {
                do{
                    if(!iterator.hasNext()){
                        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
                    } else {
                        obj = iterator.next();
                    }
                } while(!((TranscoderEntry) obj).sourceClass.isAssignableFrom(resourceClass));
                if(transcodeClass.isAssignableFrom(((TranscoderEntry) obj).resultClass)){
                    break;
                }
            }
            resourceTranscoder = ((TranscoderEntry) obj).transcoder;
            resourceTranscoder2 = resourceTranscoder;
        }
        return resourceTranscoder2;
    }

    // Removes and returns the largest value of the heap, dropping any duplicates of it.
    public int poll() {
        // Example: from [9, 9, 5] the first 9 is removed and the last 5 moves to the root and
        // sinks below the other 9, giving [9, 5]. The root is still 9, so it is removed too,
        // leaving [5] and returning 9.
        List object = items;
        if(object.size() > 0) {
            int v = ((Number) object.get(0)).intValue();

            while(!object.isEmpty() && ((Number) object.get(0)).intValue() == v) {
                object.set(0, CollectionsKt.last(object));
                object.remove(object.size() - 1);
                int size = object.size();
                // Only indices below size/2 have a left child; the larger child moves up, with
                // ties going to the left one, until neither child exceeds the sinking value.
                int half = size >>> 1;
                int k = 0;

                while (k < half) {
                    int current = ((Number) object.get(k)).intValue();
                    int right = (k + 1) * 2;
                    int left = right - 1;
                    int leftValue = ((Number) object.get(left)).intValue();
                    if (right < size) {
                        int rightValue = ((Number) object.get(right)).intValue();
                        if (rightValue > leftValue) {
                            if (rightValue > current) {
                                object.set(k, rightValue);
                                object.set(right, current);
                                k = right;
                                continue;
                            }
                            break;
                        }
                    }
                    if (leftValue <= current) {
                        break;
                    }
                    object.set(k, leftValue);
                    object.set(left, current);
                    k = left;
                }
            }
            return v;
        } else {
            // An empty list ends in an exception instead of a return value.
            u.e("Set is empty".toString());
            throw null;
        }
    }

    // Adds a value to the max-heap unless it already sits at the head or the tail.
    public void insert(int element) {
        List datum = items;
        // Only the head and the last slot are checked, so a copy of a value deeper in the heap is
        // still added; poll drops such copies once they reach the root.
        if (!datum.isEmpty()
                && (((Number) datum.get(0)).intValue() == element
                || ((Number) datum.get(datum.size() - 1)).intValue() == element)) {
            return;
        }
        int size = datum.size();
        datum.add(element);

        // Sift-up moves smaller parents down into the open slot and writes element once at the
        // end. Inserting 12 into [9, 5] gives [9, 5, 12]; the parent of index 2 is (3>>>1)-1 = 0,
        // so 9 moves down and 12 lands at the root: [12, 5, 9].
        while(size > 0) {
            int index = (size + 1 >>> 1) - 1;
            Object object = datum.get(index);
            int n = ((Number) object).intValue();
            if (element <= n) {
                break;
            }
            datum.set(size, n);
            size = index;
        }

        datum.set(size, element);
    }

    public String getRating(){
        List object = items;
        String string;
        // The tags are tried in a fixed order and the first one present wins; if none is present,
        // the result is null.
        if(object.contains("r-general")){
            string = "general";
        } else {
            object = items;
            if(object.contains("r-mature")){
                string = "mature";
            } else {
                object = items;
                if(object.contains("r-adult")){
                    string = "adult";
                } else {
                    string = null;
                }
            }
        }
        return string;
    }

    public String getMediaType(){
        List object = items;
        String string;
        // The same first-match order applies; with none of the four tags the result is "deleted",
        // never null.
        if(object.contains("t-image")){
            string = "image";
        } else {
            object = items;
            if(object.contains("t-flash")){
                string = "flash";
            } else {
                object = items;
                if(object.contains("t-text")){
                    string = "text";
                } else {
                    object = items;
                    if(object.contains("t-audio")){
                        string = "audio";
                    } else {
                        string = "deleted";
                    }
                }
            }
        }
        return string;
    }

    /**
     * Returns the decoder of the first entry whose data class accepts the resource type, or null
     * when none does; findTranscoder throws in that case instead.
     */
    public synchronized Encoder findDecoder(Class resourceClass){
        Encoder encoder;
        int size = items.size();
        int i = 0;
        while(true) {
            if(i < size){
                DecoderEntry o = (DecoderEntry) items.get(i);
                if(o.dataClass.isAssignableFrom(resourceClass)){
                    encoder = o.decoder;
                    break;
                }
                i++;
                continue;
            }
            encoder = null;
            break;
        }
        return encoder;
    }

    /**
     * Collects result classes, not transcoders. It returns just transcodeClass when that already
     * fits the resource type, otherwise each distinct result class of the matching entries in list
     * order; an empty result means no route.
     */
    public synchronized ArrayList findTranscoders(Class resourceClass, Class transcodeClass) {
        ArrayList results = new ArrayList();
        if(transcodeClass.isAssignableFrom(resourceClass)) {
            results.add(transcodeClass);
        } else {
            List entries = this.items;
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                TranscoderEntry entry = (TranscoderEntry) iterator.next();
                if(entry.sourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.resultClass) && !results.contains(entry.resultClass)) {
                    results.add(entry.resultClass);
                }
            }
        }

        return results;
    }
}
