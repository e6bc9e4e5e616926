/*
 * Groups a person record with an owner flag, an ExtraAuth value and a StatBean of four integer
 * counters. These setters return nothing, so calls cannot be chained as in the chaining DTOs
 * nearby.
 */
package cn.belvivo.cccx_go.dto;

public class GoPersonDTO {

    /**
     * One field backs both accessor pairs, isOwner/setOwner and isIsOwner/setIsOwner, so the two
     * pairs can never disagree.
     */
    private boolean isOwner;
    private ExtraAuth extraAuth;
    private StatBean stat;
    private GoFormatPersonDTO user;

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public ExtraAuth getExtraAuth() {
        return extraAuth;
    }

    public void setExtraAuth(ExtraAuth extraAuth) {
        this.extraAuth = extraAuth;
    }

    /**
     * Same value as isOwner(); either name may be used.
     */
    public boolean isIsOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public StatBean getStat() {
        return stat;
    }

    public void setStat(StatBean stat) {
        this.stat = stat;
    }

    public GoFormatPersonDTO getUser() {
        return user;
    }

    public void setUser(GoFormatPersonDTO user) {
        this.user = user;
    }

    /**
     * Four int counters, each 0 until set, with plain getters and void setters.
     */
    public static class StatBean {

        private int beFocus;
        private int focus;
        private int like;
        private int publish;

        public int getBeFocus() {
            return beFocus;
        }

        public void setBeFocus(int beFocus) {
            this.beFocus = beFocus;
        }

        public int getFocus() {
            return focus;
        }

        public void setFocus(int focus) {
            this.focus = focus;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getPublish() {
            return publish;
        }

        public void setPublish(int publish) {
            this.publish = publish;
        }
    }
}
