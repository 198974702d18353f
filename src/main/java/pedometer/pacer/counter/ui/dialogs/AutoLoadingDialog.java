/*
 * Offers a shortcut to a vendor system settings screen, and only on devices whose
 * Build.MANUFACTURER equals "xiaomi" or "huawei" ignoring case. newInstance checks the
 * manufacturer and then builds and shows the dialog at once. The button starts the activity named
 * by a fixed vendor component, dismisses the dialog, and the dismiss listener clears the context
 * and dialog through BaseDialog.release.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;

public class AutoLoadingDialog extends BaseDialog {

    private static final String XIAOMI = "xiaomi";
    private static final String HUAWEI = "huawei";

    private AutoLoadingDialog(Context context) {
        super(context);
    }

    /**
     * On any other manufacturer this call does nothing, so callers need no device check of their
     * own.
     */
    public static void newInstance(Context context) {
        if (XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)
                || HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            new AutoLoadingDialog(context).createDialog();
        }
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_auto_loading, null);
        view.findViewById(R.id.go_to_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                if (XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if (HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
                    intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                }
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity. A launch failure, such as the component being absent on that
                    // firmware, is caught so the dialog still dismisses.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }
                mAlertDialog.dismiss();
            }
        });
        builder.setView(view);
        mAlertDialog = builder.create();
        // Every way of dismissing runs release, so an instance is not reusable after it closes.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release();
            }
        });
        mAlertDialog.show();
    }

}
