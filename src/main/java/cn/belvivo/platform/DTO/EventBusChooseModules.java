/*
 * Holds one integer module number, set in the constructor and changeable later through its setter.
 */
package cn.belvivo.platform.DTO;

public class EventBusChooseModules {

    private int moduleNo;

    public EventBusChooseModules(int moduleNo) {
        this.moduleNo = moduleNo;
    }

    public int getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(int moduleNo) {
        this.moduleNo = moduleNo;
    }
}
