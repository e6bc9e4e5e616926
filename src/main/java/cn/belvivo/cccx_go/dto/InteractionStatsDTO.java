/*
 * Exposes an item's totals and flags as public fields with no accessors, so callers read and write
 * them directly.
 */
package cn.belvivo.cccx_go.dto;

public class InteractionStatsDTO {

    public int collectionTotal;

    public int commentTotal;

    public String contentCode;

    public CurrentInteractionBean currentInteraction;

    public boolean hasValidTicket;

    public int likeTotal;

    public int shareTotal;

    public int userCarTotal;

    /**
     * Three flags grouped under currentInteraction, which stays null until it is assigned.
     */
    public static class CurrentInteractionBean {

        public boolean isCollected;
        public boolean isFollower;
        public boolean isLiked;
    }
}
