/*
 * Carries the inputs for a submission-removal coroutine: a non-null id and a non-null array of
 * strings. It also defines equals, hashCode and toString.
 */
package one.furaffnoc.android.new1.common.coroutines;

import java.util.Arrays;

import checks.Preconditions;

public final class SubmissionRemoveCoroutineData {
    public final String removeSubId;

    public final String[] removeList;

    /**
     * Both arguments are rejected when null, and the array is stored as given without a copy, so
     * later changes the caller makes to it show through here.
     */
    public SubmissionRemoveCoroutineData(String removeSubId, String[] removeList) {
        Preconditions.checkNotNullParameter(removeSubId, "removeSubId");
        Preconditions.checkNotNullParameter(removeList, "removeList");
        this.removeSubId = removeSubId;
        this.removeList = removeList;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubmissionRemoveCoroutineData)) {
            return false;
        }
        SubmissionRemoveCoroutineData submissionRemoveCoroutineData = (SubmissionRemoveCoroutineData) other;
        // The id is compared first, and the arrays are compared only when the ids match.
        return Preconditions.areEqual(this.removeSubId, submissionRemoveCoroutineData.removeSubId) && Preconditions.areEqual(this.removeList, submissionRemoveCoroutineData.removeList);
    }

    public final int hashCode() {
        // Uses an element-based array hash: 31 times the id's hash, plus Arrays.hashCode of the
        // list. For example, an empty list adds 1.
        return Arrays.hashCode(this.removeList) + (this.removeSubId.hashCode() * 31);
    }

    public final String toString() {
        String str = this.removeSubId;
        // Arrays.toString prints the elements, such as [a, b], instead of the array's identity.
        String arrays = Arrays.toString(this.removeList);
        StringBuilder sb = new StringBuilder("SubmissionRemoveCoroutineData(removeSubId=");
        sb.append(str);
        sb.append(", removeList=");
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }
}
