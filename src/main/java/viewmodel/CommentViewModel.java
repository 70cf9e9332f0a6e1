package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The draft of a comment, kept by the activity so that it outlives the comment dialogs and is
 * shared by them.
 */
public final class CommentViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    public final void setText(String value) {
        this.text.setValue(value);
    }
}
