/*
 * Lets the user type a line of text, style it, and hand back an image of the result. Styles
 * include typeface, text color and opacity, a colored glow shadow, and a background that is either
 * a solid color or a tiled texture. onCreate wires the views, then posts initUIData so earlier
 * settings from the intent extras are applied once sizes are known. A bottom tab bar chooses the
 * keyboard or one of four styling panels, and a global-layout listener swaps between them as the
 * soft keyboard opens and closes. On OK with non-blank text, the preview layout is drawn into the
 * static textbitmap2 after a delay, and the activity finishes with RESULT_OK.
 */
package best.edtphoto.Military_Man_photo_Editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Best_Photo_AddTextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the snapshot of lay_image_Get taken on OK. Being static, it stays reachable after this
     * activity has finished.
     */
    public static Bitmap textbitmap2;
    /**
     * Grid position of the font tapped last, or -1 if none. Static, so it carries over to later
     * instances in the same process.
     */
    static int curfont = -1;

    /**
     * Highlighted positions in the pickers, with -1 meaning none: selvalue for text color,
     * selvalue2 for shadow color, selvalue3 for background color and selvalue4 for textures. They
     * are static, so a highlight carries over into the next opening of this screen.
     */
    public static int selvalue = -1;
    public static int selvalue2 = -1;
    public static int selvalue3 = -1;
    public static int selvalue4 = -1;
    public static int selvalue5 = -1;

    /**
     * Styling tab tapped last; it starts as the font tab. When the keyboard closes, the layout
     * listener clicks it again to reopen that panel.
     */
    View clickedView;
    MyRecyclerAdapter mycolorRecyclerAdapter;

    Best_Photo_MyImageViewAdapter textbkgadptr;
    private ImageButton btn_back;
    private ImageButton btn_ok;
    private Bundle bundle;
    private ImageView lay_back_img;
    private GridView font_gridview;
    private RelativeLayout lay_image_Get;
    private RelativeLayout lay_below;
    private RelativeLayout laykeyboard;
    private RelativeLayout lay_txtfont;
    private RelativeLayout lay_txtcolor;
    private RelativeLayout lay_txtshadow;
    private RelativeLayout lay_txtbg;
    private RelativeLayout font_grid_rel;
    private RelativeLayout color_rel;
    private RelativeLayout shadow_rel;
    private RelativeLayout bg_rel;
    private Best_Photo_CustomEditText autoFitEditText;
    private SeekBar seekBar;
    private SeekBar seekBar2;
    private SeekBar seekBar3;
    private ImageView ic_kb;
    /**
     * Background opacity as seek-bar progress, 0..255.
     */
    private int bgAlpha = 255;
    /**
     * Solid background color, where 0 means none chosen.
     */
    private int bgColor = 0;
    /**
     * Drawable name of the chosen texture, such as "textbg3", or "0" for no texture.
     */
    private String bgDrawable = "0";
    private InputMethodManager imm;
    private ImageView resetbordertextcolor, resettextcolor, resettextbgtexture, resettextbkgcolor;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.best_photo_activity_add_text);

        // Banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initUI();
        initViewPager();

        // Runs after the first layout pass, so autoFitEditText has a real width and height for
        // getTiledBitmap. Bitmap.createBitmap throws for a zero size. The click that follows
        // selects the keyboard tab and asks for the keyboard.
        lay_back_img.post(new Runnable() {
            public void run() {
                initUIData();
                laykeyboard.performClick();
            }
        });
        // When the keyboard is up, the styling panel is hidden and the keyboard tab is lit. When
        // it is down, the last styling tab is clicked again, unless firsttime is still set. A
        // keyboard-tab tap sets firsttime, so layout passes before the keyboard appears don't
        // reopen the old panel. Once the keyboard shows, firsttime is cleared, and closing it
        // later brings the panel back.
        autoFitEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isKeyboardShown(autoFitEditText.getRootView())) {
                    lay_below.setVisibility(View.INVISIBLE);
                    setSelected(R.id.laykeyboard);
                    firsttime = false;
                } else {
                    if (!firsttime) {
                        setSelected(clickedView.getId());
                        clickedView.performClick();
                    }
                }
            }
        });
    }


    /**
     * Treats the keyboard as shown when the gap between the root view's bottom and the visible
     * frame's bottom exceeds 128 dp. At density 2.0 the cut-off is 256 px, so a 700 px gap counts
     * as a keyboard and a 100 px bar does not.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * metrics.density;

        return isKeyboardShown;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds every view and sets up the three palette lists, the texture list, the three
     * color-picker dialogs and the reset buttons. The palette lists differ only in role: 1 for
     * text, 2 for shadow, 3 for background.
     */
    private void initUI() {
        font_gridview = (GridView) findViewById(R.id.font_gridview);
        autoFitEditText = (Best_Photo_CustomEditText) findViewById(R.id.auto_fit_edit_text);
        lay_back_img = (ImageView) findViewById(R.id.lay_back_txt);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_ok = (ImageButton) findViewById(R.id.btn_ok);
        resettextcolor = (ImageButton) findViewById(R.id.resettextcolor);
        resetbordertextcolor = (ImageButton) findViewById(R.id.resetbordertextcolor);
        resettextbgtexture = (ImageButton) findViewById(R.id.resettextbgtexture);
        resettextbkgcolor = (ImageButton) findViewById(R.id.resettextbkgcolor);

        lay_image_Get = (RelativeLayout) findViewById(R.id.lay_image_Get);
        lay_below = (RelativeLayout) findViewById(R.id.lay_below);
        laykeyboard = (RelativeLayout) findViewById(R.id.laykeyboard);
        lay_txtfont = (RelativeLayout) findViewById(R.id.lay_txtfont);
        lay_txtcolor = (RelativeLayout) findViewById(R.id.lay_txtcolor);
        lay_txtshadow = (RelativeLayout) findViewById(R.id.lay_txtshadow);
        lay_txtbg = (RelativeLayout) findViewById(R.id.lay_txtbg);

        font_grid_rel = (RelativeLayout) findViewById(R.id.font_grid_rel);
        color_rel = (RelativeLayout) findViewById(R.id.color_rel);
        shadow_rel = (RelativeLayout) findViewById(R.id.shadow_rel);
        bg_rel = (RelativeLayout) findViewById(R.id.bg_rel);
        ic_kb = (ImageView) findViewById(R.id.ic_kb);
        clickedView = lay_txtfont;
        ic_kb.setOnClickListener(this);

        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        seekBar3 = (SeekBar) findViewById(R.id.seekBar3);
        // The listener is attached later, so this setProgress does not reach onProgressChanged.
        seekBar.setProgress(processValue);

        findViewById(R.id.txt_bg_none).setOnClickListener(this);

        // Texture positions must line up with the names "textbg0".."textbg24", because a tap
        // rebuilds the image from "textbg" + position.
        textbkgadptr = new Best_Photo_MyImageViewAdapter(this, imageId);
        // Text Background Recycler viw
        RecyclerView listview = (RecyclerView) findViewById(R.id.listview);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview.setLayoutManager(layoutManager4);
        listview.setAdapter(textbkgadptr);

        // Text background color picker
        findViewById(R.id.color_picker3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AmbilWarnaDialog(Best_Photo_AddTextActivity.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        bgDrawable = "0";
                        bgColor = color;
                        lay_back_img.setImageBitmap(null);
                        lay_back_img.setBackgroundColor(bgColor);
                        lay_back_img.setVisibility(View.VISIBLE);
                    }
                }).show();
            }
        });

        // The dialog opens on the current shadow color. On OK the color goes through updateColor,
        // which keeps the current shadow radius.
        findViewById(R.id.color_picker2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AmbilWarnaDialog(Best_Photo_AddTextActivity.this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        updateColor(color, 2);
                    }
                }).show();
            }
        });

        // The dialog opens on the current text color.
        findViewById(R.id.color_picker1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AmbilWarnaDialog(Best_Photo_AddTextActivity.this, tColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        updateColor(color, 1);
                    }
                }).show();
            }
        });

        // Text Bkg color
        RecyclerView colorListview3 = (RecyclerView) findViewById(R.id.color_listview3);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListview3.setLayoutManager(layoutManager3);
        MyRecyclerAdapter mycolorRecyclerAdapter3 = new MyRecyclerAdapter(Best_Photo_AddTextActivity.this, pallete, 3);
        colorListview3.setAdapter(mycolorRecyclerAdapter3);

        // Border
        RecyclerView colorListview2 = (RecyclerView) findViewById(R.id.color_listview2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListview2.setLayoutManager(layoutManager2);
        MyRecyclerAdapter mycolorRecyclerAdapter2 = new MyRecyclerAdapter(Best_Photo_AddTextActivity.this, pallete, 2);
        colorListview2.setAdapter(mycolorRecyclerAdapter2);

        // Text Color
        RecyclerView colorListview1 = (RecyclerView) findViewById(R.id.color_listview1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListview1.setLayoutManager(layoutManager);
        mycolorRecyclerAdapter = new MyRecyclerAdapter(Best_Photo_AddTextActivity.this, pallete, 1);
        colorListview1.setAdapter(mycolorRecyclerAdapter);

        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        laykeyboard.setOnClickListener(this);

        lay_txtfont.setOnClickListener(this);
        lay_txtcolor.setOnClickListener(this);
        lay_txtshadow.setOnClickListener(this);
        lay_txtbg.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        seekBar2.setOnSeekBarChangeListener(this);
        seekBar3.setOnSeekBarChangeListener(this);

        // Set after the listener is attached, so any change here goes through onProgressChanged.
        // That also overwrites processValue and value.
        seekBar2.setProgress(0);

        // Reset buttons: black text, white shadow, no texture image, and a transparent edit-text
        // background.
        resettextcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateColor(Color.BLACK, 1);
            }
        });
        resetbordertextcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateColor(Color.WHITE, 2);
            }
        });
        resettextbgtexture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_back_img.setImageBitmap(null);
            }
        });
        resettextbkgcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoFitEditText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(autoFitEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Fills the font grid with asset paths from fonts_array. A tap loads that asset as a typeface
     * and sets the same text again so it lays out with the new face. It then records the position
     * in curfont and refreshes the grid.
     */
    private void initViewPager() {
        final Best_Photo_AssetsGrid adapter = new Best_Photo_AssetsGrid(this, getResources().getStringArray(R.array.fonts_array));
        font_gridview = (GridView) findViewById(R.id.font_gridview);
        font_gridview.setAdapter(adapter);
        font_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                fontName = (String) adapter.getItem(position);
                Editable s = autoFitEditText.getText();
                autoFitEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                autoFitEditText.setText(s);
                autoFitEditText.invalidate();
                curfont = position;
                Log.e("curfont", curfont + "-");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set by the keyboard tab and cleared once the keyboard is seen, to control the listener's
     * reopen of the last panel.
     */
    boolean firsttime = true;
    /**
     * Applies settings from the intent extras, each with a default when its key is absent. If
     * there are no extras, the field defaults stay. The seek bars already have listeners, so each
     * setProgress also applies its own effect.
     */
    private void initUIData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            text = bundle.getString("text", "");
            fontName = bundle.getString("fontName", "");

            tColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
            tAlpha = bundle.getInt("tAlpha", 100);

            shadowColor = bundle.getInt("shadowColor", Color.WHITE);
            shadowProg = bundle.getInt("shadowProg", 5);

            bgDrawable = bundle.getString("bgDrawable", "0");
            bgColor = bundle.getInt("bgColor", 0);
            bgAlpha = bundle.getInt("bgAlpha", 255);

            autoFitEditText.setText(text);

            seekBar.setProgress(tAlpha);

            // Shadow progress is restored before updateColor, which reads seekBar2 as the shadow
            // radius.
            seekBar2.setProgress(shadowProg);

            updateColor(tColor, 1);

            updateColor(shadowColor, 2);
            // The texture is tiled to the edit text's present size, which is known because this
            // runs from the posted runnable.
            if (!bgDrawable.equals("0")) {
                lay_back_img.setImageBitmap(getTiledBitmap(this, getResources().getIdentifier(bgDrawable, "drawable", getPackageName()), autoFitEditText.getWidth(), autoFitEditText.getHeight()));
                lay_back_img.setVisibility(View.VISIBLE);
                lay_back_img.postInvalidate();
                lay_back_img.requestLayout();
            }
            // Checked after the texture, so a stored color becomes the view's background behind
            // any texture bitmap.
            if (bgColor != 0) {
                lay_back_img.setBackgroundColor(bgColor);
                lay_back_img.setVisibility(View.VISIBLE);
            }
            seekBar3.setProgress(bgAlpha);

            // A missing or unloadable font asset throws here. The catch lets the edit text keep
            // its current typeface.
            try {
                autoFitEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
            } catch (Exception e) {
            }

        }
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // Blank or whitespace-only text only shows a warning. Otherwise the keyboard is hidden
            // and focus is dropped by switching focusability off and on again. The capture runs
            // 1000 ms later on the main looper, giving those changes time to take effect.
            case R.id.btn_ok:

                if (autoFitEditText.getText().toString().trim().length() > 0) {

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    autoFitEditText.clearFocus();

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);

                    autoFitEditText.setFocusableInTouchMode(false);

                    autoFitEditText.setFocusable(false);

                    autoFitEditText.setFocusableInTouchMode(true);

                    autoFitEditText.setFocusable(true);





                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("after","sleep");
                                    lay_image_Get.setDrawingCacheEnabled(true);
                                    // Measuring with UNSPECIFIED lets the preview take its natural
                                    // size. It is then laid out at the origin so the drawing cache
                                    // covers all of it.
                                    lay_image_Get.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                    lay_image_Get.layout(0, 0, lay_image_Get.getMeasuredWidth(), lay_image_Get.getMeasuredHeight());
                                    lay_image_Get.buildDrawingCache(true);
                                    textbitmap2 = Bitmap.createBitmap(lay_image_Get.getDrawingCache());

                                    // The result carries no extras; the image is left in
                                    // textbitmap2.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    },1000);
                }
                else {
                    Toast.makeText(this, getResources().getString(R.string.textlib_warn_text), Toast.LENGTH_SHORT).show();
                }
                Log.e("before","sleep");

                break;

            // Both the keyboard tab and the keyboard icon land here. firsttime is set so the
            // layout listener waits for the keyboard before reacting.
            case R.id.laykeyboard:
            case R.id.ic_kb:
                isKbOpened = true;
                firsttime = true;
                setSelected(v.getId());
                autoFitEditText.requestFocus();
                autoFitEditText.setFocusableInTouchMode(true);
                autoFitEditText.setFocusable(true);
                imm.showSoftInput(autoFitEditText, InputMethodManager.SHOW_IMPLICIT);
                break;
            // Each styling tab shows exactly one of the four panels and makes the panel area
            // visible. It records itself in clickedView and hides the keyboard. Hiding the
            // keyboard makes the listener click clickedView again, which is this same tab, so the
            // panel stays as set.
            case R.id.lay_txtfont:
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.VISIBLE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                break;
            case R.id.lay_txtcolor:
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.VISIBLE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                break;
            case R.id.lay_txtshadow:
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.VISIBLE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                break;
            case R.id.lay_txtbg:
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.VISIBLE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                break;
            // Hides the background image view and clears both the texture name and the solid
            // color. bgAlpha is left as it was.
            case R.id.txt_bg_none:
                lay_back_img.setVisibility(View.GONE);
                bgDrawable = "0";
                bgColor = 0;
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        processValue = progress;
        value = progress;

        switch (seekBar.getId()) {
            case R.id.seekBar1:
                // Opacity is progress over max. For example, 50 of a max of 100 gives 0.5.
                autoFitEditText.setAlpha((float) seekBar.getProgress() / seekBar.getMax());
                break;
            case R.id.seekBar2:
                // Until a shadow color has been picked or restored, shadowHex stays empty and the
                // shadow is drawn white. The shadow radius in px is the raw progress.
                if(shadowHex.equals("")) {
                    autoFitEditText.setShadowLayer(progress, 0, 0, Color.WHITE);
                }
                else {
                    autoFitEditText.setShadowLayer(progress, 0, 0, Color.parseColor("#"+shadowHex));
                }
                break;
            case R.id.seekBar3:
                // 0..255 maps to 0..1. For example, 128 gives about 0.50.
                lay_back_img.setAlpha(progress / 255.0f);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Packs the current settings under the same keys that initUIData reads. It reuses the incoming
     * bundle when there is one. Text is trimmed and newlines become spaces, so "a\nb " becomes "a
     * b".
     */
    private Bundle getInfoBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }

        text = autoFitEditText.getText().toString().trim().replace("\n", " ");
        bundle.putString("text", text);
        bundle.putString("fontName", fontName);

        bundle.putInt("tColor", tColor);
        bundle.putInt("tAlpha", seekBar.getProgress());

        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", seekBar2.getProgress());
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", seekBar3.getProgress());

        return bundle;
    }


    /**
     * Asset path of the chosen typeface, passed to Typeface.createFromAsset.
     */
    private String fontName = "";

    /**
     * Hex form of the last applied text and shadow colors. For opaque black, 0xFF000000 becomes
     * "ff000000", which parseColor reads as #AARRGGBB. shadowHex stays empty until a shadow color
     * is applied.
     */
    String textHex = "";
    String shadowHex ="";



    /**
     * The 25 texture drawables in name order, so index n is "textbg" + n.
     */
    int[] imageId = {
            R.drawable.textbg0,
            R.drawable.textbg1,
            R.drawable.textbg2,
            R.drawable.textbg3,
            R.drawable.textbg4,
            R.drawable.textbg5,
            R.drawable.textbg6,
            R.drawable.textbg7,
            R.drawable.textbg8,
            R.drawable.textbg9,
            R.drawable.textbg10,
            R.drawable.textbg11,
            R.drawable.textbg12,
            R.drawable.textbg13,
            R.drawable.textbg14,
            R.drawable.textbg15,
            R.drawable.textbg16,
            R.drawable.textbg17,
            R.drawable.textbg18,
            R.drawable.textbg19,
            R.drawable.textbg20,
            R.drawable.textbg21,
            R.drawable.textbg22,
            R.drawable.textbg23,
            R.drawable.textbg24,
    };

    private boolean isKbOpened = true;

    /**
     * Shared by both list adapters. imageView shows the swatch or texture thumbnail, and
     * colorrelative is the frame painted white to mark the selection.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout colorrelative;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imageView = (ImageView) itemLayoutView.findViewById(R.id.grid_image);
            colorrelative = (RelativeLayout) itemLayoutView.findViewById(R.id.relativecolor);
        }
    }

    /**
     * Shows the palette as tappable swatches. role decides what a tap changes: 1 text color, 2
     * shadow color, 3 background color. Anything else changes nothing.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {

        Context mContext;
        String[] colorIdArr;
        int role;

        public MyRecyclerAdapter(Context c, String[] mcolorIdArr, int mrole) {
            mContext = c;
            colorIdArr = mcolorIdArr;
            role = mrole;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutView = inflater.inflate(R.layout.best_photo_libtext_btxt_lst_item, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(layoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each bind parses the swatch's "#RRGGBB" string into a color int.
            holder.imageView.setBackgroundColor(Color.parseColor(colorIdArr[position]));

            // Role 3 clears the texture bitmap and paints the color onto the edit text rather than
            // lay_back_img. notifyDataSetChanged rebinds every swatch so that only the new
            // selection is framed.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (role == 1) {
                        selvalue = position;
                        updateColor(Color.parseColor(colorIdArr[position]), 1);
                    } else if (role == 2) {
                        selvalue2 = position;
                        updateColor(Color.parseColor(colorIdArr[position]), 2);
                    } else if (role == 3) {
                        selvalue3 = position;
                        bgDrawable = "0";
                        bgColor = Color.parseColor(colorIdArr[position]);
                        lay_back_img.setImageBitmap(null);
                        lay_back_img.setVisibility(View.VISIBLE);
                        autoFitEditText.setBackgroundColor(bgColor);
                    }
                    notifyDataSetChanged();
                }
            });
            // The white frame marks the swatch whose position matches this role's static selection
            // index.
            if (role == 1) {
                if (selvalue == position) {
                    holder.colorrelative.setBackgroundColor(Color.WHITE);
                } else {
                    holder.colorrelative.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            else if(role == 2){
                if (selvalue2 == position) {
                    holder.colorrelative.setBackgroundColor(Color.WHITE);
                } else {
                    holder.colorrelative.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            else if(role == 3){
                if (selvalue3 == position) {
                    holder.colorrelative.setBackgroundColor(Color.WHITE);
                } else {
                    holder.colorrelative.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        @Override
        public int getItemCount() {
            return colorIdArr.length;
        }
    }

    /**
     * 22 colors as "#RRGGBB", shared by all three color lists.
     */
    String[] pallete = {"#1B998B", "#2D3047", "#FFFD82", "#FF9B71", "#E84855", "#FF4E00",
            "#8EA604", "#540D6E", "#EE4266", "#FFD23F",
            "#3BCEAC", "#0EAD69",
            "#941B0C", "#BC3908",
            "#F6AA1C",
            "#9F2042", "#8338EC",
            "#FF006E", "#E1CE7A",
            "#EC7357",
            "#754F44",
            "#320A28"};

    /**
     * Starting progress for the text-opacity bar, later overwritten by any bar's progress.
     */
    int processValue = 100;

    /**
     * Defaults used when the intent carries no setting.
     */
    private int shadowColor = Color.WHITE;
    private int shadowProg = 5;

    private int tAlpha = 100;
    private int tColor = Color.parseColor("#4149b6");

    private String text = "";

    /**
     * Shows the textures as thumbnails. A tap tiles the chosen texture to the edit text's current
     * size and shows it in lay_back_img. It also sets bgColor to 0 and clears both views'
     * backgrounds so the texture is not covered by a color.
     */
    class Best_Photo_MyImageViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

        Context mContext;
        int[] Imageid;

        Best_Photo_MyImageViewAdapter(Context c, int[] Imageid) {
            mContext = c;
            this.Imageid = Imageid;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutView = inflater.inflate(R.layout.best_photo_libtext_btxt_lst_item, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(layoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.imageView.setImageResource(Imageid[position]);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    lay_back_img.setVisibility(View.VISIBLE);
                    String mDrawableName = "textbg" + String.valueOf(position);


                    int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                    bgDrawable = mDrawableName;
                    bgColor = 0;

                    Bitmap b = getTiledBitmap(Best_Photo_AddTextActivity.this, resID, autoFitEditText.getWidth(), autoFitEditText.getHeight());
                    Log.e("adbgwid", b.getWidth() + "-");
                    Log.e("adbghei", b.getHeight() + "-");
                    lay_back_img.setBackground(null);
                    lay_back_img.setBackgroundColor(Color.TRANSPARENT);
                    autoFitEditText.setBackground(null);
                    lay_back_img.setImageBitmap(b);
                    selvalue4 = position;
                    Log.e("draw", "set");
                    textbkgadptr.notifyDataSetChanged();

                }
            });
            if (selvalue4 == position) {
                holder.colorrelative.setBackgroundColor(Color.WHITE);
            } else {
                holder.colorrelative.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public int getItemCount() {
            return Imageid.length;
        }
    }

    /**
     * Latest progress from any seek bar.
     */
    int value = 0;

    // target: 1 = text color, 2 = shadow color
    private void updateColor(int color, int target) {
        // Both branches convert the color to a hex string and back. Opaque red 0xFFFF0000 becomes
        // "ffff0000" and parses to the same value. The shadow branch keeps the current seekBar2
        // progress as the radius, so only the color changes.
        if (target == 1) {
            tColor = color;
            textHex = Integer.toHexString(color);
            autoFitEditText.setTextColor(Color.parseColor("#" + textHex));
        } else if (target == 2) {
            shadowColor = color;
            int progress = seekBar2.getProgress();
            // Kept in shadowHex so that later shadow seek-bar moves reuse this color.
            shadowHex = Integer.toHexString(color);
            autoFitEditText.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowHex));
        }
    }

    /**
     * Lights the icon of the given tab and shows the inactive "1" icon on the other four. Each
     * icon is the tab layout's first child. An unknown id changes nothing.
     */
    public void setSelected(int id) {
        if (id == R.id.laykeyboard) {
            laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb);
            lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text1);
            lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor1);
            lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow1);
            lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg1);
        }
        if (id == R.id.lay_txtfont) {
            laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb1);
            lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text);
            lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor1);
            lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow1);
            lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg1);
        }
        if (id == R.id.lay_txtcolor) {
            laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb1);
            lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text1);
            lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor);
            lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow1);
            lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg1);
        }
        if (id == R.id.lay_txtshadow) {
            laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb1);
            lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text1);
            lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor1);
            lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow);
            lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg1);
        }
        if (id == R.id.lay_txtbg) {
            laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.textlib_kb1);
            lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.textlib_text1);
            lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolor1);
            lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadow1);
            lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbg);
        }
    }


    /**
     * Decodes the drawable and uses it as a shader repeating on both axes, then fills a new
     * ARGB_8888 bitmap of the given size. A 100×100 tile in a 250×120 area shows 2.5 copies across
     * and 1.2 down, starting at the top-left. The result takes 4 bytes per pixel, so 1000×300
     * needs about 1.2 MB.
     */
    private Bitmap getTiledBitmap(Context ctx, int resId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(ctx.getResources(), resId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawRect(rect, paint);
        return b;
    }
}
