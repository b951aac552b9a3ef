/*
 * Shows and validates an enrollment form with region and exam-time pickers, name, phone and email
 * fields, an agreement checkbox and a save/edit button. The host supplies ids through setProxyIds,
 * the region tree through setApplyData, and optionally a saved cart entry through fillFromCart.
 * Each of these fills or restores the selection held in the province, areaId, city, subId,
 * examDate, goodsId and price fields. Picking a region in OrderSelectCityDialog selects that
 * region's first time entry, and picking a time replaces it; both changes report the parsed price
 * to OnPriceChangeListener. The save button validates the input and passes it to
 * OnSaveProxySignMessageListener. The button's selected flag also serves as the locked, saved
 * state, which setAddApplyToCartSuccessFul and fillFromCart turn on.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;
import com.zaltenex.newclass.pay.data.entity.ParamContainerBean;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;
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

public class ProxySignView extends ConstraintLayout {

    private Context context;
    // 代报名区域参数
    RelativeLayout areaLayout;
    // 代报名时间参数
    RelativeLayout timeLayout;
    // 报名姓名
    EditText nameEdit;
    // 删除名称按钮
    ImageView deleteNameButton;
    // 报名电话
    EditText phoneEdit;
    // 删除电话按钮
    ImageView deletePhoneButton;
    // 报名邮箱
    EditText emailEdit;
    // 删除邮箱按钮
    ImageView deleteEmailButton;
    // 同意协议选框
    ImageView agreementCheck;
    // 代报名须知
    TextView agreementText;
    // 报名区域
    TextView areaText;
    // 报名时间
    TextView timeText;
    // 报名须知
    TextView enrollTipsText;
    // 保存或编辑信息
    TextView saveOrEditButton;
    // 套餐名称
    TextView goodsNameText;

    // 套餐Id
    private int packageId;
    // 套餐类型
    private int courseType;
    // 机构Id
    private int sellerId;
    /**
     * Last non-empty list given to setApplyData; setApplyList copies its items into areaList.
     */
    private List<ApplyDataBean> applyDataList;
    /**
     * Stays null until a region is picked in the dialog or restored in setApplyList, and the time
     * row refuses to open while it is null.
     */
    private List<ApplyDataBean> enrollTimeList; // 某个地区的报名时间

    /**
     * Current selection as sent on save: areaId and subId are ids from the region tree, not
     * positions; examDate and goodsId come from the chosen time entry, and price is the decimal
     * text that notifyPriceChange parses.
     */
    private String province;
    private int areaId;
    private String city;
    private int subId;
    private String examDate;
    private int goodsId;
    private String price;

    /**
     * Positions used only to preselect the region dialog when it is first created; setApplyList
     * derives them from areaId and subId.
     */
    private int areaIndex; // 地区列表角标
    private int subIndex; // 时间列表角标
    private ArrayList<ApplyDataBean> areaList; // 地区列表
    /**
     * Holds only provinces whose child list is non-empty, so a lookup for any other id returns
     * null.
     */
    private LinkedHashMap<Integer, List<ApplyDataBean>> childListMap; // province.id > province.child
    /**
     * Created on the first tap of the area row and reused on later taps.
     */
    private OrderSelectCityDialog cityDialog;

    OnPriceChangeListener priceChangeListener;
    OnSaveProxySignMessageListener saveListener;

    public ProxySignView(Context context) {
        this(context, null);
    }

    public ProxySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as the root attaches the layout's views to this ConstraintLayout, so the
     * findViewById calls below search it; every clickable row and button routes to onClick.
     */
    public ProxySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.order_widget_proxy_sign_view, this);
        TextView enrollLabel = findViewById(R.id.tv_enroll_label);
        // 代报名区域参数
        TextView enrollAreaLabel = findViewById(R.id.tv_enroll_area_label);
        areaLayout = findViewById(R.id.rl_enroll_area);
        areaLayout.setOnClickListener(this::onClick);
        // 代报名时间参数
        TextView enrollTimeLabel = findViewById(R.id.tv_enroll_time_label);
        timeLayout = findViewById(R.id.rl_enroll_time);
        timeLayout.setOnClickListener(this::onClick);
        // 报名姓名
        TextView enrollNameLabel = findViewById(R.id.tv_enroll_name_label);
        nameEdit = findViewById(R.id.et_name);
        deleteNameButton = findViewById(R.id.iv_delete_name);
        deleteNameButton.setOnClickListener(this::onClick);
        // 报名电话
        TextView enrollPhoneLabel = findViewById(R.id.tv_enroll_phone_label);
        phoneEdit = findViewById(R.id.et_phone);
        deletePhoneButton = findViewById(R.id.iv_delete_phone);
        deletePhoneButton.setOnClickListener(this::onClick);
        // 报名邮箱
        TextView enrollEmailLabel = findViewById(R.id.tv_enroll_email_label);
        emailEdit = findViewById(R.id.et_email);
        deleteEmailButton = findViewById(R.id.iv_delete_email);
        deleteEmailButton.setOnClickListener(this::onClick);
        // 同意协议选框
        agreementCheck = findViewById(R.id.iv_agreement);
        // 代报名须知
        agreementText = findViewById(R.id.tv_agreement);
        // 报名区域
        areaText = findViewById(R.id.tv_area);
        // 报名时间
        timeText = findViewById(R.id.tv_time);
        // 报名须知
        enrollTipsText = findViewById(R.id.tv_enroll_tips);
        // 保存或编辑信息
        saveOrEditButton = findViewById(R.id.tv_save_or_edit);
        saveOrEditButton.setOnClickListener(this::onClick);
        // 套餐名称
        goodsNameText = findViewById(R.id.tv_proxy_sign_goods_name);

        // Taps anywhere on this frame toggle the agreement icon's selected state in onClick.
        findViewById(R.id.fl_agreement).setOnClickListener(this::onClick);

        // Must run after the fields above are bound, because the watchers and the agreement span
        // use them.
        initListeners();
    }

    /**
     * Stores all seven values together so that what submitProxySignMessage sends matches the
     * region dialog's choice.
     */
    private void saveSelection(String province, int areaId, String city, int subId, String examDate, int goodsId, String price) {
        this.province = province;
        this.areaId = areaId;
        this.city = city;
        this.subId = subId;
        this.examDate = examDate;
        this.goodsId = goodsId;
        this.price = price;
    }

    /**
     * Joins province and city with a hyphen, e.g. "A" and "B" show as "A-B", while an empty city
     * shows just "A"; it also notifies the price listener, so price must be set before calling.
     */
    private void updateAreaAndTimeText(String province, String city, String examDate) {
        if (!TextUtils.isEmpty(city)) {
            city = "-" + city;
        }
        areaText.setText(province + city);
        timeText.setText(examDate);
        notifyPriceChange();
    }

    /**
     * Rebuilds areaList and childListMap from scratch, then, if areaId and subId were already set
     * by fillFromCart or an earlier dialog pick, finds their positions so the dialog opens
     * preselected and the time row has a list.
     */
    private void setApplyList(List<ApplyDataBean> list) {
        if (list == null) {
            return;
        }
        areaList = new ArrayList<>();
        childListMap = new LinkedHashMap<>();
        List<ApplyDataBean> childList = null;
        for (ApplyDataBean bean : list) {
            areaList.add(bean);
            childList = bean.getChild();
            if (childList != null && childList.size() > 0) {
                childListMap.put(bean.getId(), childList);
            }
        }
        try {
            // A zero in either id means there is nothing to restore, so the index fields and
            // enrollTimeList keep their previous values.
            if (areaId != 0 && subId != 0) {
                for (int i = 0; i < areaList.size(); i++) {
                    ApplyDataBean province = areaList.get(i);
                    if (province != null && areaId == province.getId()) {
                        // 找到地区
                        areaIndex = i;
                        // 找到地区下面的子列表
                        childList = childListMap.get(province.getId());
                        if (childList != null && childList.size() > 0) {
                            // If no child id equals subId, subIndex keeps its earlier value, which
                            // is 0 for a fresh view.
                            for (int j = 0; j < childList.size(); j++) {
                                ApplyDataBean child = childList.get(j);
                                // 找到子地区和考试时间
                                if (child != null && child.getId() == subId) {
                                    subIndex = j;
                                }
                            }
                            // Any index or null error here is caught below and only printed, which
                            // leaves enrollTimeList as it was.
                            enrollTimeList = childList.get(subIndex).getChild();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty name, phone or
     * email, then phone format, email format and the agreement box. Passing all checks only calls
     * the save listener; the form is locked later through setAddApplyToCartSuccessFul(true).
     */
    public void submitProxySignMessage() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(getContext(), "姓名不能为空！");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getContext(), "手机号不能为空！");
            return;
        } else if (TextUtils.isEmpty(email)) {
            ToastUtil.showMessage(getContext(), "邮箱不能为空！");
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtil.showMessage(getContext(), "请填入正确的11位手机号码");
            return;
        }
        // The local part is runs of alphanumerics, "_" or "+" joined by single "-", "|" or ".".
        // The domain is labels that may contain single hyphens, followed by a TLD of two or more
        // letters. For example "a.b@x-y.com" matches.
        String reg = "^[a-z0-9A-Z_+]+([-|\\.][a-z0-9A-Z_+]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!Pattern.matches(reg, email)) {
            ToastUtil.showMessage(getContext(), "邮箱格式不正确，检查后重新输入");
            return;
        }
        // The agreement state lives in the icon's selected flag, which the fl_agreement frame
        // toggles and fillFromCart sets.
        if (!agreementCheck.isSelected()) {
            ToastUtil.showMessage(getContext(), "请输入完整信息!");
            return;
        }
        if (saveListener != null) {
            // sellerId, courseType and packageId fill the first three parameters in that order;
            // forceSubmit is always false here and no IPackageViewListener is passed.
            saveListener.OnSaveProxySignMessage(sellerId, courseType, packageId, name, phone, email,
                    price, province, areaId, city, subId, examDate, goodsId, false, null);
        }
    }

    /**
     * Shows the time entries of the chosen sub-area; picking one replaces examDate, goodsId, price
     * and the tips text, but leaves subId untouched.
     */
    private void showChildListDialog(final List<ApplyDataBean> list) {
        if (list == null) {
            return;
        }

        SelectListDialog<ApplyDataBean> dialog = new SelectListDialog<>(getContext());
        dialog.setItems(list);
        dialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener<ApplyDataBean>() {
            @Override
            public void onItemClick(ApplyDataBean item, int position) {
                // The entry is read back from the list by its position, so the list passed in must
                // be the one the dialog shows.
                item = list.get(position);
                timeText.setText(item.getName());
                examDate = item.getName();
                goodsId = item.getId();
                price = item.getPrice();
                enrollTipsText.setText(item.getRemark());
                notifyPriceChange();
            }
        });
        dialog.showFullWidthAtBottom();
    }

    private void initListeners() {
        this.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        String inputText = s.toString();
                        // GB2312 counts a Chinese character as two bytes and an ASCII character as
                        // one, so 10 Chinese characters (20 bytes) pass, while an 11th (22 bytes)
                        // triggers the trim.
                        int inputLength = inputText.getBytes("gb2312").length;
                        if (inputLength > 20) {
                            ToastUtil.showMessage(getContext(), "最大字符数超过20,一个汉字有两个字符哦~");
                            // Drops the last character, which is not necessarily the one just
                            // typed; setText re-enters this watcher, so trimming repeats until the
                            // byte count is 20 or less.
                            nameEdit.setText(inputText.substring(0, inputText.length() - 1));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the field's content and hides while the field is empty;
                // setLayoutEditable later forces these buttons to GONE or VISIBLE regardless of
                // content.
                if (TextUtils.isEmpty(s)) {
                    deleteNameButton.setVisibility(INVISIBLE);
                } else {
                    deleteNameButton.setVisibility(VISIBLE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deletePhoneButton.setVisibility(INVISIBLE);
                } else {
                    deletePhoneButton.setVisibility(VISIBLE);
                }
            }
        });
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deleteEmailButton.setVisibility(INVISIBLE);
                } else {
                    deleteEmailButton.setVisibility(VISIBLE);
                }
            }
        });
        // 统计规定好的高亮字段
        String text = getResources().getString(R.string.order_proxy_sign_tips);
        // Every occurrence of this marker in the tips string gets the link and colour spans; if
        // the string lacks the marker, the text shows plain.
        Pattern pattern = Pattern.compile("《代报名协议》");
        Matcher matcher = pattern.matcher(text);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ClickableSpan website = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                String url = getResources().getString(R.string.order_proxy_sign_protocol_url);
                AppRouter.openBrowse(widget.getContext(), url);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            // Overriding without calling super also skips ClickableSpan's default link colour,
            // which is why the separate ForegroundColorSpan supplies the colour.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.primary_blue));
        while (matcher.find()) {
            // 给高亮部分设置点击事件
            spannableString.setSpan(website, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置高亮部分的文本颜色
            spannableString.setSpan(colorSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 设置agreementText点击事件
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置agreementText文本的高亮效果
        agreementText.setText(spannableString);
    }

    /**
     * All clicks registered in the constructor arrive here and are told apart by view id;
     * whichever branch runs, the tracking call at the end fires once per click.
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.rl_enroll_area) {
            try {
                // Exceptions from building or showing the region dialog are printed instead of
                // crashing the click.
                showAreaDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.rl_enroll_time) {
            // enrollTimeList is null until a region has been chosen or restored, so the time row
            // asks the user to pick a region first.
            if (enrollTimeList == null) {
                ToastUtil.showMessage(getContext(), "请先选择报名地区");
            } else {
                showChildListDialog(enrollTimeList);
            }

        } else if (id == R.id.iv_delete_name) {
            // Clearing the text fires the watcher, which hides the clear button again.
            nameEdit.setText("");

        } else if (id == R.id.iv_delete_phone) {
            phoneEdit.setText("");

        } else if (id == R.id.iv_delete_email) {
            emailEdit.setText("");

        } else if (id == R.id.fl_agreement) {
            agreementCheck.setSelected(!agreementCheck.isSelected());

        } else if (id == R.id.tv_save_or_edit) {
            toggleEditMode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A selected button means the form is locked, so a tap unlocks it; otherwise the tap submits.
     */
    private void toggleEditMode() {
        if (saveOrEditButton.isSelected()) {
            setLayoutEditable(true);
        } else {
            submitProxySignMessage();
        }
    }

    /**
     * 地区或者时间变化时，通知更新价格
     */
    private void notifyPriceChange() {
        // A null or non-numeric price makes parseDouble throw, and the exception is caught, so the
        // listener hears nothing for that change; "199.00" reaches it as 199.0.
        if (priceChangeListener != null) {
            try {
                priceChangeListener.onPriceChange(packageId, sellerId, Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without region data, shows an error and asks the save listener to fetch the data again, but
     * only when both ids are non-zero, i.e. after setProxyIds.
     */
    private void showAreaDialog() {
        if (areaList == null) {
            ToastUtil.showMessage(getContext(), "获取报名信息失败,请重试");
            if (saveListener != null && packageId != 0 && sellerId != 0) {
                saveListener.onTryToGetApplyDataAgain(packageId, sellerId);
            }
            return;
        }

        // 初始化地区弹窗
        if (cityDialog == null) {
            // The dialog receives the lists and positions that are current at creation; later taps
            // reuse it and only call refreshSelection before showing it.
            cityDialog = new OrderSelectCityDialog(getContext(), areaList, childListMap);
            cityDialog.setSelectedPosition(areaIndex, subIndex);
            cityDialog.setOnCitySelecteListener(new OrderSelectCityDialog.OnCitySelecteListener() {
                @Override
                public void onCitySelected(String province, int areaId, String city, int subId, List<ApplyDataBean> timeList) {
                    enrollTimeList = timeList;
                    int proxySignCourseId = 0;
                    int subCourseId = 0;
                    String proxySignCourseName = "";
                    String proxySignCoursePrice = "";
                    ApplyDataBean enrollTime = null;
                    // A newly picked region always starts with its first time entry; if it has no
                    // entries, the course name, id and price stay empty or zero and the tips text
                    // is unchanged.
                    if (timeList != null && timeList.size() > 0) {
                        enrollTime = timeList.get(0);
                        if (enrollTime != null) {
                            proxySignCourseId = enrollTime.getId();
                            proxySignCourseName = enrollTime.getName();
                            proxySignCoursePrice = enrollTime.getPrice();
                            enrollTipsText.setText(enrollTime.getRemark());
                        }
                    }
                    subCourseId = proxySignCourseId;
                    // The dialog reports positions; the ids of the chosen area and sub-area are saved.
                    int realAreaId = areaList.get(areaId).getId();
                    List<ApplyDataBean> subs = childListMap.get(realAreaId);
                    // An out-of-range position or a province without children saves subId as 0,
                    // and a zero subId later stops setApplyList from restoring positions.
                    int realSubId = (subs != null && subId < subs.size()) ? subs.get(subId).getId() : 0;
                    saveSelection(province, realAreaId, city, realSubId, proxySignCourseName, subCourseId, proxySignCoursePrice);
                    // Runs after saveSelection so that notifyPriceChange parses the new price.
                    updateAreaAndTimeText(province, city, proxySignCourseName);
                }
            });
        }
        cityDialog.refreshSelection();
        cityDialog.show();
    }

    /**
     * Switches between the editable form and the locked summary by changing the button text and
     * selected flag, the two pickers, the three fields' focusability and the clear buttons
     * together; the price listener hears true when the form locks and false when it unlocks.
     */
    private void setLayoutEditable(boolean isEditable) {
        if (isEditable) {
            saveOrEditButton.setText("保存报名信息");
            saveOrEditButton.setSelected(false);
            areaLayout.setEnabled(true);
            timeLayout.setEnabled(true);
            nameEdit.setFocusable(true);
            emailEdit.setFocusable(true);
            phoneEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            emailEdit.setFocusableInTouchMode(true);
            phoneEdit.setFocusableInTouchMode(true);
            // In edit mode the clear buttons show even for an empty field, until that field's
            // watcher runs again.
            deleteEmailButton.setVisibility(VISIBLE);
            deleteNameButton.setVisibility(VISIBLE);
            deletePhoneButton.setVisibility(VISIBLE);
            if (priceChangeListener != null) {
                priceChangeListener.OnProxySignMessageCompleted(false);
            }
        } else {
            saveOrEditButton.setSelected(true);
            saveOrEditButton.setText("编辑");
            areaLayout.setEnabled(false);
            timeLayout.setEnabled(false);
            // Removing focusability is what blocks typing; the text itself is kept.
            nameEdit.setFocusable(false);
            emailEdit.setFocusable(false);
            phoneEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            emailEdit.setFocusableInTouchMode(false);
            phoneEdit.setFocusableInTouchMode(false);
            deleteEmailButton.setVisibility(GONE);
            deleteNameButton.setVisibility(GONE);
            deletePhoneButton.setVisibility(GONE);
            if (priceChangeListener != null) {
                priceChangeListener.OnProxySignMessageCompleted(true);
            }
        }
    }

    /**
     * 是否已保存信息
     */
    public boolean isSaved() {
        // True once setLayoutEditable(false) has run, and stays true until the form is unlocked
        // again.
        return saveOrEditButton != null && saveOrEditButton.isSelected();
    }

    /**
     * 成功时锁定编辑，否则恢复为可编辑
     */
    public void setAddApplyToCartSuccessFul(boolean isSuccess) {
        if (isSuccess) {
            setLayoutEditable(false);
        } else {
            setLayoutEditable(true);
        }
    }

    /**
     * These ids go to both listeners; a zero packageId or sellerId also blocks the retry request
     * in showAreaDialog.
     */
    public void setProxyIds(int packageId, int courseType, int sellerId) {
        this.packageId = packageId;
        this.courseType = courseType;
        this.sellerId = sellerId;
    }

    public void setApplyData(List<ApplyDataBean> applyData) {
        // Null or empty data is ignored, so earlier lists stay, and areaList stays null if no data
        // ever arrived.
        if (applyData == null || applyData.size() == 0) return;
        applyDataList = applyData;
        setApplyList(applyDataList);
    }

    public void setOnPriceChangeListener(OnPriceChangeListener listener) {
        this.priceChangeListener = listener;
    }

    public void setOnSaveProxySignMessageListener(OnSaveProxySignMessageListener listener) {
        this.saveListener = listener;
    }

    /**
     * Restores a saved cart entry into the form and locks it; nothing happens unless
     * cartDetailBean, its paramContainer and the params are all non-null.
     */
    public void fillFromCart(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean cartGoods,
                             CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean cartDetailBean) {
        if (cartDetailBean != null) {
            ParamContainerBean paramBean = cartDetailBean.paramContainer;
            if (paramBean != null) {
                ParamContainerBean.ParamsBean params = paramBean.getParams();
                if (params != null) {
                    // skuIds
                    List<Integer> skuIds = params.getSkuIds();
                    if (skuIds != null) {
                        // Positions map to ids: for skuIds [12, 34, 56], areaId=12, subId=34 and
                        // goodsId=56; extra entries are ignored, and a shorter list leaves the
                        // remaining ids as they were.
                        for (int i = 0; i < skuIds.size(); i++) {
                            if (i == 0) {
                                areaId = skuIds.get(i);
                            } else if (i == 1) {
                                subId = skuIds.get(i);
                            } else if (i == 2) {
                                goodsId = skuIds.get(i);
                            }
                        }
                    }
                    province = params.getProvince();
                    city = params.getCity();
                    examDate = params.getExamdate();
                    price = params.getPrice();

                    // price must be assigned above before this call, because the call notifies the
                    // price listener.
                    updateAreaAndTimeText(province, city, examDate);
                    emailEdit.setText(params.getEmail());
                    nameEdit.setText(params.getUsername());
                    phoneEdit.setText(params.getTelephone());

                    // Marks the agreement as accepted so a later resubmission passes that check.
                    agreementCheck.setSelected(true);

                    // Locking comes after the fields are filled: the setText calls fire watchers
                    // that show the clear buttons, and locking then hides them.
                    setLayoutEditable(false);
                    if (cartGoods != null) {
                        cartGoods.isProxySignMessageSubmit = true;
                    }

                }
            }

        }
    }

    /**
     * 更新套餐商名称
     * @param goodsName 商品名称
     */
    public void setProxySignGoodsName(String goodsName) {
        // An empty name leaves the label untouched; otherwise the name is shown with a " - "
        // prefix, so "Basic" becomes " - Basic".
        if (!TextUtils.isEmpty(goodsName)) {
            goodsNameText.setVisibility(VISIBLE);
            goodsNameText.setText(" - "+goodsName);
        }
    }

    /**
     * onPriceChange receives the parsed price after each region or time change;
     * OnProxySignMessageCompleted receives true when the form locks and false when it unlocks.
     */
    public interface OnPriceChangeListener {
        void onPriceChange(int packageId, int subId, double packageSku);

        void OnProxySignMessageCompleted(boolean isFinish);
    }

    public interface OnSaveProxySignMessageListener {

        /**
         * Called from submitProxySignMessage only after all validation passes.
         */
        void OnSaveProxySignMessage(int packageId, int courseType, int productId, String name, String phone, String email,
                                    String proxySignCoursePrice, String proxySignProvince, int proxySignAreaId,
                                    String proxySignCity, int proxySignSubId, String proxySignCourseName,
                                    int proxySignCourseId, boolean forceSubmit,IPackageViewListener listener);

        /**
         * Called when the area row is tapped before any region data has arrived.
         */
        void onTryToGetApplyDataAgain(int packageId, int sellerId);
    }

}
