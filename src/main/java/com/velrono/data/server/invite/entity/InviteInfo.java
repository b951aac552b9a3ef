/*
 * Holds the content of an invitation page as plain fields and turns it into mini program share
 * data. The picture, title and page path it returns all depend on the attached
 * InviteMiniProgramModel. When that model's hUid is positive, the invitation variants are chosen;
 * otherwise the general share variants are used. Each path joins the model's share page, a fixed
 * web_id, a per-share id and the model's already-encoded scene string. The model must therefore be
 * set before any of the share methods is called.
 */
package com.velrono.data.server.invite.entity;

import java.util.ArrayList;
import java.util.UUID;

public class InviteInfo {
    public static final int TYPE_INVITE_FOR_GIFT = 2;

    private String headPic;
    private long id;
    private String invitationPic;
    private String invitationSharePic;
    private String invitationTitle;
    /**
     * Package-private, unlike the other fields. Every share method dereferences it, so a null
     * model makes them throw NullPointerException.
     */
    InviteMiniProgramModel inviteMiniProgramModel;
    private ArrayList<PosterBean> poster;
    private String rewardTips;
    private String rule;
    private String sharePic;
    private String shareTitle;
    private String stepPic;
    private int type;

    /**
     * Chooses invitationSharePic when the model reports a positive hUid, else sharePic.
     * getMiniProgramShareTitle below uses the same test, so the picture and title always come from
     * the same pair.
     */
    public String getMiniProgramSharePicUrl() {
        if (inviteMiniProgramModel.isInvitationType()) {
            return invitationSharePic;
        } else {
            return sharePic;
        }
    }

    public String getMiniProgramShareTitle() {
        if (inviteMiniProgramModel.isInvitationType()) {
            return invitationTitle;
        } else {
            return shareTitle;
        }
    }

    /**
     * Draws a fresh random UUID on each call, so repeated calls give different paths. Pass an id
     * explicitly to reuse one across calls.
     */
    public String getPllUpMiniPramaPath() {
        String appShareId = UUID.randomUUID().toString();
        return getPllUpMiniPramaPath(appShareId);
    }

    public String getPllUpMiniPramaPath(String appShareId) {
        // With cuid 0, hUid 0 and type 2, this builds
        // packageMarketing/pages/invitationDetail/invitationDetail?web_id=9212&appShareId=<id>&scene=w%3Da%26r%3D2.
        // The scene arrives already URL-encoded, so its own & and = do not split the outer query.
        StringBuffer path = new StringBuffer(inviteMiniProgramModel.getSharePage());
        path.append("?");
        path.append("web_id=9212");
        path.append("&appShareId=").append(appShareId);
        path.append("&scene=").append(inviteMiniProgramModel.getSceneParam());
        return path.toString();
    }

    public String getHeadPic() {
        return headPic;
    }

    public long getId() {
        return id;
    }

    public String getInvitationPic() {
        return invitationPic;
    }

    public String getInvitationSharePic() {
        return invitationSharePic;
    }

    public String getInvitationTitle() {
        return invitationTitle;
    }

    public InviteMiniProgramModel getInviteMiniProgramModel() {
        return inviteMiniProgramModel;
    }

    public ArrayList<PosterBean> getPoster() {
        return poster;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public String getRule() {
        return rule;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getStepPic() {
        return stepPic;
    }

    public int getType() {
        return type;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvitationPic(String invitationPic) {
        this.invitationPic = invitationPic;
    }

    public void setInvitationSharePic(String invitationSharePic) {
        this.invitationSharePic = invitationSharePic;
    }

    public void setInvitationTitle(String invitationTitle) {
        this.invitationTitle = invitationTitle;
    }

    public void setInviteMiniProgramModel(InviteMiniProgramModel inviteMiniProgramModel) {
        this.inviteMiniProgramModel = inviteMiniProgramModel;
    }

    public void setPoster(ArrayList<PosterBean> poster) {
        this.poster = poster;
    }

    public void setRewardTips(String rewardTips) {
        this.rewardTips = rewardTips;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setStepPic(String stepPic) {
        this.stepPic = stepPic;
    }

    public void setType(int type) {
        this.type = type;
    }
}
