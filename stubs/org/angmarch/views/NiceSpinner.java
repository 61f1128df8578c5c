/*
 * Small working replacement for the NiceSpinner library (not served by any registry reached
 * here), with only the members this app calls: a text view showing the selected item, an arrow
 * beside it, and a tap that opens the list to pick from.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private Drawable arrow;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        for (T item : dataset) items.add(String.valueOf(item));
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(items.get(position));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setArrowDrawable(int drawableId) {
        arrow = getResources().getDrawable(drawableId).mutate();
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    public void setArrowTintColor(int color) {
        arrow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void showList() {
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedIndex(which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
