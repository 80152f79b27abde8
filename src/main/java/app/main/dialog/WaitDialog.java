/*
 * Shows a modal dialog inflated from the dialog_wait layout and keeps a reference to it, so
 * callers can close it later through dismissDialog.
 */
package app.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

public class WaitDialog extends DialogFragment {

    private AlertDialog dialog;

    public WaitDialog() {
    }

    /**
     * dialog is only assigned in onCreateDialog, so this must run after the dialog has been
     * created or it throws NullPointerException.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.WaitTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_wait, null);
        builder.setView(view);
        dialog = builder.create();
        // Outside taps are ignored, so the dialog stays until it is dismissed in code or cancelled
        // by a back press.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
