package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import callback.OnPhotoClickListener;

public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.PhotoViewHolder> {

    private ArrayList<String> paths;
    private HashMap<String, Boolean> checkedStates;

    public SelectPhotoAdapter(ArrayList<String> paths, ArrayList<String> imgUrls) {
        this.paths = paths;
        checkedStates = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            checkedStates.put(paths.get(i), false);
        }
        for (int i = 0; i < imgUrls.size(); i++) {
            checkedStates.put(imgUrls.get(i).replace("file://", ""), true);
        }
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        if (position == 0) { //拍照按钮
            holder.image.setVisibility(View.GONE);
            holder.takePhotoView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);
        } else {
            // Paths not seen in the constructor default to unchecked, so the unboxing below always
            // has a value.
            if (checkedStates.get(paths.get(position)) == null) {
                checkedStates.put(paths.get(position), false);
            }
            holder.checkView.setVisibility(View.VISIBLE);
            // Checked images get one colour filter and the check mark; unchecked ones get the
            // other filter. This replaces any filter left on a recycled holder.
            if (checkedStates.get(paths.get(position))) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.image.setColorFilter(Color.parseColor("#50000000"));
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.image.setColorFilter(Color.parseColor("#00000000"));
            }

            holder.image.setVisibility(View.VISIBLE);
            holder.takePhotoView.setVisibility(View.GONE);
            Glide.with(ConstanceUtil.APP_CONTEXT)
               .load("file://" + paths.get(position))
               .override(200, 200)
               .into(holder.image);
        }
        // The listener is read at bind time. Rows bound before setListener get no click handler
        // until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 never toggles; its click reports whatever state is stored for
                    // paths.get(0).
                    if (position != 0) {
                        if (checkedStates.get(paths.get(position))) {
                            holder.checkView.setVisibility(View.GONE);
                            holder.image.setColorFilter(Color.parseColor("#00000000"));
                        } else {
                            holder.checkView.setVisibility(View.VISIBLE);
                            holder.image.setColorFilter(Color.parseColor("#50000000"));
                        }
                        // The view is updated first and then the map flips, so the listener call
                        // below receives the new state.
                        checkedStates.put(paths.get(position), !checkedStates.get(paths.get(position)));
                    }
                    listener.onPhotoClick(v, position,
                            "file://" + paths.get(position),
                            checkedStates.get(paths.get(position)));
                }
            });
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout params are not resolved against the
        // grid.
        View view = View.inflate(parent.getContext(), R.layout.item_selectphoto, null);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    private OnPhotoClickListener listener;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView takePhotoView;
        public View checkView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gridview_img);
            takePhotoView = itemView.findViewById(R.id.img_takephoto);
            checkView = itemView.findViewById(R.id.item_check);
        }
    }
}
