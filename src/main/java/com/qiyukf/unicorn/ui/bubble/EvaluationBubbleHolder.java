/*
 * Renders a chat bubble where the user rates a service session. A row of icons picks a rating
 * option, and each option brings its own tags, a remark field, a solved/unsolved choice, and
 * submit and cancel buttons. bindContentView resolves the rating config, from the attachment or
 * else the session, and calls refreshView, which rebuilds the icons and restores the saved score,
 * remark, tags and resolved state from the attachment. User actions flow through selectOption, the
 * listeners and updateEvaluation, which copy choices into the attachment and persist the message
 * only when the remark or resolved state changes. Submit validates the choices and the time limit,
 * then hands everything to the session evaluator.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.config.ThemeConfig;
import com.qiyukf.unicorn.protocol.attach.notification.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.option.EvaluationConfig;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.storage.UnicornPreferences;
import com.qiyukf.unicorn.ui.evaluate.EvaluationOptionItem;
import com.qiyukf.unicorn.ui.evaluate.RemarkDialog;
import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One onClick serves the submit, cancel, remark, solved and unsolved views, and every click is
 * ignored once the attachment is evaluated.
 */
public class EvaluationBubbleHolder extends MsgViewHolderBase implements View.OnClickListener {
    private EvaluationAttachment evaluationAttachment;
    private EvaluationConfig evaluationConfig;
    private TextView wordCountText;
    private TextView scoreText;
    private TextView remarkEditText;
    private Button submitButton;
    private LinearLayout radioGroup;

    private TextView solveText;
    private TextView unsolveText;
    private LinearLayout remarkParent;
    private LinearLayout solveParent;
    private Button cancelButton;
    private RelativeLayout bubbleButtonParent;
    private TagFlowLayout tagLayout;

    /**
     * One tag selection set per option entry, indexed by option index, each holding positions into
     * that option's tag list. Switching options therefore keeps each option's picks apart; the
     * array is rebuilt on every bind.
     */
    private Set<Integer>[] selectedTagSets;
    /**
     * Option index of the current choice, not the icon position; -1 means none, and
     * updateEvaluation does nothing while it is -1.
     */
    private int selectedIndex = -1;
    /**
     * Backing list of the tag adapter; its contents are replaced in place and followed by
     * notifyDataChanged so the adapter shows the current option's tags.
     */
    private List<String> tags = new ArrayList();

    /**
     * Keeps the counter as length/200 and copies the remark into the attachment, which persists
     * the message when the text is non-empty and differs from the stored remark.
     */
    private TextWatcher remarkWatcher = new TextWatcher() {
        public final void afterTextChanged(Editable editable) {
            wordCountText.setText(editable.length() + "/200");
            updateEvaluation(DESC);
        }

        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * The selected state of each tag view is read from the set at selectedIndex, so tag views may
     * only be built while selectedIndex is a valid option index.
     */
    private TagAdapter<String> tagAdapter = new TagAdapter(tags) {
        @Override
        public final View getView(FlowLayout flowLayout, int position, Object obj) {
            String str = (String) obj;
            View view = LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.ysf_evaluation_tag_item, flowLayout, false);
            TextView textView = (TextView) view.findViewById(R.id.ysf_tag_text);
            textView.setText(str);
            textView.setSelected(selectedTagSets[selectedIndex].contains(position));
            if (com.qiyukf.unicorn.theme.ThemeManager.getInstance().isThemeEnabled()) {
                textView.setTextColor(com.qiyukf.unicorn.theme.ThemeDrawables.createTextColor(com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()));
                textView.setBackgroundDrawable(com.qiyukf.unicorn.theme.ThemeDrawables.createTagBackground(com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()));
            }
            return view;
        }
    };

    /**
     * Toggles a tag by its position in the current option's list and mirrors the view's selected
     * state into that option's set. The attachment's tag list is rebuilt, but the message is not
     * persisted here; taps after evaluation are consumed without effect.
     */
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public final boolean onTagClick(View view, int i) {
            if (evaluationAttachment.isEvaluated()) {
                return true;
            }
            TextView textView = view.findViewById(R.id.ysf_tag_text);
            if (!textView.isSelected()) {
                textView.setSelected(true);
                selectedTagSets[selectedIndex].add(i);
            } else {
                textView.setSelected(false);
                selectedTagSets[selectedIndex].remove(i);
            }
            updateEvaluation(TAG);
            return true;
        }
    };
    /**
     * Field codes passed to updateEvaluation to say which part of the attachment to refresh.
     */
    private static final int TAG = 1;
    private static final int DESC = 2;
    private static final int FINISH = 3;
    private static final int SCORE = 0;


    /**
     * The bubble background is set in bindContentView instead, from the UI customization or a
     * default selector.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    /**
     * Same as leftBackground; see bindContentView.
     */
    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        int backgroundRes;
        // Received messages use the left background and sent ones the right. A customization
        // resource is used only when it is positive, otherwise the default selector.
        if (isReceivedMessage()) {
            UICustomization uICustomization = UnicornManager.getOptions().uiCustomization;
            if (uICustomization == null || uICustomization.msgItemBackgroundLeft <= 0) {
                backgroundRes = R.drawable.ysf_msg_back_left_selector;
            } else {
                backgroundRes = uICustomization.msgItemBackgroundLeft;
            }
        } else {
            UICustomization uICustomization = UnicornManager.getOptions().uiCustomization;
            if (uICustomization == null || uICustomization.msgItemBackgroundRight <= 0) {
                backgroundRes = R.drawable.ysf_msg_blue_back_rigth_selector;
            } else {
                backgroundRes = uICustomization.msgItemBackgroundRight;
            }
        }
        this.contentContainer.setBackgroundResource(backgroundRes);
        // Clears the previous choice before the adapter refresh, so the emptied tag list leaves
        // nothing to render while selectedIndex is -1. The remark reset at the start of
        // refreshView then also runs with no option chosen and cannot overwrite the stored remark.
        selectedIndex = -1;
        tags.clear();
        tagAdapter.notifyDataChanged();
        this.evaluationAttachment = (EvaluationAttachment) this.message.getAttachment();
        if (this.evaluationAttachment != null) {
            this.evaluationConfig = this.evaluationAttachment.getEvaluationConfig();
        }
        // Falls back to the session's config when the attachment carries none or has no option
        // entries; the code below needs a config with option entries.
        if (this.evaluationConfig == null || this.evaluationConfig.getOptionEntries() == null) {
            UnicornManager.getSessionManager();
            this.evaluationConfig = SessionManager.getEvaluationConfig(this.message.getSessionId());
        }

        // Allocated before refreshView because it restores saved tags into these sets and the tag
        // views read them.
        this.selectedTagSets = new Set[this.evaluationConfig.getOptionEntries().size()];
        for (int i = 0; i < this.selectedTagSets.length; i++) {
            this.selectedTagSets[i] = new HashSet();
        }
        refreshView();
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_evaluation;
    }

    /**
     * Looks up the bubble's views and wires every listener; the remark view opens a dialog on
     * click and is also watched for text changes. With the theme enabled, submit and the
     * solved/unsolved views take the theme color and the method returns early, skipping the
     * default submit background.
     */
    @Override
    protected void inflateContentView() {
        this.remarkEditText = (TextView) findViewById(R.id.ysf_evaluation_bubble_et_remark);
        this.submitButton = (Button) findViewById(R.id.ysf_btn_evaluator_bubble_submit);
        this.scoreText = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_select_score);
        this.radioGroup = (LinearLayout) findViewById(R.id.ysf_evaluation_bubble_radio_group);
        this.solveText = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_solve);
        this.unsolveText = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_unsolve);
        this.wordCountText = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_remark_word_count);
        this.remarkParent = (LinearLayout) findViewById(R.id.ysf_ll_evaluation_bubble_remark_parent);
        this.solveParent = (LinearLayout) findViewById(R.id.ysf_ll_evaluator_bubble_solve_parent);
        this.cancelButton = (Button) findViewById(R.id.ysf_btn_evaluator_bubble_cancel);
        this.bubbleButtonParent = (RelativeLayout) findViewById(R.id.ysf_rl_evaluator_bubble_btn_parent);
        this.tagLayout = (TagFlowLayout) findViewById(R.id.ysf_evaluation_bubble_tag_layout);
        this.remarkEditText.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.tagLayout.setAdapter(this.tagAdapter);
        this.tagLayout.setOnTagClickListener(this.tagClickListener);
        this.cancelButton.setOnClickListener(this);
        this.remarkEditText.addTextChangedListener(this.remarkWatcher);
        this.solveText.setOnClickListener(this);
        this.unsolveText.setOnClickListener(this);
        if (com.qiyukf.unicorn.theme.ThemeManager.getInstance().isThemeEnabled()) {
            ThemeConfig themeConfig = com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig();
            this.submitButton.setBackgroundDrawable(com.qiyukf.unicorn.theme.ThemeDrawables.createButtonBackground(themeConfig.getThemeColor()));
            this.solveText.setTextColor(com.qiyukf.unicorn.theme.ThemeDrawables.createTextColor(com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()));
            this.unsolveText.setTextColor(com.qiyukf.unicorn.theme.ThemeDrawables.createTextColor(com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()));
            this.solveText.setBackgroundDrawable(com.qiyukf.unicorn.theme.ThemeDrawables.createSelectorBackground(com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()));
            this.unsolveText.setBackgroundDrawable(com.qiyukf.unicorn.theme.ThemeDrawables.createSelectorBackground(com.qiyukf.unicorn.theme.ThemeManager.getInstance().getThemeConfig().getThemeColor()));
            return;
        }
        this.submitButton.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
    }

    /**
     * index is an icon position, and selectedIndex becomes the matching option index. With two
     * icons only the tapped one is selected; with stars every icon up to and including the tapped
     * one is lit. For example, position 3 of 5 lights icons 0 to 3 and selects option 4 - 3 = 1.
     */
    private void selectOption(int index) {
        this.selectedIndex = convertIndex(index);
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            View childAt;
            boolean selected;
            if (this.radioGroup.getChildCount() == 2) {
                childAt = this.radioGroup.getChildAt(i);
                if (i != index) {
                    selected = false;
                } else {
                    selected = true;
                }
                childAt.setSelected(selected);
            } else {
                childAt = this.radioGroup.getChildAt(i);
                if (i > index) {
                    selected = false;
                } else {
                    selected = true;
                }
                childAt.setSelected(selected);
            }
        }
        // Loads the chosen option's tags into the shared list; that option's selection set is
        // kept, so earlier picks for it reappear.
        List tagList = this.evaluationConfig.getOptionEntries().get(this.selectedIndex).getTagList();
        this.tags.clear();
        this.tags.addAll(tagList);
        this.tagAdapter.notifyDataChanged();
        this.scoreText.setText(this.evaluationConfig.getOptionEntries().get(this.selectedIndex).getName());
        // Choosing an option reveals the remark area, the button row and, when resolvedEnabled is
        // 1, the solved/unsolved choice.
        this.remarkParent.setVisibility(View.VISIBLE);
        if (this.evaluationConfig.getResolvedEnabled() == 1) {
            this.solveParent.setVisibility(View.VISIBLE);
        }
        this.bubbleButtonParent.setVisibility(View.VISIBLE);
        // Stores the option's value as the attachment score; this alone does not persist the
        // message.
        updateEvaluation(SCORE);
    }

    // Maps between the icon position and the option index, which run in opposite order except for the two-option type
    private int convertIndex(int i) {
        // Each branch is a reflection, so the call is its own inverse and maps both ways. With
        // five options, position 0 gives option 4 and option 4 gives position 0; with three
        // options, position 2 gives option 0.
        int type = this.evaluationConfig.getType();
        if (type != 2) {
            switch (type) {
                case 3:
                    return 2 - i;
                case 4:
                    return 3 - i;
                default:
                    return 4 - i;
            }
        }
        return i;
    }

    /**
     * Dispatches by view id, and only while the attachment is not evaluated.
     */
    @Override
    public void onClick(View view) {
        if (!this.evaluationAttachment.isEvaluated()) {
            if (view.getId() == R.id.ysf_btn_evaluator_bubble_cancel) {
                // Cancel clears the icons, tags and score text, resets the score to -1 and the tag
                // list to null, and hides the sections. It then marks the attachment canceled and
                // persists it, so refreshView later selects no default option.
                for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
                    this.radioGroup.getChildAt(i).setSelected(false);
                }
                this.tags.clear();
                this.tagAdapter.notifyDataChanged();
                this.scoreText.setText("");
                this.evaluationAttachment.setScore(-1);
                this.evaluationAttachment.setTagList(null);
                this.remarkParent.setVisibility(View.GONE);
                this.solveParent.setVisibility(View.GONE);
                this.bubbleButtonParent.setVisibility(View.GONE);
                this.evaluationAttachment.markCanceled();
                NIMClient.getService(MsgService.class).updateMessage(this.message, true);
            } else if (!(view.getId() != R.id.ysf_btn_evaluator_bubble_submit || this.selectedIndex == -1)) {
                boolean resolveChecked;
                boolean canSubmit = true;
                // The solved/unsolved choice is required only when resolvedRequired is not 0;
                // without it a toast is shown and nothing is sent.
                if (this.evaluationConfig.getResolvedRequired() == 0 || this.solveText.isSelected() || this.unsolveText.isSelected()) {
                    resolveChecked = true;
                } else {
                    com.qiyukf.basesdk.utils.system.ToastUtils.showToast("请选择本次问题是否解决");
                    resolveChecked = false;
                }
                if (resolveChecked) {
                    // A stored close time of 0 passes the check. Otherwise the timeout is in
                    // minutes: 30 gives a window of 30 × 60 × 1000 = 1,800,000 ms after the close
                    // time.
                    long closeTime = UnicornPreferences.getSessionCloseTime(String.valueOf(this.evaluationAttachment.getSessionId()));
                    if (closeTime == 0 || System.currentTimeMillis() < closeTime + this.evaluationConfig.getTimeout() * 60L * 1000L) {
                        canSubmit = resolveChecked;
                    } else {
                        com.qiyukf.basesdk.utils.system.ToastUtils.showToast(R.string.ysf_evaluation_time_out);
                        canSubmit = false;
                    }
                    if (canSubmit) {
                        boolean solveSelected;
                        // Disabled before validation so a second tap cannot send twice; each
                        // rejecting branch below enables it again.
                        this.submitButton.setEnabled(false);
                        EvaluationOptionEntry evaluationOptionEntry = this.evaluationConfig.getOptionEntries().get(this.selectedIndex);
                        final int score = evaluationOptionEntry.getValue();
                        String name = evaluationOptionEntry.getName();
                        // Turns the chosen option's tag positions into tag strings, in the set's
                        // iteration order.
                        Set<Integer> set = this.selectedTagSets[this.selectedIndex];
                        List<String> tagList = new ArrayList<>(set.size());
                        for (Integer num : set) {
                            tagList.add(evaluationOptionEntry.getTagList().get(num));
                        }
                        if (this.solveText.isSelected()) {
                            solveSelected = true;
                        } else {
                            solveSelected = false;
                        }
                        // Resolved is sent as 2 for unsolved, 1 for solved and 0 for neither, the
                        // same encoding updateEvaluation stores.
                        int resolved = unsolveText.isSelected() ? 2 : solveSelected ? 1 : 0;
                        final String remark = this.remarkEditText.getText().toString().trim();
                        // A tag-required option needs at least one tag, and a remark-required
                        // option needs a non-blank remark after trimming; either failure shows a
                        // centered toast.
                        if (evaluationOptionEntry.getTagRequired() == 1 && tagList.size() == 0) {
                            this.submitButton.setEnabled(true);
                            com.qiyukf.basesdk.utils.system.ToastUtils.showCenterToast(R.string.ysf_evaluation_empty_label);
                        } else if (evaluationOptionEntry.getRemarkRequired() != 1 || !TextUtils.isEmpty(remark)) {
                            // On result code 200 the bubble switches to its completed state;
                            // onFailed restores the cancel button and an enabled submit.
                            UnicornManager.getSessionManager().getEvaluator().evaluate(this.message, score, remark, tagList, name, resolved, new RequestCallbackWrapper() {
                                @Override
                                public final void onResult(int code, Object result, Throwable exception) {
                                    if (code == 200) {
                                        cancelButton.setVisibility(View.GONE);
                                        submitButton.setEnabled(false);
                                        submitButton.setText(R.string.ysf_evaluation_complete);
                                    }
                                }

                                @Override
                                public final void onFailed(int errorCode) {
                                    super.onFailed(errorCode);
                                    cancelButton.setVisibility(View.VISIBLE);
                                    submitButton.setEnabled(true);
                                    submitButton.setText(R.string.ysf_evaluation_bubble_btn_submit);
                                }
                            });
                        } else {
                            this.submitButton.setEnabled(true);
                            com.qiyukf.basesdk.utils.system.ToastUtils.showCenterToast(R.string.ysf_evaluation_empty_remark);
                        }
                    }
                }
            } else if (view.getId() == R.id.ysf_tv_evaluator_bubble_unsolve) {
                // Solved and unsolved act as one optional choice: tapping one toggles it and
                // always clears the other. FINISH then persists the message if the resolved value
                // changed.
                if (this.unsolveText.isSelected()) {
                    this.unsolveText.setSelected(false);
                } else {
                    this.unsolveText.setSelected(true);
                }
                this.solveText.setSelected(false);
                updateEvaluation(FINISH);
            } else if (view.getId() == R.id.ysf_tv_evaluator_bubble_solve) {
                if (this.solveText.isSelected()) {
                    this.solveText.setSelected(false);
                } else {
                    this.solveText.setSelected(true);
                }
                this.unsolveText.setSelected(false);
                updateEvaluation(FINISH);
            } else if (view.getId() == R.id.ysf_evaluation_bubble_et_remark) {
                // Edits the remark in a dialog seeded with the current text; setting the result
                // fires the text watcher, which stores the remark and may persist it.
                RemarkDialog remarkDialog = new RemarkDialog(context, this.remarkEditText.getText().toString());
                remarkDialog.setOnRemarkListener(new RemarkDialog.OnRemarkListener() {
                    @Override
                    public final void onRemark(String str) {
                        remarkEditText.setText(str);
                    }
                });
                remarkDialog.show();
            }
        }
    }

    /**
     * Copies one part of the UI state into the attachment for the chosen option. Only DESC and
     * FINISH can mark a change, so SCORE and TAG update the attachment without persisting the
     * message.
     */
    private void updateEvaluation(int field) {
        // Skips when no option is chosen or the index lies past the option list.
        if (this.selectedIndex != -1 && this.selectedIndex <= this.evaluationConfig.getOptionEntries().size() - 1) {
            EvaluationOptionEntry evaluationOptionEntry = this.evaluationConfig.getOptionEntries().get(this.selectedIndex);
            int changed = 0;
            if (field == SCORE) {
                int score = evaluationOptionEntry.getValue();
                this.evaluationAttachment.setScore(score);
            } else if (field == DESC) {
                // Counts as a change only for non-empty text that differs from the stored remark.
                // For example, stored "ok" and text "ok" persist nothing; empty text is still
                // stored but not persisted.
                if (!TextUtils.isEmpty(this.remarkEditText.getText().toString()) && !this.remarkEditText.getText().toString().equals(this.evaluationAttachment.getRemark())) {
                    changed = 1;
                }
                this.evaluationAttachment.setRemark(this.remarkEditText.getText().toString());
            } else if (field == FINISH) {
                int solveValue;
                int resolved;
                if (this.solveText.isSelected()) {
                    solveValue = 1;
                } else {
                    solveValue = 0;
                }
                // Unsolved takes precedence and gives 2; otherwise solved gives 1 and neither
                // gives 0.
                if (this.unsolveText.isSelected()) {
                    resolved = 2;
                } else {
                    resolved = solveValue;
                }
                if (this.evaluationAttachment.getResolved() != resolved) {
                    changed = 1;
                }
                this.evaluationAttachment.setResolved(resolved);
            } else if (field == TAG) {
                Set<Integer> set = this.selectedTagSets[this.selectedIndex];
                List<String> tagList = new ArrayList<>(set.size());
                for (Integer num : set) {
                    tagList.add(evaluationOptionEntry.getTagList().get(num));
                }
                this.evaluationAttachment.setTagList(tagList);
            }

            if (changed != 0) {
                NIMClient.getService(MsgService.class).updateMessage(this.message, true);
            }
        }
    }

    /**
     * Rebuilds the bubble from the attachment and config; with no attachment it does nothing.
     */
    private void refreshView() {
        if (this.evaluationAttachment != null) {
            int selectedPosition;
            int defaultIndex;
            int type = this.evaluationConfig.getType();
            List<EvaluationOptionEntry> optionEntries = this.evaluationConfig.getOptionEntries();
            List<EvaluationOptionItem> itemList = new ArrayList<>();
            EvaluationOptionItem lastItem;
            // Type 2 uses thumbs up then down, types 3 and 4 use that many stars, and any other
            // type uses five. The option list must hold at least that many entries.
            if (type == 2) {
                itemList.add(new EvaluationOptionItem(optionEntries.get(0).getName(), R.drawable.ysf_back_evaluator_sorce_up_hand));
                lastItem = new EvaluationOptionItem(optionEntries.get(1).getName(), R.drawable.ysf_back_evaluator_score_down_hand);
            } else if (type == 3) {
                itemList.add(new EvaluationOptionItem(optionEntries.get(0).getName(), R.drawable.ysf_back_evaluator_star));
                itemList.add(new EvaluationOptionItem(optionEntries.get(1).getName(), R.drawable.ysf_back_evaluator_star));
                lastItem = new EvaluationOptionItem(optionEntries.get(2).getName(), R.drawable.ysf_back_evaluator_star);
            } else if (type == 4) {
                itemList.add(new EvaluationOptionItem(optionEntries.get(0).getName(), R.drawable.ysf_back_evaluator_star));
                itemList.add(new EvaluationOptionItem(optionEntries.get(1).getName(), R.drawable.ysf_back_evaluator_star));
                itemList.add(new EvaluationOptionItem(optionEntries.get(2).getName(), R.drawable.ysf_back_evaluator_star));
                lastItem = new EvaluationOptionItem(optionEntries.get(3).getName(), R.drawable.ysf_back_evaluator_star);
            } else {
                itemList.add(new EvaluationOptionItem(optionEntries.get(0).getName(), R.drawable.ysf_back_evaluator_star));
                itemList.add(new EvaluationOptionItem(optionEntries.get(1).getName(), R.drawable.ysf_back_evaluator_star));
                itemList.add(new EvaluationOptionItem(optionEntries.get(2).getName(), R.drawable.ysf_back_evaluator_star));
                itemList.add(new EvaluationOptionItem(optionEntries.get(3).getName(), R.drawable.ysf_back_evaluator_star));
                lastItem = new EvaluationOptionItem(optionEntries.get(4).getName(), R.drawable.ysf_back_evaluator_star);
            }
            // Icon position i is built from option entry i, but only its icon is shown here.
            itemList.add(lastItem);
            // Cleared while selectedIndex is still -1 from bindContentView, so the watcher does
            // not touch the attachment.
            this.remarkEditText.setText("");
            this.radioGroup.removeAllViews();
            selectedPosition = -1;
            // Each icon captures its position for its click handler, which ignores taps once
            // evaluated.
            for (final EvaluationOptionItem item : itemList) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(item.getIconRes());
                final int indexOf = itemList.indexOf(item);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        if (evaluationAttachment.isEvaluated()) {
                            return;
                        }
                        selectOption(indexOf);
                    }
                });
                // Icons are 35 dp square with 6 dp on each side.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(35.0f), ScreenUtils.dpToPx(35.0f));
                layoutParams.setMargins(ScreenUtils.dpToPx(6.0f), 0, ScreenUtils.dpToPx(6.0f), 0);
                this.radioGroup.addView(imageView, layoutParams);
                // Compares the saved score with the option entry at this index, so
                // selectedPosition holds an option index rather than an icon position.
                if (!(this.evaluationAttachment == null || this.evaluationAttachment.getScore() == -1 || this.evaluationAttachment.getScore() != optionEntries.get(indexOf).getValue())) {
                    selectedPosition = indexOf;
                }
            }
            // With no saved match and no cancel, the default position (0 for two options, else the
            // last star so all are lit) maps to option 0. A saved match is first converted back to
            // its icon position: option 1 of five becomes position 3, which lights stars 0 to 3
            // and selects option 1 again.
            if (this.evaluationAttachment != null && selectedPosition == -1 && !this.evaluationAttachment.isCanceled()) {
                if (this.evaluationConfig.getType() == 2) {
                    defaultIndex = 0;
                } else {
                    if (this.evaluationConfig.getType() == 3) {
                        defaultIndex = 2;
                    } else if (this.evaluationConfig.getType() == 4) {
                        defaultIndex = 3;
                    } else {
                        defaultIndex = 4;
                    }
                }
                selectOption(defaultIndex);
            } else if (selectedPosition != -1) {
                selectOption(convertIndex(selectedPosition));
            }
            // Setting the text fires the watcher with the option now chosen; an unchanged remark
            // persists nothing.
            if (!TextUtils.isEmpty(this.evaluationAttachment.getRemark())) {
                this.remarkEditText.setText(this.evaluationAttachment.getRemark());
            } else {
                this.remarkEditText.setText("");
            }
            // The score stays -1 only when nothing was selected above, as after cancel, and the
            // sections are then hidden.
            if (this.evaluationAttachment.getScore() == -1) {
                this.scoreText.setText("");
            }
            if (this.evaluationAttachment.getScore() == -1) {
                this.remarkParent.setVisibility(View.GONE);
                this.solveParent.setVisibility(View.GONE);
                this.bubbleButtonParent.setVisibility(View.GONE);
            } else {
                this.remarkParent.setVisibility(View.VISIBLE);
                this.bubbleButtonParent.setVisibility(View.VISIBLE);
                if (this.evaluationConfig.getResolvedEnabled() == 1) {
                    this.solveParent.setVisibility(View.VISIBLE);
                } else {
                    this.solveParent.setVisibility(View.GONE);
                }
            }
            // Saved tag strings are matched against the chosen option's tags, and their positions
            // are added to its set; strings the option lacks are skipped. The refresh then redraws
            // the tags with their selected state.
            if (this.selectedIndex != -1) {
                List<String> savedTags = this.evaluationAttachment.getTagList();
                EvaluationOptionEntry evaluationOptionEntry = this.evaluationConfig.getOptionEntries().get(this.selectedIndex);
                if (savedTags != null) {
                    for (String tag : savedTags) {
                        if (evaluationOptionEntry.getTagList().contains(tag)) {
                            this.selectedTagSets[this.selectedIndex].add(evaluationOptionEntry.getTagList().indexOf(tag));
                        }
                    }
                    this.tagAdapter.notifyDataChanged();
                }
            }
            if (TextUtils.isEmpty(this.evaluationAttachment.getRemark())) {
                this.wordCountText.setText("0/200");
            } else {
                this.wordCountText.setText(this.evaluationAttachment.getRemark().length() + "/200");
            }
            // Resolved 1 selects solved, 2 selects unsolved, and anything else clears both.
            if (this.evaluationAttachment.getResolved() == 1) {
                this.solveText.setSelected(true);
                this.unsolveText.setSelected(false);
            } else if (this.evaluationAttachment.getResolved() == 2) {
                this.solveText.setSelected(false);
                this.unsolveText.setSelected(true);
            } else {
                this.solveText.setSelected(false);
                this.unsolveText.setSelected(false);
            }

            // An evaluated attachment shows a disabled submit with the completed label and no
            // cancel button.
            if (this.evaluationAttachment.isEvaluated()) {
                this.cancelButton.setVisibility(View.GONE);
                this.submitButton.setEnabled(false);
                this.submitButton.setText(R.string.ysf_evaluation_complete);
            } else {
                this.cancelButton.setVisibility(View.VISIBLE);
                this.submitButton.setEnabled(true);
                this.submitButton.setText(R.string.ysf_evaluation_bubble_btn_submit);
            }
            // An expired attachment hides every interactive section, including the tags, whatever
            // was decided above.
            if (this.evaluationAttachment.isExpired()) {
                this.remarkParent.setVisibility(View.GONE);
                this.solveParent.setVisibility(View.GONE);
                this.bubbleButtonParent.setVisibility(View.GONE);
                this.tagLayout.setVisibility(View.GONE);
            } else {
                this.tagLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
