package com.talvato.tshirtdesigner;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editing screen whose text tool buttons each open one option panel for the selected text clip
 * art.
 */
public class EditActivity extends AppCompatActivity {
    /**
     * Option panels; a tool button shows its panel only after disableTextDialogs has run.
     */
    HorizontalScrollView textAlignDialog;
    LinearLayout textBoldItalicDialog;
    LinearLayout textShadowDialog;
    LinearLayout textRotationDialog;

    /**
     * Tool buttons whose click listeners are bound in loadTextData to the clip art passed last.
     */
    ImageView text;
    ImageView textSize;
    ImageView textAlign;
    ImageView textBoldItalic;
    ImageView textShadow;
    ImageView textRotation;
    ImageView textColor;
    RelativeLayout textSizeDialog;

    /*
     * Loads the text clip art's values into the text controls and wires the
     * click and seek listeners that change the text's size, alignment, style,
     * color, shadow and rotation.
     */
    private void loadTextData(final TextClipArt textClipArt){
        // The views are looked up again on every call. Each setOn...Listener call replaces the
        // previous listener, so after another call these controls edit only the newest
        // textClipArt.
        final ImageView align_tl = (ImageView) findViewById(R.id.align_tl);
        final ImageView align_tc = (ImageView) findViewById(R.id.align_tc);
        final ImageView align_tr = (ImageView) findViewById(R.id.align_tr);
        final ImageView align_cl = (ImageView) findViewById(R.id.align_cl);
        final ImageView align_center = (ImageView) findViewById(R.id.align_center);
        final ImageView align_cr = (ImageView) findViewById(R.id.align_cr);
        final ImageView align_bl = (ImageView) findViewById(R.id.align_bl);
        final ImageView align_bc = (ImageView) findViewById(R.id.align_bc);
        final ImageView align_br = (ImageView) findViewById(R.id.align_br);

        ImageView underlineButton = (ImageView) findViewById(R.id.underline);
        final ImageView boldButton = (ImageView) findViewById(R.id.bold);
        final ImageView italicButton = (ImageView) findViewById(R.id.italic);
        final SeekBar sizeSeekBar = (SeekBar) findViewById(R.id.textSizeSeekBar);
        final SeekBar shadowSeekBar = (SeekBar) findViewById(R.id.shadowSizeSeekBar);
        SeekBar rotateXSeekBar = findViewById(R.id.textRotateX) ;
        SeekBar rotateYSeekBar = findViewById(R.id.textRotateY) ;
        ImageView setShadowColorButton = findViewById(R.id.setShadowColor);

        // Gravity is compared by exact value against the nine combinations the align buttons set.
        // Any other value, including one built with START or END, matches no branch, and all nine
        // icons keep the images they already had.
        int align = textClipArt.text.getGravity();
        if(align == (Gravity.LEFT | Gravity.TOP)){
            align_tl.setImageResource(R.drawable.ic_align_tl_on);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }
        if(align == (Gravity.CENTER_HORIZONTAL | Gravity.TOP)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc_on);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.RIGHT | Gravity.TOP)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr_on);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.LEFT | Gravity.CENTER_VERTICAL)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl_on);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == Gravity.CENTER){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center_on);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.RIGHT | Gravity.CENTER_VERTICAL)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr_on);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.LEFT | Gravity.BOTTOM)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl_on);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc_on);
            align_br.setImageResource(R.drawable.ic_align_br);
        }

        if(align == (Gravity.RIGHT | Gravity.BOTTOM)){
            align_tl.setImageResource(R.drawable.ic_align_tl);
            align_tc.setImageResource(R.drawable.ic_align_tc);
            align_tr.setImageResource(R.drawable.ic_align_tr);
            align_cl.setImageResource(R.drawable.ic_align_cl);
            align_center.setImageResource(R.drawable.ic_align_center);
            align_cr.setImageResource(R.drawable.ic_align_cr);
            align_bl.setImageResource(R.drawable.ic_align_bl);
            align_bc.setImageResource(R.drawable.ic_align_bc);
            align_br.setImageResource(R.drawable.ic_align_br_on);
        }

        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs before the panel is made visible, so nothing it changes can override
                // the visibility set on the next line.
                disableTextDialogs();
                textSizeDialog.setVisibility(View.VISIBLE);
                // SeekBar.setProgress calls onProgressChanged when the value changes, so opening
                // this panel can resize the text. getTextSize() is in pixels but the listener
                // reads progress as progress / 2 dip. For example, 60 px gives progress 60, which
                // then sets 30 dip. The progress is also clamped to the bar's range.
                sizeSeekBar.setProgress((int) textClipArt.text.getTextSize());
            }
        });

        textAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textAlignDialog.setVisibility(View.VISIBLE);
            }
        });

        textBoldItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textBoldItalicDialog.setVisibility(View.VISIBLE);
            }
        });

        textShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textShadowDialog.setVisibility(View.VISIBLE);
                // The cast drops any fraction of the stored radius. setProgress fires the shadow
                // listener when the value changes, so a radius of 2.5 is written back to the clip
                // art as 2.
                shadowSeekBar.setProgress((int) textClipArt.shadowRadius);
            }
        });

        textRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableTextDialogs();
                textRotationDialog.setVisibility(View.VISIBLE);
            }
        });

        textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on R.color.colorText, not the text's current colour. The
                // true argument lets the picker edit alpha as well.
                int initialColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, initialColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                            // Only OK applies the colour; cancel leaves the text as it was.
                            textClipArt.text.setTextColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Integer division halves the progress and drops the remainder, so progress 24 and
                // 25 both give 12 dip, and progress 0 or 1 gives size 0.
                textClipArt.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i / 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The radius is stored so that the shadow colour handler can rebuild the layer
                // with it. The offsets and colour are taken from the clip art unchanged, and
                // progress 0 passes a radius of 0.
                textClipArt.shadowRadius = i;
                textClipArt.text.setShadowLayer(textClipArt.shadowRadius, textClipArt.shadowX, textClipArt.shadowY, textClipArt.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        setShadowColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the same fixed colour as the text picker, not from the
                // stored shadowColor.
                int initialColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, initialColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Storing the colour on the clip art keeps it when the radius bar later
                        // rebuilds the shadow layer. Setting it only on the view would lose it at
                        // the next radius change.
                        textClipArt.shadowColor = color;
                        textClipArt.text.setShadowLayer(textClipArt.shadowRadius, textClipArt.shadowX, textClipArt.shadowY, color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        // Each align handler sets the gravity and shows only its own icon in the on state. These
        // gravity values and icons must match the checks at the top of this method, or reloading
        // the clip art would light a different icon than the one clicked.
        align_tl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.TOP);
                align_tl.setImageResource(R.drawable.ic_align_tl_on);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc_on);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.TOP);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr_on);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl_on);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.CENTER);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center_on);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr_on);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl_on);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc_on);
                align_br.setImageResource(R.drawable.ic_align_br);
            }
        });

        align_br.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                align_tl.setImageResource(R.drawable.ic_align_tl);
                align_tc.setImageResource(R.drawable.ic_align_tc);
                align_tr.setImageResource(R.drawable.ic_align_tr);
                align_cl.setImageResource(R.drawable.ic_align_cl);
                align_center.setImageResource(R.drawable.ic_align_center);
                align_cr.setImageResource(R.drawable.ic_align_cr);
                align_bl.setImageResource(R.drawable.ic_align_bl);
                align_bc.setImageResource(R.drawable.ic_align_bc);
                align_br.setImageResource(R.drawable.ic_align_br_on);
            }
        });

        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paint = textClipArt.text.getPaintFlags();
                // Only the underline bit is flipped, and every other paint flag keeps its value.
                // UNDERLINE_TEXT_FLAG is a single positive bit, so a result above zero means it is
                // set.
                if( (paint & Paint.UNDERLINE_TEXT_FLAG) > 0 ){
                    textClipArt.text.setPaintFlags(paint & ~Paint.UNDERLINE_TEXT_FLAG);
                }else{
                    textClipArt.text.setPaintFlags(paint | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returns are required because each check reads the typeface again. Without
                // them, NORMAL would become BOLD and then fall through to the last line and return
                // to NORMAL. The cycle keeps italic as it is: NORMAL becomes BOLD, BOLD_ITALIC
                // becomes ITALIC, ITALIC becomes BOLD_ITALIC, and the remaining case, BOLD,
                // becomes NORMAL.
                if(textClipArt.text.getTypeface().getStyle() == Typeface.NORMAL){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.ITALIC));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.ITALIC){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD_ITALIC));
                    return;
                }

                textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.NORMAL));
            }
        });

        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the bold button with the two flags swapped, and the returns are
                // needed for the same reason. NORMAL becomes ITALIC, BOLD_ITALIC becomes BOLD,
                // BOLD becomes BOLD_ITALIC, and the remaining case, ITALIC, becomes NORMAL.
                if(textClipArt.text.getTypeface().getStyle() == Typeface.NORMAL){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.ITALIC));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD));
                    return;
                }

                if(textClipArt.text.getTypeface().getStyle() == Typeface.BOLD){
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.BOLD_ITALIC));
                    return;
                }

                textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(),Typeface.NORMAL));
            }
        });

        rotateXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used directly as degrees about the X axis, so the bar's range in the
                // layout is the rotation range, and 0 leaves the text unrotated.
                textClipArt.text.setRotationX(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rotateYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used directly as degrees about the Y axis, the same way as the X
                // bar.
                textClipArt.text.setRotationY(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
