/*
 * Drives Best_Photo_AddTextActivity under Robolectric through its visible controls and checks the
 * field, panels and result they produce. Each test first calls launch, which starts the screen
 * from the launcher intent with optional extras, idles the main looper and caches the edit field.
 * The helpers read tab icons by their source resource id, the shadow keyboard state and list item
 * highlights, and they drive the colour picker dialog. curfont and textbitmap2 are static on the
 * activity, so their values carry over between tests unless a test resets them.
 */
package best.edtphoto.Military_Man_photo_Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Best_Photo_AddTextActivityTest {

    /**
     * Set by launch, so every test must call launch before touching it.
     */
    private Best_Photo_AddTextActivity activity;
    private Best_Photo_CustomEditText field;

    /** Starts the screen as the launcher does, then runs what onCreate posted (initUIData). */
    private void launch(Intent extras) {
        Context app = RuntimeEnvironment.getApplication();
        // The package's own launcher intent starts the activity the way the manifest declares it,
        // and any extras are merged onto that intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start, resume and visible before the posted
        // work is idled.
        activity = Robolectric.buildActivity(Best_Photo_AddTextActivity.class, intent).setup().get();
        idle();
        field = activity.findViewById(R.id.auto_fit_edit_text);
    }

    private void idle() {
        // Advances the paused main looper by 50 ms and runs only the tasks due in that window;
        // work posted with a longer delay stays queued, which is why the confirm tests idle for
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private int icon(int tabId) {
        // Assumes the tab's first child is its icon view and reports the drawable resource it was
        // inflated from.
        return shadowOf(((ViewGroup) activity.findViewById(tabId)).getChildAt(0).getBackground()).getCreatedFromResId();
    }

    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    private View item(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The item must already be laid out, because the holder lookup returns null otherwise and
        // this line would then throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int highlight(int listId, int position) {
        // This only works while the adapter gives each item a plain ColorDrawable background.
        return ((ColorDrawable) item(listId, position).getBackground()).getColor();
    }

    private void tapItem(int listId, int position) {
        // The tap goes to the grid_image child inside the item, not to the item view itself.
        item(listId, position).findViewById(R.id.grid_image).performClick();
        idle();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Opens a colour picker, moves to the top right of its square and answers; gives the colour it showed. */
    private int pick(int pickerId, int button) {
        click(pickerId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The MotionEvent.obtain arguments are down time, event time, action, x, y and meta state,
        // so x equals the square's width and y is 0, which is the top right corner.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        // Reads the colour from the preview swatch before answering, so the caller can compare it
        // with what the field received.
        int shown = background(dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor));
        dialog.getButton(button).performClick();
        idle();
        return shown;
    }

    @Test
    public void launcherStartsTheScreenOnTheKeyboardTab() {
        launch(null);
        assertTrue(field.isShown());
        assertNotNull(activity.findViewById(R.id.adView));
        // Only the keyboard tab starts with its active icon; the other tabs show their inactive
        // "1" variants.
        assertEquals(R.drawable.textlib_kb, icon(R.id.laykeyboard));
        assertEquals(R.drawable.textlib_text1, icon(R.id.lay_txtfont));
        assertEquals(R.drawable.textlib_tcolor1, icon(R.id.lay_txtcolor));
        assertEquals(R.drawable.textlib_tshadow1, icon(R.id.lay_txtshadow));
        assertEquals(R.drawable.textlib_tbg1, icon(R.id.lay_txtbg));
        assertTrue(field.hasFocus());
        assertTrue(keyboardShown());
        // No extras: the defaults stay.
        assertEquals("", field.getText().toString());
        // With no extras the field keeps its default colour and full opacity.
        assertEquals(Color.parseColor("#4149b6"), field.getCurrentTextColor());
        assertEquals(1f, field.getAlpha(), 0.001f);
    }

    @Test
    public void keyboardTabAndIconFocusTheFieldAndShowTheKeyboard() {
        launch(null);
        click(R.id.lay_txtcolor);
        // Moving to a tool tab hides the soft keyboard, and the ic_kb icon brings it back.
        assertFalse(keyboardShown());
        click(R.id.ic_kb);
        assertTrue(keyboardShown());
        assertTrue(field.hasFocus());

        click(R.id.lay_txtfont);
        click(R.id.laykeyboard);
        assertTrue(keyboardShown());
        assertEquals(R.drawable.textlib_kb, icon(R.id.laykeyboard));
        assertEquals(R.drawable.textlib_text1, icon(R.id.lay_txtfont));
    }

    @Test
    public void eachToolTabShowsOnlyItsPanelAndActiveIcon() {
        launch(null);
        // These four arrays are parallel, so index t picks one tab together with its panel and
        // both of its icons.
        int[] tabs = {R.id.lay_txtfont, R.id.lay_txtcolor, R.id.lay_txtshadow, R.id.lay_txtbg};
        int[] panels = {R.id.font_grid_rel, R.id.color_rel, R.id.shadow_rel, R.id.bg_rel};
        int[] active = {R.drawable.textlib_text, R.drawable.textlib_tcolor, R.drawable.textlib_tshadow, R.drawable.textlib_tbg};
        int[] inactive = {R.drawable.textlib_text1, R.drawable.textlib_tcolor1, R.drawable.textlib_tshadow1, R.drawable.textlib_tbg1};
        for (int t = 0; t < tabs.length; t++) {
            // Returning to the keyboard tab each round means every tool tab is entered from the
            // same starting state.
            click(R.id.laykeyboard);
            click(tabs[t]);
            assertFalse(keyboardShown());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_below).getVisibility());
            assertEquals(R.drawable.textlib_kb1, icon(R.id.laykeyboard));
            for (int p = 0; p < panels.length; p++) {
                // Exactly one panel is visible and exactly one tab icon is active, the ones
                // matching t.
                assertEquals(p == t ? View.VISIBLE : View.GONE, activity.findViewById(panels[p]).getVisibility());
                assertEquals(p == t ? active[p] : inactive[p], icon(tabs[p]));
            }
        }
    }

    @Test
    public void fontTapAppliesItsTypefaceAndMovesTheHighlight() {
        launch(null);
        click(R.id.lay_txtfont);
        field.setText("Label");
        GridView grid = activity.findViewById(R.id.font_gridview);
        String[] fonts = activity.getResources().getStringArray(R.array.fonts_array);
        // Tapping 2 and then 1 checks that the highlight moves back rather than only moving
        // forward; the shadow typeface reports the asset path as its family name.
        for (int position : new int[] {2, 1}) {
            // Uses the child at index position, so the grid must show position 0 as its first
            // child.
            grid.performItemClick(grid.getChildAt(position), position, position);
            idle();
            assertEquals(fonts[position], shadowOf(field.getTypeface()).getFontDescription().getFamilyName());
        }
        assertEquals("Label", field.getText().toString());
        // The static curfont ends at the last tapped position, 1.
        assertEquals(1, Best_Photo_AddTextActivity.curfont);
        assertEquals(Color.WHITE, background(grid.getChildAt(1)));
        assertEquals(Color.TRANSPARENT, background(grid.getChildAt(2)));
    }

    @Test
    public void textColourSwatchMovesTheHighlightAndResetGivesBlack() {
        launch(null);
        click(R.id.lay_txtcolor);
        tapItem(R.id.color_listview1, 2);
        tapItem(R.id.color_listview1, 4);
        // pallete holds colour strings, and parseColor turns entry 4 into the value the field
        // should show.
        assertEquals(Color.parseColor(activity.pallete[4]), field.getCurrentTextColor());
        assertEquals(Color.WHITE, highlight(R.id.color_listview1, 4));
        assertEquals(Color.TRANSPARENT, highlight(R.id.color_listview1, 2));
        click(R.id.resettextcolor);
        assertEquals(Color.BLACK, field.getCurrentTextColor());
    }

    @Test
    public void textColourPickerOkSetsTheColourAndCancelKeepsIt() {
        launch(null);
        click(R.id.lay_txtcolor);
        int before = field.getCurrentTextColor();
        int picked = pick(R.id.color_picker1, DialogInterface.BUTTON_POSITIVE);
        // The top right colour differs from the default #4149b6, so a positive answer visibly
        // changes the text.
        assertNotEquals(before, picked);
        assertEquals(picked, field.getCurrentTextColor());

        click(R.id.resettextcolor);
        pick(R.id.color_picker1, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling after a reset leaves the reset black in place.
        assertEquals(Color.BLACK, field.getCurrentTextColor());
    }

    @Test
    public void textOpacityBarSetsTheTextAlpha() {
        launch(null);
        click(R.id.lay_txtcolor);
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(50);
        // Progress 50 gives an alpha of 0.5, so this bar is read as a percentage.
        assertEquals(0.5f, field.getAlpha(), 0.001f);
    }

    @Test
    public void shadowBarSwatchPickerAndResetSetTheShadow() {
        launch(null);
        click(R.id.lay_txtshadow);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(6);
        // Before any shadow colour is chosen, moving the bar gives a white shadow with a radius
        // equal to the progress.
        assertEquals(6f, field.getShadowRadius(), 0.001f);
        assertEquals(Color.WHITE, field.getShadowColor());

        tapItem(R.id.color_listview2, 0);
        assertEquals(Color.parseColor(activity.pallete[0]), field.getShadowColor());
        assertEquals(Color.WHITE, highlight(R.id.color_listview2, 0));
        // A picked shadow colour is kept for later radius changes.
        int picked = pick(R.id.color_picker2, DialogInterface.BUTTON_POSITIVE);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(9);
        // The colour picked in the dialog survives the radius change to 9.
        assertEquals(picked, field.getShadowColor());
        assertEquals(9f, field.getShadowRadius(), 0.001f);

        click(R.id.resetbordertextcolor);
        // The shadow reset returns the colour to white rather than removing the shadow.
        assertEquals(Color.WHITE, field.getShadowColor());
        // Shadow colours leave the background alone.
        assertNull(activity.findViewById(R.id.lay_back_txt).getBackground());
    }

    @Test
    public void textureTapTilesItBehindTheTextAndResetClearsIt() {
        launch(null);
        click(R.id.lay_txtbg);
        // The texture list holds 25 items.
        assertEquals(25, ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter().getItemCount());
        tapItem(R.id.listview, 3);
        ImageView back = activity.findViewById(R.id.lay_back_txt);
        Bitmap tiled = ((BitmapDrawable) back.getDrawable()).getBitmap();
        // The texture is tiled into a bitmap the size of the edit field.
        assertEquals(field.getWidth(), tiled.getWidth());
        assertEquals(field.getHeight(), tiled.getHeight());
        assertEquals(Color.WHITE, highlight(R.id.listview, 3));

        click(R.id.resettextbgtexture);
        // The reset keeps a BitmapDrawable on the view but clears its bitmap to null.
        assertNull(((BitmapDrawable) back.getDrawable()).getBitmap());
    }

    @Test
    public void backgroundColourSwatchPickerResetAndNone() {
        launch(null);
        click(R.id.lay_txtbg);
        tapItem(R.id.color_listview3, 1);
        // A background swatch colours the field itself, while the picker below colours
        // lay_back_txt instead.
        assertEquals(Color.parseColor(activity.pallete[1]), background(field));
        assertEquals(Color.WHITE, highlight(R.id.color_listview3, 1));
        click(R.id.resettextbkgcolor);
        assertEquals(Color.TRANSPARENT, background(field));

        ImageView back = activity.findViewById(R.id.lay_back_txt);
        int picked = pick(R.id.color_picker3, DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, background(back));
        assertEquals(View.VISIBLE, back.getVisibility());
        click(R.id.txt_bg_none);
        // "None" hides the back view instead of clearing its colour.
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void backgroundOpacityBarSetsOnlyTheBackAlpha() {
        launch(null);
        click(R.id.lay_txtbg);
        ((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(128);
        // Progress 128 gives an alpha of 128/255, about 0.502, so this bar runs from 0 to 255,
        // unlike the text bar.
        assertEquals(128 / 255f, activity.findViewById(R.id.lay_back_txt).getAlpha(), 0.001f);
        assertEquals(1f, field.getAlpha(), 0.001f);
    }

    @Test
    public void confirmWithTextRendersTheLabelAndReturnsOk() {
        launch(null);
        // Clearing the static bitmap stops a result from an earlier test from satisfying the
        // checks.
        Best_Photo_AddTextActivity.textbitmap2 = null;
        click(R.id.lay_txtbg);
        tapItem(R.id.color_listview3, 0);
        field.setText("Hello");
        click(R.id.btn_ok);
        // Right after the click the activity is not yet finishing, so rendering is deferred, and
        // the one second of idling lets it complete.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap label = Best_Photo_AddTextActivity.textbitmap2;
        assertNotNull(label);
        assertTrue(label.getWidth() > 0 && label.getHeight() > 0);
        // The centre pixel equals swatch 0, which shows that the background colour is drawn into
        // the rendered label.
        assertEquals(Color.parseColor(activity.pallete[0]), label.getPixel(label.getWidth() / 2, label.getHeight() / 2));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmWithBlankTextWarnsAndStays() {
        launch(null);
        Best_Photo_AddTextActivity.textbitmap2 = null;
        // Text made only of spaces counts as blank.
        field.setText("   ");
        click(R.id.btn_ok);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.textlib_warn_text), ShadowToast.getTextOfLatestToast());
        assertNull(Best_Photo_AddTextActivity.textbitmap2);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFinishesWithNoResult() {
        launch(null);
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
        // Back leaves the default cancelled result untouched.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void extrasRestoreTheEditorState() {
        Intent extras = new Intent();
        extras.putExtra("text", "Saved");
        extras.putExtra("fontName", "fonts/DejaVuSerif-Italic.ttf");
        extras.putExtra("tColor", Color.RED);
        extras.putExtra("tAlpha", 40);
        extras.putExtra("shadowColor", Color.BLUE);
        extras.putExtra("shadowProg", 7);
        // Names a texture drawable by its resource name, which the activity restores as a tiled
        // back bitmap.
        extras.putExtra("bgDrawable", "textbg5");
        extras.putExtra("bgColor", Color.GREEN);
        extras.putExtra("bgAlpha", 200);
        launch(extras);

        assertEquals("Saved", field.getText().toString());
        assertEquals("fonts/DejaVuSerif-Italic.ttf", shadowOf(field.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(Color.RED, field.getCurrentTextColor());
        // tAlpha 40 comes back as bar progress 40, which gives the 0.4 field alpha checked below.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
        assertEquals(7f, field.getShadowRadius(), 0.001f);
        assertEquals(Color.BLUE, field.getShadowColor());
        ImageView back = activity.findViewById(R.id.lay_back_txt);
        assertEquals(field.getWidth(), ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
        assertEquals(Color.GREEN, background(back));
        // bgAlpha 200 maps to 200/255, about 0.784, on the back view only.
        assertEquals(200 / 255f, back.getAlpha(), 0.001f);
        assertEquals(0.4f, field.getAlpha(), 0.001f);
    }
}
