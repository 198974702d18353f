/*
 * Base for the dialogs here: it holds the context and the AlertDialog, subclasses build and show
 * the dialog in createDialog, and release drops both references after dismissal.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseDialog {

    protected Context mContext;
    protected AlertDialog mAlertDialog;

    public BaseDialog(Context context) {
        this.mContext = context;
    }

    abstract void createDialog();

    protected void release() {
        mContext = null;
        mAlertDialog = null;
    }
}
