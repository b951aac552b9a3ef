/*
 * Drives a RecyclerView chat list from MessageData items. Each item's type code (100 info, 200
 * text, 300 upload picture, 400 download picture) serves both as the view type and as the key that
 * picks the holder and the bind method. Bind methods fill rows from the model and store each
 * holder in its views' tags, so click listeners and the status and progress updaters can get from
 * a view back to its holder and adapter position. Status and progress changes are written to the
 * model first, then patched into a row only if it is on screen, without a rebind. Scrolling and
 * these in-place patches need setRecyclerView; without it only the data changes.
 */
package com.zaltenex.liveclass.module.message.widget;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.liveclass.module.message.model.DownloadPictureMessage;
import com.zaltenex.liveclass.module.message.model.InfoMessage;
import com.zaltenex.liveclass.module.message.model.MessageData;
import com.zaltenex.liveclass.module.message.model.MessageRole;
import com.zaltenex.liveclass.module.message.model.MessageStatus;
import com.zaltenex.liveclass.module.message.model.PictureMessage;
import com.zaltenex.liveclass.module.message.model.TextMessage;
import com.zaltenex.liveclass.module.message.model.UploadPictureMessage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MessageListAdapter extends BaseAdapter<MessageData> {

    /**
     * 消息列表的回调接口
     */
    public interface Callback {

        /**
         * 重发消息
         * @param msgId 消息 ID
         * @param extra 消息的额外参数
         */
        void onResend(long msgId, long extra);

    }

    /**
     * Set by setRecyclerView; while null, scrollToBottom and the view patches in updateStatus and
     * updateUploadProgress do nothing.
     */
    private RecyclerView recyclerView;

    /**
     * Holder for text rows and base of both picture holders, so updateStatus can toggle the error
     * and loading views of any of the three through one instanceof check.
     */
    private static class TextMsgVH extends RecyclerView.ViewHolder {

        public TextMsgVH(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.lc_list_item_im_message_icon);
            contentView = (UrlClickableTextView) itemView.findViewById(R.id.lc_list_item_im_message_content);
            errorView = itemView.findViewById(R.id.lc_list_item_im_message_err);
            loadingView = itemView.findViewById(R.id.lc_list_item_im_message_loading);
        }

        protected ImageView iconView;
        protected UrlClickableTextView contentView;
        protected View errorView;
        protected View loadingView;

    }

    /**
     * Adds the picture, its sizing container and the progress mask that updateUploadProgress
     * fades.
     */
    private static class UploadPictureMsgVH extends TextMsgVH {

        public UploadPictureMsgVH(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
            imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
            maskView = itemView.findViewById(R.id.lc_list_item_im_message_content_pic_mask);
        }

        protected ImageView pictureView;
        protected View imageContainer;
        /**
         * URL of the last image request started on this holder; a rebind with the same URL,
         * compared ignoring case, does not load the image again.
         */
        protected String lastUrl;
        protected View maskView;

    }

    /**
     * Like the upload holder but without a mask, and its error view acts as a reload button.
     */
    private static class DownloadPictureMsgVH extends TextMsgVH {

        public DownloadPictureMsgVH(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
            imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
        }

        protected ImageView pictureView;
        protected View imageContainer;
        /**
         * Compared with the message's thumbnail URL on each bind; null means nothing has been
         * requested yet or a reload was asked for.
         */
        protected String lastUrl;

    }

    /**
     * May stay null, in which case resend clicks are ignored.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Used for every row's image loads and handed on to PreviewDialog.
     */
    private RequestManager glideManager;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public MessageListAdapter(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    /** A new message at the end; the list follows it to the bottom. */
    public void addMessage(MessageData message) {
        getData().add(message);
        // After the add the new item's index is size - 1, e.g. 4 when the list grows from 4 to 5
        // items.
        notifyItemInserted(getData().size() - 1);
        scrollToBottom();
    }

    /**
     * Unlike addMessage this does not scroll; position must lie in 0..size or List.add throws
     * IndexOutOfBoundsException.
     */
    public void insertMessage(int position, MessageData message) {
        getData().add(position, message);
        notifyItemInserted(position);
    }

    public void clear() {
        setData(null);
    }

    private void scrollToBottom() {
        // An empty list is skipped so scrollToPosition never receives -1.
        if (recyclerView != null && getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * 根据消息 ID 找到消息并更新消息状态
     * @param msgId 消息 ID
     * @param status 要更新成的状态
     */
    public void updateStatus(long msgId, MessageStatus status) {
        List<MessageData> data = getData();
        if (data.size() <= 0) {
            return;
        }
        int position = -1;
        // Searches newest first and stops at the first hit, so if two messages share an ID only
        // the later one changes; an unknown ID changes nothing.
        for (int i = data.size() - 1; i >= 0; --i) {
            MessageData msgData = data.get(i);
            if (msgData.getMessageId() == msgId) {
                msgData.setStatus(status);
                position = i;
                break;
            }
        }

        // Only a laid-out row is patched: findViewByPosition gives null for rows off screen, and
        // those pick up the new status from the model when next bound.
        if (recyclerView != null && position >= 0) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            View itemView = manager.findViewByPosition(position);
            if (itemView != null) {
                // The bind methods set this tag, but info rows never do, so for them holder is
                // null here.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) itemView.getTag();
                if (holder != null && holder instanceof TextMsgVH) {
                    TextMsgVH msgVH = (TextMsgVH) holder;
                    // Success clears the upload mask through its alpha; the next
                    // bindUploadPictureMessage hides the mask entirely.
                    if (status == MessageStatus.Success) {
                        msgVH.errorView.setVisibility(View.GONE);
                        msgVH.loadingView.setVisibility(View.GONE);
                        if (msgVH instanceof UploadPictureMsgVH) {
                            ((UploadPictureMsgVH) msgVH).maskView.setAlpha(0);
                        }
                    } else if (status == MessageStatus.Fail) {
                        msgVH.errorView.setVisibility(View.VISIBLE);
                        msgVH.loadingView.setVisibility(View.GONE);
                    } else {
                        msgVH.errorView.setVisibility(View.GONE);
                        msgVH.loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 根据消息 ID 找到消息并更新进度条
     * @param msgId 消息 ID
     * @param progress 要更新成的进度 0-100
     */
    public void updateUploadProgress(long msgId, int progress) {
        // Uses the same newest-first lookup as updateStatus, but stores the progress on the
        // message and fades only an upload row's mask.
        List<MessageData> data = getData();
        if (data.size() <= 0) {
            return;
        }
        int position = -1;
        for (int i = data.size() - 1; i >= 0; --i) {
            MessageData msgData = data.get(i);
            if (msgData.getMessageId() == msgId) {
                // The message with this ID must be a PictureMessage, or the cast throws
                // ClassCastException.
                PictureMessage msg = (PictureMessage) msgData;
                msg.setProgress(progress);
                position = i;
                break;
            }
        }
        if (recyclerView != null && position >= 0) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            View itemView = manager.findViewByPosition(position);
            if (itemView != null) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) itemView.getTag();
                if (holder != null && holder instanceof UploadPictureMsgVH) {
                    UploadPictureMsgVH msgVH = (UploadPictureMsgVH) holder;
                    // Maps progress 0..100 to alpha 0.9..0.3; at 50, (100 - 50) * 0.6 / 100 + 0.3
                    // = 0.6. The mask reaches 0 only when a Success status arrives.
                    float alpha = (float) ((100 - progress) * 0.6 / 100) + 0.3f;
                    msgVH.maskView.setAlpha(alpha);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The message's type code is the view type, so onCreateViewHolder and onBindViewHolder
        // branch on the same four values.
        MessageData data = getItem(position);
        return data.getType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any type other than 100, 200, 300 or 400 falls through to null.
        if (viewType == 100) {
            View itemView = inflater.inflate(R.layout.lc_message_item_info_msg, parent, false);
            return new InfoMsgVh(itemView);
        } else if (viewType == 200) {
            View itemView = inflater.inflate(R.layout.lc_message_item_text_msg, parent, false);
            return new TextMsgVH(itemView);
        } else if (viewType == 300) {
            View itemView = inflater.inflate(R.layout.lc_message_item_ulpic_msg, parent, false);
            return new UploadPictureMsgVH(itemView);
        } else if (viewType == 400) {
            View itemView = inflater.inflate(R.layout.lc_message_item_dlpic_msg, parent, false);
            return new DownloadPictureMsgVH(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, MessageData data) {
        int type = data.getType();
        // Each cast relies on the subclass fixing its code in its constructor, so a type always
        // arrives with the holder created for it.
        switch (type) {
            case 100: {
                bindInfoMessage((InfoMsgVh) holder, position, (InfoMessage) data);
                break;
            }
            case 200: {
                bindTextMessage((TextMsgVH) holder, position, (TextMessage) data);
                break;
            }
            case 300: {
                bindUploadPictureMessage((UploadPictureMsgVH) holder, position, (UploadPictureMessage) data);
                break;
            }
            case 400: {
                bindDownloadPictureMessage((DownloadPictureMsgVH) holder, position, (DownloadPictureMessage) data);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void bindInfoMessage(InfoMsgVh holder, int position, InfoMessage data) {
        // The info text goes into the layout's time view.
        holder.timeView.setText(data.getText());
    }

    private void bindTextMessage(TextMsgVH holder, int position, TextMessage message) {
        // Lets updateStatus and updateUploadProgress get from the row view found by position back
        // to this holder.
        holder.itemView.setTag(holder);
        // Self gets its own icon, while Teacher, Student and None all get the teacher icon.
        holder.iconView.setImageResource(message.getRole() == MessageRole.Self ? R.drawable.lc_icon_my_msg : R.drawable.lc_icon_teacher_msg);
        // Formatting runs once per message and the result is cached on it: content and text are
        // joined (content "me" and text "hi" give "me: hi"), then smileys are parsed. If parsing
        // throws, the joined plain text is cached instead.
        if (TextUtils.isEmpty(message.getFormattedText())) {
            CharSequence sequence = message.getContent() + ": " + message.getText();
            try {
                sequence = SmileysUtils.getInstance().parseSmileys(holder.contentView.getContext(), sequence);
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.setFormattedText(sequence);
        }
        holder.contentView.setText(message.getFormattedText());
        // Loading shows the spinner and Fail the error view, while Success and None hide both.
        MessageStatus status = message.getStatus();
        if (status == MessageStatus.Loading) {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (status == MessageStatus.Fail) {
            holder.errorView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        } else {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    private void bindUploadPictureMessage(UploadPictureMsgVH holder, int position, UploadPictureMessage message) {
        holder.itemView.setTag(holder);
        holder.iconView.setImageResource(message.getRole() == MessageRole.Self ? R.drawable.lc_icon_my_msg : R.drawable.lc_icon_teacher_msg);
        // The label is just the content followed by ": ", and the image itself goes into
        // pictureView.
        StringBuffer sequence = new StringBuffer(message.getContent());
        sequence.append(": ");
        holder.contentView.setText(sequence.toString());

        // Here the error view is the resend button for a failed upload.
        holder.errorView.setClickable(true);
        // The holder is stored on the button so the click listener can find the message at its
        // current adapter position.
        holder.errorView.setTag(holder);
        holder.errorView.setOnClickListener(resendClickListener);

        // Container and picture get the same box, so the layout space is reserved before the image
        // arrives.
        Point wh = getPreviewSize(message.getWidth(), message.getHeight());
        LayoutHelper.setSize(holder.imageContainer, wh.x, wh.y);
        LayoutHelper.setSize(holder.pictureView, wh.x, wh.y);

        // Same fade as updateUploadProgress, so progress 0 gives 0.9; a successful upload gets no
        // mask at all.
        float alpha = (float) ((100 - message.getProgress()) * 0.6 / 100) + 0.3f;
        if (message.getStatus() == MessageStatus.Success) {
            alpha = 0;
        }
        holder.maskView.setAlpha(alpha);

        // Uses a keyed tag because Glide keeps its own request in the plain tag of a view it loads
        // into.
        holder.pictureView.setTag(R.id.lc_list_item_im_message_content_pic, holder);
        holder.pictureView.setClickable(true);
        holder.pictureView.setOnClickListener(previewClickListener);
        // Upload rows show the original URL, not the thumbnail.
        if (holder.lastUrl == null || !holder.lastUrl.equalsIgnoreCase(message.getOriginalUrl())) {
            holder.lastUrl = message.getOriginalUrl();
            glideManager
                    .load(message.getOriginalUrl())
                    .placeholder(R.drawable.lc_photo_loading_place_holder)
                    .error(R.drawable.lc_photo_loading_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.pictureView);
        }

        // Success hides all three overlays, Fail shows only the resend button, and Loading and
        // None show the spinner and the progress mask.
        MessageStatus status = message.getStatus();
        if (status == MessageStatus.Success) {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        } else if (status == MessageStatus.Fail) {
            holder.errorView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        } else {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
        }
    }

    private void bindDownloadPictureMessage(DownloadPictureMsgVH holder, int position, DownloadPictureMessage message) {
        holder.itemView.setTag(holder);
        holder.iconView.setImageResource(message.getRole() == MessageRole.Self ? R.drawable.lc_icon_my_msg : R.drawable.lc_icon_teacher_msg);
        StringBuffer sequence = new StringBuffer(message.getContent());
        sequence.append(": ");
        holder.contentView.setText(sequence.toString());

        holder.errorView.setClickable(true);
        holder.errorView.setTag(holder);
        // Here the error view reloads the thumbnail instead of resending.
        holder.errorView.setOnClickListener(reloadClickListener);

        Point wh = getPreviewSize(message.getWidth(), message.getHeight());
        LayoutHelper.setSize(holder.imageContainer, wh.x, wh.y);
        LayoutHelper.setSize(holder.pictureView, wh.x, wh.y);

        holder.pictureView.setTag(R.id.lc_list_item_im_message_content_pic, holder);
        holder.pictureView.setClickable(true);
        holder.pictureView.setOnClickListener(previewClickListener);
        // Thumbnails reload only on a URL change; a reload click clears lastUrl so the rebind
        // makes a new request.
        if (holder.lastUrl == null || !holder.lastUrl.equalsIgnoreCase(message.getThumbUrl())) {
            holder.lastUrl = message.getThumbUrl();
            // The loading GIF, requested as the thumbnail, fills the view until the real thumbnail
            // arrives.
            glideManager
                    .load(message.getThumbUrl())
                    .thumbnail(glideManager.load(Integer.valueOf(R.drawable.lc_photo_loading_gif)))
                    .error(R.drawable.lc_photo_loading_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.pictureView);
        }

        // Each bind hides the reload button again; only updateStatus with Fail shows it for a
        // visible row.
        holder.errorView.setVisibility(View.GONE);
    }

    /**
     * Caps the preview width at a third of the screen's short side and keeps the aspect ratio, but
     * never caps the height on its own. With a short side of 1080 the cap is 360: 720x480 becomes
     * 360x240, 200x300 stays as it is, and an unknown 0 size gives a 360x360 square.
     */
    private Point getPreviewSize(int originWidth, int originHeight) {
        float maxWidth = ViewLayout.screenShortSide / 3f;
        if (originWidth == 0 || originHeight == 0) {
            return new Point((int) maxWidth, (int) maxWidth);
        } else if (originWidth <= maxWidth) {
            return new Point(originWidth, originHeight);
        } else {
            return new Point((int) maxWidth, (int) (maxWidth / originWidth * originHeight));
        }
    }

    private View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Reads the holder set in bind and uses its current adapter position.
            int position = ((RecyclerView.ViewHolder) v.getTag(R.id.lc_list_item_im_message_content_pic)).getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or is not yet laid out, so the
            // click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only picture rows set this listener, so the item is a PictureMessage.
            PictureMessage message = (PictureMessage) getItem(position);
            // The preview always loads the original URL, even for a download row that showed only
            // the thumbnail.
            PreviewDialog.show(v.getContext(), glideManager, message.getOriginalUrl(), message.getWidth(), message.getHeight());
        }
    };

    /**
     * Not a TextMsgVH, so status and progress updates never touch info rows.
     */
    private static class InfoMsgVh extends RecyclerView.ViewHolder {

        public InfoMsgVh(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.lc_list_item_im_time_time);
        }

        private TextView timeView;

    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (callback != null) {
                // The holder comes from the plain tag set in bindUploadPictureMessage.
                int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MessageData data = getItem(position);
                // Passes the message's ID and extra back; the adapter itself changes nothing on a
                // resend.
                callback.onResend(data.getMessageId(), data.getExtra());
            }
        }
    };

    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            DownloadPictureMsgVH vh = (DownloadPictureMsgVH) v.getTag();
            vh.lastUrl = null;
            // notifyItemChanged drives the rebind that issues the new request, and a holder
            // without an adapter position is left alone.
            int position = vh.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position);
            }
        }
    };

}
