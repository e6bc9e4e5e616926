/*
 * Two independent refresh flags, set together by the two-argument constructor or one at a time by
 * the setters. The no-argument constructor leaves both false, which asks for no update.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

/**
 * 我的界面中，需更新的信息
 */
public class GoMineUpdateEventbusDTO {
    public GoMineUpdateEventbusDTO() {
    }


    /**
     * true表示需要更新个人信息
     * false表示不需要更新
     */
    private boolean isUpdatePerson;

    /**
     * Follows the same true/false rule as isUpdatePerson, but for the production part, and it is
     * false by default.
     */
    private boolean isUpdateProduction;

    public GoMineUpdateEventbusDTO(boolean isUpdatePerson, boolean isUpdateProduction) {
        this.isUpdatePerson = isUpdatePerson;
        this.isUpdateProduction = isUpdateProduction;
    }

    public boolean isUpdatePerson() {
        return isUpdatePerson;
    }

    public void setUpdatePerson(boolean updatePerson) {
        isUpdatePerson = updatePerson;
    }

    public boolean isUpdateProduction() {
        return isUpdateProduction;
    }

    public void setUpdateProduction(boolean updateProduction) {
        isUpdateProduction = updateProduction;
    }
}
