/*
 * Loads a thumbnail into an ImageView with Picasso by appending a quality file name to a base URL.
 * Each failed load retries with the next lower quality, ending the chain at default.jpg. The
 * progress bar is hidden and the image shown when a load succeeds or the chain runs out, and a
 * failed step leaves the broken-image drawable in place.
 */
package com.norvatec.flashlight_project.JsonParsing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norvatec.flashlight_project.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Utilities {
    Context con;

    public Utilities(Context con) {
        this.con = con;
    }

    /**
     * Shared by every load through this instance; each load keeps its own copy for onError, taken
     * when that load starts.
     */
    String next_quality="sddefault.jpg";
    /**
     * A quality outside the five cases is still loaded, and its fallback is whatever next_quality
     * holds from the last call, which is sddefault.jpg at first.
     */
    public void picasso_image_loader(final ImageView imageView, final String image_url,
                                     final ProgressBar progressBar, String quality)
    {
        // Pick the next lower thumbnail quality to fall back to if this one fails
        switch (quality)
        {
            case "maxresdefault.jpg":
                next_quality="sddefault.jpg";
                break;

            case "sddefault.jpg":
                next_quality="hqdefault.jpg";
                break;

            case "hqdefault.jpg":
                next_quality="mqdefault.jpg";
                break;

            case "mqdefault.jpg":
                next_quality="default.jpg";

                break;
            // default.jpg stops the chain without being fetched. For example, starting at
            // hqdefault.jpg tries hqdefault and then mqdefault, then stops.
            case "default.jpg":
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                return;


        }

        final String fallback_quality = next_quality;
        Picasso.with(con)
                .load(image_url+quality)
                .error(R.drawable.ic_broken_image_black_24dp)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {


                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError() {

                        imageView.setImageResource(R.drawable.ic_broken_image_black_24dp);
                        picasso_image_loader(imageView,image_url,progressBar,fallback_quality);


                    }
                });

    }

    }
