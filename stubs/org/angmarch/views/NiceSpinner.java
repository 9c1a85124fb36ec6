/*
 * Stand-in for org.angmarch.views.NiceSpinner (a customised fork of the nice-spinner library, not
 * served here; getIndex and setShowListener/AllowShowListener exist only in that fork). A small
 * working spinner: a TextView that, when tapped and allowed by the AllowShowListener, opens a
 * drop-down of the attached items (shown by toString()). Picking one shows it as the text and
 * reports its index in the attached list to the OnItemSelectedListener.
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    public interface AllowShowListener {
        boolean allow();
    }

    private final List<Object> mItems = new ArrayList<>();
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private AllowShowListener mShowListener;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public <T> void attachDataSource(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
        setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
    }

    public Object getIndex(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    public void setShowListener(AllowShowListener showListener) {
        this.mShowListener = showListener;
    }

    private void showDropDown() {
        if (mItems.isEmpty() || (mShowListener != null && !mShowListener.allow())) {
            return;
        }
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
            mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setText(String.valueOf(mItems.get(position)));
                    mPopup.dismiss();
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                    }
                }
            });
        }
        mPopup.show();
    }
}
