package lib.keyboard.theme.core.view;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts density-independent pixels to pixels for the screen's density.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 4 dp at density 1.5 gives 6 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
