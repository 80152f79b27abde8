/*
 * Shows a modal rating prompt with three buttons. The positive button passes a rating of 5 to
 * RatePrefs and opens the app's store listing. The neutral button passes 5 without opening
 * anything, and the negative button only closes the dialog. Each button handler ends by calling
 * onDismiss itself.
 */
package app.main.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import app.common.rate.RatePrefs;

public class RateDialog extends DialogFragment {

    public RateDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.DialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        Resources resources = inflater.getContext().getResources();

        builder.setTitle(resources.getString(R.string.rate_title));
        View v = inflater.inflate(R.layout.dialog_rate, null);
        builder.setView(v);

        builder.setPositiveButton(R.string.positive_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                RatePrefs.setRating(getActivity(), 5f);
                try {
                    // Tries the store app's market URI first, built from this app's package name.
                    // If no activity can handle it, the ActivityNotFoundException branch opens the
                    // same listing over https instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                onDismiss(dialog);
            }
        });

        builder.setNegativeButton(R.string.negative_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Declining records no rating, unlike the other two buttons.
                onDismiss(dialog);
            }
        });

        builder.setNeutralButton(R.string.neutral_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Passes the same value as the positive button but starts no activity.
                RatePrefs.setRating(getActivity(), 5f);
                onDismiss(dialog);
            }
        });

        Dialog dialog = builder.create();
        // Taps outside the dialog do not close it, so it closes through the buttons or a back
        // press.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        return dialog;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
