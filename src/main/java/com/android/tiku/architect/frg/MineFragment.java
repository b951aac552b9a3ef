/*
 * Drives the user profile tab. It binds the profile views and routes taps on them to login,
 * payment, order, coupon and other screens. It keeps the header showing the signed-in user and
 * whether the selected question box is activated. Activation is worked out in steps that share
 * fields: permission is set by the server reply in loadPermissions or by box-switch events,
 * updateAccessLevel combines it with the login state into accessLevel, and refreshActiveState
 * renders that. The onEventMainThread methods are the EventBus handler hooks for payment,
 * box-switch, avatar, announcement and comment-read messages. Comment counts come from two
 * separate loads and are shown as one summed badge.
 */
package com.android.tiku.architect.frg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.activity.MyCommentActivity;
import com.lorlanex.android.tiku.activity.UserExamListActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ChooseUserHeaderActivity;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.BrowseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.CommentCount;
import com.lorlanex.android.account.entity.User;
import com.android.tiku.architect.storage.AnnounceStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.widgets.CircleBackgroundTextView;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.duowan.mobile.utils.YLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener, so every tappable view is dispatched through the single
 * switch in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;

    @BindView(R.id.rlyt_click_to_login)
    RelativeLayout mRlytLogin;

    @BindView(R.id.rlyt_my_user_info)
    RelativeLayout mUserMaterialLayout;

    @BindView(R.id.rlyt_my_orders)
    RelativeLayout mRlytMyOrders;

    @BindView(R.id.rlyt_my_comment)
    RelativeLayout mRlytMyComment;

    @BindView(R.id.rlyt_my_switch)
    RelativeLayout mRlytMySwitch;

    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;

    @BindView(R.id.rlyt_my_feedback)
    RelativeLayout mRlytMyFeedback;

    @BindView(R.id.rlyt_my_setting)
    RelativeLayout mRlytMySetting;

    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;

    @BindView(R.id.tv_favorite)
    TextView mTvFavorite;

    @BindView(R.id.tv_record)
    TextView mTvRecord;

    @BindView(R.id.tv_scan)
    TextView mTvScan;

    @BindView(R.id.tv_papers)
    TextView mTvPapers;

    @BindView(R.id.iv_active_sign)
    TextView mIvActiveSign;

    @BindView(R.id.announce_view) View announce_view;

    @BindView(R.id.announce_msg_count) CircleBackgroundTextView announce_msg_count;

    @BindView(R.id.activating_help) TextView activating_help;

    @BindView(R.id.tv_comment_count) TextView mTvCommentCount;

    /**
     * Recomputed by updateAccessLevel before it is used on the login and orders rows and in
     * refreshActiveState. The avatar tap reads it without recomputing. It starts at 0, which
     * matches no case in refreshActiveState.
     */
    int accessLevel;// 1.未登陆 2.不可用 3.可用
    /**
     * Permission code of the selected box as set in loadPermissions: 0 for signed out, 1 for
     * granted, 2 for not granted. updateAccessLevel maps 0 and 1 to level 3 and 2 to level 2.
     */
    private int permission;
    /**
     * Unread comment counts filled by loadCommentCounts. The badge shows their sum, and each
     * ON_READ_QUESTION_COMMENT or ON_READ_GOODS_COMMENT event lowers one of them by one.
     */
    int goodsCommentCount = 0;
    int questionCommentCount = 0;
    /**
     * Lets the permission callback, which can return after the view is gone, skip touching views.
     */
    private boolean viewDestroyed;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The last argument is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.frg_mine, container, false);
        // Binding has to come before initListeners and the refresh calls, since they dereference
        // the injected view fields.
        ButterKnife.bind(this, rootView);
        // Reset here because the same fragment instance can get a new view after onDestroyView set
        // the flag.
        viewDestroyed = false;

        initListeners();
        refreshAnnounceCount();
        refreshUserInfo();
        return rootView;
    }

    /**
     * Registers this fragment on each tappable view so that all clicks reach onClick.
     */
    private void initListeners() {
        mRlytLogin.setOnClickListener(this);
        mRlytMyOrders.setOnClickListener(this);
        mRlytMyComment.setOnClickListener(this);
        mRlytMySwitch.setOnClickListener(this);
        mRlytMyFeedback.setOnClickListener(this);
        mRlytMySetting.setOnClickListener(this);
        mUserMaterialLayout.setOnClickListener(this);
        mCivAvatar.setOnClickListener(this);
        mTvCoupon.setOnClickListener(this);
        mTvFavorite.setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mTvPapers.setOnClickListener(this);
        mIvActiveSign.setOnClickListener(this);
        announce_view.setOnClickListener(this);
        activating_help.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, so the load callbacks can call getContext and update the
        // already bound views.
        loadPermissions();
        loadCommentCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    // 支付成功, 更新基础信息
    public void onEventMainThread(PayMessage message) {
        // Only the two pay-success types trigger a reload. The PAY_SUCCESS_PERMISSION_UPDATE_DONE
        // message that loadPermissions posts matches no case, so the reload does not trigger
        // itself again.
        switch (message.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                YLog.info("pay", "支付成功更新状态 : " + message);
                loadPermissions();
                break;
        }
    }

    // 更新基础信息
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case ON_SWITCH_BOX:
                // The list comes from the sender's questionBoxes extra. If several entries are
                // selected the last one sets permission, and if none is, permission keeps its
                // value.
                List<QuestionBox> questionBoxes = (List<QuestionBox>) message.getExtra("questionBoxes");
                refreshSwitchDesc();
                for (QuestionBox questionBox : questionBoxes) {
                    if (questionBox.getIsSelected()) {
                        permission = questionBox.getPermission();
                    }
                }

                // Order matters: permission must be set before updateAccessLevel reads it, and
                // accessLevel before refreshActiveState renders it.
                updateAccessLevel();
                refreshActiveState();
                break;
            case ON_SWITCH_QUESTION_BOX:
                // Here permission comes from the stored selected box rather than from the message.
                permission = EduPrefStore.getInstance().getSelectedQuestionBox(getContext()).getPermission();
                refreshSwitchDesc();
                updateAccessLevel();
                refreshActiveState();
                break;
            case ON_FRESH_USER_HEADER:
                updateAccessLevel();
                refreshActiveState();
                break;
            case ON_READ_ANNOUNCE:
                refreshAnnounceCount();
                break;
            case ON_READ_QUESTION_COMMENT:
                // Example: with 3 question and 2 goods comments unread, reading a question comment
                // gives 2 + 2 = 4 on the badge. When the sum is not positive, the badge text is
                // left as it was.
                --questionCommentCount;
                int comment1 = questionCommentCount + goodsCommentCount;
                if (comment1 > 0) {
                    mTvCommentCount.setText(comment1 + "");
                }
                break;
            case ON_READ_GOODS_COMMENT:
                --goodsCommentCount;
                int comment2 = questionCommentCount + goodsCommentCount;
                if (comment2 > 0) {
                    mTvCommentCount.setText(comment2 + "");
                }
                break;
        }
    }

    /**
     * Shows the stored category name on the switch row.
     */
    private void refreshSwitchDesc() {
        mTvSwitchDesc.setText(EduPrefStore.getInstance().getCategoryName(getActivity()));
    }

    private void cleanStaleBoxes() {
        // The stored id string is wrapped in parentheses, so a stored value of 3,7 gives the query
        // where _id in (3,7), run with no bind arguments.
        String ids = "(" + EduPrefStore.getInstance().getQuestionIds(getContext()) + ")";
        QuestionBoxStorage.getInstance().findByQuery("where _id in " + ids, new String[0]);
        refreshSwitchDesc();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the instrumentation agent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlyt_click_to_login:
                // Recomputed first so that a login or box change since the last render counts.
                // Level 3 does nothing on this row.
                updateAccessLevel();
                if (accessLevel == 1) {
                    ActUtils.toLoginAct(getActivity(), false);
                } else if (2 == accessLevel) {
                    ActUtils.toPayWebAct(getActivity(), false);
                    GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
                }
                break;
            case R.id.rlyt_my_orders:
                // Any signed-in level opens the orders page, with the user passport appended as
                // the token query parameter.
                updateAccessLevel();
                if (accessLevel == 1) {
                    ActUtils.toLoginAct(getActivity(), false);
                } else {
                    ActUtils.toPayWebAct(getActivity(), -1,
                            "https://mapp.example/qbox/android/order/index?zaltenex_token="
                            + UserHelper.getUserPassport(getActivity()), false);
                }
                break;
            case R.id.rlyt_my_comment:
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.rlyt_my_switch:
                // The fragment does not switch boxes itself. It posts START_RESELECT_BOX for
                // another subscriber to handle.
                CommonMessage message = new CommonMessage(CommonMessage.Type.START_RESELECT_BOX);
                EventBus.getDefault().post(message);
                break;
            case R.id.rlyt_my_user_info:
                ChooseUserHeaderActivity.start(getActivity());
                break;
            case R.id.rlyt_my_feedback:
                ActUtils.toFeedBackAct(getActivity(), false);
                break;
            case R.id.rlyt_my_setting:
                ActUtils.toSettingAct(getActivity(), false);
                break;
            case R.id.civ_avatar:
                // Uses the stored accessLevel as last computed, without calling updateAccessLevel.
                if (accessLevel != 1) {
                    ChooseUserHeaderActivity.start(getActivity());
                }
                break;
            case R.id.tv_coupon:
                // The passport is appended to the coupon page address as the token query
                // parameter.
                String couponUrl = ("https://mapp.example/qbox/active/my_coupons?zaltenex_token="
                        + UserHelper.getUserPassport(getContext()));
                BrowseActivity.startWithTitle(getActivity(), couponUrl, "优惠券");
                break;
            case R.id.tv_favorite://我的收藏
                ActUtils.toCollectListAct(getActivity(), false);
                break;
            case R.id.tv_record://做题记录
                ActUtils.toExerciseRecordAct(getActivity(), false);
                break;
            case R.id.tv_scan://扫描答题卡
                ActUtils.toQRScanAct(getActivity(), false);
                break;
            case R.id.tv_papers://我的试卷
                UserExamListActivity.launch(getActivity());
                break;
            case R.id.announce_view:
                ActUtils.toAnnounceAct(getActivity(), false);
                break;
            case R.id.activating_help:
                BrowseActivity.start(getActivity(), "https://mp.weixin.qq.com/s/kaUvyU7WI6cYD12M2vuZBQ");
                break;
        }
    }

    /**
     * Refreshes the name and avatar, then renders the badge and the description for accessLevel.
     * Level 1 hides the badge, levels 2 and 3 show it with their own text, icon, colour and
     * background, and any other value leaves the badge and description unchanged.
     */
    private void refreshActiveState() {
        refreshUserInfo();

        // Only levels 2 and 3 use box, to put its name into the description.
        QuestionBox box = EduPrefStore.getInstance().getSelectedQuestionBox(getContext());
        switch (accessLevel) {
            case 1:
                mIvActiveSign.setVisibility(View.GONE);
                mTvUserDesc.setText("登陆后可以保存你的做题记录哦~");
                break;
            case 2:
                mIvActiveSign.setVisibility(View.VISIBLE);
                mIvActiveSign.setText("未激活");
                mIvActiveSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_no_active, 0, 0, 0);
                // Opaque white in ARGB form.
                mIvActiveSign.setTextColor(0xffffffff);
                mIvActiveSign.setBackgroundResource(R.drawable.bg_user_no_active);
                mTvUserDesc.setText("您还未激活" + box.getName() + "题库，点击激活~");
                break;
            case 3:
                mIvActiveSign.setVisibility(View.VISIBLE);
                mIvActiveSign.setText("已激活");
                mIvActiveSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_active, 0, 0, 0);
                mIvActiveSign.setTextColor(Color.parseColor("#ffa93a"));
                mIvActiveSign.setBackgroundResource(R.drawable.bg_user_active);
                mTvUserDesc.setText("你已经激活" + box.getName() + "题库~");
                break;
        }
    }

    /**
     * When signed in, Glide loads the face image asynchronously with the default image as
     * placeholder. When signed out, the default image and the login prompt are set directly.
     */
    private void refreshUserInfo() {
        User user = UserHelper.getUser(getContext());
        if (null != user) {
            Glide.with(getContext()).load(user.getFace()).placeholder(R.mipmap.icon_brush_rank_user_default_img).into(mCivAvatar);
            mTvUserName.setText(user.getName());
        } else {
            mCivAvatar.setImageResource(R.mipmap.icon_brush_rank_user_default_img);
            mTvUserName.setText("点击登录");
        }
    }

    /**
     * Login state comes first: no user gives 1 whatever permission is. Otherwise permission 0 or 1
     * gives 3 and 2 gives 2, and any other value leaves accessLevel unchanged.
     */
    private void updateAccessLevel() {
        User user = UserHelper.getUser(getContext());
        if (user == null) {
            accessLevel = 1;
        } else if (permission == 1 || permission == 0) {
            accessLevel = 3;
        } else if (permission == 2) {
            accessLevel = 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so the box label picks up changes made in other
        // screens.
        cleanStaleBoxes();
    }

    /**
     * Signed-out users get permission 0 with no request and no re-render. Otherwise every stored
     * box id is sent with the passport, and the reply sets permission and refreshes the display.
     */
    private void loadPermissions() {
        if (UserHelper.getUserId(getContext()).intValue() == 0) {
            permission = 0;//没有登陆，属于免费
        } else {
            // 获取当前所有box_id
            List<QuestionBox> boxes = QuestionBoxStorage.getInstance().loadAll();
            // Ids are joined with a trailing comma, for example 4,9,. With no stored boxes the
            // method returns without a request and permission keeps its value.
            StringBuilder boxIds = new StringBuilder();
            for (QuestionBox box : boxes) {
                boxIds.append(box.getId()).append(",");
            }
            if (boxIds.length() == 0) {
                return;
            }
            // Drops the trailing comma, so 4,9, becomes 4,9.
            boxIds.deleteCharAt(boxIds.length() - 1);

            Map<String, String> map = new HashMap<>();
            final User user = UserHelper.getUser(getContext());
            map.put("token", user.getPassport());
            map.put("box_ids", boxIds.toString());

            CourseDataLoader.getInstance().loadPermissions(getContext(), this, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object obj) {
                    // The reply can arrive after onDestroyView, and returning here keeps it from
                    // writing to views of a destroyed layout.
                    if (viewDestroyed) {
                        return;
                    }

                    if (obj != null) {
                        // Posted on any non-null reply, before the entries are read. This
                        // fragment's own PayMessage handler has no case for this type.
                        EventBus.getDefault().post(new PayMessage(PayMessage.Type.PAY_SUCCESS_PERMISSION_UPDATE_DONE));

                        List<Permission> permissions = (List<Permission>) obj;
                        for (int i = 0; i < permissions.size(); i++) {
                            Permission temp = permissions.get(i);
                            if (temp != null) {
                                // Only entries for the current user and the currently selected box
                                // id change permission. If none match, permission keeps its
                                // earlier value.
                                if ((int) user.getId() == temp.getUserid().intValue()) {
                                    if (permissions.get(i).getId().intValue() ==
                                            Integer.valueOf(EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext())).intValue()) {
                                        // A non-null getPermisson result grants 1. Otherwise the
                                        // PermissionTwo list decides. With two or more entries,
                                        // either of the first two being true gives 1. With one
                                        // entry it must be true. An empty list or false values
                                        // give 2. For example [false, true, false] gives 1 and
                                        // [false] gives 2.
                                        if (permissions.get(i).getPermisson() != null) {
                                            permission = 1;
                                        } else {
                                            List<PermissionTwo> permissionTwos = permissions.get(i).getPermissionTwos();
                                            if (permissionTwos.size() > 1) {
                                                if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                                                    permission = 1;
                                                } else {
                                                    permission = 2;
                                                }
                                            } else if (permissionTwos.size() > 0 && permissionTwos.get(0).getPermission()) {
                                                permission = 1;
                                            } else {
                                                permission = 2;
                                            }
                                        }
                                    }
                                }

                                YLog.info(this, "update permission=" + permission);
                            }
                        }
                        // Runs once after the loop, so the last matching entry decides the state
                        // that is shown.
                        updateAccessLevel();
                        refreshActiveState();
                    }
                }

                @Override
                public void onDataFail(DataFailType failType) {
                    // A failure is only logged, and permission and the display keep their previous
                    // values.
                    YLog.info(this, "update permission faied : " + failType.toString());
                }
            }, map);
        }
    }

    /**
     * Public and guarded because it can be called while detached or before views are bound. The
     * unread announcement count for the current user id drives a badge that is hidden at zero.
     */
    public void refreshAnnounceCount() {
        if (getActivity() == null)
            return;

        if (announce_msg_count == null)
            return;

        long userId = UserHelper.getUserId(getActivity());
        int count = AnnounceStorage.getInstance().countAnnouncesByUid(userId);
        if (count > 0) {
            announce_msg_count.setVisibility(View.VISIBLE);
            announce_msg_count.setText(String.valueOf(count));
        } else {
            announce_msg_count.setVisibility(View.GONE);
        }
    }

    public void loadCommentCounts() {
        // Starts two independent loads, and failures in either are ignored. The goods callback
        // only stores its number. The badge text is set only in the question callback, using
        // whatever goods count is stored at that moment.
        CommonDataLoader.getInstance().loadGoodsCommentsCount(getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                if (obj != null) {
                    CommentCount commentCount = (CommentCount) obj;
                    goodsCommentCount = commentCount.num;
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
            }
        }, 0, UserHelper.getUserPassport(getActivity()));

        CommonDataLoader.getInstance().loadQuestionCommentsCount(getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                if (obj != null) {
                    CommentCount commentCount = (CommentCount) obj;
                    questionCommentCount = commentCount.num;

                    int t = questionCommentCount + goodsCommentCount;
                    if (t > 0) {
                        // Text is set only when the total is positive. A zero total leaves the
                        // view's existing text.
                        mTvCommentCount.setText(t + "");
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
            }
        }, 0, UserHelper.getUserPassport(getActivity()));
    }

}
