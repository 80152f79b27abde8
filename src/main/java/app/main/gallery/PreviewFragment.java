/*
 * Preview screen with share, full-screen and set-wallpaper buttons that forward their clicks to
 * the host Activity through PWFListener, plus a banner ad. onAttach casts the host to PWFListener
 * and stores it. onCreateView wires the buttons to that listener and then calls loadAd, which
 * places an AdView in PWF_ad_container. A store-version boolean resource hides the share button
 * and selects the alternate ad unit.
 */
package app.main.gallery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.main.PWFListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

public class PreviewFragment extends Fragment {

    public PreviewFragment() {
    }

    /**
     * Assigned in onAttach when the host is an Activity; the button handlers assume it is set.
     */
    private PWFListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.preview_fragment, null);
        ImageButton btnShare = rootView.findViewById(R.id.btnShareImgPF);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onShare();
            }
        });
        // When the store-version flag is true, the share button is removed from the layout, so
        // onShare is never triggered from this screen.
        if (getResources().getBoolean(R.bool.isSamsungStoreVersion)) {
            btnShare.setVisibility(View.GONE);
        }

        ImageButton btnFullScreen = rootView.findViewById(R.id.btnFullScreenPF);
        btnFullScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFullScreen();
            }
        });
        ImageButton btnSet = rootView.findViewById(R.id.btnSetPF);
        btnSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSetWallpaper();
            }
        });

        loadAd(rootView);

        return rootView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only older platforms take this path; the Context overload below handles Activity hosts
        // on any level.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                listener = (PWFListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement PWFListener");
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                listener = (PWFListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement PWFListener");
            }
        }
    }

    private void loadAd(View view) {
        //---------------------- AdMob ----------------------
        RelativeLayout adContainer = view.findViewById(R.id.PWF_ad_container);
        AdView adView = new AdView(requireContext());
        // Default ad unit, swapped for the alternate one when the store-version flag is true.
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        if (requireContext().getResources().getBoolean(R.bool.isSamsungStoreVersion)) {
            adUnitId = "ca-app-pub-0000000000000000/1111111111";
        }
        adView.setAdUnitId(adUnitId);
        int bannerWidth = requireContext().getResources().getInteger(R.integer.banner_2_width);
        // A banner_2_width resource of exactly 500 gives a custom size of that width by
        // banner_2_height. Any other value falls back to a predefined AdSize constant.
        if (bannerWidth == 500) {
            adView.setAdSize(new AdSize(bannerWidth,
                    requireContext().getResources().getInteger(R.integer.banner_2_height)));
        } else {
            adView.setAdSize(AdSize.i);
        }

        // The AdView is added to the container before the request, with the unit and size already
        // set as loadAd requires.
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);
    }

}
