/*
 * Fills a vertical list of images. setupGallery builds 19 ImageItem entries, each pairing two
 * image resource ids looked up by code from ImageProvider, and hands them to an ImageAdapter on
 * the rv_images RecyclerView.
 */
package app.main.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageAdapter;
import app.common.ImageItem;
import app.common.ImageProvider;

public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery, null);
        setupGallery(rootView);
        return rootView;
    }

    private void setupGallery(View rootView) {

        FragmentActivity activity = getActivity();
        RecyclerView mRecyclerView = rootView.findViewById(R.id.rv_images);
        RecyclerView.Adapter mAdapter;

        // Declares that the RecyclerView's own size does not depend on adapter contents, so it
        // need not re-measure itself when they change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        List<ImageItem> items = new ArrayList<>();

        for (int i = 0; i < 19; i++) {
            // If the fragment has no activity, no items are added and no adapter is set, which
            // leaves the list empty.
            if (activity != null) {
                // Item i uses codes 2i and 2i+1; for example, i = 3 reads codes 6 and 7, and the
                // 19 passes cover codes 0 to 37.
                int imageCode = i * 2;
                int imageResId = ImageProvider.getImageResId(activity, imageCode);
                int resIdLand = ImageProvider.getImageResId(activity, imageCode + 1);
                items.add(new ImageItem(imageResId, resIdLand));
                mAdapter = new ImageAdapter(activity, items);
                mRecyclerView.setAdapter(mAdapter);
            }
        }

    }

}
