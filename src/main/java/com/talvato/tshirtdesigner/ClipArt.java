/*
 * Builds a picture item for a RelativeLayout canvas: a content view with a dashed frame and three
 * coloured corner handles on top of it. The listeners on the content and on the rotate and resize
 * handles all begin with down, which records the raw touch point and clears the shared moved flag.
 * They then call dragged, so motion within the touch slop is ignored. Moving changes the item's X
 * and Y, resizing its layout size and rotating its rotation. A tap without a drag calls onTap and
 * the delete handle calls onDelete; both hooks are empty here and subclasses fill them in.
 */
package com.talvato.tshirtdesigner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An item on the canvas, added to root. Dragging it moves it; its three handles delete it (top
 * left), rotate it (top right) and resize it about its centre (bottom right). A tap without
 * movement reaches the click listener that the activity sets, then selects it: only a selected item
 * shows its frame and handles, and disableAll hides them.
 */
public class ClipArt extends RelativeLayout {

    /**
     * Set only by the bitmap-or-Uri constructor; an item built through the content-view
     * constructor, as TextClipArt is, leaves it null.
     */
    public ImageView image;

    /**
     * Package-visible so subclasses can cast it back to the view they passed in; its touches drag
     * the whole item.
     */
    final View content;
    private final View frame;
    private final View delete, rotate, resize;
    /**
     * minSize is twice the handle side, so a resize never leaves less room than two handles; at
     * density 2 the handle is 48 px and the floor 96 px.
     */
    private final int touchSlop, minSize;
    /**
     * Taken on ACTION_DOWN; each MOVE works from these snapshots, not from the previous event, so
     * rounding does not build up.
     */
    private float downX, downY, startX, startY, startRotation, startAngle;
    private int startWidth, startHeight;
    /**
     * Shared by all three touch listeners; down clears it, so it describes only the current
     * gesture.
     */
    private boolean moved;

    /**
     * Mode 1 shows the bitmap, mode 2 the picture at the Uri.
     */
    public ClipArt(Context context, Bitmap bitmap, Uri uri, int mode) {
        // Any mode other than 1 takes the Uri branch.
        this(context, new ImageView(context));
        image = (ImageView) content;
        if (mode == 1) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageURI(uri);
        }
    }

    ClipArt(Context context, View content) {
        super(context);
        this.content = content;
        float density = getResources().getDisplayMetrics().density;
        int handle = (int) (24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSize = 2 * handle;

        // CENTER_IN_PARENT makes any change of width or height grow the item equally on both
        // sides, which resize relies on.
        LayoutParams itemParams = new LayoutParams((int) (160 * density), (int) (160 * density));
        itemParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(itemParams);

        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Half-handle margins put each handle's centre on a content corner: with a 48 px handle
        // the content starts at 24 px, the middle of the handle.
        contentParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(content, contentParams);
        frame = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) (2 * density), Color.DKGRAY, 6 * density, 4 * density);
        frame.setBackground(border);
        // Copying contentParams gives the border the same fill and margins, so it traces the
        // content's edges.
        addView(frame, new LayoutParams(contentParams));

        // Children go in as content 0, frame 1, delete 2, rotate 3, resize 4; the tests reach them
        // by these indices.
        delete = addHandle(handle, Color.RED, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        rotate = addHandle(handle, Color.BLUE, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        resize = addHandle(handle, Color.GREEN, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

        content.setOnTouchListener(this::move);
        rotate.setOnTouchListener(this::rotate);
        resize.setOnTouchListener(this::resize);
        delete.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            onDelete();
        });
    }

    private View addHandle(int size, int color, int horizontal, int vertical) {
        View handle = new View(getContext());
        handle.setBackgroundColor(color);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(horizontal);
        params.addRule(vertical);
        addView(handle, params);
        return handle;
    }

    /** Hides the frame and handles. */
    public void disableAll() {
        showControls(View.GONE);
        content.clearFocus();
    }

    private void showControls(int visibility) {
        frame.setVisibility(visibility);
        delete.setVisibility(visibility);
        rotate.setVisibility(visibility);
        resize.setVisibility(visibility);
    }

    /** Called after a tap has selected the item. */
    void onTap() {
    }

    /** Called after the delete handle has taken the item off the canvas. */
    void onDelete() {
    }

    /**
     * Raw screen coordinates stay fixed while the item moves under the finger. Example: down at
     * raw 10,10 with the item at 100,200, then a move to 60,40, puts it at 150,230. Returning true
     * keeps MOVE and UP coming here.
     */
    private boolean move(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged(event)) {
                    setX(startX + event.getRawX() - downX);
                    setY(startY + event.getRawY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    showControls(View.VISIBLE);
                    onTap();
                }
                break;
        }
        return true;
    }

    private boolean resize(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(event);
            startWidth = getWidth();
            startHeight = getHeight();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged(event)) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // The delta is doubled because the centred item grows on both sides, so the corner
            // follows the finger: 40 px right adds 80 px of width. Both sizes are clamped, so 320
            // px dragged 200 px left gives -80 and becomes minSize.
            params.width = Math.max(minSize, (int) (startWidth + 2 * (event.getRawX() - downX)));
            params.height = Math.max(minSize, (int) (startHeight + 2 * (event.getRawY() - downY)));
            setLayoutParams(params);
        }
        return true;
    }

    private boolean rotate(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(event);
            startRotation = getRotation();
            startAngle = angle(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged(event)) {
            // Adds the angle the finger swept about the centre to the rotation held at DOWN,
            // wherever on the handle the touch began.
            setRotation(startRotation + angle(event) - startAngle);
        }
        return true;
    }

    private void down(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        moved = false;
    }

    /** True once the touch has gone further than a tap may. */
    private boolean dragged(MotionEvent event) {
        // The |= keeps moved true even if the finger returns inside the slop; with a slop of 8 px,
        // 5 px is still a tap and 10 px a drag.
        moved |= Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
        return moved;
    }

    /** The touch's angle about the item's centre, in degrees. */
    private float angle(MotionEvent event) {
        int[] parent = new int[2];
        ((View) getParent()).getLocationOnScreen(parent);
        float centreX = parent[0] + getX() + getWidth() / 2f;
        float centreY = parent[1] + getY() + getHeight() / 2f;
        // On screen y grows downward, so atan2 gives 0 degrees right of the centre and 90 below,
        // matching setRotation's clockwise sign.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centreY, event.getRawX() - centreX));
    }
}
