/*
 * Shows a dialog whose button opens the store link from a string resource with ACTION_VIEW and
 * then dismisses it. Any dismissal calls release.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;

public class GoToMarketDialog extends BaseDialog {

    private GoToMarketDialog(Context context) {
        super(context);
    }

    public static void newInstance(Context context) {
        new GoToMarketDialog(context).createDialog();
    }

    @Override
    void createDialog() {
        // After release mContext is null, so a repeated createDialog on the same instance shows
        // nothing.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_go_to_market, null);
            builder.setView(view);
            view.findViewById(R.id.market_button).setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mContext.getResources().getString(R.string.redirect_google_market_url)));
                // If no activity handles the link the exception is swallowed and the dialog still
                // closes.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
                mAlertDialog.dismiss();
            });
            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(dialog -> release());
            mAlertDialog.show();
        }
    }

}
