/*
 * A settings-style row that inflates a fixed layout into itself and shows a left title, an arrow,
 * and either a text value or a circular avatar on the right. XML attributes choose the title, the
 * hint, avatar or text mode, and whether the arrow is hidden. Afterwards callers set or read the
 * right text, or load the current user's avatar.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.util.UserStore;

/**
 * 带有，左侧标题，右侧箭头以及信息的layout
 */

public class UserInfoItemLayout extends ConstraintLayout{

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView avatarView;
    private View arrowView;

    public UserInfoItemLayout(Context context) {
        // Chains to the three-argument constructor, which does all the setup.
        this(context, null);
    }

    public UserInfoItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot true adds the inflated children directly to this layout, so the
        // findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.account_widget_user_info_item, this, true);
        leftTextView = findViewById(R.id.tv_left);
        rightTextView = findViewById(R.id.tv_info);
        avatarView = findViewById(R.id.iv_avatar);
        arrowView = findViewById(R.id.iv_arrow1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserInfoItemLayout);
        String leftText = typedArray.getString(R.styleable.UserInfoItemLayout_left_text);
        String hintText = typedArray.getString(R.styleable.UserInfoItemLayout_hint_text);
        boolean hasAvatar = typedArray.getBoolean(R.styleable.UserInfoItemLayout_has_avatar, false);
        boolean hideArrow = typedArray.getBoolean(R.styleable.UserInfoItemLayout_hide_arrow, false);

        typedArray.recycle();

        // A missing or empty hint attribute falls back to the default prompt.
        if (TextUtils.isEmpty(hintText)) {
            rightTextView.setHint("请选择");
        } else {
            rightTextView.setHint(hintText);
        }

        leftTextView.setText(leftText);

        // The avatar and the right text are mutually exclusive: one is VISIBLE and the other GONE.
        if (hasAvatar) {
            //有用户头像
            avatarView.setVisibility(VISIBLE);
            rightTextView.setVisibility(View.GONE);

        } else {
            avatarView.setVisibility(GONE);
            rightTextView.setVisibility(VISIBLE);

        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the row keeps the same layout
        // either way.
        if (hideArrow) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(VISIBLE);
        }
    }

    public void setRightText(String text) {
        // Null and empty both clear the text, so the hint shows.
        if (TextUtils.isEmpty(text)) {
            rightTextView.setText("");
        } else {
            rightTextView.setText(text);
        }
    }

    //暂只加载头像
    public void loadAvatar() {
        // Requires UserStore to hold a user, since getUser() is dereferenced directly. The default
        // avatar shows while loading and on failure, and the image is cropped to a circle.
        Glide.with(getContext())
                .load(UserStore.getInstance().getUser().getFace())
                .apply(RequestOptions.placeholderOf(R.mipmap.default_ic_avatar)
                        .error(R.mipmap.default_ic_avatar)
                        .circleCrop())
                .into(avatarView);
    }

    public String getRightText() {
        // Returns the text even in avatar mode, where the view is GONE.
        if (rightTextView != null && rightTextView.getText() != null) {
            return rightTextView.getText().toString();
        } else {
            return "";
        }
    }
}
