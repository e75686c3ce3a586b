package yuku.ambilwarna;

import android.content.Context;

/**
 * The project's name for the colour picker. The library's AmbilWarnaDialog does the picking; this
 * class only hands its callbacks on to the project's listener type.
 */
public class Best_Photo_AmbilWarnaDialog extends AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(Best_Photo_AmbilWarnaDialog dialog);

        void onOk(Best_Photo_AmbilWarnaDialog dialog, int color);
    }

    public Best_Photo_AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        super(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
                listener.onCancel((Best_Photo_AmbilWarnaDialog) dialog);
            }

            public void onOk(AmbilWarnaDialog dialog, int color) {
                listener.onOk((Best_Photo_AmbilWarnaDialog) dialog, color);
            }
        });
    }
}
