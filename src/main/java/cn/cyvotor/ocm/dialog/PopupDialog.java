package cn.cyvotor.ocm.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Two-button prompt. A button click first dismisses the dialog, then calls its listener with the
 * button as the view.
 */
public class PopupDialog {

    /**
     * @param cancelable             back key closes the dialog
     * @param canceledOnTouchOutside a touch outside closes the dialog
     * @param unused                 always false at the callers; no meaning is known
     */
    public static AlertDialog create(Context context, String title, String message,
                                     String positiveText, final View.OnClickListener positiveListener,
                                     String negativeText, final View.OnClickListener negativeListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean unused) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onButton(dialogInterface, which, positiveListener);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onButton(dialogInterface, which, negativeListener);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    private static void onButton(DialogInterface dialogInterface, int which, View.OnClickListener listener) {
        View button = ((AlertDialog) dialogInterface).getButton(which);
        dialogInterface.dismiss();
        listener.onClick(button);
    }
}
