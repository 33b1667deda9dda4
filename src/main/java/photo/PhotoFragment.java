/*
 * Builds a full-size ImageView in code and has Glide load into it the image whose address is the
 * "photourl" argument, scaled to fit inside the view with its proportions kept.
 */
package photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the image at the "photourl" argument, fitted to the screen.
 */
public class PhotoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no arguments the url stays null, and that null is passed on to Glide.
        String url = getArguments() == null ? null : getArguments().getString("photourl");
        // with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(url).into(imageView);
        return imageView;
    }
}
