package com.lorlanex.android.tiku.frg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.duowan.mobile.utils.YLog;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.order.delivery.DeliveryListActivity;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.MyCommentActivity;
import com.lorlanex.android.tiku.activity.UserExamListActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ChooseUserHeaderActivity;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.CommentCount;
import com.lorlanex.android.tiku.msgcenter.MessageCenterActivity;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.widgets.CircleBackgroundTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile tab fragment. Login, activation state and comment counts are shown from the shared user
 * store, the current question box and two async loaders, and they are refreshed through EventBus
 * messages.
 */
public class MineFragment extends AppBaseFragment implements View.OnClickListener {
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;
    @BindView(R.id.rlyt_click_to_login)
    RelativeLayout mRlytLogin;
    @BindView(R.id.rlyt_my_user_info)
    RelativeLayout mUserMaterialLayout;//用户信息区域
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

    @BindView(R.id.announce_view)
    View announce_view;
    @BindView(R.id.activating_help)
    TextView activating_help;

    @BindView(R.id.announce_msg_count)
    CircleBackgroundTextView announce_msg_count;

    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    /**
     * Server-derived activation value: 0 means no logged-in user, 1 means activated, 2 means not
     * activated. updateUserState folds 0 and 1 together, so both display as activated once a user
     * exists.
     */
    private int permission;// permission==0,非用户登录状态 permission==1，已激活 permission==2,未激活
    @BindView(R.id.rlyt_my_address)
    RelativeLayout mRlytMyAddress;
    @BindView(R.id.rlyt_my_delivery)
    View mDelivery;

    /**
     * Display state derived in updateUserState: 1 means logged out, 2 means not activated, 3 means
     * activated. It stays 0 until the first derivation, and 0 matches no case in updateUserDesc.
     */
    int userState;
    /**
     * Async callbacks check this flag so they stop touching views after onDestroyView has run.
     */
    private boolean viewDestroyed;
    public MineFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound before the listeners are attached and before refreshUserInfo runs,
        // because both read the injected fields.
        View view = inflater.from(getContext()).inflate(R.layout.frg_mine, container, false);
        ButterKnife.bind(this, view);
        viewDestroyed = false;
        setClickListeners();
        refreshUserInfo();
        return view;
    }

    private void setClickListeners() {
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
        mRlytMyAddress.setOnClickListener(this);
        mDelivery.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Permissions and comment counts are requested only after the view exists, because their
        // callbacks write into bound views.
        loadPermissions();
        loadCommentCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared again in onCreateView, so only results arriving while no view
        // exists are ignored.
        viewDestroyed = true;
    }

    /**
     * After a successful payment, permissions are fetched again so the activation badge reflects
     * the purchase.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                // 重新拉取权限信息
                YLog.info("pay", "支付成功更新状态 : " + message.toString());
                loadPermissions();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case ON_SWITCH_BOX:
                // 在列表中切换题库，刷新"切换到"值
                List<QuestionBox> questionBoxes = (List<QuestionBox>) message.getExtra("questionBoxes");
                // The switch text is refreshed before permission is recomputed. Only the state and
                // description updates below depend on the new permission.
                updateSwitchDesc();
                for (QuestionBox questionBox : questionBoxes) {
                    if (questionBox.getIsSelected()) {
                        this.permission = questionBox.getPermission();
                    }
                }
                updateUserState();
                updateUserDesc();
                break;
            case ON_SWITCH_QUESTION_BOX:
                // Reads the current box from the stored preferences instead of from the message,
                // so the store must already hold the new box.
                permission = EduPrefStore.getInstance().getSelectedQuestionBox(getContext()).getPermission();
                updateSwitchDesc();
                updateUserState();
                updateUserDesc();
                break;
            case ON_FRESH_USER_HEADER:
                updateUserState();
                updateUserDesc();
                break;
            case ON_READ_QUESTION_COMMENT:
                // The local unread counter is decremented without a floor. When the total falls to
                // 0, the old text stays in place because only positive totals are written.
                questionCommentCount--;
                int count = questionCommentCount + goodsCommentCount;
                if (count > 0) {
                    mTvCommentCount.setText(count + "");
                }
                break;
            case ON_READ_GOODS_COMMENT:
                goodsCommentCount--;
                int count2 = questionCommentCount + goodsCommentCount;
                if (count2 > 0) {
                    mTvCommentCount.setText(count2 + "");
                }
                break;
            default:
                break;
        }
    }

    private void updateSwitchDesc() {
        mTvSwitchDesc.setText(EduPrefStore.getInstance().getCategoryName(getActivity()));
    }

    private void deleteUnselectedBoxes() {
        // The stored id string is wrapped in parentheses to form an SQL IN list. For example,
        // "3,7" becomes "(3,7)", which gives "where _id in (3,7)".
        String ids = "(" + EduPrefStore.getInstance().getQuestionIds(getContext()) + ")";
        QuestionBoxStorage.getInstance().delete("where _id in " + ids, new String[0]);
        updateSwitchDesc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announce_view:
                MessageCenterActivity.start(getActivity());
                break;
            case R.id.activating_help:
                BrowseActivity.start(getActivity(), "https://mp.weixin.qq.com/s/kaUvyU7WI6cYD12M2vuZBQ");
                break;
            case R.id.rlyt_click_to_login:
                // userState is recomputed on click, because it may still be 0 if no event or load
                // has set it yet.
                updateUserState();
                if (userState == 1) {
                    // 点击登录
                    AppRouter.startLogin(getActivity());
                } else if (2 == userState) {
                    // 跳转激活购买页面
                    ActUtils.toPayWebAct(getActivity(), false);
                    GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
                }
                break;
            case R.id.rlyt_my_user_info:
                ChooseUserHeaderActivity.start(getActivity());
                break;

            case R.id.rlyt_my_orders:
                // 我的订单
                updateUserState();
                OrderGroupListActivity.start(getActivity());
                break;

            case R.id.rlyt_my_comment:
                // 我的评价
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.rlyt_my_switch:
                // 更换题库
                CommonMessage message = new CommonMessage(CommonMessage.Type.START_RESELECT_BOX);
                EventBus.getDefault().post(message);
                break;
            case R.id.rlyt_my_feedback:
                // 反馈
                ActUtils.toFeedBackAct(getActivity(), false);
                break;
            case R.id.rlyt_my_setting:
                ActUtils.toSettingAct(getActivity(), false);
                break;
            case R.id.civ_avatar:
                // Reads userState without recomputing it. The initial value 0 counts as logged in
                // here.
                if (userState != 1) {
                    //已登录用户
                    ChooseUserHeaderActivity.start(getActivity());
                }
                break;
            case R.id.tv_coupon:
                //跳转我的优惠券页面
                String url = "https://mapp.tiku.example/qbox/active/my_coupons?zaltenex_token=" + UserHelper.getUserPassport(this.getContext());
                BrowseActivity.startWithTitle(getActivity(), url, "优惠券");
                break;
            case R.id.tv_favorite:
                //我的收藏
                ActUtils.toCollectListAct(getActivity(), false);
                break;
            case R.id.tv_record:
                //我的练习
                ActUtils.toExerciseRecordAct(getActivity(), false);
                break;
            case R.id.tv_scan:
                //扫描做题
                ActUtils.toQRScanAct(getActivity(), false);
                break;
            case R.id.tv_papers:
                UserExamListActivity.start(getActivity());
                break;
            case R.id.rlyt_my_address:
                UserAddressManListActivity.start(getActivity());
                break;
            case R.id.rlyt_my_delivery:
                DeliveryListActivity.start(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * refreshUserInfo runs first so that the name and avatar match the state before the badge and
     * description are set. Call updateUserState beforehand, because userState is read as it is.
     */
    private void updateUserDesc() {
        // 刷新用户信息
        refreshUserInfo();
        QuestionBox questionBox = EduPrefStore.getInstance().getSelectedQuestionBox(getContext());
        switch (userState) {
            case 1:
                mIvActiveSign.setVisibility(View.GONE);
                mTvUserDesc.setText("登陆后可以保存你的做题记录哦~");
                break;
            case 2:
                mIvActiveSign.setVisibility(View.VISIBLE);
                mIvActiveSign.setText("未激活");
                mIvActiveSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_no_active, 0, 0, 0);
                mIvActiveSign.setTextColor(Color.WHITE);
                mIvActiveSign.setBackgroundResource(R.drawable.bg_user_no_active);
                mTvUserDesc.setText("您还未激活" + questionBox.getName() + "题库，点击激活~");
                break;
            case 3:
                mIvActiveSign.setVisibility(View.VISIBLE);
                mIvActiveSign.setText("已激活");
                mIvActiveSign.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_active, 0, 0, 0);
                mIvActiveSign.setTextColor(Color.parseColor("#ffa93a"));
                mIvActiveSign.setBackgroundResource(R.drawable.bg_user_active);
                mTvUserDesc.setText("你已经激活" + questionBox.getName() + "题库~");
                break;
            default:
                break;
        }
    }

    private void refreshUserInfo() {
        User user = UserHelper.getUser(getContext());
        if (user != null) {
            Glide.with(getContext())
                    .load(user.getFace())
                    .placeholder(R.mipmap.icon_brush_rank_user_default_img)
                    .into(mCivAvatar);
            mTvUserName.setText(user.getName());
        } else {
            mCivAvatar.setImageResource(R.mipmap.icon_brush_rank_user_default_img);
            mTvUserName.setText("点击登录");
        }
    }

    /**
     * When a user exists and permission is outside 0 to 2, userState keeps its previous value.
     */
    private void updateUserState() {
        if (UserHelper.getUser(getContext()) == null) {
            userState = 1;
        } else if (permission == 1 || permission == 0) {
            userState = 3;
        } else if (permission == 2) {
            userState = 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so box deletions made while the fragment was hidden show up in the
        // switch text.
        deleteUnselectedBoxes();
    }

    private void loadPermissions() {
        // 清除非登录状态
        if (UserHelper.getUserId(getContext()) == 0) {
            this.permission = 0;
            return;
        }

        List<QuestionBox> boxes = QuestionBoxStorage.getInstance().loadAll();
        StringBuilder boxIds = new StringBuilder();
        for (QuestionBox box : boxes) {
            boxIds.append(box.getId()).append(",");
        }
        // When no boxes are stored, the method returns without a request and permission keeps its
        // old value.
        if (boxIds.length() == 0)
            return;
        // Drops the trailing comma. For example, ids 3 and 7 become "3,7,", which is trimmed to
        // "3,7".
        boxIds.deleteCharAt(boxIds.length() - 1);
        Map<String, String> params = new HashMap<>();
        // The user is captured here and compared inside the callback. It is non-null only if
        // getUser agrees with the non-zero getUserId check above.
        User user = UserHelper.getUser(getContext());
        params.put("token", user.getPassport());
        params.put("box_ids", boxIds.toString());
        CourseDataLoader.getInstance().loadPermissions(getContext(), this, new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object data) {
                if (viewDestroyed) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // 通知权限更新完成
                EventBus.getDefault().post(new PayMessage(PayMessage.Type.PAY_SUCCESS_PERMISSION_UPDATE_DONE));
                List<Permission> permissions = (List<Permission>) data;
                for (int i = 0; i < permissions.size(); i++) {
                    Permission permission = permissions.get(i);
                    if (permission == null) {
                        continue;
                    }
                    // Only the entry for the logged-in user and the current box changes
                    // permission. The current box id string must parse as an integer.
                    if (user.getId() == permission.getUserid().intValue()
                            && permissions.get(i).getId().intValue() == Integer.valueOf(EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext())).intValue()) {
                        // A non-null permisson grants access outright. Otherwise only the first
                        // two PermissionTwo entries are checked, and if either is true the box
                        // counts as activated.
                        if (permission.getPermisson() != null) {
                            MineFragment.this.permission = 1;
                        } else {
                            List<PermissionTwo> permissionTwos = permissions.get(i).getPermissionTwos();
                            if (permissionTwos.size() > 1) {
                                if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                                    MineFragment.this.permission = 1;
                                } else {
                                    MineFragment.this.permission = 2;
                                }
                            } else if (permissionTwos.size() > 0 && permissionTwos.get(0).getPermission()) {
                                MineFragment.this.permission = 1;
                            } else {
                                MineFragment.this.permission = 2;
                            }
                        }
                    }

                    YLog.info(this, "update permission=" + MineFragment.this.permission);
                }

                updateUserState();
                updateUserDesc();
            }

            @Override
            public void onDataFail(DataFailType type) {
                YLog.info(this, "update permission faied : " + type.toString());
            }
        }, params);
    }

    public void showAnnounceCount(int count) {
        if (null != announce_msg_count) {
            announce_msg_count.setVisibility(View.VISIBLE);
            announce_msg_count.setText(String.valueOf(count));
        }
    }

    public void hideAnnounceCount() {
        if (null != announce_msg_count) {
            announce_msg_count.setVisibility(View.GONE);
        }
    }

    int goodsCommentCount = 0, questionCommentCount = 0;

    /**
     * The two counts load independently, and only the question count callback updates the view. If
     * the goods result arrives later, the shown total leaves it out until the next comment event.
     */
    public void loadCommentCounts() {
        CommonDataLoader.getInstance().loadGoodsCommentsCount(getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data != null) {
                    CommentCount commentCount = (CommentCount) data;
                    goodsCommentCount = commentCount.num;
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
            }

        }, 0, UserHelper.getUserPassport(getActivity()));

        CommonDataLoader.getInstance().loadQuestionCommentsCount(getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data != null) {
                    CommentCount commentCount = (CommentCount) data;
                    questionCommentCount = commentCount.num;
                    int count = questionCommentCount + goodsCommentCount;
                    if (count > 0) {
                        mTvCommentCount.setText(count + "");
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
            }

        }, 0, UserHelper.getUserPassport(getActivity()));
    }
}
