/*
 * Turns an array of font asset paths into grid cells. The constructor loads one Typeface per path
 * up front, and getView builds or reuses a 48dp TextView that shows "Abc" in that face. The cell
 * is drawn black on white when its position equals the activity's static curfont, and white on
 * transparent otherwise.
 */
package best.edtphoto.Military_Man_photo_Editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Font grid. Each item is an asset path of a font; each cell shows a sample in that font, and the
 * cell at Best_Photo_AddTextActivity.curfont gets the white highlight.
 */
public class Best_Photo_AssetsGrid extends BaseAdapter {

    Context mContext;
    String[] fonts;
    Typeface[] typefaces;

    public Best_Photo_AssetsGrid(Context c, String[] mfonts) {
        mContext = c;
        fonts = mfonts;
        // Loaded once here, not on every getView.
        typefaces = new Typeface[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            typefaces[i] = Typeface.createFromAsset(c.getAssets(), fonts[i]);
        }
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            // The height is 48dp converted to pixels; for example, a density of 2.0 gives 96 px,
            // and the width fills the column.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * mContext.getResources().getDisplayMetrics().density)));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setText("Abc");
        }
        // The typeface and colours are set on every bind, new or recycled, because a reused cell
        // still carries the look of its previous position; only size, gravity and text are fixed
        // once.
        cell.setTypeface(typefaces[position]);
        boolean selected = position == Best_Photo_AddTextActivity.curfont;
        cell.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        cell.setTextColor(selected ? Color.BLACK : Color.WHITE);
        return cell;
    }
}
