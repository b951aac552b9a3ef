/*
 * Shows a text field that opens a popup list of course categories and remembers which one was
 * picked. Clicking the field builds a new popup, sized to this view's width and 200dp tall, whose
 * list uses the one shared adapter. Picking a row updates the shown text, stores the index,
 * notifies the registered listener and closes the popup. The category list is replaced through
 * setCategoriesList, which passes the same reference to the adapter so that row positions match
 * indexes into categories. getSelectCategory reads the stored index back against the current list.
 */
package com.android.tiku.architect.ui.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tiku.architect.model.IntentCourseCategory;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SpinnerView extends LinearLayout {

    private TextView selectTextView;
    private LinearLayout dropdownLayout;
    private ListView dropdownListView;
    private PopupWindow popupWindow;
    private List<IntentCourseCategory> categories = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * view's context here.
     */
    private SpinnerListAdapter adapter = new SpinnerListAdapter(getContext(), categories);
    private OnSpinnerItemClickListener itemClickListener;
    /**
     * Starts at 0, so before any pick getSelectCategory returns the first category, if there is
     * one.
     */
    private int selectedIndex;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // With attachToRoot true, the layout is added to this view and inflate returns this view
        // itself.
        View inflate = from.inflate(R.layout.include_spinnerview, this, true);

        selectTextView = (TextView) inflate.findViewById(R.id.tv_intent_exam);

        selectTextView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDropDown(v);
            }
        });

    }

    public interface OnSpinnerItemClickListener {
        void onItemSelected(int index);
    }

    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * A fresh popup and list view are built on every call; only the adapter is reused.
     */
    public void showDropDown(final View view) {
        dropdownLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_layout, this, false);
        dropdownListView = (ListView) dropdownLayout.findViewById(R.id.spinner_dropdown_listView);
        dropdownListView.setAdapter(adapter);
        popupWindow = new PopupWindow(view);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setWidth(getWidth());
        popupWindow.setHeight(DisplayUtils.dip2px(getContext(), 200));
        // Outside touches and a focusable popup let a tap elsewhere or the back key close the
        // dropdown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(dropdownLayout);
        PopupWindow window = popupWindow;
        window.showAsDropDown(view, 0, 0);
        // The analytics agent is also told about the shown popup when its class check matches.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(window, view, 0, 0);
        }
        dropdownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The name comes from this view's list, which is the same list the adapter shows,
                // so the clicked position matches.
                setShowSelectTextView(categories.get(position).name);
                selectedIndex = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
                popupWindow.dismiss();
                // The popup is dropped after closing; the next click on the field builds a new
                // one.
                popupWindow = null;
            }
        });
    }

    public void setCategoriesList(List<IntentCourseCategory> categories) {
        this.categories = categories;
        // Both the view and the adapter now point to the same new list, and the adapter redraws.
        adapter.setCategories(this.categories);
    }

    public void setShowSelectTextView(String select) {
        selectTextView.setText(select);
    }

    public IntentCourseCategory getSelectCategory() {
        // The index is checked against the current list, which may have shrunk since the pick,
        // e.g. a stored index 3 with only 3 categories returns null.
        if (categories != null && categories.size() > selectedIndex) {
            return categories.get(selectedIndex);
        } else {
            return null;
        }
    }
}
