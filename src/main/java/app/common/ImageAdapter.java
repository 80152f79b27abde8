/*
 * Binds each ImageItem to a row of two image views, loading its portrait and landscape drawables
 * with Glide and tagging them with image codes 2 * position and 2 * position + 1. A click on
 * either view stores that code as the picked one. When the hosting activity implements
 * IndexListener, the click also hands it the previous and the new code, which is how MainActivity
 * learns what to preview. The picked code is shared by every row's listeners and starts at -1, so
 * the first click reports -1 as the old code.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.main.IndexListener;

/**
 * Gallery rows, each showing a portrait image (code 2 * position) and its landscape twin (code
 * 2 * position + 1). Tapping an image tells the activity, when it is an IndexListener, the old and
 * the new picked code.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private final FragmentActivity activity;
    private final List<ImageItem> items;
    /**
     * -1 until the first click; afterwards it always holds the code of the last image tapped, in
     * any row.
     */
    private int pickedCode = -1;

    public ImageAdapter(FragmentActivity activity, List<ImageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView portrait;
        final ImageView landscape;

        ViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.imgPortrait);
            landscape = itemView.findViewById(R.id.imgLandscape);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // Row 3 gives codes 6 and 7; MainActivity splits 7 back into position 7 / 2 = 3 and side 7
        // % 2 = 1.
        bindImage(holder.portrait, item.getImageResId(), position * 2);
        bindImage(holder.landscape, item.getResIdLand(), position * 2 + 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener is set again on every bind, so a recycled view reports the code of the row it
     * now shows rather than the one it was created for.
     */
    private void bindImage(ImageView view, int resId, final int imageCode) {
        Glide.with(activity).load(resId).centerCrop().into(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read before overwriting so the listener receives both the previous and the new
                // pick.
                int oldCode = pickedCode;
                pickedCode = imageCode;
                // For any other activity the pick is still recorded, but nothing is notified.
                if (activity instanceof IndexListener) {
                    ((IndexListener) activity).onIndexChanged(oldCode, imageCode);
                }
            }
        });
    }
}
