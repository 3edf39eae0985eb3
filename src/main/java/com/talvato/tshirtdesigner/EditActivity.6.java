package com.talvato.tshirtdesigner;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.naz013.colorslider.ColorSlider;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditActivity extends AppCompatActivity {

    RelativeLayout root;
    String alFont[];

    int count = 1000;
    int stickersDialogCount = 0;

    View stickersColorsDialog;

    /**
     * Shows the shared sticker panel and points all its controls at this clip art, replacing the
     * earlier seek bar and button listeners, so the panel always edits the most recently loaded
     * sticker.
     */
    private void loadColorData(final ClipArt ca){
        stickersColorsDialog.setVisibility(View.VISIBLE);

        SeekBar seekBarX = findViewById(R.id.rotateX);
        SeekBar seekBarY = findViewById(R.id.rotateY);
        ImageView colorButton = findViewById(R.id.setStickerColor);
        ColorSlider colorSlider = findViewById(R.id.stickersColorSlider);

        (colorSlider).setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                ca.image.setColorFilter(color);
            }
        });
        (colorButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at colorText, not the sticker's current tint.
                int mDefaultColor = ContextCompat.getColor(EditActivity.this, R.color.colorText);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, mDefaultColor, false,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        ca.image.setColorFilter(color);
                    }
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                }
                });
                dialog.show();
            }
        });
        (seekBarX).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as degrees, so progress 45 tilts the sticker 45
                // degrees about its X axis.
                ca.image.setRotationX((float) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        (seekBarY).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ca.image.setRotationY((float) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public Bitmap getBitmapFromAssets(String nameOfFile) {
        AssetManager am = getAssets();
        // If open throws, is stays null and that null is passed to decodeStream.
        InputStream is = null;
        try {
            is = am.open(nameOfFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is);
    }

    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private String[] alFont;
        private Context mContext;
        private TextClipArt tca;

        public RecyclerViewAdapter(Context mContext, String[] alFont, TextClipArt tca) {
            this.alFont = alFont;
            this.tca = tca;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Font files are read from the assets folder "fonts/". Each bind builds a new
            // Typeface, and a tap applies that same Typeface to tca's text.
            final Typeface fontt = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+alFont[position]);
            holder.textFont.setTypeface(fontt);
            holder.textFont.setTag(position);
            holder.fontLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tca.text.setTypeface(fontt);
                }
            });
        }

        @Override
        public int getItemCount(){
            return alFont.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout fontLayout;
            public TextView textFont;

            public ViewHolder(View itemView) {
                super(itemView);
                fontLayout = itemView.findViewById(R.id.fontLayout);
                textFont = itemView.findViewById(R.id.textFont);
            }
        }
    }

    class GridResources extends BaseAdapter{

        ArrayList<StickerItem> mydata;
        Context context;

        GridResources(Context context, String [] smallPaths, String [] normalPaths){
            this.context=context;
            this.mydata =new ArrayList<>();
            int i=0;
            // smallPaths and normalPaths are paired by index, so normalPaths must be at least as
            // long as smallPaths. Java evaluates arguments left to right, so smallPaths[i] is read
            // before i++ runs and both arrays use the same index.
            while(i < smallPaths.length)
                mydata.add(new StickerItem(smallPaths[i], normalPaths[i++]));
        }

        @Override
        public int getCount() {
            return mydata.size();
        }

        @Override
        public Object getItem(int position) {
            return mydata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView=getLayoutInflater().inflate(R.layout.item_sticker,
                    parent,false);
            RelativeLayout linearLayout = itemView.findViewById(R.id.iconLayout);
            ImageView imageView=itemView.findViewById(R.id.iconImage);
            final StickerItem temp=mydata.get(position);

            // The thumbnail is decoded from assets every time getView runs.
            imageView.setImageBitmap(getBitmapFromAssets(temp.smallPath));

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap adds a new clip art built from the full-size asset, while the grid
                    // cell shows only the small thumbnail.
                    final ClipArt ca = new ClipArt(EditActivity.this, getBitmapFromAssets(temp.normalPath), null, 1);
                    root.addView(ca);
                    // Each added clip art gets its own id: the first is 1000, the next 1001, and
                    // so on.
                    ca.setId(count++);
                    ca.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an existing sticker also calls disableAll, which adding a
                            // new one does not, before the other dialogs and buttons are reset and
                            // the panel is reopened.
                            disableAll();
                            disableDialogs();
                            disableButtons();
                            stickersDialogCount = 0;
                            loadColorData(ca);
                        }
                    });

                    disableDialogs();
                    disableButtons();
                    stickersDialogCount = 0;
                    loadColorData(ca);
                }
            });

            return itemView;
        }
    }
}
