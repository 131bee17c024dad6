/*
 * Binds parallel arrays of preview images and names to grid items by position, inflating one
 * layout per item and caching its two views in the holder. The item count comes from the image
 * array, so the names array must be at least as long. A click hands the listener both the holder's
 * current adapter position and the tag set at bind time.
 */
package lib.keyboard.theme.core.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellanex.urduarabic.arabickey.R;

/**
 * Shows each theme's preview image and name. An item's view carries the theme's index as its tag,
 * which the click listener receives.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int tag);
    }

    private final Context context;
    private final int[] images;
    private final String[] names;
    private OnItemClickListener onItemClickListener;

    public ThemeAdapter(Context context, int[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    /**
     * May be set or replaced after items are bound, since the click handler reads this field at
     * click time; while it is null, clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageResource(images[position]);
        holder.name.setText(names[position]);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The tag holds the position at bind time, while getAdapterPosition reflects
                    // any later change to the adapter.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), (Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.themeImage);
            name = itemView.findViewById(R.id.themeName);
        }
    }
}
