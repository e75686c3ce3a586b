package best.edtphoto.Military_Man_photo_Editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The label's edit field (auto_fit_edit_text). The activity uses it only as an EditText, so it
 * adds nothing but the constructor the layout inflater calls.
 */
public class Best_Photo_CustomEditText extends EditText {

    public Best_Photo_CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
