package com.selneren.lib.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A cheat sheet popup for showing view labels (similar to the existing long press of
 * action bar buttons etc.)
 *
 * To use, call {@link #setup(android.view.View)} on the views you want to display a
 * cheat sheet for
 */
public class CheatSheet {
    /**
     * Estimated height of the toast. This does not have to be tightly accurate; it only
     * decides whether the toast is shown above or below the view.
     */
    private static final int ESTIMATED_TOAST_HEIGHT_DIPS = 48;

    @SuppressWarnings("UnusedDeclaration")
    public static void setup(View view) {
        // The content description is read at long-press time, so later changes to it are picked
        // up.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return showCheatSheet(view, view.getContentDescription());
            }
        });
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void setup(View view, final int textResId) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The resource is resolved on each long press through the view's context.
                return showCheatSheet(view, view.getContext().getString(textResId));
            }
        });
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void setup(View view, final CharSequence text) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return showCheatSheet(view, text);
            }
        });
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void remove(View view) {
        view.setOnLongClickListener(null);
    }

    private static boolean showCheatSheet(View view, CharSequence text) {
        // Returning false leaves the long press unconsumed, so views without text behave as if no
        // listener were set.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        int[] screenPos = new int[2]; // origin is device display
        Rect displayFrame = new Rect();
        view.getLocationOnScreen(screenPos);
        view.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = view.getContext();
        final int width = view.getWidth();
        final int height = view.getHeight();
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int referenceX = screenPos[0] + width / 2; // horizontal center of the view
        // Converts 48 dp to pixels; at density 3.0 that is 144 px.
        int estimatedToastHeight = (int) (ESTIMATED_TOAST_HEIGHT_DIPS
                * context.getResources().getDisplayMetrics().density);

        Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Views too close to the top of the screen for a toast above them get the toast below
        // instead.
        boolean showBelow = screenPos[1] < estimatedToastHeight;
        // CENTER_HORIZONTAL makes the x offset relative to screen centre. For example, a view
        // centred at 200 on a 1080 px screen gives 200 - 540 = -340.
        if (showBelow) {
            // Show below
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    referenceX - screenWidth / 2, screenPos[1] - displayFrame.top + height);
        } else {
            // Show above
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    referenceX - screenWidth / 2, displayFrame.bottom - screenPos[1]);
        }

        cheatSheet.show();
        return true;
    }
}
