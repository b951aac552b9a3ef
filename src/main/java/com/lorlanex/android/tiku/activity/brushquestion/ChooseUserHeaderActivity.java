/*
 * Lets the user edit their nickname and pick one of twelve built-in header images from a
 * four-column grid, then saves both to the user service. The grid adapter records the tapped
 * position in selectedIndex and mirrors the image into the preview; saveUserInfo later turns that
 * index, or the current face URL when nothing was picked, into the face URL it sends. The nickname
 * is validated first by byte length and by CJK character count. On a successful response the
 * stored user is updated, an ON_FRESH_USER_HEADER event is posted and the activity finishes.
 */
package com.lorlanex.android.tiku.activity.brushquestion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.ChooseUserHeaderBean;
import com.lorlanex.android.account.entity.User;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChooseUserHeaderActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickEdit;
    private ChooseHeaderRecycleViewAdapter adapter;
    private ImageView userImage;

    /**
     * -1 means no grid item was tapped; saveUserInfo then keeps the user's existing face.
     */
    private int selectedIndex = -1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChooseUserHeaderActivity.class);
        // Launched for a result with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user_header);

        initViews();
        initHeaders();
    }

    private void initViews() {
        View backView = findViewById(R.id.tv_arrow_title);
        TextView titleView = (TextView) findViewById(R.id.tv_middle_title);
        TextView rightTitleView = (TextView) findViewById(R.id.btn_title_right);

        userImage = (ImageView) findViewById(R.id.choose_user_img);
        nickEdit = (EditText) findViewById(R.id.choose_header_set_nick_edit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.choose_header_list_recycle_view);
        final int spanCount = 4;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(this));
        adapter = new ChooseHeaderRecycleViewAdapter(this);
        recyclerView.setAdapter(adapter);

        titleView.setText(getString(R.string.choose_header_middle_title_notice));
        rightTitleView.setText(getString(R.string.choose_header_right_title_notice));

        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);

        // Hides the hint while the field is focused: on focus the hint is stashed in the view's
        // tag and cleared, and on losing focus it is restored from that tag, so the blur branch
        // relies on a prior focus having set the tag.
        nickEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                EditText editText = (EditText) v;
                if ((v.getId() == R.id.choose_header_set_nick_edit)) {
                    if (hasFocus) {                    //获得焦点
                        String tag = editText.getHint().toString();
                        editText.setTag(tag);
                        editText.setHint("");
                    } else {
                        editText.setHint(v.getTag().toString());
                    }
                }
            }
        });

        // Prefills the nickname and preview from the locally stored user; with no user both stay
        // as inflated.
        User user = UserHelper.getUser(getApplicationContext());
        if (user != null) {
            nickEdit.setText(user.getNickName());
            // The chain loads the current face URL with a default image as placeholder.
            Glide.with(getApplicationContext()).load(user.getFace()).placeholder(R.mipmap.icon_brush_rank_user_default_img).into(userImage);
        }
    }


    /**
     * Handed to the adapter through setData; the selection flags the adapter toggles live on these
     * beans.
     */
    private List<ChooseUserHeaderBean> headerBeans = new ArrayList<>();

    private void initHeaders() {
        // Twelve entries named by appending 0 to 11 to the local prefix string, e.g. index 3 gives
        // prefix + "3"; getMipmapId later resolves each name as a mipmap resource.
        for (int i = 0; i < 12; i++) {
            ChooseUserHeaderBean temp = new ChooseUserHeaderBean();
            temp.headerUrl = getResources().getString(R.string.prefix_of_local_user_header_png_string) + i;
            headerBeans.add(temp);
        }
        // notifyDataSetChanged is needed because the list is filled after the adapter was attached
        // in initViews.
        adapter.setData(headerBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts every character outside 0x00–0xff as two and all others as one, by replacing each
     * such character with two asterisks. Example: "ab中文" becomes "ab****", length 6.
     */
    public int getByteLength(String s) {
        String regex = "[^\\x00-\\xff]";
        s = s.replaceAll(regex, "**");
        return s.length();
    }

    /**
     * Counts characters in the CJK range U+4E00–U+9FA5 one match at a time; e.g. "a中b文" gives 2.
     */
    private int getChineseCount(String s){
        int count = 0;
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private void saveUserInfo() {
        // Checks run in order: empty after trimming, more than 16 by getByteLength, then more than
        // 8 CJK characters; the first failure shows a toast and returns without any request.
        final String nickName = nickEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort(getApplicationContext(), "昵称不能为空");
            return;
        }
        if (getByteLength(nickName) > 16) {
            ToastUtils.showShort(getApplicationContext(), "昵称不能超过8个汉字或16个字符");
            return;
        }
        if (getChineseCount(nickName) > 8) {
            ToastUtils.showShort(getApplicationContext(), "昵称不能超过8个汉字或16个字符");
            return;
        }
        final String userFaceUrl;
        String prefix = getString(R.string.prefix_of_net_user_header_url_string);
        // With nothing picked the current face is reused, and a missing user or empty face stops
        // the save.
        if (selectedIndex == -1) {
            User user = UserHelper.getUser(getApplicationContext());
            if (user == null || TextUtils.isEmpty(user.getFace())) {
                ToastUtils.showShort(getApplicationContext(), "请选择一个用户头像");
                return;
            } else {
                userFaceUrl = user.getFace();
            }
        } else {
            // Maps the 0-based grid position to a remote file name: positions 0–5 give 01–06.png,
            // and positions 6–11 add 4 more, giving 11–16.png. Example: position 2 yields prefix +
            // "03.png", position 6 yields prefix + "11.png".
            int headerPngIndex = selectedIndex + 1;
            if (headerPngIndex < 7) {
                userFaceUrl = prefix + "0" + headerPngIndex + ".png";
            } else {
                userFaceUrl = prefix + (headerPngIndex + 4) + ".png";
            }
        }

        final User user = UserHelper.getUser(this);
        // The request subscribes on the io scheduler; because doOnSubscribe runs on the scheduler
        // of the subscribeOn placed after it, the loading dialog is shown on the main thread, and
        // results are observed there too.
        Subscription saveSubscription = UserDataApiFactory.getInstance().getUserApi().updateUserInfo(user.getId(), user.getPassport(), nickName, userFaceUrl)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog(BaseFullLoadingFragment.class);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both clear the loading state; an error shows
                        // nothing else to the user.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {

                        // Each emitted item is cast to UserResponseRes.
                        handleResponse((UserResponseRes)o);
                    }

                    public void handleResponse(UserResponseRes response) {
                        // A null response is ignored. On success the local user gets the new face
                        // and nickname and is saved before the event is posted, so the stored user
                        // already holds the new values when the event goes out.
                        if (response != null) {
                            if (response.isSuccessful()) {
                                user.setFace(userFaceUrl);
                                user.setNickName(nickName);
                                UserHelper.saveUser(getApplicationContext(), user);
                                ToastUtils.showShort(getApplicationContext(),"用户信息修改成功");
                                CommonMessage commonMessage = new CommonMessage(CommonMessage.Type.ON_FRESH_USER_HEADER);
                                EventBus.getDefault().post(commonMessage);

                                finish();
                            } else {
                                // A failed response shows the server message together with its
                                // code.
                                ToastUtils.showShort(ChooseUserHeaderActivity.this, response.rMsg + "（错误代码：" + response.rCode + "）");
                            }
                        }
                    }
                });
        // Kept in the subscriptions collection inherited from BaseActivity.
        subscriptions.add(saveSubscription);
    }

    private View createItemView(ViewGroup viewGroup, int layoutId) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    private class ChooseHeaderRecycleViewAdapter extends AbstractBaseRecycleViewAdapter<ChooseUserHeaderBean> {

        public ChooseHeaderRecycleViewAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChooseUserHeaderViewHolder(createItemView(parent, R.layout.item_chooose_header_list));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            ChooseUserHeaderViewHolder viewHolder = (ChooseUserHeaderViewHolder) holder;
            // datas is the list given to setData, here headerBeans.
            final ChooseUserHeaderBean temp = datas.get(i);

            if (temp.isSelected) {
                viewHolder.headerImage.setSelected(true);
            } else {
                viewHolder.headerImage.setSelected(false);
            }
            // The same name is resolved as a mipmap for the cell and, on tap, for the preview.
            viewHolder.headerImage.setImageResource(getMipmapId(temp.headerUrl));

            // A tap marks only this position selected, stores it in selectedIndex for
            // saveUserInfo, copies the image to the preview and rebinds every cell so the old
            // highlight clears.
            viewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    selectItem(i);
                    selectedIndex = i;
                    userImage.setImageResource(getMipmapId(temp.headerUrl));
                    adapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Keeps at most one bean selected: the one at i is set and every other is cleared; an
         * out-of-range i clears all.
         */
        public void selectItem(int i) {
            int size = datas.size();
            for (int j = 0; j < size; j++) {
                ChooseUserHeaderBean temp = datas.get(j);
                if (j != i) {
                    temp.isSelected = false;
                } else {
                    temp.isSelected = true;
                }
            }
        }

        public class ChooseUserHeaderViewHolder extends RecyclerView.ViewHolder {
            private ImageView headerImage;

            public ChooseUserHeaderViewHolder(View itemView) {
                super(itemView);
                headerImage = (ImageView) itemView.findViewById(R.id.item_header_image);
            }
        }
    }

    /**
     * Looks the name up among this package's mipmap resources; getIdentifier returns 0 when none
     * matches.
     */
    public int getMipmapId(String name) {
        Context context = getBaseContext();
        return getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The middle title is also routed here but has no case, so tapping it does nothing.
        switch (v.getId()) {

            case R.id.tv_arrow_title:
                finish();
                break;
            case R.id.btn_title_right:
                saveUserInfo();
                break;

            default:
                break;

        }
    }

    /**
     * Gives every cell the same spacing on all four sides, so neighbouring cells sit twice that
     * distance apart while the grid's outer edge gets it once.
     */
    private static class GridDividerDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridDividerDecoration(Context context) {
            // 6dp converted to pixels once, when the decoration is created.
            spacing = DpUtils.dp2px(context, 6.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}
