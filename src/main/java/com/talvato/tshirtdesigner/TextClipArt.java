package com.talvato.tshirtdesigner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Words on the canvas, handled like a clip art. A tap on the words lets the user change them. The
 * text starts in the app's own font; the shadow values are kept here so that the text tools can
 * rebuild the shadow layer. Deleting the text closes the text panel and turns the add-text icon off.
 */
public class TextClipArt extends ClipArt {

    public TextView text;
    public float shadowRadius = 0, shadowX = 3, shadowY = 3;
    public int shadowColor = Color.DKGRAY;

    private final View textDialog;
    private final ImageView addText;

    public TextClipArt(Context context, EditActivity activity, String words, View textDialog, ImageView addText) {
        super(context, new EditText(context));
        getLayoutParams().width = getLayoutParams().width * 3 / 2;
        this.textDialog = textDialog;
        this.addText = addText;
        text = (TextView) content;
        text.setText(words);
        text.setBackground(null);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        text.setTextColor(Color.BLACK);
        text.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.alFont[0]));
    }

    @Override
    void onTap() {
        text.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(text, 0);
    }

    @Override
    void onDelete() {
        textDialog.setVisibility(View.GONE);
        addText.setImageResource(R.drawable.ic_action_add_text_off);
    }
}
