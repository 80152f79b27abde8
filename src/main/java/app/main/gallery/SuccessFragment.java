/*
 * Shows the success_setting_fragment layout with one banner ad placed in
 * bannerAdmobSuccessContainer, built by loadAd each time the view is created.
 */
package app.main.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

public class SuccessFragment extends Fragment {

    public SuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.success_setting_fragment, null);
        loadAd(rootView);
        return rootView;
    }

    private void loadAd(View view) {
        //---------------------- AdMob ----------------------
        RelativeLayout adContainer = view.findViewById(R.id.bannerAdmobSuccessContainer);
        AdView adView = new AdView(requireContext());
        int bannerWidth = requireContext().getResources().getInteger(R.integer.banner_2_width);
        // Uses the same size rule as the preview screen: a width resource of 500 yields a custom
        // size of that width by banner_2_height, otherwise a predefined AdSize constant is used.
        if (bannerWidth == 500) {
            adView.setAdSize(new AdSize(bannerWidth,
                    requireContext().getResources().getInteger(R.integer.banner_2_height)));
        } else {
            adView.setAdSize(AdSize.k);
        }
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        // The store-version flag switches to the alternate ad unit; both size and unit are set
        // before loadAd.
        if (requireContext().getResources().getBoolean(R.bool.isSamsungStoreVersion)) {
            adUnitId = "ca-app-pub-0000000000000000/1111111111";
        }
        adView.setAdUnitId(adUnitId);
        // Each onCreateView adds a fresh AdView to the newly inflated container.
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);
    }

}
