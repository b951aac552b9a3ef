/*
 * A form view for the proxy enrollment step: it inflates its layout, wires every click to one
 * handler, and keeps the chosen area, exam date, price and source ids in fields. `setApplyData`
 * builds the top-level list and a map from each top item's id to its children. The city dialog and
 * the date list read that map, then write the chosen values back and call `notifyPriceChanged`.
 * Saving checks the inputs and passes everything to `OnSaveProxySignMessageListener`. The caller
 * then calls `setAddApplyToCartSuccessFul` to lock or unlock the form. `fillFromCartDetail`
 * restores a saved record and locks the form straight away.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;
import com.zaltenex.newclass.pay.data.entity.ParamContainerBean;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.service.AppRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Layout for proxy enrollment sign-up form.
 * Handles area/time selection, contact info input, and proxy sign-up parameters.
 */
public class ProxyEnrollLayout extends ConstraintLayout {

    //-------------------------------------------------
    //-------------- UI Fields
    //-------------------------------------------------

    TextView enrollLabel;
    TextView enrollAreaLabel;
    RelativeLayout enrollAreaLayout;
    TextView enrollTimeLabel;
    RelativeLayout enrollTimeLayout;
    TextView enrollNameLabel;
    EditText nameEdit;
    ImageView deleteNameIcon;
    TextView enrollPhoneLabel;
    EditText phoneEdit;
    ImageView deletePhoneIcon;
    TextView enrollEmailLabel;
    EditText emailEdit;
    ImageView deleteEmailIcon;
    ImageView agreementIcon;
    TextView agreementText;
    TextView areaText;
    TextView timeText;
    TextView tipsText;
    TextView saveOrEditText;
    TextView goodsNameText;

    //-------------------------------------------------
    //-------------- Data Fields
    //-------------------------------------------------

    private List<ApplyDataBean> applyDataList;
    /**
     * Top-level items in input order. It stays null until `setApplyData` receives a non-empty
     * list, and `showCityDialog` checks for that null to detect missing data.
     */
    private ArrayList<ApplyDataBean> topApplyList;
    /**
     * Maps a top item's id to its child list. Only items with at least one child get an entry, so
     * a lookup can return null.
     */
    private LinkedHashMap<Integer, List<ApplyDataBean>> childApplyMap;
    /**
     * Date options for the chosen area. It is null until a city is picked or restored, and while
     * it is null the time row only shows a toast.
     */
    private List<ApplyDataBean> childApplyList;
    /**
     * Built on the first open of the area row and then reused, so later opens only refresh and
     * show it.
     */
    private OrderSelectCityDialog cityDialog;
    /**
     * Both indexes default to 0. `initApplyData` overwrites them only when it restores a saved
     * province and city, and they are handed to the dialog only when it is first built.
     */
    private int selectedTopIndex;
    private int selectedChildIndex;

    // Selection values
    private String province;
    /**
     * Province and city ids are non-zero only after a selection or a cart restore; `initApplyData`
     * uses both being non-zero as its signal to restore the indexes.
     */
    private int provinceId;
    private String city;
    private int cityId;
    private String examDate;
    private int examId;
    /**
     * Kept as text and parsed only in `notifyPriceChanged`; a null or non-numeric value means no
     * price callback is made.
     */
    private String price;
    /**
     * The three source ids are set by `setSourceIds` and sent back to both listeners unchanged.
     */
    private int sourceId;
    private int sourceTypeId;
    private int sourceSubId;

    //-------------------------------------------------
    //-------------- Listeners
    //-------------------------------------------------

    public interface OnSaveProxySignMessageListener {
        /**
         * Called from `showCityDialog` when no area data has arrived and both the type id and sub
         * id are non-zero.
         */
        void onSourceIdsMissing(int typeId, int subId);
        /**
         * The argument order is sub id, id, type id, which is the reverse of `setSourceIds`.
         * `submitProxySignInfo` always passes false for `fromCart` and null for the package
         * listener.
         */
        void onSubmitProxySign(int subId, int id, int typeId,
                                String name, String phone, String email, String price,
                                String provinceName, int provinceId, String cityName, int cityId,
                                String examDate, int examId, boolean fromCart,
                                IPackageViewListener packageViewListener);
    }

    /**
     * Receives price updates and lock-state changes.
     */
    public interface OnPriceChangeListener {
        void onPriceChanged(int typeId, int subId, double price);
        /**
         * `isLocked` is true when the form has just been locked and false when it is unlocked for
         * editing.
         */
        void onEditModeChanged(boolean isLocked);
    }

    /**
     * Both listeners may be null; every call site checks for that first.
     */
    OnSaveProxySignMessageListener saveProxySignListener;
    OnPriceChangeListener priceChangeListener;

    //-------------------------------------------------
    //-------------- Constructors
    //-------------------------------------------------

    public ProxyEnrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as parent, so the `findViewById` calls below search the
     * inflated children.
     */
    public ProxyEnrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain every id looked up here. A missing clickable view would make its
        // `setOnClickListener` call throw.
        LayoutInflater.from(context).inflate(R.layout.order_view_proxy_enroll, this);

        enrollLabel = findViewById(R.id.tv_enroll_label);
        enrollAreaLabel = findViewById(R.id.tv_enroll_area_label);
        enrollAreaLayout = findViewById(R.id.rl_enroll_area);
        // All clickable rows, icons and the save button use the same `onClick`, which dispatches
        // by view id.
        enrollAreaLayout.setOnClickListener(this::onClick);

        enrollTimeLabel = findViewById(R.id.tv_enroll_time_label);
        enrollTimeLayout = findViewById(R.id.rl_enroll_time);
        enrollTimeLayout.setOnClickListener(this::onClick);

        enrollNameLabel = findViewById(R.id.tv_enroll_name_label);
        nameEdit = findViewById(R.id.et_name);
        deleteNameIcon = findViewById(R.id.iv_delete_name);
        deleteNameIcon.setOnClickListener(this::onClick);

        enrollPhoneLabel = findViewById(R.id.tv_enroll_phone_label);
        phoneEdit = findViewById(R.id.et_phone);
        deletePhoneIcon = findViewById(R.id.iv_delete_phone);
        deletePhoneIcon.setOnClickListener(this::onClick);

        enrollEmailLabel = findViewById(R.id.tv_enroll_email_label);
        emailEdit = findViewById(R.id.et_email);
        deleteEmailIcon = findViewById(R.id.iv_delete_email);
        deleteEmailIcon.setOnClickListener(this::onClick);

        agreementIcon = findViewById(R.id.iv_agreement);
        agreementText = findViewById(R.id.tv_agreement);
        areaText = findViewById(R.id.tv_area);
        timeText = findViewById(R.id.tv_time);
        tipsText = findViewById(R.id.tv_enroll_tips);

        saveOrEditText = findViewById(R.id.tv_save_or_edit);
        saveOrEditText.setOnClickListener(this::onClick);

        goodsNameText = findViewById(R.id.tv_proxy_sign_goods_name);

        findViewById(R.id.fl_agreement).setOnClickListener(this::onClick);

        // Runs last because the watchers and the agreement span use the views found above.
        setupInputWatchers();
    }

    /**
     * Adds a watcher to each input to show or hide its clear icon, and caps the name's length. It
     * also turns the agreement keyword into a link.
     */
    private void setupInputWatchers() {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        String text = s.toString();
                        // Length is counted in GB2312 bytes, where a Chinese character takes two
                        // bytes and ASCII takes one. For example, 10 Chinese characters make 20
                        // bytes and are accepted, while 11 make 22 and are trimmed.
                        if (text.getBytes("gb2312").length > 20) {
                            ToastUtil.showMessage(getContext(), "最大字符数超过20,一个汉字有两个字符哦~");
                            // `setText` fires this watcher again, so the last character is dropped
                            // over and over until the byte count is 20 or less.
                            nameEdit.setText(text.substring(0, text.length() - 1));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden with INVISIBLE rather than GONE, so the row keeps its
                // space.
                if (TextUtils.isEmpty(s)) {
                    deleteNameIcon.setVisibility(View.INVISIBLE);
                } else {
                    deleteNameIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deletePhoneIcon.setVisibility(View.INVISIBLE);
                } else {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deleteEmailIcon.setVisibility(View.INVISIBLE);
                } else {
                    deleteEmailIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // Setup clickable agreement text
        String tips = getResources().getString(R.string.proxy_sign_tips);
        // Compiled below as a regex. It contains no regex metacharacters, so it matches its
        // literal text.
        String keyword = "《代报名协议》";

        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(tips);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(tips);
        // Tapping the matched keyword opens the URL from the `proxy_sign_protocol_url` string
        // resource.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                AppRouter.openUrl(widget.getContext(),
                        getResources().getString(R.string.proxy_sign_protocol_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // `super` is not called, so the paint gets neither the link color nor an
                // underline; the color comes from the separate color span.
                ds.setUnderlineText(false);
            }
        };

        // An opaque ARGB color applied to the same range as the clickable span.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF6C97ED);

        // The same two span objects are reused for every match, and `setSpan` on an already
        // attached span moves it to the new range.
        while (matcher.find()) {
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, matcher.start(), matcher.end(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Without `LinkMovementMethod`, the `TextView` would not send taps to the `ClickableSpan`.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
    }

    //-------------------------------------------------
    //-------------- Click Handler
    //-------------------------------------------------

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Handles the area and time rows, the three clear icons, the agreement toggle and the
        // save/edit button. Every branch then falls through to the analytics call at the end.
        int viewId = view.getId();
        if (viewId == R.id.rl_enroll_area) {
            try {
                showCityDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.rl_enroll_time) {
            // A date can only be picked after an area choice or a cart restore has filled
            // `childApplyList`.
            if (childApplyList == null) {
                ToastUtil.showMessage(getContext(), "请先选择报名地区");
            } else {
                showSelectDialog(childApplyList);
            }
        } else if (viewId == R.id.iv_delete_name) {
            nameEdit.setText("");
        } else if (viewId == R.id.iv_delete_phone) {
            phoneEdit.setText("");
        } else if (viewId == R.id.iv_delete_email) {
            emailEdit.setText("");
        } else if (viewId == R.id.fl_agreement) {
            // The agreement checkbox is just the icon's selected state; `submitProxySignInfo`
            // reads it and `fillFromCartDetail` sets it.
            agreementIcon.setSelected(!agreementIcon.isSelected());
        } else if (viewId == R.id.tv_save_or_edit) {
            onSaveOrEditClick();
        }
        // Runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The button's selected state is the lock flag. Selected means the form is locked, so a click
     * unlocks it. Unselected means a click tries to submit.
     */
    private void onSaveOrEditClick() {
        if (saveOrEditText.isSelected()) {
            // Currently in locked state — unlock to edit
            setLayoutEditable(true);
        } else {
            // Currently in editable state — submit for save
            submitProxySignInfo();
        }
    }

    /**
     * Collect and validate proxy sign-up information
     */
    public void submitProxySignInfo() {
        // Checks run in this order: empty name, empty phone, empty email, phone format, email
        // format, agreement. Only the first failure shows a toast, and the method then returns
        // without submitting.
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(getContext(), "姓名不能为空！");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getContext(), "手机号不能为空！");
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtil.showMessage(getContext(), "邮箱不能为空！");
            return;
        }

        // Format checks run only after all three fields are known to be non-empty.
        if (!StringUtils.isMobilePhone(phone)) {
            ToastUtil.showMessage(getContext(), "请填入正确的11位手机号码");
            return;
        }

        String emailPattern = "^[a-z0-9A-Z_+]+([-|\\.][a-z0-9A-Z_+]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(emailPattern);
        if (!pattern.matcher(email).matches()) {
            ToastUtil.showMessage(getContext(), "邮箱格式异常");
            return;
        }

        // An unticked agreement falls through to a generic "incomplete information" toast, not an
        // agreement-specific message.
        if (!agreementIcon.isSelected()) {
            ToastUtil.showMessage(getContext(), "请输入完整信息!");
            return;
        }

        // Hand the collected values to the listener
        if (saveProxySignListener != null) {
            // Submitting does not lock the form. Locking happens only when the caller reports back
            // through `setAddApplyToCartSuccessFul`.
            saveProxySignListener.onSubmitProxySign(
                    sourceSubId, sourceId, sourceTypeId,
                    name, phone, email, price,
                    province, provinceId, city, cityId,
                    examDate, examId, false, null);
        }
    }

    /**
     * Toggle layout between editable and locked state.
     */
    private void setLayoutEditable(boolean isEdit) {
        // Switches between editing and locked. The button's selected flag, row enablement,
        // focusability and clear-icon visibility all change together, and then the price listener
        // is told the new state.
        if (isEdit) {
            // Entering edit mode
            saveOrEditText.setText("保存报名信息");
            // Clearing the selected flag here is what makes `isLayoutLocked` and
            // `onSaveOrEditClick` treat the form as editable again.
            saveOrEditText.setSelected(false);
            enrollAreaLayout.setEnabled(true);
            enrollTimeLayout.setEnabled(true);

            nameEdit.setFocusable(true);
            emailEdit.setFocusable(true);
            phoneEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            emailEdit.setFocusableInTouchMode(true);
            phoneEdit.setFocusableInTouchMode(true);

            // On unlock, all three clear icons are shown whatever each field holds; the text
            // watchers only update them on the next edit.
            deleteEmailIcon.setVisibility(VISIBLE);
            deleteNameIcon.setVisibility(VISIBLE);
            deletePhoneIcon.setVisibility(VISIBLE);

            // Passes false because the form is now unlocked.
            if (priceChangeListener != null) {
                priceChangeListener.onEditModeChanged(false);
            }
        } else {
            // Entering locked/view mode
            saveOrEditText.setSelected(true);
            // Making the inputs non-focusable and disabling the two rows blocks edits. GONE takes
            // the clear icons out of the layout entirely.
            saveOrEditText.setText("编辑");
            enrollAreaLayout.setEnabled(false);
            enrollTimeLayout.setEnabled(false);

            nameEdit.setFocusable(false);
            emailEdit.setFocusable(false);
            phoneEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            emailEdit.setFocusableInTouchMode(false);
            phoneEdit.setFocusableInTouchMode(false);

            deleteEmailIcon.setVisibility(GONE);
            deleteNameIcon.setVisibility(GONE);
            deletePhoneIcon.setVisibility(GONE);

            // Passes true because the form is now locked.
            if (priceChangeListener != null) {
                priceChangeListener.onEditModeChanged(true);
            }
        }
    }

    /**
     * Locks the layout showing the "编辑" button on success, unlocks it otherwise.
     */
    public void setAddApplyToCartSuccessFul(boolean isSuccess) {
        // True locks the form, as after a successful save; false reopens it for editing.
        if (isSuccess) {
            setLayoutEditable(false);
        } else {
            setLayoutEditable(true);
        }
    }

    //-------------------------------------------------
    //-------------- Dialog Methods
    //-------------------------------------------------

    private void showSelectDialog(final List<ApplyDataBean> list) {
        // A null list shows nothing.
        if (list == null) {
            return;
        }

        SelectListDialog dialog = new SelectListDialog(this.getContext());

        // `which` from the click is used as an index into this same list, so each dialog row must
        // map one-to-one to a list entry.
        dialog.setItems(list);
        dialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(ListItemBean listItemBean, int which) {
                // Picking a date sets the date text, id and price, and shows the date's remark as
                // the tip.
                ApplyDataBean bean = list.get(which);
                timeText.setText(bean.getName());
                examDate = bean.getName();
                examId = bean.getId();
                price = bean.getPrice();
                tipsText.setText(bean.getRemark());
                // Price is re-sent right away; if the new price is not numeric,
                // `notifyPriceChanged` skips the callback.
                notifyPriceChanged();
            }
        });

        // Shown as a full-width sheet at the bottom of the screen.
        dialog.showFullWidthAtBottom();
    }

    private void showCityDialog() {
        // Null means `setApplyData` has not yet received a non-empty list.
        if (topApplyList == null) {
            ToastUtil.showMessage(this.getContext(), "获取报名信息失败,请重试");
            // The listener is notified only when both the type id and sub id are non-zero; the
            // toast appears either way.
            if (saveProxySignListener != null && sourceTypeId != 0 && sourceSubId != 0) {
                saveProxySignListener.onSourceIdsMissing(sourceTypeId, sourceSubId);
            }
            return;
        }

        // The lists and starting indexes are handed over only here. Later calls reuse the same
        // dialog and just refresh and show it.
        if (cityDialog == null) {
            cityDialog = new OrderSelectCityDialog(this.getContext(), topApplyList, childApplyMap);
            cityDialog.setSelectedPosition(selectedTopIndex, selectedChildIndex);
            cityDialog.setOnCitySelecteListener(new OrderSelectCityDialog.OnCitySelecteListener() {
                @Override
                public void onCitySelected(String citysShown, int topIndex, String cityId,
                              int childIndex, List<ApplyDataBean> dateList) {
                    // After a city is picked, its date list becomes the source for the time row.
                    // The first date is taken as the default.
                    childApplyList = dateList;
                    String examDate = "";
                    int cityIdInt = 0;
                    String priceStr = "";
                    // With an empty or null date list, the date, price and exam id are reset to
                    // empty or zero, and the tip text is left unchanged.
                    if (dateList != null && dateList.size() > 0 && dateList.get(0) != null) {
                        ApplyDataBean b = dateList.get(0);
                        examDate = b.getName();
                        // The first date's id is passed as the sixth argument of
                        // setSelectionValues, which stores it in examId; the argument order is
                        // (province, provinceId, city, cityId, examDate, examId, price).
                        cityIdInt = b.getId();
                        priceStr = b.getPrice();
                        tipsText.setText(b.getRemark());
                    }
                    // Here provinceId and cityId receive the ids of the chosen items and city
                    // receives the cityId string from the dialog.
                    int topId = topApplyList.get(topIndex).getId();
                    List<ApplyDataBean> cities = childApplyMap.get(topId);
                    int realCityId = (cities != null && childIndex >= 0 && childIndex < cities.size()
                            && cities.get(childIndex) != null) ? cities.get(childIndex).getId() : 0;
                    // Overwrites every selection field, so a date picked earlier is replaced by
                    // this city's first date.
                    setSelectionValues(citysShown, topId, cityId, realCityId,
                            examDate, cityIdInt, priceStr);
                    // Also sends the new price through `notifyPriceChanged`.
                    updateAreaTimeText(citysShown, cityId, examDate);
                }
            });
        }
        // Re-applies the dialog's selection each time before it is shown.
        cityDialog.refreshSelection();
        cityDialog.show();
    }

    //-------------------------------------------------
    //-------------- Data Methods
    //-------------------------------------------------

    /**
     * Set apply data and initialize selections.
     */
    public void setApplyData(List<ApplyDataBean> list) {
        // A null or empty list is ignored, keeping any earlier data and the lists built from it.
        if (list == null || list.size() == 0) {
            return;
        }
        applyDataList = list;
        // Restoring the dialog indexes depends on `provinceId` and `cityId` already being set. So
        // `fillFromCartDetail` must run before this call for a restored selection to point at the
        // right items.
        initApplyData(applyDataList);
    }

    /**
     * Internal helper to set all selection values at once.
     */
    private void setSelectionValues(String province, int provinceId,
                                     String city, int cityId,
                                     String examDate, int examId, String price) {
        // Writes fields only; it neither updates the UI nor notifies any listener.
        this.province = province;
        this.provinceId = provinceId;
        this.city = city;
        this.cityId = cityId;
        this.examDate = examDate;
        this.examId = examId;
        this.price = price;
    }

    private void updateAreaTimeText(String citysShown, String cityId, String dateStr) {
        // Joins the area and city with a hyphen. For example, "A" with "B" shows "A-B", and "A"
        // with an empty city shows "A".
        String cityDisplay = cityId;
        if (!TextUtils.isEmpty(cityId)) {
            cityDisplay = "-" + cityId;
        }
        // The area label always gets the combined text, and the time label gets the date text as
        // given.
        areaText.setText(citysShown + cityDisplay);
        timeText.setText(dateStr);
        // Every area/time update also re-sends the price.
        notifyPriceChanged();
    }

    private void notifyPriceChanged() {
        // Nothing happens without a listener. `Double.parseDouble` turns "199.00" into 199.0.
        // Null, empty or non-numeric text throws, the exception is caught, and no callback is
        // made.
        if (priceChangeListener != null) {
            try {
                // The price is sent together with the stored type and sub ids.
                double priceVal = Double.parseDouble(price);
                priceChangeListener.onPriceChanged(sourceTypeId, sourceSubId, priceVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the top list and id-to-children map from scratch, then tries to restore the dialog
     * indexes from the saved province and city ids.
     */
    private void initApplyData(List<ApplyDataBean> list) {
        if (list == null) return;
        // New collections are created on each call, but a city dialog that already exists keeps
        // the lists it was built with.
        topApplyList = new ArrayList<>();
        childApplyMap = new LinkedHashMap<>();
        for (ApplyDataBean applyDataBean : list) {
            topApplyList.add(applyDataBean);
            List<ApplyDataBean> children = applyDataBean.getChild();
            // Items with no children are left out of the map, so a later lookup for them returns
            // null.
            if (children != null && children.size() > 0) {
                childApplyMap.put(applyDataBean.getId(), children);
            }
        }

        try {
            // Restoring needs both ids. If either is 0, the indexes and `childApplyList` keep
            // their current values.
            if (provinceId != 0 && cityId != 0) {
                for (int i = 0; i < topApplyList.size(); i++) {
                    ApplyDataBean topBean = topApplyList.get(i);
                    if (topBean == null) continue;
                    if (provinceId == topBean.getId()) {
                        selectedTopIndex = i;
                        List<ApplyDataBean> children = childApplyMap.get(topBean.getId());
                        if (children != null && children.size() > 0) {
                            for (int j = 0; j < children.size(); j++) {
                                ApplyDataBean child = children.get(j);
                                // If no child id matches, `selectedChildIndex` keeps its earlier
                                // value, which is 0 by default.
                                if (child != null && child.getId() == cityId) {
                                    selectedChildIndex = j;
                                }
                            }
                            // The chosen city's own children become the date list. Any index or
                            // null error here is caught below.
                            childApplyList = children.get(selectedChildIndex).getChild();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors during restore are only printed; the lists built above stay in place.
            e.printStackTrace();
        }
    }

    //-------------------------------------------------
    //-------------- Public Methods
    //-------------------------------------------------

    /**
     * Check if layout is locked (in "编辑" mode, has been saved)
     */
    public boolean isLayoutLocked() {
        // Locked means the save button is selected. The null check covers a call made before the
        // views are found.
        return saveOrEditText != null && saveOrEditText.isSelected();
    }

    /**
     * Set source IDs for sign-up configuration
     */
    public void setSourceIds(int typeId, int id, int subId) {
        // These ids are only stored here. They are read by the price callback, the missing-data
        // callback and the submit callback.
        this.sourceTypeId = typeId;
        this.sourceId = id;
        this.sourceSubId = subId;
    }

    /**
     * Restore data from a cart detail record (when cart has saved proxy sign info).
     */
    public void fillFromCartDetail(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean g,
                                    CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean cartDetail) {
        // Restores a saved record: area, date and price come from the record's params, the three
        // text fields are filled, the agreement is ticked and the form is locked.
        if (cartDetail == null || cartDetail.paramContainer == null) return;

        ParamContainerBean.ParamsBean params = cartDetail.paramContainer.getParams();
        if (params == null) return;

        // The list is read by position: 0 is the province id, 1 the city id, 2 the exam id, and
        // any further entries are ignored. For example, [5, 23, 801] gives province 5, city 23,
        // exam 801.
        List<Integer> skuIds = params.getSkuIds();
        if (skuIds != null) {
            // A list shorter than three leaves the missing ids at their previous values.
            for (int j = 0; j < skuIds.size(); j++) {
                if (j == 0) {
                    provinceId = skuIds.get(j).intValue();
                } else if (j == 1) {
                    cityId = skuIds.get(j).intValue();
                } else if (j == 2) {
                    examId = skuIds.get(j).intValue();
                }
            }
        }
        province = params.getProvince();
        city = params.getCity();
        examDate = params.getExamdate();
        price = params.getPrice();

        // Shows the area as "province-city" and sends the restored price.
        updateAreaTimeText(province, city, examDate);

        // Setting text triggers the watchers, which make the clear icons visible. The lock below
        // then hides them again with GONE, so these calls must come before it.
        emailEdit.setText(params.getEmail());
        nameEdit.setText(params.getUsername());
        phoneEdit.setText(params.getTelephone());

        // Marks the agreement as accepted, since the record was already submitted.
        agreementIcon.setSelected(true);
        // Locks the form and tells the price listener it is locked.
        setLayoutEditable(false);
        if (g != null) {
            // Flags the goods item as already having its proxy sign-up data; a null item is
            // skipped.
            g.isProxySignMessageSubmit = true;
        }
    }

    /**
     * Set the goods name display
     */
    public void setProxySignGoodsName(String goodsName) {
        // Empty or null names change nothing, so an earlier name or the layout's default
        // visibility stays as it was.
        if (!TextUtils.isEmpty(goodsName)) {
            goodsNameText.setVisibility(View.VISIBLE);
            // A " - " prefix is added to the name.
            goodsNameText.setText(" - " + goodsName);
        }
    }

    /**
     * Set price change listener
     */
    public void setOnPriceChangeListener(OnPriceChangeListener listener) {
        // Passing null turns off price and lock-state callbacks.
        this.priceChangeListener = listener;
    }

    /**
     * Set save proxy sign message listener
     */
    public void setOnSaveProxySignMessageListener(OnSaveProxySignMessageListener listener) {
        // Passing null makes submit do nothing after validation and turns off the missing-data
        // callback.
        this.saveProxySignListener = listener;
    }

}
